/*
 * Runs AI file import end to end in Robolectric against the test's server. setUp installs
 * PickedFileProvider, builds MainActivity, logs in through the component's API and stores the
 * returned token in MMMKV before any test acts. Each test then drives real dialogs and
 * AiFilePickerHelper.processUri. It polls the main looper until navigation reaches the expected
 * pages, and then reads the resulting note rows from the database. tearDown runs one more sync off
 * the main thread and waits for it before clearing MMMKV.
 */
package com.zendarel.timenote.ui.note

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.testing.ApiStandInTest
import com.zendarel.timenote.ui.dialog.AiAudioLimitDialog
import com.zendarel.timenote.ui.dialog.FolderNode
import com.zendarel.timenote.ui.dialog.ImportToKnowledgeBaseDialog
import com.zendarel.timenote.ui.dialog.SelectKnowledgeBaseDialog
import java.io.File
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
 * AI file import: the knowledge-base dialog's choice, the picked file checked and copied by
 * AiFilePickerHelper, AiFileImportFragment handing it to the task queue, and the note the stand-in
 * server makes of the document, opened from MainActivity's graph.
 */
@RunWith(RobolectricTestRunner::class)
class AiFileImportTest : ApiStandInTest() {

    private lateinit var activity: MainActivity
    /**
     * Cast to the generated singleton component so the tests can reach provideApi, the
     * repositories, the synchronizer and the task manager provider directly.
     */
    private lateinit var component: TimeNoteComponent.SingletonCImpl

    @Before
    fun setUp() {
        PickedFileProvider.install()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        component = (activity.application as TimeNoteApp).generatedComponent() as TimeNoteComponent.SingletonCImpl
        // A login body with its own openId, so this class signs in as its own user.
        val body = """{"openId":"open-ai-file","nickName":"小文","snsPlatform":"WEIXIN"}"""
        val token = runBlocking {
            // The `!!` calls make setUp fail at once if the server returns no body or no token.
            component.provideApi().loginByPlatform(body.toRequestBody("application/json".toMediaType()))!!["token"]!!
        }
        MMMKV.setValue("key_user_token", token)
    }

    @After
    fun tearDown() {
        // Imported notes start background syncs; one more sync waits behind them (the main looper runs meanwhile).
        val done = java.util.concurrent.atomic.AtomicBoolean(false)
        // done is set after runCatching, so the wait ends even when this sync throws. The sync
        // runs on its own thread because waitFor has to keep idling the main looper meanwhile.
        Thread { runCatching { runBlocking { component.getNoteSynchronizer().syncNotes() } }; done.set(true) }.start()
        waitFor("the last sync") { done.get() }
        // Clearing MMMKV drops the stored token, so the next test logs in again in its own setUp.
        MMMKV.clear()
    }

    /**
     * Runs every task already queued on Robolectric's paused main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls the condition every 20 ms for up to 30 s. Each pass idles the main looper so that work
     * posted by background threads can reach the UI. On timeout it throws an AssertionError that
     * names what was awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            idle()
            Thread.sleep(20)
        }
    }

    /**
     * A getter, so each use reads the activity's current navigation controller.
     */
    private val nav get() = activity.mNavigationController

    /** What the home's file entry does with the helper's result (KbFilePickerCallback): open the import page. */
    private fun import(uri: android.net.Uri, folder: NoteFolderData?) {
        // The title drops only the last extension: "第12周.txt" becomes "第12周", and a name with no
        // dot stays whole. key_folder_id is put only when a folder with an id is given, so a null
        // folder leaves the key absent.
        AiFilePickerHelper.processUri(activity, activity.lifecycleScope, uri) { localPath, displayName ->
            nav.navigate(R.id.aiFileImportFragment, Bundle().apply {
                putString("key_file_path", localPath)
                putString("key_note_title", displayName.substringBeforeLast('.'))
                folder?.id?.let { putString("key_folder_id", it) }
            })
        }
    }

    @Test
    fun aTextFileBecomesANoteInTheKnowledgeBaseChosenInTheDialog() {
        val work = NoteFolderData("kb-work", "工作", "0")
        // weekly names kb-work as its parent, so the dialog lists it as a child row under work.
        val weekly = NoteFolderData("kb-weekly", "周报", "0", parentId = "kb-work")
        var chosen: NoteFolderData? = null
        var picked = false
        // Three rows in the order Empty, Root, Child, with no folder selected at first. The folder
        // label therefore starts as "无", and the selector later holds exactly three children.
        ImportToKnowledgeBaseDialog(
            activity, listOf(FolderNode.Empty, FolderNode.Root(work), FolderNode.Child(weekly, true)), null
        ) { chosen = it; picked = true }.show()
        idle()
        val importDialog = ShadowDialog.getLatestDialog() as ImportToKnowledgeBaseDialog
        assertEquals("无", importDialog.findViewById<TextView>(R.id.tv_folder_name)!!.text.toString())

        // The target folder row opens the knowledge-base list; the child "周报" is picked and confirmed.
        importDialog.findViewById<View>(R.id.ll_target_folder)!!.performClick()
        idle()
        val selector = ShadowDialog.getLatestDialog() as SelectKnowledgeBaseDialog
        val list = selector.findViewById<RecyclerView>(R.id.rv_folder_list)!!
        // RecyclerView creates no child views in Robolectric until it is measured and laid out.
        // Measuring 1080 wide exactly and at most 1920 high lets all three rows bind, and row
        // index 2 is the child "周报".
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        assertEquals(3, list.childCount)
        list.getChildAt(2).performClick()
        selector.findViewById<View>(R.id.btn_confirm)!!.performClick()
        idle()
        assertEquals("周报", importDialog.findViewById<TextView>(R.id.tv_folder_name)!!.text.toString())
        importDialog.findViewById<View>(R.id.btn_select_file)!!.performClick()
        // picked is set only by the dialog's callback when the select-file button is tapped.
        // chosen is the folder that callback received, and it goes on to import.
        assertTrue(picked)
        assertEquals(weekly, chosen)

        // The picker hands a .txt; the helper copies it to the cache and the import starts.
        val text = "本周完成登录改版。\n下周接入支付。"
        import(PickedFileProvider.offer(activity, "第12周.txt", text.toByteArray()), chosen)
        // The progress page is awaited first and the note editor second, so the test checks that
        // the import passes through progress before the note opens.
        waitFor("the progress page") { nav.currentDestination?.id == R.id.aiRecognizeProgressFragment }
        waitFor("the generated note opens") { nav.currentDestination?.id == R.id.noteEditFragment }

        val db = component.getDocumentNoteRepository().database
        // The editor's note_key argument gives the id of the generated note.
        val noteId = nav.currentBackStackEntry!!.arguments!!.getString("note_key")!!
        val note = db.documentNoteDao().findById(noteId)!!
        assertEquals("第12周", note.title)
        // The folder is stored on the note row in noteDao, not on the document note.
        assertEquals("kb-weekly", db.noteDao().getNoteByNoteId(noteId)!!.folder)
        assertEquals("txt", note.sourceSubType)
        assertEquals("第12周.txt", note.sourceFileName)
        assertEquals(text, note.originalText)
        assertTrue(note.content, note.content.contains("## 原文\n\n$text"))
        // The import page left the back stack with the progress page.
        nav.popBackStack()
        assertEquals(R.id.mainFragment, nav.currentDestination?.id)
    }

    @Test
    fun filesTheImportCannotTakeAreRefusedWithTheirReason() {
        import(PickedFileProvider.offer(activity, "notes.rtf", "{\\rtf1 hello}".toByteArray()), null)
        idle()
        var dialog = ShadowDialog.getLatestDialog() as AiAudioLimitDialog
        assertEquals("暂只支持 PDF、Word、TXT", dialog.findViewById<TextView>(R.id.tv_limit_title)!!.text.toString())
        dialog.findViewById<View>(R.id.btn_limit_ok)!!.performClick()
        assertFalse(dialog.isShowing)

        import(PickedFileProvider.offer(activity, "empty.txt", ByteArray(0)), null)
        // The empty-file notice arrives later than the format notice, so the test waits until a
        // dialog other than the previous one is the latest.
        waitFor("the empty-file notice") { ShadowDialog.getLatestDialog() !== dialog }
        dialog = ShadowDialog.getLatestDialog() as AiAudioLimitDialog
        assertEquals("文件内容为空", dialog.findViewById<TextView>(R.id.tv_limit_title)!!.text.toString())

        // Nothing was imported.
        assertEquals(R.id.mainFragment, nav.currentDestination?.id)
        // No task reached the queue for either refused file.
        assertTrue(component.aiVoiceTaskManagerProvider.get().tasks.value.isEmpty())
    }
}
