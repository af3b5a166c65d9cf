/*
 * Tests the offer sheet, hosted in a MainActivity, against the server state that ApiStandInTest
 * exposes. signInWithWeChat makes WeChat look installed, obtains login data through
 * UmengManager.authorize, and hands it to UserViewModel.thirdPartyLogin in a coroutine, polling
 * until that returns. show opens the sheet through its static showDialog and returns the single
 * attached instance. The tests check the agreement gate, the order recorded in server.state after
 * a purchase, and navigation to login or to renewal management. tearDown drains delayed work, then
 * clears MMMKV and the current user, so the sign-in does not carry into the next test.
 */
package com.zendarel.timenote.ui.dialog

import android.content.pm.PackageInfo
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.manager.UmengManager
import com.zendarel.timenote.testing.ApiStandInTest
import com.zendarel.timenote.ui.mine.UserViewModel
import com.zendarel.timenote.ui.note.NoteHelper
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * In-app offer sheet (VipUnlimitedActivityDialog): the activity prices, buying needs the agreement and a
 * sign-in, and the server stand-in takes no money, so a purchase from it ends unpaid; its 《续费管理》 link opens
 * renewal management.
 */
@RunWith(RobolectricTestRunner::class)
class VipUnlimitedActivityDialogTest : ApiStandInTest() {

    /**
     * JUnit creates a new instance of the class for each test, so each test gets its own
     * MainActivity.
     */
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * A getter, so the nav controller is read from the activity at each use.
     */
    private val nav get() = main.mNavigationController

    @After
    fun tearDown() {
        // Let the sign-in's delayed user refresh and sync finish here, not in the next test.
        repeat(20) {
            // Each of the 20 rounds advances the main looper by 100 ms and then sleeps 50 ms of
            // real time. That is 2 s of looper time, plus about 1 s for other threads to post
            // their results back.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        // Clearing comes after the drain, so values written by the delayed refresh are removed as
        // well.
        MMMKV.clear()
        NoteHelper.setCurrentUser(null)
    }

    /**
     * Polls for up to 10 s of wall-clock time, idling the main looper between checks. The
     * condition is evaluated once more at the end, and the test fails with the message if it is
     * still false.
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
        // Registering a package with WeChat's package name in the shadow package manager makes the
        // app find WeChat installed.
        shadowOf(main.packageManager).installPackage(PackageInfo().apply { packageName = SHARE_MEDIA.WEIXIN.packageName })
        var info: MutableMap<String, String>? = null
        // onComplete stores the login data. info is read with !! in the coroutine below, so the
        // test fails there if onComplete has not been called by then.
        UmengManager.authorize(main, SHARE_MEDIA.WEIXIN, object : UmengManager.ShareCallback {
            override fun onComplete(data: MutableMap<String, String>) { info = data }
            override fun onError(errorCode: Int, failedReason: String) = Unit
            override fun onCancel() = Unit
        })
        var ok: Boolean? = null
        // Runs in the activity's lifecycleScope; ok stays null until thirdPartyLogin returns,
        // which is what waitUntil polls for.
        main.lifecycleScope.launch { ok = ViewModelProvider(main)[UserViewModel::class.java].thirdPartyLogin(SHARE_MEDIA.WEIXIN, info!!) }
        waitUntil { ok != null }
        assertEquals(true, ok)
    }

    private fun show(): VipUnlimitedActivityDialog {
        VipUnlimitedActivityDialog.showDialog(main.supportFragmentManager, nav)
        ShadowLooper.idleMainLooper()
        // single() fails if no offer sheet, or more than one, is attached to the fragment manager.
        return main.supportFragmentManager.fragments.filterIsInstance<VipUnlimitedActivityDialog>().single()
    }

    @Test
    fun buyingFromTheOfferNeedsTheAgreementAndEndsUnpaid() {
        signInWithWeChat()
        val dialog = show()
        val view = dialog.requireView()
        // The activity price table: lifetime, monthly, yearly subscriptions and the plain year.
        assertEquals(4, view.findViewById<LinearLayout>(R.id.vip_price)!!.childCount)

        // The agreement tick is kept across the offer's showings; untick it if an earlier showing left it on.
        view.findViewById<View>(R.id.agree_sel)!!.let { if (it.isSelected) it.performClick() }
        // A tap on buy with the agreement unticked only shows a toast.
        view.findViewById<View>(R.id.activity_buy)!!.performClick()
        assertEquals("需要同意协议", ShadowToast.getTextOfLatestToast())

        // The order count is read under the monitor of server.state, the same one the later read
        // uses, so the two can be compared.
        val ordersBefore = synchronized(server.state) { server.state.orders.size() }
        view.findViewById<View>(R.id.agree_sel)!!.performClick()
        view.findViewById<View>(R.id.activity_buy)!!.performClick()
        // The loading indicator is shown straight after the tap, before any answer arrives; its
        // return to GONE marks the end of the purchase.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.buy_loading)!!.visibility)
        waitUntil { view.findViewById<View>(R.id.buy_loading)!!.visibility == View.GONE }
        val orders = synchronized(server.state) { server.state.orders.map { it.asJsonObject } }
        assertEquals(ordersBefore + 1, orders.size)
        // The newest order is the lifetime product, and it stays UNPAID because nothing was paid.
        assertEquals("permanentVIP98", orders.last()["productName"].asString)
        assertEquals("UNPAID", orders.last()["state"].asString)
        assertFalse(NoteHelper.isVip())
        // The offer stays up for another try.
        assertTrue(dialog.isAdded)
    }

    @Test
    fun notSignedInBuyingGoesToLoginAndTheRenewalLinkOpensRenewalManagement() {
        // No sign-in has happened in this test; dialog is a var because the sheet is shown again
        // later.
        var dialog = show()
        // Makes sure the agreement is ticked whatever an earlier showing left, so the tap below
        // gets past the agreement check.
        dialog.requireView().findViewById<View>(R.id.agree_sel)!!.let { if (!it.isSelected) it.performClick() }
        dialog.requireView().findViewById<View>(R.id.activity_buy)!!.performClick()
        ShadowLooper.idleMainLooper()
        // Without a signed-in user, buying navigates to loginFragment and removes the sheet.
        assertEquals(R.id.loginFragment, nav.currentDestination?.id)
        assertFalse(dialog.isAdded)

        // Returns from the login screen before the sheet is shown again.
        nav.popBackStack()
        dialog = show()
        val agreement = dialog.requireView().findViewById<TextView>(R.id.agree_policy)!!
        val text = agreement.text as Spanned
        // Picks the one ClickableSpan whose covered text is exactly 《续费管理》; single throws if none
        // or several match.
        val renewal = text.getSpans(0, text.length, ClickableSpan::class.java).single { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() == "《续费管理》" }
        // The span's onClick is called directly with the agreement TextView, so no touch on the
        // text is needed.
        renewal.onClick(agreement)
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.vipSubscriptFragment, nav.currentDestination?.id)
        assertFalse(dialog.isAdded)
        // The subscription screen fills in its state later; "未开通" is what it shows for this user,
        // who is not a member.
        waitUntil { main.findViewById<TextView>(R.id.user_vip_subscript_state)?.text?.toString() == "未开通" }
    }
}
