/*
 * Keeps voice records and their note rows in step in the Room database. Lookups read the voice DAO
 * directly, while insert and update each run inside one Room transaction, so if any step fails the
 * voice row and the note row are rolled back together.
 */
package com.zendarel.timenote.repository

import androidx.room.withTransaction
import com.zendarel.database.AppDataBase
import com.zendarel.database.entities.NoteEntity
import com.zendarel.database.entities.VoiceNote

class VoiceNoteRepository(private val db: AppDataBase) {

    /**
     * 查找语音记录
     */
    fun findVoiceNote(key: String): VoiceNote? = db.voiceNoteDao().queryById(key)

    /**
     * 插入语音记录
     */
    suspend fun insertVoiceNote(note: VoiceNote): Unit = db.withTransaction {
        db.voiceNoteDao().insert(note)
        db.noteDao().insertOrReplaceNote(NoteEntity("ASR", note.name, note.id).apply { status = "edit" })
    }

    /**
     * 更新语音记录
     */
    suspend fun updateVoiceNote(note: VoiceNote): Unit = db.withTransaction {
        note.createTime
        note.updateTime = System.currentTimeMillis()
        db.voiceNoteDao().update(note)
        // Its own note row, inserted with it; if that is missing, just the voice record is saved.
        db.noteDao().getNoteByNoteId(note.id)?.let {
            // The note row's createTime takes the voice record's fresh updateTime, so both rows
            // carry one timestamp.
            it.createTime = note.updateTime
            it.status = "edit"
            db.noteDao().updateNote(it)
        }
    }
}
