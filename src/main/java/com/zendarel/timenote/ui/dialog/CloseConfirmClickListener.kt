/*
 * Closes the given dialog on any click, whichever view was tapped.
 */
package com.zendarel.timenote.ui.dialog

import android.view.View
import androidx.appcompat.app.AppCompatDialog

internal class CloseConfirmClickListener(private val dialog: AppCompatDialog) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
    }
}
