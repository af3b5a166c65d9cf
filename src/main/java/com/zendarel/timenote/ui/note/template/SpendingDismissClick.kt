/*
 * Click handler whose only action is dismissing the spending icon selector.
 */
package com.zendarel.timenote.ui.note.template

import android.view.View

class SpendingDismissClick(
    val selector: ChargeAccountTemplate.SpendingIconSelector
): (View) -> Unit {
    override fun invoke(it: View) {
        selector.dismiss()
    }
}
