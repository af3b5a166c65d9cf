/*
 * Click handler that only dismisses the bottom import menu and does not call the fragment.
 */
package com.zendarel.timenote.ui.note

import android.view.View

class ImportMenuDismiss(
    private val menu: NoteEditFragment.BottomImportMenu
) : Function1<View, Unit> {
    override fun invoke(it: View) =
        menu.dismiss()
}
