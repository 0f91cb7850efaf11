/*
 * Loads pages of tickets through cyrivikApi.getUserTickets, using the app id and authorization
 * token read from preferences and the four selected filter lists. loadInitial requests page 1 and
 * gives 2 as the next key. loadAfter requests params.key and advances the key by one until it
 * matches meta.total. Outcomes reach the UI only through LiveData: two loading flags, an emptyData
 * pair and ticketsErrors. Every request is added to compositeDisposable, which cancel disposes.
 */
package com.cyrivik.dashboard.data.repository.ticket

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.data.local.prefs.KEY_AUTHORIZATION
import com.cyrivik.dashboard.data.local.prefs.KEY_SELECTED_APP
import com.cyrivik.dashboard.data.local.prefs.PreferenceHelper
import com.cyrivik.dashboard.data.remote.CyrivikApi
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.Ticket
import com.cyrivik.dashboard.utils.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Filters are plain mutable lists that TicketsDataFactory sets before paging starts. Each load
 * reads them at call time.
 */
class TicketsDataSource(private val cyrivikApi: CyrivikApi,private val preferenceHelper: PreferenceHelper) : PageKeyedDataSource<Int,Ticket>() {

    private val compositeDisposable = CompositeDisposable()
    /**
     * The first value is the message string resource and the second is the hint string resource.
     * Null means the last initial load succeeded.
     */
    val ticketsErrors = MutableLiveData<Pair<Int,Int>?>()
    val initialLoading = MutableLiveData<Boolean>()
    val dataLoading = MutableLiveData<Boolean>()
    /**
     * The first value is true when page 1 had no tickets or no body. The second value is
     * filtersEmpty(). Together they let the UI tell "no tickets at all" from "nothing matches the
     * filters".
     */
    val emptyData = MutableLiveData<Pair<Boolean,Boolean>>()
    var selectedStatus:List<Int> = emptyList()
    var selectedPriorities:List<Int> = emptyList()
    var selectedTags:List<Int> = emptyList()
    var selectedAssignees:List<Int> = emptyList()

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Ticket>) {
        initialLoading.postValue(true)
        // The token falls back to an empty string when none is stored. The page size comes from
        // the paging config's requestedLoadSize.
        compositeDisposable.add(
                cyrivikApi.getUserTickets(preferenceHelper.getInt(KEY_SELECTED_APP),
                        preferenceHelper.getString(KEY_AUTHORIZATION) ?: "",
                        1,
                        selectedStatus = selectedStatus,selectedPriorities = selectedPriorities,selectedAssignees = selectedAssignees,selectedTags = selectedTags,perPage = params.requestedLoadSize)
                        .subscribeOn(SchedulerProvider.IO)
                        .observeOn(SchedulerProvider.UI)
                        .subscribe(Consumer {
                            if(it.isSuccessful) {
                                initialLoading.postValue(false)
                                // A missing body or missing data counts as empty here.
                                emptyData.postValue(Pair(it.body()?.data?.isEmpty() ?: true,filtersEmpty()))
                                ticketsErrors.postValue(null)
                                // Key 0 is never used because loadBefore does nothing. Key 2 makes
                                // the first loadAfter request the second page.
                                callback.onResult(it.body()!!.data,0,2)
                            } else {
                                initialLoading.postValue(false)
                                // The callback is not invoked on a non-success response, so the
                                // list receives no items from this load.
                                ticketsErrors.postValue(Pair(R.string.try_again_using_pull,R.string.swipe_to_refresh))
                            }
                        },
                                Consumer {
                                    initialLoading.postValue(false)
                                    // Connection failures and timeouts get the "check connection"
                                    // message. Any other throwable gets the generic "try again"
                                    // message. Both use the same swipe hint.
                                    if (it is UnknownHostException|| it is ConnectException) {
                                        ticketsErrors.postValue(Pair(R.string.check_connection_then_pull,R.string.swipe_to_refresh))
                                    } else if (it is SocketTimeoutException) {
                                        ticketsErrors.postValue(Pair(R.string.check_connection_then_pull,R.string.swipe_to_refresh))
                                    } else {
                                        ticketsErrors.postValue(Pair(R.string.try_again_using_pull,R.string.swipe_to_refresh))
                                    }
                                }))
    }

    /**
     * Paging only moves forward, because loadInitial never supplies a usable previous key.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Ticket>) {}

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Ticket>) {
        dataLoading.postValue(true)
        compositeDisposable.add(
                cyrivikApi.getUserTickets(preferenceHelper.getInt(KEY_SELECTED_APP),
                        preferenceHelper.getString(KEY_AUTHORIZATION) ?: "",
                        params.key,selectedStatus = selectedStatus,selectedPriorities = selectedPriorities,selectedAssignees = selectedAssignees,selectedTags = selectedTags,perPage =  params.requestedLoadSize)
                        .subscribeOn(SchedulerProvider.IO)
                        .observeOn(SchedulerProvider.UI)
                        .subscribe(Consumer {
                            if(it.isSuccessful) {
                                dataLoading.postValue(false)
                                // No next page once the last page has been reached
                                val key =
                                        if (params.key == it.body()!!.meta.total)
                                            // With meta.total of 3, loading key 2 gives next key
                                            // 3, while loading key 3 gives null and paging stops.
                                            null
                                        else
                                            (params.key + 1)
                                callback.onResult(it.body()!!.data,key)
                            } else {
                                // No onResult call is made, so no page is appended for this key.
                                dataLoading.postValue(false)
                                ticketsErrors.postValue(Pair(R.string.try_again_using_pull,R.string.swipe_to_refresh))
                            }
                        },
                                Consumer {
                                    // A failed later page gets the same hints as a failed first page.
                                    dataLoading.postValue(false)
                                    if (it is UnknownHostException || it is ConnectException || it is SocketTimeoutException) {
                                        ticketsErrors.postValue(Pair(R.string.check_connection_then_pull,R.string.swipe_to_refresh))
                                    } else {
                                        ticketsErrors.postValue(Pair(R.string.try_again_using_pull,R.string.swipe_to_refresh))
                                    }
                                }))
    }

    fun cancel(){
        // Once disposed, a CompositeDisposable immediately disposes anything added later, so later
        // loads on this instance never deliver results.
        compositeDisposable.dispose()
    }


    /**
     * True only when all four filter lists are empty. This value fills the second slot of
     * emptyData.
     */
    fun filtersEmpty() = selectedStatus.isEmpty() && selectedPriorities.isEmpty() &&
            selectedAssignees.isEmpty() && selectedTags.isEmpty()

}
