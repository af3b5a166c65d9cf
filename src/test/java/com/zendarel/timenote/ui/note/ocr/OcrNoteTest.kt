package com.zendarel.timenote.ui.note.ocr

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ui.NavHostFragment
import com.zendarel.timenote.R
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.testing.ApiStandInTest
import com.zendarel.timenote.ui.home.HomeNoteFragment
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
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

/**
 * OCR: a photo taken from the home's OCR button is read by the stand-in server through OcrNoteViewMode and becomes a
 * note, whose home row shows the photo.
 */
@RunWith(RobolectricTestRunner::class)
class OcrNoteTest : ApiStandInTest() {

    @After
    fun forget() {
        MMMKV.clear()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aPhotoTakenFromTheHomeBecomesAnOcrNote() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val db = ((activity.application as TimeNoteApp).generatedComponent() as TimeNoteComponent.SingletonCImpl)
            .appDataBaseProvider.get()
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.CAMERA)
        // FileProvider caches its roots statically from the data directory of the test that first used it.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

        // The home's OCR button opens the camera on a file of the app; the photo (a JPEG) carries the words the
        // stand-in reads in its comment segment.
        activity.supportFragmentManager.fragments.filterIsInstance<HomeNoteFragment>().single().binding.ocrButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val shot = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.action)
        val photo = File(activity.cacheDir, shot.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!)
        val plain = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
        val words = "会议纪要\n周五交报告".toByteArray()
        val shotBytes = plain.copyOfRange(0, 2) + byteArrayOf(-1, -2, 0, (words.size + 2).toByte()) + words + plain.copyOfRange(2, plain.size)
        photo.writeBytes(shotBytes)
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, Intent())

        // The recognised text opens on the OCR text screen; "生成笔记" saves it with the photo and goes back home.
        val nav = activity.mNavigationController
        waitFor("the OCR text page") { nav.currentDestination?.id == R.id.OCRTextFragment }
        val text = "会议纪要\n\n周五交报告\n\n"
        val host = activity.supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment) as NavHostFragment
        val view = (host.childFragmentManager.primaryNavigationFragment as OCRTextFragment).requireView()
        assertEquals(text, view.findViewById<TextView>(R.id.ocrTextView)!!.text.toString())
        // A successful recognition is counted.
        assertEquals("1", db.configDao().getConfigByName("ocrCount")!!.value)
        view.findViewById<TextView>(R.id.generate_notes)!!.performClick()
        waitFor("the OCR note") { db.noteDao().getAllNotes().any { it.noteType == "OCR" } }
        val entity = db.noteDao().getAllNotes().single { it.noteType == "OCR" }
        val document = db.documentNoteDao().findById(entity.noteId)!!
        // Without a title, the first 10 characters of the text name the note.
        assertEquals("会议纪要\n\n周五交报", document.title)
        assertTrue(document.content.startsWith(text))
        assertArrayEquals(shotBytes, File(document.ocrPicture).readBytes())
        assertEquals("笔记保存成功", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.mainFragment, nav.currentDestination?.id)

        // Its home row shows the photo (a local file) above the title.
        val list = activity.supportFragmentManager.fragments.filterIsInstance<HomeNoteFragment>().single().binding.homeNoteList
        fun photoShown() = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.ocr_text)?.text?.toString() == document.title }
            ?.let { ((it as ViewGroup).getChildAt(0) as ImageView).drawable != null } == true
        waitFor("the photo on the row") { list.requestLayout(); photoShown() }
    }

    @Test
    fun anUnreadablePayloadIsAnErrorAndNotCounted() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val db = ((activity.application as TimeNoteApp).generatedComponent() as TimeNoteComponent.SingletonCImpl)
            .appDataBaseProvider.get()
        val viewModel = ViewModelProvider(activity)[OcrNoteViewMode::class.java]

        val result = runBlocking { viewModel.getTextByORC(byteArrayOf(0, -1, 7, 0, -3)) }
        assertEquals(false to "onOcrError", result)
        assertEquals(null, db.configDao().getConfigByName("ocrCount"))
    }
}
