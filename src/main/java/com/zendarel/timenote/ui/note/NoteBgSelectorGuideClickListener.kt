/*
 * Hides the selector's guide view when tapped, using the setInvisible extension from the base
 * module.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import com.zendarel.base.ext.setInvisible

internal class NoteBgSelectorGuideClickListener(private val selector: NoteBgSelector) :
    (View) -> Unit {
    override fun invoke(it: View) {
        selector.binding.guideView.setInvisible()
    }
}
