package com.zendarel.timenote.ui.home

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ui.NavHostFragment
import com.zendarel.database.AppDataBase
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.data.ToDoData
import com.zendarel.timenote.remote.NoteSynchronizer
import com.zendarel.timenote.testing.ApiStandInTest
import com.zendarel.timenote.testing.idleUntil
import com.zendarel.timenote.ui.drawer.HomeDrawerFragment
import com.zendarel.timenote.ui.note.NoteHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/** The to-do page, opened from the drawer's 待办 entry (the API stand-in serves the sync of a deleted to-do). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class ToDoTest : ApiStandInTest() {

    /**
     * Runs after each test. It clears the app state that a test can leave behind for the next one
     * in the same process.
     */
    @After
    fun forget() {
        app.common.LiveDataStore.getInstance().liveData<String>(MainFragment.KEY_SHORT_CUT_ACTION).value = ""
        // A saved to-do's "new note" event would ask a later test's home for praise.
        app.common.LiveDataStore.getInstance().liveData<String>(MainFragment.CREATE_NEW_NOTE_EVENT).value = ""
        // The signed-in user, and MMMKV values such as the user token stored by the sync test, are
        // cleared so that the next test starts signed out.
        NoteHelper.setCurrentUser(null)
        MMMKV.clear()
    }

    /**
     * Defaults to 50 ms. Callers pass longer spans where the page is still animating or
     * throttling, for example 400 ms after a swipe and 600 ms between saves.
     */
    private fun idle(ms: Long = 50) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    private fun waitFor(what: String, check: () -> Boolean) = idleUntil(what, 300, 25, check)

    /**
     * Read from the application on every use, so the repository, API and synchronizer that the
     * tests call belong to the same component the app's screens use.
     */
    private val component get() = ApplicationProvider.getApplicationContext<TimeNoteApp>().generatedComponent()
            as TimeNoteComponent.SingletonCImpl

    private val repository get() = component.getDocumentNoteRepository()

    /** The list's to-do rows by their text (the done group's title row has no item_edit). */
    private fun rows(list: RecyclerView): Map<String, View> =
        (0 until list.childCount).map { list.getChildAt(it) }
            .mapNotNull { v -> v.findViewById<TextView>(R.id.item_edit)?.let { it.text.toString() to v } }.toMap()

    /**
     * Builds a new activity on every call. It opens the home drawer, waits for the drawer to
     * settle, taps its 待办 entry and asserts that the to-do destination is current. The activity
     * and the page's root view are returned as a pair.
     */
    private fun openToDo(): Pair<MainActivity, View> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment) as NavHostFragment
        val main = host.childFragmentManager.primaryNavigationFragment as MainFragment
        main.openDrawer()
        val drawerLayout = main.requireView() as androidx.drawerlayout.widget.DrawerLayout
        // computeScroll is called on each check because it steps the drawer's settling, and
        // isDrawerOpen turns true only once that settling is done.
        waitFor("drawer open") { drawerLayout.computeScroll(); drawerLayout.isDrawerOpen(GravityCompat.START) }
        val drawer = main.childFragmentManager.findFragmentById(R.id.home_drawer_fragment) as HomeDrawerFragment
        drawer.mBinding.menuTodo.performClick()
        idle()
        assertEquals(R.id.toDoFragment, activity.mNavigationController.currentDestination?.id)
        val page = (host.childFragmentManager.primaryNavigationFragment as ToDoFragment).requireView()
        return activity to page
    }

    /**
     * Down time and event time are the same instant, with no meta state. The event goes straight
     * to the list rather than through the window, and it is recycled once dispatched.
     */
    private fun send(list: RecyclerView, action: Int, x: Float, y: Float) {
        val e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0)
        list.dispatchTouchEvent(e)
        e.recycle()
    }

    /**
     * Drags horizontally through the row's vertical middle, starting at the list's centre.
     * byFraction is a share of the list's width: positive goes right, negative goes left. For a
     * 400 px list, 0.4 starts at 200 and ends at 360, with six MOVE steps about 26.7 px apart. A
     * value of -0.7 ends at -80, past the left edge. The 400 ms idle afterwards lets the row
     * settle before anything is checked.
     */
    private fun swipe(list: RecyclerView, row: View, byFraction: Float) {
        val y = row.top + row.height / 2f
        val x0 = list.width / 2f
        fun send(action: Int, x: Float) = send(list, action, x, y)
        send(MotionEvent.ACTION_DOWN, x0)
        val end = x0 + list.width * byFraction
        for (step in 1..6) send(MotionEvent.ACTION_MOVE, x0 + (end - x0) * step / 6)
        send(MotionEvent.ACTION_UP, end)
        idle(400)
    }

    /** The to-do widget's add button opens the app on this page (the intent its RemoteViews carries). */
    @Test
    fun theToDoWidgetsAddButtonOpensThePage() {
        val intent = android.content.Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .setAction(com.zendarel.timenote.ui.widget.WidgetConstants.ACTION_APP_TODO)
        // Builds an activity of its own from the widget's intent, and waits until that activity's
        // navigation reaches the to-do page.
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        waitFor("to-do page") { controller.get().mNavigationController.currentDestination?.id == R.id.toDoFragment }
        // The activity is taken down here, so it does not outlast the test.
        controller.pause().stop().destroy()
    }

    /**
     * Runs the whole flow on one page in order. Each step relies on the rows that the previous
     * step left behind.
     */
    @Test
    fun addEditCheckSwipeAndMultiSelectDeleteToDos() {
        val (_, page) = openToDo()
        val list = page.findViewById<RecyclerView>(R.id.todo_list_rv)!!

        // An empty list opens the create dialog by itself; NEXT-style saving keeps it open for more.
        waitFor("create dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Captured once and reused for all four entries, since saving keeps the same dialog
        // showing.
        val create = ShadowDialog.getLatestDialog()
        val edit = create.findViewById<EditText>(R.id.todo_edit)!!
        for (text in listOf("买牛奶", "写周报", "交电费", "订机票")) {
            edit.setText(text)
            create.findViewById<View>(R.id.todo_complete)!!.performClick()
            idle(600) // the save button takes one click per half second
        }
        create.dismiss()
        waitFor("four rows") { rows(list).keys == setOf("买牛奶", "写周报", "交电费", "订机票") }
        // Confirms all four saves reached the database, not just the list.
        assertEquals(4, repository.getTodoDataList().size)
        assertEquals("4项", page.findViewById<TextView>(R.id.todo_un_complete_size)!!.text.toString())

        // Edit: tapping a row opens the dialog with its text; the saved text replaces it.
        rows(list).getValue("买牛奶").findViewById<View>(R.id.todo_item_c)!!.performClick()
        // Gives the edit dialog time to open with the row's text before it is read.
        idle(250)
        val editDialog = ShadowDialog.getLatestDialog()
        val editField = editDialog.findViewById<EditText>(R.id.todo_edit)!!
        assertEquals("买牛奶", editField.text.toString())
        editField.setText("买牛奶和面包")
        editDialog.findViewById<View>(R.id.todo_complete)!!.performClick()
        // Dismissed right after the save click, so the waits below check the database first and
        // then the row.
        editDialog.dismiss()
        waitFor("edited") { repository.getTodoDataList().any { it.content == "买牛奶和面包" } }
        waitFor("edited row") { "买牛奶和面包" in rows(list) }

        // Check: the box moves it under the done title, struck through.
        (rows(list).getValue("写周报").findViewById<View>(R.id.item_check_box)!! as CheckBox).performClick()
        waitFor("checked in the database") { repository.getTodoDataList().single { it.content == "写周报" }.isChecked }
        waitFor("done title") { page.findViewById<TextView>(R.id.todo_complete_size)?.text?.toString() == "1项" }
        assertEquals("3项", page.findViewById<TextView>(R.id.todo_un_complete_size)!!.text.toString())
        val doneRow = rows(list).getValue("写周报")
        val titleRow = page.findViewById<View>(R.id.todo_complete_title)!!.parent as View
        assertTrue(list.indexOfChild(doneRow) > list.indexOfChild(titleRow))
        val doneText = doneRow.findViewById<TextView>(R.id.item_edit)!!.text as Spanned
        // The struck-through look is checked as a StrikethroughSpan inside the row's text.
        assertTrue(doneText.getSpans(0, doneText.length, StrikethroughSpan::class.java).isNotEmpty())

        // Swipe right past a tenth: done; swipe left past half: deleted.
        swipe(list, rows(list).getValue("交电费"), 0.4f)
        waitFor("swiped done") { repository.getTodoDataList().single { it.content == "交电费" }.isChecked }
        waitFor("two done") { page.findViewById<TextView>(R.id.todo_complete_size)?.text?.toString() == "2项" }
        idle(500)
        // rows(list) is read again because the rows have regrouped since the last swipe. A swipe
        // of -0.7 goes past half the width, the deleting case.
        swipe(list, rows(list).getValue("订机票"), -0.7f)
        waitFor("swiped away") { repository.getTodoDataList().none { it.content == "订机票" } }
        waitFor("row gone") { "订机票" !in rows(list) }
        assertEquals(setOf("买牛奶和面包", "写周报", "交电费"), rows(list).keys)

        // Multi-select: long press enters it, 全选 picks every row, 删除 asks, and the list empties.
        rows(list).getValue("买牛奶和面包").findViewById<View>(R.id.todo_item_c)!!.performLongClick()
        idle()
        val deleteAll = page.findViewById<TextView>(R.id.delete_all)!!
        // The long press alone selects the pressed row, hence a count of one before 全选 is tapped.
        assertEquals("删除(1)", deleteAll.text.toString())
        page.findViewById<View>(R.id.select_all)!!.performClick()
        idle()
        assertEquals("删除(3)", deleteAll.text.toString())
        deleteAll.performClick()
        idle()
        // The confirming dialog's delete_note button carries out the deletion.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.delete_note)!!.performClick()
        waitFor("all deleted") { repository.getTodoDataList().isEmpty() }
        waitFor("empty page") { page.findViewById<View>(R.id.empty_layout)!!.visibility == View.VISIBLE }
    }

    @Test
    fun doneRowsOnlySwipeLeftAndAShortSwipeOpensTheDeleteButton() {
        // Seeds one open to-do and one done to-do before the page opens.
        repository.addTodo(ToDoData("浇花"))
        repository.addTodo(ToDoData("取快递").apply { isChecked = true })
        val (_, page) = openToDo()
        val list = page.findViewById<RecyclerView>(R.id.todo_list_rv)!!
        waitFor("rows") { rows(list).keys == setOf("浇花", "取快递") }
        // The call is null-safe because the page opens the create dialog by itself only on an
        // empty list.
        ShadowDialog.getLatestDialog()?.dismiss()
        idle()

        // A done row can only be deleted: dragging it right leaves it done and in place.
        swipe(list, rows(list).getValue("取快递"), 0.4f)
        idle(500)
        assertTrue(repository.getTodoDataList().single { it.content == "取快递" }.isChecked)
        // A translationX of zero shows the done row snapped back rather than being dragged open.
        assertEquals(0f, rows(list).getValue("取快递").translationX)

        // A left drag short of half the row stops with the red button shown; tapping the button deletes.
        val row = rows(list).getValue("浇花")
        // -0.3 stays short of half the width, so the row stops with its delete button shown
        // instead of being deleted.
        swipe(list, row, -0.3f)
        assertTrue(row.translationX < 0)
        assertEquals(2, repository.getTodoDataList().size)
        // Draws the list once into an off-screen bitmap, so the swiped row and what lies behind it
        // have been drawn before the tap lands.
        list.draw(Canvas(Bitmap.createBitmap(list.width, list.height, Bitmap.Config.ARGB_8888)))
        // Aims at the middle of the strip the row uncovered on the right. For a 400 px list and a
        // translationX of -120, x is 340, halfway between 280 and 400.
        val x = list.width + row.translationX / 2
        val y = row.top + row.height / 2f
        // A DOWN and an UP at the same spot make a tap.
        send(list, MotionEvent.ACTION_DOWN, x, y)
        send(list, MotionEvent.ACTION_UP, x, y)
        waitFor("deleted by its button") { repository.getTodoDataList().map { it.content } == listOf("取快递") }
        waitFor("row gone") { rows(list).keys == setOf("取快递") }
    }

    /** 未完成's header and the done group's title fold their rows away and back; each arrow turns as its group folds. */
    @Test
    fun theOpenAndDoneGroupsFoldAndUnfold() {
        repository.addTodo(ToDoData("浇花"))
        repository.addTodo(ToDoData("取快递").apply { isChecked = true })
        val (_, page) = openToDo()
        val list = page.findViewById<RecyclerView>(R.id.todo_list_rv)!!
        waitFor("rows") { rows(list).keys == setOf("浇花", "取快递") }
        val openHeader = page.findViewById<View>(R.id.todo_un_complete)!!
        val openArrow = page.findViewById<View>(R.id.todo_un_complete_arrow)!!
        fun doneTitle() = page.findViewById<View>(R.id.todo_complete_title)!!.parent as View
        fun doneArrow() = doneTitle().findViewById<View>(R.id.todo_complete_arrow)!!

        openHeader.performClick()
        waitFor("open group folded") { rows(list).keys == setOf("取快递") }
        // Only the folded group's arrow turns to -90 degrees. The done arrow stays at zero until
        // its own group folds.
        assertEquals(-90f, openArrow.rotation)
        assertEquals(0f, doneArrow().rotation)
        doneTitle().performClick()
        waitFor("both folded") { rows(list).isEmpty() && doneArrow().rotation == -90f }

        idle(600) // each tap is taken once per half second
        openHeader.performClick()
        doneTitle().performClick()
        waitFor("both open") { rows(list).keys == setOf("浇花", "取快递") }
        assertEquals(0f, openArrow.rotation)
        assertEquals(0f, doneArrow().rotation)
    }

    /** A to-do deleted on the page while signed in is gone on the server and the other device, and stays gone here. */
    @Test
    fun aDeletedToDoStaysGoneAfterSyncOnBothDevices() {
        val body = """{"openId":"open-todo-delete","nickName":"小明","snsPlatform":"WEIXIN"}"""
        MMMKV.setValue("key_user_token", runBlocking {
            component.provideApi().loginByPlatform(body.toRequestBody("application/json".toMediaType()))!!["token"]!!
        })
        // A second in-memory database plays the other device. Main-thread queries are allowed
        // because the test calls its DAO directly.
        val otherDevice = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDataBase::class.java)
            .allowMainThreadQueries().build()
        // Uses the same API and resource repository as the app, so both devices sync against one
        // server.
        val other = NoteSynchronizer(otherDevice, component.provideApi(), component.resourceRepository())
        val todo = ToDoData("交房租")
        repository.addTodo(todo)
        // This device uploads first, then the other device downloads, so the new to-do reaches the
        // other database.
        runBlocking { component.getNoteSynchronizer().syncNotes(); other.syncNotes() }
        assertEquals("交房租", otherDevice.toDoDao().findById(todo.id)!!.content)

        val (_, page) = openToDo()
        val list = page.findViewById<RecyclerView>(R.id.todo_list_rv)!!
        waitFor("row") { "交房租" in rows(list) }
        // Deleted through multi-select and its confirming dialog, the same path the user takes.
        rows(list).getValue("交房租").findViewById<View>(R.id.todo_item_c)!!.performLongClick()
        idle()
        page.findViewById<View>(R.id.delete_all)!!.performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.delete_note)!!.performClick()
        waitFor("deleted") { repository.getTodoDataList().isEmpty() }

        // The next syncs: the server learns of the deletion, the other device drops it, and nothing brings it back.
        runBlocking { component.getNoteSynchronizer().syncNotes(); other.syncNotes() }
        // The page must stay empty after the sync, which shows that no downloaded copy brought the
        // row back.
        waitFor("empty page") { page.findViewById<View>(R.id.empty_layout)!!.visibility == View.VISIBLE }
        assertTrue(repository.getTodoDataList().isEmpty())
        assertTrue(otherDevice.toDoDao().findById(todo.id) == null)
        // The other device's database is closed because this test created it.
        otherDevice.close()
    }

    /** A multi-select delete leaves the mode: its bar goes and the add button is back. */
    @Test
    fun aMultiSelectDeleteLeavesTheModeWithItsBar() {
        // Two open rows, so that one survives the deletion and the page stays out of its empty
        // state.
        repository.addTodo(ToDoData("浇花"))
        repository.addTodo(ToDoData("取快递"))
        val (_, page) = openToDo()
        val list = page.findViewById<RecyclerView>(R.id.todo_list_rv)!!
        waitFor("rows") { rows(list).keys == setOf("浇花", "取快递") }
        ShadowDialog.getLatestDialog()?.dismiss()
        idle()
        rows(list).getValue("浇花").findViewById<View>(R.id.todo_item_c)!!.performLongClick()
        idle()
        page.findViewById<View>(R.id.delete_all)!!.performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.delete_note)!!.performClick()
        waitFor("row gone") { rows(list).keys == setOf("取快递") }
        // After the deletion, the multi-select bar's delete button is hidden and the add button is
        // shown again.
        assertEquals(View.GONE, page.findViewById<View>(R.id.delete_all)!!.visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.todo_add)!!.visibility)
    }
}
