/*
 * Robolectric tests that drive the note editor's list templates through NoteEditHostActivity and
 * check that rows, ticks and punches survive a save and a reopen. Each test creates a document
 * note with a template name through the repository and opens it with open(). It then edits views
 * found under attachmentLayout, pauses the newest controller and polls the DAO with waitFor until
 * the edit is stored. The same id is then opened in a second activity, and the rebuilt views are
 * compared with what was entered. Every opened controller is kept in controllers so that close()
 * can destroy them all and clear MMMKV after each test.
 */
package com.zendarel.timenote.ui.note.template

import android.content.Intent
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import androidx.core.view.allViews
import androidx.test.core.app.ApplicationProvider
import com.zendarel.base.data.MMMKV
import com.zendarel.database.entities.DocumentNote
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.testing.idleUntil
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditFragmentArgs
import com.zendarel.timenote.ui.note.NoteEditHostActivity
import com.zendarel.timenote.ui.note.component.NoteEditText
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Rows of list templates in the editor: the to-do template's rows (NoteTemplateEditor with
 * ToDoListView; Enter adds a row after the current one, Backspace on an empty row removes it, never
 * the last one; each row's check state is saved and comes back) and the review plan's schedule rows
 * (+ adds one at the end, - removes the last; the saved viewList keeps the count); the self-discipline
 * month: a tapped day is punched and saved as the note's template data, a second tap takes it back; the
 * flag and punch card goals' ticks are saved and come back; the work diary's to-do rows: a ticked row
 * moves to the done list and is restored there, ticked; a daily to-do row's text, remark and check state
 * come back as saved.
 */
@RunWith(RobolectricTestRunner::class)
class TemplateRowRulesTest {
    /**
     * Every activity opened by open() in a test, in order. last() is the editor being worked on
     * when a test pauses before waiting for the save.
     */
    private val controllers = mutableListOf<ActivityController<NoteEditHostActivity>>()

    @After
    fun close() {
        controllers.forEach { it.destroy() }
        MMMKV.clear()
    }

    /**
     * Obtained by casting the application's generatedComponent() to
     * TimeNoteComponent.SingletonCImpl, so a component of any other type makes the cast throw.
     */
    private fun repository() = (ApplicationProvider.getApplicationContext<TimeNoteApp>().generatedComponent()
            as TimeNoteComponent.SingletonCImpl).getDocumentNoteRepository()

    /**
     * Advances the main looper's clock by 50 ms and runs the tasks that fall due, so work posted
     * with short delays after a key or editor action also runs.
     */
    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    /**
     * Builds a fresh NoteEditHostActivity for the id on each call, so reopening gives a second,
     * independent editor over whatever was saved.
     */
    private fun open(id: String): NoteEditFragment {
        val intent = Intent(ApplicationProvider.getApplicationContext(), NoteEditHostActivity::class.java)
            .putExtras(NoteEditFragmentArgs.Builder(id).build().toBundle())
        // setup() takes the activity through create, start and resume. The controller is recorded
        // before idling, so close() destroys it even if a later step throws.
        val controller = Robolectric.buildActivity(NoteEditHostActivity::class.java, intent).setup()
        controllers += controller
        idle()
        // The editor is the primary navigation fragment of the nav host's child fragment manager.
        // The !! and the cast throw if either is not in place after idle().
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.note_edit_nav_host)!!
        return host.childFragmentManager.primaryNavigationFragment as NoteEditFragment
    }

    private fun waitFor(check: () -> Boolean) = idleUntil("", 100, 50, check)

    /**
     * allViews yields attachmentLayout and all its descendants in tree order, so index 0 is the
     * first NoteEditText in that order. The list is a snapshot and must be taken again after any
     * row is added or removed.
     */
    private fun rows(editor: NoteEditFragment) =
        editor.editBinding.attachmentLayout.allViews.filterIsInstance<NoteEditText>().toList()

    /**
     * The check state of every CheckBox under attachmentLayout, in the same tree order, compared
     * as a whole list.
     */
    private fun checks(editor: NoteEditFragment) =
        editor.editBinding.attachmentLayout.allViews.filterIsInstance<CheckBox>().map { it.isChecked }.toList()

    /**
     * A full DEL press, down then up, followed by idle() so that a row removal shows in the next
     * rows() call.
     */
    private fun backspace(row: NoteEditText) {
        row.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        row.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
        idle()
    }

    @Test
    fun rowsAreAddedAndRemovedAndTheirCheckStateIsSavedAndRestored() {
        val id = "todo-rules"
        runBlocking {
            repository().createNote("DOCUMENT", DocumentNote(id, "待办", "").apply { template = "TODO" }, false, false, false)
        }
        val editor = open(id)
        waitFor { rows(editor).size == 1 }
        rows(editor)[0].setText("买菜做饭")
        // Enter with the cursor inside the row moves the rest of the line to a new row after it.
        rows(editor)[0].setSelection(2)
        // The cursor at 2 in 买菜做饭 splits it: 买菜 stays in row 0 and 做饭 goes to a new row 1.
        rows(editor)[0].onEditorAction(EditorInfo.IME_ACTION_GO)
        idle()
        assertEquals(listOf("买菜", "做饭"), rows(editor).map { it.text.toString() })
        // Position 2 is the end of 做饭, so the tail is empty and the new third row is blank.
        rows(editor)[1].setSelection(2)
        rows(editor)[1].onEditorAction(EditorInfo.IME_ACTION_GO)
        idle()
        assertEquals(listOf("买菜", "做饭", ""), rows(editor).map { it.text.toString() })

        // Backspace on the empty last row removes it; on the only row nothing goes.
        backspace(rows(editor)[2])
        assertEquals(listOf("买菜", "做饭"), rows(editor).map { it.text.toString() })

        // Ticks the second row's box directly; both checks() and the saved isCheck values must
        // then read false, true.
        editor.editBinding.attachmentLayout.allViews.filterIsInstance<CheckBox>().toList()[1].isChecked = true
        assertEquals(listOf(false, true), checks(editor))

        // The loop reads the note by id until its first view's editDatas carry isCheck false then
        // true, so the reopen below reads a stored state.
        controllers.last().pause()
        waitFor {
            runBlocking { repository().database.documentNoteDao().loadById(id) }
                ?.viewList?.firstOrNull()?.editDatas?.map { it.isCheck } == listOf(false, true)
        }

        val reopened = open(id)
        waitFor { rows(reopened).size == 2 }
        assertEquals(listOf("买菜", "做饭"), rows(reopened).map { it.text.toString() })
        assertEquals(listOf(false, true), checks(reopened))

        // Both rows are emptied and backspaced. The first backspace removes row 1; the second
        // lands on the only row left, which stays, so one row remains.
        rows(reopened)[1].setText("")
        backspace(rows(reopened)[1])
        rows(reopened)[0].setText("")
        backspace(rows(reopened)[0])
        assertEquals(1, rows(reopened).size)
    }

    @Test
    fun theFlagAndPunchCardGoalsTickedAreSavedAndComeBackTicked() {
        for (template in listOf("FLAG", "PUNCH_CARD")) {
            val id = "ticked-$template"
            runBlocking {
                repository().createNote("DOCUMENT", DocumentNote(id, "目标", "").apply { this.template = template }, false, false, false)
            }
            val editor = open(id)
            // More than two boxes must exist, because boxes[0] and boxes[2] are ticked below.
            waitFor { checks(editor).size > 2 }
            val boxes = editor.editBinding.attachmentLayout.allViews.filterIsInstance<CheckBox>().toList()
            (boxes[0].parent as android.view.View).findViewById<NoteEditText>(R.id.item_edit)!!.setText("去旅游")
            boxes[0].isChecked = true
            boxes[2].isChecked = true
            // A snapshot of every box after the two ticks. The reopened editor must match this
            // whole list, not only the two ticked boxes.
            val ticked = checks(editor)

            controllers.last().pause()
            waitFor {
                runBlocking { repository().database.documentNoteDao().loadById(id) }
                    ?.viewList?.any { view -> view.editDatas?.any { it.content == "去旅游" } == true } == true
            }
            val reopened = open(id)
            waitFor { checks(reopened).size == ticked.size }
            assertEquals(ticked, checks(reopened))
        }
    }

    @Test
    fun theReviewPlansPlusAndMinusButtonsAddAndRemoveScheduleRowsAndTheCountIsSaved() {
        val id = "review-rows"
        runBlocking {
            repository().createNote("DOCUMENT", DocumentNote(id, "复习", "").apply { template = "REVIEW_PLAN" }, false, false, false)
        }
        val editor = open(id)
        // A non-null template is taken as the sign that the review plan's views are in place for
        // the lookups below.
        waitFor { editor.template != null }
        val plan = editor.editBinding.attachmentLayout
        val container = plan.findViewById<android.view.ViewGroup>(R.id.review_schedule_container)!!
        // The starting row count. The later assertions are relative to it, so they hold whatever
        // the default number of rows is.
        val start = container.childCount
        plan.findViewById<android.view.View>(R.id.review_schedule_add)!!.performClick()
        plan.findViewById<android.view.View>(R.id.review_schedule_add)!!.performClick()
        assertEquals(start + 2, container.childCount)
        // Subtract removes from the end: two adds give start+2 rows, one subtract leaves start+1,
        // and the first added row survives at index start.
        plan.findViewById<android.view.View>(R.id.review_schedule_subtract)!!.performClick()
        assertEquals(start + 1, container.childCount)
        // That surviving row's text is both the save marker and the value checked after reopening.
        container.getChildAt(start).findViewById<NoteEditText>(R.id.item_edit)!!.setText("第三章")

        controllers.last().pause()
        waitFor {
            runBlocking { repository().database.documentNoteDao().loadById(id) }
                ?.viewList?.any { view -> view.editDatas?.any { it.content == "第三章" } == true } == true
        }
        val reopened = open(id)
        waitFor { reopened.template != null }
        val again = reopened.editBinding.attachmentLayout.findViewById<android.view.ViewGroup>(R.id.review_schedule_container)!!
        assertEquals(start + 1, again.childCount)
        assertEquals("第三章", again.getChildAt(start).findViewById<NoteEditText>(R.id.item_edit)!!.text.toString())
    }

    @Test
    fun aWorkDiaryToDoTickedMovesToTheDoneListAndStaysThereWhenReopened() {
        val id = "work-diary-todo"
        runBlocking {
            repository().createNote("DOCUMENT", DocumentNote(id, "工作日志", "").apply { template = "WORK_DIARY" }, false, false, false)
        }
        val editor = open(id)
        waitFor { editor.template != null }
        val page = editor.editBinding.attachmentLayout
        // Returns the done list first and the open list second, matching the destructuring order
        // below.
        fun lists(root: android.view.View) = listOf(R.id.todo_complete, R.id.todo_un_complete)
            .map { root.findViewById<android.view.ViewGroup>(it)!! }
        fun texts(list: android.view.ViewGroup) = list.allViews.filterIsInstance<NoteEditText>().map { it.text.toString() }.toList()
        val (done, open) = lists(page)
        assertEquals(0, done.childCount)
        // A new work diary starts with no done rows and three open ones.
        assertEquals(3, open.childCount)
        open.getChildAt(0).findViewById<NoteEditText>(R.id.item_edit)!!.setText("写周报")
        // Ticking the first open row moves it: done gains 写周报, and open drops from three rows to
        // two.
        open.getChildAt(0).findViewById<CheckBox>(R.id.item_check_box)!!.isChecked = true
        assertEquals(listOf("写周报"), texts(done))
        assertEquals(2, open.childCount)

        controllers.last().pause()
        waitFor {
            // Here the text sits one level deeper, so the check walks viewList, then each view's
            // dataViews, then their editDatas.
            runBlocking { repository().database.documentNoteDao().loadById(id) }
                ?.viewList?.any { view -> view.dataViews?.any { d -> d.editDatas?.any { it.content == "写周报" } == true } == true } == true
        }
        val reopened = open(id)
        waitFor { reopened.template != null }
        val (doneAgain, openAgain) = lists(reopened.editBinding.attachmentLayout)
        assertEquals(listOf("写周报"), texts(doneAgain))
        // The moved row is rebuilt in the done list still ticked.
        assertTrue(doneAgain.getChildAt(0).findViewById<CheckBox>(R.id.item_check_box)!!.isChecked)
        assertEquals(2, openAgain.childCount)
    }

    @Test
    fun aDailyToDoRowsTextRemarkAndCheckStateAreSavedAndRestored() {
        val id = "daily-todo-row"
        runBlocking {
            repository().createNote("DOCUMENT", DocumentNote(id, "每日待办", "").apply { template = "DAILY_TODO" }, false, false, false)
        }
        // Skips child 0 of daily_todo_list and returns null until a second child exists, which
        // lets waitFor poll on it.
        fun firstRow(editor: NoteEditFragment) = editor.editBinding.attachmentLayout
            .findViewById<android.view.ViewGroup>(R.id.daily_todo_list)?.takeIf { it.childCount > 1 }?.getChildAt(1)
        val editor = open(id)
        waitFor { firstRow(editor) != null }
        firstRow(editor)!!.findViewById<NoteEditText>(R.id.item_todo)!!.setText("晨会")
        firstRow(editor)!!.findViewById<NoteEditText>(R.id.item_remark)!!.setText("九点")
        firstRow(editor)!!.findViewById<CheckBox>(R.id.item_check_box)!!.isChecked = true

        controllers.last().pause()
        waitFor {
            // The remark is looked for in the note's spanList, in each span's view, rather than in
            // viewList.
            runBlocking { repository().database.documentNoteDao().loadById(id) }
                ?.spanList?.any { span -> span.view?.editDatas?.any { it.content == "九点" } == true } == true
        }
        val reopened = open(id)
        waitFor { firstRow(reopened) != null }
        val row = firstRow(reopened)!!
        assertEquals("晨会", row.findViewById<NoteEditText>(R.id.item_todo)!!.text.toString())
        assertEquals("九点", row.findViewById<NoteEditText>(R.id.item_remark)!!.text.toString())
        assertTrue(row.findViewById<CheckBox>(R.id.item_check_box)!!.isChecked)
    }

    @Test
    fun aDailyToDoNoteReopenedShowsItsBodyAsSaved() {
        val id = "daily-todo-body"
        runBlocking {
            repository().createNote("DOCUMENT", DocumentNote(id, "每日待办", "").apply { template = "DAILY_TODO" }, false, false, false)
        }
        fun shown(editor: NoteEditFragment) = editor.editBinding.attachmentLayout.findViewById<android.view.ViewGroup>(R.id.daily_todo_list) != null
        val editor = open(id)
        waitFor { shown(editor) }
        controllers.last().pause()
        // Waits until the stored note has at least one span, then reads the content stored by that
        // save.
        waitFor { runBlocking { repository().database.documentNoteDao().loadById(id) }?.spanList?.isNotEmpty() == true }
        val saved = runBlocking { repository().database.documentNoteDao().loadById(id) }!!.content
        val reopened = open(id)
        waitFor { shown(reopened) }
        // No blank line is added on opening.
        assertEquals(saved, reopened.editBinding.richContent.text.toString())
    }

    /**
     * The first quadrant of the FOUR_QUADRANT template; null until its view exists.
     */
    private fun quadrant(editor: NoteEditFragment) = editor.editBinding.attachmentLayout.findViewById<android.view.ViewGroup>(R.id.quadrant1)

    private fun openQuadrants(id: String): android.view.ViewGroup {
        runBlocking {
            repository().createNote("DOCUMENT", DocumentNote(id, "四象限", "").apply { template = "FOUR_QUADRANT" }, false, false, false)
        }
        val editor = open(id)
        // More than one child is required, so that both child 1 and the last child used by the
        // quadrant tests exist.
        waitFor { (quadrant(editor)?.childCount ?: 0) > 1 }
        return quadrant(editor)!!
    }

    private fun texts(group: android.view.ViewGroup) = group.allViews.filterIsInstance<NoteEditText>().map { it.text.toString() }.toList()

    @Test
    fun aFourQuadrantRowSplitAtTheCursorMovesItsTailToTheNewRow() {
        val quadrant = openQuadrants("quadrant-split")
        // The last child's row is split, so the new row is appended at the end and the last two
        // texts are the ones compared.
        val last = quadrant.getChildAt(quadrant.childCount - 1).findViewById<NoteEditText>(R.id.item_edit)!!
        last.setText("买菜做饭")
        last.setSelection(2)
        last.onEditorAction(EditorInfo.IME_ACTION_GO)
        idle()
        assertEquals(listOf("买菜", "做饭"), texts(quadrant).takeLast(2))
    }

    @Test
    fun aBackspaceAtTheStartOfAFourQuadrantRowKeepsTheRowAndItsText() {
        val quadrant = openQuadrants("quadrant-backspace")
        val rows = quadrant.childCount
        val row = quadrant.getChildAt(1).findViewById<NoteEditText>(R.id.item_edit)!!
        row.setText("复习")
        row.setSelection(0)
        // The DEL goes through an input connection from onCreateInputConnection rather than
        // dispatchKeyEvent. With the cursor at 0, it must leave the row count and the text
        // unchanged.
        row.onCreateInputConnection(EditorInfo())!!.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        idle()
        assertEquals(rows, quadrant.childCount)
        assertEquals("复习", texts(quadrant)[1])
    }

    /** Taps today's cell of the self-discipline template's month. */
    private fun tapToday(editor: NoteEditFragment) {
        // The first BaseMonthView under attachmentLayout is taken as the month on screen.
        val month = editor.editBinding.attachmentLayout.allViews
            .filterIsInstance<com.zendarel.calendarview.BaseMonthView>().first()
        val today = java.util.Calendar.getInstance()
        // A copy of today, set to day 1, gives the weekday the month starts on.
        val first = (today.clone() as java.util.Calendar).apply { set(java.util.Calendar.DAY_OF_MONTH, 1) }
        // Grid index with Sunday as column 0. For example, if the 1st is a Wednesday (DAY_OF_WEEK
        // 4) and today is the 10th, index = 3 + 9 = 12.
        val index = first.get(java.util.Calendar.DAY_OF_WEEK) - 1 + today.get(java.util.Calendar.DAY_OF_MONTH) - 1
        // The touch lands mid-cell in a grid of seven columns by six rows. Index 12 gives column 5
        // and row 1, so x = 5.5 × width / 7 and y = 1.5 × height / 6.
        val x = (index % 7 + 0.5f) * month.width / 7
        val y = (index / 7 + 0.5f) * month.height / 6
        // A down and then an up at the same point, both stamped at time 0, make the tap; idle()
        // then lets it be handled.
        month.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        month.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    @Test
    fun aDayTappedInTheSelfDisciplineMonthIsPunchedSavedAndTappedAgainUnpunched() {
        val id = "punch-card"
        runBlocking {
            repository().createNote("DOCUMENT", DocumentNote(id, "自律", "").apply {
                template = "SELF_DISCIPLINE"
                // 标题和两种打卡类型, 第一种选中
                viewList = mutableListOf(
                    EditView(editDatas = arrayListOf(EditData("自律打卡"))),
                    EditView(editDatas = arrayListOf(EditData("早起", isCheck = true), EditData("晨跑")))
                )
            }, false, false, false)
        }
        // Today formatted with SelfDisciplineTemplate.DAY_PATTERN. The assertions look for it as a
        // JSON key with the string value true or false.
        val key = java.text.SimpleDateFormat(SelfDisciplineTemplate.DAY_PATTERN).format(java.util.Date())
        val editor = open(id)
        waitFor { editor.template != null }
        tapToday(editor)
        // The punch is first read from the live template through getTemplateData(), before any
        // save.
        assertTrue((editor.template as TextHolder).getTemplateData().contains("\"$key\":\"true\""))
        // Saved as the note's template data (the TemplateData table).
        controllers.last().pause()
        waitFor {
            // This check reads the templateDataDao row by note id rather than the document note,
            // and calls findByNoteId without runBlocking.
            repository().database.templateDataDao().findByNoteId(id)?.dataJson?.contains("\"$key\":\"true\"") == true
        }
        // A second tap on the same day takes the punch back.
        tapToday(editor)
        // A second tap on the same editor sets the day's value to false; the key stays in the
        // data.
        assertTrue((editor.template as TextHolder).getTemplateData().contains("\"$key\":\"false\""))
    }
}
