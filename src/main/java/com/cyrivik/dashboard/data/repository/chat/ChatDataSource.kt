/*
 * Pages a ticket's chat messages from the API into the Paging library, keyed by page number
 * starting at 1. loadInitial fetches page 1 and hands on key 2, and loadAfter fetches the keyed
 * page and moves the key up by one until it reaches meta.total. Each request runs on the IO
 * scheduler, its result is observed on the UI scheduler, and loading and error state go out
 * through LiveData. ticketId must be set before any load, which the nested factory does on each
 * create. Every subscription sits in one CompositeDisposable that cancel disposes.
 */
package com.cyrivik.dashboard.data.repository.chat

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.data.local.prefs.KEY_AUTHORIZATION
import com.cyrivik.dashboard.data.local.prefs.PreferenceHelper
import com.cyrivik.dashboard.data.remote.CyrivikApi
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.Message
import com.cyrivik.dashboard.utils.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class ChatDataSource(
    private val cyrivikApi: CyrivikApi,
    private val preferenceHelper: PreferenceHelper
) : PageKeyedDataSource<Int, Message>() {
    /**
     * Each load call reads this, and ChatDataFactory.create sets it before returning the source to
     * the Paging library.
     */
    var ticketId = 0
    private val compositeDisposable = CompositeDisposable()

    val initialDataLoading = MutableLiveData<Boolean>()
    val dataLoading = MutableLiveData<Boolean>()
    /**
     * The first id is a message string resource and the second is the retry label; it is set to
     * null after a successful initial load.
     */
    val chatErrors = MutableLiveData<Pair<Int, Int>?>()

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, Message>
    ) {
        initialDataLoading.postValue(true)
        compositeDisposable.add(cyrivikApi.getChatHistory(
            preferenceHelper.getString(KEY_AUTHORIZATION, "") ?: "",
            ticketId, params.requestedLoadSize, 1
        )
            .subscribeOn(SchedulerProvider.IO)
            .observeOn(SchedulerProvider.UI)
            .subscribe({
                initialDataLoading.postValue(false)
                chatErrors.postValue(null)
                // The previous key is 0 and the next key is 2, so the first loadAfter asks for
                // page 2.
                callback.onResult(it.data, 0, 2)
            }, {
                initialDataLoading.postValue(false)
                // An unreachable host, a refused connection and a socket timeout all post the
                // check-connection message; any other failure posts the try-again message.
                if (it is UnknownHostException || it is ConnectException) {
                    chatErrors.postValue(
                        Pair(
                            R.string.check_connection_then_pull,
                            R.string.tap_to_retry
                        )
                    )
                } else if (it is SocketTimeoutException) {
                    chatErrors.postValue(
                        Pair(
                            R.string.check_connection_then_pull,
                            R.string.tap_to_retry
                        )
                    )
                } else {
                    chatErrors.postValue(
                        Pair(
                            R.string.try_again_using_pull,
                            R.string.tap_to_retry
                        )
                    )
                }
            }))


    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, Message>
    ) {
        dataLoading.postValue(true)
        compositeDisposable.add(cyrivikApi.getChatHistory(
            preferenceHelper.getString(KEY_AUTHORIZATION, "") ?: "", ticketId,
            params.requestedLoadSize, params.key
        )
            .subscribeOn(SchedulerProvider.IO)
            .observeOn(SchedulerProvider.UI)
            .subscribe({
                dataLoading.postValue(false)
                var key: Int? = -1
                // With meta.total 3, page 2 gives next key 3 and page 3 gives null, which ends
                // paging.
                if (params.key == it.meta.total) key =
                    null else {
                    key = params.key + 1
                }
                callback.onResult(it.data, key)
            }, {
                // A failure here only clears the loading flag; no error is posted and the callback
                // is not called.
                dataLoading.postValue(false)
            }))
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, Message>
    ) {
    }

    class ChatDataFactory : DataSource.Factory<Int, Message>(), KoinComponent {
        var ticketId = 0
        val sourceLive = MutableLiveData<ChatDataSource>()
        override fun create(): DataSource<Int, Message> {
            val chatDataSource = inject<ChatDataSource>()
            // The source reads ticketId during its loads, so it is set before the instance is
            // returned; sourceLive lets observers reach the current source's LiveData and its
            // cancel.
            chatDataSource.value.ticketId = ticketId
            sourceLive.postValue(chatDataSource.value)
            return chatDataSource.value
        }
    }

    fun cancel() {
        // This also stops later loads, since RxJava disposes anything added to an already disposed
        // CompositeDisposable.
        compositeDisposable.dispose()
    }
}
