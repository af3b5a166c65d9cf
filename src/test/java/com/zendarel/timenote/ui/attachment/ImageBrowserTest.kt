/*
 * Drives NoteEditHostActivity under Robolectric. It inserts a picked PNG into the note's rich text
 * through the image button and a faked activity result. It then clicks the resulting RichImageSpan
 * to open ImageBrowserFragment and uses the browser's more menu to save the image. The test checks
 * the dismissed menu, the toast, the reported analytics event, and finally that the toolbar back
 * returns to noteEditFragment. Built activities are kept in controllers so close() can destroy
 * them.
 */
package com.zendarel.timenote.ui.attachment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.R
import com.zendarel.timenote.testing.idleUntil
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditHostActivity
import com.zendarel.timenote.ui.note.component.span.RichImageSpan
import com.umeng.analytics.MobclickAgent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * An image in a note opens in the image browser; its "more" menu saves the image to the album, its back returns to the note.
 */
@RunWith(RobolectricTestRunner::class)
class ImageBrowserTest {
    private val controllers = mutableListOf<ActivityController<NoteEditHostActivity>>()

    @After
    fun close() {
        controllers.forEach { it.destroy() }
        MMMKV.clear()
    }

    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    /**
     * This polls up to 200 times, 50 ms of real time apart.
     */
    private fun waitFor(check: () -> Boolean) = idleUntil("", 200, 50, check)

    private fun primary() = controllers.last().get().supportFragmentManager.findFragmentById(R.id.note_edit_nav_host)!!
        .childFragmentManager.primaryNavigationFragment!!

    /**
     * Native graphics mode gives real bitmap encoding, so the written file is a decodable PNG.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anImageTappedInTheNoteOpensInTheBrowserAndSavesToTheAlbum() {
        val controller = Robolectric.buildActivity(NoteEditHostActivity::class.java).setup()
        controllers += controller
        idle()
        val editor = primary() as NoteEditFragment
        val text = editor.editBinding.richContent
        text.requestFocus()
        idle()
        editor.binding.bottomImage.performClick()
        val activity = controller.get()
        // The picker request is taken so the result below answers that same request.
        val request = shadowOf(activity).nextStartedActivityForResult
        val picked = File(activity.filesDir, "海边.png")
        picked.outputStream().use {
            // The test writes a 40×30 solid green bitmap as a lossless PNG.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // The image is inserted asynchronously, so the test waits for an image span in the text.
        waitFor { text.text!!.getSpans(0, text.length(), RichImageSpan::class.java).isNotEmpty() }

        // The span's onClick is called directly, with the EditText as its view, rather than
        // through a touch.
        text.text!!.getSpans(0, text.length(), RichImageSpan::class.java).single().onClick(text)
        idle()
        val browser = primary() as ImageBrowserFragment
        // The browser's list holds the picked file's path. With one image in the list, the title
        // reads "1/1".
        assertEquals(listOf(picked.path), browser.mImageUriList)
        assertEquals("1/1", browser.mBinding.openFileName.text.toString())

        browser.mBinding.moreButton.performClick()
        idle()
        // This cast also checks that the dialog shown is the browser's MoreFunctionMenu.
        val menu = ShadowDialog.getLatestDialog() as ImageBrowserFragment.MoreFunctionMenu
        menu.findViewById<android.view.View>(R.id.image_save_album)!!.performClick()
        idle()
        // Saving closes the menu.
        assertTrue(!menu.isShowing)
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // The save also reports an analytics event with this id and label; the test checks the
        // last one recorded.
        assertEquals(MobclickAgent.Event("dianjibijineitupiangengduo", "保存到系统相册", null), MobclickAgent.reportedEvents().last())

        // The toolbar's back goes back to the note.
        val toolbar = browser.mBinding.imageBrowserToolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is android.widget.ImageButton }.performClick()
        idle()
        // The back arrow leaves the browser and returns to the editor's destination.
        assertEquals(R.id.noteEditFragment, editor.mNavigation.currentDestination?.id)
    }
}
