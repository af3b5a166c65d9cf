package com.zendarel.timenote.ui.note.component

import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.text.style.UnderlineSpan
import androidx.test.core.app.ApplicationProvider
import com.zendarel.timenote.ui.dialog.MarkdownPreviewUpdater
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The preview's rendering rules: other Markdown dialects are normalised first (a single '~' strikes through),
 * HTML underline tags render, and an empty note shows an empty body without the renderer.
 */
@RunWith(RobolectricTestRunner::class)
class MarkdownSpanCodecTest {
    private val editor = NoteEditText(ApplicationProvider.getApplicationContext())

    private fun Spanned.covered(type: Class<*>) = getSpans(0, length, type).map { substring(getSpanStart(it), getSpanEnd(it)) }

    @Test
    fun aliasesAndUnderlineRenderAndAnEmptyNoteStaysEmpty() {
        MarkdownSpanCodec.renderMarkdown("~旧计划~ 和 <u>新计划</u>", editor)
        val shown = editor.text as Spanned
        assertEquals("旧计划 和 新计划", shown.toString().trim())
        assertEquals(listOf("旧计划"), shown.covered(StrikethroughSpan::class.java))
        assertEquals(listOf("新计划"), shown.covered(UnderlineSpan::class.java))

        editor.setText("# 旧")
        MarkdownPreviewUpdater(editor, "").invoke()
        assertEquals("", editor.text.toString())
    }
}
