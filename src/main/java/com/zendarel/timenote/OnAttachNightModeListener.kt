/*
 * Applies the skin manager's night mode to the main activity, following the system night setting,
 * the first time the watched view is attached.
 */
package com.zendarel.timenote

import android.view.View
import com.zendarel.timenote.manager.NightMode
import skin.SkinManager

class OnAttachNightModeListener(
    private val view: View,
    private val activity: MainActivity,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        // Removing itself first makes this a one-shot hook.
        view.removeOnAttachStateChangeListener(this)
        SkinManager.getInstance().applyNightMode(activity, NightMode.isSystemNightActive())
    }

    override fun onViewDetachedFromWindow(v: View) {
    }
}
