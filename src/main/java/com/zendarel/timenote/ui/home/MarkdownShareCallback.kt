/*
 * This ExportCallback serves Markdown notes: each export choice first loads the stored note by id
 * through the fragment's view model, then hands it to PDF or Markdown file sharing. PDF export
 * runs in the fragment's lifecycleScope, and the export call itself moves to Dispatchers.IO.
 */
package com.zendarel.timenote.ui.home

import androidx.lifecycle.lifecycleScope
import com.zendarel.database.entities.DocumentNote
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.ui.share.ExportCallback
import com.zendarel.timenote.ui.share.shareMarkdownFile
import com.zendarel.timenote.ui.share.shareMarkdownPdf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Markdown 笔记分享回调: 存下的正文导出成 PDF 或 Markdown 文件 */
internal class MarkdownShareCallback(
    private val model: NoteModel,
    private val fragment: NoteListFragment
) : ExportCallback {

    override fun onExportPdf(data: Any?) = withNote { note ->
        fragment.lifecycleScope.launch {
            shareMarkdownPdf(fragment.requireActivity()) {
                // The export receives the stored content, title, update time and id, not the list
                // model's values.
                withContext(Dispatchers.IO) { it.export(note.content, note.title, note.updateTime, note.id) }
            }
        }
    }

    override fun onExportMarkdown(data: Any?) = withNote { shareMarkdownFile(fragment.requireActivity(), it) }

    /** A note deleted meanwhile gives null and nothing is shared. */
    private fun withNote(block: (DocumentNote) -> Unit) {
        // The observer is tied to viewLifecycleOwner and is not removed after the first value, so
        // the block runs on every non-null emission while the view is alive.
        fragment.viewModel.getDocumentNoteDataByKey(model.noteId)
            .observe(fragment.viewLifecycleOwner) { note -> note?.let(block) }
    }
}
