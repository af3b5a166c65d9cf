/*
 * Click handler that closes the widget-adding dialog it holds whenever the clicked view fires.
 */
package com.zendarel.timenote

import android.view.View
import com.zendarel.timenote.ui.widget.WidgetFragment

internal class AddWidgetDialogDismissClick(
    private val dialog: WidgetFragment.AddWidgetDialog,
) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
    }
}
