/*
 * Shows recognized text for an image named in the navigation arguments and lets the user edit it,
 * copy it, or hand it to OcrNoteViewMode to create a note. All wiring is in initFragment, which
 * must run after onCreateView because it reads the lateinit binding.
 */
package com.zendarel.timenote.ui.note.ocr

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.showToast
import com.zendarel.timenote.databinding.FragmentImageOcrResultBinding
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

/**
 * 图片识别结果：显示图片 [NoteOcrTextFragmentArgs.getSource] 识别出的文字，可修改、复制，生成笔记后返回。
 */
@AndroidEntryPoint
class NoteOcrTextFragment : Hilt_NoteOcrTextFragment() {

    private val viewModel: OcrNoteViewMode by viewModels()
    private lateinit var binding: FragmentImageOcrResultBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentImageOcrResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initFragment() {
        val args = NoteOcrTextFragmentArgs.fromBundle(requireArguments())
        // The field is editable, so copy and generate use whatever the user has changed.
        binding.ocrText.setText(args.text)
        // 标题显示识别的图片文件名
        if (args.source.isNotEmpty()) binding.openFileName.text = File(args.source).name
        binding.imageOcrResultToolbar.setNavigationOnClickListener { mNavigation.navigateUp() }
        binding.copyText.setClickListener {
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("ocr", binding.ocrText.text.toString()))
            requireContext().showToast("已复制到剪贴板")
        }
        binding.generateNote.setClickListener {
            // The first argument is passed empty; the edited text and source path follow.
            viewModel.generateNewNote("", binding.ocrText.text.toString(), args.source)
            // Navigation follows right after the call returns.
            mNavigation.navigateUp()
        }
    }
}
