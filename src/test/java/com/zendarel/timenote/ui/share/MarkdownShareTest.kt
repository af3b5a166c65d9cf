/*
 * Drives a Markdown note's share from the editor under Robolectric. The more menu opens
 * NoteMoreMenu, its share entry shows a MarkdownShareDialog, and the picked option is checked
 * through the chooser intent the activity starts. The Markdown result is read from the cache's
 * share directory. The PDF result is read from the external Documents directory with pdfbox.
 * FileProvider's static root cache is emptied before each test and MMMKV is cleared after it.
 */
package com.zendarel.timenote.ui.share

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.testing.idleUntil
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditHostActivity
import com.zendarel.timenote.ui.note.NoteMoreMenu
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * A Markdown note's share in the editor offers the PDF / Markdown sheet; Markdown sends the
 * .md (the note's text behind its AIGC header) through the FileProvider, PDF sends the editor's
 * text paged onto A4 with the AIGC marker (PdfDocument on ShadowPdfDocument, read back with
 * pdfbox). Cancel picks nothing.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowPdfDocument::class])
class MarkdownShareTest {

    /**
     * The .md body must end with exactly this text after the header's closing dashes.
     */
    private val markdown = "# 周计划\n\n- [ ] 写报告\n- **加粗** 与 `code`"

    /** FileProvider keeps the roots of the first test's data directory in a static cache. */
    @Before
    fun forgetFileProviderRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Clears MMMKV so that what one test stored does not reach the next.
     */
    @After
    fun forget() {
        MMMKV.clear()
    }

    /**
     * Runs the main-looper tasks due within 50 ms, for work posted by clicks and text changes.
     */
    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    private fun waitFor(what: String, check: () -> Boolean) = idleUntil(what, 300, 25, check)

    /** The editor's "more" menu, its share entry, then the picked option of the sheet it shows. */
    private fun share(activity: FragmentActivity, editor: NoteEditFragment, option: Int) {
        // The 300 ms idle lets navigation to NoteMoreMenu settle before it is looked up as the nav
        // host's primary fragment.
        editor.binding.moreButton.performClick()
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        val host = activity.supportFragmentManager.findFragmentById(R.id.note_edit_nav_host)!!
        (host.childFragmentManager.primaryNavigationFragment as NoteMoreMenu).requireView()
            .findViewById<View>(R.id.share_note)!!.performClick()
        idle()
        // The cast fails the test if the latest dialog Robolectric saw is anything but the format
        // sheet.
        val sheet = ShadowDialog.getLatestDialog() as MarkdownShareDialog
        sheet.findViewById<View>(option)!!.performClick()
        assertFalse(sheet.isShowing)
    }

    private fun sent(activity: FragmentActivity): Intent {
        // The export finishes later, so the test waits with peek, which leaves the intent queued,
        // before taking it.
        waitFor("the share") { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The real share is the ACTION_SEND wrapped in the chooser. Its stream must come from the
        // package name plus ".fileprovider".
        return chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.also {
            assertEquals(Intent.ACTION_SEND, it.action)
            assertEquals("${activity.packageName}.fileprovider", it.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)
        }
    }

    @Test
    fun aMarkdownNotesShareSendsTheMdFileOrAMarkedA4Pdf() {
        val controller = Robolectric.buildActivity(NoteEditHostActivity::class.java, Intent().putExtra("key_is_markdown", true)).setup()
        val activity = controller.get()
        idle()
        val editor = activity.supportFragmentManager.findFragmentById(R.id.note_edit_nav_host)!!
            .childFragmentManager.primaryNavigationFragment as NoteEditFragment
        editor.editBinding.noteTitleEditView.setText("周计划")
        editor.editBinding.richContent.text!!.insert(0, markdown)
        idle()
        // Drains every start queued during setup, so the first intent sent() takes comes from the
        // share.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        // This id is expected as ProduceID in the .md header and inside the PDF's marker JSON.
        val noteId = editor.viewModel.currentNote!!.id

        share(activity, editor, R.id.option_markdown)
        val md = sent(activity)
        assertEquals("text/markdown", md.type)
        assertTrue(md.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.path!!.endsWith("/share/周计划.md"))
        val text = File(activity.cacheDir, "share/周计划.md").readText()
        assertTrue(text, text.startsWith("---\nAIGC:") && text.contains("ProduceID: \"$noteId\""))
        assertTrue(text, text.endsWith("---\n$markdown"))

        share(activity, editor, R.id.option_pdf)
        val pdf = sent(activity)
        assertEquals("application/pdf", pdf.type)
        // The PDF goes to external Documents under the title, not to the cache like the .md.
        val file = File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "周计划.pdf")
        assertEquals(ShareUtils.buildAigcJson(noteId), PdfAigcMarker.readAigcMarker(activity, file.path))
        PDDocument.load(file).use { doc ->
            val page = doc.getPage(0)
            // 595 by 842 points is the A4 size in PDF units.
            assertEquals(595f, page.mediaBox.width)
            assertEquals(842f, page.mediaBox.height)
            // The title and the editor's text are drawn: dark pixels on the white page.
            val image = page.resources.xObjectNames.map { page.resources.getXObject(it) }.filterIsInstance<PDImageXObject>().single().image
            val pixels = IntArray(image.width * image.height).also { image.getPixels(it, 0, image.width, 0, 0, image.width, image.height) }
            // More than 0.1% of pixels must have red below 160. For a 595 by 842 image (500,990
            // pixels), over 500 dark pixels are needed.
            assertTrue(pixels.count { Color.red(it) < 160 } > 0.001f * pixels.size)
        }
        controller.pause().stop().destroy()
    }

    @Test
    fun cancelPicksNoFormat() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Drops what the start itself launched (the notification permission request).
        while (shadowOf(activity).nextStartedActivity != null) Unit
        // Records which export callback fired; cancel must leave this empty.
        val picked = mutableListOf<String>()
        val dialog = MarkdownShareDialog(activity)
        dialog.showWithCallback(object : ExportCallback {
            override fun onExportPdf(data: Any?) { picked += "pdf" }
            override fun onExportMarkdown(data: Any?) { picked += "md" }
        })
        ShadowLooper.idleMainLooper()
        // Cancel must close the dialog, call neither callback and start no activity.
        dialog.findViewById<View>(R.id.share_cancel)!!.performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(picked.isEmpty())
        assertFalse(dialog.isShowing)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
