/*
 * Has no interaction of its own. On setup it enqueues a FILE recognition task for the path in its
 * arguments, then replaces itself with the progress page, passing the task id and file details in
 * a bundle.
 */
package com.zendarel.timenote.ui.note

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavOptions
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.FragmentAiFileImportBinding
import com.zendarel.timenote.manager.AiVoiceTaskManager
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject

/**
 * AI 文件导入：选好的文件（已复制到缓存，见 AiFilePickerHelper）交给任务管理器生成笔记，
 * 然后换成识别进度页。
 */
@AndroidEntryPoint
class AiFileImportFragment : Hilt_AiFileImportFragment() {

    @Inject
    lateinit var aiVoiceTaskManager: AiVoiceTaskManager

    private lateinit var binding: FragmentAiFileImportBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAiFileImportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initFragment() {
        val args = AiFileImportFragmentArgs.fromBundle(requireArguments())
        val file = File(args.keyFilePath)
        // 没有标题时用文件名（不含扩展名）
        val title = args.keyNoteTitle?.takeIf { it.isNotBlank() } ?: file.nameWithoutExtension
        // The extension is lowercased. For "Report.PDF" the title is "Report" and fileExt is
        // "pdf".
        val fileExt = file.extension.lowercase()
        // A missing folder id is sent as an empty string.
        val taskId = aiVoiceTaskManager.enqueueFileRecognition("FILE", title, file.path, args.keyFolderId.orEmpty(), fileExt)

        // The progress page reads key_file_path directly from its arguments, where it takes
        // precedence over audioPath.
        val bundle = Bundle().apply {
            putString("key_task_id", taskId)
            putString("key_category", "FILE")
            putString("key_file_path", file.path)
            putString("key_file_name", file.name)
            putString("key_file_ext", fileExt)
        }
        // 导入页出栈，从进度页返回时回到进入导入前的页面
        val navOptions = NavOptions.Builder().setPopUpTo(R.id.aiFileImportFragment, true).build()
        mNavigation.navigate(R.id.aiRecognizeProgressFragment, bundle, navOptions)
    }
}
