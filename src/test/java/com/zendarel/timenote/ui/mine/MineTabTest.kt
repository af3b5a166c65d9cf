/*
 * Drives MainActivity under Robolectric through the mine tab and the pages it opens (profile,
 * purchase pages, menu entries, sale card, app-icon dialog), checking both the views and what
 * `server` recorded. JUnit makes a new instance per test, so each test gets its own set-up
 * activity, and `@Before` points the process-wide `AdSparkUtil` worker's api at that activity's
 * application. Sign-in goes through `signInWithWeChat`, which feeds the map from
 * `UmengManager.authorize` into `UserViewModel.thirdPartyLogin`. Asynchronous results are awaited
 * with `waitUntil`, which pumps the main looper. `@After` clears MMMKV and the current user so
 * signed-in state does not carry into the next test.
 */
package com.zendarel.timenote.ui.mine

import android.content.pm.PackageInfo
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.manager.AdSparkUtil
import com.zendarel.timenote.testing.ApiStandInTest
import com.zendarel.timenote.worker.NoteWork
import dagger.hilt.android.EntryPointAccessors
import com.zendarel.timenote.manager.UmengManager
import com.zendarel.timenote.ui.dialog.LogOutDialog
import com.zendarel.timenote.ui.note.NoteHelper
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.api.StandInState

/**
 * From MainActivity (the drawer's profile opens the mine tab): after a WeChat sign-in the mine tab shows
 * the nickname and its storage/AI cards open their purchase pages; the profile page renames against the server and
 * logs out, and the mine tab follows.
 */
@RunWith(RobolectricTestRunner::class)
class MineTabTest : ApiStandInTest() {

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * A getter rather than a stored value, so each use reads the activity's navigation controller
     * as it is at that moment.
     */
    private val nav get() = activity.mNavigationController

    @Before
    fun pointAttributionAtThisApp() {
        // AdSparkUtil's worker lives as long as the process: point it at this test's app (and server).
        AdSparkUtil.mNoteWork.api = EntryPointAccessors.fromApplication(activity.application, NoteWork.NoteWorkEntryPoint::class.java).provideApi()
    }

    /**
     * Both MMMKV storage and `NoteHelper`'s current user outlive a single activity, so both are
     * reset here.
     */
    @After
    fun tearDown() {
        MMMKV.clear()
        NoteHelper.setCurrentUser(null)
    }

    /**
     * Polls every 5 ms for up to 10 seconds, idling the main looper each round so posted callbacks
     * and LiveData updates run between checks; a condition that turns true after about 300 ms is
     * met after roughly 60 rounds.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        // The condition is checked once more after the loop, so a success that arrives just at the
        // deadline still passes; otherwise the failure carries this message.
        assertTrue("condition not met in time", condition())
    }

    private fun view(id: Int): View = activity.findViewById<View>(id)!!
    /**
     * Returns an empty string when the view is absent or has no text, so `waitUntil` keeps polling
     * instead of throwing while a page is still being shown.
     */
    private fun text(id: Int) = activity.findViewById<TextView>(id)?.text?.toString() ?: ""

    private fun openMineTab() {
        openMineTab(activity)
        assertEquals(R.id.homeMineFragment, nav.currentDestination?.id)
    }

    /**
     * Returns the nickname from the authorization map, which the tests then expect to see on
     * screen.
     */
    private fun signInWithWeChat(): String {
        // Registers a package under WeChat's package name with the shadow package manager, so the
        // app treats the WeChat client as installed.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = SHARE_MEDIA.WEIXIN.packageName })
        var info: MutableMap<String, String>? = null
        UmengManager.authorize(activity, SHARE_MEDIA.WEIXIN, object : UmengManager.ShareCallback {
            override fun onComplete(data: MutableMap<String, String>) { info = data }
            // Errors and cancels are ignored, which leaves `info` null; the `info!!` below then
            // throws if `onComplete` has not run by that point.
            override fun onError(errorCode: Int, failedReason: String) = Unit
            override fun onCancel() = Unit
        })
        val viewModel = ViewModelProvider(activity)[UserViewModel::class.java]
        // Stays null until the login coroutine returns, which is what `waitUntil` watches; the
        // assertion then requires the login to have returned true.
        var ok: Boolean? = null
        activity.lifecycleScope.launch { ok = viewModel.thirdPartyLogin(SHARE_MEDIA.WEIXIN, info!!) }
        waitUntil { ok != null }
        assertEquals(true, ok)
        return info!!["name"]!!
    }

    private fun serverUsers(): String {
        val conn = URL(server.baseUrl.trimEnd('/') + "/admin/users").openConnection() as HttpURLConnection
        return conn.inputStream.bufferedReader().readText()
    }

    @Test
    fun mineTabShowsTheSignedInNicknameAndTheProfileRenamesAndLogsOut() {
        openMineTab()
        // Before sign-in the name slot holds the signed-out label, the same text the test waits
        // for again after logging out.
        assertEquals("点击登录", text(R.id.profile_name))

        // Registered before sign-in so the sync that sign-in starts cannot finish before a
        // callback exists; the AtomicBoolean makes a set on another thread visible to the polling
        // loop.
        val synced = java.util.concurrent.atomic.AtomicBoolean()
        synchronizer().addCallback(object : com.zendarel.timenote.remote.NoteSynchronizer.SynchronousCallback {
            override fun onSynchronousFinish(success: Boolean) = synced.set(true)
        })
        val name = signInWithWeChat()
        waitUntil { text(R.id.profile_name) == name }
        // The sign-in's sync reads the user back; let it finish so its copy cannot land after the rename.
        waitUntil { synced.get() }
        // Each new account (made by whichever test signed in first) is reported to the attribution endpoint
        // as a registration.
        waitUntil { synchronized(server.state) { server.state.events.count { it.asJsonObject["event_name"]?.asString == "register" } == server.state.users.size } }
        assertEquals("普通用户", text(R.id.profile_user_time))
        // The storage and AI cards show the server's usage for the new account.
        waitUntil { text(R.id.storage_value_text).matches(Regex("0\\.00M/[0-9.]+M")) }
        assertEquals(View.VISIBLE, view(R.id.storage_ai_card).visibility)
        // The storage and AI-energy cards open their purchase pages (Flutter) for this user.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        for ((card, route) in listOf(R.id.storage_space_item to "buy_storage_package", R.id.ai_energy_item to "buy_ai_energy")) {
            view(card).performClick()
            val page = shadowOf(activity).nextStartedActivity
            assertEquals(com.zendarel.timenote.base.CustomBoostActivity::class.java.name, page.component?.className)
            assertEquals(route, page.getStringExtra(com.idlefish.flutterboost.containers.FlutterBoostActivity.EXTRA_URL))
            // The purchase page's parameter map must carry the signed-in user's id under "userId".
            assertEquals(NoteHelper.getCurrentUser()!!.id,
                (page.getSerializableExtra(com.idlefish.flutterboost.containers.FlutterBoostActivity.EXTRA_URL_PARAM) as Map<*, *>)["userId"])
        }

        view(R.id.user_profile).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.userInformationFragment, nav.currentDestination?.id)
        // The profile page shows the same nickname that sign-in returned.
        assertEquals(name, text(R.id.user_name))

        view(R.id.user_name).performClick()
        val editor = ShadowDialog.getLatestDialog() as AlertDialog
        // The rename dialog's input field is found by searching its decor view, then the new name
        // is typed in and confirmed.
        findEditText(editor.window!!.decorView)!!.setText("小红")
        editor.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { text(R.id.user_name) == "小红" }
        // The server's user listing must now contain the new name, proving the rename reached the
        // server and was not only applied locally.
        assertTrue(serverUsers().contains("小红"))
        // One holder of the current user: the home and VIP pages read the same new name.
        assertEquals("小红", synchronizer().userInfoState().value?.nickName)

        view(R.id.log_out).performClick()
        val confirm = ShadowDialog.getLatestDialog() as LogOutDialog
        // Logging out takes two taps, one on the profile's log-out row and one on the confirm
        // button of the dialog it shows.
        confirm.findViewById<View>(R.id.logout_confirm)!!.performClick()
        waitUntil { nav.currentDestination?.id == R.id.homeMineFragment }
        assertFalse(NoteHelper.isLoggedIn())
        // Logging out empties the stored token under "key_user_token", besides clearing the
        // logged-in flag.
        assertTrue(MMMKV.getString("key_user_token").isEmpty())
        waitUntil { text(R.id.profile_name) == "点击登录" }
    }

    @Test
    fun theAiEnergyCardShowsANewAccountsFreeTokensAsAPlainNumber() {
        openMineTab()
        signInWithWeChat()
        // Storage and AI energy are shown together once the server's usage has come.
        waitUntil { text(R.id.storage_value_text).matches(Regex("0\\.00M/[0-9.]+M")) }
        // The card must show exactly `FREE_TOKENS` as digits, so any unit, separator or formatting
        // added to the card fails this check.
        assertEquals(StandInState.FREE_TOKENS.toString(), text(R.id.ai_energy_value_text))
    }

    /**
     * Takes the `NoteSynchronizer` from Hilt's generated singleton component, so the test sees the
     * same instance the app uses.
     */
    private fun synchronizer() = (activity.application as com.zendarel.timenote.TimeNoteApp).let {
        (it.generatedComponent() as com.zendarel.timenote.TimeNoteComponent.SingletonCImpl).getNoteSynchronizer()
    }

    /**
     * Depth-first search in child order that returns the first EditText found, or null when the
     * tree has none.
     */
    private fun findEditText(v: View): EditText? = when (v) {
        is EditText -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findEditText(v.getChildAt(it)) }
        else -> null
    }

    @Test
    fun menuEntriesOpenTheirPagesAndTheDeveloperPageStaysHiddenInRelease() {
        // The drawer's widget row opens the widget page.
        tapInDrawer(activity, R.id.menu_widget)
        assertEquals(R.id.widgetFragment, nav.currentDestination?.id)
        openMineTab()
        // The developer entry stays GONE in the build under test.
        assertEquals(View.GONE, view(R.id.test_debugging).visibility)
        for ((entry, page) in listOf(
            R.id.note_setting to R.id.settingFragment,
            R.id.more_help to R.id.moreHelpFragment,
            R.id.contact_pm to R.id.contactCustomerServiceFragment,
            R.id.ai_shorthand_entry to R.id.voiceShorthandFragment,
        )) {
            view(entry).performClick()
            ShadowLooper.idleMainLooper()
            assertEquals(page, nav.currentDestination?.id)
            // Pops back after each check, so the next entry is tapped from the mine tab again.
            nav.popBackStack()
            ShadowLooper.idleMainLooper()
        }
        // Not signed in, the profile card opens the login page.
        view(R.id.user_profile).performClick()
        ShadowLooper.idleMainLooper()
        // With no user signed in, the profile card leads to the login page rather than the profile
        // page.
        assertEquals(R.id.loginFragment, nav.currentDestination?.id)
    }

    @Test
    fun whileASaleRunsTheMineTabShowsItsCardWithTheFetchedImage() {
        // No sale: no card.
        openMineTab()
        // Before any sale is stored, the sale card is not on screen.
        assertFalse(view(R.id.vip_term_begin_activity).isShown)
        // The sale runs until tomorrow, and the server's ad list names the mine page's image (the stand-in has no
        // such file, so the card's placeholder art is what loads).
        val end = System.currentTimeMillis() + 86_400_000L
        // Saved as minutes-precision "yyyyMMddHHmm", the same instant later shown as "MM-dd HH:mm"
        // in the card's label.
        MMMKV.setValue("KEY_TERM_BEGINS_ACTIVITY", java.text.SimpleDateFormat("yyyyMMddHHmm").format(end))
        val image = server.baseUrl.trimEnd('/') + "/ad/mine.png"
        // Locks `server.state`, as every other access to it in these tests does, while adding the
        // mine page's image under the fragment's key.
        synchronized(server.state) { server.state.adImages[HomeMineFragment.KEY_ACTIVITY_IMAGE] = image }
        // A second activity is started so that its startup fetches the ad list; the wait below
        // ends once the image address has been saved to MMMKV.
        val started = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { MMMKV.getString(HomeMineFragment.KEY_ACTIVITY_IMAGE) == image }

        openMineTab(started)
        val card = started.findViewById<View>(R.id.vip_term_begin_activity)!!
        assertTrue(card.isShown)
        assertEquals("限时活动 ${java.text.SimpleDateFormat("MM-dd HH:mm").format(end)} 截止", started.findViewById<TextView>(R.id.vip_activity_time)!!.text.toString())
        // The card's background is set only when its art loads, so a non-null background marks the
        // end of loading.
        waitUntil { started.findViewById<View>(R.id.vip_term_begin_activity_bg)!!.background != null }
        // Its tap opens the sale's paywall.
        card.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.vipWindowFragment, started.mNavigationController.currentDestination?.id)
        // Removes the image entry this test added to the server's state.
        synchronized(server.state) { server.state.adImages.remove(HomeMineFragment.KEY_ACTIVITY_IMAGE) }
    }

    @Test
    fun appIconIsForMembersAndSwitchesTheLauncherAlias() {
        openMineTab()
        view(R.id.home_mine_logo).performClick()
        ShadowLooper.idleMainLooper()
        // A non-member is sent to the VIP page instead.
        assertEquals(null, ShadowDialog.getLatestDialog())
        assertEquals(R.id.vipFragment, nav.currentDestination?.id)
        nav.popBackStack()
        ShadowLooper.idleMainLooper()

        // A local user with `vip = 1` makes the same tap open the icon dialog instead of the VIP
        // page.
        NoteHelper.setCurrentUser(com.zendarel.timenote.data.UserEntity(id = "1", vip = 1))
        view(R.id.home_mine_logo).performClick()
        val dialog = ShadowDialog.getLatestDialog() as HomeMineFragment.SetVipLogDialog
        dialog.findViewById<View>(R.id.use_vip_logo)!!.performClick()
        assertEquals("${activity.packageName}.MainActivityVip", NoteHelper.getCurrentAppIconComponent())
        // Switching to the VIP icon disables the default launcher alias, so only one of the two
        // aliases stays enabled.
        assertEquals(android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            activity.packageManager.getComponentEnabledSetting(android.content.ComponentName(activity, "${activity.packageName}.DefaultActivity")))

        view(R.id.home_mine_logo).performClick()
        // The reset button is taken from the dialog object found after the first member tap.
        dialog.findViewById<View>(R.id.reset_default)!!.performClick()
        assertEquals("${activity.packageName}.DefaultActivity", NoteHelper.getCurrentAppIconComponent())
        assertEquals("已为您恢复默认图标", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPickedAvatarIsUploadedAndTheServerKeepsItsAddress() {
        openMineTab()
        signInWithWeChat()
        view(R.id.user_profile).performClick()
        ShadowLooper.idleMainLooper()
        // Media-read permissions are granted up front, so tapping the photo goes straight to the
        // picker with no permission request.
        shadowOf(activity.application).grantPermissions(
            android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)

        view(R.id.user_photo).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, pick.intent.action)
        // A four-byte file in the cache directory serves as the picked image, and its file Uri is
        // returned as the picker's result.
        val image = java.io.File(activity.cacheDir, "picked.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK,
            android.content.Intent().setData(android.net.Uri.fromFile(image)))

        val users = ViewModelProvider(activity)[UserViewModel::class.java].getUserLiveData()
        // The upload has finished once the user's photo address contains "/avatar/".
        waitUntil { users.value?.photo?.contains("/avatar/") == true }
        // The server keeps the uploaded picture's address (the JSON may escape some of its characters).
        assertTrue(serverUsers().contains(users.value!!.photo!!.substringAfterLast('/')))
    }
}
