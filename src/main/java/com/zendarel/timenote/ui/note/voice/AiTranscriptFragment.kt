/*
 * Shows the transcript of an AI note: the title comes straight from the arguments, and the text is
 * loaded through the view model from the note id and server URL arguments. A single observer maps
 * each state to the views: Loading shows the spinner, Success shows the scroll with its content,
 * and Empty and Failure share the empty text view with different messages. Loading starts only
 * while the state has no value, so a rebuilt view on the same view model reuses the current state
 * instead of loading again.
 */
package com.zendarel.timenote.ui.note.voice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.zendarel.base.ext.setClickListener
import com.zendarel.timenote.databinding.FragmentAiTranscriptBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * AI 笔记的转写原文：参数 key_note_id、key_oss_url（服务器上的转写文本）与 key_title。
 */
@AndroidEntryPoint
class AiTranscriptFragment : Hilt_AiTranscriptFragment() {

    private val viewModel: AiTranscriptViewModel by viewModels()
    lateinit var binding: FragmentAiTranscriptBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAiTranscriptBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // A missing or blank title falls back to a fixed heading.
        binding.tvTitle.text = args.getString(KEY_TITLE).orEmpty().ifBlank { "转写原文" }
        binding.ivBack.setClickListener { mNavigation.navigateUp() }
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding.loadingContainer.visibility = if (state is AiTranscriptViewModel.TranscriptState.Loading) View.VISIBLE else View.GONE
            binding.transcriptScroll.visibility = if (state is AiTranscriptViewModel.TranscriptState.Success) View.VISIBLE else View.GONE
            binding.tvEmpty.visibility = when (state) {
                AiTranscriptViewModel.TranscriptState.Empty, AiTranscriptViewModel.TranscriptState.Failure -> View.VISIBLE
                else -> View.GONE
            }
            when (state) {
                is AiTranscriptViewModel.TranscriptState.Success -> binding.tvScrollTranscript.text = state.content
                AiTranscriptViewModel.TranscriptState.Empty -> binding.tvEmpty.text = "暂无转写内容"
                AiTranscriptViewModel.TranscriptState.Failure -> binding.tvEmpty.text = "加载失败，请稍后重试"
                else -> Unit
            }
        }
        if (viewModel.state.value == null) {
            // Missing arguments are passed as empty strings.
            viewModel.loadTranscript(args.getString(KEY_NOTE_ID).orEmpty(), args.getString(KEY_OSS_URL).orEmpty())
        }
    }

    companion object {
        const val KEY_NOTE_ID = "key_note_id"
        const val KEY_OSS_URL = "key_oss_url"
        const val KEY_TITLE = "key_title"
    }
}
