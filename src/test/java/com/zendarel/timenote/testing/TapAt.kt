package com.zendarel.timenote.testing

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A finger's tap at ([x], [y]) of [view], held [held] ms, given to its window: the view drawn on top there gets it. */
fun tapAt(view: View, x: Float, y: Float, held: Long = 50) {
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val t = SystemClock.uptimeMillis()
    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + held, it, at[0] + x, at[1] + y, 0))
        ShadowLooper.idleMainLooper(held, TimeUnit.MILLISECONDS)
    }
    ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
}
