/*
 * Drives NoteEditHostActivity under Robolectric. It attaches a text file through the editor's
 * attachment button, answering the picker request with a faked activity result. It then opens the
 * attachment's menu, taps preview, and checks the DocumentBrowserFragment the app navigates to,
 * along with that fragment's toolbar back. The fragment in view is read each time through
 * primary(), the nav host's primary navigation fragment. Each built activity is kept in
 * controllers so that close() can destroy it and clear MMMKV.
 */
package com.zendarel.timenote.ui.attachment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageButton
import androidx.databinding.DataBindingUtil
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.FragmentDocumentBinding
import com.zendarel.timenote.databinding.ViewNoteAttachmentBinding
import com.zendarel.timenote.testing.idleUntil
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditHostActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * A text file attached to a note opens from its menu's "preview" in the document browser, which
 * shows its name and text; the toolbar's back goes back to the note.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentBrowserTest {
    private val controllers = mutableListOf<ActivityController<NoteEditHostActivity>>()

    @After
    fun close() {
        controllers.forEach { it.destroy() }
        MMMKV.clear()
    }

    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    /**
     * This allows up to 200 tries 50 ms apart, about 10 s of real time, with an empty message on
     * timeout.
     */
    private fun waitFor(check: () -> Boolean) = idleUntil("", 200, 50, check)

    private fun primary() = controllers.last().get().supportFragmentManager.findFragmentById(R.id.note_edit_nav_host)!!
        .childFragmentManager.primaryNavigationFragment!!

    @Test
    fun aTextAttachmentOpensInTheDocumentBrowser() {
        val controller = Robolectric.buildActivity(NoteEditHostActivity::class.java).setup()
        controllers += controller
        idle()
        val editor = primary() as NoteEditFragment
        editor.editBinding.richContent.requestFocus()
        idle()
        editor.binding.bottomAttachment.performClick()
        val activity = controller.get()
        // The button started an activity for result. Its request is taken so that the answer goes
        // back to that same request.
        val request = shadowOf(activity).nextStartedActivityForResult
        val picked = File(activity.filesDir, "会议纪要.txt").apply { writeText("一、预算\n二、排期") }
        // The result carries a file Uri under filesDir, pointing at the text file written just
        // before.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // The attachment is added asynchronously, so the test waits until the span map holds
        // exactly one entry.
        waitFor { editor.getAttachmentSpanMap().size == 1 }

        // The first child of attachmentLayout is the attachment's view, bound here to reach its
        // more button.
        ViewNoteAttachmentBinding.bind(editor.editBinding.attachmentLayout.getChildAt(0)).moreButton.performClick()
        idle()
        // The attachment menu is a dialog, found as the latest one shown.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.attachment_preview)!!.performClick()
        idle()

        val browser = primary() as DocumentBrowserFragment
        val page = DataBindingUtil.getBinding<FragmentDocumentBinding>(browser.requireView())!!
        assertEquals("会议纪要.txt", page.openFileName.text.toString())
        // The file's text loads asynchronously, so the test waits for it rather than asserting at
        // once.
        waitFor { page.txtContent.text.toString() == "一、预算\n二、排期" }
        assertEquals(View.VISIBLE, page.txtScrollView.visibility)
        assertEquals(View.GONE, page.fileBrowserView.visibility)

        // The toolbar's back is taken as its first ImageButton child.
        val toolbar = page.fileBrowserToolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        idle()
        assertEquals(R.id.noteEditFragment, editor.mNavigation.currentDestination?.id)
    }
}
