/*
 * Reacts to a tap on an AI assistant action button by either copying the result to the clipboard
 * or handing it to the dialog's action handler.
 */
package com.zendarel.timenote.ui.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import com.zendarel.base.ext.showToast

internal class ActionButtonClickListener(
        private val btn: AiAssistantActionButton,
        private val dialog: AiAssistantDialog,
        private val mode: AiResultMode,
        private val result: String,
) : (View) -> Unit {
    override fun invoke(it: View) {
        // A non-null copyToast marks a copy button, which records a copy rather than an action and
        // leaves the dialog open.
        if (btn.copyToast != null) {
            dialog.recordCopy(mode)
            val clipboards = dialog.context.getSystemService("clipboard") as ClipboardManager
            val clip = ClipData.newPlainText("ai_result", result)
            clipboards.setPrimaryClip(clip)
            dialog.context.showToast(btn.copyToast)
        } else {
            dialog.recordAction(btn.type, mode)
            dialog.dismiss()
            dialog.actionHandler().invoke(btn.type, result, mode)
        }
    }
}
