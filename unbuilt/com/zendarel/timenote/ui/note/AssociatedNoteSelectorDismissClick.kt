/*
 * Click handler that only dismisses the associated-note selector, ignoring the view.
 */
package com.zendarel.timenote.ui.note

import android.view.View

private class AssociatedNoteSelectorDismissClick(
    private val selector: NoteEditFragment.AssociatedNoteSelector
) : (View) -> Unit {
    override fun invoke(v: View) {
        selector.dismiss()
    }
}
