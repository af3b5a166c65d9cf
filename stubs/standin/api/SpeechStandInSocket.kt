/*
 * STAND-IN (not part of the app): the live speech-recognition socket of the local replacement of
 * TimeNote's server (the meeting-summary WebSocket that MeetingSummaryLiveController opens), for
 * runs and tests on this machine. It listens on 127.0.0.1 only, on a free port, and shares the
 * meetings of ApiStandInServer's state (the app registers a session through startMeetingSummary
 * between "connected" and "speech_listen").
 *
 * Recognition is computed from the audio the app streams: as StandInCompute.speechText does for a
 * file, the words are the printable UTF-8 text the PCM samples carry (real sound and silence give
 * none). Each new piece of a sentence is sent as a partial result, and the sentence is sent as
 * ended at 。！？!? or a line break, numbered from 0. The app points at it with the system
 * property "timenote.meeting.wsUrl" (see ApiStandInServer.speechUrl).
 */
package standin.api

import com.google.gson.JsonObject
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class SpeechStandInSocket(private val state: StandInState) {

    private val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    private val executor: ExecutorService = Executors.newCachedThreadPool()

    /** The URL to give the app, e.g. "ws://127.0.0.1:41235/ws/meeting/summary". */
    val url: String get() = "ws://127.0.0.1:${server.localPort}/ws/meeting/summary"

    init {
        executor.execute {
            while (!server.isClosed) {
                val socket = runCatching { server.accept() }.getOrNull() ?: break
                executor.execute { runCatching { session(socket) }; runCatching { socket.close() } }
            }
        }
    }

    fun stop() {
        runCatching { server.close() }
        executor.shutdownNow()
    }

    private fun session(socket: Socket) {
        val input = DataInputStream(socket.getInputStream())
        val out = socket.getOutputStream()
        val requestLine = readLine(input)
        val headers = HashMap<String, String>()
        while (true) {
            val line = readLine(input)
            if (line.isEmpty()) break
            headers[line.substringBefore(':').trim().lowercase()] = line.substringAfter(':').trim()
        }
        val query = requestLine.split(' ').getOrNull(1)?.substringAfter('?', "").orEmpty()
            .split('&').filter { it.contains('=') }
            .associate { java.net.URLDecoder.decode(it.substringBefore('='), "UTF-8") to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val user = synchronized(state) { state.userOf(query["token"]) }
        val key = headers["sec-websocket-key"]
        if (user == null || key == null) {
            out.write("HTTP/1.1 401 Unauthorized\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
            out.flush()
            return
        }
        val accept = Base64.getEncoder().encodeToString(
            MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n" +
                "Sec-WebSocket-Accept: $accept\r\n\r\n").toByteArray())
        out.flush()

        // A reconnect names its meeting; a new session gets a client session id to start one with.
        val resumed = query["dataId"]?.let { id -> synchronized(state) { state.meetings[id] } }
            ?.takeIf { it.get("userId").asLong == user.id }
        val clientSessionId = resumed?.get("clientSessionId")?.asString
            ?: UUID.randomUUID().toString().replace("-", "").take(16)
        send(out, JsonObject().apply {
            addProperty("type", "connected")
            addProperty("clientSessionId", clientSessionId)
            if (resumed != null) addProperty("dataId", resumed.get("dataId").asString)
        })
        val recognizer = Recognizer(out, resumed)
        if (resumed == null) {
            // Listening starts once the app has started the meeting through the HTTP API.
            executor.execute {
                repeat(500) {
                    val meeting = synchronized(state) {
                        state.meetings.values.firstOrNull { it.get("clientSessionId").asString == clientSessionId && it.get("userId").asLong == user.id }
                    }
                    if (meeting != null) {
                        recognizer.meeting = meeting
                        synchronized(out) {
                            send(out, JsonObject().apply {
                                addProperty("type", "speech_listen")
                                addProperty("taskId", meeting.get("dataId").asString)
                            })
                        }
                        return@execute
                    }
                    Thread.sleep(20)
                }
            }
        }
        while (true) {
            val b0 = input.read()
            if (b0 < 0) break
            val b1 = input.readUnsignedByte()
            var length = (b1 and 0x7F).toLong()
            if (length == 126L) length = input.readUnsignedShort().toLong()
            else if (length == 127L) length = input.readLong()
            val mask = if (b1 and 0x80 != 0) ByteArray(4).also { input.readFully(it) } else null
            val payload = ByteArray(length.toInt())
            input.readFully(payload)
            if (mask != null) for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
            when (b0 and 0x0F) {
                0x2, 0x0 -> recognizer.feed(payload)
                0x1 -> Unit // {"type":"pause"}: the audio simply stops coming
                0x8 -> {
                    synchronized(out) { frame(out, 0x8, payload.copyOf(minOf(2, payload.size))) }
                    break
                }
                0x9 -> synchronized(out) { frame(out, 0xA, payload) }
            }
        }
    }

    /** The words of one session's audio: sentences numbered from 0, sent as partial and ended results. */
    private inner class Recognizer(private val out: OutputStream, @Volatile var meeting: JsonObject?) {
        private val pending = ByteArrayOutputStream()
        private val sentence = StringBuilder()
        // Sentences are numbered through the whole meeting, so a reconnect goes on from the last one.
        private val sentenceId: Int
            get() = synchronized(state) { meeting?.get("sentences")?.asInt ?: 0 }

        fun feed(pcm: ByteArray) {
            pending.write(pcm)
            val bytes = pending.toByteArray()
            // Only whole UTF-8 characters are read; a character cut between two frames waits for the rest.
            var end = bytes.size
            var back = 0
            while (back < 3 && end - back - 1 >= 0 && (bytes[end - back - 1].toInt() and 0xC0) == 0x80) back++
            val lead = end - back - 1
            if (lead >= 0) {
                val b = bytes[lead].toInt() and 0xFF
                val need = when { b >= 0xF0 -> 4; b >= 0xE0 -> 3; b >= 0xC0 -> 2; else -> 1 }
                if (need > back + 1) end = lead
            }
            val text = String(bytes, 0, end, Charsets.UTF_8)
            pending.reset()
            pending.write(bytes, end, bytes.size - end)
            var changed = false
            for (c in text) {
                if (c == '\uFFFD' || (Character.isISOControl(c) && c != '\n')) continue
                if (c == '\n' || c in "。！？!?") {
                    if (c != '\n') sentence.append(c)
                    if (sentence.isNotBlank()) result(sentence.toString().trim(), true)
                    sentence.setLength(0)
                    changed = false
                } else {
                    sentence.append(c)
                    changed = true
                }
            }
            if (changed && sentence.isNotBlank()) result(sentence.toString().trim(), false)
        }

        private fun result(text: String, end: Boolean) {
            synchronized(out) {
                send(out, JsonObject().apply {
                    addProperty("type", "asr")
                    add("content", JsonObject().apply {
                        addProperty("sentenceEnd", end)
                        addProperty("text", text)
                        addProperty("sentenceId", sentenceId)
                    })
                })
            }
            if (end) synchronized(state) { meeting?.addProperty("sentences", sentenceId + 1) }
        }
    }

    private fun send(out: OutputStream, json: JsonObject) = frame(out, 0x1, json.toString().toByteArray(Charsets.UTF_8))

    private fun frame(out: OutputStream, opcode: Int, payload: ByteArray) {
        out.write(0x80 or opcode)
        when {
            payload.size < 126 -> out.write(payload.size)
            payload.size < 65536 -> { out.write(126); out.write(payload.size shr 8); out.write(payload.size and 0xFF) }
            else -> { out.write(127); for (i in 7 downTo 0) out.write(((payload.size.toLong() shr (8 * i)) and 0xFF).toInt()) }
        }
        out.write(payload)
        out.flush()
    }

    private fun readLine(input: DataInputStream): String {
        val line = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b < 0 || b == '\n'.code) break
            if (b != '\r'.code) line.write(b)
        }
        return line.toString(Charsets.ISO_8859_1.name())
    }
}
