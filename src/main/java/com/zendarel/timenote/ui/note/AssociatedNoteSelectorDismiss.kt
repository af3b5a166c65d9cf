/*
 * Click handler that closes the associated-note selector and ignores which view was clicked.
 */
package com.zendarel.timenote.ui.note

import android.view.View

class AssociatedNoteSelectorDismiss(
    private val selector: NoteEditFragment.AssociatedNoteSelector
) : Function1<View, Unit> {
    override fun invoke(it: View) = selector.dismiss()
}
