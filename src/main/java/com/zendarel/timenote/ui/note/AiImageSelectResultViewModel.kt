package com.zendarel.timenote.ui.note

import androidx.lifecycle.ViewModel
import com.zendarel.timenote.netservice.ApiService
import com.zendarel.timenote.remote.NoteSynchronizer
import com.zendarel.timenote.repository.DocumentNoteRepository
import com.zendarel.timenote.repository.ResourceRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * AI 图片选择页的 ViewModel（由 Hilt 按页面创建）；识别任务本身由 AiVoiceTaskManager 排队执行。
 */
@HiltViewModel
class AiImageSelectResultViewModel @Inject constructor(
    private val apiService: ApiService,
    private val noteSynchronizer: NoteSynchronizer,
    private val documentNoteRepository: DocumentNoteRepository,
    private val resourceRepository: ResourceRepository,
) : ViewModel()
