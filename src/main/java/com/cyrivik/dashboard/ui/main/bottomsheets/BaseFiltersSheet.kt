/*
 * Shows a bottom sheet where the user first picks a filter category (status, priority, tags or
 * assignees) from a row menu and then sees that category's options in one shared RecyclerView.
 * onViewCreated runs setup and then observeOnVM. Status and priority lists come straight from the
 * view model, while tags and assignees are fetched on first use and cached when their LiveData
 * emits. Subclasses must assign adapter before setup runs and must implement adjustRowsTint.
 * filterType records the open category so a tap on the error text retries the right request.
 */
package com.cyrivik.dashboard.ui.main.bottomsheets

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.data.repository.filters.model.Assignee
import com.cyrivik.dashboard.data.repository.filters.model.Tag
import com.cyrivik.dashboard.utils.extensions.hideKeyboard
import com.cyrivik.dashboard.utils.widgets.AddTagsDialog
import kotlinx.android.synthetic.main.bottom_sheet_filter.*
import org.koin.androidx.viewmodel.ext.android.viewModelByClass

abstract class BaseFiltersSheet : BottomSheetDialogFragment() {
    lateinit var root: View
    val viewModel: FilterVM by viewModelByClass(FilterVM::class)
    /**
     * Assigned by a subclass; setup attaches it to the list, so it must be set before
     * onViewCreated or the lateinit access throws.
     */
    lateinit var adapter: ListAdapter<Any, RecyclerView.ViewHolder>
    lateinit var statusList: List<StatusFilter>
    lateinit var priorityList: List<PriorityFilter>
    /**
     * Null until the first tags emission; after that it holds a placeholder string at index 0
     * followed by Tag items, which is why the element type is Any.
     */
    var tags: MutableList<Any>? = null
    var assignees: List<Assignee>? = null
    /**
     * Set by whichever category row was tapped last, and read by the retry listener on the error
     * text.
     */
    var filterType = FilterType.STATUS
    lateinit var addTagDialog: AddTagsDialog
    /**
     * Dismissed when tagEdited emits; while it is null, that emission only shows the toast.
     */
    var editDialog: Dialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.bottom_sheet_filter, container, false)
        return root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        setup()
        observeOnVM()
    }

    open fun setup() {
        addTagDialog = AddTagsDialog(this.requireContext())
        statusList = viewModel.getStatusList()
        priorityList = viewModel.getPrioritiesList()
        adjustRowsTint()
        this.rv_filters.adapter = adapter
        this.rv_filters.layoutManager = LinearLayoutManager(this.requireContext())
        this.rv_filters.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )
        // On ACTION_DOWN the parent is told not to intercept, so a drag scrolls the list instead
        // of the sheet; ACTION_UP releases this. Returning true marks every event as consumed
        // after it is forwarded.
        this.rv_filters.setOnTouchListener { v, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> v.parent.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(false)
            }
            // Let the list handle the touch event itself.
            v.onTouchEvent(event)
            true
        }

        this.row_filter_status.setOnClickListener {
            this.tv_filters_errors.visibility = View.GONE
            filterType = FilterType.STATUS
            toggleListsVisibility(true)
            this.tv_filter_type.text = getString(R.string.status)
            this.adapter.submitList(this.statusList)
            // submitList alone may skip a redraw when the same list instance is submitted again,
            // so a full rebind is forced.
            this.adapter.notifyDataSetChanged()
            this.tv_filter_type.visibility = View.VISIBLE
            this.container_search_tags.visibility = View.GONE
        }

        this.row_filter_priority.setOnClickListener {
            this.tv_filters_errors.visibility = View.GONE
            filterType = FilterType.PRIORITY
            toggleListsVisibility(true)
            this.tv_filter_type.text = getString(R.string.priority)
            this.adapter.submitList(this.priorityList)
            this.adapter.notifyDataSetChanged()
            this.tv_filter_type.visibility = View.VISIBLE
            this.container_search_tags.visibility = View.GONE
        }

        this.row_filter_tags.setOnClickListener {
            this.tv_filters_errors.visibility = View.GONE
            filterType = FilterType.TAGS
            toggleListsVisibility(true)
            this.tv_filter_type.text = getString(R.string.tags)
            this.tv_filter_type.visibility = View.GONE
            this.container_search_tags.visibility = View.VISIBLE
            // Cached tags are shown at once; otherwise an empty list is shown and the fetch result
            // arrives through the tags observer.
            if (tags != null)
                this.adapter.submitList(tags)
            else {
                this.adapter.submitList(listOf())
                viewModel.getTags()
            }
        }

        this.row_filter_assignee.setOnClickListener {
            this.tv_filters_errors.visibility = View.GONE
            filterType = FilterType.ASSIGNEES
            toggleListsVisibility(true)
            this.tv_filter_type.text = getString(R.string.assignees)
            if (assignees != null)
                this.adapter.submitList(assignees)
            else {
                this.adapter.submitList(listOf())
                viewModel.getAdmins()
            }
            this.tv_filter_type.visibility = View.VISIBLE
            this.container_search_tags.visibility = View.GONE
        }

        // Only the remotely fetched categories are retried; for status and priority a tap does
        // nothing.
        this.tv_filters_errors.setOnClickListener {
            when (filterType) {
                FilterType.ASSIGNEES -> viewModel.getAdmins()
                FilterType.TAGS -> viewModel.getTags()
                else -> {
                }
            }
        }

        this.tv_filter_type.setOnClickListener {
            onClickFilterTypeBack()
        }

        this.et_search_tags.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(result: CharSequence?, start: Int, before: Int, count: Int) {
                // Matching uses a case-sensitive contains, so the query "ui" keeps a tag titled
                // "ui-kit" but drops "UI".
                if (tags != null) {
                    // Only tags with a title are matched; the add-tag placeholder is skipped.
                    adapter.submitList(tags?.filter { (it as? Tag)?.title?.contains(result.toString()) ?: false })
                }
            }
        })

        this.iv_close_search.setOnClickListener {
            this.tv_filter_type.visibility = View.VISIBLE
            this.container_search_tags.visibility = View.GONE
            this.et_search_tags.hideKeyboard()
            // Clearing the text fires onTextChanged with an empty query, which shows every Tag but
            // drops the placeholder; the next line resubmits the full list so the placeholder
            // comes back.
            this.et_search_tags.text?.clear()
            this.adapter.submitList(this.tags)
        }

        this.iv_back.setOnClickListener {
            onClickFilterTypeBack()
            this.et_search_tags.hideKeyboard()
            this.et_search_tags.text?.clear()
        }

    }


    open fun observeOnVM() {
        viewModel.dataLoading.observe(this, Observer {
            // Any change in loading state hides a stale error message.
            this.tv_filters_errors.visibility = View.INVISIBLE
            if (it)
                this.progress_filters.visibility = View.VISIBLE
            else
                this.progress_filters.visibility = View.INVISIBLE
        })

        viewModel.assignees.observe(this, Observer {
            // The fetched assignees are cached, so reopening this category skips the fetch.
            this.tv_filters_errors.visibility = View.INVISIBLE
            assignees = it
            adapter.submitList(it)
        })

        viewModel.tags.observe(this, Observer {
            this.tv_filters_errors.visibility = View.INVISIBLE
            // The add-tag dialog gets the list without the placeholder; the placeholder is
            // inserted only into the mutable copy made on the next line.
            addTagDialog.tags = it
            tags = it.toMutableList<Any>()
            tags?.add(0, "Placeholder for add tag")
            adapter.submitList(tags)
        })

        viewModel.errors.observe(this, Observer {
            this.tv_filters_errors.visibility = View.VISIBLE
            // The emitted value is used as a string resource id; the error text becomes that
            // message, a newline, and then the retry hint.
            this.tv_filters_errors.text = getString(it)
            this.tv_filters_errors.append("\n")
            this.tv_filters_errors.append(getString(R.string.tap_to_retry))
        })

        viewModel.tagEdited.observe(this, Observer {
           editDialog?.dismiss()
            Toast.makeText(requireContext(), getString(R.string.tag_edited), Toast.LENGTH_SHORT).show()
        })
    }

    /**
     * With true, the category rows are hidden and the option lists are shown; with false, the
     * reverse.
     */
    private fun toggleListsVisibility(visible: Boolean) {
        if (visible) {
            this.filters_container.visibility = View.INVISIBLE
            this.container_filter_lists.visibility = View.VISIBLE
        } else {
            this.filters_container.visibility = View.VISIBLE
            this.container_filter_lists.visibility = View.INVISIBLE
        }
    }

    open fun onClickFilterTypeBack() {
        // The view model's cancel is called before the sheet returns to the category menu; the
        // rows are then re-tinted.
        this.viewModel.cancel()
        toggleListsVisibility(false)
        adjustRowsTint()
    }

    /**
     * Called once during setup and again on every return to the category menu.
     */
    abstract fun adjustRowsTint()

}
