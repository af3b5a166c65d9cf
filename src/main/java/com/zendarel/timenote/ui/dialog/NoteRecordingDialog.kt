/*
 * Shows a bottom-anchored recording dialog around a Recorder and reports the outcome to one
 * caller-supplied callback. startRecording shows the dialog, resets state, starts the recorder,
 * and in a posted block prepares it, restarts the waveform and starts a once-per-second
 * elapsed-time ticker. Finishing stops the recorder, whose result callback dismisses the dialog
 * and hands over the file Uri and duration. Re-recording and cancelling both go through
 * isStopping: the next result's file is deleted instead of delivered. The flags are set by the
 * click handlers and read in onRecordResult, so they must be set before recorder.stop().
 */
package com.zendarel.timenote.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.showToast
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.ViewNoteRecordesBinding
import com.zendarel.timenote.ui.note.NoteHelper
import recorder.Recorder
import recorder.RecorderCallback
import java.io.File

class NoteRecordingDialog(context: Context) : Dialog(context, R.style.commonDialog) {

    private val recorder = Recorder.create(context)
    private var callback: ((Boolean, Uri, Int) -> Unit)? = null
    private lateinit var binding: ViewNoteRecordesBinding
    /**
     * When true, the next onRecordResult discards its file rather than delivering it.
     */
    private var isStopping = false
    private var isRerecording = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ViewNoteRecordesBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        setCancelable(true)
        window?.setGravity(Gravity.BOTTOM)
        window?.attributes?.apply {
            this.width = WindowManager.LayoutParams.MATCH_PARENT
            this.height = WindowManager.LayoutParams.WRAP_CONTENT
        }

        binding.bindControls()
        // Cancel reports (false, Uri.EMPTY, 0) and then clears callback, so a later result cannot
        // invoke it a second time.
        setOnCancelListener {
            isStopping = true
            callback?.invoke(false, Uri.EMPTY, 0)
            callback = null
            recorder.release()
        }
    }

    private fun ViewNoteRecordesBinding.bindControls() {
        recorder.setCallback(object : RecorderCallback {
            override fun onStartRecording() {
                context.showToast("开始录音")
            }

            override fun onRecordResult(file: Uri?, duration: Int) {
                // For a discarded result, the file is deleted; re-recording restarts the recorder
                // and ticker, otherwise the dialog closes. If the Uri or its path is null, neither
                // branch runs.
                if (isStopping) {
                    isStopping = false
                    file?.path?.let { path ->
                        File(path).run { if (exists()) delete() }
                        if (isRerecording) {
                            isRerecording = false
                            root.post {
                                recorder.prepare()
                                // The tag stores the start time in milliseconds, which
                                // timerRunnable subtracts from, so the display restarts from zero.
                                binding.speechTime.tag = System.currentTimeMillis()
                                scheduledTimerUpdate()
                            }
                        } else {
                            this@NoteRecordingDialog.dismiss()
                        }
                    }
                    return
                }
                this@NoteRecordingDialog.dismiss()
                if (file == null) return
                callback?.invoke(true, file, duration)
            }
        })
        completeButton.setOnClickListener { view ->
            waveView.pause(true)
            // The ticker callbacks are removed before stopping, so the shown time stays frozen at
            // its last value.
            view.postDelayed({
                binding.speechTime.removeCallbacks(timerTask)
                // Drop any timer ticks still queued on the view's handler
                binding.speechTime.handler?.removeCallbacks(timerTask)
                recorder.stop()
            }, 200)
        }
        reRecordButton.setClickListener {
            // Both flags are set before stop() so the resulting onRecordResult takes the re-record
            // path.
            isStopping = true
            isRerecording = true
            recorder.stop()
        }
    }

    @SuppressLint("SetTextI18n")
    fun startRecording(savePath: String, callback: (Boolean, Uri, Int) -> Unit) {
        show()
        isStopping = false
        isRerecording = false
        this.callback = callback
        binding.speechTime.text = "00:00"
        // Any exception while preparing cancels the dialog, which runs the cancel listener and
        // reports false to the caller.
        binding.root.post {
            try {
                recorder.prepare()
                binding.waveView.run {
                    pause(false)
                    restart()
                }
                binding.speechTime.tag = System.currentTimeMillis()
                scheduledTimerUpdate()
            } catch (_: Exception) {
                cancel()
            }
        }
        recorder.start(savePath)
    }

    /**
     * Example: with the tag at 10_000 and the current time at 75_000, the duration is 65_000 ms,
     * which NoteHelper formats. Each run schedules the next tick.
     */
    private val timerRunnable: () -> Unit = {
        val duration = System.currentTimeMillis() - (binding.speechTime.tag as Long)
        binding.speechTime.text = NoteHelper.formatDuration(duration)
        scheduledTimerUpdate()
    }

    private val timerTask = Runnable { timerRunnable() }

    /**
     * Each call queues a single tick one second ahead, and the ticks keep themselves going through
     * timerRunnable.
     */
    private fun scheduledTimerUpdate() {
        binding.speechTime.postDelayed(timerTask, 1000)
    }
}
