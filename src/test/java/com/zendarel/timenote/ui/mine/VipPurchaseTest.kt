/*
 * Exercises VipViewModel.buyVip and the VIP page against the server from ApiStandInTest, whose
 * orders list is read under its lock after each purchase. A test signs in through UmengManager and
 * UserViewModel, marks the KEY_VIP_BUY live data as processing, starts a purchase, then polls with
 * waitUntil until the live data or the loading view shows the end. The recorded orders, the latest
 * toast and NoteHelper's VIP state then show the outcome. tearDown resets MMMKV and the current
 * user.
 */
package com.zendarel.timenote.ui.mine

import android.content.pm.PackageInfo
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.common.anyLiveData
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.manager.UmengManager
import com.zendarel.timenote.testing.ApiStandInTest
import com.zendarel.timenote.ui.note.NoteHelper
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * A VIP purchase from MainActivity's view model factory: the order is placed with the server, which takes no money,
 * so the purchase ends unpaid and the member-only features stay locked.
 */
@RunWith(RobolectricTestRunner::class)
class VipPurchaseTest : ApiStandInTest() {

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * Getters, so each read goes back to the activity instead of keeping a copy.
     */
    private val nav get() = activity.mNavigationController
    /**
     * The activity-keyed live data the purchase reports to. Tests set STATUS_PROCESSING before
     * buying, so a wait for STATUS_FAILURE can only end on this purchase's result.
     */
    private val buyState get() = activity.anyLiveData(KEY_VIP_BUY)

    @After
    fun tearDown() {
        MMMKV.clear()
        NoteHelper.setCurrentUser(null)
    }

    /**
     * Polls for up to 10 s of wall time, running main-looper tasks and sleeping 5 ms between
     * checks so work on other threads can progress. The final check fails the test with a message
     * on timeout.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        assertTrue("condition not met in time", condition())
    }

    private fun signInWithWeChat() {
        // Registers a package under WeChat's package name with the shadow package manager, so a
        // check for an installed WeChat finds one.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = SHARE_MEDIA.WEIXIN.packageName })
        var info: MutableMap<String, String>? = null
        UmengManager.authorize(activity, SHARE_MEDIA.WEIXIN, object : UmengManager.ShareCallback {
            override fun onComplete(data: MutableMap<String, String>) { info = data }
            override fun onError(errorCode: Int, failedReason: String) = Unit
            override fun onCancel() = Unit
        })
        val viewModel = ViewModelProvider(activity)[UserViewModel::class.java]
        var ok: Boolean? = null
        // `info!!` needs authorize to have called onComplete before this body runs. `ok` stays
        // null until thirdPartyLogin returns, and that is what waitUntil watches.
        activity.lifecycleScope.launch { ok = viewModel.thirdPartyLogin(SHARE_MEDIA.WEIXIN, info!!) }
        waitUntil { ok != null }
        assertEquals(true, ok)
    }

    @Test
    fun aPurchaseEndsUnpaidAndTheMemberIconStaysLocked() {
        signInWithWeChat()
        buyState.value = STATUS_PROCESSING
        ViewModelProvider(activity)[VipViewModel::class.java].buyVip(VipViewModel.WXPAY_SOURCE, "subscribeMonth", "vip_page", VipViewModel.INTERNAL_BUY_KEY)

        waitUntil { buyState.value == STATUS_FAILURE }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("未支付"))
        // The server records orders on another thread, so the list is copied out under its lock
        // before the assertions.
        val orders = synchronized(server.state) { server.state.orders.map { it.asJsonObject } }
        assertEquals("subscribeMonth", orders.last()["productName"].asString)
        assertEquals("UNPAID", orders.last()["state"].asString)
        // A missing current user counts as vip 0.
        assertEquals(0, NoteHelper.getCurrentUser()?.vip ?: 0)

        // The member-only app icon still opens nothing.
        openMineTab(activity)
        activity.findViewById<View>(R.id.home_mine_logo)!!.performClick()
        ShadowLooper.idleMainLooper()
        // No dialog is the latest one, so the tap opened nothing.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun aPurchaseWithoutSignInAsksToSignInFirst() {
        // Counted before buying so the last check can show that no order was added.
        val ordersBefore = synchronized(server.state) { server.state.orders.size() }
        buyState.value = STATUS_PROCESSING
        ViewModelProvider(activity)[VipViewModel::class.java].buyVip(VipViewModel.ALIPAY_SOURCE, "permanent", "vip_page", "")

        waitUntil { buyState.value == STATUS_FAILURE }
        assertEquals("请先登录后购买", ShadowToast.getTextOfLatestToast())
        // The same message is also held by PayResultMessageHolder and is taken out of it here.
        assertEquals("请先登录后购买", PayResultMessageHolder.consumeMessage())
        assertTrue(synchronized(server.state) { server.state.orders.size() == ordersBefore })
    }

    @Test
    fun buyingOnTheVipPageFromTheDrawerEndsUnpaid() {
        // A VIP window left open by another test's never-destroyed page would make the VIP page ignore results.
        VipWindowFragment.setVipShowing(false)
        signInWithWeChat()
        tapInDrawer(activity, R.id.vip_entrance)
        assertEquals(R.id.vipFragment, nav.currentDestination?.id)
        // The page shows the signed-in user, not a member, with the four membership plans, lifetime chosen first.
        assertEquals(NoteHelper.getCurrentUser()!!.nickName, activity.findViewById<TextView>(R.id.user_name)!!.text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.vip_mark)!!.visibility)
        assertEquals(4, activity.findViewById<LinearLayout>(R.id.vip_price)!!.childCount)
        assertTrue(activity.findViewById<TextView>(R.id.open_vip)!!.text.toString().contains("¥808"))

        // Nothing is ordered before the agreement is ticked.
        val ordersBefore = synchronized(server.state) { server.state.orders.size() }
        activity.findViewById<View>(R.id.open_vip)!!.performClick()
        // Loading stays hidden and the order count is unchanged, so the click without the
        // agreement started nothing.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.buy_loading)!!.visibility)
        assertEquals(ordersBefore, synchronized(server.state) { server.state.orders.size() })

        activity.findViewById<View>(R.id.agree_sel)!!.performClick()
        activity.findViewById<View>(R.id.open_vip)!!.performClick()
        // The loading view appears during the click, and its hiding marks the purchase's end for
        // the wait below. `?.` lets a missing view count as not done.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.buy_loading)!!.visibility)
        waitUntil { activity.findViewById<View>(R.id.buy_loading)?.visibility == View.GONE }
        val orders = synchronized(server.state) { server.state.orders.map { it.asJsonObject } }
        // The lifetime plan chosen first is ordered under this product name.
        assertEquals("permanentVIP98", orders.last()["productName"].asString)
        assertEquals("UNPAID", orders.last()["state"].asString)
        assertEquals(false, NoteHelper.isVip())
        assertEquals(R.id.vipFragment, nav.currentDestination?.id)
    }
}
