/*
 * Builds a new Markwon renderer on each invoke. It combines the dialog's spacing theme, Glide
 * image loading, soft breaks as new lines, strikethrough, task lists, auto-linking and inline
 * HTML. It then adds Prism4j code highlighting with the default theme.
 */
package com.zendarel.timenote.ui.dialog

import android.content.Context
import com.zendarel.timenote.MarkwonGrammarLocator
import io.noties.markwon.Markwon
import io.noties.markwon.SoftBreakAddsNewLinePlugin
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tasklist.TaskListPlugin
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.image.ImagesPlugin
import io.noties.markwon.image.glide.GlideImagesPlugin
import io.noties.markwon.linkify.LinkifyPlugin
import io.noties.markwon.syntax.Prism4jThemeDefault
import io.noties.markwon.syntax.SyntaxHighlightPlugin
import io.noties.prism4j.Prism4j

/** Creates the Markwon renderer used by the AI result dialog. */
internal class AiAssistantMarkwonFactory(private val context: Context) : () -> Markwon {
    /**
     * The constructor's Context is shared by the builder, the spacing plugin, Glide and the
     * task-list plugin.
     */
    override fun invoke(): Markwon {
        val builder = Markwon
                .builder(context)
                .usePlugin(AiAssistantMarkwonSpacingPlugin(context))
                .usePlugin(ImagesPlugin.create())
                .usePlugin(GlideImagesPlugin.create(context))
                .usePlugin(SoftBreakAddsNewLinePlugin.create())
                .usePlugin(StrikethroughPlugin.create())
                .usePlugin(TaskListPlugin.create(context))
                .usePlugin(LinkifyPlugin.create())
                .usePlugin(HtmlPlugin.create())
        // Code-block highlighting looks up grammars through MarkwonGrammarLocator and is added
        // after the other plugins.
        val prism4j = Prism4j(MarkwonGrammarLocator())
        builder.usePlugin(SyntaxHighlightPlugin.create(prism4j, Prism4jThemeDefault.create()))
        // Each call returns a separate instance, so any reuse across renders is up to the caller.
        return builder.build()
    }
}
