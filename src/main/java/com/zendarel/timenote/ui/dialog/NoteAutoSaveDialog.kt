/*
 * Non-cancelable, centered notice with a single OK button that closes it. Because
 * setCancelable(false) is set, back presses and outside taps do not dismiss it. The window width
 * is derived from the screen width at creation time.
 */
package com.zendarel.timenote.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.screenWidth
import com.zendarel.base.ext.dpToPx
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogAutoSaveBinding

class NoteAutoSaveDialog(context: Context) : Dialog(context, R.style.commonDialog) {

    private var callBack: ((Boolean) -> Unit)? = null
    private lateinit var binding: DialogAutoSaveBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogAutoSaveBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        setCancelable(false)
        window?.setGravity(Gravity.CENTER)
        val lp = window?.attributes
        lp?.let {
            // The width is the screen width less 70f.dpToPx(); if that yields 210 on a 1080 px
            // screen, the dialog is 870 px wide.
            it.width = context.screenWidth() - 70f.dpToPx()
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        binding.okButton.setClickListener {
            this@NoteAutoSaveDialog.dismiss()
        }
    }
}
