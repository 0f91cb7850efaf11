/*
 * Keeps the bottom sheet's filter choices as one list of IDs per FilterType in selectedMap and
 * saves them back to the view model when the sheet closes. setup fills the map from the view
 * model's saved IDs before calling the base setup, and clears the changed flag only afterwards.
 * Adapter clicks, the add-tag dialog, the view model's selectedTag value and the reset icon then
 * edit the map and set changed. onDismiss saves each list, then passes the map and the flag to the
 * onDismiss callback.
 */
package com.cyrivik.dashboard.ui.main.bottomsheets

import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.data.repository.filters.model.Tag
import com.cyrivik.dashboard.utils.showEditTagDialog
import com.cyrivik.dashboard.utils.widgets.TicketFilterRow
import java.util.EnumMap

class FilterBottomSheet : BaseFiltersSheet() {
    /**
     * Runs last in onDismiss, after every list is saved, and gets the map itself together with
     * whether anything was edited since setup.
     */
    var onDismiss: ((selectedMap: EnumMap<FilterType, MutableList<Int>>, changed: Boolean) -> Unit)? = null

    /**
     * A FilterType key with no list is skipped without error by every ?. edit below, so the lists
     * must exist before any handler runs.
     */
    val selectedMap = EnumMap<FilterType, MutableList<Int>>(FilterType::class.java)

    /**
     * Set by every click, tag addition and reset; cleared at the end of setup.
     */
    var changed: Boolean = false

    var onTagAdded: ((newTag: String) -> Unit)? = null

    /**
     * Keeps the last title entered in the add-tag dialog after it has been reported.
     */
    var newTag = ""

    init {
        adapter = FiltersAdapter().apply {
            onClickAddTag = {
                addTagDialog.show()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // toList copies each list for saving; a type with no list is saved as an empty list.
        viewModel.saveSelectedStatuses(selectedMap[FilterType.STATUS]?.toList() ?: emptyList())
        viewModel.saveSelectedPriorities(selectedMap[FilterType.PRIORITY]?.toList() ?: emptyList())
        viewModel.saveSelectedTags(selectedMap[FilterType.TAGS]?.toList() ?: emptyList())
        viewModel.saveSelectedAssignees(selectedMap[FilterType.ASSIGNEES]?.toList() ?: emptyList())
        onDismiss?.invoke(selectedMap, changed)
    }

    override fun setup() {
        // Each list is replaced, so reopening the sheet starts again from the saved IDs and drops
        // unsaved edits.
        selectedMap[FilterType.STATUS] = viewModel.getSavedStatusIds().toMutableList()
        selectedMap[FilterType.PRIORITY] = viewModel.getSavedPrioritiesIds().toMutableList()
        selectedMap[FilterType.TAGS] = viewModel.getSavedTagsIds().toMutableList()
        selectedMap[FilterType.ASSIGNEES] = viewModel.getSavedAssigneesIds().toMutableList()

        super.setup()

        // Cleared after the base setup, so a change flagged while it runs is discarded.
        changed = false

        view!!.findViewById<TextView>(R.id.tv_apply_changes).visibility = View.GONE

        // The reset icon shows only while at least one type has a selection; INVISIBLE keeps its
        // space in the layout.
        view!!.findViewById<ImageView>(R.id.iv_reset).visibility =
            if (selectedMap.any { it.value.isNotEmpty() }) View.VISIBLE else View.INVISIBLE

        // IDs picked in the dialog are appended to the TAGS list; addAll keeps duplicates.
        addTagDialog.setOnDismissListener {
            if (addTagDialog.selectedTagsIds.isNotEmpty()) {
                changed = true
                selectedMap[FilterType.TAGS]?.addAll(addTagDialog.selectedTagsIds)
            }
            if (addTagDialog.newTag.isNotEmpty()) {
                newTag = addTagDialog.newTag
                onTagAdded?.invoke(newTag)
            }
        }

        (adapter as? FiltersAdapter)?.apply {
            // Toggles the clicked ID in the adapter's current filterType list: with [3], clicking
            // 3 gives [] and clicking 5 gives [3, 5].
            onClickFilter = {
                changed = true
                if (selectedMap[filterType]?.contains(it) == true)
                    selectedMap[filterType]?.remove(it)
                else
                    selectedMap[filterType]?.add(it)
            }
            // The new title goes to viewModel.editTag, and the dialog is kept in editDialog.
            onTagLongClick = { id, title ->
                editDialog = showEditTagDialog(requireContext(), title) { newTitle ->
                    viewModel.editTag(id, newTitle)
                }
            }
        }

        // Empties the lists in place, unchecks the items in all four sources, retints the rows and
        // hides the icon.
        view!!.findViewById<ImageView>(R.id.iv_reset).setOnClickListener {
            changed = true
            selectedMap.forEach { it.value.clear() }
            statusList.forEach { it.checked = false }
            priorityList.forEach { it.checked = false }
            // Only entries that are Tag have their checked state cleared.
            tags?.forEach { if (it is Tag) it.checked = false }
            assignees?.forEach { it.checked = false }
            adjustRowsTint()
            view!!.findViewById<ImageView>(R.id.iv_reset).visibility = View.INVISIBLE
        }
    }

    /**
     * A row takes its own colour while its type has at least one ID; otherwise it is deactivated.
     */
    override fun adjustRowsTint() {
        if (selectedMap[FilterType.STATUS]?.isNotEmpty() == true) {
            view!!.findViewById<TicketFilterRow>(R.id.row_filter_status)
                .toggleFilterActivated(R.color.ticket_closed, true)
        } else {
            view!!.findViewById<TicketFilterRow>(R.id.row_filter_status).toggleFilterActivated(activated = false)
        }

        if (selectedMap[FilterType.PRIORITY]?.isNotEmpty() == true) {
            view!!.findViewById<TicketFilterRow>(R.id.row_filter_priority)
                .toggleFilterActivated(R.color.ticket_new, true)
        } else {
            view!!.findViewById<TicketFilterRow>(R.id.row_filter_priority).toggleFilterActivated(activated = false)
        }

        if (selectedMap[FilterType.TAGS]?.isNotEmpty() == true) {
            view!!.findViewById<TicketFilterRow>(R.id.row_filter_tags)
                .toggleFilterActivated(R.color.colorAccent, true)
        } else {
            view!!.findViewById<TicketFilterRow>(R.id.row_filter_tags).toggleFilterActivated(activated = false)
        }

        if (selectedMap[FilterType.ASSIGNEES]?.isNotEmpty() == true) {
            view!!.findViewById<TicketFilterRow>(R.id.row_filter_assignee)
                .toggleFilterActivated(R.color.ticket_in_progress, true)
        } else {
            view!!.findViewById<TicketFilterRow>(R.id.row_filter_assignee).toggleFilterActivated(activated = false)
        }
    }

    override fun onClickFilterTypeBack() {
        super.onClickFilterTypeBack()
        // Recomputed on the way back, because the selections may have changed inside the list that
        // was left.
        view!!.findViewById<ImageView>(R.id.iv_reset).visibility =
            if (selectedMap.any { it.value.isNotEmpty() }) View.VISIBLE else View.INVISIBLE
    }

    override fun observeOnVM() {
        super.observeOnVM()
        viewModel.selectedTag.observe(this, Observer<Int?> {
            // Taken once: the value is cleared, so a reopened sheet does not add it again.
            if (it != null) {
                changed = true
                selectedMap[FilterType.TAGS]?.add(it)
                viewModel.selectedTag.value = null
            }
        })
    }

    /**
     * Only forwards the title to viewModel.getTags.
     */
    fun onTagCreated(tag: String) {
        viewModel.getTags(tag)
    }

    companion object {
        val TAG: String = FilterBottomSheet::class.java.simpleName
    }
}
