/*
 * Renders Markdown source into styled text inside a NoteEditText for preview. The source first
 * passes through MarkdownCompatibilityNormalizer.
 */
package com.zendarel.timenote.ui.note.component

import io.noties.markwon.Markwon
import io.noties.markwon.SoftBreakAddsNewLinePlugin
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.ext.tasklist.TaskListPlugin
import io.noties.markwon.html.HtmlPlugin

/**
 * Markdown 原文与显示用 span 之间的转换: 预览时把原文（先经 MarkdownCompatibilityNormalizer 规整）
 * 渲染成带样式的文字, 标题、粗体、斜体、删除线、下划线、引用、列表、待办、代码、链接、表格的标记不再显示。
 */
object MarkdownSpanCodec {

    /** 渲染后的文字放进编辑框, 字号随编辑框; 经 Markwon 放入, 表格插件在放入后给各行排版 */
    fun renderMarkdown(markdown: String, editor: NoteEditText) {
        val context = editor.context
        // A new Markwon instance with soft-break, strikethrough, task-list, table and HTML support
        // is built on every call.
        val markwon = Markwon.builder(context)
            .usePlugin(SoftBreakAddsNewLinePlugin.create())
            .usePlugin(StrikethroughPlugin.create())
            .usePlugin(TaskListPlugin.create(context))
            .usePlugin(TablePlugin.create(context))
            .usePlugin(HtmlPlugin.create())
            .build()
        // The text is set on the editor itself, so its text watchers see it like any other change.
        markwon.setMarkdown(editor, MarkdownCompatibilityNormalizer.normalize(markdown))
    }
}
