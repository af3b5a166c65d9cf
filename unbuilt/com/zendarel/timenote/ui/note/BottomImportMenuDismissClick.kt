/*
 * Click handler that closes the import menu without starting any action.
 */
package com.zendarel.timenote.ui.note

import android.view.View

private class BottomImportMenuDismissClick(
    private val menu: NoteEditFragment.BottomImportMenu
) : (View) -> Unit {
    override fun invoke(v: View) {
        menu.dismiss()
    }
}
