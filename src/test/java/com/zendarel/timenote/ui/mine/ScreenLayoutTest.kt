/*
 * Lays out real screens at a fixed 360×780 dp xxhdpi size, so views get measured widths and
 * heights, and checks that the login buttons, VIP plans, top-up packs and a drawer notebook row
 * are sized, labelled and arranged in the expected order. `idle` gives layout and delayed posts
 * time to run, and `texts` gathers every TextView's text under a view for word checks. Unlike the
 * other tests, this class does not use `server`. MMMKV is cleared after each test.
 */
package com.zendarel.timenote.ui.mine

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.ui.dialog.CloudStorageExtraBuy
import com.zendarel.timenote.ui.drawer.HomeDrawerFragment
import com.zendarel.timenote.ui.home.MainFragment
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.runBlocking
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

/**
 * Layouts a user must be able to read: controls are laid out with a size and carry their words, and the
 * parts of a row sit side by side rather than stacked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
class ScreenLayoutTest {

    @After
    fun tearDown() = MMMKV.clear()

    /**
     * Twenty rounds of advancing the main looper by 50 ms and sleeping 10 ms, about one second of
     * looper time and 200 ms of real time.
     */
    private fun idle() = repeat(20) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }

    /**
     * Collects texts depth-first, so a word counts as shown if any TextView nested under the view
     * carries it.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun loginButtonsFromTheMineTabShowWithTheirWords() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.mNavigationController
        // The graph is re-inflated with the mine tab as its start, so the test begins there
        // without going through the drawer.
        nav.graph = nav.navInflater.inflate(R.navigation.navigation_main).apply { startDestination = R.id.homeMineFragment }
        idle()
        activity.findViewById<View>(R.id.user_profile)!!.performClick()
        idle()
        assertEquals(R.id.loginFragment, nav.currentDestination?.id)
        for ((id, word) in listOf(R.id.login_phone to "手机号登录", R.id.login_weixin to "微信登录", R.id.login_qq to "QQ登录")) {
            val button = activity.findViewById<View>(id)!!
            // A width and height above zero mean the button was actually laid out, not just
            // inflated.
            assertTrue("$word has no height", button.height > 0 && button.width > 0)
            assertTrue(word, word in texts(button))
        }
        assertTrue(activity.findViewById<View>(R.id.privacy_policy)!!.height > 0)
    }

    @Test
    fun vipPlansFromTheMineTabShowTheirNamesAndPrices() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.mNavigationController
        nav.graph = nav.navInflater.inflate(R.navigation.navigation_main).apply { startDestination = R.id.homeMineFragment }
        idle()
        activity.findViewById<View>(R.id.vip_entrance)!!.performClick()
        idle()
        assertEquals(R.id.vipFragment, nav.currentDestination?.id)
        val plans = activity.findViewById<ViewGroup>(R.id.vip_price)!!
        // Zero-sized children are dropped, so only the plans that are visible on screen are
        // compared, in their layout order.
        val shown = (0 until plans.childCount).map { plans.getChildAt(it) }.filter { it.width > 0 && it.height > 0 }
        assertEquals(listOf("永久会员", "年会员", "连续包年", "连续包月"), shown.map { it.findViewById<TextView>(R.id.vip_title)!!.text.toString() })
        // The first visible plan must carry its per-day price text.
        assertTrue("2.2元/天" in texts(shown[0]))
    }

    @Test
    fun topUpSheetShowsEachOfItsThreePacks() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        CloudStorageExtraBuy.show3(activity.supportFragmentManager)
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("CloudStorageExtraBuy") as CloudStorageExtraBuy
        val packs = sheet.requireView().findViewById<ViewGroup>(R.id.price_container)!!
        // The container holds three packs, and the next check requires all three to be laid out in
        // that order.
        assertEquals(3, packs.childCount)
        val shown = (0 until packs.childCount).map { packs.getChildAt(it) }.filter { it.width > 0 && it.height > 0 }
        assertEquals(listOf("30G", "20G", "10G"), shown.map { it.findViewById<TextView>(R.id.size)!!.text.toString() })
        sheet.dismiss()
        idle()
    }

    @Test
    fun aNotebookRowShowsItsPartsSideBySide() {
        // The folder is created through the app's own repository before the activity is built, so
        // the drawer lists it when it opens.
        val repository = (ApplicationProvider.getApplicationContext<TimeNoteApp>().generatedComponent()
                as TimeNoteComponent.SingletonCImpl).getDocumentNoteRepository()
        runBlocking { repository.createFolder(NoteFolderData("", "日记本", "", cover = "2")) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment) as NavHostFragment
        val main = host.childFragmentManager.primaryNavigationFragment as MainFragment
        main.openDrawer()
        idle()
        val drawer = main.childFragmentManager.findFragmentById(R.id.home_drawer_fragment) as HomeDrawerFragment
        assertTrue(drawer.mBinding.vipEntrance.height > 0)
        assertTrue(drawer.mBinding.menuWidget.height > 0)
        // Up to 50 rounds of `idle()` while waiting for the folder's name view; the `!!` fails the
        // test if it never appears.
        val name = (0 until 50).firstNotNullOfOrNull {
            idle()
            drawer.mBinding.folderSectionLayout.findViewsWithText("日记本")
        }!!
        // The row is the name view's direct parent, and the other parts are looked up inside that
        // row.
        val row = name.parent as View
        val cover = row.findViewById<View>(R.id.cover)!!
        val more = row.findViewById<View>(R.id.folder_more)!!
        // One line: the tile, then the name, then the more button, all within the row's height.
        assertTrue(cover.right <= name.left && name.right <= more.left)
        for (part in listOf(cover, name, more, row.findViewById<View>(R.id.amount)!!)) {
            // Each part must be non-empty and fit vertically inside the row, which rules out a
            // stacked layout taller than the row.
            assertTrue(part.top >= 0 && part.bottom <= row.height && part.height > 0)
        }
    }

    /**
     * A text search can match more than one view, so only the TextView with id `name` is kept, or
     * null when none matches.
     */
    private fun View.findViewsWithText(text: String): TextView? {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.filterIsInstance<TextView>().firstOrNull { it.id == R.id.name }
    }
}
