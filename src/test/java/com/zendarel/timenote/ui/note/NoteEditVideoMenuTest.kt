/*
 * Checks a video attachment's "more" menu in the note editor under Robolectric: renaming, keeping
 * two same-named videos apart, and saving a network video to the album. `editorWithVideo` opens a
 * `NoteEditHostActivity`, digs the `NoteEditFragment` out of its nav host, and inserts a video by
 * answering the picker request with a file from the cache folder. `menuItem` then opens the
 * video's more dialog and clicks one entry. The save test starts an `ApiStandInServer` and routes
 * the app's API base URL to it through a system property. Every controller opened is destroyed
 * after each test, and MMMKV is cleared.
 */
package com.zendarel.timenote.ui.note

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import android.provider.MediaStore
import com.zendarel.timenote.testing.idleUntil
import java.io.ByteArrayOutputStream
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.ViewNoteVideoBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.api.ApiStandInServer
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * A video attachment's "more" menu renames it and saves a network video to the album (downloaded
 * into the note's folder first, from the API stand-in's object store).
 */
@RunWith(RobolectricTestRunner::class)
class NoteEditVideoMenuTest {
    /**
     * Keeps every opened controller so `close` can destroy all of them; the same-name test opens
     * two editors.
     */
    private val controllers = mutableListOf<ActivityController<NoteEditHostActivity>>()

    @After
    fun close() {
        controllers.forEach { it.destroy() }
        // Clears MMMKV so stored values from one test do not reach the next.
        MMMKV.clear()
    }

    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    private fun waitFor(check: () -> Boolean) = idleUntil("", 300, 50, check)

    /** Opens the editor and inserts a picked video through the import menu. */
    private fun editorWithVideo(): NoteEditFragment {
        val controller = Robolectric.buildActivity(NoteEditHostActivity::class.java).setup()
        controllers += controller
        idle()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.note_edit_nav_host)!!
        val editor = host.childFragmentManager.primaryNavigationFragment as NoteEditFragment
        // The insert button opens a dialog whose addVideo entry starts a picker activity for a
        // result.
        editor.binding.insertButton.performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.addVideo)!!.performClick()
        idle()
        val activity = controller.get()
        val request = shadowOf(activity).nextStartedActivityForResult
        // The picked file is given 2048 bytes of content so the import has data to copy.
        val picked = File(activity.cacheDir, "旅行.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // Returns only once the editor holds exactly one attachment span.
        waitFor { editor.getAttachmentSpanMap().size == 1 }
        return editor
    }

    private fun menuItem(video: ViewNoteVideoBinding, item: Int) {
        video.moreButton.performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(item)!!.performClick()
        idle()
    }

    @Test
    fun aVideoRenamedFromItsMenuShowsAndKeepsTheNewName() {
        val editor = editorWithVideo()
        val data = editor.getAttachmentSpanMap().values.single()
        // Binds the span's own view, so the test reads the same name label and more button the
        // user sees.
        val video = ViewNoteVideoBinding.bind(data.view!!)

        menuItem(video, R.id.attachment_rename)
        val rename = ShadowDialog.getLatestDialog()
        val name = rename.findViewById<EditText>(R.id.editNoteName)!!
        // The rename dialog starts with the picked file's name.
        assertEquals("旅行.mp4", name.text.toString())
        name.setText("海边.mp4")
        rename.findViewById<View>(R.id.edit_note_confirm)!!.performClick()
        idle()

        assertEquals("海边.mp4", video.videoName.text.toString())
        // The rename must update both the label on screen and the attachment's stored title.
        assertEquals("海边.mp4", data.att.title)
    }

    @Test
    fun twoVideosOfTheSameNameInTwoNotesAreKeptAsTwoFiles() {
        // Both calls pick the same cache file, so the two paths can differ only if each note
        // stores its own copy.
        val first = editorWithVideo().getAttachmentSpanMap().values.single().att.path
        val second = editorWithVideo().getAttachmentSpanMap().values.single().att.path
        assertNotEquals(first, second)
    }

    @Test
    fun aNetworkVideoSavedFromItsMenuIsDownloadedIntoTheNoteAndReported() {
        val server = ApiStandInServer.start()
        // Cleared in `finally` so later tests never reach a server that has been stopped.
        System.setProperty("timenote.api.baseUrl", server.baseUrl)
        try {
            val bytes = ByteArray(30_000) { (it * 7 % 251).toByte() }
            // Puts the bytes under the key that the "oss/" URL below points to, while holding
            // `server.state`'s lock.
            synchronized(server.state) { server.state.objects["user/1/sea.mp4"] = bytes }
            val editor = editorWithVideo()
            val data = editor.getAttachmentSpanMap().values.single()
            // Turns the attachment into a network video, so saving has to download it first.
            data.att.path = server.baseUrl + "oss/user/1/sea.mp4"
            val video = ViewNoteVideoBinding.bind(data.view!!)
            // 相册(Robolectric 的媒体库, 第一条记录)收到的视频
            val resolver = shadowOf(ApplicationProvider.getApplicationContext<Context>().contentResolver)
            val album = ByteArrayOutputStream()
            // Captures whatever is written to media record 1, the first video row inserted into
            // Robolectric's media store.
            resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1), album)

            menuItem(video, R.id.attachment_save)
            waitFor { ShadowToast.getTextOfLatestToast() == "保存成功" }

            // After saving, `att.path` must point at the downloaded local file, named after the
            // server key's last segment.
            val local = File(data.att.path)
            assertEquals("sea.mp4", local.name)
            assertTrue(local.readBytes().contentEquals(bytes))
            assertEquals("sea.mp4", resolver.insertStatements.last().contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
            assertTrue(album.toByteArray().contentEquals(bytes))
        } finally {
            System.clearProperty("timenote.api.baseUrl")
            server.stop()
        }
    }
}
