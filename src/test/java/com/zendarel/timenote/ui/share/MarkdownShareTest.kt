package com.zendarel.timenote.ui.share

import androidx.fragment.app.FragmentActivity
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The Markdown share sheet: picking Markdown writes a .md file that keeps the note's Markdown
 * text behind its AIGC header; cancel picks nothing.
 */
@RunWith(RobolectricTestRunner::class)
class MarkdownShareTest {

    private val markdown = "# 周计划\n\n- [ ] 写报告\n- **加粗** 与 `code`\n\n| a | b |\n|---|---|\n| 1 | 2 |\n"

    private fun activity(): FragmentActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun markdownOptionWritesMdFileWithTheMarkdownText() {
        val activity = activity()
        val picked = mutableListOf<String>()
        var file: java.io.File? = null
        val dialog = MarkdownShareDialog(activity)
        dialog.showWithCallback(object : ExportCallback {
            override fun onExportPdf(data: Any?) { picked += "pdf" }
            override fun onExportMarkdown(data: Any?) {
                picked += "md"
                file = ShareUtils.writeMarkdownFile(activity, markdown, "周计划", "note-1")
            }
        })
        ShadowLooper.idleMainLooper()
        dialog.findViewById<android.view.View>(R.id.option_markdown)!!.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("md"), picked)
        assertFalse(dialog.isShowing)
        val text = file!!.readText(Charsets.UTF_8)
        assertTrue(file!!.name, file!!.name == "周计划.md")
        assertTrue(text, text.endsWith(markdown.trimEnd('\n')))
        assertTrue(text.contains("note-1"))
    }

    @Test
    fun cancelPicksNoFormat() {
        val activity = activity()
        val picked = mutableListOf<String>()
        val dialog = MarkdownShareDialog(activity)
        dialog.showWithCallback(object : ExportCallback {
            override fun onExportPdf(data: Any?) { picked += "pdf" }
            override fun onExportMarkdown(data: Any?) { picked += "md" }
        })
        ShadowLooper.idleMainLooper()
        dialog.findViewById<android.view.View>(R.id.share_cancel)!!.performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(picked.isEmpty())
        assertFalse(dialog.isShowing)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
