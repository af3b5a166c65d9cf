/*
 * One-shot listener that unregisters the main activity from the skin manager when the watched view
 * is detached from its window.
 */
package com.zendarel.timenote

import android.view.View
import skin.SkinManager

class OnDetachListener(
    private val view: View,
    private val activity: MainActivity,
) : View.OnAttachStateChangeListener {
    override fun onViewDetachedFromWindow(v: View) {
        view.removeOnAttachStateChangeListener(this)
        SkinManager.getInstance().unregister(activity)
    }

    override fun onViewAttachedToWindow(v: View) = Unit
}
