/*
 * Turns a drawn bitmap into a RichImageSpan at the editor's cursor, then clears the writing
 * tablet. A null bitmap or a missing editor makes it return without change.
 */
package com.zendarel.timenote.ui.note

import android.graphics.Bitmap
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.databinding.NoteEditFragmentBinding
import com.zendarel.timenote.ui.note.component.span.RichImageSpan
import com.zendarel.timenote.ui.note.component.utils.BitmapUtils

/**
 * 插入图片回调
 */
class InsertImageCallback(
    private val binding: NoteEditFragmentBinding,
    private val fragment: NoteEditFragment
) : (Bitmap?) -> Unit {
    override fun invoke(it: Bitmap?) {
        if (it == null) return
        val editor = binding.richToolContainer.richEditor ?: return
        // The size is one eighth of the content width, integer-divided, times the bitmap-to-tablet
        // width ratio. For example, 1080/8 = 135, and a 600 px bitmap on a 1200 px tablet gives
        // 135 × 0.5 = 67.
        val newBitmap = BitmapUtils.scaleBitmap(
            it,
            (fragment.editBinding.richContent.width / 8 * (it.width.toFloat() / binding.writeTabletView.width)).toInt()
        )
        val imageSpan = RichImageSpan(editor.context, newBitmap, true)
        editor.text?.let { text ->
            // 预留位置
            val start = editor.selectionStart.coerceAtLeast(0)
            SpannableStringBuilder(CommonChar.ZeroLength2).apply {
                // The span covers one character with exclusive bounds, so text typed next to it
                // does not take on the image.
                setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                text.insert(start, this)
            }
            // The canvas is cleared only when the editor had text to insert into.
            binding.writeTabletView.toolClearCanvas()
            editor.measure(0, 0)
        }
    }
}
