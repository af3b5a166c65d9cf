/*
 * Stand-in for the audio-recorder library (not served), written from its callers: records the microphone with the
 * platform's AudioRecord (16 kHz, mono, 16-bit) into a WAV file in the directory given to start(), and reports the
 * file and its length in seconds on the main thread when the take stops.
 */
package recorder

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.net.Uri
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.RandomAccessFile

class Recorder private constructor(context: Context) {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var callback: RecorderCallback? = null
    private var saveDir: String? = null

    @Volatile
    private var recording = false
    private var thread: Thread? = null
    private var take: File? = null

    fun setCallback(callback: RecorderCallback) {
        this.callback = callback
    }

    /** Begins a take in [savePath] (a directory). */
    fun start(savePath: String) {
        saveDir = savePath
        begin()
    }

    /** Readies a fresh take in the last directory when none is running (after a stop). */
    fun prepare() {
        if (!recording && saveDir != null) begin()
    }

    /** Ends the running take and reports it. */
    fun stop() {
        if (!recording) return
        recording = false
        thread?.join()
        thread = null
        val file = take
        take = null
        val seconds = file?.let { ((it.length() - HEADER_SIZE).coerceAtLeast(0) / BYTES_PER_SECOND).toInt() } ?: 0
        mainHandler.post { callback?.onRecordResult(file?.let { Uri.fromFile(it) }, seconds) }
    }

    /** Ends any running take (reporting it); each take frees its own AudioRecord when it ends. */
    fun release() {
        stop()
    }

    @SuppressLint("MissingPermission")
    private fun begin() {
        val dir = File(saveDir!!).apply { mkdirs() }
        val file = File(dir, "record_${System.currentTimeMillis()}.wav")
        val bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
            .coerceAtLeast(BYTES_PER_SECOND / 10)
        val audioRecord = AudioRecord(
            MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT, bufferSize
        )
        take = file
        recording = true
        audioRecord.startRecording()
        thread = Thread {
            RandomAccessFile(file, "rw").use { out ->
                out.setLength(0)
                out.write(ByteArray(HEADER_SIZE))
                val buffer = ByteArray(bufferSize)
                while (recording) {
                    val read = audioRecord.read(buffer, 0, buffer.size)
                    if (read > 0) out.write(buffer, 0, read)
                }
                audioRecord.stop()
                audioRecord.release()
                writeHeader(out, (out.length() - HEADER_SIZE).toInt())
            }
        }.apply { start() }
        mainHandler.post { callback?.onStartRecording() }
    }

    private fun writeHeader(out: RandomAccessFile, dataSize: Int) {
        out.seek(0)
        out.writeBytes("RIFF")
        out.writeInt(Integer.reverseBytes(36 + dataSize))
        out.writeBytes("WAVEfmt ")
        out.writeInt(Integer.reverseBytes(16))
        out.writeShort(java.lang.Short.reverseBytes(1).toInt())
        out.writeShort(java.lang.Short.reverseBytes(1).toInt())
        out.writeInt(Integer.reverseBytes(SAMPLE_RATE))
        out.writeInt(Integer.reverseBytes(BYTES_PER_SECOND))
        out.writeShort(java.lang.Short.reverseBytes(2).toInt())
        out.writeShort(java.lang.Short.reverseBytes(16).toInt())
        out.writeBytes("data")
        out.writeInt(Integer.reverseBytes(dataSize))
    }

    companion object {
        private const val SAMPLE_RATE = 16000
        private const val BYTES_PER_SECOND = SAMPLE_RATE * 2
        private const val HEADER_SIZE = 44

        fun create(context: Context): Recorder = Recorder(context)
    }
}
