/*
 * Tests AI image notes in Robolectric, starting from MainActivity's graph and running against the
 * test's server. setUp logs in, stores the token and grants the media-read permissions. Each test
 * then either opens the selection page directly with file paths, or reaches it from the home's
 * long-press popup, and answers the camera or album intents through Robolectric's activity
 * shadows. Pictures are either real PNG/JPEG bytes built with ImageIO or plain text files. In both
 * cases the server reads text from the upload, which lets the tests compare the generated note's
 * title and content. failNext scripts server failures, and tearDown clears FileProvider's static
 * cache, runs a final sync and clears MMMKV.
 */
package com.zendarel.timenote.ui.note

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ui.NavHostFragment
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.manager.AiVoiceTaskManager
import com.zendarel.timenote.testing.ApiStandInTest
import com.zendarel.timenote.ui.dialog.AiImageAbandonDialog
import com.zendarel.timenote.ui.dialog.AiImageErrorDialog
import com.zendarel.timenote.ui.dialog.AiImageSourceDialog
import com.zendarel.timenote.ui.home.HomeNoteFragment
import java.awt.image.BufferedImage
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * AI image notes: the picking page (up to 9 images, format/size/resolution checks, abandon), the
 * recognition progress page and the note it opens, run from MainActivity's graph against the stand-in
 * server, which reads the words the uploaded pictures carry.
 */
@RunWith(RobolectricTestRunner::class)
class AiImageNoteTest : ApiStandInTest() {

    /**
     * Rebuilt for each test in setUp. The component reaches repositories, the synchronizer and the
     * task manager provider.
     */
    private lateinit var activity: MainActivity
    private lateinit var component: TimeNoteComponent.SingletonCImpl

    @Before
    fun setUp() {
        PickedFileProvider.install()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        component = (activity.application as TimeNoteApp).generatedComponent() as TimeNoteComponent.SingletonCImpl
        val body = """{"openId":"open-ai-image","nickName":"小图","snsPlatform":"WEIXIN"}"""
        val token = runBlocking {
            component.provideApi().loginByPlatform(body.toRequestBody("application/json".toMediaType()))!!["token"]!!
        }
        MMMKV.setValue("key_user_token", token)
        // Both media-read permissions are granted before any test picks from the album.
        shadowOf(activity.application).grantPermissions(
            android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
    }

    @After
    fun tearDown() {
        // FileProvider keeps the roots of the data directory of the test that first used it.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Imported notes start background syncs; one more sync waits behind them (the main looper runs meanwhile).
        val done = java.util.concurrent.atomic.AtomicBoolean(false)
        // done is set even if the sync throws, so the wait below always ends within waitFor's
        // limit.
        Thread { runCatching { runBlocking { component.getNoteSynchronizer().syncNotes() } }; done.set(true) }.start()
        waitFor("the last sync") { done.get() }
        MMMKV.clear()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls every 20 ms for up to 30 s, idling the main looper on each pass so UI work posted from
     * background threads runs. On timeout it throws an AssertionError naming the awaited step.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            idle()
            Thread.sleep(20)
        }
    }

    private val nav get() = activity.mNavigationController

    /**
     * The page on screen is the nav host's primary navigation fragment. The `!!` fails the test if
     * there is none.
     */
    private fun current(): Fragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /**
     * Looks the id up in the current page's view. A missing view fails at once instead of
     * returning null.
     */
    private fun <T : View> view(id: Int): T = current().requireView().findViewById(id)!!

    /** A picture file the stand-in's OCR reads as the given words (a text payload). */
    private fun textPicture(name: String, words: String) =
        File(activity.cacheDir, name).apply { writeBytes(words.toByteArray()) }.path

    /** A real PNG of the given size, as the gallery's provider hands it to the picker. */
    private fun png(name: String, width: Int, height: Int): Uri {
        // ImageIO encodes a blank RGB image of the given size, so only its dimensions matter to
        // the validator.
        val bytes = java.io.ByteArrayOutputStream().also { ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", it) }
        return PickedFileProvider.offer(activity, name, bytes.toByteArray())
    }

    /** A JPEG of the given size whose comment segment carries [words], as a scanner app writes them. */
    private fun jpeg(width: Int, height: Int, words: String): ByteArray {
        val plain = java.io.ByteArrayOutputStream().also { ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
        val text = words.toByteArray()
        // This is the JPEG COM marker, whose two-byte big-endian length counts itself. For 10
        // bytes of words the length is 12, written as 0x00 and 0x0C.
        val comment = byteArrayOf(0xFF.toByte(), 0xFE.toByte(), ((text.size + 2) shr 8).toByte(), (text.size + 2).toByte()) + text
        // The comment is placed after the first two bytes, the start-of-image marker, and ahead of
        // the rest of the encoded image.
        return plain.copyOfRange(0, 2) + comment + plain.copyOfRange(2, plain.size)
    }

    private fun openSelection(images: List<String>?) {
        val args = Bundle()
        // With null, no key is put, so the page opens with nothing picked.
        if (images != null) args.putStringArray(AiImageSelectResultFragment.KEY_IMAGE_URIS, images.toTypedArray())
        nav.navigate(R.id.aiImageSelectResultFragment, args)
        idle()
    }

    private fun grid() = view<RecyclerView>(R.id.rv_images)

    /** Taps the grid's add tile, picks "相册" and answers the system picker with [uris]. */
    private fun pickFromAlbum(vararg uris: Uri) {
        val grid = grid()
        // The add tile is the grid's last child.
        grid.getChildAt(grid.childCount - 1).performClick()
        idle()
        chooseAlbum(*uris)
    }

    private fun chooseAlbum(vararg uris: Uri) {
        val source = ShadowDialog.getLatestDialog() as AiImageSourceDialog
        source.findViewById<View>(R.id.tv_source_album)!!.performClick()
        idle()
        // The album choice must start an ACTION_GET_CONTENT request. The test answers that same
        // intent below.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val data = Intent()
        // Several uris travel as one ClipData: the first creates it and the rest are added in
        // order.
        val clip = ClipData.newRawUri("images", uris[0])
        uris.drop(1).forEach { clip.addItem(ClipData.Item(it)) }
        data.clipData = clip
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, data)
        idle()
    }

    /**
     * Asks the server's admin endpoint to fail the next `times` requests to the path, and asserts
     * that the server accepted the instruction.
     */
    private fun failNext(path: String, times: Int) {
        val connection = URL(server.baseUrl + "admin/failNext?path=" + path + "&times=" + times).openConnection() as HttpURLConnection
        assertEquals(200, connection.responseCode)
        connection.disconnect()
    }

    /**
     * Scans every note row for a document note with this title, and returns null when none
     * matches.
     */
    private fun noteTitled(title: String) =
        component.getDocumentNoteRepository().database.documentNoteDao().let { dao ->
            component.getDocumentNoteRepository().database.noteDao().getAllNotes()
                .mapNotNull { dao.findById(it.noteId) }.firstOrNull { it.title == title }
        }

    /** Long-presses the home's "+" and picks 拍照识别: the source dialog shows. */
    private fun aiPhotoFromHome(): AiImageSourceDialog {
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeNoteFragment>().single()
        // The long press opens a popup window rather than a dialog, hence latestPopupWindow below.
        home.binding.homeNew.performLongClick()
        idle()
        val popup = shadowOf(activity.application).latestPopupWindow
        popup.contentView.findViewById<View>(R.id.upload_photo)!!.performClick()
        idle()
        return ShadowDialog.getLatestDialog() as AiImageSourceDialog
    }

    @Test
    fun aPhotoFromTheHomeAndMoreFromTheAlbumAreRecognisedIntoANoteThatOpens() {
        // Camera permission is granted only in this test, the only one that takes a photo.
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.CAMERA)
        aiPhotoFromHome().findViewById<View>(R.id.tv_source_camera)!!.performClick()
        idle()
        // The camera app writes the photo into the app's file it was handed, and answers OK.
        val shot = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.action)
        // The page hands the camera an output uri. The test writes a 1280×960 JPEG through the
        // content resolver, as a camera app would, before reporting OK.
        val photo = shot.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        activity.contentResolver.openOutputStream(photo)!!.use { it.write(jpeg(1280, 960, "项目周会\n下周一发布新版本。")) }
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, Intent())
        idle()
        assertEquals(R.id.aiImageSelectResultFragment, nav.currentDestination?.id)
        // The photo and the add tile.
        assertEquals(2, grid().adapter!!.itemCount)

        // Nine more are picked, but only eight places are left: the ninth image fills the grid and the add tile goes.
        pickFromAlbum(*(2..10).map { PickedFileProvider.offer(activity, "p$it.jpg", jpeg(640, 480, if (it == 2) "张三负责回归测试。" else "第${it}页")) }.toTypedArray())
        assertEquals(9, grid().adapter!!.itemCount)
        // All nine positions hold view type 0, so no add tile remains once the grid is full.
        assertEquals(9, (0 until 9).count { grid().adapter!!.getItemViewType(it) == 0 })

        view<TextView>(R.id.tv_done).performClick()
        idle()
        assertEquals(R.id.aiRecognizeProgressFragment, nav.currentDestination?.id)
        assertEquals("共9张图片", view<TextView>(R.id.tv_image_count).text.toString())

        waitFor("the generated note opens") { nav.currentDestination?.id == R.id.noteEditFragment }
        val note = noteTitled("项目周会")!!
        assertEquals(note.id, nav.currentBackStackEntry!!.arguments!!.getString("note_key"))
        // It opens as the Markdown note it is.
        assertTrue(nav.currentBackStackEntry!!.arguments!!.getBoolean("key_is_markdown"))
        // The note is the server's summary of the words on the pictures, followed by the words in order.
        assertTrue(note.content, note.content.startsWith("# 项目周会\n\n## 摘要\n"))
        // The words follow pick order: the photo's two lines, then p2's sentence, then pages 3 to
        // 9.
        assertTrue(note.content, note.content.contains("项目周会\n下周一发布新版本。\n张三负责回归测试。\n第3页\n第4页\n第5页\n第6页\n第7页\n第8页\n第9页\n"))
        assertFalse(note.content, note.content.contains("第10页"))
        // Selection and progress pages are gone: back leads home.
        nav.popBackStack()
        assertEquals(R.id.mainFragment, nav.currentDestination?.id)
    }

    @Test
    fun aPictureFromTheHomeBelow480pIsRefusedThere() {
        aiPhotoFromHome()
        // Picked straight from the home's source dialog, so the refusal has to show while still on
        // the home page.
        chooseAlbum(png("small.png", 300, 200))
        val error = ShadowDialog.getLatestDialog() as AiImageErrorDialog
        assertTrue(error.isShowing)
        assertEquals("照片分辨率过低", error.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals(R.id.mainFragment, nav.currentDestination?.id)
        // "重新选择" offers the sources again.
        error.findViewById<View>(R.id.btn_reselect)!!.performClick()
        idle()
        assertTrue((ShadowDialog.getLatestDialog() as AiImageSourceDialog).isShowing)
    }

    @Test
    fun picturesOfTheWrongTypeSizeOrResolutionAreRefusedWithTheirReason() {
        openSelection(null)
        // Nothing picked yet: only the add tile, and "完成" is off.
        assertEquals(1, grid().adapter!!.itemCount)
        assertFalse(view<TextView>(R.id.tv_done).isEnabled)

        // The GIF header bytes are refused as an unsupported format.
        pickFromAlbum(PickedFileProvider.offer(activity, "moving.gif", "GIF89a".toByteArray()))
        var error = ShadowDialog.getLatestDialog() as AiImageErrorDialog
        assertEquals("不支持的文件格式", error.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        // "重新选择" offers the sources again.
        error.findViewById<View>(R.id.btn_reselect)!!.performClick()
        idle()
        // A .png one byte over AiImageValidator.MAX_FILE_SIZE triggers the size notice.
        chooseAlbum(PickedFileProvider.offer(activity, "huge.png", ByteArray((AiImageValidator.MAX_FILE_SIZE + 1).toInt())))
        error = ShadowDialog.getLatestDialog() as AiImageErrorDialog
        assertEquals("照片大小超出限制", error.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        error.findViewById<View>(R.id.btn_reselect)!!.performClick()
        idle()
        // One good picture and one too small: the whole pick is refused.
        chooseAlbum(png("ok.png", 640, 640), png("tiny.png", 320, 240))
        error = ShadowDialog.getLatestDialog() as AiImageErrorDialog
        assertEquals("照片分辨率过低", error.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals("图片分辨率不能低于480p，会影响识别效果", error.findViewById<TextView>(R.id.tv_message)!!.text.toString())
        // Cancel closes the notice without offering the sources again, so the grid stays with only
        // the add tile.
        error.findViewById<View>(R.id.btn_cancel)!!.performClick()
        idle()

        assertEquals(1, grid().adapter!!.itemCount)
        assertFalse(view<TextView>(R.id.tv_done).isEnabled)
    }

    @Test
    fun leavingTheSelectionAsksFirstAndKeepsThePageOnCancel() {
        openSelection(listOf(textPicture("keep.jpg", "保留")))
        view<TextView>(R.id.tv_cancel).performClick()
        idle()
        var dialog = ShadowDialog.getLatestDialog() as AiImageAbandonDialog
        assertEquals("确认放弃本次操作？", dialog.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        dialog.findViewById<View>(R.id.btn_cancel)!!.performClick()
        idle()
        assertEquals(R.id.aiImageSelectResultFragment, nav.currentDestination?.id)

        // The system back asks the same.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        dialog = ShadowDialog.getLatestDialog() as AiImageAbandonDialog
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.btn_confirm)!!.performClick()
        idle()
        assertEquals(R.id.mainFragment, nav.currentDestination?.id)
        // Abandoning the selection queues no recognition task.
        assertTrue(component.aiVoiceTaskManagerProvider.get().tasks.value.isEmpty())
    }

    @Test
    fun aFailedRecognitionShowsItsErrorAndCanBeRetried() {
        // The server fails as many times as the task manager's attempt limit, so every automatic
        // attempt fails. The server then has no failures left for the manual retry.
        failNext("meeting-note/recognize-v2", AiVoiceTaskManager.MAX_ATTEMPTS)
        openSelection(listOf(textPicture("retry.jpg", "复盘会议\n明天上线。")))
        view<TextView>(R.id.tv_done).performClick()
        idle()

        // The latest dialog can be of another type while waiting, hence the safe cast.
        waitFor("the error") { (ShadowDialog.getLatestDialog() as? AiImageAbandonDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AiImageAbandonDialog
        assertEquals("生成失败", dialog.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals("网络异常，请稍后重试", dialog.findViewById<TextView>(R.id.tv_message)!!.text.toString())
        // The progress page shows the same message as the dialog.
        assertEquals("网络异常，请稍后重试", view<TextView>(R.id.tv_desc).text.toString())

        // Confirming retries the task, and this time the server answers normally.
        dialog.findViewById<View>(R.id.btn_confirm)!!.performClick()
        waitFor("the retried note opens") { nav.currentDestination?.id == R.id.noteEditFragment }
        assertEquals("复盘会议", noteTitled("复盘会议")!!.title)
    }

    @Test
    fun aDraftWhoseTaskWasLostIsSubmittedAgainFromItsImages() {
        // The home reopens a draft by its task id; after a restart the queue no longer knows it.
        nav.navigate(R.id.aiRecognizeProgressFragment, Bundle().apply {
            putString("key_task_id", "lost-task")
            putString("key_category", "IMAGE")
            putStringArrayList("key_image_paths", arrayListOf(textPicture("lost.jpg", "旧草稿\n重新识别。")))
        })
        idle()
        waitFor("the note of the resubmitted task") { nav.currentDestination?.id == R.id.noteEditFragment }
        assertEquals("旧草稿", noteTitled("旧草稿")!!.title)
    }
}
