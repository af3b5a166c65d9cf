/*
 * Runs as a no-argument function when resuming is chosen: with a pending parse task it does
 * nothing, with a session locked as completed it only shows a toast, otherwise it asks the
 * controller to resume.
 */
package com.zendarel.timenote.ui.note.voice

import com.zendarel.base.ext.showToast

/**
 * 放弃录音流程中的恢复动作：
 * - 如果没有待处理任务：
 *   - 如果本次录音已完成（hasLockedCompletedSession），提示“当前录音已完成，不能继续录音”。
 *   - 否则发送恢复录音命令（sendResume）。
 */
class AbandonResumeAction(
    /** 是否存在待处理任务 */
    private val hasPendingQuery: Boolean,
    /** 本次录音是否已完成并锁定 */
    private val hasLockedCompletedSession: Boolean,
    /** 所属的录音 Fragment */
    private val fragment: AiVoiceRecordingFragment,
) : () -> Unit {

    override fun invoke() {
        // 只有在没有待处理任务的情况下才处理恢复录音
        if (!hasPendingQuery) {
            when {
                // Both flags are values fixed at construction, so later changes on the fragment
                // are not seen here.
                hasLockedCompletedSession -> {
                    // 录音已完成，提示用户不能继续录音
                    fragment.activity?.showToast("当前录音已完成，不能继续录音")
                }

                else -> {
                    // 发送恢复录音命令
                    AiVoiceRecordingController.sendResume(fragment.requireContext())
                }
            }
        }
    }
}
