/*
 * Presents a dialog where the user either toggles existing tags in a list or types a new tag name,
 * with the list filtered live by the typed text. onCreate inflates the layout and wires the
 * buttons, list and text field once, and onStart resets the result fields each time the dialog is
 * shown. Taps on list rows toggle ids in selectedTagsIds through the adapter's callback. The add
 * button closes the dialog only when an id is selected or some text was typed.
 */
package com.cyrivik.dashboard.utils.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.data.repository.filters.model.Tag
import com.cyrivik.dashboard.ui.main.bottomsheets.FiltersAdapter

import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

/**
 * The caller sets tags before show(), because setup() reads them once in onCreate. After dismiss,
 * the caller reads selectedTagsIds or newTag; both are cleared at each show(), so a close reports
 * only what was picked or typed in that opening.
 */
class AddTagsDialog(context: Context) : Dialog(context), KoinComponent {

    /**
     * Resolved lazily from Koin on first access, which happens in setup(); setup also replaces the
     * adapter's onClickFilter callback.
     */
    val adapter: FiltersAdapter by inject()
    var tags: List<Tag> = emptyList()
    var selectedTagsIds: MutableList<Int> = mutableListOf()
    var newTag = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_add_tag)
        // A transparent window background means only the layout's own drawn background is visible,
        // not the default dialog frame.
        this.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setup()
    }

    override fun onStart() {
        super.onStart()
        selectedTagsIds.clear()
        newTag = ""
    }

    private fun setup() {
        findViewById<MaterialButton>(R.id.btn_add_tag).setOnClickListener {
            // Selected ids take priority: with any id picked, the typed text is ignored and newTag
            // stays empty. With none picked, empty text sets an error and keeps the dialog open.
            // For example, typing "urgent" with nothing picked stores "urgent" in newTag and
            // closes the dialog.
            if (selectedTagsIds.isEmpty()) {
                if (findViewById<TextInputEditText>(R.id.et_add_tag).text?.isEmpty() == true) {
                    findViewById<TextInputEditText>(R.id.et_add_tag).error = context.getString(R.string.empty_tag)
                } else {
                    newTag = "${findViewById<TextInputEditText>(R.id.et_add_tag).text}"
                    dismiss()
                }
            } else
                dismiss()
        }

        findViewById<MaterialButton>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }

        findViewById<RecyclerView>(R.id.rv_tags).apply {
            adapter = this@AddTagsDialog.adapter
            layoutManager = LinearLayoutManager(this.context)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
        // The full tag list is shown first; later filtering submits subsets to this same adapter.
        adapter.submitList(tags)
        // Toggles the clicked id, so tapping a row twice leaves it unselected and this path never
        // adds duplicates.
        adapter.onClickFilter = {
            if (selectedTagsIds.contains(it)) {
                selectedTagsIds.remove(it)
            } else
                selectedTagsIds.add(it)
        }

        findViewById<TextInputEditText>(R.id.et_add_tag).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Matching is a case-sensitive substring test on the title, so "bu" does not match
                // "Bug". An emptied field or a query with no match hides the list and shows the
                // no-tags container. When nothing matches, the adapter keeps its previous list
                // behind the hidden container.
                if (s != null && s.isNotEmpty()) {
                    // A tag without a title aborts the whole filtering pass
                    val filteredTags = tags.filter {
                        it.title?.contains(s) ?: return
                    }
                    if (filteredTags.isEmpty()) {
                        findViewById<FrameLayout>(R.id.container_tags).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.container_no_tags).visibility = View.VISIBLE
                    } else {
                        adapter.submitList(filteredTags)
                        findViewById<FrameLayout>(R.id.container_tags).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.container_no_tags).visibility = View.GONE
                    }
                } else {
                    findViewById<FrameLayout>(R.id.container_tags).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.container_no_tags).visibility = View.VISIBLE
                }
            }

        })
    }
}
