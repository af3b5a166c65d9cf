/*
 * Shows one stored voice note read-only. The key from the navigation arguments goes to the view
 * model's query on the IO dispatcher, and the observer renders whatever voiceNote then holds.
 * Title and duration are set directly, and each voice segment gets its own inflated item.
 */
package com.zendarel.timenote.ui.note.voice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.zendarel.base.ext.setClickListener
import com.zendarel.timenote.databinding.FragmentVoiceNotePreviewBinding
import com.zendarel.timenote.databinding.ItemVoiceTextBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

/**
 * 语音笔记预览：标题、时长和识别出的各段文字。
 */
@AndroidEntryPoint
class VoiceNotePreviewFragment : Hilt_VoiceNotePreviewFragment() {

    private val viewModel: VoiceNoteViewModel by viewModels()
    lateinit var binding: FragmentVoiceNotePreviewBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVoiceNotePreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.voiceNoteBack.setClickListener { mNavigation.navigateUp() }
        viewModel.voiceNote.observe(viewLifecycleOwner) { note ->
            if (note == null) return@observe
            binding.vsTitle.text = note.name
            // Duration is stored in seconds: 75 becomes 75,000 ms for formatDuration.
            binding.playState.text = AiVoiceRecordingController.formatDuration(note.duration * 1000)
            // Cleared first so each new emission replaces the segment list instead of appending to
            // it.
            binding.voiceTextContainer.removeAllViews()
            note.voice.forEach { data ->
                ItemVoiceTextBinding.inflate(layoutInflater, binding.voiceTextContainer, true)
                    .speechText.text = SpeechTextSelector(data)
            }
        }
        val key = VoiceNotePreviewFragmentArgs.fromBundle(requireArguments()).voiceNoteKey
        // Launched in the view lifecycle scope, so the query is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { viewModel.queryVoiceNoteByKey(key) }
    }
}
