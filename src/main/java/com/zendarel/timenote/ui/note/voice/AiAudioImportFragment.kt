/*
 * Takes an audio path from the navigation arguments, asks the user to confirm the file name, and
 * on confirmation queues a recognition task with the shared task manager while a parsing dialog is
 * shown. The id returned by the queue links everything else: task-list updates change the dialog's
 * stage text only for that id, and a matching event closes the dialog and either opens the
 * transcript page or shows a toast and goes back. Both flows are collected only while the view is
 * at least STARTED. Reselecting lets the picker helper supply a new file and shows the confirm
 * dialog again.
 */
package com.zendarel.timenote.ui.note.voice

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavOptions
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.showToast
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogAiAudioConfirmBinding
import com.zendarel.timenote.databinding.FragmentAiAudioImportBinding
import com.zendarel.timenote.manager.AiVoiceTaskManager
import com.zendarel.timenote.manager.AudioAnalytics
import com.zendarel.timenote.ui.dialog.AiVoiceParsingDialog
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * 导入音频生成 AI 笔记：确认文件名后交给任务队列，生成后打开转写原文。
 */
@AndroidEntryPoint
class AiAudioImportFragment : Hilt_AiAudioImportFragment() {

    @Inject
    lateinit var aiVoiceTaskManager: AiVoiceTaskManager

    lateinit var binding: FragmentAiAudioImportBinding
    /**
     * Null until Generate is tapped, so no task update or event matches before that.
     */
    private var taskId: String? = null
    private var confirmDialog: Dialog? = null
    private var parsingDialog: AiVoiceParsingDialog? = null

    /** 重新选择音频：通过校验的文件复制到缓存后重新确认 */
    private val audioPicker = AiAudioPickerHelper(this) { localPath, _ -> showConfirm(localPath) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAiAudioImportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val path = AiAudioImportFragmentArgs.fromBundle(requireArguments()).keyAudioPath
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            // repeatOnLifecycle cancels both collectors when the view drops below STARTED and
            // relaunches them when it starts again.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { aiVoiceTaskManager.tasks.collect { onTasks(it) } }
                launch { aiVoiceTaskManager.eventFlow.collect { onEvent(it) } }
            }
        }
        // taskId lives on the fragment instance, so a view rebuilt after a task was queued does
        // not ask for confirmation again.
        if (taskId == null) showConfirm(path)
    }

    /**
     * Both dialogs close with the view; the parsingDialog field keeps its reference.
     */
    override fun onDestroyView() {
        confirmDialog?.dismiss()
        parsingDialog?.dismiss()
        super.onDestroyView()
    }

    private fun showConfirm(path: String) {
        val dialog = Dialog(requireContext(), R.style.commonDialog)
        val confirm = DialogAiAudioConfirmBinding.inflate(layoutInflater)
        dialog.setContentView(confirm.root)
        // Not cancelable, so back does not close it; the user must cancel, reselect or generate.
        dialog.setCancelable(false)
        // "meeting.m4a" shows as "meeting"; this shown text becomes the task title.
        confirm.tvFilename.text = File(path).nameWithoutExtension
        confirm.tvCancel.setClickListener {
            dialog.dismiss()
            mNavigation.navigateUp()
        }
        confirm.tvReselect.setClickListener {
            dialog.dismiss()
            audioPicker.launchPicker()
        }
        confirm.tvGenerate.setClickListener {
            dialog.dismiss()
            AudioAnalytics.track("ai_summary_generate", "source" to "upload")
            val title = confirm.tvFilename.text.toString()
            // Every later update and event is matched against this returned id.
            taskId = aiVoiceTaskManager.enqueueFileRecognition("UPLOAD", title, path, "")
            parsingDialog = AiVoiceParsingDialog(requireContext()) { mNavigation.navigateUp() }.also { it.show() }
        }
        confirmDialog = dialog
        dialog.show()
    }

    private fun onTasks(list: List<AiVoiceTaskManager.AiVoiceTask2>) {
        val task = list.firstOrNull { it.taskId == taskId } ?: return
        // Status is compared with Stage names as strings; any other stage leaves the dialog
        // unchanged.
        when (task.status) {
            AiVoiceTaskManager.Stage.POLLING.name -> parsingDialog?.showAnalyzing()
            AiVoiceTaskManager.Stage.IMPORTING.name -> parsingDialog?.showGenerating()
        }
    }

    private fun onEvent(event: AiVoiceTaskManager.TaskEvent) {
        if (event.taskId != taskId) return
        // Any event for this task closes the dialog first, whatever its kind.
        parsingDialog?.dismiss()
        parsingDialog = null
        when (event) {
            is AiVoiceTaskManager.TaskEvent.Completed -> {
                // The title is the first line of the generated text without a leading "# ", so "#
                // Weekly sync\n..." gives "Weekly sync".
                val args = bundleOf(
                    AiTranscriptFragment.KEY_NOTE_ID to event.noteUrl,
                    AiTranscriptFragment.KEY_OSS_URL to event.transcriptUrl,
                    AiTranscriptFragment.KEY_TITLE to event.text.lineSequence().firstOrNull().orEmpty().removePrefix("# "),
                )
                // popUpTo with inclusive true removes this page, so back from the transcript does
                // not return here.
                mNavigation.navigate(R.id.aiTranscriptFragment, args,
                    NavOptions.Builder().setPopUpTo(R.id.aiAudioImportFragment, true).build())
            }
            is AiVoiceTaskManager.TaskEvent.Failure -> {
                // 失败的任务留在首页草稿里，可重试
                mActivity?.showToast(event.message ?: "识别失败，请稍后重试")
                mNavigation.navigateUp()
            }
        }
    }
}
