package com.zendarel.timenote.ui.dialog

import android.content.pm.PackageInfo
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
import com.zendarel.timenote.ui.mine.UserViewModel
import com.zendarel.timenote.ui.note.NoteHelper
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.api.ApiStandInServer

/**
 * J39: the cloud-storage top-up sheet lists the three packs; buying one goes to the server, which takes no money,
 * so the purchase is refused and the storage stays as it was. Not signed in, buying asks to sign in first.
 */
@RunWith(RobolectricTestRunner::class)
class CloudStorageExtraBuyTest {

    companion object {
        private lateinit var server: ApiStandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ApiStandInServer.start()
            System.setProperty("timenote.api.baseUrl", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty("timenote.api.baseUrl")
            server.stop()
        }
    }

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @After
    fun tearDown() {
        MMMKV.clear()
        NoteHelper.setCurrentUser(null)
        com.zendarel.timenote.ui.mine.LoginFragment.setOnLoginSuccess(null)
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        assertTrue("condition not met in time", condition())
    }

    private fun openSheet(): CloudStorageExtraBuy {
        CloudStorageExtraBuy.show3(activity.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        return activity.supportFragmentManager.findFragmentByTag("CloudStorageExtraBuy") as CloudStorageExtraBuy
    }

    @Test
    fun aStoragePackBoughtIsRefusedAndTheStorageStaysTheSame() {
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = SHARE_MEDIA.WEIXIN.packageName })
        var info: MutableMap<String, String>? = null
        UmengManager.authorize(activity, SHARE_MEDIA.WEIXIN, object : UmengManager.ShareCallback {
            override fun onComplete2(data: MutableMap<String, String>) { info = data }
            override fun onError2(errorCode: Int, failedReason: String) = Unit
            override fun onCancel2() = Unit
        })
        var ok: Boolean? = null
        activity.lifecycleScope.launch { ok = ViewModelProvider(activity)[UserViewModel::class.java].thirdPartyLogin(SHARE_MEDIA.WEIXIN, info!!) }
        waitUntil { ok != null }

        val root = openSheet().requireView()
        val packs = root.findViewById<LinearLayout>(R.id.price_container)!!
        assertEquals(3, packs.childCount)
        // The 30G pack comes first and is chosen.
        assertTrue(packs.getChildAt(0).isSelected)
        assertEquals("30G空间加油包", packs.getChildAt(0).findViewById<TextView>(R.id.cloud_storage_text)!!.text.toString())

        root.findViewById<View>(R.id.buy_immediately)!!.performClick()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.buy_loading)!!.visibility)
        waitUntil { ShadowToast.showedToast("购买加油包失败") }
        assertTrue(root.findViewById<View>(R.id.buy_immediately)!!.isEnabled)
        val orders = synchronized(server.state) { server.state.orders.map { it.asJsonObject } }
        assertEquals("extra3", orders.last()["productName"].asString)
        assertEquals("UNPAID", orders.last()["state"].asString)
        assertEquals(false, NoteHelper.isVip())
    }

    @Test
    fun notSignedInBuyingGoesToTheLoginPage() {
        val nav = activity.mNavigationController
        val sheet = openSheet()
        sheet.requireView().findViewById<View>(R.id.buy_immediately)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.loginFragment, nav.currentDestination?.id)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("CloudStorageExtraBuy") == null)
    }
}
