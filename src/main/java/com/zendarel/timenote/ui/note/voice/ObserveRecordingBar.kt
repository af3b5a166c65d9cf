/*
 * Keeps a floating recording bar in step with the shared recording controller while the owner is
 * at least STARTED. observeRecordingBar merges four controller flows into a BarState and passes
 * each one to updateBar. updateBar sets the bar's visibility, shows a pending error once, and
 * updates the timer, toggle, loading spinner and waveform. The hideJob, hideStartedAt and
 * recording fields persist across calls.
 */
package com.zendarel.timenote.ui.note.voice

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zendarel.base.ext.showToast
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

internal suspend fun FloatingRecordingBar.observeRecordingBar(owner: LifecycleOwner) {
    // Collection is cancelled when the owner drops below STARTED and restarts when it returns, so
    // updates only reach a started UI.
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        combine(
            AiVoiceRecordingController.stateFlow,
            AiVoiceRecordingController.recordingActiveFlow,
            AiVoiceRecordingController.pendingTaskFlow,
            AiVoiceRecordingController.taskIdsFlow,
        ) { state, pageVisible, pendingTask, queuedLiveTaskIds ->
            FloatingRecordingBar.BarState(
                state,
                pageVisible,
                pendingTask,
                queuedLiveTaskIds,
            )
        }.collect { barState ->
            updateBar(barState, owner)
        }
    }
}

private fun FloatingRecordingBar.updateBar(
    barState: FloatingRecordingBar.BarState,
    owner: LifecycleOwner,
) {
    val (state, pageVisible, pendingTask, queuedLiveTaskIds) = barState
    val pendingTaskId = pendingTask?.taskId?.takeIf { it.isNotBlank() }
    // A pending task with a null or blank id is never counted as queued.
    val pendingQueued = pendingTaskId?.let { it in queuedLiveTaskIds } == true
    val hasUnqueuedPendingTask = pendingTask != null && !pendingQueued
    // Example: state inactive, pending task id "a" not in queuedLiveTaskIds, page not visible, so
    // the bar shows. A visible page always hides the bar.
    val shouldShow = (state.active || hasUnqueuedPendingTask) && !pageVisible

    visibility = if (shouldShow) View.VISIBLE else View.GONE

    if (!pageVisible && state.errorMsg != null) {
        context.showToast(state.errorMsg!!)
        // Clearing errorMsg in the controller stops the next emission from showing the same toast
        // again.
        AiVoiceRecordingController.updateState { it.copy(errorMsg = null) }
    }

    // A pending task's elapsed time takes precedence over the recording state's.
    binding.tvTime.text = AiVoiceRecordingController.formatDuration(pendingTask?.elapsedMs ?: state.elapsedMs)
    val isRecording = state.active && !state.paused && !state.connecting && state.errorMsg == null
    binding.ivToggle.isSelected = isRecording
    binding.ivToggle.isEnabled = !state.connecting && (state.active || hasUnqueuedPendingTask)

    // 录音按钮与 completedView 的可见性互斥
    binding.ivToggle.visibility = if (!state.connecting && binding.pbLoading.visibility != View.VISIBLE) {
        View.VISIBLE
    } else {
        View.GONE
    }

    if (state.connecting) {
        hideJob?.cancel()
        hideJob = null
        // Marks when the spinner appeared, for the minimum display time below.
        hideStartedAt = System.currentTimeMillis()
        binding.pbLoading.visibility = View.VISIBLE
        binding.ivToggle.visibility = View.GONE
    } else if (binding.pbLoading.visibility == View.VISIBLE) {
        // 保证 completedView 至少展示 300ms
        hideJob?.cancel()
        val elapsed = System.currentTimeMillis() - hideStartedAt
        // Example: spinner shown at 1000 ms and connecting ends at 1120 ms leaves 180 ms, so
        // hiding is delayed; at 1400 ms remaining is 0 and hiding is immediate.
        val remaining = (300L - elapsed).coerceAtLeast(0L)
        if (remaining > 0L) {
            // This job is cancelled if connecting starts again or another update arrives first.
            hideJob = owner.lifecycleScope.launch {
                delay(remaining)
                binding.pbLoading.visibility = View.GONE
                // Uses the bar's visibility at the moment the delay ends, not when it started.
                binding.ivToggle.visibility = if (visibility == View.VISIBLE) View.VISIBLE else View.GONE
            }
        } else {
            binding.pbLoading.visibility = View.GONE
            binding.ivToggle.visibility = if (visibility == View.VISIBLE) View.VISIBLE else View.GONE
        }
    }

    // 第一次进入时，把已积累的预览幅度灌入波形，避免从空白开始
    if ((state.active || hasUnqueuedPendingTask) && !binding.waveView.hasWaveform()) {
        binding.waveView.preloadHistory(AiVoiceRecordingController.getAmplitudeHistory())
    }
    if (!state.active && !hasUnqueuedPendingTask) {
        binding.waveView.reset()
    }
    // The recording field holds the last applied state, so the waveform is only started or paused
    // on a change.
    if (isRecording != recording) {
        recording = isRecording
        if (isRecording) binding.waveView.startRecording() else binding.waveView.pauseRecording()
    }
}
