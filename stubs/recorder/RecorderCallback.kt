/*
 * Stand-in for the audio-recorder library's callback (not served): what the recording dialog listens to.
 */
package recorder

import android.net.Uri

interface RecorderCallback {

    /** A take has begun. */
    fun onStartRecording()

    /** A take has ended: its file (null when nothing was written) and its length in seconds. */
    fun onRecordResult(file: Uri?, duration: Int)
}
