/*
 * Shows a bottom sheet where the user types a reply and sends it through a listener that the
 * hosting context must implement. onAttach binds that listener, and the views wired in
 * onViewCreated call it with the typed text. The host then answers by calling setReplyResult,
 * which shows success or failure in the result text view. On success the sheet closes itself after
 * 1.5 seconds. On failure, tapping the result text sends the field's text again. Every close is
 * reported back to the host through onDismiss.
 */
package com.cyrivik.dashboard.ui.main.bottomsheets

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.cyrivik.dashboard.R

class BottomSheetReply: BottomSheetDialogFragment() {
    companion object {
        val TAG: String = BottomSheetDialogFragment::class.java.simpleName
    }

    interface ReplySheetInteractionsListener{
        fun onClickSend(message:String)
        fun onDismiss()
    }

    /**
     * Set in onAttach, so reading it before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    lateinit var interactionsListener: ReplySheetInteractionsListener


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host context that does not implement the interface makes attachment fail right away
        // with IllegalArgumentException.
        interactionsListener = context as? ReplySheetInteractionsListener
            ?: throw IllegalArgumentException("Activity must implement ReplySheetInteractionsListener")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_reply, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextInputEditText>(R.id.message_et).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
               val btnSend =  requireView().findViewById<MaterialButton>(R.id.send_btn)
                // Example: clearing the field makes s empty, which disables the button, and typing
                // one character enables it again. Text made only of spaces still counts as text.
                btnSend.isEnabled = !(s == null || s.isEmpty())
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        // Reads the field when the click happens, so the host gets exactly what is shown at that
        // moment.
        requireView().findViewById<MaterialButton>(R.id.send_btn).setOnClickListener { interactionsListener.onClickSend(requireView().findViewById<TextInputEditText>(R.id.message_et).text.toString()) }

        requireView().findViewById<MaterialButton>(R.id.cancel_btn).setOnClickListener { dismiss() }

        // The result text works as a retry control that resends the current field text.
        // setReplyResult(true) removes this listener, so only the failure state keeps it.
        requireView().findViewById<AppCompatTextView>(R.id.tv_send_result).setOnClickListener { interactionsListener.onClickSend(requireView().findViewById<TextInputEditText>(R.id.message_et).text.toString()) }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after super, so the host hears of every close, including the cancel button and the
        // delayed close after a successful send.
        interactionsListener.onDismiss()
    }

    /**
     * Called by the host after a send attempt. The view must still exist, because requireView
     * throws IllegalStateException once it is gone.
     */
    fun setReplyResult(result:Boolean){
            requireView().findViewById<AppCompatTextView>(R.id.tv_send_result).visibility = View.VISIBLE
        if (result){
            requireView().findViewById<AppCompatTextView>(R.id.tv_send_result).setTextColor(ContextCompat.getColor(requireContext(),R.color.ticket_closed))
            requireView().findViewById<AppCompatTextView>(R.id.tv_send_result).text =getString(R.string.reply_sent)
            // The sent reply is not sent again from the result text.
            requireView().findViewById<AppCompatTextView>(R.id.tv_send_result).setOnClickListener(null)
            //dismiss after the result text has been shown for 1.5 seconds
            Handler().postDelayed({
                dismiss()
                                  }, 1500)
        }else{
            requireView().findViewById<AppCompatTextView>(R.id.tv_send_result).setTextColor(ContextCompat.getColor(requireContext(),R.color.ticket_new))
            // The error string is parsed as HTML so its markup shows as styled text. The retry
            // listener from onViewCreated stays in place here.
            requireView().findViewById<AppCompatTextView>(R.id.tv_send_result).text = Html.fromHtml(getString(R.string.error_sending_message))
        }

    }
}
