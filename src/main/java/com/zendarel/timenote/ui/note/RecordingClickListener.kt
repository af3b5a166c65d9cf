/*
 * Toggles playback of an audio attachment on each click, using the view's selected state as the
 * playing flag. Deselecting pauses the player and the animator. Selecting resumes paused playback,
 * or else starts new playback, downloading web paths first. startPlayback links the player's
 * callbacks to the animator and to the fragment's audio-playing flag.
 */
package com.zendarel.timenote.ui.note

import android.animation.ValueAnimator
import android.net.Uri
import android.view.View
import com.zendarel.base.ext.isWebUrl
import com.zendarel.base.ext.showToast
import com.zendarel.timenote.data.AttachentData
import com.zendarel.timenote.manager.AudioPlaybackManager
import media.MediaPlayerListener
import media.MediaPlayerWrapper

class RecordingClickListener(
    private val audioPlayManager: MediaPlayerWrapper,
    private val animator: ValueAnimator,
    private val recover: NoteEditRecover,
    private val attachent: AttachentData
) : (View) -> Unit {

    override fun invoke(view: View) {
        view.isSelected = !view.isSelected
        if (!view.isSelected) {
            audioPlayManager.pause()
            animator.pause()
            recover.fragment?.setAudioPlaying(false)
        } else {
            // A paused animator marks paused playback, so it resumes in place instead of
            // restarting. This also skips the recording check.
            if (animator.isPaused) {
                audioPlayManager.resume()
                animator.resume()
                return
            }
            // While recording, playback is refused and the view's selection is undone.
            if (recover.fragment?.isRecording() == true) {
                view.isSelected = false
                recover.context.showToast("请停止当前录音后再操作")
                return
            }
            // The downloaded path replaces the URL, so later clicks play the local file.
            if (attachent.att.path.isWebUrl()) {
                recover.downloadResource(attachent.att.path) {
                    attachent.att.path = it
                    startPlayback(audioPlayManager, recover, animator, it)
                }
            } else {
                // When the parsed URI has no path, nothing plays but the view stays selected.
                Uri.parse(attachent.att.path).path?.let {
                    startPlayback(audioPlayManager, recover, animator, it)
                } ?: return
            }
        }
    }

    companion object {

        fun startPlayback(
            audioPlayManager: MediaPlayerWrapper,
            recover: NoteEditRecover,
            animator: ValueAnimator,
            path: String
        ) {
            // AudioPlaybackManager.cancel is called before this player starts.
            AudioPlaybackManager.cancel()
            // The callbacks keep the animator and the fragment's playing flag in step. The end
            // of the clip ends the animation, stop cancels, and start runs.
            audioPlayManager.play(recover.context, path, object : MediaPlayerListener {
                override fun onComplete(uri: Uri?) {
                    animator.end()
                    recover.fragment?.setAudioPlaying(false)
                }

                override fun onStop(uri: Uri?) {
                    animator.cancel()
                    recover.fragment?.setAudioPlaying(false)
                }

                override fun onStart(uri: Uri?) {
                    animator.start()
                    recover.fragment?.setAudioPlaying(true)
                }
            })
        }
    }
}
