package com.zendarel.timenote.ui.note.voice

import androidx.lifecycle.ViewModel
import com.zendarel.timenote.netservice.ApiService
import com.zendarel.timenote.remote.NoteSynchronizer
import com.zendarel.timenote.repository.DocumentNoteRepository
import com.zendarel.timenote.repository.ResourceRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import okhttp3.OkHttpClient

/**
 * AI 录音页的数据：录音自动完成时直接生成的笔记，按 id 读出正文。
 */
@HiltViewModel
class AiVoiceRecordingViewModel @Inject constructor(
    private val api: ApiService,
    private val synchronizer: NoteSynchronizer,
    private val documentNoteRepository: DocumentNoteRepository,
    private val resourceRepository: ResourceRepository,
    private val okHttpClient: OkHttpClient,
) : ViewModel() {

    /** 已生成笔记的正文；不是笔记 id 时为 null */
    fun noteText(noteId: String): String? =
        documentNoteRepository.database().documentNoteDao().findById(noteId)?.content
}
