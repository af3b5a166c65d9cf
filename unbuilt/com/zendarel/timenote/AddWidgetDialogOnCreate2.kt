package com.zendarel.timenote

import android.view.View

/**
 * Click handler that only dismisses the dialog, whatever view was clicked.
 */
internal class AddWidgetDialogOnCreate2(
    private val dialog: MainActivity.AddWidgetDialog,
) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
    }
}
