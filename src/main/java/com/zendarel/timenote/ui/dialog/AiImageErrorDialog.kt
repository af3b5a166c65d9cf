/*
 * Shows a centered, non-cancelable error dialog with a caller-supplied title and message and two
 * actions, cancel and reselect. Each button dismisses the dialog first and then runs its callback.
 * onCancel defaults to an empty lambda, so by default cancel only closes the dialog.
 */
package com.zendarel.timenote.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zendarel.base.ext.setClickListener
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogAiImageErrorBinding

class AiImageErrorDialog(
    context: Context,
    private val title: String,
    private val message: String,
    private val onReselect: () -> Unit,
    private val onCancel: () -> Unit = {}
) : Dialog(context, R.style.commonDialog) {

    private lateinit var binding: DialogAiImageErrorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogAiImageErrorBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        // Disables dismissal by back press or outside tap, so onCancel runs only from the cancel
        // button.
        setCancelable(false)
        window?.setGravity(Gravity.CENTER)
        window?.attributes?.apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        binding.tvTitle.text = title
        binding.tvMessage.text = message
        binding.btnCancel.setClickListener {
            dismiss()
            onCancel()
        }
        binding.btnReselect.setClickListener {
            // dismiss runs before onReselect, so the dialog is already closing when the callback
            // starts.
            dismiss()
            onReselect()
        }
    }
}
