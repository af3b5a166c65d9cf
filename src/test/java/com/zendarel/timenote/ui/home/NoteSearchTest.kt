/*
 * Seeds two notes, starts MainActivity and taps the home search field, which navigates to the
 * search page. It then types into that page's own search field and reads the result list and the
 * count. Only one note's content has the first keyword, so exactly one row and a count of one are
 * expected. A keyword no note has brings up the empty text, and typing the first keyword again
 * brings the match back; tapping that match opens the editor with the note loaded.
 */
package com.zendarel.timenote.ui.home

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ui.NavHostFragment
import com.zendarel.database.entities.DocumentNote
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.testing.idleUntil
import com.zendarel.timenote.testing.texts
import com.zendarel.timenote.ui.note.NoteEditFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The home page's search button opens the search page; a keyword finds the note that has it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class NoteSearchTest {

    @After
    fun forget() = MMMKV.clear()

    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    private fun waitFor(what: String, check: () -> Boolean) = idleUntil(what, 300, 25, check)

    @Test
    fun aKeywordFindsItsNoteAndATapOpensIt() {
        val repository = (ApplicationProvider.getApplicationContext<TimeNoteApp>().generatedComponent()
                as TimeNoteComponent.SingletonCImpl).getDocumentNoteRepository()
        runBlocking {
            repository.createNote("DOCUMENT", DocumentNote("n-1", "周末计划", "去颐和园划船"), false, false, false)
            repository.createNote("DOCUMENT", DocumentNote("n-2", "购物", "牛奶 面包"), false, false, false)
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val nav = activity.mNavigationController
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeNoteFragment>().single()
        // The home's search field acts as a button: a click navigates instead of taking input.
        home.binding.searchEditView.performClick()
        idle()
        assertEquals(R.id.noteSearchFragment, nav.currentDestination?.id)
        val host = activity.supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment) as NavHostFragment
        // The search page's views belong to the current fragment inside the nav host, not to the
        // home fragment.
        val page = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val list = page.findViewById<ViewGroup>(R.id.homeNoteList)!!

        // The keyword appears in the note's content, not its title, so a match shows that content
        // is searched.
        page.findViewById<EditText>(R.id.searchEditView)!!.setText("颐和园")
        waitFor("the match listed") { "周末计划" in texts(list) }
        assertFalse("购物" in texts(list))
        waitFor("the count") { page.findViewById<TextView>(R.id.search_result_count)!!.text.toString() == "共找到1条笔记" }

        // A keyword nothing has: the empty page shows.
        page.findViewById<EditText>(R.id.searchEditView)!!.setText("长城")
        // Both halves are needed: the empty text has appeared and the earlier match has left the
        // list.
        waitFor("nothing found") { "没有找到相关笔记" in texts(page) && "周末计划" !in texts(list) }

        page.findViewById<EditText>(R.id.searchEditView)!!.setText("颐和园")
        waitFor("the match again") { "周末计划" in texts(list) }
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "周末计划" in texts(it) }
        // Tapping the row's click_view opens the note in the editor.
        row.findViewById<View>(R.id.click_view)!!.performClick()
        idle()
        assertEquals(R.id.noteEditFragment, nav.currentDestination?.id)
        val editor = host.childFragmentManager.primaryNavigationFragment as NoteEditFragment
        // The note loads after navigation, so the title field is polled rather than read once.
        waitFor("the note loaded") { editor.editBinding.noteTitleEditView.text.toString() == "周末计划" }
    }
}
