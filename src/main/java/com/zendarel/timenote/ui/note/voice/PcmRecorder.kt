/*
 * Captures microphone audio as 16 kHz mono 16-bit PCM on a background thread and hands each frame
 * and a 0..1 level to a listener. It can also write the frames into a WAV file. start opens the
 * AudioRecord, optionally truncates the target file, writes a placeholder header with a zero data
 * size and launches captureLoop. The loop reads 640-byte frames and appends them to the file under
 * writeLock. stop ends the loop, releases the recorder, waits briefly for the thread and rewrites
 * the header with the real data size. repairWavHeader corrects the header of a file left without
 * that final rewrite.
 */
package com.zendarel.timenote.ui.note.voice

import android.Manifest
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.annotation.RequiresPermission
import com.zendarel.base.ext.debugTagged
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.sqrt

/**
 * 基于设备自带 [AudioRecord] 录制 **PCM16LE · 16kHz · 单声道** 音频。
 *
 * 用法：
 * ```
 * val recorder = PcmRecorder()
 * recorder.start(object : PcmRecorder.PcmListener {
 *     override fun onPcmChunk(data: ByteArray) { // 每帧一次，约 20ms 一次
 *     }
 *     override fun onLevel(level: Float) { /* 0~1 */ }
 *     override fun onError(message: String) { }
 * })
 * // ...
 * recorder.stop()
 * ```
 *
 * 注意：[start] 需要 RECORD_AUDIO 权限，[Manifest.permission.RECORD_AUDIO] 必须在调用前
 * 由宿主通过 Activity/Fragment 的运行时权限申请流程拿到，本类不处理权限。
 */
class PcmRecorder {

    companion object {
        private const val TAG = "PcmRecorder"

        /** 固定 16kHz 采样率。 */
        const val SAMPLE_RATE = 16000

        /** 每个采样的位数。 */
        const val BITS_PER_SAMPLE = 16

        /**
         * Two bytes per 16-bit sample; a 20 ms frame is 16000 × 0.02 × 2 = 640 bytes, which is
         * where FRAME_BYTES comes from.
         */
        const val BYTES_PER_SAMPLE = 2

        /** 每帧字节数（20ms 一帧）。*/
        const val FRAME_BYTES = 640

        /** WAV 文件头长度（44 字节，标准 RIFF/PCM）。*/
        private const val WAV_HEADER_SIZE = 44L

        /** stop() 等待采集线程退出的超时。*/
        private const val STOP_JOIN_TIMEOUT_MS = 1500L

        /** RMS 与 peak 混合时的权重。*/
        private const val RMS_WEIGHT = 0.55f
        /**
         * The two weights sum to 1, so the mix of RMS and peak stays within 0..1 before the noise
         * floor and gain are applied.
         */
        private const val PEAK_WEIGHT = 0.45f

        /** 静音门限：原始能量低于该值视作底噪。*/
        private const val NOISE_FLOOR = 0.02f

        /** 电平放大倍数。*/
        private const val GAIN = 2.8f

        /** 写入标准 WAV（RIFF/fmt/data）文件头。audioBytes 为 PCM16 音频数据字节数（不含文件头 44 字节）。*/
        @Throws(IOException::class)
        private fun writeWavHeader(file: RandomAccessFile, audioBytes: Long) {
            // Seeks to 0 so the header overwrites the first 44 bytes in place and leaves any audio
            // after them untouched.
            file.seek(0L)
            // RIFF chunk
            file.writeBytes("RIFF")
            // RandomAccessFile writes big-endian, so each value is byte-reversed to give the
            // little-endian fields WAV uses. The RIFF size counts everything after its own 8
            // bytes: for 32000 audio bytes it is 44 - 8 + 32000 = 32036.
            file.writeInt(Integer.reverseBytes((WAV_HEADER_SIZE - 8 + audioBytes).toInt()))
            file.writeBytes("WAVE")
            // fmt sub-chunk（PCM）
            file.writeBytes("fmt ")
            file.writeInt(Integer.reverseBytes(16))                          // fmt 块长度
            file.writeShort(java.lang.Short.reverseBytes(1.toShort()).toInt()) // 1=PCM，小端
            file.writeShort(java.lang.Short.reverseBytes(1.toShort()).toInt()) // 1=mono，小端
            file.writeInt(Integer.reverseBytes(SAMPLE_RATE))
            // 16000 samples × 2 bytes × 1 channel = 32000 bytes per second.
            val byteRate = SAMPLE_RATE * BYTES_PER_SAMPLE * 1                // 单声道
            file.writeInt(Integer.reverseBytes(byteRate))
            file.writeShort(java.lang.Short.reverseBytes((BYTES_PER_SAMPLE * 1).toShort()).toInt())
            file.writeShort(java.lang.Short.reverseBytes(BITS_PER_SAMPLE.toShort()).toInt())
            // data sub-chunk
            file.writeBytes("data")
            // The data size ends up at byte offset 40, which is where repairWavHeader reads it
            // back.
            file.writeInt(Integer.reverseBytes(audioBytes.toInt()))
            // 后续 file.write(pcm) 自然落到偏移 44 起始
        }

        /** 读已有 WAV 头确认 data_size，如与实际音频长度不一致则修正（用于崩溃/异常终止修复）。*/
        fun repairWavHeader(path: String): Boolean {
            val file = File(path)
            // A file no longer than the 44-byte header holds no audio to account for, so nothing
            // is done.
            if (!file.isFile || file.length() <= WAV_HEADER_SIZE) return false
            return try {
                val f = RandomAccessFile(file, "rw")
                f.use { raf ->
                    // 读前 12 字节确认 RIFF 标志
                    val header = ByteArray(12)
                    raf.readFully(header)
                    // Only the RIFF tag is checked. The return inside use leaves repairWavHeader
                    // with false, and use still closes the file.
                    if (header[0] != 'R'.code.toByte() || header[1] != 'I'.code.toByte() ||
                        header[2] != 'F'.code.toByte() || header[3] != 'F'.code.toByte()) return false
                    // 读 data_size
                    raf.seek(40L)
                    // The little-endian field is read back as an unsigned 32-bit value by masking,
                    // so sizes above Int.MAX_VALUE do not turn negative.
                    val declared = Integer.reverseBytes(raf.readInt()).toLong() and 0xFFFFFFFFL
                    val actual = file.length() - WAV_HEADER_SIZE
                    // The result is true only when the header was rewritten; a matching size gives
                    // false, as does any exception.
                    if (declared != actual) {
                        writeWavHeader(raf, actual)
                        debugTagged(TAG, "repairWavHeader path=$path dataSize=$declared -> $actual")
                        true
                    } else false
                }
            } catch (e: Throwable) {
                debugTagged(TAG, "repairWavHeader failed: ${e.message}")
                false
            }
        }
    }

    interface PcmListener {
        /** 每次采集到一段 PCM16LE 帧（约 20ms）回调，在采集线程内调用。*/
        fun onPcmChunk(data: ByteArray)

        /** 音量归一化到 [0, 1]，用于 UI 动画；调用频率与 [onPcmChunk] 一致。*/
        fun onLevel(level: Float)

        /** 采集初始化失败时回调。*/
        fun onError(message: String)
    }

    @Volatile private var running: Boolean = false
    @Volatile private var paused: Boolean = false

    private var audioRecord: AudioRecord? = null
    private var captureThread: Thread? = null

    /** 持久化写入的 WAV 文件。start(path) 传入 path 时写入，stop() 时 finalize 头部。*/
    private var wavFile: RandomAccessFile? = null
    private var wavPath: String? = null
    /** 写入到 WAV data 区域（带头之后）的音频字节数，供 stop 时 finalize data_size 用。*/
    @Volatile private var bytesWritten: Long = 0L
    /** 保护 wavFile/wavPath/bytesWritten，避免 start/captureLoop/stop 并发读写。*/
    private val writeLock = Any()

    @RequiresPermission(Manifest.permission.RECORD_AUDIO)
    fun start(listener: PcmListener, path: String? = null) {
        // A second start while running is ignored, so the first listener and file stay in use.
        if (running) {
            debugTagged(TAG, "start: already running, ignored")
            return
        }
        val sampleRate = SAMPLE_RATE
        val channelConfig = AudioFormat.CHANNEL_IN_MONO
        val audioFormat = AudioFormat.ENCODING_PCM_16BIT
        val minBuf = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)
        debugTagged(TAG, "start sampleRate=$sampleRate frameBytes=$FRAME_BYTES minBuf=$minBuf")
        if (minBuf == AudioRecord.ERROR || minBuf == AudioRecord.ERROR_BAD_VALUE) {
            val msg = "getMinBufferSize failed: $minBuf"
            debugTagged(TAG, "start ERROR: $msg")
            listener.onError(msg)
            return
        }
        // 至少留 4 帧缓冲。
        val bufSize = max(minBuf, FRAME_BYTES * 4)
        // The buffer passed here is at least four frames (2560 bytes), or minBuf if that is
        // larger.
        val record = AudioRecord(
            MediaRecorder.AudioSource.MIC,
            sampleRate,
            channelConfig,
            audioFormat,
            bufSize,
        )
        // A constructed AudioRecord can still be unusable, so it is released and reported through
        // onError instead of being started.
        if (record.state != AudioRecord.STATE_INITIALIZED) {
            record.release()
            val msg = "AudioRecord init failed state=${record.state}"
            debugTagged(TAG, "start ERROR: $msg")
            listener.onError(msg)
            return
        }
        audioRecord = record
        if (!path.isNullOrEmpty()) {
            try {
                val target = File(path)
                target.parentFile?.mkdirs()
                synchronized(writeLock) {
                    val raf = RandomAccessFile(target, "rw").apply {
                        setLength(0L)   // 清空已有文件
                        writeWavHeader(this, 0L)  // 预写占位头，stop 时 finalize
                    }
                    wavFile = raf
                    wavPath = path
                    bytesWritten = 0L
                }
            } catch (t: Throwable) {
                // A failure to prepare the file is only logged: recording still starts, just
                // without a WAV file.
                debugTagged(TAG, "init wav writer failed: ${t.message}")
                synchronized(writeLock) {
                    wavFile = null
                    wavPath = null
                    bytesWritten = 0L
                }
            }
        } else {
            synchronized(writeLock) {
                wavFile = null
                wavPath = null
                bytesWritten = 0L
            }
        }
        // running must be true before the thread starts, or captureLoop's while condition would
        // end it at once.
        running = true
        paused = false
        record.startRecording()
        debugTagged(TAG, "AudioRecord.startRecording ok bufSize=$bufSize")
        val thread = Thread({ captureLoop(record, listener) }, TAG)
        thread.start()
        captureThread = thread
    }

    /**
     * Pausing does not stop the AudioRecord. captureLoop stops reading and polls every 10 ms until
     * resumed, so neither the listener nor the file gets frames in the meantime.
     */
    fun pause() {
        debugTagged(TAG, "pause")
        paused = true
    }

    fun resume() {
        debugTagged(TAG, "resume")
        paused = false
    }

    fun stop() {
        if (!running) {
            debugTagged(TAG, "stop: not running, ignored")
            return
        }
        debugTagged(TAG, "stop")
        running = false
        paused = false
        val thread = captureThread
        captureThread = null
        val rec = audioRecord
        try {
            rec?.stop()
            rec?.release()
        } catch (t: Throwable) {
            debugTagged(TAG, "stop release exception: ${t.message}")
        }
        audioRecord = null
        // The join is skipped when stop runs on the capture thread itself, for example from a
        // listener callback, because a thread cannot wait for its own exit.
        if (thread != null && thread != Thread.currentThread()) {
            // interrupt wakes a paused loop out of Thread.sleep, and the loop then breaks out.
            thread.interrupt()
            try {
                thread.join(STOP_JOIN_TIMEOUT_MS)
            } catch (t: Throwable) {
                debugTagged(TAG, "stop join exception: ${t.message}")
            }
            // After the timeout, stop goes on regardless. The header is then written under
            // writeLock, which a still-running loop must also take before it can append.
            if (thread.isAlive) {
                debugTagged(TAG, "stop WARN: capture thread still alive after ${STOP_JOIN_TIMEOUT_MS}ms")
            }
        }
        // 用实际 data 字节数重写 WAV 头。
        // 同时用文件总长度 - 头大小估算实际写入量。
        synchronized(writeLock) {
            val raf = wavFile
            if (raf != null) {
                try {
                    val path = wavPath
                    val counterBytes = bytesWritten
                    val fileBytes = if (path != null) {
                        val f = File(path)
                        val total = f.length()
                        if (total > WAV_HEADER_SIZE) total - WAV_HEADER_SIZE else 0L
                    } else counterBytes
                    // 取计数器与文件实际数据长度二者较大者。
                    val audioBytes = max(counterBytes, fileBytes)
                    // The larger of the counter and the file length minus 44 is used. For example,
                    // a counter of 32000 and a 32044-byte file both give 32000, while a file that
                    // has grown past the counter wins.
                    writeWavHeader(raf, audioBytes)
                    debugTagged(TAG, "finalize wav audioBytes=$audioBytes counter=$counterBytes fileBytes=$fileBytes")
                } catch (t: Throwable) {
                    debugTagged(TAG, "stop finalize wav exception: ${t.message}")
                } finally {
                    try { raf.close() } catch (_: Throwable) {}
                }
            }
        }
        // Shared state is cleared even if finalizing failed, so the next start finds no leftover
        // file.
        synchronized(writeLock) {
            wavFile = null
            wavPath = null
            bytesWritten = 0L
        }
        debugTagged(TAG, "stop done")
    }

    private fun captureLoop(record: AudioRecord, listener: PcmListener) {
        // One buffer is reused for every read. The listener and the file each get a copy, while
        // computeLevel reads the buffer directly because it runs before the next read.
        val frame = ByteArray(FRAME_BYTES)
        var frames = 0L
        debugTagged(TAG, "capture thread started")
        while (running) {
            if (paused) {
                try { Thread.sleep(10) } catch (e: InterruptedException) { break }
                continue
            }
            // A read of 0 bytes just loops again; only a negative error code ends the thread.
            val read = record.read(frame, 0, FRAME_BYTES)
            if (read > 0) {
                frames++
                // copyOf 创建一份拷贝，避免回调持有后 frame 内容被下一帧覆盖。
                val copy = if (read == FRAME_BYTES) frame.copyOf() else frame.copyOf(read)
                // 持久化写入 WAV（带 44 头的 PCM 文件）
                synchronized(writeLock) {
                    val raf = wavFile
                    if (raf != null) {
                        try {
                            raf.write(copy, 0, read)
                            bytesWritten += read
                        } catch (t: Throwable) {
                            debugTagged(TAG, "write wav failed: ${t.message}")
                            // After a failed write the file is closed and set to null, so later
                            // frames skip it and stop does not rewrite its header.
                            try { raf.close() } catch (_: Throwable) {}
                            wavFile = null
                        }
                    }
                }
                // Callbacks run on the capture thread outside writeLock. A slow listener delays
                // the next read, but it does not hold the lock that file writes and the header
                // rewrite need.
                listener.onPcmChunk(copy)
                listener.onLevel(computeLevel(frame, read))
                // Logs the first frame and then every 500th, which is every 10 seconds at 20 ms
                // per frame.
                if (frames == 1L || frames % 500L == 0L) {
                    debugTagged(TAG, "capture frames=$frames read=$read")
                }
            } else if (read < 0) {
                debugTagged(TAG, "AudioRecord.read returned $read, stopping")
                break
            }
        }
        debugTagged(TAG, "capture thread exited frames=$frames")
    }

    /**
     * 计算一帧 PCM16LE 的音量：RMS 与 peak 按权重混合后
     * 经噪声门限 + 线性放大压缩到 [0, 1]。
     */
    private fun computeLevel(data: ByteArray, len: Int): Float {
        var sumSquares = 0.0
        var peak = 0
        var i = 0
        var samples = 0
        // Steps two bytes at a time; an odd trailing byte is ignored.
        while (i + 1 < len) {
            val lo = data[i].toInt() and 0xFF
            val hi = data[i + 1].toInt()
            // The low byte is masked to unsigned and the high byte kept signed, then toShort keeps
            // the sign. For example, the bytes 0x00, 0x80 give -32768.
            val sample = (hi shl 8 or lo).toShort().toInt()
            sumSquares += sample.toDouble() * sample
            val absValue = abs(sample)
            if (absValue > peak) peak = absValue
            samples++
            i += 2
        }
        // An empty frame gives level 0 and avoids dividing by zero.
        if (samples == 0) return 0f
        val rms = sqrt(sumSquares / samples) / 32768.0
        val peakLevel = peak / 32768f
        // Example: rms 0.1 and peak 0.3 give 0.055 + 0.135 - 0.02 = 0.17, then 0.17 / 0.98 × 2.8 ≈
        // 0.49. Silence gives a negative base that clamps to 0, and any base of 0.35 or more
        // saturates at 1.
        val base = rms.toFloat().coerceIn(0f, 1f) * RMS_WEIGHT + peakLevel.coerceIn(0f, 1f) * PEAK_WEIGHT - NOISE_FLOOR
        val scaled = (base / (1f - NOISE_FLOOR)) * GAIN
        return scaled.coerceIn(0f, 1f)
    }
}
