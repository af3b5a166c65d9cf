/*
 * Click handler that closes the date dialog, inserts the chosen text at the cursor and then calls
 * the container's onDateInserted callback.
 */
package com.zendarel.timenote.ui.note.component

import android.view.View
import android.widget.TextView

/** 关闭对话框并在光标处插入日期 */
internal class NoteAddDateInsertAction(
    private val dialog: RichToolContainer.NoteAddDateDialog,
    private val container: RichToolContainer,
    private val sourceText: TextView
) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
        // The insert point is the selection end, so the text goes after any selected range; if no
        // edit text is found, the insert is skipped.
        val start = container.findEditText()?.selectionEnd ?: 0
        container.findEditText()?.text?.insert(start, sourceText.text)
        container.onDateInserted?.invoke()
    }
}
