package com.zendarel.timenote.ui.mine

import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper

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
