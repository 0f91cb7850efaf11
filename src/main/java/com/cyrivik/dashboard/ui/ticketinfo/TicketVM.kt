/*
 * Loads one ticket's details through TicketUseCase and exposes them to the ticket screens as
 * LiveData and observable flags. setId stores the id and starts the first load, and refresh
 * repeats the same request. Every response first turns the loading flag off. A success then
 * publishes the mapped ticket, the raw ticket and the log and screenshot flags, and clears the
 * error. A failure publishes a string resource id instead.
 */
package com.cyrivik.dashboard.ui.ticketinfo

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.data.remote.APIResponse
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.Ticket
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.toTicketUiModel
import com.cyrivik.dashboard.data.usecase.tickets.TicketUiModel
import com.cyrivik.dashboard.data.usecase.tickets.TicketUseCase
import com.cyrivik.dashboard.ui.base.BaseViewModel

class TicketVM(
    val useCase: TicketUseCase
) : BaseViewModel() {
    /**
     * Stays 0 until setId is called, and getTicketInfo always requests whatever id is stored here.
     */
    var ticketId = 0
    val ticketImpl = MutableLiveData<TicketUiModel>()
    val ticket: MutableLiveData<TicketUiModel> = ticketImpl
    var ticketData = MutableLiveData<Ticket>()

    val ticketErrorsImpl = MutableLiveData<Int>()
    val ticketErrors: MutableLiveData<Int> = ticketErrorsImpl

    var hasLogs = ObservableField<Boolean>(false)
    var hasScreens = ObservableField<Boolean>(false)

    fun setId(id: Int) {
        this.ticketId = id
        getTicketInfo()
    }

    fun getTicketInfo() {
        dataLoading.value = true
        useCase.getTicketInfo(ticketId) {
            dataLoading.value = false
            when (it) {
                is APIResponse.Success -> {
                    ticketImpl.value = it.body.toTicketUiModel()
                    ticketData.value = it.body
                    // The safe call makes this nullable, so the flag is set to null rather than
                    // false when the ticket has no logs list.
                    hasLogs.set(it.body.logs?.isNotEmpty())
                    hasScreens.set(it.body.images?.isNotEmpty())
                    ticketErrorsImpl.value = null
                }
                is APIResponse.NetWorkError -> ticketErrorsImpl.value =
                    R.string.check_connection_then_pull
                is APIResponse.ConnectionTimeOut -> ticketErrorsImpl.value =
                    R.string.check_connection_then_pull
                is APIResponse.Error -> ticketErrorsImpl.value = R.string.try_again_using_pull
            }
        }
    }

    fun refresh() {
        getTicketInfo()
    }
}
