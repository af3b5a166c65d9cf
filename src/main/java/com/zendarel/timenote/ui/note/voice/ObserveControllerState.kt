/*
 * Collects the live controller's session states and turns each one into a change of the shared
 * AiVoiceRecordingController UI state, while driving the service's recording flag, start time,
 * accumulated time and timer. Transitional and error states add the running segment's time to the
 * service's accumulated total before clearing isRecording. Listening opens a new segment only when
 * none is running. The collect call suspends until the state flow ends or the calling coroutine is
 * cancelled.
 */
package com.zendarel.timenote.ui.note.voice

/**
 * 把实时会话状态同步到 [AiVoiceRecordingController] 的全局 UI 状态，并维护前台服务的计时。
 * 每处理完一个状态都会调用 [AiVoiceRecordingService.publishState]（取消错误除外）。
 */
internal suspend fun observeControllerState(
    service: AiVoiceRecordingService,
    controller: MeetingSummaryLiveController
) {
    controller.state.collect { state ->
        when (state) {
            // 过渡态：若正在计时，累加已录时长并停止计时
            is MeetingSummaryLiveController.SessionState.Starting,
            is MeetingSummaryLiveController.SessionState.Connected,
            is MeetingSummaryLiveController.SessionState.Reconnecting -> {
                // Because the flag is cleared right after accumulating, a second transitional
                // state in a row adds no time twice.
                if (service.isRecording) {
                    service.accumulateElapsed(service.computeElapsed())
                    service.isRecording = false
                    service.stopTimer()
                }
                // Text fields and errorMsg are kept as they are; only the flags change to show a
                // connecting state.
                AiVoiceRecordingController.updateState {
                    it.copy(paused = false, connecting = true, active = false)
                }
            }

            // 识别中：取消旧的计时任务，尚未计时则记录开始时间并开始计时
            is MeetingSummaryLiveController.SessionState.Listening -> {
                service.timerJob?.cancel()
                // startedAt is set only when no segment is running, so repeated Listening states
                // keep the same segment start.
                if (!service.isRecording) {
                    service.startedAt = System.currentTimeMillis()
                    service.isRecording = true
                    service.startTimer()
                }
                AiVoiceRecordingController.updateState {
                    // Every Listening state zeroes elapsedMs and clears errorMsg; refreshTimer
                    // runs after this update.
                    it.copy(
                        fullText = state.fullText,
                        draftText = state.draftText,
                        paused = false,
                        connecting = false,
                        active = true,
                        elapsedMs = 0L,
                        errorMsg = null
                    )
                }
                service.refreshTimer()
            }

            // 已暂停：取消计时任务
            is MeetingSummaryLiveController.SessionState.Paused -> {
                // Only the timer job is cancelled here: isRecording stays as it was and no time is
                // accumulated.
                service.timerJob?.cancel()
                AiVoiceRecordingController.updateState {
                    it.copy(paused = true, connecting = false)
                }
            }

            is MeetingSummaryLiveController.SessionState.Stopping -> {
                // Stopping sets organizing but leaves active unchanged.
                AiVoiceRecordingController.updateState {
                    it.copy(paused = false, connecting = false, organizing = true)
                }
            }

            is MeetingSummaryLiveController.SessionState.Error -> {
                // 取消不作为错误处理，也不发布状态
                if (state.reason == MeetingSummaryLiveController.ErrorReason.CANCELLED) return@collect
                // NETWORK and WS_CLOSED get fixed messages; any other reason uses state.msg, or a
                // generic message when msg is null.
                val ui = when (state.reason) {
                    MeetingSummaryLiveController.ErrorReason.NETWORK -> "网络异常，请稍后重试"
                    MeetingSummaryLiveController.ErrorReason.WS_CLOSED -> "连接断开，请稍后重试"
                    else -> state.msg ?: "识别失败，可稍后重试"
                }
                // 停本地计时 + 停采集
                service.timerJob?.cancel()
                if (service.isRecording) {
                    service.accumulateElapsed(service.computeElapsed())
                    service.isRecording = false
                    service.stopTimer()
                }
                // When pcmRecorder is null, nothing is paused.
                service.pcmRecorder?.pause()
                // 写入 UI 错误态：仅在错误状态字段变化时才生成新 state
                AiVoiceRecordingController.updateState { current ->
                    if (current.errorMsg == ui && current.paused && !current.connecting) {
                        current
                    } else {
                        current.copy(paused = true, connecting = false, errorMsg = ui)
                    }
                }
            }

            is MeetingSummaryLiveController.SessionState.Idle -> Unit
        }
        // Runs for every state, Idle included; only the CANCELLED branch returns from the lambda
        // before reaching it.
        service.publishState()
    }
}
