/*
 * Screen that shows recognized text from the navigation arguments in an editable view. The close
 * button just navigates up. The generate button hands the edited text and the argument source to
 * the view model, then navigates up.
 */
package com.zendarel.timenote.ui.note.ocr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.zendarel.timenote.databinding.FragmentOcrTextBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * 识别出的文字：可再修改，生成笔记后返回。
 */
@AndroidEntryPoint
class OCRTextFragment : Hilt_OCRTextFragment() {

    private val viewModel: OcrNoteViewMode by viewModels()
    private lateinit var binding: FragmentOcrTextBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOcrTextBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws IllegalStateException when the fragment was opened without an
        // argument bundle.
        val args = OCRTextFragmentArgs.fromBundle(requireArguments())
        binding.ocrTextView.setText(args.text)
        binding.ocrTextClose.setOnClickListener { findNavController().navigateUp() }
        binding.generateNotes.setOnClickListener {
            // The first argument is an empty string, and the text passed is what the user edited,
            // not the original args.text.
            viewModel.generateNewNote("", binding.ocrTextView.text.toString(), args.source)
            findNavController().navigateUp()
        }
    }
}
