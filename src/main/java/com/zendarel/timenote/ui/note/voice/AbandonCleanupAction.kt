package com.zendarel.timenote.ui.note.voice

/**
 * 放弃录音时的清理动作：
 * - 如果存在待处理任务，取消它并清除 pendingTaskId。
 * - 重置录音会话标识，并调用 AiVoiceRecordingController 的 clearPendingTask 和 reset。
 * - 如果录音仍处于活动状态，发送取消录音命令。
 * - 调用 fragment 的 resetUi() 重置界面。
 */
class AbandonCleanupAction(
    /** 是否存在待处理任务 */
    private val hasPendingQuery: Boolean,
    /** 所属的录音 Fragment */
    private val fragment: AiVoiceRecordingFragment,
    /** 当前录音状态（用于判断是否需要发送取消命令） */
    private val state: AiVoiceRecordingController.State,
) : () -> Unit {

    override fun invoke() {
        /**
         * 1. 如果存在待处理任务，取消任务并清空 pendingTaskId。
         * */
        if (hasPendingQuery) {
            // hasPendingQuery was captured when this action was built, so pendingTaskId may
            // already be null here; orEmpty keeps the call non-null either way.
            fragment.aiVoiceTaskManager.cancelTask(fragment.pendingTaskId.orEmpty())
            fragment.pendingTaskId = null
        }

        /**
         * 2. 重置会话完成标记。
         * */
        fragment.completedLocked = false

        /**
         * 3. 清除控制器中的待处理任务信息。
         * */
        AiVoiceRecordingController.clearPendingTask()

        /**
         * 4. 如果录音仍处于活动状态，发送取消录音命令。
         * */
        if (state.active) {
            // state is the snapshot passed in at construction, not the live controller state. The
            // cancel command is sent before reset() clears the controller.
            AiVoiceRecordingController.sendCancel(fragment.requireContext())
        }

        /**
         * 5. 重置控制器状态。
         * */
        AiVoiceRecordingController.reset()
        /**
         * 6. 重置 UI。
         * */
        fragment.resetUi()
    }
}
