/*
 * Drives the CreateNewNoteBook screen inside MainActivity's main navigation graph and checks the
 * stored folders through noteFolderDao. An empty name shows a toast and stores nothing. A named
 * save stores the trimmed name, the description and a cover. Opening the screen again with a
 * NoteFolderData argument edits that row in place. Saves finish asynchronously, so waitFor polls
 * the database while idling the main looper.
 */
package com.zendarel.timenote.ui.drawer

import android.os.Bundle
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ui.NavHostFragment
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.data.NoteFolderData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The notebook screen of the main graph creates a notebook and renames it; an empty name is refused. */
@RunWith(RobolectricTestRunner::class)
class CreateNewNoteBookTest {

    /**
     * MMMKV is cleared after each test.
     */
    @After
    fun forget() = MMMKV.clear()

    /**
     * Polls for up to 10 s of wall-clock time, idling the main looper and sleeping 20 ms between
     * checks. When time runs out it throws an AssertionError naming what it waited for.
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
    fun notebookIsCreatedThenRenamedAndAnEmptyNameIsRefused() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.mNavigationController
        // The graph's start (the home) is not built yet: start at the notebook screen of the same graph.
        nav.graph = nav.navInflater.inflate(R.navigation.navigation_main).apply { startDestination = R.id.createNewNoteBook }
        // Runs the navigation to the new start screen, so it exists before screen() looks it up.
        shadowOf(Looper.getMainLooper()).idle()
        // Looks up the primary fragment of the nav host on each call, because navigating creates a
        // new screen instance.
        fun screen(): CreateNewNoteBook {
            val host = activity.supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment) as NavHostFragment
            return host.childFragmentManager.primaryNavigationFragment as CreateNewNoteBook
        }
        // The DAO reads the database directly, so the checks below do not depend on what the
        // screen shows.
        val folders = activity.documentRepository.database.noteFolderDao()

        var view = screen().requireView()
        assertEquals("新建知识库", view.findViewById<TextView>(R.id.tv_page_title)!!.text.toString())
        // Saving with an empty name is refused with a toast.
        view.findViewById<TextView>(R.id.btn_action)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("知识库名称不能为空", ShadowToast.getTextOfLatestToast())
        assertTrue(folders.getActiveFolders().isEmpty())

        // Leading and trailing spaces are stripped on save, so the stored name is "读书笔记".
        view.findViewById<EditText>(R.id.et_name)!!.setText("  读书笔记 ")
        view.findViewById<EditText>(R.id.et_description)!!.setText("每月读一本")
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(350)) // past the button's debounce
        view.findViewById<TextView>(R.id.btn_action)!!.performClick()
        // The save runs asynchronously, so the test polls until exactly one active folder exists.
        waitFor("the notebook stored") { folders.getActiveFolders().size == 1 }
        val stored = folders.getActiveFolders().single()
        assertEquals("读书笔记", stored.name)
        assertEquals("每月读一本", stored.description)
        // The new notebook is given a cover whose name starts with bg_note_.
        assertTrue(stored.cover.startsWith("bg_note_"))

        // Opened with a notebook it edits that one.
        nav.navigate(R.id.createNewNoteBook, Bundle().apply {
            // A NoteFolderData passed under NOTEBOOK_KEY switches the screen to editing: the title
            // reads "编辑知识库" and the fields start with the stored values.
            putParcelable(CreateNewNoteBook.NOTEBOOK_KEY, NoteFolderData(stored.id, stored.name, "0", cover = stored.cover, description = stored.description))
        })
        shadowOf(Looper.getMainLooper()).idle()
        view = screen().requireView()
        assertEquals("编辑知识库", view.findViewById<TextView>(R.id.tv_page_title)!!.text.toString())
        assertEquals("读书笔记", view.findViewById<EditText>(R.id.et_name)!!.text.toString())
        view.findViewById<EditText>(R.id.et_name)!!.setText("书单")
        view.findViewById<TextView>(R.id.btn_action)!!.performClick()
        // Waits until the row with the same id carries the new name.
        waitFor("renamed") { folders.getFolderById(stored.id)?.name == "书单" }
        // The edit updates the row in place, so there is still one active folder and it keeps its
        // cover.
        assertEquals(1, folders.getActiveFolders().size)
        assertEquals(stored.cover, folders.getFolderById(stored.id)!!.cover)
    }
}
