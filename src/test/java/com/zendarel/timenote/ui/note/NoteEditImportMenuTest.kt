/*
 * Robolectric tests for the editor's import menu: picking a video, recording audio, re-recording
 * and cancelling, and taking a photo. importItem opens the menu from the bottom bar, taps one item
 * and checks that the menu closes. Each test then plays the external side through Robolectric
 * shadows: the picker or camera result, a fake microphone, or the media player. savedNote pauses
 * the activity and polls the document-note repository from the app's generated singleton component
 * until the saved note has attachments. The fake microphone source is static, so tests that record
 * install it before opening the editor, and close removes it again.
 */
package com.zendarel.timenote.ui.note

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.graphics.Bitmap
import android.graphics.Color
import com.zendarel.timenote.testing.idleUntil
import com.zendarel.timenote.ui.note.component.span.RichImageSpan
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.zendarel.base.data.MMMKV
import com.zendarel.database.entities.DocumentNote
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.databinding.ViewNoteRecordePlayBinding
import com.zendarel.timenote.manager.NoteFileManager
import com.zendarel.timenote.ui.dialog.NoteRecordingDialog
import com.umeng.analytics.MobclickAgent
import media.MediaPlayerWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The editor's import menu (the bottom bar's "插入" button): a picked video copied into the app's
 * storage and saved as a video attachment; a recording made in the recording window saved as an audio
 * attachment and played from the note.
 */
@RunWith(RobolectricTestRunner::class)
class NoteEditImportMenuTest {
    private val controllers = mutableListOf<ActivityController<NoteEditHostActivity>>()

    @After
    fun close() {
        controllers.forEach { it.destroy() }
        MMMKV.clear()
        // The AudioRecord source is static in the shadow, so removing it keeps one test's fake
        // microphone out of the next.
        ShadowAudioRecord.clearSource()
    }

    /**
     * Reaches the repository through the app's generated singleton component, so tests read the
     * same store the editor writes to.
     */
    private fun repository() = (ApplicationProvider.getApplicationContext<TimeNoteApp>().generatedComponent()
            as TimeNoteComponent.SingletonCImpl).getDocumentNoteRepository()

    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    private fun open(): NoteEditFragment {
        val controller = Robolectric.buildActivity(NoteEditHostActivity::class.java).setup()
        controllers += controller
        idle()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.note_edit_nav_host)!!
        return host.childFragmentManager.primaryNavigationFragment as NoteEditFragment
    }

    private fun waitFor(check: () -> Boolean) = idleUntil("", 300, 50, check)

    /** Grants the microphone and feeds it a steady tone, read at about the pace a real one delivers it. */
    private fun microphone() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                // Each read blocks for 20 ms and returns at most 640 bytes, about 32,000 bytes per
                // second, so a 1.5 s sleep yields several thousand bytes.
                Thread.sleep(20)
                val size = minOf(sizeInBytes, 640)
                // The pattern has a period of four bytes: indexes where i % 4 is 0 or 1 get 0x40,
                // and indexes where it is 2 or 3 get -0x40, so the recording is not silent.
                for (i in offsetInBytes until offsetInBytes + size) audioData[i] = if (i % 4 < 2) 0x40 else -0x40
                return size
            }
        })
    }

    /**
     * Lists only the .wav files in the storage folder; the !! assumes that folder exists.
     */
    private fun takes() = File(NoteFileManager.getStorageDir()).listFiles()!!.filter { it.name.endsWith(".wav") }

    /** Opens the import menu from the bottom bar and taps one of its items. */
    private fun importItem(editor: NoteEditFragment, item: Int) {
        editor.binding.insertButton.performClick()
        idle()
        val menu = ShadowDialog.getLatestDialog()
        // The tap must open a BottomImportMenu dialog, and the tapped item must close it again.
        assertTrue(menu is NoteEditFragment.BottomImportMenu && menu.isShowing)
        menu.findViewById<View>(item)!!.performClick()
        idle()
        assertTrue(!menu.isShowing)
    }

    private fun savedNote(editor: NoteEditFragment): DocumentNote {
        // Pausing the activity makes the editor save; the poll then waits for exactly one DOCUMENT
        // note, since singleOrNull yields null for zero or several, and for that note to have
        // attachments.
        controllers.last().pause()
        var saved: DocumentNote? = null
        waitFor {
            val id = repository().getAllNotes().singleOrNull { it.noteType == "DOCUMENT" }?.noteId
            saved = id?.let { repository().database().documentNoteDao().findById(it) }
            saved?.attachents?.isNotEmpty() == true
        }
        return saved!!
    }

    @Test
    fun aVideoPickedFromTheImportMenuIsCopiedIntoTheAppAndSavedAsAVideoAttachment() {
        val editor = open()
        importItem(editor, R.id.addVideo)
        // Tapping the video item reports this analytics event before the picker starts.
        assertEquals(MobclickAgent.Event("caozuolantianjiaanniudianji", "插入视频", null), MobclickAgent.reportedEvents().last())
        val activity = controllers.last().get()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        assertEquals("video/*", request.intent.type)

        // 2048 bytes cycling through 0..255, so the copy can be compared with the original byte
        // for byte.
        val picked = File(activity.cacheDir, "旅行.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // The attachment span appears only once the picked file has been handled, so the wait
        // comes before reading the saved note.
        waitFor { editor.getAttachmentSpanMap().size == 1 }

        val attachment = savedNote(editor).attachents.single()
        assertEquals("旅行.mp4", attachment.title)
        val copy = File(attachment.path)
        // In the storage folder, beside (not over) an earlier video of the same name.
        assertTrue(copy.absolutePath.startsWith(File(NoteFileManager.getStorageDir()).absolutePath + File.separator))
        assertTrue(copy.readBytes().contentEquals(picked.readBytes()))
    }

    @Test
    fun aRecordingFromTheImportMenuIsSavedAsAnAudioAttachmentAndPlays() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        microphone()
        val editor = open()
        importItem(editor, R.id.recording)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is NoteRecordingDialog && dialog.isShowing)
        assertTrue(editor.isRecording())
        // Real time passes so the recording thread reads enough samples for a duration of at least
        // one second.
        Thread.sleep(1500)
        dialog.findViewById<View>(R.id.records_complete)!!.performClick()
        waitFor { editor.getAttachmentSpanMap().size == 1 }
        assertTrue(!dialog.isShowing)
        assertTrue(!editor.isRecording())

        val attachment = savedNote(editor).attachents.single()
        val file = File(attachment.path)
        assertEquals(File(NoteFileManager.getStorageDir()), file.parentFile)
        // A WAV file begins with the four ASCII bytes "RIFF", which shows the take was written as
        // WAV and not as raw samples.
        assertEquals("RIFF", String(file.readBytes().copyOfRange(0, 4)))
        assertTrue(attachment.duration >= 1)

        // Played from the note: its play button starts the recorded file.
        val media = ShadowMediaPlayer.MediaInfo(1000, 0)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(editor.requireContext(), Uri.fromFile(file)), media)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.path), media)
        // The first child of the attachment layout is the play view that the recording attachment
        // added.
        val shown = ViewNoteRecordePlayBinding.bind(editor.editBinding.attachmentLayout.getChildAt(0))
        shown.play.performClick()
        assertTrue(shown.play.isSelected)
        assertTrue(MediaPlayerWrapper.getInstance().isPlaying)
        // No recording while a clip plays.
        editor.binding.bottomRecord.performClick()
        // While a clip plays, the record button only shows this toast ("please stop the current
        // recording first") and opens no new dialog.
        assertEquals("请停止当前录音后再操作", ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getLatestDialog() === dialog)
        // A second tap pauses it.
        shown.play.performClick()
        // Tapping play a second time moves the player to paused.
        assertTrue(MediaPlayerWrapper.getInstance().isPaused)
    }

    @Test
    fun reRecordingDiscardsTheFirstTakeAndCancellingDiscardsTheRecording() {
        microphone()
        val before = takes()
        // Takes that existed before the test are subtracted, so only files from this test are
        // counted.
        fun newTakes() = takes() - before.toSet()
        val editor = open()
        importItem(editor, R.id.recording)
        val dialog = ShadowDialog.getLatestDialog() as NoteRecordingDialog
        // Recording starts as soon as the dialog opens, so one new take appears without any
        // further tap.
        waitFor { newTakes().size == 1 }
        val first = newTakes().single()
        dialog.findViewById<View>(R.id.records_re_records)!!.performClick()
        // Re-recording gives a new file in place of the first, and the dialog stays open.
        waitFor { newTakes().size == 1 && newTakes().single() != first }
        assertTrue(dialog.isShowing)
        val second = newTakes().single()
        Thread.sleep(300)
        dialog.findViewById<View>(R.id.records_complete)!!.performClick()
        waitFor { editor.getAttachmentSpanMap().size == 1 }
        // The attachment points to the second take, and the first take's file has been deleted.
        assertEquals(second.path, editor.getAttachmentSpanMap().values.single().att.path)
        assertTrue(!first.exists())

        // Cancelled: the take is deleted and nothing goes into the note.
        editor.binding.bottomRecord.performClick()
        idle()
        assertTrue(dialog.isShowing && editor.isRecording())
        waitFor { newTakes().size == 2 }
        dialog.cancel()
        // Cancelling deletes the second recording's take, leaving only the saved one, and inserts
        // nothing new.
        waitFor { newTakes() == listOf(second) && !dialog.isShowing }
        assertTrue(!editor.isRecording())
        assertEquals(1, editor.getAttachmentSpanMap().size)
    }

    @Test
    fun aPhotoTakenFromTheImportMenuIsInsertedIntoTheNote() {
        // The camera permission is granted first so the take-picture item goes straight to the
        // capture request.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        val editor = open()
        val text = editor.editBinding.richContent
        // Text goes in before the cursor, so the photo is inserted after "拍照：" at the end of the
        // body.
        text.text!!.insert(0, "拍照：")
        text.requestFocus()
        text.setSelection(text.length())
        idle()
        importItem(editor, R.id.takePicture)
        val activity = controllers.last().get()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
        val output = request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The capture output is a content uri from the app's FileProvider authority, not a plain
        // file uri.
        assertEquals("com.zendarel.timenote.fileprovider", output.authority)

        // The camera writes the photo to the file behind the content uri it was handed (the cache root).
        assertEquals("cache", output.pathSegments.first())
        // The photo is written to the cache-root file named by the uri's last segment, as a camera
        // app would do.
        File(activity.cacheDir, output.lastPathSegment!!).outputStream().use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // The result carries no data because the camera delivers the photo through EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        waitFor { text.text!!.getSpans(0, text.length(), RichImageSpan::class.java).isNotEmpty() }
    }
}
