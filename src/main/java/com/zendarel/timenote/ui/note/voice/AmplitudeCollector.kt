package com.zendarel.timenote.ui.note.voice

import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集音频振幅的 FlowCollector。
 *
 * 每当接收到一个新的振幅值时，将其推送到波形视图。
 *
 * @param fragment 所属的录音 Fragment，用于访问 binding.waveformView
 */
class AmplitudeCollector(
    private val fragment: AiVoiceRecordingFragment,
) : FlowCollector<Float> {

    /**
     * 收集到新的振幅值时调用。
     *
     * @param value 当前振幅值
     */
    override suspend fun emit(value: Float) {
        pushAmplitude(value)
    }

    /**
     * 将振幅值推送到波形 View。
     *
     * @param value 当前振幅值
     */
    private suspend fun pushAmplitude(value: Float) {
        // This touches binding on every emission, so collection must only run while the fragment's
        // view exists.
        fragment.binding.waveformView.feedAmplitude(value)
    }
}
