package com.zendarel.timenote.ui.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ui.NavHostFragment
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.ui.drawer.HomeDrawerFragment
import com.zendarel.timenote.data.UserEntity
import com.zendarel.timenote.ui.note.NoteHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** J14: the drawer's template entry opens the template page; picking one from the library opens the editor for it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class TemplateLibraryTest {

    @After
    fun forget() {
        NoteHelper.setCurrentUser(null)
        MMMKV.clear()
    }

    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(300) {
            idle()
            if (check()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out: $what")
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown && view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun pickingALibraryTemplateOpensTheEditorForIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val nav = activity.mNavigationController
        val host = activity.supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment) as NavHostFragment
        val main = host.childFragmentManager.primaryNavigationFragment as MainFragment
        main.openDrawer()
        val drawerLayout = main.requireView() as DrawerLayout
        waitFor("drawer open") { drawerLayout.computeScroll(); drawerLayout.isDrawerOpen(GravityCompat.START) }
        val drawer = main.childFragmentManager.findFragmentById(R.id.home_drawer_fragment) as HomeDrawerFragment
        drawer.mBinding.menuTemplate.performClick()
        idle()
        assertEquals(R.id.createTemplateNote, nav.currentDestination?.id)

        // The library page lists the templates by name.
        val library = activity.supportFragmentManager.fragments.filterIsInstance<TemplateLibraryFragment>().single()
        val list = library.requireView().findViewById<RecyclerView>(R.id.create_template_list)!!
        waitFor("templates listed") { "会议纪要" in texts(list) }
        assertTrue("读书笔记" in texts(list))

        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "会议纪要" in texts(it) }
        row.performClick()
        idle()
        // The template page closes and the editor opens for a new note of that template.
        assertEquals(R.id.noteEditFragment, nav.currentDestination?.id)
        assertEquals("MEETING_MINUTES", host.childFragmentManager.primaryNavigationFragment!!.requireArguments().getString("key_template"))
        // The new note carries the template, and the editor shows that template's panel.
        val editor = host.childFragmentManager.primaryNavigationFragment as com.zendarel.timenote.ui.note.NoteEditFragment
        waitFor("template panel") { editor.template != null }
        assertTrue(editor.template!!.javaClass.simpleName.startsWith("MeetingMinutes"))
        waitFor("template laid out") { editor.editBinding.attachmentLayout.childCount > 0 }
        nav.popBackStack()
        idle()
        assertEquals(R.id.mainFragment, nav.currentDestination?.id)
    }

    /** Template search: a keyword lists the matching templates; members open one, others get the VIP window. */
    @Test
    fun searchFindsTemplatesAndOnlyMembersOpenThemFromIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val nav = activity.mNavigationController
        val host = activity.supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment) as NavHostFragment
        fun search(): View {
            nav.navigate(R.id.createTemplateNote)
            idle()
            host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.template_search)!!.performClick()
            idle()
            assertEquals(R.id.templateSearchFragment, nav.currentDestination?.id)
            val page = host.childFragmentManager.primaryNavigationFragment!!.requireView()
            page.findViewById<android.widget.EditText>(R.id.search)!!.setText("计划")
            val list = page.findViewById<ViewGroup>(R.id.create_template_list)!!
            waitFor("matches") { texts(list).containsAll(listOf("阅读计划", "复习计划")) || texts(list).contains("复习计划") }
            assertTrue(texts(list).none { it == "会议纪要" })
            return (0 until list.childCount).map { list.getChildAt(it) }.first { "复习计划" in texts(it) }
        }

        search().performClick()
        idle()
        assertEquals(R.id.vipWindowFragment, nav.currentDestination?.id)

        nav.popBackStack(R.id.mainFragment, false)
        idle()
        NoteHelper.setCurrentUser(UserEntity(id = "1", vip = 1))
        search().performClick()
        idle()
        assertEquals(R.id.noteEditFragment, nav.currentDestination?.id)
        assertEquals("REVIEW_PLAN", host.childFragmentManager.primaryNavigationFragment!!.requireArguments().getString("key_template"))
    }
}
