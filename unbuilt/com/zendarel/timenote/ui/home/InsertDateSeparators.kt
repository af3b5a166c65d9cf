/*
 * Decides whether a date header goes between two adjacent notes. It returns a DATE NoteModel
 * labelled with the lower note's formatted sortTime, or null for no header. The branches cover an
 * AI draft at the top or under the placeholder, the placeholder while draft tasks exist, and year
 * changes or the end of the pinned section.
 */
package com.zendarel.timenote.ui.home

import com.zendarel.base.ext.debugTagged
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.data.NoteType
import com.zendarel.timenote.repository.DocumentNoteRepository
import util.date.DateUtil

internal suspend fun insertDateSeparators(
    noteModel: NoteModel?,
    nextNoteModel: NoteModel?,
    hasDraftTasks: Boolean,
    lastDraftTimeMillis: Long
): NoteModel? {
    debugTagged("postOfData insertSeparators", "noteModel:$noteModel")
    debugTagged("postOfData insertSeparators", "noteModel2:$nextNoteModel")
    val isContentAiDraft =
        nextNoteModel?.type == NoteType.AI_VOICE_DRAFT ||
                nextNoteModel?.type == NoteType.AI_FILE_DRAFT ||
                nextNoteModel?.type == NoteType.AI_IMAGE_DRAFT
    // With nothing above it, an AI draft always gets a header for its own date; a missing sortTime
    // is formatted as 0.
    if (noteModel == null && isContentAiDraft) {
        val date =
            DocumentNoteRepository.formatDate(nextNoteModel?.sortTime ?: 0)
        return NoteModel(date, NoteType.DATE, date)

    } else if (noteModel?.type == NoteType.PLACEHOLDER && isContentAiDraft) {
        val date =
            DocumentNoteRepository.formatDate(nextNoteModel?.sortTime ?: 0)
        return NoteModel(date, NoteType.DATE, date)

    } else if (hasDraftTasks && noteModel?.type == NoteType.PLACEHOLDER) {
        val taskTime = lastDraftTimeMillis
        val currentTime = nextNoteModel?.sortTime ?: 0
        // No header when nothing follows the placeholder, when another placeholder follows, or
        // when the next note is pinned.
        if (nextNoteModel == null || nextNoteModel.type == NoteType.PLACEHOLDER || nextNoteModel.isTop) {
            return null
        }
        val taskDate = DocumentNoteRepository.formatDate(taskTime)
        val nextDate = DocumentNoteRepository.formatDate(currentTime)
        // For example, a draft from today followed by a note from yesterday gets a header with
        // yesterday's date, while two notes on the same date get none.
        if (taskDate != nextDate) {
            return NoteModel(nextDate, NoteType.DATE, nextDate)
        }
        return null
    } else {
        val thisDraftText = nextNoteModel?.sortTime ?: 0L
        val thisYear = DateUtil.getYear(noteModel?.sortTime ?: 0L)
        val nextYear = DateUtil.getYear(thisDraftText)
        // Shows a header when the year changes into an unpinned note, when the pinned block ends
        // inside the same year, or after a placeholder. For example, a 2023 note followed by an
        // unpinned 2022 note gets a header.
        return if (nextNoteModel != null && nextNoteModel.type != NoteType.PLACEHOLDER
            && (thisYear != nextYear && !nextNoteModel.isTop
                    || thisYear == nextYear && noteModel?.isTop == true && !nextNoteModel.isTop)
            || noteModel?.type == NoteType.PLACEHOLDER && nextNoteModel != null
        ) {
            val thisDate = DocumentNoteRepository.formatDate(thisDraftText)
            debugTagged("insertSeparators", "date:${thisDate.hashCode()}")
            NoteModel(
                thisDate,
                NoteType.DATE,
                thisDate
            )
        } else {
            null
        }
    }
}
