/*
 * Click handler that closes the hyperlink creator without submitting the typed fields.
 */
package com.zendarel.timenote.ui.note

import android.view.View

private class HyperlinkCreatorDismissClick(
    private val creator: NoteEditFragment.HyperlinkCreator
) : (View) -> Unit {
    override fun invoke(v: View) {
        creator.dismiss()
    }

}
