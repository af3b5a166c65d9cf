/*
 * A 200 ms countdown whose ticks do nothing; when it finishes it clears the shared flag and slides
 * the edit toolbar back into view with the show animator.
 */
package com.zendarel.timenote.ui.note

import android.animation.ObjectAnimator
import android.os.CountDownTimer
import com.zendarel.timenote.databinding.NoteEditFragmentBinding
import kotlin.jvm.internal.Ref

class AnimatorDelayTimer(
    private val flag: Ref.BooleanRef,
    private val binding: NoteEditFragmentBinding,
    private val showAnimator: Lazy<ObjectAnimator>,
    private val hideAnimator: Lazy<ObjectAnimator>
) : CountDownTimer(200, 1) {
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        this.flag.element = false
        // The toolbar is shown only when the show animator is idle and the toolbar is offset from
        // rest. Any running hide animation is cancelled first so the two don't conflict.
        if (!showAnimator.value.isRunning && binding.noteEditToolbar.translationY != 0f) {
            if (hideAnimator.value.isRunning) {
                hideAnimator.value.cancel()
            }
            showAnimator.value.start()
        }
    }
}
