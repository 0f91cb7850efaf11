/*
 * Shows a filter sheet where the user picks one status, one priority, one assignee and any number
 * of tags, and reports each pick to the host activity. The host is bound in onAttach and must
 * implement ChangesSheetInteractionsListener. The adapter and its tap callbacks are built at
 * construction. setup then copies this sheet's stored picks into the adapter, so a reopened sheet
 * redraws them. When the host reports a failed change, onChangesError rolls back that filter's
 * selection, rebinds its row, shows the error text and recolours the filter rows.
 */
package com.cyrivik.dashboard.ui.main.bottomsheets

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.data.repository.filters.model.Tag
import com.cyrivik.dashboard.utils.showEditTagDialog
import com.cyrivik.dashboard.utils.widgets.AddTagsDialog
import com.cyrivik.dashboard.utils.widgets.TicketFilterRow

class ChangesBottomSheet() : BaseFiltersSheet() {

    /**
     * Picked status id, or null when none; setup passes null to the adapter as -1, and
     * adjustRowsTint tints the status row only while this is set.
     */
    var selectedStatus: Int? = null
    var selectedPriority: Int? = null
    var selectedAssignee: Int? = null
    /**
     * Tag ids picked in the sheet; setup copies them into the adapter's own list, and
     * adjustRowsTint tints the tags row only while this list is not empty.
     */
    var selectedTags: MutableList<Int> = mutableListOf()

    /**
     * Assigned in onAttach, so a tap handled before the sheet is attached would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var interactionsListener: ChangesSheetInteractionsListener

    /**
     * The host receives each change as the picked row's id, or null when the tap cleared the
     * selection.
     */
    interface ChangesSheetInteractionsListener {
        fun onStatusSelected(statusId: Int?)
        fun onPrioritySelected(priorityId: Int?)
        fun onAssigneeSelected(assigneeId: Int?)
        fun onTagsSelected(tags: List<Int>)
        fun onAddTag(tag: String)
    }

    init {
        // Built in init, before setup runs, so setup can seed the adapter's selection fields from
        // this sheet's stored picks.
        adapter = ChangesAdapter().apply {
            // Clicking the already selected entry clears the selection
            onChangesItemClicked = { newPos, lastPos, newValue ->
                when (filterType){
                    FilterType.STATUS -> {
                        // The adapter id is set to the tapped value first and reset to -1 only
                        // when the tap turns out to clear the selection.
                        selectedStatusId = newValue
                        // With status 3 already picked, tapping the row with id 3 clears it
                        // (status null, adapter id -1, no stored position); tapping id 5 instead
                        // stores 5 and its position.
                        if (selectedStatus == null || newValue != selectedStatus) {
                            // Selections hold the picked row's id; null means nothing selected.
                            selectedStatus = newValue
                            lastSelectedStatusPosition = newPos
                        } else {
                            selectedStatus = null
                            selectedStatusId = -1
                            lastSelectedStatusPosition = null
                        }
                        interactionsListener.onStatusSelected(selectedStatus)
                    }
                    FilterType.PRIORITY -> {
                        selectedPriorityId = newValue
                        if (selectedPriority == null || newValue != selectedPriority) {
                            selectedPriority = newValue
                            lastSelectedPriorityPosition = newPos
                        } else {
                            selectedPriority = null
                            selectedPriorityId = -1
                            lastSelectedPriorityPosition = null
                        }
                        interactionsListener.onPrioritySelected(selectedPriority)
                    }
                    FilterType.ASSIGNEES -> {
                        selectedAssigneeId = newValue
                        if (selectedAssignee == null || newValue != selectedAssignee) {
                            selectedAssignee = newValue
                            lastSelectedAssigneePosition = newPos
                        } else {
                            selectedAssignee = null
                            selectedAssigneeId = -1
                            lastSelectedAssigneePosition = null
                        }
                        interactionsListener.onAssigneeSelected(selectedAssignee)
                    }
                    FilterType.TAGS -> {
                        // Tags are multi-select, so a tap toggles membership instead of replacing
                        // a single value.
                        if (selectedTags.contains(newValue))
                            selectedTags.remove(newValue)
                        else
                            selectedTags.add(newValue)
                        // The listener gets the adapter's mutable list, which later taps keep
                        // changing.
                        interactionsListener.onTagsSelected(selectedTags)
                    } else -> {}
                }
                if (filterType != FilterType.TAGS){
                    // Single-choice rows rebind both the new and the previous position so the old
                    // highlight goes away; the tag branch rebinds nothing here.
                    notifyItemChanged(newPos)
                    if (lastPos != null) {
                        notifyItemChanged(lastPos)
                    }
                }
            }

            // Opens the dialog that setup builds.
            onAddTagClicked = {
                addTagDialog.show()
            }

            // A long press opens an edit dialog seeded with the tag's name; the new name goes to
            // viewModel.editTag under the same id, and the dialog is kept in editDialog.
            onTagLongClicked = { tagId, name ->
                editDialog =
                    showEditTagDialog(requireContext(), name) { newName ->
                        viewModel.editTag(tagId, newName)
                    }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that does not implement the listener fails at once with
        // IllegalArgumentException rather than at the first tap.
        interactionsListener =
            context as? ChangesSheetInteractionsListener
                ?: throw IllegalArgumentException(
                    "Activity must implement " +
                            "ChangesSheetInteractionsListener"
                )
    }

    /**
     * Only defers to the base class.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun setup() {
        super.setup()

        // The filter-by container is hidden in this sheet.
        view!!.findViewById<LinearLayout>(R.id.container_filter_by).visibility = View.GONE

        addTagDialog = AddTagsDialog(requireContext()).apply {
            // On dismiss, ids picked in the dialog are appended and the whole list is reported,
            // and a non-empty typed name is sent to onAddTag; one dismiss can fire both calls.
            setOnDismissListener {
                if (!selectedTagsIds.isEmpty()) {
                    selectedTags.addAll(selectedTagsIds)
                    interactionsListener.onTagsSelected(selectedTags)
                }
                if (newTag.isNotEmpty()) {
                    interactionsListener.onAddTag(newTag)
                }
            }
        }

        (adapter as? ChangesAdapter)?.run {
            // The adapter marks "nothing selected" with -1 rather than null.
            selectedStatusId = selectedStatus ?: -1
            selectedPriorityId = selectedPriority ?: -1
            selectedAssigneeId = selectedAssignee ?: -1
            // Clearing before copying makes the adapter's list match this sheet's list, so tags do
            // not pile up when setup runs again.
            selectedTags.clear()
            selectedTags.addAll(this@ChangesBottomSheet.selectedTags)
        }
    }

    /**
     * Each single-choice row is tinted with its own colour while its value is set and deactivated
     * otherwise; the tags row is tinted with the primary colour when any tag is picked.
     */
    override fun adjustRowsTint() {
        if (selectedStatus != null) {
            view!!.findViewById<TicketFilterRow>(R.id.row_filter_status)
                .toggleFilterActivated(R.color.ticket_closed, true)
        }
        else {
            view!!.findViewById<TicketFilterRow>(R.id.row_filter_status)
                .toggleFilterActivated(activated = false)
        }

        if (selectedPriority != null) {
            view!!.findViewById<TicketFilterRow>(R.id.row_filter_priority)
                .toggleFilterActivated(R.color.ticket_new, true)
        }
        else {
            view!!.findViewById<TicketFilterRow>(R.id.row_filter_priority)
                .toggleFilterActivated(activated = false)
        }

        if (selectedAssignee != null) {
            view!!.findViewById<TicketFilterRow>(R.id.row_filter_assignee)
                .toggleFilterActivated(R.color.ticket_in_progress, true)
        }
        else {
            view!!.findViewById<TicketFilterRow>(R.id.row_filter_assignee)
                .toggleFilterActivated(activated = false)
        }

        if (selectedTags.isEmpty())
            view!!.findViewById<TicketFilterRow>(R.id.row_filter_tags)
                .toggleFilterActivated(activated = false)
        else
            view!!.findViewById<TicketFilterRow>(R.id.row_filter_tags)
                .toggleFilterActivated(R.color.colorPrimary, true)
    }

    /**
     * The pair holds the filter whose change failed and a string resource id for the message shown
     * in the toast.
     */
    fun onChangesError(error: Pair<FilterType, Int>) {
        when (error.first) {
            FilterType.STATUS -> {
                val changesAdapter = adapter as ChangesAdapter
                val lastPosition = changesAdapter.lastSelectedStatusPosition
                // These are cleared before the row is rebound, so the row is drawn unselected.
                changesAdapter.lastSelectedStatusPosition = null
                changesAdapter.selectedStatusId = -1
                lastPosition?.let { changesAdapter.notifyItemChanged(it) }
                selectedStatus = null
            }
            FilterType.PRIORITY -> {
                val changesAdapter = adapter as ChangesAdapter
                val lastPosition = changesAdapter.lastSelectedPriorityPosition
                changesAdapter.lastSelectedPriorityPosition = null
                changesAdapter.selectedPriorityId = -1
                lastPosition?.let { changesAdapter.notifyItemChanged(it) }
                selectedPriority = null
            }
            FilterType.ASSIGNEES -> {
                val changesAdapter = adapter as ChangesAdapter
                val lastPosition = changesAdapter.lastSelectedAssigneePosition
                changesAdapter.lastSelectedAssigneePosition = null
                changesAdapter.selectedAssigneeId = -1
                lastPosition?.let { changesAdapter.notifyItemChanged(it) }
                selectedAssignee = null
            }
            FilterType.TAGS -> {
                // Every tag is unchecked and the whole list is rebound, since a failed tag change
                // may touch several rows.
                tags?.forEach {
                    (it as? Tag)?.checked = false
                }
                (adapter as ChangesAdapter).selectedTags.clear()
                (adapter as ChangesAdapter).notifyDataSetChanged()
                selectedTags.clear()
            } else -> {}
        }
        // The message is taken from the resource id in the error pair.
        Toast.makeText(requireContext(), getString(error.second), Toast.LENGTH_LONG)
            .show()
        // Runs after the rollback so each row's tint shows the cleared selection.
        adjustRowsTint()
    }

    companion object {
        /**
         * The class's simple name, usable as a tag when showing this sheet.
         */
        val TAG: String = ChangesBottomSheet::class.java.simpleName
    }
}
