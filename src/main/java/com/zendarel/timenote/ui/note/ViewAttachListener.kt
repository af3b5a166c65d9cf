/*
 * Resumes the fragment's icon animation once the watched view is attached to a window, removing
 * itself first so it runs a single time.
 */
package com.zendarel.timenote.ui.note

import android.view.View

class ViewAttachListener(
    private val attachView: View,
    private val fragment: AiRecognizeProgressFragment,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        attachView.removeOnAttachStateChangeListener(this)
        GeneratingIconHelper.run { fragment.binding.ivIcon.resumeAnimation() }
    }

    override fun onViewDetachedFromWindow(v: View) = Unit
}
