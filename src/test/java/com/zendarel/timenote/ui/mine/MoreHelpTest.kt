/*
 * Opens the more-help page from MainActivity's mine tab and checks the version label, the two
 * update-check dialogs and the feedback entry. `page()` navigates there and returns the navigation
 * host view for lookups. `awaitDialog` pumps the main looper until a showing dialog other than
 * `before` appears, so a second check is not satisfied by the first dialog. `publishRelease` calls
 * the server's release endpoint, and update checks after that call see a newer release.
 */
package com.zendarel.timenote.ui.mine

import android.app.Dialog
import android.content.Intent
import android.view.View
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.testing.ApiStandInTest
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * More help: the version shown, and the update check against the server stand-in answered with the
 * "latest version" or the "new version" dialog; feedback opens contact service.
 */
@RunWith(RobolectricTestRunner::class)
class MoreHelpTest : ApiStandInTest() {

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun page(): View {
        val nav = activity.mNavigationController
        openMineTab(activity)
        activity.findViewById<View>(R.id.more_help)!!.performClick()
        ShadowLooper.idleMainLooper()
        org.junit.Assert.assertEquals(R.id.moreHelpFragment, nav.currentDestination?.id)
        return activity.findViewById<View>(R.id.my_main_nav_host_fragment)!!
    }

    /**
     * Gives up after 10 seconds with an IllegalStateException reading "no dialog".
     */
    private fun awaitDialog(before: Dialog?): Dialog {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            val latest = ShadowDialog.getLatestDialog()
            // Uses an identity comparison, so the dialog passed as `before` is skipped even if it
            // is still showing.
            if (latest != null && latest !== before && latest.isShowing) return latest
            Thread.sleep(5)
        }
        error("no dialog")
    }

    private fun publishRelease(versionCode: Long) {
        // The version name is fixed at 9.9.9, and only the version code varies.
        val url = URL(server.baseUrl.trimEnd('/') + "/admin/release?versionCode=$versionCode&version=9.9.9")
        (url.openConnection() as HttpURLConnection).inputStream.close()
    }

    @Test
    fun updateCheckSaysLatestUntilANewerReleaseIsPublished() {
        val page = page()
        assertEquals("V3.6.19", page.findViewById<android.widget.TextView>(R.id.cur_version)!!.text.toString())

        page.findViewById<View>(R.id.cur_version_box)!!.performClick()
        // With no release published, the check answers with the "already latest" dialog.
        val latest = awaitDialog(null)
        assertTrue(latest is MoreHelpFragment.VersionUnUpdateDialog)
        latest.findViewById<View>(R.id.i_know)!!.performClick()
        assertFalse(latest.isShowing)

        // From this publish on, the check must treat this version code as newer than the installed
        // one, because the next check is expected to show the update dialog.
        publishRelease(20260905)
        page.findViewById<View>(R.id.cur_version_box)!!.performClick()
        val update = awaitDialog(latest)
        assertTrue(update is MoreHelpFragment.VersionUpdateDialog)
        update.findViewById<View>(R.id.edit_note_confirm)!!.performClick()
        assertFalse(update.isShowing)
        // Confirming the update starts a market view for this package, which is recorded on the
        // application's shadow.
        val market = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals("market://details?id=${activity.packageName}", market.dataString)
    }

    @Test
    fun feedbackOpensContactService() {
        page().findViewById<View>(R.id.feedback)!!.performClick()
        ShadowLooper.idleMainLooper()
        // Feedback navigates to the contact-service page inside the same navigation graph.
        assertEquals(R.id.contactCustomerServiceFragment, activity.mNavigationController.currentDestination?.id)
    }
}
