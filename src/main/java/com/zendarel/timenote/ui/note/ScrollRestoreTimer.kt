/*
 * Runs once, 200 ms after start, to end a scroll-restore phase: it clears the shared flag and
 * scroll state, disables markdown while the keyboard is up, and slides the attachment bar back in.
 */
package com.zendarel.timenote.ui.note

import android.animation.ObjectAnimator
import android.os.CountDownTimer
import com.zendarel.timenote.databinding.NoteEditFragmentBinding
import kotlin.jvm.internal.Ref

class ScrollRestoreTimer(
    private val flag: Ref.BooleanRef,
    private val fragment: NoteEditFragment,
    private val binding: NoteEditFragmentBinding,
    private val showAnimator: Lazy<ObjectAnimator>,
    private val hideAnimator: Lazy<ObjectAnimator>
) : CountDownTimer(200, 1) {
    override fun onFinish() {
        // The creator holds the same BooleanRef, so clearing it here is visible to them.
        flag.element = false//更新标记
        fragment.isScrollRestoring = flag.element
        binding.noteScrollView.isUserScrollActive = false
        if (fragment.isKeyboardShowing) {
            fragment.markdownController?.setFeatureEnabled(false)
            fragment.updateToolbarState()
        }
        val isNotVisible =
            !(binding.attachmentBottomBar.translationY == 0f)
        // A nonzero translationY means the bar is offset; cancelling hide first keeps both
        // animators from running at once.
        if (!showAnimator.value.isRunning && isNotVisible) {
            if (hideAnimator.value.isRunning) hideAnimator.value.cancel()
            showAnimator.value.start()
        }
    }

    override fun onTick(millisUntilFinished: Long) {
    }
}
