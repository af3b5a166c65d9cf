package com.zendarel.timenote.ui.share

import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.core.os.bundleOf
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zendarel.base.data.MMMKV
import com.zendarel.database.entities.DocumentNote
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import java.io.ByteArrayOutputStream
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J26: a note picked in the bottom share menu is drawn by NoteShareFragment (the nav graph's
 * noteShareFragment) into an image saved to the album. (Its PDF branch draws on the platform's
 * PdfDocument, whose native part Robolectric lacks, so it is not driven here.)
 */
@RunWith(RobolectricTestRunner::class)
class NoteShareTest {

    @After
    fun forget() {
        MMMKV.clear()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }
    }

    /** Opens the share menu on MainActivity; the picked action navigates to the share page as the home list does. */
    private fun pick(activity: MainActivity, button: Int, note: DocumentNote) {
        val nav = activity.mNavigationController
        val menu = BottomShareMenu(activity)
        menu.showShareMenu(object : ShareCallback() {
            override fun onDoShare(media: SHARE_MEDIA) = open("share", media.name)
            override fun onSvaeToAlbum() = open("album", null)
            override fun onExportPdf() = open("pdf", null)
            override fun onClickVip() {}
            fun open(type: String, media: String?) = nav.navigate(
                R.id.noteShareFragment,
                bundleOf("key_data" to note, "key_share_type" to type, "key_media" to media)
            )
        })
        shadowOf(Looper.getMainLooper()).idle()
        menu.findViewById<View>(button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!menu.isShowing)
    }

    @Test
    fun saveToAlbumWritesTheDrawnNoteAsAJpeg() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val album = ByteArrayOutputStream()
        val resolver = shadowOf(activity.contentResolver)
        resolver.registerOutputStream(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build(), album
        )
        val note = DocumentNote("n-album", "出游清单", "带上相机\n带上雨伞")

        pick(activity, R.id.share_save, note)
        waitFor("the album image") { album.size() > 0 }

        val insert = resolver.insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("出游清单", insert.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        val bytes = album.toByteArray()
        // JPEG start-of-image marker: the drawn note went out as an image.
        assertEquals(0xFF, bytes[0].toInt() and 0xFF)
        assertEquals(0xD8, bytes[1].toInt() and 0xFF)
        assertEquals(R.id.mainFragment, activity.mNavigationController.currentDestination?.id)
    }

    @Test
    fun shareToWeChatSendsTheDrawnNoteToWeChat() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Drops what the start itself launched (the notification permission request).
        while (shadowOf(activity).nextStartedActivity != null) Unit
        pick(activity, R.id.share_weixin, DocumentNote("n-wx", "周末计划", "爬山\n看电影"))
        waitFor("the WeChat share") { shadowOf(activity).peekNextStartedActivity() != null }

        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_SEND, sent.action)
        assertEquals(SHARE_MEDIA.WEIXIN.packageName, sent.`package`)
        assertEquals("image/*", sent.type)
        waitFor("back home") { activity.mNavigationController.currentDestination?.id == R.id.mainFragment }
    }

    @Test
    fun aShareWithoutATypeGoesStraightBack() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.mNavigationController
        nav.navigate(R.id.noteShareFragment, bundleOf("key_data" to DocumentNote("n-x", "无类型", "正文")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.mainFragment, nav.currentDestination?.id)
        assertEquals(0, shadowOf(activity.contentResolver).insertStatements.size)
    }
}
