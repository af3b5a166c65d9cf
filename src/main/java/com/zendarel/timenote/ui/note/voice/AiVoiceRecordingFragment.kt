/*
 * Runs the AI recording page on top of AiVoiceRecordingController, a shared object whose flows
 * carry recording state, amplitudes, signals and the pending task; the fragment sends start,
 * pause, resume, complete and rename through it. Each controller flow and the task list is handed
 * to its own collector built with this fragment, collected only while STARTED, while task events
 * are collected for the whole view lifetime. On entry a pending task is applied to the controller
 * state; otherwise, when nothing is recording and this is not a restore, a new recording starts
 * once audio permission is held. The fields isSaving, completedLocked and resultText together
 * decide whether the record and complete controls work.
 */
package com.zendarel.timenote.ui.note.voice

import android.Manifest
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.showToast
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogVoiceRecordingTitleBinding
import com.zendarel.timenote.databinding.FragmentAiVoiceRecordingBinding
import com.zendarel.timenote.manager.AiVoiceTaskManager
import com.zendarel.timenote.ui.dialog.AiVoiceParsingDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * AI 录音页：开始/暂停/继续录音，实时显示转写；完成后等待 AI 生成笔记。
 */
@AndroidEntryPoint
class AiVoiceRecordingFragment : Hilt_AiVoiceRecordingFragment() {

    @Inject
    lateinit var aiVoiceTaskManager: AiVoiceTaskManager

    private val viewModel: AiVoiceRecordingViewModel by viewModels()

    lateinit var binding: FragmentAiVoiceRecordingBinding

    /** 本页绑定的解析任务（或自动完成时直接生成的笔记）id */
    var pendingTaskId: String? = null
    /**
     * Set by showTranscript to the id it was last asked to show.
     */
    var currentTaskId: String? = null
    /**
     * Cleared by startNewRecording, resetUi and resetRecordingState; also handed to
     * AbandonResumeAction.
     */
    var completedLocked = false
    var autoCompleted = false
    /**
     * Set when completion is requested or a task is processing; it blocks repeated stopRecording
     * calls and turns off the paused-resume path in setControlsEnabled until resetRecordingState
     * clears it.
     */
    var isSaving = false
    var cancelling = false
    /**
     * Latest in-progress segment given to renderTranscript; cleared by clearRecordingUi.
     */
    var draftText = ""
    /** 生成的笔记正文：显示后，回到本页时录音的转写不再盖过它 */
    var resultText: String? = null
    var parsingDialog: AiVoiceParsingDialog? = null

    /**
     * A refusal only shows a toast; no recording is started.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) startNewRecording() else mActivity?.showToast("需要录音权限才能录音")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAiVoiceRecordingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivBack.setClickListener { handleAbandonAction() }
        binding.tvCancel.setClickListener { handleAbandonAction() }
        binding.tvComplete.setClickListener { stopRecording() }
        binding.ivRecordToggle.setClickListener {
            // Paused means resume; any other state means pause.
            val state = AiVoiceRecordingController.stateFlow.value
            if (state.paused) AiVoiceRecordingController.sendResume(requireContext())
            else AiVoiceRecordingController.sendPause(requireContext())
        }
        binding.ivTitleEdit.setClickListener { showRenameDialog() }
        // Back presses take the same path as the back icon and Cancel.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = handleAbandonAction()
        })

        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { AiVoiceRecordingController.stateFlow.collect(RecordingStateCollector(this@AiVoiceRecordingFragment)) }
                launch { AiVoiceRecordingController.amplitudes.collect(AmplitudeCollector(this@AiVoiceRecordingFragment)) }
                launch { AiVoiceRecordingController.completingFlow.collect(RecordingActiveCollector(this@AiVoiceRecordingFragment)) }
                launch { AiVoiceRecordingController.cancellingFlow.collect(RecordingStopCollector(this@AiVoiceRecordingFragment)) }
                launch { AiVoiceRecordingController.resumeSignals.collect(IdleStateCollector(this@AiVoiceRecordingFragment)) }
                launch { AiVoiceRecordingController.autoCompleteSignals.collect(RecordingResetCollector(this@AiVoiceRecordingFragment)) }
                launch { AiVoiceRecordingController.autoCompletedFlow.collect(SessionStateCollector(this@AiVoiceRecordingFragment)) }
                launch { AiVoiceRecordingController.pendingTaskFlow.collect(TranscriptCollector(this@AiVoiceRecordingFragment)) }
                launch { aiVoiceTaskManager.tasks.collect(TaskListCollector(this@AiVoiceRecordingFragment)) }
            }
        }
        // 任务事件不重放: 页面在后台时也要收到, 回来时才显示已完成的结果
        owner.lifecycleScope.launch { aiVoiceTaskManager.eventFlow.collect(TaskStateCollector(this@AiVoiceRecordingFragment)) }

        // 进入页面时：没有进行中的录音、也没有待解析的任务，就开始新的录音
        val state = AiVoiceRecordingController.stateFlow.value
        val pending = AiVoiceRecordingController.pendingTaskFlow.value
        // A pending task takes priority over starting a new recording.
        if (pending != null) {
            AiVoiceRecordingController.updateState(ApplyPendingTask(pending))
        } else if (!state.active && savedInstanceState == null) {
            // The savedInstanceState check keeps a restored page from starting another recording.
            if (hasPermission(Manifest.permission.RECORD_AUDIO)) startNewRecording()
            else permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is true only between onResume and onPause.
        AiVoiceRecordingController.setRecording(true)
    }

    override fun onPause() {
        super.onPause()
        AiVoiceRecordingController.setRecording(false)
    }

    override fun onDestroyView() {
        // The dialog goes with the view; showTranscript builds a new one when needed.
        parsingDialog?.dismiss()
        parsingDialog = null
        super.onDestroyView()
    }

    private fun startNewRecording() {
        // Flags from an earlier session are cleared before the new one starts.
        completedLocked = false
        autoCompleted = false
        AiVoiceRecordingController.startRecording(requireContext())
    }

    /** 完成录音，交给 AI 生成笔记 */
    fun stopRecording() {
        val state = AiVoiceRecordingController.stateFlow.value
        // Ignored when nothing is active or completion is already under way; isSaving is set
        // before the commands, so a double tap sends them once.
        if (!state.active || isSaving) return
        isSaving = true
        setControlsEnabled(false)
        AiVoiceRecordingController.requestStop()
        AiVoiceRecordingController.sendComplete(requireContext())
    }

    /** 返回/取消：录音中先暂停并确认是否放弃 */
    fun handleAbandonAction() {
        // Three cases: nothing active and no pending task resets the controller and leaves; a
        // pending task leaves without a reset; an active recording is paused and the user is
        // asked.
        val state = AiVoiceRecordingController.stateFlow.value
        val hasPendingQuery = pendingTaskId != null
        if (!state.active && !hasPendingQuery) {
            AiVoiceRecordingController.reset()
            mNavigation.navigateUp()
            return
        }
        if (hasPendingQuery) {
            // 解析在任务队列里继续，首页显示草稿
            mNavigation.navigateUp()
            return
        }
        // Paused before the dialog appears, so no audio is taken while it is open.
        if (!state.paused) AiVoiceRecordingController.sendPause(requireContext())
        AlertDialog.Builder(requireContext())
            .setMessage("放弃本次录音？")
            .setPositiveButton("放弃") { _, _ ->
                AbandonCleanupAction(hasPendingQuery, this, state).invoke()
                mNavigation.navigateUp()
            }
            .setNegativeButton("继续录音") { _, _ ->
                AbandonResumeAction(hasPendingQuery, completedLocked, this).invoke()
            }
            .show()
    }

    private fun showRenameDialog() {
        val dialog = Dialog(requireContext(), R.style.commonDialog)
        val titleBinding = DialogVoiceRecordingTitleBinding.inflate(layoutInflater)
        dialog.setContentView(titleBinding.root)
        // The input starts with the controller's current title.
        titleBinding.titleInput.setText(AiVoiceRecordingController.stateFlow.value.title)
        titleBinding.cancelButton.setClickListener { dialog.dismiss() }
        titleBinding.confirmButton.setClickListener {
            AiVoiceRecordingController.sendRename(requireContext(), titleBinding.titleInput.text.toString())
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * A blank title shows a fixed default name.
     */
    fun formatTitle(title: String): String = title.ifBlank { "未命名录音" }

    fun renderTranscript(fullText: String, draft: String) {
        draftText = draft
        // Once resultText is set it always wins; before that "Hello." plus a draft of " wor" shows
        // "Hello. wor".
        binding.tvTranscript.text = resultText ?: (fullText + draft)
        // Posted so the scroll runs after the new text is laid out.
        binding.transcriptScroll.post { binding.transcriptScroll.fullScroll(View.FOCUS_DOWN) }
    }

    fun setLoading(loading: Boolean) {
        binding.pbLoading.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun setControlsEnabled(enabled: Boolean) {
        // While paused with no save and no result, enabled=false still leaves the toggle and
        // complete usable, though the toggle is shown unselected.
        val resumable = AiVoiceRecordingController.stateFlow.value.paused && !isSaving && resultText == null
        binding.ivRecordToggle.isEnabled = enabled || resumable
        binding.ivRecordToggle.isSelected = enabled
        binding.tvComplete.isEnabled = enabled || resumable
    }

    fun resetUi() {
        completedLocked = false
        binding.tvTranscript.text = ""
        binding.tvTime.text = AiVoiceRecordingController.formatDuration(0L)
        setLoading(false)
        setControlsEnabled(false)
    }

    fun clearRecordingUi() {
        draftText = ""
        binding.tvTranscript.text = ""
    }

    /**
     * Restores title, elapsed time and full text with no draft, and leaves the controls off.
     */
    fun restoreCompletedSession(state: AiVoiceRecordingController.State) {
        binding.tvTitle.text = formatTitle(state.title)
        binding.tvTime.text = AiVoiceRecordingController.formatDuration(state.elapsedMs)
        renderTranscript(state.fullText, "")
        setLoading(false)
        setControlsEnabled(false)
    }

    fun showPendingResult() {
        // Skipped while a parsing dialog is showing.
        val id = pendingTaskId ?: return
        if (parsingDialog?.isShowing != true) showTranscript(id)
    }

    /** 自动完成时直接生成的笔记：显示它的正文 */
    fun updateTranscript(id: String) {
        // An id the view model has no text for leaves the transcript as it is.
        viewModel.noteText(id)?.let { binding.tvTranscript.text = it }
    }

    /** 等待任务生成笔记：显示解析进度；已是笔记时直接显示结果 */
    fun showTranscript(id: String) {
        currentTaskId = id
        // An id missing from the task list is treated as a finished note: its text is shown if the
        // view model has it, otherwise nothing happens.
        if (aiVoiceTaskManager.tasks.value.none { it.taskId == id }) {
            viewModel.noteText(id)?.let { showResult(it) }
            return
        }
        // Only one dialog at a time; closing it clears the field and leaves the page.
        if (parsingDialog == null) {
            parsingDialog = AiVoiceParsingDialog(requireContext()) {
                parsingDialog = null
                mNavigation.navigateUp()
            }.also { it.show() }
        }
    }

    fun markTaskProcessing() {
        isSaving = true
        setControlsEnabled(false)
    }

    /**
     * resultText is not cleared here, so a shown result still overrides the transcript and keeps
     * the controls off.
     */
    fun resetRecordingState() {
        parsingDialog?.dismiss()
        parsingDialog = null
        pendingTaskId = null
        completedLocked = false
        isSaving = false
        setLoading(false)
    }

    fun showResult(text: String) {
        // Set before setControlsEnabled runs, so the resumable check sees a result and keeps the
        // controls off even when paused.
        resultText = text
        parsingDialog?.dismiss()
        parsingDialog = null
        binding.tvTranscript.text = text
        setControlsEnabled(false)
        showCreateNewVoiceNoteSuccess()
    }
}
