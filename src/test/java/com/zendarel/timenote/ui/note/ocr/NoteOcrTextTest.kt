/*
 * Checks the OCR text screen from recognition to saved note under Robolectric. Bytes offered as a
 * picked file are recognised through OcrNoteViewMode. The result and the picked file's uri then go
 * to NoteOcrTextFragment as navigation arguments, and its copy and generate buttons are clicked.
 * The save runs off the main thread, so the test polls the database from the app's generated
 * component until an OCR note appears. It then compares that note's document with the edited text
 * and the picture's bytes.
 */
package com.zendarel.timenote.ui.note.ocr

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ui.NavHostFragment
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.testing.ApiStandInTest
import com.zendarel.timenote.ui.note.PickedFileProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The picture's text read by the stand-in's OCR shows on NoteOcrTextFragment, is copied, corrected and saved as a note with the picture. */
@RunWith(RobolectricTestRunner::class)
class NoteOcrTextTest : ApiStandInTest() {

    @After
    fun forget() {
        // Settings written by one test would otherwise be seen by the next.
        MMMKV.clear()
    }

    /**
     * Drains the main looper and sleeps 20 ms between checks, so posted work can finish. Gives up
     * after 10 s, about 500 rounds, with an AssertionError naming what was awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun thePicturesTextIsShownCopiedCorrectedAndSavedWithThePicture() {
        PickedFileProvider.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Reaches the same database instance that the app writes to.
        val db = ((activity.application as TimeNoteApp).generatedComponent() as TimeNoteComponent.SingletonCImpl)
            .appDataBaseProvider.get()
        // The picture is plain UTF-8 text, not an image. The recognised text checked below holds
        // these two lines.
        val picture = "购物清单\n牛奶 两盒".toByteArray()
        val source = PickedFileProvider.offer(activity, "receipt.jpg", picture)
        // The pair is a success flag and the text. That text is what the fragment receives.
        val (ok, text) = runBlocking { ViewModelProvider(activity)[OcrNoteViewMode::class.java].getTextByORC(picture) }
        assertTrue(ok)

        val nav = activity.mNavigationController
        // The arguments carry the recognised text and the source uri as a string. The file name
        // shown below comes from that uri.
        nav.navigate(R.id.noteOcrTextFragment, NoteOcrTextFragmentArgs.Builder(text, source.toString()).build().toBundle())
        // Runs the navigation and the fragment's view creation before any view is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment) as NavHostFragment
        // The primary navigation fragment of the host's child manager is the current destination.
        val view = (host.childFragmentManager.primaryNavigationFragment as NoteOcrTextFragment).requireView()
        val edit = view.findViewById<EditText>(R.id.ocr_text)!!
        // Each line ends in an empty line here, while the picture had the two lines split by one
        // newline.
        assertEquals("购物清单\n\n牛奶 两盒\n\n", edit.text.toString())
        assertEquals("receipt.jpg", view.findViewById<TextView>(R.id.openFileName)!!.text.toString())

        view.findViewById<TextView>(R.id.copy_text)!!.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copying takes the unedited recognised text, not what the reader later types.
        assertEquals(text, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast())

        // The reader corrects the text before saving it.
        edit.setText("购物清单：牛奶两盒")
        // The save uses the edited text in the field, not the navigation argument.
        view.findViewById<TextView>(R.id.generate_note)!!.performClick()
        waitFor("the OCR note") { db.noteDao().getAllNotes().any { it.noteType == "OCR" } }
        // single fails if the save ran twice. The note's id keys its document note.
        val document = db.documentNoteDao().findById(db.noteDao().getAllNotes().single { it.noteType == "OCR" }.noteId)!!
        // The edited text is nine characters and comes back whole as the title.
        assertEquals("购物清单：牛奶两盒", document.title)
        // startsWith lets the saved body hold more after the text.
        assertTrue(document.content.startsWith("购物清单：牛奶两盒"))
        // The picture is kept beside the note (a copy of the picked one) and shown in it.
        assertArrayEquals(picture, File(document.ocrPicture).readBytes())
        // The one IMAGE span points at the same saved file, so the note shows the copy rather than
        // the picked uri.
        assertEquals(document.ocrPicture, document.spanList.single { it.spanType == "IMAGE" }.source)
        // After saving, navigation returns to the main screen.
        assertEquals(R.id.mainFragment, nav.currentDestination?.id)
    }
}
