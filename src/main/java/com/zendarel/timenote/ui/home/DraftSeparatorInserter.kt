/*
 * Decides, for each adjacent pair of paged items, whether a DATE row labelled with the formatted
 * sort time of the later item goes between them. The checks run in order: a draft at the list top,
 * a draft right after a placeholder, a note after a placeholder when drafts exist, and finally a
 * year change or the end of the pinned block. The first branch that returns wins.
 */
package com.zendarel.timenote.ui.home

import com.zendarel.base.ext.debugTagged
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.data.NoteType
import com.zendarel.timenote.repository.DocumentNoteRepository
import util.date.DateUtil

/**
 * 日期分割线插入器，在草稿分组及笔记之间插入“日期”分割线
 * @param hasDraftTasks 是否有草稿任务
 * @param lastDraftSortTime 最后一个草稿的排序时间
 */
class DraftSeparatorInserter(
    private val hasDraftTasks: Boolean,
    private val lastDraftSortTime: Long
) {
    suspend fun insert(noteModel: NoteModel?, noteModel2: NoteModel?): NoteModel? {
        debugTagged("postOfData insertSeparators", "noteModel:$noteModel")
        debugTagged("postOfData insertSeparators", "noteModel2:$noteModel2")
        // 判断第一行item是否为草稿分组，如果当前为空并且下一行为草稿分组，则插入分割线
        val isDraft =
            noteModel2?.type == NoteType.AI_VOICE_DRAFT || noteModel2?.type == NoteType.AI_FILE_DRAFT || noteModel2?.type == NoteType.AI_IMAGE_DRAFT
        // A null first item means the pair is the list start, so a leading draft always gets a
        // header.
        if (noteModel == null && isDraft) {
            val date = DocumentNoteRepository.formatYear(noteModel2?.sortTime ?: 0)
            return NoteModel(date, NoteType.DATE, date)
        }

        // 占位项之后紧跟草稿时插入日期
        if (noteModel?.type == NoteType.PLACEHOLDER && isDraft) {
            val date = DocumentNoteRepository.formatYear(noteModel2?.sortTime ?: 0)
            return NoteModel(date, NoteType.DATE, date)
        }

        // 有草稿时，占位项之后的笔记日期与最后一个草稿不同则添加日期
        if (hasDraftTasks && noteModel?.type == NoteType.PLACEHOLDER) {
            // The list end, another placeholder and pinned notes get no header here.
            if (noteModel2 == null || noteModel2.type == NoteType.PLACEHOLDER || noteModel2.isTop) {
                return null
            }
            val lastDraftDate = DocumentNoteRepository.formatYear(lastDraftSortTime)
            val nextNoteDate = DocumentNoteRepository.formatYear(noteModel2.sortTime)
            // Compares the formatted strings, so the next note shares the draft header whenever
            // formatYear gives equal text.
            return if (lastDraftDate != nextNoteDate) {
                val date = DocumentNoteRepository.formatYear(noteModel2.sortTime)
                NoteModel(date, NoteType.DATE, date)
            } else null
        }

        // 按年份分组添加日期
        val sortTime = noteModel2?.sortTime ?: 0L
        val currentYear = DateUtil.getYear(noteModel?.sortTime ?: 0L)
        val nextYear = DateUtil.getYear(sortTime)
        // A header goes before a non-placeholder note when the year changes into an unpinned note,
        // or when a pinned note gives way to an unpinned one in the same year. Without drafts, any
        // non-null item after a placeholder also gets one.
        return when {
            noteModel2 != null && noteModel2.type != NoteType.PLACEHOLDER &&
                    (currentYear != nextYear && !noteModel2.isTop ||
                            currentYear == nextYear && noteModel?.isTop == true && !noteModel2.isTop) ||
                    noteModel?.type == NoteType.PLACEHOLDER && noteModel2 != null ->
            {
                val date = DocumentNoteRepository.formatYear(sortTime)
                debugTagged("insertSeparators", "date:${date.hashCode()}")
                NoteModel(date, NoteType.DATE, date)
            }
            else -> null
        }
    }
}
