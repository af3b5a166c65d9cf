package com.zendarel.timenote.ui.note.voice

import com.zendarel.timenote.manager.AiVoiceTaskManager.AiVoiceTask2
import com.zendarel.timenote.manager.AiVoiceTaskManager.Stage
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集解析任务列表变化的 FlowCollector。
 *
 * 当 AiVoiceTaskManager 的任务列表更新时，检查当前页面关联的 pendingTaskId 的最新状态，
 * 并根据状态更新解析对话框显示。
 *
 * @param fragment 所属的录音 Fragment，用于访问解析对话框和标记方法
 */
class TaskListCollector(
    private val fragment: AiVoiceRecordingFragment,
) : FlowCollector<List<AiVoiceTask2>> {

    /** 已显示分析视图的任务 ID */
    private var analyzingShownFor: Any? = null

    /**
     * 收集到新的任务列表时调用。
     *
     * @param value 当前全局任务列表
     */
    override suspend fun emit(value: List<AiVoiceTask2>) {
        // With no pendingTaskId, or no matching task in the list, the dialog is left unchanged.
        applyTaskList(value)
    }

    /**
     * 应用任务列表变化，根据关联任务的状态更新解析对话框。
     *
     * @param list 所有解析任务的列表
     */
    private suspend fun applyTaskList(list: List<AiVoiceTask2>) {
        // 当前 Fragment 是否有关联的解析任务
        val pendingId = fragment.pendingTaskId ?: return
        // 在最新列表中查找对应 ID 的任务
        val task = list.firstOrNull { it.taskId == pendingId } ?: return
        // 根据任务当前阶段更新界面
        when (Stage.valueOf(task.status)) {
            // Stage.valueOf throws IllegalArgumentException if status is not an exact Stage name.
            Stage.POLLING -> {
                // 标记当前任务为处理中状态
                fragment.markTaskProcessing()
                // 根据 attempts 更新对话框
                if (analyzingShownFor != task.taskId && fragment.parsingDialog != null) {
                    // The first POLLING update of a task shows the analyzing view. Every later
                    // POLLING update only refreshes it.
                    fragment.parsingDialog?.showAnalyzing()
                    analyzingShownFor = task.taskId
                } else {
                    fragment.parsingDialog?.refreshAnalyzing()
                }
            }
            Stage.IMPORTING -> {
                fragment.markTaskProcessing()
                fragment.parsingDialog?.showGenerating()
            }
            else -> {}
        }
    }
}
