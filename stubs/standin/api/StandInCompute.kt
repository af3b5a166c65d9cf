/*
 * STAND-IN (not part of the app): the answers of the AI endpoints of the local replacement of
 * TimeNote's server, each computed from its input. OCR reads the words of a text payload, one
 * result per line, or of a JPEG's comment segments (pixels of a real picture are not read: an
 * image without a comment gives no words); refine turns
 * the note text into a tidied, summarised or listed Markdown text as the prompt asks. Speech
 * recognition reads an audio file the same way: the words its samples carry as text (real sound
 * gives no words); an AI note is a summary of the recognised text followed by the text itself.
 */
package standin.api

import java.nio.ByteBuffer
import java.nio.charset.CharacterCodingException
import java.nio.charset.CodingErrorAction
import javax.imageio.ImageIO

object StandInCompute {

    /** OCR of an uploaded image: the lines of a text payload; null when the payload is neither text nor an image. */
    fun ocrLines(bytes: ByteArray): List<String>? {
        decodeText(bytes)?.let { text ->
            return text.lines().map { it.trim() }.filter { it.isNotEmpty() }
        }
        val image = runCatching { ImageIO.read(bytes.inputStream()) }.getOrNull() ?: return null
        // A real picture: its pixels are not read here, only the words its JPEG comments carry.
        return if (image.width > 0) jpegComments(bytes).flatMap { it.lines() }.map { it.trim() }.filter { it.isNotEmpty() } else null
    }

    /** The UTF-8 texts of a JPEG's COM segments (0xFFFE), read up to the start of the scan. */
    private fun jpegComments(bytes: ByteArray): List<String> {
        val out = ArrayList<String>()
        var pos = 2
        while (pos + 4 <= bytes.size && bytes[pos] == 0xFF.toByte()) {
            val marker = bytes[pos + 1].toInt() and 0xFF
            val length = ((bytes[pos + 2].toInt() and 0xFF) shl 8) or (bytes[pos + 3].toInt() and 0xFF)
            if (marker == 0xDA || length < 2 || pos + 2 + length > bytes.size) break
            if (marker == 0xFE) out += String(bytes, pos + 4, length - 2, Charsets.UTF_8)
            pos += 2 + length
        }
        return out
    }

    private fun decodeText(bytes: ByteArray): String? {
        if (bytes.isEmpty()) return null
        val decoder = Charsets.UTF_8.newDecoder()
            .onMalformedInput(CodingErrorAction.REPORT)
            .onUnmappableCharacter(CodingErrorAction.REPORT)
        val text = try {
            decoder.decode(ByteBuffer.wrap(bytes)).toString()
        } catch (e: CharacterCodingException) {
            return null
        }
        return text.takeIf { t -> t.none { Character.isISOControl(it) && !Character.isWhitespace(it) } }
    }

    /**
     * Refines a note as the prompt asks: "总结/摘要/summary" gives the first sentence of each
     * paragraph under a heading, "要点/列表/清单/list" one bullet per line, anything else the tidied
     * text (trimmed lines, single blank lines, the first line as the title).
     */
    fun refine(noteText: String, prompt: String): List<String> {
        val paragraphs = noteText.replace("\r\n", "\n").split(Regex("\n\\s*\n"))
            .map { p -> p.lines().map { it.trim() }.filter { it.isNotEmpty() } }
            .filter { it.isNotEmpty() }
        if (paragraphs.isEmpty()) return emptyList()
        val p = prompt.lowercase()
        return when {
            listOf("总结", "摘要", "summary").any { p.contains(it) } ->
                listOf("## 摘要") + paragraphs.map { "- " + firstSentence(it.joinToString("")) }
            listOf("要点", "列表", "清单", "list").any { p.contains(it) } ->
                paragraphs.flatten().map { "- " + it.trimStart('-', '*', '•', ' ') }
            else -> {
                val out = ArrayList<String>()
                paragraphs.forEachIndexed { index, lines ->
                    if (index == 0) {
                        out += if (lines[0].startsWith("#")) lines[0] else "# " + lines[0]
                        if (lines.size > 1) out += lines.drop(1)
                    } else {
                        out += ""
                        out += lines
                    }
                }
                out
            }
        }
    }

    /** Speech recognition of an audio file: the text a WAV's data chunk (or a plain payload) carries; null when it carries none. */
    fun speechText(bytes: ByteArray): String? = decodeText(wavData(bytes) ?: bytes)?.trim()?.takeIf { it.isNotEmpty() }

    /** The text of an imported document; only text payloads (txt, md, ...) are read. */
    fun documentText(bytes: ByteArray): String? = decodeText(bytes)?.trim()?.takeIf { it.isNotEmpty() }

    /** The data chunk of a RIFF/WAVE file, or null when the bytes are no WAV. */
    private fun wavData(bytes: ByteArray): ByteArray? {
        if (bytes.size < 12 || String(bytes, 0, 4, Charsets.US_ASCII) != "RIFF" || String(bytes, 8, 4, Charsets.US_ASCII) != "WAVE") return null
        var pos = 12
        while (pos + 8 <= bytes.size) {
            val id = String(bytes, pos, 4, Charsets.US_ASCII)
            val size = ByteBuffer.wrap(bytes, pos + 4, 4).order(java.nio.ByteOrder.LITTLE_ENDIAN).int
            val start = pos + 8
            val end = minOf(bytes.size, start + maxOf(size, 0))
            if (id == "data") return bytes.copyOfRange(start, end)
            pos = end + (size and 1)
        }
        return ByteArray(0)
    }

    /** The AI note of a recognised text: its title, the summary, then the text. */
    fun aiNote(title: String, text: String): String = buildString {
        append("# ").append(title).append("\n\n")
        refine(text, "总结").forEach { append(it).append('\n') }
        append("\n## 原文\n\n").append(text.trim()).append('\n')
    }

    /** A title for a note without one: its first line, at most 20 characters. */
    fun titleOf(text: String): String = text.lineSequence().map { it.trim() }.firstOrNull { it.isNotEmpty() }.orEmpty().take(20)

    private fun firstSentence(text: String): String {
        val end = text.indexOfFirst { it in "。！？!?." }
        return if (end < 0) text else text.substring(0, end + 1)
    }
}
