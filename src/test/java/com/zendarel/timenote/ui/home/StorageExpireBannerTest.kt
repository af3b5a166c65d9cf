package com.zendarel.timenote.ui.home

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import app.common.LiveDataStore
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.base.CustomBoostActivity
import com.zendarel.timenote.bridge.NativeLoginEvents
import com.zendarel.timenote.bridge.PhoneAuthNativeApi
import com.zendarel.timenote.ui.mine.tapInDrawer
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MessageCodec
import java.util.concurrent.TimeUnit
import com.zendarel.timenote.testing.ApiStandInTest
import com.zendarel.timenote.ui.dialog.CloudStorageExtraBuy
import com.zendarel.timenote.ui.dialog.StorageExpireCleanupDialog
import com.zendarel.timenote.ui.note.NoteHelper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * A signed-in user whose cloud data is over the limit sees the storage-expiry banner on the home; "去处理" shows
 * the cleanup countdown, whose "立即续费" opens the storage top-up sheet; buying there goes to the server, which
 * takes no money, so the purchase is refused.
 */
@RunWith(RobolectricTestRunner::class)
class StorageExpireBannerTest : ApiStandInTest() {

    @After
    fun forget() {
        NoteHelper.setCurrentUser(null)
        MMMKV.clear()
        // A phone login's events are sticky in the process-wide bus: drop them so later screens don't see it.
        val store = LiveDataStore::class.java.getDeclaredField("store").apply { isAccessible = true }
        (store.get(LiveDataStore.getInstance()) as MutableMap<*, *>).keys
            .removeAll(listOf("create_new_note", NativeLoginEvents.PHONE_LOGIN_SUCCESS_EVENT))
    }

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    @Test
    fun overTheLimitTheBannerLeadsToTheCountdownAndTheTopUpSheet() {
        val app = RuntimeEnvironment.getApplication() as TimeNoteApp
        val api = (app.generatedComponent() as TimeNoteComponent.SingletonCImpl).provideApi()
        val token = synchronized(server.state) {
            val (token, _) = server.state.login("phone:13700000000", "小林", "", 0, null, System.currentTimeMillis())
            val user = server.state.userOf(token)!!
            // 51 MB in the cloud against the 50 MB a non-member has; changed just now.
            server.state.objects[user.ossPath() + "/big.bin"] = ByteArray(51 * 1024 * 1024)
            user.ossUpTs = System.currentTimeMillis()
            token
        }
        MMMKV.setValue("key_user_token", token)
        NoteHelper.setCurrentUser(runBlocking { api.getUserInfo(token) })

        // The purchase result bus keeps an earlier test's result for the process: start this sheet on a fresh one.
        val store = LiveDataStore::class.java.getDeclaredField("store").apply { isAccessible = true }
        (store.get(LiveDataStore.getInstance()) as MutableMap<*, *>).keys.remove("key_vip_buy")

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeNoteFragment>().single()
        waitUntil("the banner") { home.binding.storageExpireBanner.visibility == View.VISIBLE }
        assertTrue(home.binding.storageExpireSubtitle.text.toString(), home.binding.storageExpireSubtitle.text.startsWith("超出 1 MB"))

        home.binding.storageExpireAction.performClick()
        ShadowLooper.idleMainLooper()
        val countdown = ShadowDialog.getLatestDialog() as StorageExpireCleanupDialog
        // 30 days from the last change: 29 days and some hours are left.
        assertEquals("29", countdown.findViewById<TextView>(R.id.storage_expire_day_value)!!.text.toString())
        // The countdown row and 立即续费 don't touch.
        fun bottomOf(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1] + v.height
        fun topOf(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
        assertTrue(bottomOf(countdown.findViewById(R.id.storage_expire_day_value)!!) < topOf(countdown.findViewById(R.id.storage_expire_dialog_primary)!!))
        countdown.findViewById<View>(R.id.storage_expire_dialog_primary)!!.performClick()
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.findFragmentByTag("CloudStorageExtraBuy") as CloudStorageExtraBuy
        val root = sheet.requireView()
        val packs = root.findViewById<LinearLayout>(R.id.price_container)!!
        assertEquals(3, packs.childCount)
        // The 30G pack comes first and is chosen.
        assertTrue(packs.getChildAt(0).isSelected)
        assertEquals("30G空间加油包", packs.getChildAt(0).findViewById<TextView>(R.id.cloud_storage_text)!!.text.toString())

        root.findViewById<View>(R.id.buy_immediately)!!.performClick()
        waitUntil("the refusal") { ShadowToast.showedToast("购买加油包失败") }
        assertTrue(root.findViewById<View>(R.id.buy_immediately)!!.isEnabled)
        val orders = synchronized(server.state) { server.state.orders.map { it.asJsonObject } }
        assertEquals("extra3", orders.last()["productName"].asString)
        assertEquals("UNPAID", orders.last()["state"].asString)
        assertEquals(false, NoteHelper.isVip())
    }

    @Test
    fun theBannerShowsOnTheHomeOnceTheUserSignsIn() {
        // The phone page verified a number whose account is 51 MB over a non-member's 50 MB, changed just now.
        val token = synchronized(server.state) {
            val (token, _) = server.state.login("phone:13600000000", "小周", "", 0, null, System.currentTimeMillis())
            val user = server.state.userOf(token)!!
            server.state.objects[user.ossPath() + "/big.bin"] = ByteArray(51 * 1024 * 1024)
            user.ossUpTs = System.currentTimeMillis()
            token
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.mNavigationController
        ShadowLooper.idleMainLooper()
        while (shadowOf(activity).nextStartedActivity != null) Unit
        fun banner() = activity.findViewById<View>(R.id.storage_expire_banner)!!
        assertFalse(banner().isShown)

        // Signed out, the drawer's "点击登录" opens the login page; the phone login hands the page's token to the app.
        tapInDrawer(activity, R.id.click_login)
        activity.findViewById<CheckBox>(R.id.privacy_policy_check)!!.isChecked = true
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        activity.findViewById<View>(R.id.login_phone)!!.performClick()
        val page = Robolectric.buildActivity(CustomBoostActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        @Suppress("UNCHECKED_CAST")
        BasicMessageChannel(page.flutterEngine!!.dartExecutor.dartSide, "dev.flutter.pigeon.note_module.PhoneAuthNativeApi.completePhoneLogin",
            PhoneAuthNativeApi.codec as MessageCodec<Any?>).send(listOf(token, 0L, "android_native_login")) { }

        // Back on the home, signed in: the banner tells of the cleanup.
        waitUntil("the home") { nav.currentDestination?.id == R.id.mainFragment }
        waitUntil("the banner") { banner().isShown }
        assertTrue(activity.findViewById<TextView>(R.id.storage_expire_subtitle)!!.text.startsWith("超出 1 MB"))
    }
}
