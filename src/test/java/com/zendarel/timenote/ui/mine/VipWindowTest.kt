/*
 * Drives VipWindowFragment from four entry points: a too-large attachment in NoteEditFragment,
 * VipWindowFragment.navigateTo from MainActivity, the buy button of the
 * VipTermBeginsActivityDialog shown at start, and VipWindowHostActivity. Each test builds its own
 * activities, and the window's mBuyTrigger records which VipEquity opened it. Purchases go to the
 * server from ApiStandInTest, whose orders are read under its lock. tearDown wipes MMMKV and the
 * current user, which hold the offer end, its seen flags and the sign-in across starts.
 */
package com.zendarel.timenote.ui.mine

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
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
import com.zendarel.timenote.ui.dialog.VipEquity
import com.zendarel.timenote.ui.dialog.VipTermBeginsActivityDialog
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditHostActivity
import com.zendarel.timenote.ui.note.NoteHelper
import java.io.File
import java.io.RandomAccessFile
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * Paywall: a member-only action opens the VIP window (VipWindowFragment) on the page it came from; buying in
 * it needs the agreement, and the server stand-in takes no money, so the purchase ends unpaid and VIP stays off.
 */
@RunWith(RobolectricTestRunner::class)
class VipWindowTest : ApiStandInTest() {

    @After
    fun tearDown() {
        MMMKV.clear()
        NoteHelper.setCurrentUser(null)
    }

    /**
     * Polls up to 10 s of wall time, idling the main looper and sleeping 5 ms per round. A timeout
     * fails with a message.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        assertTrue("condition not met in time", condition())
    }

    /**
     * Reads a text view's current text by id.
     */
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun aFileOverTheNonVipSizeLimitOpensTheVipWindowInsteadOfBeingAttached() {
        val controller = Robolectric.buildActivity(NoteEditHostActivity::class.java).setup()
        val activity = controller.get()
        ShadowLooper.idleMainLooper()
        // The editor is the primary navigation fragment of the note editor's nav host.
        val host = activity.supportFragmentManager.findFragmentById(R.id.note_edit_nav_host)!!
        val editor = host.childFragmentManager.primaryNavigationFragment as NoteEditFragment
        // The rich content gets focus before the attachment button is pressed. The idle lets the
        // focus change settle.
        editor.editBinding.richContent.requestFocus()
        ShadowLooper.idleMainLooper()

        editor.binding.bottomAttachment.performClick()
        // The file picker's request, which the shadow activity records instead of starting.
        val request = shadowOf(activity).nextStartedActivityForResult
        // 11 MB: over the 10 MB a non-member may attach.
        val picked = File(activity.cacheDir, "大文件.bin").apply { RandomAccessFile(this, "rw").use { it.setLength(11L * 1024 * 1024) } }
        // The result is sent back with the request's own intent so it matches the request. The
        // file is 11 × 1024 × 1024 = 11,534,336 bytes, sized by setLength without writing data.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // The size check does not finish within the click, so the test polls the editor's
        // navigation until the VIP window is current.
        waitUntil { editor.mNavigation.currentDestination?.id == R.id.vipWindowFragment }
        ShadowLooper.idleMainLooper()

        val window = host.childFragmentManager.primaryNavigationFragment as VipWindowFragment
        // The trigger names the attachment-size equity.
        assertEquals(VipEquity.ATTACH_SIZE, window.mBuyTrigger)
        assertEquals(0, editor.getAttachmentSpanMap().size)
        // Three subscriptions, the yearly one chosen first with its renewal notice on the buy button's page.
        assertEquals(3, activity.findViewById<LinearLayout>(R.id.vip_price)!!.childCount)
        assertTrue(text(activity, R.id.open_vip).contains("¥98"))
        assertEquals("到期后以￥98/年的价格续费，可随时在续费管理中关闭", text(activity, R.id.tv_vip_price_desc))
        // The offer badge of the chosen plan shows above the plan cards, not over the first one.
        val badge = activity.findViewById<View>(R.id.tip_preferential)!!
        assertEquals(View.VISIBLE, badge.visibility)
        // After layout, a badge bottom no lower than the plan list's top places the badge above
        // the plans.
        assertTrue(badge.bottom <= activity.findViewById<View>(R.id.vip_price)!!.top)

        // Without the agreement nothing is bought.
        activity.findViewById<View>(R.id.open_vip)!!.performClick()
        assertEquals("需要同意协议", ShadowToast.getTextOfLatestToast())
        // Loading stays hidden, so no purchase started.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.buy_loading)!!.visibility)
        // The host activity is destroyed at the end of the test.
        controller.destroy()
    }

    @Test
    fun buyingInTheVipWindowEndsUnpaidAndVipStaysOff() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = SHARE_MEDIA.WEIXIN.packageName })
        var info: MutableMap<String, String>? = null
        UmengManager.authorize(activity, SHARE_MEDIA.WEIXIN, object : UmengManager.ShareCallback {
            override fun onComplete(data: MutableMap<String, String>) { info = data }
            override fun onError(errorCode: Int, failedReason: String) = Unit
            override fun onCancel() = Unit
        })
        var ok: Boolean? = null
        activity.lifecycleScope.launch { ok = ViewModelProvider(activity)[UserViewModel::class.java].thirdPartyLogin(SHARE_MEDIA.WEIXIN, info!!) }
        waitUntil { ok != null }

        val nav = activity.mNavigationController
        // Opens the window as a paywall for the OCR equity, directly through the navigation
        // controller.
        VipWindowFragment.navigateTo(nav, VipEquity.OCR)
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.vipWindowFragment, nav.currentDestination?.id)

        activity.findViewById<View>(R.id.agree_sel)!!.performClick()
        activity.findViewById<View>(R.id.open_vip)!!.performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.buy_loading)!!.visibility)
        // The loading view's hiding marks the end of the purchase.
        waitUntil { activity.findViewById<View>(R.id.buy_loading)?.visibility == View.GONE }

        val orders = synchronized(server.state) { server.state.orders.map { it.asJsonObject } }
        // The yearly subscription chosen first in the window is ordered under this name.
        assertEquals("subscribeYear", orders.last()["productName"].asString)
        assertEquals("UNPAID", orders.last()["state"].asString)
        assertEquals(false, NoteHelper.isVip())
        // The window stays open for another try.
        assertEquals(R.id.vipWindowFragment, nav.currentDestination?.id)
    }

    @Test
    fun whileTheTermBeginsOfferRunsTheStartShowsItOnceADayAndItsBuyOpensTheOfferWindow() {
        // The offer ends in two hours.
        MMMKV.setValue("KEY_TERM_BEGINS_ACTIVITY", java.text.SimpleDateFormat("yyyyMMddHHmm").format(System.currentTimeMillis() + 2 * 3600_000L))
        // A new install's first start only marks the offer as seen-able; it shows from the next start.
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(first.supportFragmentManager.fragments.none { it is VipTermBeginsActivityDialog })
        // The first start stores this flag in MMMKV instead of showing the dialog.
        assertTrue(MMMKV.getValue("key_school_activity_show", false))

        // The second start finds the flag set and the offer running, so it shows the dialog.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<VipTermBeginsActivityDialog>().single()
        val view = dialog.requireView()
        // The end is written to the minute, so it can fall up to a minute short of two hours. Both
        // 01 and 02 are accepted for the hour.
        assertTrue(view.findViewById<TextView>(R.id.time_countdown_hour)!!.text.toString() in listOf("01", "02"))

        // Its buy button opens the VIP window in MainActivity's navigation, marked with the
        // ACTIVITY equity.
        view.findViewById<View>(R.id.activity_buy)!!.performClick()
        ShadowLooper.idleMainLooper()
        val nav = activity.mNavigationController
        assertEquals(R.id.vipWindowFragment, nav.currentDestination?.id)
        val host = activity.supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment)!!
        assertEquals(VipEquity.ACTIVITY, (host.childFragmentManager.primaryNavigationFragment as VipWindowFragment).mBuyTrigger)

        // Shown once a day: a second start the same day shows nothing.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // The third start on the same day shows no dialog.
        assertTrue(again.supportFragmentManager.fragments.none { it is VipTermBeginsActivityDialog })
    }

    @Test
    fun theHostActivityOpensTheWindowForItsEquityAndClosingTheWindowEndsIt() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // start records an intent carrying SKIN, and the host is built from that intent.
        VipWindowHostActivity.start(main, VipEquity.SKIN)
        val host = Robolectric.buildActivity(VipWindowHostActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        // The window is the primary navigation fragment of the host's nav host.
        val window = host.supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as VipWindowFragment
        assertEquals(VipEquity.SKIN, window.mBuyTrigger)

        host.findViewById<View>(R.id.close_page)!!.performClick()
        // The sheet slides away first, then the page ends.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(host.isFinishing)
    }
}
