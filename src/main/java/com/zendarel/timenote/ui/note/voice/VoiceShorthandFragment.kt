/*
 * Runs a short dictation session through AiVoiceRecordingController. It starts the recording
 * service when the view is first created, asking for RECORD_AUDIO first if needed. While the view
 * is started it renders the shared controller state. On finish or back it cancels the service and
 * saves the transcribed sentences as a voice note. Sentences come from fullText and draftText on
 * each render, and the item list is rebuilt only when they change.
 */
package com.zendarel.timenote.ui.note.voice

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.showToast
import com.zendarel.timenote.databinding.FragmentVoiceShorthandBinding
import com.zendarel.timenote.databinding.ItemVoiceTextBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * 语音速记：边说边转成文字，按句显示；完成后保存为语音笔记。
 */
@AndroidEntryPoint
class VoiceShorthandFragment : Hilt_VoiceShorthandFragment() {

    private val viewModel: VoiceNoteViewModel by viewModels()
    lateinit var binding: FragmentVoiceShorthandBinding
    private var shownSentences = emptyList<String>()

    /**
     * Registered as a property because the launcher must exist before the fragment is started; a
     * denial only shows a toast and nothing starts.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) start() else mActivity?.showToast("需要录音权限才能录音")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVoiceShorthandBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same button pauses or resumes depending on the current paused flag.
        binding.speechStart.setClickListener {
            if (AiVoiceRecordingController.stateFlow.value.paused) AiVoiceRecordingController.sendResume(requireContext())
            else AiVoiceRecordingController.sendPause(requireContext())
        }
        binding.speechFinish.setClickListener { finish() }
        // 系统返回同完成：结束录音，说过的话存成速记（录音不留在后台）
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = finish()
        })
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            // Collects only while started, so nothing is rendered while the view is in the
            // background.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                AiVoiceRecordingController.stateFlow.collect { render(it) }
            }
        }
        // Only on first creation; after recreation the running session is left as it is.
        if (savedInstanceState == null) {
            if (hasPermission(Manifest.permission.RECORD_AUDIO)) start()
            else permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

    // 本页显示录音时，悬浮录音条收起（同录音页）
    override fun onResume() {
        super.onResume()
        AiVoiceRecordingController.setRecording(true)
    }

    override fun onPause() {
        super.onPause()
        AiVoiceRecordingController.setRecording(false)
    }

    private fun start() {
        AiVoiceRecordingController.reset()
        AiVoiceRecordingController.sendStart(requireContext(), binding.vsTitle.text.toString())
    }

    /**
     * fullText "a\n b\n" with draftText "c" splits to "a", " b", "" and "c", and trimming and
     * dropping empties gives a, b, c.
     */
    private fun sentences(state: AiVoiceRecordingController.State): List<String> =
        (state.fullText.lines() + state.draftText).map { it.trim() }.filter { it.isNotEmpty() }

    private fun render(state: AiVoiceRecordingController.State) {
        binding.speechTime.text = AiVoiceRecordingController.formatDuration(state.elapsedMs)
        binding.speechWaveView.pause(!state.active || state.paused)
        binding.speechStart.isSelected = state.active && !state.paused
        val list = sentences(state)
        // Rebuilds the items only when the sentences differ, so ticks that change only elapsedMs
        // do not reinflate the list.
        if (list != shownSentences) {
            shownSentences = list
            binding.voiceTextContainer.removeAllViews()
            list.forEach { text ->
                val item = ItemVoiceTextBinding.inflate(layoutInflater, binding.voiceTextContainer, true)
                item.speechText.text = text
            }
            binding.speechAsrComplete.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        }
        // The error is shown once and then cleared in the shared state, so the next emission does
        // not repeat the toast.
        state.errorMsg?.let {
            mActivity?.showToast(it)
            AiVoiceRecordingController.updateState { s -> s.copy(errorMsg = null) }
        }
    }

    /** 停止录音并保存识别出的文字 */
    private fun finish() {
        // State is read before cancel and reset are sent, so the saved text and time are the ones
        // on screen.
        val state = AiVoiceRecordingController.stateFlow.value
        val segments = sentences(state)
        AiVoiceRecordingController.sendCancel(requireContext())
        AiVoiceRecordingController.reset()
        // With nothing transcribed nothing is saved, and the page just closes.
        if (segments.isEmpty()) {
            mNavigation.navigateUp()
            return
        }
        // elapsedMs is cut to whole seconds, so 83,500 ms saves 83; navigation waits until the
        // save has finished.
        viewModel.saveVoiceNote(binding.vsTitle.text.toString(), segments, state.elapsedMs / 1000) {
            mNavigation.navigateUp()
        }
    }
}
