/*
 * Robolectric tests for inserting gallery images into the note editor. Each test follows the same
 * order. open builds NoteEditHostActivity and takes the NoteEditFragment that is the nav host's
 * primary navigation fragment. image writes a PNG into that activity's cache. pick taps the
 * picture button and hands the started picker request a result whose ClipData holds the files. The
 * checks then read the spans in the body text, plus the VIP window's trigger argument when that
 * window is on top of the back stack. image and pick use the newest controller, so open has to run
 * first.
 */
package com.zendarel.timenote.ui.note

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.R
import com.zendarel.timenote.testing.idleUntil
import com.zendarel.timenote.ui.dialog.VipEquity
import com.zendarel.timenote.ui.note.component.span.MarkdownImageSpan
import com.zendarel.timenote.ui.note.component.span.RichImageSpan
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Gallery images picked in the editor go in through the insertion callbacks — a Markdown note's
 * as Markdown image spans; a non-VIP user's second image opens the VIP window for attachments
 * instead of going in.
 */
@RunWith(RobolectricTestRunner::class)
class NoteEditImageInsertTest {
    /**
     * Every activity that open builds goes here, so close can destroy it after the test; image and
     * pick read the last entry.
     */
    private val controllers = mutableListOf<ActivityController<NoteEditHostActivity>>()

    @After
    fun close() {
        controllers.forEach { it.destroy() }
        MMMKV.clear()
    }

    /**
     * Runs the main-looper tasks that fall due within the next 50 ms of simulated time, which lets
     * work posted by clicks and results settle.
     */
    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    /**
     * Polls the check through the shared idleUntil helper, for insertions that finish later than a
     * single idle().
     */
    private fun waitFor(check: () -> Boolean) = idleUntil("", 200, 50, check)

    private fun open(markdown: Boolean = false): NoteEditFragment {
        // The "key_is_markdown" extra set to true opens a Markdown note; the default false opens
        // the rich editor.
        val intent = Intent().putExtra("key_is_markdown", markdown)
        val controller = Robolectric.buildActivity(NoteEditHostActivity::class.java, intent).setup()
        controllers += controller
        idle()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.note_edit_nav_host)!!
        val editor = host.childFragmentManager.primaryNavigationFragment as NoteEditFragment
        // The body gets focus so an insertion has a cursor to go to.
        editor.editBinding.richContent.requestFocus()
        idle()
        return editor
    }

    private fun image(name: String): File {
        val file = File(controllers.last().get().cacheDir, name)
        file.outputStream().use {
            // A 40×30 solid blue PNG, so the picker returns a real file that decodes as an image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return file
    }

    /** Taps the bar's picture button and answers the picker with the given files. */
    private fun pick(editor: NoteEditFragment, vararg files: File) {
        editor.binding.bottomImage.performClick()
        val activity = controllers.last().get()
        // The picture button must have started an activity for result; the fake picker answers
        // that same request intent.
        val request = shadowOf(activity).nextStartedActivityForResult
        val result = Intent()
        val uris = files.map { Uri.fromFile(it) }
        // The first uri creates the ClipData and the rest are added as items, as in a multi-select
        // result; at least one file is needed because uris[0] is read.
        val clip = ClipData.newRawUri("", uris[0])
        uris.drop(1).forEach { clip.addItem(ClipData.Item(it)) }
        result.clipData = clip
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result)
        idle()
    }

    /**
     * Collects the spans of the given type across the whole body text.
     */
    private fun <T> spans(editor: NoteEditFragment, type: Class<T>) =
        editor.editBinding.richContent.text!!.let { it.getSpans(0, it.length, type).toList() }

    private fun shownTrigger(editor: NoteEditFragment): VipEquity? {
        val nav = editor.mNavigation
        // Returns the "KEY_TRIGGER" argument only while the VIP window is the current back-stack
        // entry; otherwise it returns null.
        return nav.currentBackStackEntry?.takeIf { it.destination.id == R.id.vipWindowFragment }
            ?.arguments?.getParcelable("KEY_TRIGGER")
    }

    @Test
    fun anImagePickedInAMarkdownNoteGoesInAsAMarkdownImage() {
        val editor = open(markdown = true)
        pick(editor, image("封面.png"))
        waitFor { spans(editor, MarkdownImageSpan::class.java).isNotEmpty() }
        // A Markdown note gets Markdown image spans and no rich image spans.
        assertTrue(spans(editor, RichImageSpan::class.java).isEmpty())
    }

    @Test
    fun aNonVipUsersSecondImageOpensTheVipWindowForAttachments() {
        val editor = open()
        pick(editor, image("一.png"), image("二.png"))
        waitFor { spans(editor, RichImageSpan::class.java).isNotEmpty() }
        // The second image opens the VIP window with the attachment trigger, and only the first
        // image is inserted.
        assertEquals(VipEquity.ATTACHMENT, shownTrigger(editor))
        assertEquals(1, spans(editor, RichImageSpan::class.java).size)
    }
}
