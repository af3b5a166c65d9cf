/*
 * Opens the AI assistant on the note's current body and writes its result back into the editor.
 */
package com.zendarel.timenote.ui.note

import com.zendarel.timenote.ui.dialog.AiAssistantDialog
import com.zendarel.timenote.ui.dialog.AiAssistantDialog.ActionType
import com.zendarel.timenote.ui.dialog.AiAssistantMarkwonFactory
import com.zendarel.timenote.ui.dialog.AiResultMode

/**
 * 编辑页的 AI 按钮（富文本笔记 btnAiAssistant, Markdown 笔记 btnMarkdownAiAssistant）: AI 助手润色当前正文,
 * 结果替换正文或接在文末。Markdown 笔记放原文（带 AI 标识）, 富文本笔记放渲染后的文字;
 * 写入是正文的一次文字改动, 撤销一下就回到原文。
 */
internal fun NoteEditFragment.openAiAssistant(mode: AiResultMode) {
    // Nothing opens without a loaded note.
    val note = viewModel.currentNote ?: return
    val body = editBinding.richContent
    AiAssistantDialog(requireContext(), viewModel.documentNoteRepository, note.id, body.text?.toString() ?: "", mode) { type, result, resultMode ->
        val text = if (resultMode == AiResultMode.MARKDOWN) MarkdownAiGeneratedContentFormatter.appendAiMarker(result)
            else AiAssistantMarkwonFactory(requireContext()).invoke().toMarkdown(result).toString().trim()
        val editable = body.editableText
        // REPLACE swaps the whole body. APPEND adds a newline first unless the body is empty, so
        // "abc" plus "x" gives "abc\nx". COPY leaves the body alone and skips the steps below.
        when (type) {
            ActionType.REPLACE -> editable.replace(0, editable.length, text)
            ActionType.APPEND -> editable.append(if (editable.isEmpty()) text else "\n" + text)
            ActionType.COPY -> return@AiAssistantDialog
        }
        body.setSelection(editable.length)
        setContentModified(true)
    }.show()
}
