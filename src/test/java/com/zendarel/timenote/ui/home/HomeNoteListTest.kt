/*
 * Checks how the home note list of a Robolectric MainActivity presents and opens what the app's
 * own document-note repository holds. Each test writes notes or notebooks through the repository
 * first, then openHome starts the activity, and the test polls until the RecyclerView's drawn text
 * matches before it clicks rows, the "more" popup or editor controls. Results are read back from
 * visible text, from mNavigationController's current destination and from the repository. The
 * @After hook clears the current note user and MMMKV, so a user or list setting set by one test
 * does not reach the next.
 */
package com.zendarel.timenote.ui.home

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ui.NavHostFragment
import com.zendarel.database.entities.DocumentNote
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.MarkdownImportTest
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.data.UserEntity
import com.zendarel.timenote.testing.idleUntil
import com.zendarel.timenote.ui.note.NoteAdapter
import com.zendarel.timenote.ui.note.NoteHelper
import com.zendarel.base.ext.md5
import com.zendarel.timenote.ui.note.NoteEditFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * The home list (HomeNoteFragment, in MainFragment's pager at MainActivity's start) shows the saved notes, the
 * pinned one first under "置顶", the others newest first under their year's header; tapping a note
 * opens the editor on it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp") // tall enough for the whole list
class HomeNoteListTest {

    @After
    fun forget() {
        // Resets the user set by the encryption test and any list setting stored by the popup
        // tests.
        NoteHelper.setCurrentUser(null)
        MMMKV.clear()
    }

    /**
     * In paused-looper mode this moves the main looper clock forward 50 ms and runs every task
     * that falls due by then.
     */
    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    private fun waitFor(what: String, check: () -> Boolean) = idleUntil(what, 200, 25, check)

    /**
     * Calendar.set leaves seconds and milliseconds at their current values, so only the date and
     * the 09:30 time are fixed. For example, timeOf(2025) falls on 10 March 2025.
     */
    private fun timeOf(year: Int): Long = Calendar.getInstance().apply { set(year, Calendar.MARCH, 10, 9, 30) }.timeInMillis

    /**
     * The month is a zero-based Calendar constant and the time is 08:00 local. That is why rows
     * built with it read "MM-dd 08:00".
     */
    private fun at(year: Int, month: Int, day: Int): Long = Calendar.getInstance().apply { set(year, month, day, 8, 0) }.timeInMillis

    /** Three notes in the app's own database: one pinned, one from 2025, one from 2024. */
    private fun saveNotes() {
        val repository = (ApplicationProvider.getApplicationContext<TimeNoteApp>().generatedComponent()
                as TimeNoteComponent.SingletonCImpl).getDocumentNoteRepository()
        runBlocking {
            // The three notes are created, and n-top is then pinned. The pin is what puts it above
            // both year groups, whatever time it carries.
            repository.createNote("DOCUMENT", DocumentNote("n-old", "去年的读书笔记", "红楼梦第一回"), false, false, false)
            repository.createNote("DOCUMENT", DocumentNote("n-new", "今年的计划", "每天跑步"), false, false, false)
            repository.createNote("DOCUMENT", DocumentNote("n-top", "常用地址", "北京市海淀区"), false, false, false)
            repository.setNoteToTop("n-top", true)
        }
        // Times are rewritten after creation through updateNoteEntity, placing n-old in 2024 and
        // n-new in 2025. The lookups are called outside runBlocking.
        repository.getNoteById("n-old")!!.also { it.createTime = timeOf(2024); repository.updateNoteEntity(it) }
        repository.getNoteById("n-new")!!.also { it.createTime = timeOf(2025); repository.updateNoteEntity(it) }
    }

    private fun openHome(): Pair<MainActivity, HomeNoteFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // The graph's start, MainFragment, hosts the home list as its pager's one page.
        assertEquals(R.id.mainFragment, activity.mNavigationController.currentDestination?.id)
        val host = activity.supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment) as NavHostFragment
        assertTrue(host.childFragmentManager.primaryNavigationFragment is MainFragment)
        // single() throws unless exactly one HomeNoteFragment is attached at the activity level.
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<HomeNoteFragment>().single()
    }

    /**
     * Only each TextView's own visibility is checked, so text under a hidden parent group is still
     * collected.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.visibility == View.VISIBLE && view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun savedNotesShowPinnedFirstThenByYearAndATapOpensTheEditor() {
        saveNotes()
        val (activity, home) = openHome()
        val list = home.binding.homeNoteList
        // The filter drops everything not listed, such as dates and summaries. The rest must then
        // match in exact order and count, so a duplicate header or row fails the check.
        val expected = listOf("置顶", "常用地址", "2025年", "今年的计划", "2024年", "去年的读书笔记")
        waitFor("the list drawn") { texts(list).filter { it in expected } == expected }

        // Tap the 2025 note: the editor opens on it.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "今年的计划" in texts(it) }
        // The row shows the note's summary under its title.
        assertEquals("每天跑步", row.findViewById<TextView>(R.id.eliEditView)!!.text.toString())
        row.findViewById<View>(R.id.click_view)!!.performClick()
        idle()
        val nav = activity.mNavigationController
        assertEquals(R.id.noteEditFragment, nav.currentDestination?.id)
        val host = activity.supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment) as NavHostFragment
        val editor = host.childFragmentManager.primaryNavigationFragment as NoteEditFragment
        // The editor fills its fields after it opens, so both the title and the body are polled.
        waitFor("the note loaded") { editor.editBinding.noteTitleEditView.text.toString() == "今年的计划" }
        waitFor("its text") { editor.editBinding.richContent.text.toString() == "每天跑步" }
    }

    /**
     * A row shows its date; 按创建时间 in the "more" popup lists a note made in 2023 and edited in 2026
     * under 2023 (the sort, the year headers and the row's date all follow the creation time, also when both
     * times read the same hour and minute).
     */
    @Test
    fun rowsShowTheirDateAndByCreationTimeAnEditedNoteStaysUnderItsCreationYear() {
        val repository = (ApplicationProvider.getApplicationContext<TimeNoteApp>().generatedComponent()
                as TimeNoteComponent.SingletonCImpl).getDocumentNoteRepository()
        runBlocking {
            repository.createNote("DOCUMENT", DocumentNote("n-2023", "旧日记", "改过"), false, false, false)
            repository.createNote("DOCUMENT", DocumentNote("n-2025", "新日记", "没改"), false, false, false)
        }
        // The two times differ in date but both read 08:00. Only the "MM-dd" part of the row shows
        // which time is used: 12-01 for createTime and 06-01 for realCreateTime.
        repository.getNoteById("n-2023")!!.also { it.realCreateTime = at(2023, Calendar.JUNE, 1); it.createTime = at(2026, Calendar.DECEMBER, 1); repository.updateNoteEntity(it) }
        repository.getNoteById("n-2025")!!.also { it.realCreateTime = timeOf(2025); it.createTime = timeOf(2025); repository.updateNoteEntity(it) }
        val (_, home) = openHome()
        val list = home.binding.homeNoteList
        // Year headers end in 年 and both titles end in 日记, so shown() keeps just headers and
        // titles in list order.
        fun shown() = texts(list).filter { it.endsWith("年") || it.endsWith("日记") }
        // By default the list follows createTime, so the note moved to 2026 sits under 2026年,
        // above 新日记.
        waitFor("sorted by edit time") { shown() == listOf("2026年", "旧日记", "2025年", "新日记") }
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "旧日记" in texts(it) }
        assertEquals("12-01 08:00", row.findViewById<TextView>(R.id.date_hour_minute)!!.text.toString())

        home.binding.homeMore.performClick()
        idle()
        val popup = org.robolectric.Shadows.shadowOf(ApplicationProvider.getApplicationContext<TimeNoteApp>()).latestPopupWindow!!
        // The popup stays open after the choice, which is why it is dismissed at the end.
        popup.contentView.findViewById<View>(R.id.sort_create_time)!!.performClick()
        waitFor("sorted by creation time") { shown() == listOf("2025年", "新日记", "2023年", "旧日记") }
        val moved = (0 until list.childCount).map { list.getChildAt(it) }.first { "旧日记" in texts(it) }
        assertEquals("06-01 08:00", moved.findViewById<TextView>(R.id.date_hour_minute)!!.text.toString())
        popup.dismiss()
    }

    /** The list settings: 按笔记本 in the "more" popup leaves the notes filed in a notebook out of the home list. */
    @Test
    fun theMorePopupsByNotebookSettingListsOnlyUnfiledNotes() {
        val repository = (ApplicationProvider.getApplicationContext<TimeNoteApp>().generatedComponent()
                as TimeNoteComponent.SingletonCImpl).getDocumentNoteRepository()
        runBlocking {
            // createFolder returns the stored folder, and its id files the next note into it
            // before the note is created.
            val book = repository.createFolder(com.zendarel.timenote.data.NoteFolderData("", "读书", "0"))
            repository.createNote("DOCUMENT", DocumentNote("n-filed", "归档的笔记", "在笔记本里").apply { folderId = book.id }, false, false, false)
            repository.createNote("DOCUMENT", DocumentNote("n-loose", "没归档的笔记", "在首页"), false, false, false)
        }
        val (_, home) = openHome()
        val list = home.binding.homeNoteList
        waitFor("both listed") { texts(list).containsAll(listOf("归档的笔记", "没归档的笔记")) }

        home.binding.homeMore.performClick()
        idle()
        val popup = org.robolectric.Shadows.shadowOf(ApplicationProvider.getApplicationContext<TimeNoteApp>()).latestPopupWindow!!
        // Turning the setting on drops the filed note, and the list must still show the unfiled
        // one.
        popup.contentView.findViewById<View>(R.id.home_note_list_folder)!!.performClick()
        waitFor("only the unfiled note") { "没归档的笔记" in texts(list) && "归档的笔记" !in texts(list) }
        popup.dismiss()
    }

    /** The list settings: 列表模式 in the "more" popup takes the summaries off the rows, and a second tap brings them back. */
    @Test
    fun theMorePopupsListModeSwitchHidesAndShowsTheSummaries() {
        saveNotes()
        val (_, home) = openHome()
        val list = home.binding.homeNoteList
        // Matches the three summaries that saveNotes stores, so both of its count checks concern
        // only these.
        fun summaries() = texts(list).filter { it in listOf("红楼梦第一回", "每天跑步", "北京市海淀区") }
        waitFor("the summaries") { summaries().size == 3 }

        home.binding.homeMore.performClick()
        idle()
        val popup = org.robolectric.Shadows.shadowOf(ApplicationProvider.getApplicationContext<TimeNoteApp>()).latestPopupWindow!!
        // The list-mode entry is a group whose second child is the switch's ImageView.
        // getChildAt(1) throws a cast error if that layout changes.
        val listMode = popup.contentView.findViewById<ViewGroup>(R.id.list_item_content)!!
        // The switch beside 列表模式 is drawn on while the summaries show, off while they don't.
        fun switchOn() = android.R.attr.state_selected in (listMode.getChildAt(1) as ImageView).drawableState
        assertTrue(switchOn())
        listMode.performClick()
        // The titles must still show, so an empty list cannot pass as titles only.
        waitFor("titles only") { summaries().isEmpty() && "今年的计划" in texts(list) }
        assertFalse(switchOn())
        listMode.performClick()
        waitFor("the summaries again") { summaries().size == 3 }
        assertTrue(switchOn())
        popup.dismiss()
    }

    @Test
    fun anEncryptedNoteOpensOnlyAfterTheNotePassword() {
        saveNotes()
        val repository = (ApplicationProvider.getApplicationContext<TimeNoteApp>().generatedComponent()
                as TimeNoteComponent.SingletonCImpl).getDocumentNoteRepository()
        // Encryption is switched on only after saving. The list reads the flag from the stored
        // entity.
        repository.getNoteById("n-new")!!.also { it.isEncrypt = true; repository.updateNoteEntity(it) }
        // The user's note password is stored as this md5 result. The page below accepts 123456 and
        // rejects 999999.
        NoteHelper.setCurrentUser(UserEntity(id = "1", vip = 1, notePw = md5("123456", false)))
        val (activity, home) = openHome()
        val list = home.binding.homeNoteList
        // The list shows an encrypted note's title masked.
        waitFor("the list drawn") { "今***划" in texts(list) && "今年的计划" !in texts(list) }
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "今***划" in texts(it) }
        row.findViewById<View>(R.id.click_view)!!.performClick()
        idle()
        val nav = activity.mNavigationController
        assertEquals(R.id.passwordSetFragment, nav.currentDestination?.id)
        val host = activity.supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment) as NavHostFragment
        val page = host.childFragmentManager.primaryNavigationFragment!!.requireView()

        // Setting the text alone starts the check; no button is pressed.
        page.findViewById<EditText>(R.id.password_view)!!.setText("999999")
        idle()
        assertEquals(R.id.passwordSetFragment, nav.currentDestination?.id)
        assertEquals("密码错误，请重新输入", page.findViewById<TextView>(R.id.input_password_error)!!.text.toString())

        page.findViewById<EditText>(R.id.password_view)!!.setText("123456")
        idle()
        assertEquals(R.id.noteEditFragment, nav.currentDestination?.id)
        val editor = host.childFragmentManager.primaryNavigationFragment as NoteEditFragment
        waitFor("the note loaded") { editor.editBinding.noteTitleEditView.text.toString() == "今年的计划" }
        // The password page is gone: back leads to the list.
        nav.popBackStack()
        idle()
        assertEquals(R.id.mainFragment, nav.currentDestination?.id)
    }

    /**
     * Two Markdown files imported one after the other while the home list shows: every note of the
     * database is listed once, in its own row (no row keeps another note's binding).
     */
    @Test
    fun twoImportsOneAfterTheOtherListEachNoteOnce() {
        val repository = (ApplicationProvider.getApplicationContext<TimeNoteApp>().generatedComponent()
                as TimeNoteComponent.SingletonCImpl).getDocumentNoteRepository()
        runBlocking {
            // One note has empty content and one has a title equal to its content, beside the
            // ordinary one.
            repository.createNote("DOCUMENT", DocumentNote("n-empty", "空文件", ""), false, false, false)
            repository.createNote("DOCUMENT", DocumentNote("n-bill", "报销单据", "打车票三张"), false, false, false)
            repository.createNote("DOCUMENT", DocumentNote("n-clip", "明天下午三点开会", "明天下午三点开会"), false, false, false)
        }
        // Serves the content URIs under the authority the loop below builds.
        Robolectric.setupContentProvider(MarkdownImportTest.SizeUnknownProvider::class.java, "com.example.files")
        val resolver = ApplicationProvider.getApplicationContext<TimeNoteApp>().contentResolver
        // The controller is kept so later intents reach this same running activity through
        // newIntent.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val home = controller.get().supportFragmentManager.fragments.filterIsInstance<HomeNoteFragment>().single()
        val list = home.binding.homeNoteList
        waitFor("the notes listed") { "报销单据" in texts(list) }
        // The two names differ only in the extension's case. The second import becomes 旅行清单(1), as
        // the expected titles show.
        for (name in listOf("旅行清单.md", "旅行清单.MD")) {
            val file = Uri.parse("content://com.example.files/$name")
            // The same Markdown bytes are served for each URI name.
            shadowOf(resolver).registerInputStream(file, ByteArrayInputStream("# 护照\n- 充电器\n".toByteArray()))
            // Resetting first means the wait sees only this import's toast and not the previous
            // one.
            ShadowToast.reset()
            controller.newIntent(Intent(Intent.ACTION_VIEW, file))
            waitFor("imported") { ShadowToast.getTextOfLatestToast() == "导入成功" }
        }
        // Each row shows its own note: the titles shown are the database's, each once.
        fun rows() = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.title)?.text?.toString() }
        val titles = listOf("旅行清单(1)", "旅行清单", "明天下午三点开会", "报销单据", "空文件")
        // requestLayout on each poll lets the RecyclerView lay out rows from its latest data. The
        // comparison is sorted, so the order is ignored but a repeated or missing title fails.
        waitFor("each note once") { list.requestLayout(); rows().sorted() == titles.sorted() }
    }

    /** A note opened and left without a change keeps its time and its place; a changed one goes on top. */
    @Test
    fun aNoteLeftUnchangedKeepsItsPlaceAndAChangedOneGoesOnTop() {
        val repository = (ApplicationProvider.getApplicationContext<TimeNoteApp>().generatedComponent()
                as TimeNoteComponent.SingletonCImpl).getDocumentNoteRepository()
        val meals = listOf("早餐", "午饭", "晚饭")
        runBlocking { meals.forEach { repository.createNote("DOCUMENT", DocumentNote(it, it, "吃了"), false, false, false) } }
        // Each note gets 1, 2 and 3 May 2025 in order, so 晚饭 is the newest and shows first.
        val times = meals.indices.map { at(2025, Calendar.MAY, 1 + it) }
        meals.forEachIndexed { i, id -> repository.getNoteById(id)!!.also { it.createTime = times[i]; repository.updateNoteEntity(it) } }
        val (activity, home) = openHome()
        val list = home.binding.homeNoteList
        fun shown() = texts(list).filter { it in meals }
        waitFor("newest first") { shown() == listOf("晚饭", "午饭", "早餐") }
        // The editor's return button is used to leave, so the check covers what the editor does on
        // exit when nothing or something was changed.
        fun openAndGoBack(title: String = "早餐", change: (NoteEditFragment) -> Unit) {
            (0 until list.childCount).map { list.getChildAt(it) }.first { title in texts(it) }.findViewById<View>(R.id.click_view)!!.performClick()
            idle()
            val host = activity.supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment) as NavHostFragment
            val editor = host.childFragmentManager.primaryNavigationFragment as NoteEditFragment
            waitFor("the note loaded") { editor.editBinding.richContent.text.toString() == "吃了" }
            change(editor)
            editor.binding.editReturn.performClick()
            waitFor("back home") { activity.mNavigationController.currentDestination?.id == R.id.mainFragment }
        }

        openAndGoBack {}
        // back from the more menu's page, the title field gets its text again: still no change
        openAndGoBack { it.binding.moreButton.performClick(); idle(); activity.onBackPressedDispatcher.onBackPressed(); idle() }
        // A wall-clock pause; idle only advances the looper's own clock.
        Thread.sleep(300)
        waitFor("the list again") { list.requestLayout(); shown().size == 3 }
        assertEquals(listOf("晚饭", "午饭", "早餐"), shown())
        // An unchanged note keeps its exact stored createTime, not just its place in the list.
        assertEquals(times[0], repository.getNoteById("早餐")!!.createTime)

        // Appending text counts as a change, so 早餐 moves above 晚饭 and 午饭.
        openAndGoBack { it.editBinding.richContent.text!!.append("粥") }
        waitFor("the changed note on top") { list.requestLayout(); shown() == listOf("早餐", "晚饭", "午饭") }
        // Changing only the line spacing also counts as a change and moves 午饭 to the top.
        openAndGoBack("午饭") { it.binding.richToolContainer.binding.lineSpaceSeekbar.progress = 3 }
        waitFor("the note with a new line spacing on top") { list.requestLayout(); shown() == listOf("午饭", "早餐", "晚饭") }
    }

    @Test
    fun withNoNotesTheHomeShowsItsEmptyPage() {
        val (_, home) = openHome()
        // The fragment's view model flag is polled, because the empty page shows only after the
        // first load finds no notes.
        waitFor("the empty page") { home.viewModel.adapterIsEmpty.get() }
        val shown = texts(home.requireView())
        assertTrue("还没有笔记" in shown)
        assertTrue("点击下方“新建”写下第一篇笔记" in shown)
    }
    /** The home on a notebook shows its child notebooks; one dragged two slots lands where it was dropped. */
    @Test
    fun aChildNotebookDraggedTwoSlotsLandsWhereItWasDropped() {
        val repository = (ApplicationProvider.getApplicationContext<TimeNoteApp>().generatedComponent()
                as TimeNoteComponent.SingletonCImpl).getDocumentNoteRepository()
        val book = runBlocking { repository.createFolder(NoteFolderData("", "读书", "")) }
        // The three notebooks are created as children of 读书 through parentId, in this order.
        for (name in listOf("小说", "散文", "诗歌")) runBlocking { repository.createFolder(NoteFolderData("", name, "", parentId = book.id)) }
        // Set before the activity starts, so the home opens on 读书 and shows its child notebooks.
        repository.setCurrentFolderId(book.id)
        val (_, home) = openHome()
        // The folder list is a nested RecyclerView inside the home list, and it is null until that
        // row is drawn.
        fun children() = home.binding.homeNoteList.findViewById<RecyclerView>(R.id.home_list_folder)?.adapter as NoteAdapter.FolderAdapter?
        waitFor("the child notebooks") { children()?.itemCount == 3 }
        // The touch helper reports 小说 one slot on, then one more from where the first step left it.
        children()!!.onItemMove(0, 1)
        children()!!.onItemMove(1, 2)
        assertEquals(listOf("散文", "诗歌", "小说"), children()!!.currentList.map { it.name })
        // The stored order is read through each folder's sort field, so the drag must be saved and
        // not only shown.
        waitFor("the order stored") { repository.getChildFolders(book.id).sortedBy { it.sort }.map { it.name } == listOf("散文", "诗歌", "小说") }
    }
}
