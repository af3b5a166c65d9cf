/*
 * Follows one AI recognition task until it completes or fails. initFragment reads the task id,
 * category and source paths from the arguments, shows the matching image, file or audio area, and
 * starts two view-scoped coroutines that run TaskFlowCollector and TaskEventObserver with this
 * fragment. The public show methods render a task's stage, progress, transcript, completion or
 * error. isStopped, errorShown, taskSeen and resubmitted decide whether the page still acts,
 * whether an error is already up and whether a retry must resubmit from the arguments.
 */
package com.zendarel.timenote.ui.note

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.zendarel.base.ext.setClickListener
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.FragmentAiRecognizeProgressBinding
import com.zendarel.timenote.manager.AiVoiceTaskManager
import com.zendarel.timenote.ui.dialog.AiImageAbandonDialog
import com.zendarel.timenote.ui.note.GeneratingIconHelper.showGeneratingIcon
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * AI 识别进度页：图片、文件或音频生成笔记的任务进度（阶段、进度、转写），失败时显示原因并可重试，
 * 完成后打开生成的笔记。关闭本页不取消任务，任务留在首页的草稿里。
 */
@AndroidEntryPoint
class AiRecognizeProgressFragment : Hilt_AiRecognizeProgressFragment() {

    @Inject
    lateinit var aiVoiceTaskManager: AiVoiceTaskManager

    lateinit var binding: FragmentAiRecognizeProgressBinding

    /** 任务的来源：任务列表、阶段与事件都由任务管理器给出 */
    val viewModel: AiVoiceTaskManager get() = aiVoiceTaskManager

    /** 本页跟随的任务；任务丢失后按参数重新提交时换成新任务的 id */
    var taskId: String = ""
        private set

    private var category: String = ""
    private var imagePaths: List<String> = emptyList()
    /**
     * Source file for FILE and AUDIO tasks; it is empty when the arguments carry neither
     * key_file_path nor audioPath.
     */
    private var filePath: String = ""

    /** 页面已关闭，不再处理任务 */
    var isStopped = false
        private set

    private var errorShown = false

    /** 失败已显示 (任务流与失败事件共用，先到的一方显示) */
    val isErrorShown: Boolean get() = errorShown

    fun setErrorShown(shown: Boolean) {
        errorShown = shown
    }

    /** 本页见到过任务；之后任务离开列表是完成或取消，不再按参数重新提交 */
    private var taskSeen = false
    /**
     * Set once a retry submits a new task, so canRetry stays false afterwards.
     */
    private var resubmitted = false

    /** 任务不在列表中 (如应用重启后) 且还没重新提交过时，可按本页参数重新提交一次 */
    val canRetry: Boolean
        get() = !taskSeen && !resubmitted && when (category) {
            "IMAGE" -> imagePaths.isNotEmpty()
            else -> filePath.isNotEmpty()
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAiRecognizeProgressBinding.inflate(inflater, container, false)
        // A clickable root consumes touches so they do not reach views behind this page.
        binding.root.isClickable = true
        return binding.root
    }

    override fun initFragment() {
        val args = AiRecognizeProgressFragmentArgs.fromBundle(requireArguments())
        taskId = args.taskId
        category = args.category
        // Image paths come from the raw bundle rather than from the generated args.
        imagePaths = arguments?.getStringArrayList("key_image_paths").orEmpty()
        // key_file_path, set by AiFileImportFragment, wins over audioPath.
        filePath = arguments?.getString("key_file_path") ?: args.audioPath.orEmpty()

        // Only the area for this category is visible; an unknown category hides all three.
        binding.llImageArea.visibility = if (category == "IMAGE") View.VISIBLE else View.GONE
        binding.llFileCard.visibility = if (category == "FILE") View.VISIBLE else View.GONE
        binding.aiAudioPlayer.visibility = if (category == "AUDIO") View.VISIBLE else View.GONE
        when (category) {
            "IMAGE" -> {
                binding.tvImageCount.text = "共${imagePaths.size}张图片"
                binding.vpImages.adapter = ImagePageAdapter(imagePaths)
            }
            "FILE" -> {
                // The argument's file name and extension come first; otherwise both come from
                // filePath. For example, "a/Notes.docx" shows "Notes.docx" and "DOCX".
                binding.tvFileName.text = args.fileName.orEmpty().ifEmpty { File(filePath).name }
                binding.tvFileSub.text = args.fileExt.orEmpty().ifEmpty { File(filePath).extension }.uppercase()
            }
        }
        binding.tvTitle.text = "AI 正在生成笔记"

        binding.ivIcon.showGeneratingIcon(R.drawable.icon_ai_generating, true)
        // When the icon is not yet attached, a ViewAttachListener given the icon and this fragment
        // is registered on it.
        if (!binding.ivIcon.isAttachedToWindow) {
            binding.ivIcon.addOnAttachStateChangeListener(ViewAttachListener(binding.ivIcon, this))
        }

        binding.tvClose.setClickListener { close() }
        // Bound to the view lifecycle, so back handling is removed with the view; back closes the
        // page just like the close button.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = close()
        })

        viewLifecycleOwner.lifecycleScope.launch { TaskFlowCollector(this@AiRecognizeProgressFragment).collectTasks() }
        viewLifecycleOwner.lifecycleScope.launch { TaskEventObserver(this@AiRecognizeProgressFragment).observeEvents() }
    }

    override fun onDestroyView() {
        // Marked before the view goes away, so showCompleted no longer navigates.
        isStopped = true
        super.onDestroyView()
    }

    /** 关闭本页，任务在后台继续 */
    private fun close() {
        // Set before popping, so a completion that arrives during the pop does not navigate.
        isStopped = true
        mNavigation.popBackStack()
    }

    /** 显示当前阶段 (排队中、正在上传、正在识别...) */
    fun showTitle(title: String) {
        binding.tvTitle.text = title
    }

    fun setLoading(loading: Boolean) {
        binding.llShimmer.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun showTask(task: AiVoiceTaskManager.AiVoiceTask2) {
        // Once set, canRetry is false for the rest of the page's life.
        taskSeen = true
        // Takes the file name from the task only when the arguments gave none.
        if (task.kind == "FILE" && binding.tvFileName.text.isNullOrEmpty()) {
            binding.tvFileName.text = File(task.audioPath).name
        }
    }

    fun showProgress(task: AiVoiceTaskManager.AiVoiceTask2) {
        // 失败的任务显示失败原因
        if (task.isSyncedFlag) {
            // transcriptText carries the reason; a blank one falls back to a generic message.
            binding.tvDesc.text = task.transcriptText.ifBlank { "识别失败，请稍后重试" }
            return
        }
        // Each stage has a fixed percentage: WAITING 0, UPLOADING 20, POLLING 50, IMPORTING 80 and
        // any other status 100. With attempts 2 in POLLING the text reads 识别进度 50%（第2次尝试）.
        val percent = when (task.status) {
            AiVoiceTaskManager.Stage.WAITING.name -> 0
            AiVoiceTaskManager.Stage.UPLOADING.name -> 20
            AiVoiceTaskManager.Stage.POLLING.name -> 50
            AiVoiceTaskManager.Stage.IMPORTING.name -> 80
            else -> 100
        }
        binding.tvDesc.text = if (task.attempts > 1) {
            "识别进度 $percent%（第${task.attempts}次尝试）"
        } else {
            "识别进度 $percent%"
        }
    }

    /** 任务带着的转写 (实时录音) 随进度显示 */
    fun showStreaming(task: AiVoiceTaskManager.AiVoiceTask2, transcript: String) {
        // Cleared first, so each call replaces the shown transcript with the task's current text
        // instead of appending.
        binding.llMarkdown.removeAllViews()
        if (task.transcriptText.isNotBlank()) {
            binding.llMarkdown.addView(TextView(requireContext()).apply { text = task.transcriptText })
        }
    }

    /** 完成：打开生成的笔记 [noteId]（AI 笔记都是 Markdown 笔记），本页出栈 */
    fun showCompleted(noteId: String, dataId: String) {
        // Only the first completion navigates; later ones, and any after close, are ignored.
        if (isStopped) return
        isStopped = true
        setLoading(false)
        // Pops this page along with the navigation, so going back from the editor skips the
        // progress page.
        val navOptions = NavOptions.Builder().setPopUpTo(R.id.aiRecognizeProgressFragment, true).build()
        mNavigation.navigate(R.id.noteEditFragment, bundleOf("note_key" to noteId, "key_is_markdown" to true), navOptions)
    }

    /** 失败：显示原因，可重试或返回 */
    fun showError(message: String) {
        setLoading(false)
        binding.tvDesc.text = message
        // Confirm runs retryTask, and cancel closes the page.
        AiImageAbandonDialog(
            context = requireContext(),
            onConfirm = { retryTask() },
            onCancel = { close() },
            title = "生成失败",
            message = message,
            cancelText = "返回",
            confirmText = "重试"
        ).show()
    }

    /**
     * 重试：失败的任务交给任务管理器重跑；任务已不在列表中时按本页参数重新提交。
     */
    fun retryTask() {
        // Cleared so the next failure is shown again.
        setErrorShown(false)
        // A task still in the manager's list is rerun under the same id.
        if (viewModel.tasks.value.any { it.taskId == taskId }) {
            viewModel.retryTask(taskId)
            return
        }
        resubmitted = true
        // Otherwise a new task is enqueued from the page's own arguments, and its id replaces
        // taskId. Categories other than IMAGE and FILE are enqueued as UPLOAD, with the file name
        // without extension as title and an empty folder.
        taskId = when (category) {
            "IMAGE" -> viewModel.enqueueImageRecognition("", imagePaths, "")
            "FILE" -> viewModel.enqueueFileRecognition("FILE", File(filePath).nameWithoutExtension, filePath, "")
            else -> viewModel.enqueueFileRecognition("UPLOAD", File(filePath).nameWithoutExtension, filePath, "")
        }
    }

    /** 图片任务的图片，一页一张 */
    private class ImagePageAdapter(private val images: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = images.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val image = images[position]
            val view = holder.itemView as ImageView
            if (image.startsWith("content://") || image.startsWith("http")) view.load(image) else view.load(File(image))
        }
    }
}
