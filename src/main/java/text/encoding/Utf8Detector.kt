package text.encoding

import okio.Buffer
import java.io.EOFException

/**
 * Returns true if the buffer probably holds UTF-8 text, judged by its first code points.
 */
fun Buffer.isProbablyUtf8(): Boolean {
  try {
    val buffer = Buffer()

    // Copy the first 64 bytes into the new buffer.
    copyTo(buffer, 0L, size.coerceAtMost(64L))

    // Only 16 code points are examined, so later bytes never affect the result.
    for (i in 0 until 16) {
      if (buffer.exhausted()) return true
      val codePoint = buffer.readUtf8CodePoint()
      // Whitespace controls such as tab and newline pass.
      if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) return false
    }
    return true
  } catch (_: EOFException) {
    return false // Truncated UTF-8 sequence.
  }
}
