/*
 * Puts an image span over start..end of an EditText. It first replaces that range with
 * CommonChar.PH_Zero, unless the character at start already equals PH_Zero_Char. The Context
 * parameter is unused.
 */
package com.zendarel.timenote.ui.note

import android.content.Context
import android.text.Spanned
import android.widget.EditText
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.ui.note.component.span.RichImageSpan

class ImageSpanInsertAction(
    private val start: Int,
    private val text: EditText,
    private val end: Int,
    private val imageSpan: RichImageSpan
): (Context) -> Unit {
    override fun invoke(runOnUiThread: Context) {
        // This check runs before indexing the text, so an out-of-range start skips both the
        // replacement and the span.
        if (start >= 0 && start < text.length()) {
            val charAt = text.text[start]
            val invisibleChar = CommonChar.PH_Zero_Char
            if (invisibleChar == null || charAt != invisibleChar) {
                text.text.replace(start, end, CommonChar.PH_Zero)
            }
        }

        // The bounds are checked again because the replacement may change the text length.
        if (start >= 0 && start < text.length()) {
            if (end >= 0 && end <= text.length()) {
                try {
                    text.text?.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // Remeasuring with zero specs runs layout after the span is added. Exceptions
                    // are printed, not thrown.
                    text.measure(0, 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
