/*
 * Builds MainActivity and opens the CloudStorageExtraBuy sheet through show3. With no user signed
 * in, it taps the sheet's buy button and checks that navigation lands on loginFragment and the
 * sheet is gone. tearDown clears MMMKV, the current user and the login-success callback, so none
 * of them carry into other tests.
 */
package com.zendarel.timenote.ui.dialog

import android.view.View
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.testing.ApiStandInTest
import com.zendarel.timenote.ui.note.NoteHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * Rule: not signed in, buying on the cloud-storage top-up sheet asks to sign in first (the purchase itself is
 * reached from the home's storage-expiry banner in StorageExpireBannerTest).
 */
@RunWith(RobolectricTestRunner::class)
class CloudStorageExtraBuyTest : ApiStandInTest() {

    /**
     * JUnit builds a new instance for each test, so each test gets its own MainActivity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @After
    fun tearDown() {
        MMMKV.clear()
        NoteHelper.setCurrentUser(null)
        com.zendarel.timenote.ui.mine.LoginFragment.setOnLoginSuccess(null)
    }

    private fun openSheet(): CloudStorageExtraBuy {
        CloudStorageExtraBuy.show3(activity.supportFragmentManager)
        // Idling lets the fragment transaction commit, so the lookup by tag below can find the
        // sheet.
        ShadowLooper.idleMainLooper()
        return activity.supportFragmentManager.findFragmentByTag("CloudStorageExtraBuy") as CloudStorageExtraBuy
    }

    @Test
    fun notSignedInBuyingGoesToTheLoginPage() {
        val nav = activity.mNavigationController
        val sheet = openSheet()
        sheet.requireView().findViewById<View>(R.id.buy_immediately)!!.performClick()
        ShadowLooper.idleMainLooper()
        // The buy tap goes to the login page instead of starting a purchase.
        assertEquals(R.id.loginFragment, nav.currentDestination?.id)
        // The sheet is dismissed once the login page opens.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("CloudStorageExtraBuy") == null)
    }
}
