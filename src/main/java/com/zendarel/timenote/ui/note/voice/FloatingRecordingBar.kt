/*
 * A bar placed over an activity that controls a running recording through
 * AiVoiceRecordingController. A tap pauses or resumes according to the current paused flag, and a
 * long press completes from the float ball. It starts hidden, and bindLifecycle runs
 * observeRecordingBar in the owner's lifecycleScope, so that work ends when the owner is
 * destroyed.
 */
package com.zendarel.timenote.ui.note.voice

import android.app.Activity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.zendarel.timenote.databinding.ViewFloatingRecordingBarBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 悬浮录音条：离开录音页后仍在录音（或录音待交给任务队列）时显示时长和波形；
 * 点按暂停/继续，长按结束录音。
 */
class FloatingRecordingBar(activity: Activity) : FrameLayout(activity) {

    data class BarState(
        val state: AiVoiceRecordingController.State,
        val pageVisible: Boolean,
        val pendingTask: AiVoiceRecordingController.PendingCompletedTask?,
        val queuedTaskIds: Set<String>,
    )

    val binding = ViewFloatingRecordingBarBinding.inflate(LayoutInflater.from(activity), this, true)
    var hideJob: Job? = null
    var hideStartedAt = 0L
    var recording = false

    init {
        visibility = GONE
        binding.ivToggle.setOnClickListener {
            val state = AiVoiceRecordingController.stateFlow.value
            if (state.paused) AiVoiceRecordingController.sendResume(context) else AiVoiceRecordingController.sendPause(context)
        }
        binding.llContainer.setOnLongClickListener {
            // The long press only completes an active recording; returning true consumes it, so
            // the click listener does not fire as well.
            if (AiVoiceRecordingController.stateFlow.value.active) AiVoiceRecordingController.sendCompleteFromFloatBall(context)
            true
        }
    }

    fun bindLifecycle(owner: LifecycleOwner) {
        owner.lifecycleScope.launch { observeRecordingBar(owner) }
    }
}
