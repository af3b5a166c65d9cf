/*
 * Plays a full-screen background fade that covers a night-mode switch, then closes itself. Callers
 * launch it through the companion's open or openWithOverlay, which set static flags before
 * startActivity. onPostCreate reads those flags once onCreate has inflated the layout. In overlay
 * mode the background turns white and the activity finishes after one second. The other modes fade
 * the background alpha from 0 to 1 over 250 ms, fade it back to 0 over 450 ms, and then finish.
 * The flags live in the companion, so they carry over between launches.
 */
package com.zendarel.timenote.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.getColorCompat
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.ActivityNightTransitionBinding
import unnamed.StatusBarHelper

class NightTransitionActivity : AppCompatActivity() {

    private lateinit var binding: ActivityNightTransitionBinding

    companion object {
        /**
         * When true, the activity finishes at the end of the fade without applying the fade pair
         * as its exit transition; only open sets it.
         */
        private var closeWithoutTransition = false

        // Shows a white background and closes after a fixed delay instead of fading
        private var dismissAfterDelay = false

        fun open(activity: FragmentActivity, closeWithoutTransition: Boolean) {
            debugTagged("nightModeState", "NightTransitionActivity open")
            // Cleared because the flag is static and an earlier openWithOverlay call would
            // otherwise leave it true, sending onPostCreate down the white-overlay path.
            dismissAfterDelay = false
            this.closeWithoutTransition = closeWithoutTransition
            activity.startActivity(Intent(activity, NightTransitionActivity::class.java))
            activity.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out)
        }

        fun openWithOverlay(activity: FragmentActivity) {
            // closeWithoutTransition keeps whatever value it had, which is harmless because
            // onPostCreate returns before reading it when this flag is true.
            dismissAfterDelay = true
            activity.startActivity(Intent(activity, NightTransitionActivity::class.java))
            activity.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setTransparentStatusBar(this)
        binding = ActivityNightTransitionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        debugTagged("nightModeState", "NightTransitionActivity onCreate")
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (dismissAfterDelay) {
            binding.background.setBackgroundColor(getColorCompat(R.color.white))
            // Posting on the root view runs finish on the main thread 1000 ms later, after the
            // white background has been shown.
            binding.root.postDelayed({
                finish()
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out)
            }, 1000L)
            return
        }
        if (closeWithoutTransition) {
            val animatorSet = AnimatorSet()
            val backgroundAnimator1 =
                ObjectAnimator.ofFloat(binding.background, "alpha", 0f, 1f)
            val backgroundAnimator2 =
                ObjectAnimator.ofFloat(binding.background, "alpha", 1f, 0f)
            backgroundAnimator1.duration = 250
            backgroundAnimator2.duration = 450
            // after() starts the 450 ms fade-out only once the 250 ms fade-in ends, so
            // onAnimationEnd fires about 700 ms after start.
            animatorSet.play(backgroundAnimator2).after(backgroundAnimator1)
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // No overridePendingTransition call here, so the activity closes with the
                    // default window animation.
                    finish()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            animatorSet.start()

        } else {
            val animatorSet = AnimatorSet()
            val backgroundAnimator1 =
                ObjectAnimator.ofFloat(binding.background, "alpha", 0f, 1f)
            val backgroundAnimator2 =
                ObjectAnimator.ofFloat(binding.background, "alpha", 1f, 0f)
            backgroundAnimator1.duration = 250
            backgroundAnimator2.duration = 450
            animatorSet.play(backgroundAnimator2).after(backgroundAnimator1)
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    finish()
                    // Reapplies the fade pair used at launch, so the activity also leaves with a
                    // cross-fade.
                    overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            animatorSet.start()
        }
    }
}
