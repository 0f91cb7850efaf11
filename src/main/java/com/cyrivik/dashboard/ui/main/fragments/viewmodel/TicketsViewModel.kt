/*
 * Backs a paged ticket list and the bulk actions run on it. getTickets must run before any
 * lateinit LiveData field is read, and before applyFilters or refresh, or Kotlin throws
 * UninitializedPropertyAccessException. The filter lists start from the repository, are copied
 * into the shared data factory, and a reload comes from invalidating the current data source. Each
 * repository callback turns an APIResponse into a value on one of the MutableLiveData fields.
 * Setting .value this way only works if those callbacks run on the main thread.
 */
package com.cyrivik.dashboard.ui.main.fragments.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.data.remote.APIResponse
import com.cyrivik.dashboard.data.repository.ticket.TicketRepository
import com.cyrivik.dashboard.data.repository.ticket.TicketsDataFactory
import com.cyrivik.dashboard.data.repository.ticket.TicketsDataSource
import com.cyrivik.dashboard.data.repository.ticket.model.ChangeAssigneeRequestBody
import com.cyrivik.dashboard.data.repository.ticket.model.ChangesRequestBody
import com.cyrivik.dashboard.data.repository.ticket.model.CreateTagBody
import com.cyrivik.dashboard.data.repository.ticket.model.CreatedTag
import com.cyrivik.dashboard.data.repository.ticket.model.ReplyAllRequestBody
import com.cyrivik.dashboard.data.repository.ticket.model.toUiModel
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.AddTagsBody
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.STATUS_CLOSED
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.Ticket
import com.cyrivik.dashboard.ui.main.bottomsheets.FilterType
import java.util.EnumMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class TicketsViewModel(
        private val dataSource: TicketsDataSource,
        private val repository: TicketRepository
) : ViewModel() {

    /**
     * Shared by the paging builder and the filter setters. getTickets and applyFilters push the
     * filter lists into it, and its source LiveData is what the loading, empty and error streams
     * follow.
     */
    val ticketsDataFactory = TicketsDataFactory()

    /**
     * Read once from the repository when the view model is built. applyFilters replaces them, and
     * they reach the factory only through getTickets or applyFilters; nothing here writes them
     * back to the repository.
     */
    var selectedStatus: List<Int> = repository.getStatusFilters()
    var selectedPriorities: List<Int> = repository.getPriorityFilters()
    var selectedTags: List<Int> = repository.getTagFilters()
    var selectedAssignees: List<Int> = repository.getAssigneeFilters()

    /**
     * Assigned only in getTickets, and each call builds a new instance, so observers must attach
     * after that call.
     */
    lateinit var userTickets: LiveData<PagedList<Ticket>>

    /**
     * This field and the three below switch to the matching stream of whichever TicketsDataSource
     * the factory last emitted, so they follow the new source after each invalidation.
     */
    lateinit var initialLoading: LiveData<Boolean>

    lateinit var dataLoading: LiveData<Boolean>

    lateinit var emptyData: LiveData<Pair<Boolean, Boolean>>

    lateinit var ticketsErrors: LiveData<Pair<Int, Int>?>

    /**
     * True only on APIResponse.Success; a timeout, network error or server error all give false.
     */
    val replyResult = MutableLiveData<Boolean>()

    val savedReplies = MutableLiveData<List<Any>>()

    /**
     * The FilterType names which kind of change failed, and the Int is a string resource for the
     * message.
     */
    val ticketChangesErrors = MutableLiveData<Pair<FilterType, Int>>()

    /**
     * Holds the ticket id and the new status, set only when exactly one ticket's status changed,
     * so that one row can update without a reload.
     */
    val ticketChanged = MutableLiveData<Pair<Int, Int>>()

    /**
     * Set only when createTag succeeds with no affected tickets.
     */
    val tagAdded = MutableLiveData<String>()

    /**
     * Ticket id and string resource, set only by changeStatus when closing a single ticket fails.
     */
    val swipeError = MutableLiveData<Pair<Int, Int>>()

    /**
     * Receives failures from both addReply and editReply.
     */
    val addReplyError = MutableLiveData<Int>()

    val addReplySuccess = MutableLiveData<Boolean>()

    val editReplySuccess = MutableLiveData<Boolean>()

    /**
     * One background thread, so page fetches run one at a time and in order.
     */
    private val executor: Executor = Executors.newSingleThreadExecutor()


    /**
     * The filters are copied into the factory before the builder is made, so the first data source
     * it creates can see them.
     */
    fun getTickets() {
        ticketsDataFactory.selectedStatus = selectedStatus
        ticketsDataFactory.selectedPriorities = selectedPriorities
        ticketsDataFactory.selectedTags = selectedTags
        ticketsDataFactory.selectedAssignees = selectedAssignees
        // With placeholders off, the list only holds loaded items. The first load and each later
        // page ask for 30, so page numbers line up with the server's pages.
        val config = PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(30)
                .setPageSize(30)
                .build()
        // The builder asks the factory for a data source when the list is first observed, and
        // again after each invalidate().
        userTickets = LivePagedListBuilder(ticketsDataFactory, config)
                .setFetchExecutor(executor)
                .build()
        // When the factory's source emits a new TicketsDataSource, this drops the old source's
        // initialLoading and follows the new one's.
        initialLoading = Transformations.switchMap<TicketsDataSource, Boolean>(ticketsDataFactory.source) { it.initialLoading }
        dataLoading = Transformations.switchMap<TicketsDataSource, Boolean>(ticketsDataFactory.source) { it.dataLoading }
        emptyData = Transformations.switchMap<TicketsDataSource, Pair<Boolean, Boolean>>(ticketsDataFactory.source) { it.emptyData }
        ticketsErrors = Transformations.switchMap<TicketsDataSource, Pair<Int, Int>?>(ticketsDataFactory.source) { it.ticketsErrors }
    }

    /**
     * Sends one request for all the ids. The three failure kinds all collapse to false, so the
     * observer cannot tell them apart.
     */
    fun replyAll(ticketsIds: List<Int>, message: String) {
        repository.replyAll(ReplyAllRequestBody(ticketsIds, message)) { apiResponse ->
            when (apiResponse) {
                is APIResponse.Success -> replyResult.value = true
                is APIResponse.ConnectionTimeOut -> replyResult.value = false
                is APIResponse.NetWorkError -> replyResult.value = false
                is APIResponse.Error -> replyResult.value = false
            }
        }
    }

    /**
     * A missing key clears that filter. For example, a map holding only STATUS -> [1, 2] leaves
     * priorities, tags and assignees empty.
     */
    fun applyFilters(map: EnumMap<FilterType, List<Int>>) {
        selectedStatus = map.getOrElse(FilterType.STATUS) { listOf() }
        selectedPriorities = map.getOrElse(FilterType.PRIORITY) { listOf() }
        selectedTags = map.getOrElse(FilterType.TAGS) { listOf() }
        selectedAssignees = map.getOrElse(FilterType.ASSIGNEES) { listOf() }
        ticketsDataFactory.selectedStatus = selectedStatus
        ticketsDataFactory.selectedPriorities = selectedPriorities
        ticketsDataFactory.selectedTags = selectedTags
        ticketsDataFactory.selectedAssignees = selectedAssignees
        // Invalidating makes the builder request a new data source from the factory, which now
        // holds the lists set just above. If no list has loaded yet, the safe calls make this do
        // nothing.
        userTickets.value?.dataSource?.invalidate()
    }

    /**
     * On success, a single id gives ticketChanged, for example [42] with status 3 gives Pair(42,
     * 3). Any other count, including an empty list, sets the shared needsRefresh flag instead. All
     * failures are reported under FilterType.STATUS.
     */
    fun changeStatus(ticketsIds: List<Int>, newStatus: Int) {
        repository.changeTicketStatus(newStatus, ChangesRequestBody(ticketsIds)) {
            when (it) {
                is APIResponse.Success -> if (ticketsIds.size == 1) ticketChanged.value = Pair(ticketsIds[0], newStatus)
                else needsRefresh.value = true
                is APIResponse.NetWorkError -> {
                    ticketChangesErrors.value = Pair(FilterType.STATUS, R.string.check_internet_connection)
                    // Only a single ticket being closed also gets swipeError, carrying that
                    // ticket's id.
                    if (ticketsIds.size == 1 && newStatus == STATUS_CLOSED) swipeError.value = Pair(ticketsIds[0], R.string.error_changing_status)
                }
                is APIResponse.ConnectionTimeOut -> {
                    ticketChangesErrors.value = Pair(FilterType.STATUS, R.string.connection_time_out)
                    if (ticketsIds.size == 1 && newStatus == STATUS_CLOSED) swipeError.value = Pair(ticketsIds[0], R.string.error_changing_status)
                }
                is APIResponse.Error -> {
                    ticketChangesErrors.value = Pair(FilterType.STATUS, R.string.something_went_wrong)
                    if (ticketsIds.size == 1 && newStatus == STATUS_CLOSED) swipeError.value = Pair(ticketsIds[0], R.string.error_changing_status)
                }
            }
        }
    }

    /**
     * Every success sets needsRefresh, whatever the number of ids. Failures are tagged PRIORITY.
     */
    fun changePriority(ticketsIds: List<Int>, newPriority: Int) {
        repository.changeTicketPriority(newPriority, ChangesRequestBody(ticketsIds)) {
            when (it) {
                is APIResponse.Success -> needsRefresh.value = true
                is APIResponse.NetWorkError -> {
                    ticketChangesErrors.value = Pair(FilterType.PRIORITY, R.string.check_internet_connection)
                }
                is APIResponse.ConnectionTimeOut -> {
                    ticketChangesErrors.value = Pair(FilterType.PRIORITY, R.string.connection_time_out)
                }
                is APIResponse.Error -> {
                    ticketChangesErrors.value = Pair(FilterType.PRIORITY, R.string.something_went_wrong)
                }
            }
        }
    }

    /**
     * Follows changePriority, except that failures are tagged ASSIGNEES.
     */
    fun changeTicketAssignee(ticketsIds: List<Int>, assigneeId: Int) {
        repository.changeTicketAssignee(ChangeAssigneeRequestBody(ticketsIds, assigneeId)) {
            when (it) {
                is APIResponse.Success -> needsRefresh.value = true
                is APIResponse.NetWorkError -> {
                    ticketChangesErrors.value = Pair(FilterType.ASSIGNEES, R.string.check_internet_connection)
                }
                is APIResponse.ConnectionTimeOut -> {
                    ticketChangesErrors.value = Pair(FilterType.ASSIGNEES, R.string.connection_time_out)
                }
                is APIResponse.Error -> {
                    ticketChangesErrors.value = Pair(FilterType.ASSIGNEES, R.string.something_went_wrong)
                }
            }
        }
    }

    /**
     * Follows changePriority, except that failures are tagged TAGS.
     */
    fun addTagsToTickets(ticketsIds: List<Int>, tagsIds: List<Int>) {
        repository.addTagsToTickets(AddTagsBody(ticketsIds, tagsIds)) {
            when (it) {
                is APIResponse.Success -> needsRefresh.value = true
                is APIResponse.NetWorkError -> {
                    ticketChangesErrors.value = Pair(FilterType.TAGS, R.string.check_internet_connection)
                }
                is APIResponse.ConnectionTimeOut -> {
                    ticketChangesErrors.value = Pair(FilterType.TAGS, R.string.connection_time_out)
                }
                is APIResponse.Error -> {
                    ticketChangesErrors.value = Pair(FilterType.TAGS, R.string.something_went_wrong)
                }
            }
        }
    }

    fun getSelectedAppId(): Int = repository.getSelectedAppId()

    /**
     * On success, each item in the body is mapped through toUiModel. On failure savedReplies keeps
     * its old value and no error is posted.
     */
    fun getSavedReplies() {
        repository.getSavedReplies { apiResponse ->
            when (apiResponse) {
                is APIResponse.Success -> savedReplies.value = apiResponse.body.map { it.toUiModel() }.toMutableList()
                is APIResponse.NetWorkError -> {

                }
                is APIResponse.ConnectionTimeOut -> {

                }
                is APIResponse.Error -> {

                }
            }
        }
    }

    /**
     * Wraps the one tag name in a list. With no affected tickets, success reports the tag name
     * through tagAdded. Otherwise the tag is applied to those tickets, so the list is flagged for
     * refresh. Failures share the TAGS category with addTagsToTickets.
     */
    fun createTag(tag: String, affectedTicketsIds: List<Int> = listOf()) {
        val createTagBody = CreateTagBody(
                affectedTicketsIds,
                listOf(CreatedTag(tag)),
                false,
                repository.getApplicationId())
        repository.createTag(createTagBody) {
            when (it) {
                is APIResponse.Success ->
                    if (affectedTicketsIds.isEmpty()) tagAdded.value = tag
                    else needsRefresh.value = true
                is APIResponse.NetWorkError -> ticketChangesErrors.value = Pair(FilterType.TAGS, R.string.check_internet_connection)
                is APIResponse.ConnectionTimeOut -> ticketChangesErrors.value = Pair(FilterType.TAGS, R.string.connection_time_out)
                is APIResponse.Error -> ticketChangesErrors.value = Pair(FilterType.TAGS, R.string.something_went_wrong)
            }
        }
    }

    /**
     * Success and failure go to separate fields, so the observer must watch both addReplySuccess
     * and addReplyError.
     */
    fun addReply(title: String, description: String) {
        repository.addSavedReply(title, description) {
            when (it) {
                is APIResponse.Success -> addReplySuccess.value = true
                is APIResponse.NetWorkError -> addReplyError.value = R.string.check_internet_connection
                is APIResponse.ConnectionTimeOut -> addReplyError.value = R.string.connection_time_out
                is APIResponse.Error -> addReplyError.value = R.string.something_went_wrong
            }
        }
    }

    /**
     * Success goes to its own field, but failures reuse addReplyError, so one error observer
     * covers both adding and editing.
     */
    fun editReply(replyId: Int, title: String, description: String) {
        repository.editSavedReply(replyId, title, description) {
            when (it) {
                is APIResponse.Success -> editReplySuccess.value = true
                is APIResponse.NetWorkError -> addReplyError.value = R.string.check_internet_connection
                is APIResponse.ConnectionTimeOut -> addReplyError.value = R.string.connection_time_out
                is APIResponse.Error -> addReplyError.value = R.string.something_went_wrong
            }
        }
    }

    companion object {
        /**
         * As a companion field, this one LiveData is shared by every TicketsViewModel instance and
         * lives longer than any of them. A success in one instance reaches observers of all of
         * them, and nothing here sets it back to false.
         */
        val needsRefresh = MutableLiveData<Boolean>()
    }

    /**
     * Makes the builder create a new data source with the current filters. It throws if getTickets
     * was never called, and does nothing while the list has no value.
     */
    fun refresh() {
        userTickets.value?.dataSource?.invalidate()
    }
}
