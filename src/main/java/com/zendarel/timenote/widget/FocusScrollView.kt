/*
 * A scroll container that stops scrolling to a focused child once the user has dragged it. A
 * finger move sets isUserScrollActive, and after that the focus-scroll delta is always zero.
 */
package com.zendarel.timenote.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * 编辑页的滚动容器：用户手指滚动时记下 isUserScrollActive，此时子视图获得焦点不自动滚动
 */
class FocusScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NestedScrollView(context, attrs) {

    /**
     * Set to true only here. Resetting it to false is up to callers; until then focus scrolling
     * stays off.
     */
    var isUserScrollActive = false

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_MOVE) {
            // Only a move counts as a drag; a plain tap leaves the flag unchanged.
            isUserScrollActive = true
        }
        return super.onTouchEvent(ev)
    }

    override fun computeScrollDeltaToGetChildRectOnScreen(rect: Rect?): Int {
        if (isUserScrollActive) return 0
        return super.computeScrollDeltaToGetChildRectOnScreen(rect)
    }
}
