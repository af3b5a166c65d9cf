package com.zendarel.timenote.ui.mine

import android.content.pm.PackageInfo
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.manager.UmengManager
import com.zendarel.timenote.testing.ApiStandInTest
import com.zendarel.timenote.ui.dialog.VipUnlimitedStorageDialog
import com.zendarel.timenote.ui.note.NoteHelper
import java.text.SimpleDateFormat
import java.util.Date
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

/**
 * The storage offer sheet (VipUnlimitedStorageDialog, shown by its `show2`): its countdown runs to the deadline fixed
 * at its first showing, a second at a time, and stops at zero; closing keeps that deadline for the next showing; a
 * purchase from it goes to the server stand-in, which takes no money, so it ends unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class VipUnlimitedStorageDialogTest : ApiStandInTest() {

    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @After
    fun tearDown() {
        // Let a sign-in's delayed user refresh and sync finish here, not in the next test.
        repeat(20) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        MMMKV.clear()
        NoteHelper.setCurrentUser(null)
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        assertTrue("condition not met in time", condition())
    }

    private fun show(): VipUnlimitedStorageDialog {
        VipUnlimitedStorageDialog.show2(main.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        return main.supportFragmentManager.fragments.filterIsInstance<VipUnlimitedStorageDialog>().single()
    }

    private fun VipUnlimitedStorageDialog.countdown(): String {
        val view = requireView()
        return view.findViewById<TextView>(R.id.countdown_minute)!!.text.toString() + ":" +
            view.findViewById<TextView>(R.id.countdown_mill)!!.text.toString()
    }

    private fun VipUnlimitedStorageDialog.secondsLeft(): Int =
        countdown().split(":").let { (minute, second) -> minute.toInt() * 60 + second.toInt() }

    /** The next second of the countdown: real time passes (the sheet reads the clock), then the looper's second. */
    private fun nextSecond() {
        Thread.sleep(1000)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    @Test
    fun theCountdownTicksEachSecondToTheKeptDeadlineAndStopsAtZero() {
        MMMKV.setValue(VipUnlimitedStorageDialog.countDownTimeStartKey, System.currentTimeMillis() + 630_900)
        var dialog = show()
        assertEquals(1, NoteHelper.getDialogShowCount())
        // 10:30 left when it shows (a little less on a slow machine).
        val first = dialog.secondsLeft()
        assertTrue("$first", first in 625..630)
        // The term-begins activity is over (its default end lies in the past): no activity picture.
        assertEquals(null, dialog.requireView().findViewById<ImageView>(R.id.limit_activity_bg)!!.drawable)
        nextSecond()
        val next = dialog.secondsLeft()
        assertTrue("$first then $next", next in first - 3 until first)

        // Closing keeps the deadline: a later showing goes on from it.
        val kept = MMMKV.getValue(VipUnlimitedStorageDialog.countDownTimeStartKey, 0L)
        dialog.requireView().findViewById<View>(R.id.activity_close)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isAdded)
        assertEquals(kept, MMMKV.getValue(VipUnlimitedStorageDialog.countDownTimeStartKey, 0L))
        assertTrue(VipUnlimitedStorageDialog.isCountDownActive())

        // A deadline a second and a half away: the count reaches 00:00 and stays there.
        MMMKV.setValue(VipUnlimitedStorageDialog.countDownTimeStartKey, System.currentTimeMillis() + 1_600)
        dialog = show()
        assertEquals(2, NoteHelper.getDialogShowCount())
        assertTrue(dialog.secondsLeft() <= 1)
        nextSecond()
        nextSecond()
        assertEquals("00:00", dialog.countdown())
        nextSecond()
        assertEquals("00:00", dialog.countdown())
        assertFalse(VipUnlimitedStorageDialog.isCountDownActive())
    }

    @Test
    fun buyingFromTheSheetDuringTheActivityEndsUnpaid() {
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
        // The term-begins activity runs until tomorrow.
        MMMKV.setValue("KEY_TERM_BEGINS_ACTIVITY", SimpleDateFormat("yyyyMMddHHmm").format(Date(System.currentTimeMillis() + 86_400_000)))

        val dialog = show()
        // The activity's picture heads the sheet while the activity runs.
        assertTrue(dialog.requireView().findViewById<ImageView>(R.id.limit_activity_bg)!!.drawable != null)
        val ordersBefore = synchronized(server.state) { server.state.orders.size() }
        dialog.requireView().findViewById<View>(R.id.activity_buy)!!.performClick()
        waitUntil { synchronized(server.state) { server.state.orders.size() } == ordersBefore + 1 }
        val order = synchronized(server.state) { server.state.orders.last().asJsonObject }
        assertTrue(order["productName"].asString.startsWith("permanent"))
        assertEquals("alipay", order["source"].asString)
        assertEquals("UNPAID", order["state"].asString)
        repeat(10) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertFalse(NoteHelper.isVip())
        // The sheet stays up for another try.
        assertTrue(dialog.isAdded)
    }
}
