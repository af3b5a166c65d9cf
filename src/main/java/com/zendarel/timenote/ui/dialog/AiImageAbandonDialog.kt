/*
 * Shows a centered, non-cancelable confirmation dialog whose texts, button style and callbacks all
 * come from the constructor. onCreate inflates the layout, sizes the window to its content and
 * fills the views. It then wires both buttons so that each one dismisses the dialog before running
 * its callback.
 */
package com.zendarel.timenote.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.zendarel.base.ext.setClickListener
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogAiImageAbandonBinding

/**
 * dangerous switches the confirm button to a red background with white text instead of orange with
 * black2 text. When onCancel is null, the cancel button only dismisses the dialog.
 */
class AiImageAbandonDialog(
    context: Context,
    private val onConfirm: () -> Unit,
    private val onCancel: (() -> Unit)? = null,
    private val title: CharSequence = "确认放弃本次操作？",
    private val message: CharSequence = "点击放弃将不会保留本次操作",
    private val cancelText: CharSequence = "取消",
    private val confirmText: CharSequence = "确认",
    private val dangerous: Boolean = false
) : Dialog(context, R.style.commonDialog) {

    private lateinit var binding: DialogAiImageAbandonBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogAiImageAbandonBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        // Back presses and outside taps cannot close the dialog, so the two buttons are the only
        // way out.
        setCancelable(false)
        window?.setGravity(Gravity.CENTER)
        window?.attributes?.apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        binding.tvTitle.text = title
        binding.tvMessage.text = message
        // A blank message, including one made only of spaces, hides the message view instead of
        // leaving an empty gap.
        binding.tvMessage.visibility = if (message.isBlank()) View.GONE else View.VISIBLE
        binding.btnCancel.text = cancelText
        binding.btnConfirm.text = confirmText
        binding.btnConfirm.setBackgroundResource(
            if (dangerous) R.drawable.bg_red_radius_99 else R.drawable.bg_orange_radius_99
        )
        binding.btnConfirm.setTextColor(
            ContextCompat.getColor(
                context,
                if (dangerous) android.R.color.white else R.color.black2
            )
        )

        binding.btnCancel.setClickListener {
            dismiss()
            onCancel?.invoke()
        }
        binding.btnConfirm.setClickListener {
            dismiss()
            onConfirm()
        }
    }
}
