/*
 * Exercises the app's NoteSynchronizer, DocumentNoteRepository and resource repository, all taken
 * from the app's generated singleton component, against the local server from ApiStandInTest. Most
 * tests log in by storing a server token under key_user_token, write through the repository, and
 * sync. They then sync a second NoteSynchronizer built on an empty in-memory database, to see what
 * another device receives. Saves start background syncs, so tearDown runs one more sync that waits
 * behind them before the store is cleared. The editor and logout tests run the blocking work on IO
 * threads while the test thread keeps the main looper turning.
 */
package com.zendarel.timenote.remote

import android.os.Looper
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.zendarel.base.ui.NavHostFragment
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.testing.ApiStandInTest
import com.zendarel.timenote.testing.idleUntil
import com.zendarel.timenote.ui.home.HomeNoteFragment
import com.zendarel.timenote.ui.note.NoteEditFragment
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.zendarel.base.data.MMMKV
import com.zendarel.database.AppDataBase
import com.zendarel.database.entities.DocumentNote
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.database.entities.NoteEntity
import com.zendarel.database.entities.NoteFolder
import com.zendarel.database.entities.ToDoEntity
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.data.MediationNormalNote
import com.zendarel.timenote.data.TemplateType
import com.zendarel.timenote.repository.GsonHolder
import com.zendarel.timenote.repository.NoteDetailInverseMapper
import com.zendarel.timenote.ui.note.NoteHelper
import com.zendarel.timenote.ui.note.template.WorkDiaryTemplate
import com.zhy.changeskin.ThemeSkin
import java.io.File
import java.text.SimpleDateFormat
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import skin.SkinManager

/**
 * Cloud sync of the app's own NoteSynchronizer and DocumentNoteRepository (from the app's component)
 * against the local stand-in server; a second, fresh database plays the user's other device.
 */
@RunWith(RobolectricTestRunner::class)
class NoteSynchronizerStandInTest : ApiStandInTest() {

    private lateinit var app: TimeNoteApp
    /**
     * The cast to the generated implementation exposes getters such as getNoteSynchronizer,
     * provideApi and resourceRepository.
     */
    private lateinit var component: TimeNoteComponent.SingletonCImpl
    /**
     * A new in-memory Room database in each test, so the second device always starts empty.
     * Main-thread queries are allowed because the tests call its DAOs directly.
     */
    private lateinit var otherDevice: AppDataBase

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        component = app.generatedComponent() as TimeNoteComponent.SingletonCImpl
        otherDevice = Room.inMemoryDatabaseBuilder(app, AppDataBase::class.java).allowMainThreadQueries().build()
    }

    @After
    fun tearDown() {
        // The saves start background syncs; one more sync waits behind them on the synchronizer's lock, so none
        // is left to upload this test's notes under the next test's login.
        runCatching { runBlocking { component.getNoteSynchronizer().syncNotes() } }
        otherDevice.close()
        // Clearing the store drops the token, so the next test starts logged out.
        MMMKV.clear()
    }

    /**
     * Logs in on the server and stores the returned token under the key that the synchronizer's
     * calls use, as the expired-token test shows. Returns the token.
     */
    private fun login(openId: String): String {
        val body = """{"openId":"$openId","nickName":"小明","snsPlatform":"WEIXIN"}"""
        val token = runBlocking {
            component.provideApi().loginByPlatform(body.toRequestBody("application/json".toMediaType()))!!["token"]!!
        }
        MMMKV.setValue("key_user_token", token)
        return token
    }

    /**
     * Builds a DOCUMENT note with status "edit", which marks it as pending upload. With no folder
     * argument, folder is left empty.
     */
    private fun note(noteId: String, title: String, folder: String = "") = NoteEntity("DOCUMENT", title, noteId).apply {
        this.folder = folder
        summary = "$title 的摘要"
        status = "edit"
    }

    private fun otherSynchronizer() =
        NoteSynchronizer(otherDevice, component.provideApi(), component.resourceRepository())

    @Test
    fun notesAFolderAToDoAndACustomTemplateSyncUpAndDownToAFreshDatabase() = runBlocking {
        login("open-sync")
        val repository = component.getDocumentNoteRepository()
        val db = repository.database
        val folder = NoteFolder("读书").apply { status = "edit"; description = "书单" }
        db.noteFolderDao().insertOrReplaceFolder(folder)
        repository.updateNoteEntity(note("note-1", "周一计划", folder.id).apply { isTop = true; setTopTime = 5L })
        repository.updateNoteEntity(note("note-2", "购物清单"))
        repository.saveToDo(ToDoEntity("todo-1", "交房租").apply { status = "edit" })
        repository.saveAsTemplate(DocumentNote("tpl-note", "我的模板", "模板正文"), "cover.png", "周报模板")

        component.getNoteSynchronizer().syncNotes()
        // Synced rows carry no pending status any more.
        assertTrue(db.noteDao().getAllNotes().filter { it.noteType != "DATE" }.all { it.status.isEmpty() })

        otherSynchronizer().syncNotes()

        // The row id is assigned by each database, so it is zeroed before rows are compared.
        fun NoteEntity.comparable() = copy(id = 0)
        assertEquals(
            db.noteDao().getAllNotes().filter { it.noteType != "DATE" }.map { it.comparable() }.sortedBy { it.noteId },
            otherDevice.noteDao().getAllNotes().map { it.comparable() }.sortedBy { it.noteId }
        )
        // Active folders must match exactly, description included.
        assertEquals(db.noteFolderDao().getActiveFolders(), otherDevice.noteFolderDao().getActiveFolders())
        assertEquals("交房租", otherDevice.toDoDao().findById("todo-1")!!.content)
        val template = otherDevice.customTemplateDao().queryTemplateByKey("tpl-note")!!
        assertEquals("周报模板", template.title)
        assertEquals("cover.png", template.cover)
        // The template keeps the same id on both devices.
        assertEquals(db.customTemplateDao().queryTemplateByKey("tpl-note")!!.id, template.id)
    }

    @Test
    fun aNotesBodyWithItsStylesAndATemplateCardGoesUpAndComesBackToAFreshDatabase() = runBlocking {
        login("open-body")
        val repository = component.getDocumentNoteRepository()
        val plain = DocumentNote("body-1", "周报", "本周完成了同步功能").apply {
            spanList = arrayListOf(
                EditSpan("BOLD", 0, 2),
                EditSpan("COLOR", 3, 5, textColor = 0xFFFF0000.toInt())
            )
        }
        // The text holds single characters at offsets 0 and 2 that the two REPLACEMENT spans below
        // cover with a list card and a to-do card.
        val diary = DocumentNote("body-2", "工作日志", " \n \n").apply {
            template = "WORK_DIARY"
            spanList = arrayListOf(
                EditSpan("REPLACEMENT", 0, 1).apply {
                    view = EditView(WorkDiaryTemplate.LIST_TYPE, arrayListOf(EditData("写接口"), EditData("对账")))
                },
                EditSpan("REPLACEMENT", 2, 3).apply {
                    view = EditView(WorkDiaryTemplate.TODO_TYPE, arrayListOf(EditData(isCheck = true), EditData("发版")))
                }
            )
        }
        repository.createNote("DOCUMENT", plain, false, true, false)
        repository.createNote("DOCUMENT", diary, false, true, false)
        // Uploads both notes, so the other device can download them in the next sync.
        component.getNoteSynchronizer().syncNotes()

        // The other device (a fresh, empty database) gets the bodies through the note-body mappers.
        otherSynchronizer().syncNotes()
        val back = otherDevice.documentNoteDao().findById("body-1")!!
        assertEquals("本周完成了同步功能", back.content)
        assertEquals(
            listOf(Triple("BOLD", 0, 2), Triple("COLOR", 3, 5)),
            back.spanList.map { Triple(it.spanType, it.start, it.end) }.sortedBy { it.second }
        )
        assertEquals(0xFFFF0000.toInt(), back.spanList.first { it.spanType == "COLOR" }.textColor)
        val card = otherDevice.documentNoteDao().findById("body-2")!!
        assertEquals("WORK_DIARY", card.template)
        assertEquals(
            listOf(
                WorkDiaryTemplate.LIST_TYPE to listOf("写接口", "对账"),
                WorkDiaryTemplate.TODO_TYPE to listOf("", "发版")
            ),
            card.spanList.filter { it.spanType == "REPLACEMENT" }.sortedBy { it.start }
                .map { it.view!!.viewType to it.view!!.editDatas!!.map { d -> d.content } }
        )
        // The checked flag of the first to-do item survives the round trip.
        assertEquals(true, card.spanList.first { it.view?.viewType == WorkDiaryTemplate.TODO_TYPE }.view!!.editDatas!![0].isCheck)
    }

    @Test
    fun aCloudSelfDisciplineCardKeepsThePunchOfItsFirstDay() {
        // No server call here: a cloud note in the server's JSON form is decoded with the app's
        // Gson and mapped back to a local note.
        val minute = SimpleDateFormat("yyyyMMddHHmm")
        val punched = minute.parse("202503010900")!!.time
        // another device wrote the card's first time later on that same day
        val first = minute.parse("202503011030")!!.time
        val json = """{"noteid":"sd-1","title":"自律","thumenotetype":${TemplateType.SELF_DISCIPLINE.ordinal},
            "richstyle":{"thumeattachment":[{"value":{"titleatt":"每日打卡","playitem":[
            {"content":"跑步","playcardtime":[$punched],"firsttime":$first,"conclusion":{}}]}}]}}"""
        val cloud = GsonHolder.gson.fromJson(json, MediationNormalNote::class.java)
        val note = NoteDetailInverseMapper().convert(cloud)
        // The punch must be stored under its own day's key even though firsttime is later that day
        // than the punch time.
        assertTrue(note.templateDataJson, note.templateDataJson.contains("\"20250301\":\"true\""))
    }

    @Test
    fun aNoteDeletedOnOneDeviceIsGoneOnTheOtherAfterSync() = runBlocking {
        login("open-delete")
        val repository = component.getDocumentNoteRepository()
        val synchronizer = component.getNoteSynchronizer()
        repository.updateNoteEntity(note("note-del", "要删的笔记"))
        repository.updateNoteEntity(note("note-keep", "留下的笔记"))
        synchronizer.syncNotes()
        val other = otherSynchronizer()
        other.syncNotes()
        // Both notes reach the other device before any deletion.
        assertEquals(setOf("note-del", "note-keep"), otherDevice.noteDao().getAllNotes().map { it.noteId }.toSet())

        // Deleted for good while logged in: kept as "del" until the next sync tells the server.
        repository.deleteNote("note-del")
        assertEquals("del", repository.database.noteDao().getNoteByNoteId("note-del")!!.status)
        synchronizer.syncNotes()
        // After the sync tells the server, the row is removed locally.
        assertNull(repository.database.noteDao().getNoteByNoteId("note-del"))

        other.syncNotes()
        // The other device drops the deleted note on its next sync and keeps note-keep.
        assertEquals(listOf("note-keep"), otherDevice.noteDao().getAllNotes().map { it.noteId })

        // And the other way round: a to-do deleted on the other device goes here too.
        otherDevice.toDoDao().insert(ToDoEntity("todo-del", "旧待办").apply { status = "edit" })
        other.syncNotes()
        synchronizer.syncNotes()
        // The to-do first arrives here, so the later check proves an actual removal of a row that
        // existed.
        assertEquals("旧待办", repository.database.toDoDao().findById("todo-del")!!.content)
        // Marked "del" directly through the other device's DAO, then synced up from there and down
        // to this device.
        otherDevice.toDoDao().update(otherDevice.toDoDao().findById("todo-del")!!.apply { status = "del" })
        other.syncNotes()
        synchronizer.syncNotes()
        assertNull(repository.database.toDoDao().findById("todo-del"))
    }

    @Test
    fun aCustomTemplateDeletedOnOneDeviceIsGoneOnBothAfterSync() = runBlocking {
        login("open-template-delete")
        val repository = component.getDocumentNoteRepository()
        val synchronizer = component.getNoteSynchronizer()
        repository.saveAsTemplate(DocumentNote("tpl-del", "旧模板", "模板正文"), "cover.png", "旧模板")
        synchronizer.syncNotes()
        val other = otherSynchronizer()
        other.syncNotes()
        assertEquals("旧模板", otherDevice.customTemplateDao().queryTemplateByKey("tpl-del")!!.title)

        // Deleted in 我的模板: kept as "del" until the sync tells the server.
        val templates = repository.database.customTemplateDao()
        // The same row is written back through insert with its status set to "del".
        templates.insert(templates.queryTemplateByKey("tpl-del")!!.apply { status = "del" })
        synchronizer.syncNotes()
        // After the sync the template row is gone locally.
        assertNull(templates.queryTemplateByKey("tpl-del"))

        other.syncNotes()
        // The other device removes the template too on its next sync.
        assertNull(otherDevice.customTemplateDao().queryTemplateByKey("tpl-del"))
    }

    @Test
    fun aFailingServerLeavesTheLocalDataAsItWasAndTellsAManualSync() {
        login("open-fail")
        val repository = component.getDocumentNoteRepository()
        val db = repository.database
        repository.updateNoteEntity(note("note-local", "本地笔记"))
        db.noteFolderDao().insertOrReplaceFolder(NoteFolder("本地文件夹").apply { status = "edit" })
        val notesBefore = db.noteDao().getAllNotes()
        val foldersBefore = db.noteFolderDao().getActiveFolders()

        // The server no longer knows this login.
        MMMKV.setValue("key_user_token", "expired-token")
        val finished = CountDownLatch(1)
        // A thread-safe list, because the callback may run on a sync thread rather than the test
        // thread.
        val results = java.util.concurrent.CopyOnWriteArrayList<Boolean>()
        val synchronizer = component.getNoteSynchronizer()
        synchronizer.addCallback(object : NoteSynchronizer.SynchronousCallback {
            override fun onSynchronousFinish(success: Boolean) {
                results.add(success)
                finished.countDown()
            }
        })
        // auto = false makes this a manual sync, the case where the failure is reported with a
        // toast.
        synchronizer.startSync(auto = false)
        assertTrue(finished.await(10, TimeUnit.SECONDS))
        // Exactly one callback, reporting failure.
        assertEquals(listOf(false), results)
        // The failure toast is posted to the main thread.
        val deadline = System.currentTimeMillis() + 5000
        // Idles the main looper every 20 ms for up to 5 s until the latest toast shows the failure
        // text.
        while (ShadowToast.getTextOfLatestToast() != app.getString(R.string.synchronous_fail) &&
            System.currentTimeMillis() < deadline
        ) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(app.getString(R.string.synchronous_fail), ShadowToast.getTextOfLatestToast())
        // The failed sync leaves the rows exactly as they were, statuses included, so nothing
        // counts as synced.
        assertEquals(notesBefore, db.noteDao().getAllNotes())
        assertEquals(foldersBefore, db.noteFolderDao().getActiveFolders())
    }

    /**
     * A video inserted in the editor (a new note from the home's "+") goes to OSS with the note's sync: the other
     * device gets the note with the video's address, which serves the same bytes, gone once the note is deleted.
     */
    @Test
    fun anAttachmentInsertedInTheEditorIsUploadedWithItsNoteAndDeletedWithIt() {
        login("open-oss")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Each idle runs main-looper work due within 50 ms, so fragments and dialogs exist before
        // they are looked up.
        idle()
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeNoteFragment>().single()
        home.binding.homeNew.performClick()
        idle()
        ShadowDialog.getLatestDialog().dismiss() // the long-press tip, shown the first time
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.create_normal_note)!!.performClick()
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment) as NavHostFragment
        // The editor is the nav host's primary fragment after the new-note entry is chosen.
        val editor = host.childFragmentManager.primaryNavigationFragment as NoteEditFragment
        editor.editBinding.noteTitleEditView.setText("旅行视频")
        editor.binding.insertButton.performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.addVideo)!!.performClick()
        idle()
        // The video pick is answered by returning a 3000-byte file's Uri as the result of the
        // started activity.
        val request = shadowOf(activity).nextStartedActivityForResult
        val picked = File(activity.cacheDir, "旅行.mp4").apply { writeBytes(ByteArray(3000) { (it % 251).toByte() }) }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // Inserting is asynchronous; the wait ends once the editor holds exactly one attachment
        // span.
        waitFor("inserted") { editor.getAttachmentSpanMap().size == 1 }
        activity.mNavigationController.popBackStack() // leaving the editor saves the note
        val repository = component.getDocumentNoteRepository()
        var noteId = ""
        waitFor("saved") {
            noteId = repository.getAllNotes().singleOrNull { it.noteType == "DOCUMENT" }?.noteId.orEmpty()
            // Waits until the single DOCUMENT note exists and its body row lists exactly one
            // attachment.
            noteId.isNotEmpty() && repository.database.documentNoteDao().findById(noteId)?.attachents?.size == 1
        }

        // The save's own sync may wait for the main thread; the test's syncs run beside it.
        val synchronizer = component.getNoteSynchronizer()
        offMain { synchronizer.syncNotes() }
        offMain { otherSynchronizer().syncNotes() }
        // On the other device the attachment path is the uploaded object's URL, which downloadFile
        // accepts.
        val url = otherDevice.documentNoteDao().findById(noteId)!!.attachents.single().path
        val api = component.provideApi()
        assertArrayEquals(picked.readBytes(), runBlocking { api.downloadFile(url).body()!!.bytes() })
        // This device keeps its own copy.
        assertTrue(File(repository.database.documentNoteDao().findById(noteId)!!.attachents.single().path).isFile)

        offMain {
            repository.deleteNote(noteId)
            synchronizer.syncNotes()
        }
        // The note's objects are listed and deleted off the sync thread.
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 50 ms, for up to 10 s, until the object no longer downloads successfully.
        while (runBlocking { api.downloadFile(url).isSuccessful } && System.currentTimeMillis() < deadline) Thread.sleep(50)
        // Once deleted, the object answers 404.
        assertEquals(404, runBlocking { api.downloadFile(url).code() })
    }

    /**
     * Runs main-looper work due within the next 50 ms.
     */
    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    /** Runs [block] off the main thread while the main looper keeps going. */
    private fun offMain(block: suspend () -> Unit) {
        // The block runs on an IO thread, so it may wait on main-thread work while this thread
        // keeps idling the main looper every 10 ms. After completion, await rethrows any failure
        // from the block.
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        while (!job.isCompleted) {
            idle()
            Thread.sleep(10)
        }
        runBlocking { job.await() }
    }

    /**
     * Delegates to idleUntil with fixed limits, naming the wait by what.
     */
    private fun waitFor(what: String, check: () -> Boolean) = idleUntil(what, 300, 25, check)

    @Test
    fun theStorageUsageTheAppShowsCountsWhatWasSyncedAndUploaded() = runBlocking {
        login("open-usage")
        val resources = component.resourceRepository()
        // A forced fetch gives a fresh figure; the baseline makes the check count only this test's
        // upload.
        val before = resources.fetchOssUsageForced()!!.usedOssKb
        // 300 KiB of data, so usage must grow by at least 300 KB.
        val picture = File(app.cacheDir, "photo.bin").apply { writeBytes(ByteArray(300 * 1024) { (it % 7).toByte() }) }
        component.getDocumentNoteRepository().updateNoteEntity(note("note-usage", "有大图的笔记"))
        component.getNoteSynchronizer().syncNotes()
        // Uploads into a folder named after the synced note's id.
        component.getNoteSynchronizer().uploadFileToOss(folder = "note-usage", filePath = picture.path)

        val after = resources.fetchOssUsageForced()!!.usedOssKb
        assertTrue("used $before KB, then $after KB", after - before >= 300)
    }

    @Test
    fun loggingOutPutsAVipSkinBackToTheDefaultAndForgetsTheLogin() {
        val token = login("open-logout")
        val api = component.provideApi()
        val userId = runBlocking { api.getUserInfo(token).id }
        // Makes the user VIP through the server's admin endpoint, using the id from getUserInfo.
        java.net.URL(server.baseUrl + "admin/setVip?userId=$userId&vip=1").readText()
        // The user is fetched again so NoteHelper holds the VIP record.
        NoteHelper.setCurrentUser(runBlocking { api.getUserInfo(token) })
        // A non-default skin, so the test can see clear() put it back.
        SkinManager.getInstance().currentSkin = ThemeSkin.CAT.skin

        // The app logs out off the main thread; the skin is put back on it.
        val logout = CoroutineScope(Dispatchers.IO).async { component.getNoteSynchronizer().clear() }
        // Keeps idling the main looper every 10 ms while clear() runs, because the skin reset runs
        // on the main thread.
        while (!logout.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        runBlocking { logout.await() }
        assertEquals(ThemeSkin.DEFAULT.skin, SkinManager.getInstance().currentSkin)
        // clear() leaves an empty stored token, and NoteHelper no longer reports a login.
        assertEquals("", MMMKV.getString("key_user_token"))
        assertFalse(NoteHelper.isLoggedIn())
    }
}
