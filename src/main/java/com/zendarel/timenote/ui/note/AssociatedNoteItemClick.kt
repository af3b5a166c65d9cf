package com.zendarel.timenote.ui.note

import android.view.View
import com.zendarel.timenote.data.NoteModel

/**
 * @param note the note handed to the selector's selection callback
 */
internal class AssociatedNoteItemClick(
    private val selector: NoteEditFragment.AssociatedNoteSelector,
    private val note: NoteModel
) : (View) -> Unit {
    /**
     * Closes the selector first; if onNoteSelected is null, the click only dismisses.
     */
    override fun invoke(v: View) {
        selector.dismiss()
        selector.onNoteSelected?.invoke(note)
    }
}
