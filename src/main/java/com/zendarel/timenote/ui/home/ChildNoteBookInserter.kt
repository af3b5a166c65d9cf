/*
 * Returns the given folder group row as a separator between a placeholder and either the list end
 * or a date row, at most once per instance.
 */
package com.zendarel.timenote.ui.home

import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.data.NoteType

/**
 * 子笔记本分组插入器，在占位项之后只插入一次`childNoteBook`
 */
class ChildNoteBookInserter(private val childNoteBook: NoteModel?) {
    /**
     * Set on the first match.
     */
    private var inserted = false

    suspend fun insert(noteModel: NoteModel?, noteModel2: NoteModel?): NoteModel? {
        return if (!inserted &&
            noteModel?.type == NoteType.PLACEHOLDER &&
            (noteModel2 == null || noteModel2.type == NoteType.DATE)
        ) {
            inserted = true
            childNoteBook
        } else null
    }
}
