/*
 * Holds the voice note being viewed or edited in voiceNote and saves it. saveVoiceNote creates a
 * note with a random UUID when voiceNote is empty and otherwise rewrites the current one. It
 * writes on the IO dispatcher and only then republishes the note, shows the create or update
 * message and runs onSaved.
 */
package com.zendarel.timenote.ui.note.voice

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendarel.database.entities.VoiceNote
import com.zendarel.timenote.repository.DocumentNoteRepository
import com.zendarel.timenote.repository.VoiceNoteRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 语音速记与语音笔记预览的数据：读出、保存语音笔记（识别出的文字分段保存）。
 */
@HiltViewModel
class VoiceNoteViewModel @Inject constructor(
    val repository: VoiceNoteRepository,
    private val documentNoteRepository: DocumentNoteRepository,
) : ViewModel() {

    val voiceNote = MutableLiveData<VoiceNote?>()

    fun setVoiceNote(note: VoiceNote?) {
        // postValue can be called from a background thread; the value reaches observers later on
        // the main thread.
        voiceNote.postValue(note)
    }

    /** 保存语音速记：新建或更新当前语音笔记，[segments] 为识别出的各句，[duration] 为秒 */
    fun saveVoiceNote(name: String, segments: List<String>, duration: Long, onSaved: () -> Unit = {}) {
        viewModelScope.launch {
            val current = voiceNote.value
            // An existing note is changed in place; speechText is the segments, each mapped by
            // SpeechTextSelector, joined with no separator.
            val note = (current ?: VoiceNote(UUID.randomUUID().toString())).apply {
                this.name = name
                voice = segments.map { VoiceNote.VoiceData(it) }
                speechText = voice.joinToString("", transform = SpeechTextSelector)
                this.duration = duration
            }
            withContext(Dispatchers.IO) {
                // The first save inserts; later saves update, because voiceNote is set to the
                // saved note right after.
                if (current == null) repository.insertVoiceNote(note) else repository.updateVoiceNote(note)
            }
            voiceNote.value = note
            if (current == null) showCreateNewVoiceNoteSuccess() else showUpdateVoiceNoteSuccess()
            onSaved()
        }
    }
}
