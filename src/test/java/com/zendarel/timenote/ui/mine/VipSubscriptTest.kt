/*
 * Checks VipSubscriptFragment, reached through MainActivity's navigation or in
 * VipSubscriptHostActivity, by reading its state label, its selected icon and its loading view.
 * The user's VIP fields live in the server from ApiStandInTest, keyed by the token MMMKV holds
 * after a WeChat sign-in, and tests edit them under the server lock before the page asks.
 * VipSubscriptFragment's static onSubscribed callback lets a test count the call made when the
 * page goes. tearDown clears that callback, sets the server user back to a non-member, and wipes
 * MMMKV and the current user.
 */
package com.zendarel.timenote.ui.mine

import android.app.Activity
import android.content.pm.PackageInfo
import android.text.Spanned
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.manager.UmengManager
import com.zendarel.timenote.testing.ApiStandInTest
import com.zendarel.timenote.ui.note.NoteHelper
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * Renewal management (VipSubscriptFragment): opened from the VIP agreement's 《续费管理》 link or its host
 * activity, it shows whether auto-renewal is on as the server stand-in's user says; the stand-in takes no money,
 * so a user who bought nothing is never subscribed.
 */
@RunWith(RobolectricTestRunner::class)
class VipSubscriptTest : ApiStandInTest() {

    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @After
    fun tearDown() {
        // Let the sign-in's delayed user refresh and sync finish here, not in the next test's local user.
        repeat(20) {
            // Twenty rounds each advance the looper 100 ms and sleep 50 ms of real time. That
            // gives about 2 s of looper time and 1 s of wall time.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        // The stand-in's user outlives the test (the same WeChat account signs in again): no longer a member.
        synchronized(server.state) { server.state.userOf(MMMKV.getString("key_user_token"))?.apply { vip = 0; memEndTs = 0L } }
        // The callback is static, so it is cleared to keep it from counting in a later test.
        VipSubscriptFragment.setOnSubscribed(null)
        MMMKV.clear()
        NoteHelper.setCurrentUser(null)
    }

    /**
     * Polls up to 10 s of wall time, idling the main looper and sleeping 5 ms per round. The last
     * check fails with a message on timeout.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        assertTrue("condition not met in time", condition())
    }

    private fun signInWithWeChat(): String {
        shadowOf(main.packageManager).installPackage(PackageInfo().apply { packageName = SHARE_MEDIA.WEIXIN.packageName })
        var info: MutableMap<String, String>? = null
        UmengManager.authorize(main, SHARE_MEDIA.WEIXIN, object : UmengManager.ShareCallback {
            override fun onComplete(data: MutableMap<String, String>) { info = data }
            override fun onError(errorCode: Int, failedReason: String) = Unit
            override fun onCancel() = Unit
        })
        var ok: Boolean? = null
        main.lifecycleScope.launch { ok = ViewModelProvider(main)[UserViewModel::class.java].thirdPartyLogin(SHARE_MEDIA.WEIXIN, info!!) }
        waitUntil { ok != null }
        assertEquals(true, ok)
        // The token the sign-in stored, which keys the server's user record.
        return MMMKV.getString("key_user_token")
    }

    private fun state(activity: Activity) = activity.findViewById<TextView>(R.id.user_vip_subscript_state)!!.text.toString()

    /**
     * A missing loading view gives false, since null is not GONE.
     */
    private fun loadingGone(activity: Activity) = activity.findViewById<View>(R.id.loading)?.visibility == View.GONE

    private fun pressBack(activity: Activity) {
        // The toolbar's navigation button is its only ImageButton child. single() fails if there
        // are none or several.
        activity.findViewById<Toolbar>(R.id.toolbar)!!.children.filterIsInstance<ImageButton>().single().performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun openFromHost(): ActivityController<VipSubscriptHostActivity> {
        VipSubscriptHostActivity.start(main)
        // start records its intent on main's shadow. Building the host from that intent gives it
        // the same extras, and setup takes it to resumed.
        val host = Robolectric.buildActivity(VipSubscriptHostActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        ShadowLooper.idleMainLooper()
        return host
    }

    @Test
    fun theRenewalLinkOnTheVipPageShowsNotSubscribedFromTheServerAndBackReturnsToTheVipPage() {
        signInWithWeChat()
        val nav = main.mNavigationController
        tapInDrawer(main, R.id.vip_entrance)
        assertEquals(R.id.vipFragment, nav.currentDestination?.id)
        val agreement = main.findViewById<TextView>(R.id.agree_policy)!!
        // The agreement text must carry exactly one VipSubscriptSpan.
        val link = (agreement.text as Spanned).let { it.getSpans(0, it.length, VipSubscriptSpan::class.java).single() }
        assertEquals("《续费管理》", agreement.text.let { it.subSequence((it as Spanned).getSpanStart(link), it.getSpanEnd(link)).toString() })

        // The span's onClick is called directly with the text view instead of through a touch.
        link.onClick(agreement)
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.vipSubscriptFragment, nav.currentDestination?.id)
        // The page asks the server, so the test waits for loading to hide before reading the
        // label.
        waitUntil { loadingGone(main) }
        assertEquals("未开通", state(main))
        assertFalse(main.findViewById<View>(R.id.user_vip_subscript_icon)!!.isSelected)

        pressBack(main)
        assertEquals(R.id.vipFragment, nav.currentDestination?.id)
    }

    @Test
    fun aMemberWithAnEndDateOnTheServerIsSubscribedAndLeavingTellsTheWaitingOffer() {
        val token = signInWithWeChat()
        // The test's own server change: a member whose membership renews monthly (it has an end date).
        synchronized(server.state) {
            // 20 × 86,400,000 ms puts the end date 1,728,000,000 ms, twenty days, ahead.
            server.state.userOf(token)!!.apply { vip = 1; memEndTs = System.currentTimeMillis() + 20 * 86_400_000L }
        }
        var told = 0
        // Counts each call of the static callback.
        VipSubscriptFragment.setOnSubscribed { told++ }

        val controller = openFromHost()
        val host = controller.get()
        waitUntil { state(host) == "已开通" }
        assertTrue(host.findViewById<View>(R.id.user_vip_subscript_icon)!!.isSelected)
        // Opening the page also records the renewal state where NoteHelper reads it.
        assertTrue(NoteHelper.hasVipAutoRenewSigning())

        pressBack(host)
        assertTrue(host.isFinishing)
        assertEquals(0, told)
        // The page's view goes when the ended host is destroyed.
        controller.pause().stop().destroy()
        // The callback ran only once the host was destroyed, not on back.
        assertEquals(1, told)
    }

    @Test
    fun notSignedInTheHostShowsNotSubscribedWithoutAskingAndAStaleSignInShowsTheError() {
        val host = openFromHost().get()
        assertEquals("未开通", state(host))
        // With no token, the label and the hidden loading view are already in place right after
        // opening, so no wait is needed.
        assertTrue(loadingGone(host))
        pressBack(host)
        assertTrue(host.isFinishing)

        // A token the server no longer knows: the query fails and the page says so.
        MMMKV.setValue("key_user_token", "expired-token")
        val again = openFromHost().get()
        // The failed query shows this toast. The label then stays as for a user who is not
        // subscribed.
        waitUntil { ShadowToast.getTextOfLatestToast() == "续费状态查询失败，请稍后重试" }
        assertTrue(loadingGone(again))
        assertEquals("未开通", state(again))
    }
}
