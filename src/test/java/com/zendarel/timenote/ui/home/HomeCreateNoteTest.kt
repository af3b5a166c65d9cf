/*
 * Walks the home screen of a Robolectric-built MainActivity through each create entry and through
 * a tap on a listed voice note, then checks which navigation destination opened and with what
 * arguments. Every step clicks a view and then drains the main looper with idle or waitFor,
 * because the clicks post their work instead of running it at once. Picked images, documents and
 * audio reach the app as URIs from PickedFileProvider, returned to the activity as results for the
 * launches it recorded. The @After hook resets FileProvider's static roots, the current note user
 * and MMMKV, so one test's state does not carry into the next.
 */
package com.zendarel.timenote.ui.home

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ui.NavHostFragment
import com.zendarel.database.entities.VoiceNote
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.testing.ApiStandInTest
import com.zendarel.timenote.testing.idleUntil
import com.zendarel.timenote.ui.dialog.AiImageSourceDialog
import com.zendarel.timenote.ui.dialog.ImportToKnowledgeBaseDialog
import com.zendarel.timenote.ui.note.NoteHelper
import com.zendarel.timenote.ui.note.PickedFileProvider
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The home's "+" (tap: the new-note dialog; long press: the note-type popup, picks handed to
 * NoteTypeListenerImpl; "更多": that popup without the ordinary note) opens each entry's page; a tap on a voice note in the list opens its preview.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class HomeCreateNoteTest : ApiStandInTest() {

    /** FileProvider caches its roots statically from the data directory of the test that first used it. */
    private fun clearFileProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    @After
    fun forget() {
        // Without this, the next test's FileProvider would resolve paths under the data directory
        // of whichever test used it first.
        clearFileProviderRoots()
        // Resets the shared user and key-value state, so each test starts the home screen from the
        // same settings.
        NoteHelper.setCurrentUser(null)
        MMMKV.clear()
    }

    /**
     * In paused-looper mode this moves the main looper's clock forward by 50 ms and runs every
     * task that falls due, including short delayed posts.
     */
    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    private fun waitFor(what: String, check: () -> Boolean) = idleUntil(what, 300, 25, check)

    /**
     * Collects visible, non-empty texts depth-first in child order. Only each TextView's own
     * visibility is checked, so text inside a hidden parent group still counts.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.visibility == View.VISIBLE && view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * setup() drives the activity through create, start and resume. The single idle lets fragment
     * transactions committed during start settle. single() throws if there is no HomeNoteFragment
     * or more than one.
     */
    private fun openHome(): Pair<MainActivity, HomeNoteFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<HomeNoteFragment>().single()
    }

    @Test
    fun eachCreateEntryOpensItsPage() {
        val (activity, home) = openHome()
        PickedFileProvider.install()
        shadowOf(activity.application).grantPermissions(
            android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        val nav = activity.mNavigationController
        val host = activity.supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment) as NavHostFragment
        // Every page opened, with its arguments (the file page hands on to the progress page at once).
        val opened = mutableListOf<Pair<Int, Bundle?>>()
        // Only pages opened after this point are recorded, so the list holds just what this test's
        // clicks caused.
        nav.addOnDestinationChangedListener { _, dest, args -> opened += dest.id to args }
        fun back() {
            // Pops everything above mainFragment and keeps mainFragment itself, so each step
            // starts from home however many pages the previous one pushed.
            nav.popBackStack(R.id.mainFragment, false)
            idle()
        }

        // "+" the first time: the long-press tip, then the new-note dialog; its template entry opens the library.
        home.binding.homeNew.performClick()
        idle()
        // On the first tap the tip is the latest dialog. Once it is dismissed, the latest dialog
        // is the create dialog, which the lookup below relies on.
        val tip = ShadowDialog.getLatestDialog()
        assertTrue("长按“+”可快速选择笔记类型" in texts(tip.window!!.decorView))
        tip.dismiss()
        idle()
        val create = ShadowDialog.getLatestDialog()
        create.findViewById<View>(R.id.createTemplateNote)!!.performClick()
        idle()
        // The template entry's destination shares its id with the dialog's view id, so the same
        // constant is checked on both sides.
        assertEquals(R.id.createTemplateNote, nav.currentDestination?.id)
        back()
        // Later taps open the dialog at once; its first entry opens the editor.
        Thread.sleep(600) // past the button's debounce
        home.binding.homeNew.performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.create_normal_note)!!.performClick()
        idle()
        assertEquals(R.id.noteEditFragment, nav.currentDestination?.id)
        back()

        // Long press: the popup of note types.
        fun pick(entry: Int) {
            // A long press shows a PopupWindow rather than a dialog. Robolectric tracks it on the
            // application shadow as latestPopupWindow.
            home.binding.homeNew.performLongClick()
            idle()
            val popup = shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow
            assertTrue(popup.isShowing)
            popup.contentView.findViewById<View>(entry)!!.performClick()
            idle()
        }
        pick(R.id.create_markdown_note)
        assertEquals(R.id.noteEditFragment, nav.currentDestination?.id)
        // key_is_markdown tells the markdown editor from the ordinary one. Both entries reach the
        // same noteEditFragment destination.
        assertTrue(host.childFragmentManager.primaryNavigationFragment!!.requireArguments().getBoolean("key_is_markdown"))
        back()
        pick(R.id.create_ordinary_note)
        assertEquals(R.id.noteEditFragment, nav.currentDestination?.id)
        assertTrue(!host.childFragmentManager.primaryNavigationFragment!!.requireArguments().getBoolean("key_is_markdown"))
        back()
        // "更多" at the bottom: the same popup without the ordinary note.
        home.binding.homeMoreBtn.performClick()
        idle()
        val more = shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow
        // GONE rather than absent: the ordinary-note view is still in the popup's layout, only
        // hidden.
        assertEquals(View.GONE, more.contentView.findViewById<View>(R.id.create_ordinary_note)!!.visibility)
        more.contentView.findViewById<View>(R.id.create_markdown_note)!!.performClick()
        idle()
        assertTrue(host.childFragmentManager.primaryNavigationFragment!!.requireArguments().getBoolean("key_is_markdown"))
        back()

        // AI photo: camera or album; two album images open the selection page with them.
        pick(R.id.upload_photo)
        // The cast fails the test if upload_photo opens any other dialog.
        val source = ShadowDialog.getLatestDialog() as AiImageSourceDialog
        source.findViewById<View>(R.id.tv_source_album)!!.performClick()
        idle()
        // Reading the next started-for-result launch removes it from the shadow's record, so each
        // later read sees only the launch that came after it.
        val images = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, images.intent.action)
        val a = png(activity, "a.png")
        val b = png(activity, "b.png")
        // The two images come back as ClipData rather than as the result's data URI, the shape of
        // a multi-select GET_CONTENT result. The ClipData is seeded with a and then has b
        // appended.
        shadowOf(activity).receiveResult(images.intent, Activity.RESULT_OK, Intent().apply {
            clipData = android.content.ClipData.newRawUri("images", a).apply { addItem(android.content.ClipData.Item(b)) }
        })
        idle()
        assertEquals(R.id.aiImageSelectResultFragment, nav.currentDestination?.id)
        // The URIs reach the selection page in the order they were picked.
        assertEquals(listOf(a.toString(), b.toString()),
            host.childFragmentManager.primaryNavigationFragment!!.requireArguments().getStringArray("key_image_uris")!!.toList())
        back()

        // File to a knowledge base: the dialog, then the system's document picker; the text file goes to the import page.
        pick(R.id.add_file)
        val kb = ShadowDialog.getLatestDialog() as ImportToKnowledgeBaseDialog
        kb.findViewById<View>(R.id.btn_select_file)!!.performClick()
        idle()
        val doc = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, doc.intent.action)
        assertTrue("text/plain" in doc.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!)
        // offer turns the name and bytes into a content URI that the app can open as if the system
        // picker had returned it.
        shadowOf(activity).receiveResult(doc.intent, Activity.RESULT_OK,
            Intent().setData(PickedFileProvider.offer(activity, "周报.txt", "本周完成了登录页".toByteArray())))
        // Reaching the import page takes more looper turns than one idle covers, so the test
        // polls. The recorded list is read because the page passes straight on to the progress
        // page.
        waitFor("the file import page") { opened.any { it.first == R.id.aiFileImportFragment } }
        val fileArgs = opened.first { it.first == R.id.aiFileImportFragment }.second!!
        // The title is the file name without its extension: 周报.txt gives 周报.
        assertEquals("周报", fileArgs.getString("key_note_title"))
        assertTrue(fileArgs.getString("key_file_path")!!.endsWith("周报.txt"))
        back()

        // Audio: the document picker for audio; the picked recording opens the audio import page.
        pick(R.id.select_audio_file)
        val audio = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, audio.intent.action)
        // Exactly one MIME type is requested here, unlike the knowledge-base picker, which only
        // has to include text/plain.
        assertEquals(listOf("audio/*"), audio.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.toList())
        shadowOf(activity).receiveResult(audio.intent, Activity.RESULT_OK,
            Intent().setData(PickedFileProvider.offer(activity, "例会.wav", "RIFF0000WAVEfmt ".toByteArray())))
        waitFor("the audio import page") { nav.currentDestination?.id == R.id.aiAudioImportFragment }
        assertTrue(host.childFragmentManager.primaryNavigationFragment!!.requireArguments().getString("key_audio_path")!!.endsWith("例会.wav"))
        back()
    }

    private fun png(activity: Activity, name: String): Uri {
        // ImageIO encodes a blank 640×640 RGB bitmap as PNG on the test JVM, so the app receives a
        // real image file.
        val bytes = java.io.ByteArrayOutputStream().also { ImageIO.write(BufferedImage(640, 640, BufferedImage.TYPE_INT_RGB), "png", it) }
        return PickedFileProvider.offer(activity, name, bytes.toByteArray())
    }

    @Test
    fun tappingAVoiceNoteOpensItsPreview() {
        // Saved as the voice pages save one: its record and its list entry (the row reads its title from the record).
        val component = ApplicationProvider.getApplicationContext<TimeNoteApp>().generatedComponent() as TimeNoteComponent.SingletonCImpl
        runBlocking { component.voiceNoteRepositoryProvider.get().insertVoiceNote(VoiceNote("v-1", "周会录音", "下周上线")) }
        val (activity, home) = openHome()
        val list = home.binding.homeNoteList
        // The row appears only after the list loads the stored record, so the test waits for its
        // title to be drawn.
        waitFor("the list drawn") { "周会录音" in texts(list) }
        // first() throws if no drawn child contains the title. The list's rows are its direct
        // children.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "周会录音" in texts(it) }
        // click_view is the row's tap target, not the row view itself.
        row.findViewById<View>(R.id.click_view)!!.performClick()
        idle()
        val nav = activity.mNavigationController
        assertEquals(R.id.voiceNotePreviewFragment, nav.currentDestination?.id)
        val host = activity.supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment) as NavHostFragment
        // The preview page receives the record's key, v-1, under voice_note_key.
        assertEquals("v-1", host.childFragmentManager.primaryNavigationFragment!!.requireArguments().getString("voice_note_key"))
    }
}
