package com.zendarel.timenote.ui.mine

import android.content.pm.PackageInfo
import app.common.LiveDataStore
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zendarel.base.data.MMMKV
import android.view.View
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.manager.UmengManager
import com.zendarel.timenote.testing.ApiStandInTest
import com.zendarel.timenote.ui.home.MainFragment
import com.zendarel.timenote.ui.note.NoteHelper
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Sign-in through the Umeng stand-in, then the app's UserViewModel (from MainActivity's Hilt
 * factory) logs in against the server stand-in; the nickname and guide updates reach the server.
 */
@RunWith(RobolectricTestRunner::class)
class MineAccountTest : ApiStandInTest() {

    init {
        // Home pages of earlier tests still watch the process-wide lock event: this start gets a fresh entry.
        val store = LiveDataStore::class.java.getDeclaredField("store").apply { isAccessible = true }
        (store.get(LiveDataStore.getInstance()) as MutableMap<*, *>).keys.remove(MainFragment.KEY_SECURITY_VERIFICATION)
    }

    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()
    private val viewModel = ViewModelProvider(activity)[UserViewModel::class.java]

    @After
    fun tearDown() {
        // The sign-in stand-in answers the same account in every test of this class: a member again ends as none.
        NoteHelper.getCurrentUser()?.let { setVip(it.id, 0) }
        MMMKV.clear()
        NoteHelper.setCurrentUser(null)
    }

    private fun <T> awaitMain(block: suspend (done: (T) -> Unit) -> Unit): T {
        var result: Any? = Unset
        activity.lifecycleScope.launch { block { result = it } }
        val end = System.currentTimeMillis() + 10_000
        while (result === Unset && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        assertTrue("no answer in time", result !== Unset)
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    private object Unset

    private fun installApp(media: SHARE_MEDIA) {
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = media.packageName })
    }

    /** The platform's sign-in answer, from the Umeng stand-in as LoginFragment asks for it. */
    private fun signIn(media: SHARE_MEDIA): MutableMap<String, String> {
        var info: MutableMap<String, String>? = null
        UmengManager.authorize(activity, media, object : UmengManager.ShareCallback {
            override fun onComplete(data: MutableMap<String, String>) { info = data }
            override fun onError(errorCode: Int, failedReason: String) = Unit
            override fun onCancel() = Unit
        })
        return info ?: error("sign-in gave no answer")
    }

    private fun serverUsers(): String {
        val conn = URL(server.baseUrl.trimEnd('/') + "/admin/users").openConnection() as HttpURLConnection
        return conn.inputStream.bufferedReader().readText()
    }

    @Test
    fun weChatLoginStoresTheServersUserAndNicknameChangeReachesTheServer() {
        installApp(SHARE_MEDIA.WEIXIN)
        val info = signIn(SHARE_MEDIA.WEIXIN)
        val synced = java.util.concurrent.atomic.AtomicBoolean()
        viewModel.noteSynchronizer.addCallback(object : com.zendarel.timenote.remote.NoteSynchronizer.SynchronousCallback {
            override fun onSynchronousFinish(success: Boolean) = synced.set(true)
        })

        val ok = awaitMain<Boolean> { done -> done(viewModel.thirdPartyLogin(SHARE_MEDIA.WEIXIN, info)) }

        assertTrue(ok)
        assertTrue(MMMKV.getString("key_user_token").isNotEmpty())
        assertTrue(NoteHelper.isLoggedIn())
        assertEquals(info["name"], viewModel.getUserLiveData().value?.nickName)
        assertFalse("billing stand-in: a new user is no VIP", NoteHelper.isVip())

        // The sign-in's sync reads the user back; let it finish so its copy cannot land after the rename.
        waitUntil { synced.get() }
        val renamed = awaitMain<Boolean> { done -> viewModel.updateUserName("新昵称", done) }
        assertTrue(renamed)
        assertEquals("新昵称", viewModel.getUserLiveData().value?.nickName)
        assertEquals("新昵称", NoteHelper.getCurrentUser()?.nickName)
        assertTrue(serverUsers().contains("新昵称"))
    }

    @Test
    fun withoutTheAppSignInFailsAndWithoutTokenUpdatesAreRefused() {
        var cancelled = false
        UmengManager.authorize(activity, SHARE_MEDIA.QQ, object : UmengManager.ShareCallback {
            override fun onComplete(data: MutableMap<String, String>) = Unit
            override fun onError(errorCode: Int, failedReason: String) = Unit
            override fun onCancel() { cancelled = true }
        })
        assertTrue(cancelled)

        assertFalse(awaitMain<Boolean> { done -> viewModel.updateUserName("谁", done) })
        assertFalse(awaitMain<Boolean> { done -> viewModel.updateUserGuide(1, done) })
        assertFalse(NoteHelper.isLoggedIn())
    }

    @Test
    fun emptyNicknameIsRefusedByTheServerAndTheLocalNameStays() {
        installApp(SHARE_MEDIA.QQ)
        val info = signIn(SHARE_MEDIA.QQ)
        assertTrue(awaitMain<Boolean> { done -> done(viewModel.thirdPartyLogin(SHARE_MEDIA.QQ, info)) })

        assertFalse(awaitMain<Boolean> { done -> viewModel.updateUserName(" ", done) })
        assertEquals(info["name"], viewModel.getUserLiveData().value?.nickName)
        assertNotNull(NoteHelper.getCurrentUser())

        assertTrue(awaitMain<Boolean> { done -> viewModel.updateUserGuide(1, done) })
        assertEquals(1, viewModel.getUserLiveData().value?.guideCompleted)
    }

    private fun loginWithWeChat(): MutableMap<String, String> {
        installApp(SHARE_MEDIA.WEIXIN)
        val info = signIn(SHARE_MEDIA.WEIXIN)
        val synced = java.util.concurrent.atomic.AtomicBoolean()
        viewModel.noteSynchronizer.addCallback(object : com.zendarel.timenote.remote.NoteSynchronizer.SynchronousCallback {
            override fun onSynchronousFinish(success: Boolean) = synced.set(true)
        })
        assertTrue(awaitMain<Boolean> { done -> done(viewModel.thirdPartyLogin(SHARE_MEDIA.WEIXIN, info)) })
        // The sign-in's sync reads the user back: it ends first, so its copy cannot land after a logout (two cores).
        waitUntil { synced.get() }
        return info
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        assertTrue("condition not met in time", condition())
    }

    @Test
    fun logoutClearsTheUserAndTheLocalNotes() {
        loginWithWeChat()
        val db = viewModel.db
        db.noteFolderDao().insertOrReplaceFolder(com.zendarel.database.entities.NoteFolder(id = "f1", name = "工作"))

        awaitMain<Unit> { done -> viewModel.logout(); done(Unit) }

        assertFalse(NoteHelper.isLoggedIn())
        assertEquals(null, viewModel.getUserLiveData().value)
        assertTrue(MMMKV.getString("key_user_token").isEmpty())
        assertEquals(null, db.noteFolderDao().getFolderById("f1"))
    }

    @Test
    fun closingTheAccountNeedsTheAgreementThenRemovesItOnTheServer() {
        val info = loginWithWeChat()
        val nav = activity.mNavigationController
        fun view(id: Int) = activity.findViewById<View>(id)!!
        // Mine tab, profile, 注销账号.
        openMineTab(activity)
        view(R.id.user_profile).performClick()
        ShadowLooper.idleMainLooper()
        view(R.id.close_account).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.userCloseAccountReminderFragment, nav.currentDestination?.id)

        view(R.id.next).performClick()
        assertEquals(View.VISIBLE, view(R.id.tip).visibility)
        assertEquals(R.id.userCloseAccountReminderFragment, nav.currentDestination?.id)

        view(R.id.privacy_policy_check).performClick()
        view(R.id.next).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.userCloseAccountFragment, nav.currentDestination?.id)

        assertTrue(serverUsers().contains(info["name"]!!))
        view(R.id.cancel_account).performClick()
        waitUntil { nav.currentDestination?.id != R.id.userCloseAccountFragment }

        assertFalse(NoteHelper.isLoggedIn())
        assertFalse(serverUsers().contains(info["name"]!!))
    }

    @Test
    fun notePasswordIsSetTwiceThenVerifiedAndAWrongOneIsRefused() {
        loginWithWeChat()
        val nav = activity.mNavigationController
        if (runCatching { nav.graph }.isFailure) nav.graph = nav.navInflater.inflate(R.navigation.navigation_main).apply { startDestination = R.id.homeMineFragment }
        fun error() = activity.findViewById<android.widget.TextView>(R.id.input_password_error)!!

        var set = 0
        PasswordSetFragment.navigateWithAction(nav, PasswordSetFragment.ACTION_SET) { set++ }
        ShadowLooper.idleMainLooper()
        assertTrue(PasswordSetFragment.isShowing())
        input("123456")
        input("654321")
        assertEquals("两次输入的密码不一致，请重新设置", error().text.toString())
        input("123456")
        input("123456")
        waitUntil { set == 1 }
        val saved = NoteHelper.getCurrentUser()!!.notePw!!
        assertTrue(serverUsers().contains(saved))
        nav.popBackStack()
        ShadowLooper.idleMainLooper()

        var verified = 0
        PasswordSetFragment.navigateWithAction(nav, PasswordSetFragment.ACTION_VERIFY_READ) { verified++ }
        ShadowLooper.idleMainLooper()
        input("000000")
        assertEquals(View.VISIBLE, error().visibility)
        assertEquals("密码错误，请重新输入", error().text.toString())
        assertEquals(0, verified)
        input("123456")
        assertEquals(1, verified)
    }

    /** The test's own call makes the signed-in user a member on the server; the app reads it back. */
    private fun becomeMember() {
        setVip(NoteHelper.getCurrentUser()!!.id, 1)
        viewModel.refreshUserInfo(0)
        waitUntil { NoteHelper.isVip() }
        // A sync begun at sign-in may still store the user it read before; one more sync after it stores the member.
        kotlinx.coroutines.runBlocking {
            ((activity.application as com.zendarel.timenote.TimeNoteApp).generatedComponent()
                    as com.zendarel.timenote.TimeNoteComponent.SingletonCImpl).getNoteSynchronizer().syncNotes()
        }
    }

    private fun setVip(userId: String, vip: Int) =
        (URL(server.baseUrl.trimEnd('/') + "/admin/setVip?userId=$userId&vip=$vip").openConnection() as HttpURLConnection).inputStream.close()

    private fun openPasswordHelp() {
        openMineTab(activity)
        activity.findViewById<View>(R.id.password_help)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.passwordHelpFragment, activity.mNavigationController.currentDestination?.id)
    }

    /** Six digits typed into the password page that shows. */
    private fun input(password: String) {
        activity.findViewById<android.widget.EditText>(R.id.password_view)!!.setText(password)
        ShadowLooper.idleMainLooper()
    }

    /**
     * App lock: the privacy switch sets the lock password; each return from the background asks for it once, on
     * whatever page the app shows, and moving about inside the app never does.
     */
    @Test
    fun theAppLockIsSetFromThePrivacySwitchAndAskedForOnReturn() {
        loginWithWeChat()
        becomeMember()
        // The sign-in stand-in answers the same account in every test of this class: start without a lock.
        var cleared = false
        viewModel.setUserLockPassword("", true) { cleared = it }
        waitUntil { cleared }
        val nav = activity.mNavigationController
        openPasswordHelp()
        val switch = activity.findViewById<View>(R.id.background_switch_button)!!
        assertFalse(switch.isSelected)
        switch.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.passwordSetFragment, nav.currentDestination?.id)
        input("135790")
        input("135790")
        waitUntil { nav.currentDestination?.id == R.id.passwordHelpFragment }
        assertTrue(activity.findViewById<View>(R.id.background_switch_button)!!.isSelected)
        assertTrue(NoteHelper.hasLockPassword())
        assertTrue(serverUsers().contains(NoteHelper.getCurrentUser()!!.lockPw!!))

        // Back home from the password page: no lock page inside the app.
        nav.popBackStack(R.id.mainFragment, false)
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.mainFragment, nav.currentDestination?.id)
        // (a password page or widget pin request another test left open in its never-destroyed activity would count)
        PasswordSetFragment::class.java.getDeclaredField("showing").apply { isAccessible = true }.setBoolean(null, false)
        com.zendarel.timenote.ui.widget.WidgetFragment.pinRequested = false
        fun backFromTheBackground() {
            controller.pause().stop()
            controller.restart().resume()
            ShadowLooper.idleMainLooper()
        }
        // The app goes to the background and comes back: the lock asks for its password.
        backFromTheBackground()
        assertEquals(R.id.passwordSetFragment, nav.currentDestination?.id)
        input("000000")
        assertEquals("密码错误，请重新输入", activity.findViewById<android.widget.TextView>(R.id.input_password_error)!!.text.toString())
        assertEquals(R.id.passwordSetFragment, nav.currentDestination?.id)
        // Back (the system's and the page's) leaves the app locked: the lock page stays.
        activity.onBackPressedDispatcher.onBackPressed()
        val toolbar = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is android.widget.ImageButton }.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.passwordSetFragment, nav.currentDestination?.id)
        // Its help link opens the password help page.
        activity.findViewById<View>(R.id.forgot_password)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.passwordHelpFragment, nav.currentDestination?.id)
        // Back from the background on that help page: the lock page beneath it still asks, no second one opens.
        backFromTheBackground()
        assertEquals(R.id.passwordHelpFragment, nav.currentDestination?.id)
        nav.popBackStack()
        ShadowLooper.idleMainLooper()
        // One lock page: the right password returns to the home.
        input("135790")
        assertEquals(R.id.mainFragment, nav.currentDestination?.id)
        // A widget's button opening the app while it is in front starts another home: that asks nothing.
        val another = Robolectric.buildActivity(MainActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.mainFragment, another.get().mNavigationController.currentDestination?.id)
        another.pause().stop().destroy()

        // On the search page the return asks at once and then goes back to it; back home it does not ask again.
        activity.findViewById<View>(R.id.searchEditView)!!.performClick()
        ShadowLooper.idleMainLooper()
        backFromTheBackground()
        assertEquals(R.id.passwordSetFragment, nav.currentDestination?.id)
        input("135790")
        assertEquals(R.id.noteSearchFragment, nav.currentDestination?.id)
        nav.popBackStack()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.mainFragment, nav.currentDestination?.id)

        // The switch turned off clears the lock, once its password is given.
        openPasswordHelp()
        activity.findViewById<View>(R.id.background_switch_button)!!.performClick()
        ShadowLooper.idleMainLooper()
        input("135790")
        waitUntil { !NoteHelper.hasLockPassword() }
        waitUntil { !activity.findViewById<View>(R.id.background_switch_button)!!.isSelected }
    }

    /**
     * On the lock page a return from the background shows, 忘记密码 → 密码与隐私's switch asks for the lock password
     * before turning the lock off: a wrong one leaves the lock on, and so does that check left by back (the lock page
     * then just opens the app); the right one turns it off and opens the app.
     */
    @Test
    fun theAppLockIsTurnedOffFromTheLockPageOnlyWithItsPassword() {
        loginWithWeChat()
        becomeMember()
        var set = false
        viewModel.setUserLockPassword("135790", true) { set = it }
        waitUntil { set }
        val nav = activity.mNavigationController
        fun tap(id: Int) {
            activity.findViewById<View>(id)!!.performClick()
            ShadowLooper.idleMainLooper()
        }
        // (a password page or widget pin request another test left open in its never-destroyed activity would count)
        PasswordSetFragment::class.java.getDeclaredField("showing").apply { isAccessible = true }.setBoolean(null, false)
        com.zendarel.timenote.ui.widget.WidgetFragment.pinRequested = false
        // Back from the background: the lock page; its 忘记密码 opens 密码与隐私, whose switch asks for the password.
        controller.pause().stop()
        controller.restart().resume()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.passwordSetFragment, nav.currentDestination?.id)
        tap(R.id.forgot_password)
        tap(R.id.background_switch_button)
        assertEquals(R.id.passwordSetFragment, nav.currentDestination?.id)
        input("000000")
        assertEquals("密码错误，请重新输入", activity.findViewById<android.widget.TextView>(R.id.input_password_error)!!.text.toString())
        assertTrue(NoteHelper.hasLockPassword())
        // Back on 密码与隐私 the switch is still on; back again, the lock page opens the app and the lock stays on.
        activity.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.findViewById<View>(R.id.background_switch_button)!!.isSelected)
        activity.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        input("135790")
        assertEquals(R.id.mainFragment, nav.currentDestination?.id)
        assertTrue(NoteHelper.hasLockPassword())

        controller.pause().stop()
        controller.restart().resume()
        ShadowLooper.idleMainLooper()
        tap(R.id.forgot_password)
        tap(R.id.background_switch_button)
        input("135790")
        waitUntil { !NoteHelper.hasLockPassword() }
        assertEquals(R.id.mainFragment, nav.currentDestination?.id)
    }

    /** The lock page's close-lock check left by back keeps the lock page counted: the next return stacks no second one. */
    @Test
    fun theCloseLockCheckLeftByBackStacksNoSecondLockPage() {
        loginWithWeChat()
        becomeMember()
        var set = false
        viewModel.setUserLockPassword("135790", true) { set = it }
        waitUntil { set }
        val nav = activity.mNavigationController
        fun backFromTheBackground() {
            controller.pause().stop()
            controller.restart().resume()
            ShadowLooper.idleMainLooper()
        }
        PasswordSetFragment::class.java.getDeclaredField("showing").apply { isAccessible = true }.setBoolean(null, false)
        com.zendarel.timenote.ui.widget.WidgetFragment.pinRequested = false
        backFromTheBackground()
        activity.findViewById<View>(R.id.forgot_password)!!.performClick()
        ShadowLooper.idleMainLooper()
        activity.findViewById<View>(R.id.background_switch_button)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.passwordSetFragment, nav.currentDestination?.id)
        activity.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.passwordHelpFragment, nav.currentDestination?.id)
        backFromTheBackground()
        assertEquals(R.id.passwordHelpFragment, nav.currentDestination?.id)
    }

    @Test
    fun aRotationAsksNoLockPassword() {
        loginWithWeChat()
        becomeMember()
        var set = false
        viewModel.setUserLockPassword("135790", true) { set = it }
        waitUntil { set }
        PasswordSetFragment::class.java.getDeclaredField("showing").apply { isAccessible = true }.setBoolean(null, false)
        com.zendarel.timenote.ui.widget.WidgetFragment.pinRequested = false
        controller.recreate()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.mainFragment, controller.get().mNavigationController.currentDestination?.id)
    }

    @Test
    fun thePasswordPageFromTheMineTabSetsTheReadPasswordOnceSignedIn() {
        val nav = activity.mNavigationController
        openPasswordHelp()

        activity.findViewById<View>(R.id.set_read_password)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("请先登录，密码保存在账号上", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // Not signed in, the login page opens; back on the password page once it closes.
        assertEquals(R.id.loginFragment, nav.currentDestination?.id)
        nav.popBackStack()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.passwordHelpFragment, nav.currentDestination?.id)

        loginWithWeChat()
        activity.findViewById<View>(R.id.set_read_password)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("阅读密码为会员权益，开通会员后使用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // A non-member is taken to the VIP page; back on the password page once it closes.
        assertEquals(R.id.vipFragment, nav.currentDestination?.id)
        nav.popBackStack()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.passwordHelpFragment, nav.currentDestination?.id)

        becomeMember()
        // The sign-in stand-in answers the same account in every test of this class: start without a password.
        var cleared = false
        viewModel.setUserLockPassword("", false) { cleared = it }
        waitUntil { cleared }
        openPasswordHelp()
        activity.findViewById<View>(R.id.set_read_password)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.passwordSetFragment, nav.currentDestination?.id)
        repeat(2) {
            activity.findViewById<android.widget.EditText>(R.id.password_view)!!.setText("246810")
            ShadowLooper.idleMainLooper()
        }
        waitUntil { nav.currentDestination?.id == R.id.passwordHelpFragment }
        assertEquals("已设置，打开加密笔记时需要输入", activity.findViewById<android.widget.TextView>(R.id.read_password_d)!!.text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.modify_password)!!.visibility)
    }
}
