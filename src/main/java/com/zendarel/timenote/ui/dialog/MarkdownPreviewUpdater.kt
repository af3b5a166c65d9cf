/*
 * Fills the note editor with the given markdown when invoked, rendering it through
 * MarkdownSpanCodec.
 */
package com.zendarel.timenote.ui.dialog

import com.zendarel.timenote.ui.note.component.MarkdownSpanCodec
import com.zendarel.timenote.ui.note.component.NoteEditText

internal class MarkdownPreviewUpdater(
        private val editor: NoteEditText,
        private val markdown: String,
) : () -> Unit {
    override fun invoke() {
        // Empty markdown just clears the editor without going through the renderer.
        if (markdown.isEmpty()) editor.setText("")
        else MarkdownSpanCodec.renderMarkdown(markdown, editor)
    }
}
