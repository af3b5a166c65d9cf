/*
 * Wraps a Context as a zero-argument function that returns the touch slop in pixels, scaled for
 * the device and read from ViewConfiguration on each call.
 */
package com.zendarel.timenote.ui.note.component

import android.content.Context
import android.view.ViewConfiguration

import kotlin.jvm.internal.Lambda

internal class ScaledTouchSlopLambda(private val context: Context) : Lambda<Int>(0), () -> Int {
    override fun invoke() = ViewConfiguration.get(context).scaledTouchSlop
}
