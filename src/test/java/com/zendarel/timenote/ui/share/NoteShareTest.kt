/*
 * Drives NoteShareFragment's image output under Robolectric. Each test opens a BottomShareMenu on
 * MainActivity, and its callback navigates to noteShareFragment with the note, a share type and a
 * media name, as pick builds them. The drawn note is caught where it leaves the app: either a
 * ByteArrayOutputStream registered on the shadow content resolver for the album row, or the
 * ACTION_SEND intent with its FileProvider picture. The cases cover spans stored past the text, a
 * missing picture file, a template note filled in the editor, and a share with no type, which must
 * go straight back.
 */
package com.zendarel.timenote.ui.share

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.allViews
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ui.NavHostFragment
import com.zendarel.database.entities.DocumentNote
import com.zendarel.database.entities.EditSpan
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.data.TemplateType
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditFragmentArgs
import com.zendarel.timenote.ui.note.NoteEditHostActivity
import com.zendarel.timenote.ui.note.component.NoteEditText
import com.zendarel.timenote.ui.note.component.span.ViewSpan
import com.zendarel.timenote.ui.note.template.AnnualSummaryEventView
import java.io.ByteArrayOutputStream
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A note picked in the bottom share menu is drawn by NoteShareFragment (the nav graph's
 * noteShareFragment) into an image saved to the album, a template note with its template's
 * cards. (Its PDF branch is driven in PdfExportTest.)
 */
@RunWith(RobolectricTestRunner::class)
class NoteShareTest {

    /** FileProvider keeps an authority's roots for the process: an earlier test's point into that test's own data directory. */
    @Before
    fun freshFileProviderRoots() {
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Resets FileProvider's roots after the test too, then empties MMMKV.
     */
    @After
    fun forget() {
        freshFileProviderRoots()
        MMMKV.clear()
    }

    /**
     * Polls against a 10 s wall-clock deadline. Each round advances the main looper 500 ms, then
     * sleeps 20 ms so background threads get real time to post results back.
     */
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
        // Navigation goes through the activity's main controller, the same one the home list uses.
        val nav = activity.mNavigationController
        val menu = BottomShareMenu(activity)
        // Share passes the media's name; album and pdf pass none; the VIP click does nothing.
        menu.showShareMenu(object : ShareCallback() {
            override fun onDoShare(media: SHARE_MEDIA) = open("share", media.name)
            override fun onSvaeToAlbum() = open("album", null)
            override fun onExportPdf() = open("pdf", null)
            override fun onClickVip() {}
            // The share page reads key_data, key_share_type and key_media; a null media is passed
            // on as null.
            fun open(type: String, media: String?) = nav.navigate(
                R.id.noteShareFragment,
                bundleOf("key_data" to note, "key_share_type" to type, "key_media" to media)
            )
        })
        shadowOf(Looper.getMainLooper()).idle()
        menu.findViewById<View>(button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Picking an option must close the menu.
        assertTrue(!menu.isShowing)
    }

    @Test
    fun saveToAlbumWritesTheDrawnNoteAsAJpeg() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val album = ByteArrayOutputStream()
        val resolver = shadowOf(activity.contentResolver)
        // The new image row is expected at EXTERNAL_CONTENT_URI/1. The stream registered for that
        // URI collects what the app writes into it.
        resolver.registerOutputStream(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build(), album
        )
        val note = DocumentNote("n-album", "出游清单", "带上相机\n带上雨伞")

        pick(activity, R.id.share_save, note)
        // Drawing and saving finish off the test thread, so the stream is polled until it holds
        // bytes.
        waitFor("the album image") { album.size() > 0 }

        // Exactly one insert, into the external images table, named after the note's title.
        val insert = resolver.insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("出游清单", insert.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        val bytes = album.toByteArray()
        // JPEG start-of-image marker: the drawn note went out as an image.
        assertEquals(0xFF, bytes[0].toInt() and 0xFF)
        // Masking with 0xFF turns signed bytes back into 0 to 255: the byte -40 becomes 0xD8
        // (216).
        assertEquals(0xD8, bytes[1].toInt() and 0xFF)
        // After saving, the share page has returned to mainFragment.
        assertEquals(R.id.mainFragment, activity.mNavigationController.currentDestination?.id)
    }

    @Test
    fun aNoteWhoseStoredSpansRunPastItsTextStillSavesToTheAlbum() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val album = ByteArrayOutputStream()
        shadowOf(activity.contentResolver).registerOutputStream(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build(), album
        )
        // Spans stored for a longer text than the note now holds.
        val note = DocumentNote("n-short", "短笔记", "带上相机").apply {
            // Both spans end at 20 while the text is four characters long. The test passes once an
            // image is written anyway.
            spanList += EditSpan("STRIKETHROUGH", 0, 20)
            spanList += EditSpan("REPLACEMENT", 0, 20)
        }

        pick(activity, R.id.share_save, note)
        waitFor("the album image") { album.size() > 0 }
    }

    @Test
    fun aNoteWhosePictureFailsToLoadAfterItsLayoutIsStillSavedToTheAlbum() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val album = ByteArrayOutputStream()
        shadowOf(activity.contentResolver).registerOutputStream(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build(), album
        )
        // The picture's file is gone: its load fails off the main thread.
        val note = DocumentNote("n-lost", "旅行", "照片\n图").apply {
            // Covers the character at index 3, the first of the second line, and points at a file
            // never created in filesDir.
            spanList += EditSpan("IMAGE", 3, 4, java.io.File(activity.filesDir, "gone.jpg").path)
        }

        pick(activity, R.id.share_save, note)
        // The page is laid out (and laid out again at 666 ms) before the failure comes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Twenty 50 ms sleeps, each followed by an idle, give the load real time to fail off the
        // main thread and post its result.
        repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        waitFor("the album image") { album.size() > 0 }
    }

    @Test
    fun shareToWeChatSendsTheDrawnNoteToWeChat() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Drops what the start itself launched (the notification permission request).
        while (shadowOf(activity).nextStartedActivity != null) Unit
        // The weixin button shares with the media name WEIXIN.
        pick(activity, R.id.share_weixin, DocumentNote("n-wx", "周末计划", "爬山\n看电影"))
        waitFor("the WeChat share") { shadowOf(activity).peekNextStartedActivity() != null }

        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_SEND, sent.action)
        // The send names the WEIXIN media's package directly with an image type, so no chooser is
        // involved.
        assertEquals(SHARE_MEDIA.WEIXIN.packageName, sent.`package`)
        assertEquals("image/*", sent.type)
        // The drawn note goes with it: a picture file handed on through the app's FileProvider.
        val image = sent.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.zendarel.timenote.fileprovider", image.authority)
        // The provider's "cache" root is the app's cache directory (res/xml/file_paths.xml).
        val drawn = android.graphics.BitmapFactory.decodeFile(java.io.File(activity.cacheDir, image.path!!.removePrefix("/cache/")).path)
        assertTrue(drawn.width > 0 && drawn.height > 0)
        // Going back may lag the send, so it is polled rather than asserted at once.
        waitFor("back home") { activity.mNavigationController.currentDestination?.id == R.id.mainFragment }
    }

    @Test
    fun anAnnualSummaryNoteIsDrawnWithItsTemplateCards() {
        val app = ApplicationProvider.getApplicationContext<TimeNoteApp>()
        // The application's component is cast to its generated singleton implementation to reach
        // the repository the app itself uses.
        val repository = (app.generatedComponent() as TimeNoteComponent.SingletonCImpl).getDocumentNoteRepository()
        // runBlocking waits for the suspend create, so the editor finds the note by id.
        runBlocking {
            repository.createNote("DOCUMENT", DocumentNote("n-annual", "年度总结", "").apply { template = TemplateType.ANNUAL_SUMMARY.name },
                false, false, false)
        }
        // Filled in the editor and saved on leaving it, as a user writes it.
        val intent = Intent(app, NoteEditHostActivity::class.java).putExtras(NoteEditFragmentArgs.Builder("n-annual").build().toBundle())
        // The editor gets the note id through its nav-args bundle, as navigation would pass it.
        val editorPage = Robolectric.buildActivity(NoteEditHostActivity::class.java, intent).setup()
        val editor = editorPage.get().supportFragmentManager.findFragmentById(R.id.note_edit_nav_host)!!
            .childFragmentManager.primaryNavigationFragment as NoteEditFragment
        // The template's fields appear in attachmentLayout only after it is laid out, so the test
        // waits for a template and at least one NoteEditText there.
        waitFor("the template laid out") { editor.template != null && editor.editBinding.attachmentLayout.allViews.any { it is NoteEditText } }
        // Only enabled fields take input, and each gets its index appended, so every typed text
        // differs.
        editor.editBinding.attachmentLayout.allViews.filterIsInstance<NoteEditText>().filter { it.isEnabled }
            .forEachIndexed { i, field -> field.setText("跑完全马$i") }
        editorPage.pause()
        val db = repository.database.documentNoteDao()
        // Saving happened on pause. The stored note counts as saved once its spans include a
        // REPLACEMENT one.
        waitFor("saved") { db.findById("n-annual")?.spanList.orEmpty().any { it.spanType == "REPLACEMENT" } }
        editorPage.stop().destroy()

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val album = ByteArrayOutputStream()
        shadowOf(activity.contentResolver).registerOutputStream(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build(), album
        )
        var sharePage: View? = null
        val host = activity.supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment) as NavHostFragment
        // Keeps the share page's view when NoteShareFragment creates it, since the page leaves
        // again after saving. False limits the callback to this manager's own fragments.
        host.childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f is NoteShareFragment) sharePage = v
            }
        }, false)
        // Reloaded from the database, so the saved spans and template reach the share page.
        pick(activity, R.id.share_save, db.findById("n-annual")!!)
        waitFor("the album image") { album.size() > 0 }

        // The drawn body holds the template's event-review card with what was typed in it.
        val body = sharePage!!.findViewById<NoteEditText>(R.id.mRichContent)!!.text!!
        // Template cards ride in the drawn text as ViewSpans. Exactly one must be an
        // AnnualSummaryEventView holding the typed text.
        val cards = body.getSpans(0, body.length, ViewSpan::class.java).mapNotNull { it.view }
        val card = cards.filterIsInstance<AnnualSummaryEventView>().single()
        assertTrue(card.allViews.filterIsInstance<NoteEditText>().any { it.text.toString().startsWith("跑完全马") })
    }

    @Test
    fun aShareWithoutATypeGoesStraightBack() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.mNavigationController
        // No key_share_type: the page must return to mainFragment and insert nothing into the
        // album.
        nav.navigate(R.id.noteShareFragment, bundleOf("key_data" to DocumentNote("n-x", "无类型", "正文")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.mainFragment, nav.currentDestination?.id)
        assertEquals(0, shadowOf(activity.contentResolver).insertStatements.size)
    }
}
