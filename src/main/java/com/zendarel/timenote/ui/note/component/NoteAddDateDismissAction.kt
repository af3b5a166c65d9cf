/*
 * Click handler that only dismisses the given date dialog and inserts nothing into the note.
 */
package com.zendarel.timenote.ui.note.component

import android.view.View

/** 关闭对话框 */
internal class NoteAddDateDismissAction(
    private val dialog: RichToolContainer.NoteAddDateDialog
) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
    }
}
