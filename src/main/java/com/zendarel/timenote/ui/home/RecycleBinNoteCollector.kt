/*
 * Turns each list of note entities that a flow emits into display models and pushes them into a
 * LiveData scope. The entities are walked in order, and a DATE separator entity is inserted before
 * each run of notes that share a calendar day, so the input must already be ordered by creation
 * time. Every row, separator or note, is then mapped to a NoteModel. For MARKDOWN notes, audio and
 * source details come from the document note table. Encrypted notes keep only a masked title, with
 * no summary or thumbnail.
 */
package com.zendarel.timenote.ui.home

import androidx.lifecycle.LiveDataScope
import com.zendarel.base.utils.TimeUtils
import com.zendarel.database.entities.NoteEntity
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.data.NoteType
import com.zendarel.timenote.data.TemplateType
import com.zendarel.timenote.repository.DocumentNoteRepository
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds the view model for database access and the scope it emits into, and one instance handles
 * every list the flow emits.
 */
class RecycleBinNoteCollector(
    private val viewModel: NoteRecycleBinViewModel,
    private val scope: LiveDataScope<List<NoteModel>>
) : FlowCollector<List<NoteEntity>> {

    override suspend fun emit(value: List<NoteEntity>) {
        emitNoteModels(value)
    }

    private suspend fun emitNoteModels(notes: List<NoteEntity>) {
        val grouped = mutableListOf<NoteEntity>()
        // Starts at 0, so the first note gets a separator whenever its day key is non-zero.
        var lastDay = 0
        // Separators only group adjacent notes, so notes from one day that are split by another
        // day get a second separator for that day.
        notes.forEach { note ->
            val day = dayKey(note.createTime)
            // Insert a "DATE" separator entry whenever the date key changes
            if (lastDay != day) {
                lastDay = day
                // The separator is a blank entity whose noteType "DATE" must match a NoteType
                // constant, because the mapping below runs NoteType.valueOf on it.
                val separator = NoteEntity()
                separator.noteType = "DATE"
                separator.title = titleDate(note.createTime)
                separator.createTime = TimeUtils.getEndOfMonth(note.createTime)
                grouped.add(separator)
            }
            grouped.add(note)
        }
        // The whole grouped list, separators included, is emitted as one value and replaces
        // whatever the LiveData held before.
        scope.emit(grouped.map { note ->
            NoteModel(note.noteId, NoteType.valueOf(note.noteType)).apply {
                if (note.isEncrypt) {
                    // Encrypted notes only reveal the first and last character of the title
                    title = "${note.title.firstOrNull() ?: ""}***${note.title.lastOrNull() ?: ""}"
                } else {
                    title = note.title
                    describe = note.summary
                }
                // These date strings are derived from createTime for every row, so separators get
                // them too.
                dateDay = DocumentNoteRepository.extractDayOfMonth(note.createTime).toString()
                dateHourMinute = DocumentNoteRepository.formatHourMinute(note.createTime)
                dateDisplay = DocumentNoteRepository.formatShortDateTime(note.createTime)
                if (!note.isEncrypt) {
                    source = note.thumbnails.firstOrNull() ?: ""
                }
                // An empty templateType leaves the model's value untouched, and any other value
                // must name a TemplateType constant.
                if (note.templateType.isNotEmpty()) {
                    templateType = TemplateType.valueOf(note.templateType)
                }
                if (!note.isEncrypt) {
                    // Only untemplated notes ("NON" or empty) get the task-marker check, and
                    // templated notes keep their summary unchanged.
                    if (note.templateType == "NON" || note.templateType.isEmpty()) {
                        // Plain notes containing task markers are shown as to-do lists
                        if (note.summary.contains(CommonChar.TASK_T) || note.summary.contains(
                                CommonChar.TASK_F
                            )
                        ) {
                            describe = note.summary
                            templateType = TemplateType.TODO
                            // The steps run in order: PH_Zero is removed, then TASK_T becomes
                            // ZeroLength and TASK_F becomes ZeroLength2.
                            describe =
                                describe?.replace(CommonChar.PH_Zero, CommonChar.EMPTY)
                            describe = describe?.replace(
                                CommonChar.TASK_T, CommonChar.ZeroLength
                            )
                            describe = describe?.replace(
                                CommonChar.TASK_F, CommonChar.ZeroLength2
                            )
                        } else {
                            describe = note.summary
                        }
                    } else {
                        describe = note.summary
                    }
                }
                // Only MARKDOWN rows query the document note table, once per note, and a missing
                // record leaves the audio fields unset and the source fields as empty strings.
                if (note.noteType == "MARKDOWN") {
                    val documentNote = viewModel.repository.database.documentNoteDao().findById(note.noteId)
                    if (!documentNote?.audioSource.isNullOrEmpty()) {
                        // The !! cannot throw here, because isNullOrEmpty returned false, which
                        // requires documentNote to be non-null.
                        this.audioSource = documentNote!!.audioSource
                    }
                    if (!documentNote?.playbackUrl.isNullOrEmpty()) {
                        this.playbackUrl = documentNote!!.playbackUrl
                    }
                    this.sourceSubType = documentNote?.sourceSubType ?: ""
                    this.sourceFileName = documentNote?.sourceFileName ?: ""
                    if (documentNote != null && documentNote.audioLength > 0) {
                        // Integer division drops the leftover milliseconds, so 45000 ms gives
                        // "45s" and 125000 ms gives 125 seconds, shown as "2:05".
                        val seconds = (documentNote.audioLength / 1000).toInt().coerceAtLeast(0)
                        duration = if (seconds < 60) {
                            "${seconds}s"
                        } else {
                            "%d:%02d".format(seconds / 60, seconds % 60)
                        }
                    }
                }
                isEncrypt = note.isEncrypt
            }
        })
    }
}

/** 按天分组的键，如 2026-12-15 为 20261215 */
private fun dayKey(time: Long): Int =
    DocumentNoteRepository.extractYear(time) * 10000 +
        DocumentNoteRepository.extractMonth(time) * 100 +
        DocumentNoteRepository.extractDayOfMonth(time)

/** 分组行的标题，如 2026年12月15日 */
private fun titleDate(time: Long): String =
    "${DocumentNoteRepository.extractYear(time)}年${DocumentNoteRepository.extractMonth(time)}月${DocumentNoteRepository.extractDayOfMonth(time)}日"
