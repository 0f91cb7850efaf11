/*
 * Supplies the paging library with TicketsDataSource instances from Koin, copying the four current
 * filter lists onto each one. Callers change the selected lists and then invalidate so the next
 * create uses them.
 */
package com.cyrivik.dashboard.data.repository.ticket

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.Ticket
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class TicketsDataFactory : DataSource.Factory<Int,Ticket>(),KoinComponent {

    val source = MutableLiveData<TicketsDataSource>()
    var selectedStatus:List<Int> = emptyList()
    var selectedPriorities:List<Int> = emptyList()
    var selectedTags:List<Int> = emptyList()
    var selectedAssignees:List<Int> = emptyList()


    override fun create(): DataSource<Int, Ticket> {
        val tds:TicketsDataSource by inject()
        tds.selectedStatus = selectedStatus
        tds.selectedPriorities = selectedPriorities
        tds.selectedTags = selectedTags
        tds.selectedAssignees = selectedAssignees
        // Posting the source lets observers reach the loading and error LiveData of the current
        // instance.
        source.postValue(tds)
        return tds
    }

}
