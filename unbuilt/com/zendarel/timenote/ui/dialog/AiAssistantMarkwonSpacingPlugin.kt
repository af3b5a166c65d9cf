package com.zendarel.timenote.ui.dialog

import android.content.Context
import xh.a_2
import yh.a_2.a_3

/** Markwon theme settings for the AI result display. */
internal class AiAssistantMarkwonSpacingPlugin(private val context: Context) : a_2() {
    override fun k(builder: a_3) {
        val metrics = context.resources.displayMetrics
        val density = metrics.density
        // This is 4 dp in pixels, truncated; at density 2.75 it is 11.
        builder.N(0).C((4 * density).toInt())
    }
}
