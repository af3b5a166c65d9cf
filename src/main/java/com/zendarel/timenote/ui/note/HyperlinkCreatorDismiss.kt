/*
 * Click handler that closes the hyperlink creator dialog without reading or clearing its inputs.
 */
package com.zendarel.timenote.ui.note

import android.view.View

class HyperlinkCreatorDismiss(
    private val creator: NoteEditFragment.HyperlinkCreator
) : Function1<View, Unit> {
    override fun invoke(it: View) = creator.dismiss()
}
