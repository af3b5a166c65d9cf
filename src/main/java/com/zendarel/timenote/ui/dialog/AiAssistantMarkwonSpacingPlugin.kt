/*
 * Tunes Markwon's theme for the AI result text: headings get no break line, and block-quote bars
 * get a fixed dp width.
 */
package com.zendarel.timenote.ui.dialog

import android.content.Context
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.core.MarkwonTheme

/** Markwon theme settings for the AI result display. */
internal class AiAssistantMarkwonSpacingPlugin(private val context: Context) : AbstractMarkwonPlugin() {
    override fun configureTheme(builder: MarkwonTheme.Builder) {
        val metrics = context.resources.displayMetrics
        val density = metrics.density
        // The width is 4 dp in pixels, truncated: a density of 2.625 gives 10.5, so 10.
        builder.headingBreakHeight(0).blockQuoteWidth((4 * density).toInt())
    }
}
