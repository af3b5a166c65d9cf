/*
 * Drives MainActivity with ACTION_VIEW intents for Markdown content Uris, then checks the toast it
 * shows and the rows in the activity's own database. The Uris belong to SizeUnknownProvider, which
 * reports no file size, and their text comes from streams registered on the shadow resolver. A
 * ByteArrayInputStream can be read only once, so a new stream is registered before every import.
 * The first test refuses a file one byte over the limit and then takes a file exactly at it twice,
 * the first time at setup and the second through newIntent. The second test recreates the activity
 * and checks that the note is not imported twice.
 */
package com.zendarel.timenote

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.zendarel.base.data.MMMKV
import java.io.ByteArrayInputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A Markdown file opened with the app becomes a Markdown note; one over 100 KB is refused with its message. */
@RunWith(RobolectricTestRunner::class)
class MarkdownImportTest {

    @After
    fun forget() = MMMKV.clear()

    /**
     * Polls for up to 10 seconds and returns the first toast text that appears, or throws
     * AssertionError if none does.
     */
    private fun waitForToast(): String {
        val end = System.currentTimeMillis() + 10_000
        while (ShadowToast.getTextOfLatestToast() == null) {
            if (System.currentTimeMillis() > end) throw AssertionError("no toast")
            // Idling runs whatever is posted to the main looper, and the sleep gives work on other
            // threads time to post its toast.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun markdownFileImportsAsNoteAndOverLimitFileIsRefused() {
        // Files from other apps come as content Uris; with no size known, the text read is checked.
        Robolectric.setupContentProvider(SizeUnknownProvider::class.java, "com.example.files")
        val resolver = ApplicationProvider.getApplicationContext<Context>().contentResolver
        val big = Uri.parse("content://com.example.files/big.md")
        // That is 102401 bytes of '#', one byte over the 102400-byte limit that the next file
        // reaches exactly.
        shadowOf(resolver).registerInputStream(big, ByteArrayInputStream("#".repeat(102401).toByteArray()))
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            Intent(Intent.ACTION_VIEW).setDataAndType(big, "text/markdown")).setup()
        assertEquals("Markdown 文件超过100KB，暂不支持导入", waitForToast())
        val db = controller.get().documentRepository.database
        // The refused file left no document note with the id "big".
        assertNull(db.documentNoteDao().findById("big"))
        // The home list keeps its own PLACEHOLDER row; only imported notes count.
        assertEquals(0, db.noteDao().getAllNotes().count { it.noteType != "PLACEHOLDER" })

        // Exactly at the limit it is taken; the title is the file name without ".md", made unique.
        val head = "# 周一\n- 开会\n"
        // The padding is counted in bytes, not characters, because each Chinese character takes 3
        // bytes in UTF-8. The head is 18 bytes, so 102382 'x' characters bring the total to
        // 102400.
        val text = head + "x".repeat(102400 - head.toByteArray().size)
        assertEquals(102400, text.toByteArray().size)
        val notes = Uri.parse("content://com.example.files/周计划.md")
        // Importing the same Uri a second time is what produces the second, numbered title.
        repeat(2) {
            // Without the reset, waitForToast would return at once with the previous import's
            // toast.
            ShadowToast.reset()
            shadowOf(resolver).registerInputStream(notes, ByteArrayInputStream(text.toByteArray()))
            // newIntent delivers the file to the running activity instead of building a new one.
            controller.newIntent(Intent(Intent.ACTION_VIEW, notes))
            assertEquals("导入成功", waitForToast())
        }
        // Sorting by createTime puts the first import first, so the titles line up with the
        // expected list.
        val imported = db.noteDao().getAllNotes().filter { it.noteType != "PLACEHOLDER" }.sortedBy { it.createTime }
        assertEquals(listOf("MARKDOWN", "MARKDOWN"), imported.map { it.noteType })
        assertEquals(listOf("周计划", "周计划(1)"), imported.map { db.documentNoteDao().findById(it.noteId)!!.title })
        // Only the head is compared because the rest of the content is padding.
        assertEquals(head, db.documentNoteDao().findById(imported[0].noteId)!!.content.take(head.length))
    }

    @Test
    fun recreatingTheActivityDoesNotImportTheFileAgain() {
        Robolectric.setupContentProvider(SizeUnknownProvider::class.java, "com.example.files")
        val resolver = ApplicationProvider.getApplicationContext<Context>().contentResolver
        val file = Uri.parse("content://com.example.files/日记.md")
        shadowOf(resolver).registerInputStream(file, ByteArrayInputStream("# 日记\n".toByteArray()))
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            Intent(Intent.ACTION_VIEW).setDataAndType(file, "text/markdown")).setup()
        assertEquals("导入成功", waitForToast())

        // A rotation recreates the activity with the same launch intent.
        ShadowToast.reset()
        // The first stream was read by the first import, so a fresh one is registered in case the
        // recreated activity reads again.
        shadowOf(resolver).registerInputStream(file, ByteArrayInputStream("# 日记\n".toByteArray()))
        controller.recreate()
        // Unlike waitForToast, this loop ends quietly after 2 seconds, because no toast is the
        // expected outcome. The note count below is the real check.
        val end = System.currentTimeMillis() + 2_000
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val db = controller.get().documentRepository.database
        assertEquals(1, db.noteDao().getAllNotes().count { it.noteType != "PLACEHOLDER" })
    }

    /** Another app's files: it tells no size (no asset descriptor); the text comes through the resolver. */
    class SizeUnknownProvider : ContentProvider() {
        override fun onCreate() = true
        /**
         * Returning null gives the resolver no file descriptor and so no length, which forces the
         * code under test to measure the text it reads.
         */
        override fun openAssetFile(uri: Uri, mode: String): AssetFileDescriptor? = null
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri) = "text/markdown"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 0
    }
}
