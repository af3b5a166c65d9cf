/*
 * STAND-IN (not part of the app): the answers of the AI endpoints of the local replacement of
 * TimeNote's server, each computed from its input. OCR reads the words of a text payload, one
 * result per line (pixels of a real picture are not read: an image gives no words); refine turns
 * the note text into a tidied, summarised or listed Markdown text as the prompt asks.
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
        // A real picture: its pixels are not read here, so no words are found.
        return if (image.width > 0) emptyList() else null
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

    private fun firstSentence(text: String): String {
        val end = text.indexOfFirst { it in "。！？!?." }
        return if (end < 0) text else text.substring(0, end + 1)
    }
}
