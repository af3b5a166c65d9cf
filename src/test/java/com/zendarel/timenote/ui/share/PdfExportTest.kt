/*
 * Exercises PDF export under Robolectric with native graphics, along two paths. Two tests drive
 * the home list the way a user does: a long-press on a row, then the share dialog, then a PDF
 * option. The app then writes the PDF into the external Documents directory and starts an activity
 * for it. The third test calls MarkdownPdfExporter directly. Each test loads the written file with
 * pdfbox and checks its page count and page sizes, and uses inkOf to check that text was drawn.
 * The FileProvider cache is cleared before each test and MMMKV is cleared after.
 */
package com.zendarel.timenote.ui.share

import android.content.Intent
import android.graphics.Color
import android.os.Environment
import android.view.View
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject
import com.zendarel.base.data.MMMKV
import com.zendarel.database.entities.DocumentNote
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.testing.idleUntil
import com.zendarel.timenote.testing.texts
import com.zendarel.timenote.ui.home.HomeNoteFragment
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
 * PDF export, on the platform PdfDocument with ShadowPdfDocument as its native part: the
 * home's share menu exports a note through NoteShareFragment, and a Markdown note's share sheet
 * has MarkdownPdfExporter page its text onto A4 pages and mark the file with the AIGC marker.
 * Read back with pdfbox.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowPdfDocument::class], qualifiers = "w400dp-h1400dp")
class PdfExportTest {

    /**
     * A getter rather than a stored value, so each access returns the application of the test that
     * is running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<TimeNoteApp>()

    /**
     * FileProvider keeps its path roots in a static map, which outlives a single test. Clearing it
     * makes the share URI resolve against this test's directories. If the private field were
     * renamed, getDeclaredField would throw and every test here would fail.
     */
    @Before
    fun forgetFileProviderRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Clears the key-value store so that values saved during one test are not read by the next.
     */
    @After
    fun forget() {
        MMMKV.clear()
    }

    /**
     * Advances the main looper clock by 50 ms and runs what falls due, enough for a dialog opened
     * by a click to show.
     */
    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    /**
     * Hands the label and the check to idleUntil with fixed limits of 400 and 25; the label names
     * the wait if it fails.
     */
    private fun waitFor(what: String, check: () -> Boolean) = idleUntil(what, 400, 25, check)

    /** The share of a page's image that is not white: text drawn on it shows as dark pixels. */
    private fun inkOf(page: PDPage, fromRow: Float = 0f): Float {
        // single() requires exactly one image on the page, matching the way ShadowPdfDocument
        // writes each page as one image; any other count throws.
        val image = page.resources.xObjectNames.map { page.resources.getXObject(it) }.filterIsInstance<PDImageXObject>().single().image
        // fromRow is a fraction of the image height. For a 2000-row image, 0.5 gives top = 1000,
        // so only the lower 1000 rows are counted.
        val top = (image.height * fromRow).toInt()
        val pixels = IntArray(image.width * (image.height - top))
        // Uses the image width as the row stride and starts reading at row top, so the array holds
        // exactly the rows below top.
        image.getPixels(pixels, 0, image.width, 0, top, image.width, image.height - top)
        // White has red 255, so a pixel with red below 160 counts as ink. For example, 500 dark
        // pixels out of 400,000 give 0.00125, which passes the 0.001 threshold used below.
        return pixels.count { Color.red(it) < 160 }.toFloat() / pixels.size
    }

    /**
     * Builds n numbered paragraphs separated by blank lines; 40 of them are enough text to run
     * past one A4 page.
     */
    private fun lines(n: Int) = (1..n).joinToString("\n\n") { "第${it}段：今天把计划里的事情一件件做完，记下来备查。" }

    @Test
    fun homeShareMenuExportsTheNoteAsAPdfAndOpensIt() {
        // Reaches the repository through the generated singleton component, so the note lands in
        // the same store the home list reads.
        val repository = (app.generatedComponent() as TimeNoteComponent.SingletonCImpl).getDocumentNoteRepository()
        // Sixty short lines joined by single newlines, enough to make the drawn note much taller
        // than it is wide.
        val body = (1..60).joinToString("\n") { "第${it}行 今天的工作记录" }
        runBlocking { repository.createNote("DOCUMENT", DocumentNote("n-pdf", "工作日志", body), false, false, false) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Drains the activities started during setup, so the later peek only sees the one the
        // export starts.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeNoteFragment>().single()
        // The list fills asynchronously, so the test waits until the row's title is drawn before
        // looking for it.
        waitFor("the list drawn") { "工作日志" in texts(home.binding.homeNoteList) }

        val list = home.binding.homeNoteList
        // first throws if no visible row carries the title.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "工作日志" in texts(it) }
        row.findViewById<View>(R.id.click_view)!!.performLongClick()
        idle()
        // The long-press opened the note menu; share_note replaces it with the share dialog, which
        // is why getLatestDialog is read again below.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.share_note)!!.performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.share_pdf)!!.performClick()
        // peek leaves the intent queued, so the next call can still take it.
        waitFor("the PDF opened") { shadowOf(activity).peekNextStartedActivity() != null }

        val viewer = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        assertEquals("application/pdf", viewer.type)
        assertEquals("${activity.packageName}.fileprovider", viewer.data!!.authority)
        // The file is named after the note title.
        val file = File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "工作日志.pdf")
        PDDocument.load(file).use { pdf ->
            // The share page writes the whole note as one page of its drawn size.
            assertEquals(1, pdf.numberOfPages)
            val page = pdf.getPage(0)
            // A page more than twice as tall as it is wide shows the page took the drawn size of
            // the note rather than a paper size.
            assertTrue(page.mediaBox.height > 2 * page.mediaBox.width)
            // The whole note is drawn: sixty lines reach down into the lower half of a page far taller than wide.
            assertTrue(inkOf(page, fromRow = 0.5f) > 0.001f)
        }
        // After the viewer opens, navigation must settle back on the main destination.
        waitFor("back home") { activity.mNavigationController.currentDestination?.id == R.id.mainFragment }
    }

    @Test
    fun aMarkdownTableTallerThanAPageRunsOnOntoTheNextPage() {
        // A header row, a separator row and 40 data rows.
        val table = "| 日期 | 事项 |\n| --- | --- |\n" + (1..40).joinToString("\n") { "| 第${it}天 | 跑步五公里 |" }
        val path = runBlocking { MarkdownPdfExporter(app).export(table, "打卡表", 0L, "note-table") }
        PDDocument.load(File(path)).use { pdf ->
            // The title page, then the table's rows over two more pages.
            assertEquals(3, pdf.numberOfPages)
            // Ink on the third page (index 2) shows the rows carried over onto it.
            assertTrue(inkOf(pdf.getPage(2)) > 0.001f)
        }
    }

    @Test
    fun homeShareOfAMarkdownNoteSendsItsTextOnTwoA4PagesWithTheAigcMarker() {
        val repository = (app.generatedComponent() as TimeNoteComponent.SingletonCImpl).getDocumentNoteRepository()
        // Stored as MARKDOWN with a heading and 40 paragraphs, so the share path takes the
        // Markdown dialog and the A4 exporter.
        runBlocking { repository.createNote("MARKDOWN", DocumentNote("note-md", "周计划", "# 周计划\n\n" + lines(40)), false, false, false) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        while (shadowOf(activity).nextStartedActivity != null) Unit
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeNoteFragment>().single()
        waitFor("the list drawn") { "周计划" in texts(home.binding.homeNoteList) }

        val list = home.binding.homeNoteList
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "周计划" in texts(it) }
        row.findViewById<View>(R.id.click_view)!!.performLongClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.share_note)!!.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as MarkdownShareDialog).findViewById<View>(R.id.option_pdf)!!.performClick()
        waitFor("the PDF shared") { shadowOf(activity).peekNextStartedActivity() != null }

        // The started activity wraps the actual send intent in EXTRA_INTENT, so the send intent is
        // read from there.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("application/pdf", send.type)
        val path = File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "周计划.pdf").absolutePath
        // The marker read back from the file must equal the JSON built for this note's id.
        assertEquals(ShareUtils.buildAigcJson("note-md"), PdfAigcMarker.readAigcMarker(activity, path))
        PDDocument.load(File(path)).use { pdf ->
            assertEquals(2, pdf.numberOfPages)
            pdf.pages.forEach {
                // 595 by 842 points is A4 in PDF units.
                assertEquals(595f, it.mediaBox.width)
                assertEquals(842f, it.mediaBox.height)
                assertTrue(inkOf(it) > 0.001f)
            }
        }
    }
}
