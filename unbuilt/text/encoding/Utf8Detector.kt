package text.encoding

import ml.m_2
import java.io.EOFException

/**
 * Returns true if the buffer probably holds UTF-8 text, judged by its first code points.
 */
fun m_2.isProbablyUtf8(): Boolean {
  try {
    val buffer = m_2()

    // Copy the first 64 bytes into the new buffer.
    G(buffer, 0L, Z0().coerceAtMost(64L))

    // Only 16 code points are examined, so later bytes never affect the result.
    for (i in 0 until 16) {
      if (buffer.l0()) return true
      val codePoint = buffer.w0()
      // Whitespace controls such as tab and newline pass.
      if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) return false
    }
    return true
  } catch (_: EOFException) {
    return false // Truncated UTF-8 sequence.
  }
}
