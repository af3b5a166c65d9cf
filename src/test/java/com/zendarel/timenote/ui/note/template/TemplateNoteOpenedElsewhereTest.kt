package com.zendarel.timenote.ui.note.template

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.allViews
import androidx.test.core.app.ApplicationProvider
import com.zendarel.base.data.MMMKV
import com.zendarel.database.entities.DocumentNote
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.data.TemplateType
import com.zendarel.timenote.repository.DocumentNoteRepository
import com.zendarel.timenote.testing.ApiStandInTest
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditFragmentArgs
import com.zendarel.timenote.ui.note.NoteEditHostActivity
import com.zendarel.timenote.ui.note.component.NoteEditText
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/**
 * Template notes that reach the editor other than as it saved them: a view-style note of a type that
 * syncs its body as cards (the "1" copies and WORK_DIARY) goes up with its template name only, and on a
 * device that did not have it comes down without saved views: the editor opens it with a fresh template
 * instead of crashing on the empty saved-view stack. A copy made from the editor's more menu of a note
 * whose template keeps its records as template data (lose weight) carries that data and opens with it.
 */
@RunWith(RobolectricTestRunner::class)
class TemplateNoteOpenedElsewhereTest : ApiStandInTest() {

    private val controllers = mutableListOf<ActivityController<NoteEditHostActivity>>()
    private val component
        get() = ApplicationProvider.getApplicationContext<TimeNoteApp>().generatedComponent() as TimeNoteComponent.SingletonCImpl

    @After
    fun close() {
        controllers.forEach { it.destroy() }
        runCatching { runBlocking { component.getNoteSynchronizer().syncNotes() } }
        MMMKV.clear()
    }

    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    private fun open(id: String): NoteEditFragment {
        val intent = Intent(ApplicationProvider.getApplicationContext(), NoteEditHostActivity::class.java)
            .putExtras(NoteEditFragmentArgs.Builder(id).build().toBundle())
        val controller = Robolectric.buildActivity(NoteEditHostActivity::class.java, intent).setup()
        controllers += controller
        idle()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.note_edit_nav_host)!!
        return host.childFragmentManager.primaryNavigationFragment as NoteEditFragment
    }

    /** Uncaught exceptions on the main thread while [block] runs: each would end the app. */
    private fun crashesDuring(block: () -> Unit): List<String> {
        val crashes = mutableListOf<Throwable>()
        val mainThread = Looper.getMainLooper().thread
        val before = mainThread.uncaughtExceptionHandler
        mainThread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> crashes += e }
        try {
            block()
        } finally {
            mainThread.uncaughtExceptionHandler = before
        }
        return crashes.map { it.toString() }
    }

    private fun waitForTemplate(editor: NoteEditFragment) {
        repeat(60) { if (editor.template == null) { idle(); Thread.sleep(50) } }
        idle()
    }

    @Test
    fun aViewStyleNoteOfACardTypeSyncedToAnotherDeviceOpensWithAFreshTemplate() {
        val body = """{"openId":"open-template","nickName":"小明","snsPlatform":"WEIXIN"}"""
        MMMKV.setValue("key_user_token", runBlocking {
            component.provideApi().loginByPlatform(body.toRequestBody("application/json".toMediaType()))!!["token"]!!
        })
        val repository = component.getDocumentNoteRepository()
        val types = listOf(TemplateType.READING_NOTES, TemplateType.MEETING_MINUTES, TemplateType.TRAVEL_WISH,
            TemplateType.FOUR_QUADRANT, TemplateType.PUNCH_CARD, TemplateType.CORNELL_NOTE, TemplateType.WORK_DIARY)
        runBlocking {
            types.forEach { type ->
                // As the editor saves a view-style note: empty body, the fields in viewList
                repository.createNote("DOCUMENT", DocumentNote("synced-${type.name}", type.tName, "").apply {
                    template = type.name
                    viewList = arrayListOf(EditView(editDatas = arrayListOf(EditData("${type.tName}标题"))))
                }, false, true, false)
            }
            component.getNoteSynchronizer().syncNotes()
            // The other device: the notes are not stored there, the sync brings them down
            types.forEach { DocumentNoteRepository.deleteNote(repository.database, "synced-${it.name}") }
            component.getNoteSynchronizer().syncNotes()
        }

        types.forEach { type ->
            val id = "synced-${type.name}"
            val stored = runBlocking { repository.database.documentNoteDao().loadById(id) }!!
            assertEquals(type.name, stored.template)
            assertTrue(type.name, stored.viewList.isEmpty())

            lateinit var editor: NoteEditFragment
            assertEquals(type.name, emptyList<String>(), crashesDuring { editor = open(id); waitForTemplate(editor) })
            assertTrue(type.name, editor.template is EditViewListProvider)
            // The fresh template's editors are there to fill in
            assertTrue(type.name, editor.editBinding.attachmentLayout.allViews
                .any { it is NoteEditText && it.visibility == View.VISIBLE })
        }
    }

    @Test
    fun aCopyOfALoseWeightNoteKeepsItsWeightRecords() {
        val repository = component.getDocumentNoteRepository()
        val today = SimpleDateFormat(LoseWeightTemplate.DATE_PATTERN).format(Date())
        runBlocking {
            repository.createNote("DOCUMENT", DocumentNote("lw-1", "减肥记录", "").apply {
                template = TemplateType.LOSE_WEIGHT.name
                viewList = arrayListOf(EditView(editDatas = arrayListOf(
                    EditData("减肥记录"), EditData("25"), EditData("170"), EditData("65"), EditData("55"))))
                templateDataJson = """{"$today":{"weight":"60.5","drink":"3"}}"""
            }, false, false, false)
        }
        val editor = open("lw-1")
        waitForTemplate(editor)
        val weight = { e: NoteEditFragment -> e.editBinding.attachmentLayout.findViewById<TextView>(R.id.today_weight)!!.text.toString() }
        assertEquals("60.5", weight(editor))

        // 更多 -> 创建副本
        editor.onCopyNote()
        var copyId: String? = null
        repeat(100) {
            if (copyId == null) {
                idle(); Thread.sleep(50)
                copyId = runBlocking { repository.database.noteDao().getAllNotes() }
                    .firstOrNull { it.templateType == TemplateType.LOSE_WEIGHT.name && it.noteId != "lw-1" }?.noteId
            }
        }

        lateinit var copy: NoteEditFragment
        assertEquals(emptyList<String>(), crashesDuring { copy = open(copyId!!); waitForTemplate(copy) })
        assertEquals("60.5", weight(copy))
    }
}
