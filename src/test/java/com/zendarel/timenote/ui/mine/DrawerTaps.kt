package com.zendarel.timenote.ui.mine

import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.testing.idleUntil
import com.zendarel.timenote.testing.texts
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * As a user from MainActivity's start: back on the home page, its top-left button opens the drawer, then
 * [entry] (a view of the drawer: the profile, the login name, the VIP entrance, ...) is tapped.
 */
fun tapInDrawer(activity: MainActivity, entry: Int) {
    openDrawer(activity)
    activity.findViewById<View>(entry)!!.performClick()
    ShadowLooper.idleMainLooper()
}

/** Back on the home page, its top-left button opens the drawer. */
fun openDrawer(activity: MainActivity) {
    val nav = activity.mNavigationController
    ShadowLooper.idleMainLooper()
    if (nav.currentDestination?.id != R.id.mainFragment) nav.popBackStack(R.id.mainFragment, false)
    ShadowLooper.idleMainLooper()
    activity.findViewById<View>(R.id.home_navigation)!!.performClick()
    val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)!!
    var frames = 0
    while (!drawer.isDrawerOpen(GravityCompat.START) && frames++ < 200) {
        drawer.computeScroll()
        ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS)
    }
    assertTrue("drawer open", drawer.isDrawerOpen(GravityCompat.START))
}

/** The mine tab, reached from the start through the drawer's profile. */
fun openMineTab(activity: MainActivity) = tapInDrawer(activity, R.id.user_profile)

/** The drawer's template entry, then the library's card named [name] (the library scrolled until it shows). */
fun pickTemplate(activity: MainActivity, name: String) {
    tapInDrawer(activity, R.id.menu_template)
    val host = activity.supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment)!!
    val list = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.create_template_list)!!
    idleUntil("templates listed", 300, 25) { "日记" in texts(list) }
    repeat(10) { if (name !in texts(list)) list.scrollBy(0, list.height / 2).also { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS) } }
    (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it) == listOf(name) }.performClick()
}
