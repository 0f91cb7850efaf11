/*
 * Shows the user's tickets in a RecyclerView and passes list actions to TicketsViewModel and to
 * the host activity. onAttach takes the host as TicketsFragmentInteractions. onCreateView binds
 * the layout and starts the first load. onViewCreated wires the adapter's click, long-click and
 * swipe handlers. LiveData observers in observeOnVm push loaded lists, loading state, status
 * changes and errors back into the adapter or out to the host. The reply, status, priority,
 * assignee and tag methods act on the adapter's selectedIds, so the host calls them while tickets
 * are selected.
 */
package com.cyrivik.dashboard.ui.main.fragments

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.STATUS_CLOSED
import com.cyrivik.dashboard.databinding.FragmentTicketsBinding
import com.cyrivik.dashboard.ui.base.BaseFragment
import com.cyrivik.dashboard.ui.main.bottomsheets.FilterType
import com.cyrivik.dashboard.ui.main.fragments.viewmodel.TicketsViewModel
import com.cyrivik.dashboard.ui.ticket.TicketActivity
import com.cyrivik.dashboard.utils.INTENT_TICKET
import com.cyrivik.dashboard.utils.INTENT_TICKET_ID
import com.cyrivik.dashboard.utils.INTENT_TICKET_TITLE
import org.jetbrains.anko.intentFor
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.EnumMap

class TicketsFragment : BaseFragment() {

    lateinit var binding: FragmentTicketsBinding
    lateinit var fragmentInteractions: TicketsFragmentInteractions

    val viewModel: TicketsViewModel by viewModel()
    val adapter: TicketsAdapter by inject()

    /**
     * Adapter position of the most recent swipe; stays -1 until the first swipe.
     */
    var lastClosedTicketPosition: Int = -1

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Failing here at attach time means the later calls through fragmentInteractions never
        // reach an uninitialised lateinit.
        when (context) {
            is TicketsFragmentInteractions -> fragmentInteractions = context
            else -> throw IllegalArgumentException("Activity must implement TicketsFragmentInteractions")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tickets, container, false)

        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        binding.lifecycleOwner = this@TicketsFragment

        // The load starts here rather than in onCreate, so each recreation of the view fetches
        // again.
        viewModel.getTickets()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
    }

    private fun setup() {
        // A long click changes the selection, so the host gets the new count each time.
        adapter.onTicketLongClick = {
            fragmentInteractions.selectionCallback(adapter.selectedIds.size)
        }

        // Passes the clicked position's id, title and ticket object; if currentList is null, all
        // three extras are null.
        adapter.onTicketClick = {
            startActivity(
                requireContext().intentFor<TicketActivity>(
                    INTENT_TICKET_ID to adapter.currentList?.get(it)?.id,
                    INTENT_TICKET_TITLE to adapter.currentList?.get(it)?.title,
                    INTENT_TICKET to adapter.currentList?.get(it)
                )
            )
        }

        // SwipeToMarkDoneHelper hands back the swiped adapter position. The ticket is closed one
        // second later, not at once.
        ItemTouchHelper(SwipeToMarkDoneHelper(requireContext()) {
            lastClosedTicketPosition = it
            // Taken at the swipe, as the list may change within the delay. A null list or a null
            // ticket id sends 0 as the id.
            val id = adapter.currentList?.get(it)?.id ?: 0

            // Change the swiped ticket's status after a short delay
            Handler().postDelayed({
                viewModel.changeStatus(listOf(id), STATUS_CLOSED)
            }, 1000)
        }).attachToRecyclerView(binding.ticketsRv)

        // The adapter is attached after its callbacks are set, so the first bound rows already use
        // them.
        binding.ticketsRv.adapter = adapter
        binding.ticketsRv.layoutManager = LinearLayoutManager(requireContext())
        binding.ticketsRv.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )
    }

    /**
     * Each filter type maps to the ids chosen for it; the view model does the filtering.
     */
    fun applyFilters(filtersMap: EnumMap<FilterType, List<Int>>) {
        viewModel.applyFilters(filtersMap)
    }

    override fun observeOnVm() {
        viewModel.userTickets.observe(this, Observer {
            // submitList diffs against the current list rather than rebinding every row.
            adapter.submitList(it)
            // Selections carry over to a reloaded list (a bulk change reloads it while the changes
            // sheet still acts on them); the host is told the count again.
            fragmentInteractions.selectionCallback(adapter.selectedIds.size)
        })

        viewModel.replyResult.observe(this, Observer {
            fragmentInteractions.onReplyResult(it)
        })

        viewModel.ticketChanged.observe(this, Observer { pair ->
            if(!adapter.currentList.isNullOrEmpty()) {
                // The status id is changed in place on the existing ticket object, which a list
                // diff could not detect, so notifyItemChanged forces the row to rebind. Every row
                // whose id matches pair.first is updated.
                adapter.currentList!!.forEachIndexed { position, ticket  ->
                    if(ticket.id != null && ticket.id == pair.first) {
                        ticket.status?.id = pair.second
                        adapter.notifyItemChanged(position)
                    }
                }
            }
        })

        viewModel.dataLoading.observe(this, Observer {
            // The adapter uses this flag to reflect the loading state in its rows.
            adapter.isLoading = it
        })

        viewModel.ticketChangesErrors.observe(this, Observer {
            fragmentInteractions.onTicketsChangeError(it)
        })

        // needsRefresh lives on the companion, so a post from outside this instance can make it
        // reload.
        TicketsViewModel.needsRefresh.observe(this, Observer {
            viewModel.refresh()
        })

        viewModel.ticketsErrors.observe(this, Observer {
            if(it != null) {
                // The first value of the pair is a string resource id.
                binding.layoutErrors.tvErrorsSubtitle.text = getString(it.first)
            }
        })

        viewModel.tagAdded.observe(this, Observer {
            fragmentInteractions.onTagCreated(it)
        })

        viewModel.swipeError.observe(this, Observer {
            Toast.makeText(requireContext(), getString(it.second), Toast.LENGTH_SHORT).show()
            // ItemTouchHelper leaves a swiped row hidden. Rebinding the row whose id is it.first
            // brings it back when the close fails, and it.second is the message resource shown in
            // the toast.
            adapter.currentList!!.forEachIndexed { position, ticket  ->
                if(ticket.id != null && ticket.id == it.first) {
                    adapter.notifyItemChanged(position)
                }
            }
        })
    }


    /**
     * Number of currently selected tickets, read directly from the adapter.
     */
    fun getSelectedSize() = adapter.selectedIds.size

    fun selectAllTickets() {
        adapter.selectAll()
    }

    fun clearTicketSelections() {
        adapter.clearSelections()
    }

    fun replyToMultiple(message: String) {
        // Ids equal to 0 are dropped before replying. The status, priority, assignee and tag
        // methods pass selectedIds unfiltered.
        viewModel.replyAll(
            adapter.selectedIds.filter { it != 0 },
            message
        )
    }

    fun changeSelectedTicketsStatus(status: Int) {
        viewModel.changeStatus(
            adapter.selectedIds,
            status
        )
    }

    fun changeSelectedTicketsPriority(priority: Int) {
        viewModel.changePriority(
            adapter.selectedIds,
            priority
        )
    }

    fun changeSelectedTicketsAssignee(assigneeId: Int) {
        viewModel.changeTicketAssignee(
            adapter.selectedIds,
            assigneeId
        )
    }

    fun addTagsToTickets(tags: List<Int>) {
        viewModel.addTagsToTickets(adapter.selectedIds, tags)
    }

    fun createTag(tag: String) {
        // The view model receives the selected ids together with the new tag's name, and tagAdded
        // reports the result to the host.
        viewModel.createTag(tag, adapter.selectedIds)
    }


    companion object {
        val TAG: String = TicketsFragment::class.java.simpleName

        fun newInstance(): TicketsFragment {
            return TicketsFragment()
        }
    }


}
