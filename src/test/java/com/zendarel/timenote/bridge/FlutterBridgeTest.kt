package com.zendarel.timenote.bridge

import android.app.Activity
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.base.CustomBoostActivity
import com.zendarel.timenote.ui.note.NoteHelper
import app.common.LiveDataStore
import app.common.anyLiveData
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MessageCodec
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.api.ApiStandInServer

/**
 * J41: a Flutter page opened the way the app opens it (FlutterEngineManager.createIntent into
 * CustomBoostActivity); the test plays the Dart side of the engine stand-in and gets the app's
 * replies on the Pigeon channels.
 */
@RunWith(RobolectricTestRunner::class)
class FlutterBridgeTest {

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

    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @After
    fun tearDown() {
        MMMKV.clear()
        NoteHelper.setCurrentUser(null)
        // The login's events are sticky in the process-wide bus: drop them so later screens don't
        // see this test's login (e.g. MainFragment's praise dialog on "create_new_note").
        val store = LiveDataStore::class.java.getDeclaredField("store").apply { isAccessible = true }
        (store.get(LiveDataStore.getInstance()) as MutableMap<*, *>).keys
            .removeAll(listOf("create_new_note", NativeLoginEvents.PHONE_LOGIN_SUCCESS_EVENT))
    }

    /** Opens the Flutter route as the app does and returns its page and engine. */
    private fun openFlutter(route: String, params: Map<String, Any?> = emptyMap()): Pair<Activity, FlutterEngine> {
        val intent = FlutterEngineManager.createIntent(main, route, params)
        val page = Robolectric.buildActivity(CustomBoostActivity::class.java, intent).setup().get()
        return page to page.flutterEngine!!
    }

    /** Sends [args] on the Pigeon channel from the Dart side and waits for the app's reply. */
    private fun call(engine: FlutterEngine, channel: String, args: Any?, codec: MessageCodec<*>): List<Any?> {
        var reply: Any? = Unset
        @Suppress("UNCHECKED_CAST")
        BasicMessageChannel(engine.dartExecutor.dartSide, "dev.flutter.pigeon.note_module.$channel", codec as MessageCodec<Any?>)
            .send(args) { reply = it }
        val end = System.currentTimeMillis() + 10_000
        while (reply === Unset && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        assertTrue("no reply on $channel", reply !== Unset)
        return reply as List<Any?>
    }

    private object Unset

    @Test
    fun nativeApiAnswersTheFlutterPage() {
        val (page, engine) = openFlutter("vip_management")
        assertEquals(page, FlutterEngineManager.findActivity(page.intent.getStringExtra("cached_engine_id")!!))
        MMMKV.setValue("key_user_token", "tok-1")
        assertEquals(listOf("tok-1"), call(engine, "NativeApi.getUserToken", null, NativeApi.codec))

        assertEquals(listOf(null), call(engine, "NativeApi.localSaveBool", listOf("flutter_flag", true), NativeApi.codec))
        assertEquals(true, MMMKV.getValue("flutter_flag", false))

        // Billing stays native and unpaid: the Flutter page's pay request is refused.
        val pay = call(engine, "NativeApi.payWithConfig", listOf("o1", "128", "会员", "0", "http://127.0.0.1/n"), NativeApi.codec)
        assertEquals("pay_unavailable", pay[0])
        assertEquals(3, pay.size)

        // closePage drops the engine and closes the page: its channels answer no more.
        assertEquals(listOf(null), call(engine, "NativeApi.closePage", null, NativeApi.codec))
        assertTrue(page.isFinishing)
        assertTrue(engine.isDestroyed)
    }

    @Test
    fun phoneLoginLogsTheUserIn() {
        val (token, _) = server.state.login("phone:13800000000", "手机用户", "", 0, null, System.currentTimeMillis())
        val (page, engine) = openFlutter("phone_auth", mapOf("mode" to "login", "source" to "android_native_login"))
        MMMKV.setValue("offline_push_platform", "honor")
        MMMKV.setValue("offline_push_reg_id", "reg-42")

        val reply = call(engine, "PhoneAuthNativeApi.completePhoneLogin", listOf(token, 0, "android_native_login"), PhoneAuthNativeApi.codec)

        val userId = server.state.userOf(token)!!.id.toString()
        assertTrue(reply.single().toString().contains(userId))
        assertEquals(userId, NoteHelper.getCurrentUser()?.id)
        assertEquals(token, MMMKV.getString("key_user_token"))
        assertEquals(true, anyLiveData(NativeLoginEvents.PHONE_LOGIN_SUCCESS_EVENT).value)
        // The native login's Flutter page is done: engine dropped, page closed.
        assertTrue(engine.isDestroyed)
        assertTrue(page.isFinishing)
        // The push id is reported once, as a login report.
        val end = System.currentTimeMillis() + 5_000
        while (server.state.userOf(token)!!.pushToken == null && System.currentTimeMillis() < end) Thread.sleep(10)
        val pushToken = server.state.userOf(token)!!.pushToken!!
        assertEquals("reg-42", pushToken.get("pushToken").asString)
        assertEquals("login", pushToken.get("tokenType").asString)
        assertEquals("honor", pushToken.get("pushPlatform").asString)
        assertEquals(1, server.state.calls["reportPushToken"])
    }

    @Test
    fun phoneLoginWithAnUnknownTokenAnswersAnError() {
        val (_, engine) = openFlutter("phone_auth", mapOf("source" to "flutter_login"))
        val reply = call(engine, "PhoneAuthNativeApi.completePhoneLogin", listOf("no-such-token", 1L, "flutter_login"), PhoneAuthNativeApi.codec)
        assertEquals(3, reply.size)
        assertEquals("HttpException", reply[0])
        assertNull(NoteHelper.getCurrentUser())
        assertEquals("", MMMKV.getString("key_user_token"))
    }
}
