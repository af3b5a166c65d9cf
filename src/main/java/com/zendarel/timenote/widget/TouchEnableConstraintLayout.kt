/*
 * A ConstraintLayout that, while touchEnable is false, takes every touch event itself so its
 * children receive none.
 */
package com.zendarel.timenote.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * touchEnable 为 false 时拦下所有触摸，子视图收不到（只读时用）
 */
class TouchEnableConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    var touchEnable = true

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // When disabled, intercepting sends children a cancel and routes later events to this
        // layout.
        return !touchEnable || super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // When disabled, events are consumed here and not acted on.
        return !touchEnable || super.onTouchEvent(event)
    }
}
