/*
 * Builders for custom alert dialogs, each inflating a layout, wiring its buttons by view id and
 * showing it over a transparent window background so only the layout's own shape is visible. The
 * reply and tag dialogs are created before their listeners are set, so cancel can dismiss that
 * same instance, and they return it so callers keep a handle after it is shown. Save handlers pass
 * the entered text to the caller's callback and do not dismiss the dialog. The media dialog routes
 * a choice to the hosting activity with caller-supplied request codes.
 */
package com.cyrivik.dashboard.utils

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.WindowManager

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatTextView

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.ui.base.BaseActivity
import com.cyrivik.dashboard.utils.extensions.pickImage
import com.cyrivik.dashboard.utils.extensions.pickVideo

/**
 * The dialog has no buttons or handlers of its own; it only displays viewRes, and the transparent
 * background is set after show.
 */
fun showDialogWithView(context: Context, @LayoutRes viewRes: Int) {
    AlertDialog.Builder(context).apply {
        LayoutInflater.from(context).inflate(viewRes, null, false).also { root -> setView(root) }
    }.create().apply {
        show()
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }
}

/**
 * A given title and description prefill the fields, so the same dialog can edit an existing reply
 * as well as add one.
 */
fun showAddReplyDialog(
    context: Context,
    onSave: (title: String, description: String) -> Unit,
    currentTitle: String? = null,
    currentDescription: String? = null
): Dialog {
    return AlertDialog.Builder(context).run {
        LayoutInflater.from(context).inflate(R.layout.dialog_add_reply, null, false).let { root ->
            setView(root)
            val addDialog = create()

            currentTitle?.let { root.findViewById<TextInputEditText>(R.id.et_reply_title).setText(it) }
            currentDescription?.let { root.findViewById<TextInputEditText>(R.id.et_reply_content).setText(it) }

            root.findViewById<MaterialButton>(R.id.btn_save).setOnClickListener {
                val title = root.findViewById<TextInputEditText>(R.id.et_reply_title)
                val description = root.findViewById<TextInputEditText>(R.id.et_reply_content)
                // text may be null, so each check is compared with true: a null text counts as not
                // empty and passes.
                val isTitleEmpty = title.text?.isEmpty()
                val isDescriptionEmpty = description.text?.isEmpty()
                // Only the first failing field gets an error, title before description; whitespace
                // alone counts as content, and the dialog stays open after onSave.
                when {
                    isTitleEmpty == true -> title.error = context.getString(R.string.empty_title)
                    isDescriptionEmpty == true -> description.error = context.getString(R.string.empty_content)
                    else -> onSave(title.text.toString(), description.text.toString())
                }
            }

            root.findViewById<MaterialButton>(R.id.btn_cancel).setOnClickListener {
                addDialog.dismiss()
            }

            addDialog.apply {
                show()
                // Focus goes to the title once shown, and the soft input mode asks for the
                // keyboard to be visible when the window appears.
                root.findViewById<TextInputEditText>(R.id.et_reply_title).requestFocus()
                window?.apply {
                    setBackgroundDrawableResource(android.R.color.transparent)
                    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                }
            }
        }
    }
}

/**
 * Nothing is returned, so this dialog closes only through a choice or the normal cancel behaviour
 * of an AlertDialog.
 */
fun showMediaTypeDialog(context: Context, imageRequestCode: Int, videoRequestCode: Int) {
    AlertDialog.Builder(context, R.style.DialogTheme).apply {
        LayoutInflater.from(context).inflate(R.layout.dialog_media_type, null, false).also { root ->
            setView(root)
            create().also { dialog ->
                root.findViewById<AppCompatTextView>(R.id.tv_select_image).setOnClickListener {
                    (context as? BaseActivity)?.pickImage(imageRequestCode)
                    dialog.dismiss()
                }
                root.findViewById<AppCompatTextView>(R.id.tv_select_video).setOnClickListener {
                    (context as? BaseActivity)?.pickVideo(videoRequestCode)
                    dialog.dismiss()
                }
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.show()
            }
        }
    }
}

fun showEditTagDialog(
    context: Context,
    title: String,
    onSave: (tag: String) -> Unit
): Dialog {
    return AlertDialog.Builder(context, R.style.DialogTheme).run {
        LayoutInflater.from(context).inflate(R.layout.dialog_edit_tag, null, false).let { root ->
            setView(root)
            val editTagDialog = create()
            // title prefills the field, so saving without edits passes the same text back; an
            // empty tag is not rejected here.
            root.findViewById<TextInputEditText>(R.id.et_edit_tag).setText(title)
            root.findViewById<MaterialButton>(R.id.btn_save_tag).setOnClickListener {
                val tag = root.findViewById<TextInputEditText>(R.id.et_edit_tag)
                onSave(tag.text.toString())
            }
            root.findViewById<MaterialButton>(R.id.btn_cancel).setOnClickListener {
                editTagDialog.dismiss()
            }
            editTagDialog.apply {
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                show()
            }
        }
    }
}
