/*
 * Turns a finished handwriting bitmap into an inline image in the rich editor by scaling it,
 * saving it as a temp PNG, pointing an image span at that file, inserting the span at the cursor
 * and clearing the tablet.
 */
package com.zendarel.timenote.ui.note

import android.graphics.Bitmap
import android.text.Spannable
import android.text.SpannableStringBuilder
import com.zendarel.base.ext.saveAsPng
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.manager.StorageDirectories
import com.zendarel.timenote.ui.note.component.span.RichImageSpan
import com.zendarel.timenote.ui.note.component.utils.ImageUtils
import java.io.File

internal class NoteEditFragmentHandwritingSignatureListener (
		private val binding: com.zendarel.timenote.databinding.NoteEditFragmentBinding,
		private val fragment: NoteEditFragment
) : Function1<Bitmap?, Unit> {
		override fun invoke(p1: Bitmap?) {
				if (p1 == null) return
				binding.richToolContainer.richEditor?.let {
						// The target width is an eighth of the content width times the bitmap's
						// share of the tablet width; for example, content width 800 and a bitmap
						// half the tablet's width give 100 * 0.5 = 50.
						val bitmap = ImageUtils.scaleBitmap(
								p1,
								((fragment.editBinding.richContent.width / 8) * (p1.width.toFloat() / binding.writeTabletView.width)).toInt()
						)
						val span = RichImageSpan(it.context, bitmap, true)
						// The written picture is kept as a file in the temp folder: the save moves it
						// into the note's resources like any local image, and a reopen reads it back.
						val name = "write_${System.currentTimeMillis()}.png"
						bitmap.saveAsPng(StorageDirectories.getTempDir(), name)
						span.setUri(File(StorageDirectories.getTempDir(), name).path)

						val text = it.text
						if (text != null) {
								var index = it.selectionStart
								// A negative selection inserts the image at the start.
								if (index < 0) index = 0
								val imageStr: SpannableStringBuilder =
										SpannableStringBuilder(CommonChar.ZeroLength2)
								imageStr.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
								text.insert(index, imageStr)

								// The tablet is cleared only after the insert, so the drawing
								// stays on the tablet when the editor has no text.
								binding.writeTabletView.toolClearCanvas()
								it.measure(0, 0)
						}
				}
		}
}
