package com.zendarel.timenote.bridge

import android.Manifest
import android.app.Activity
import com.zendarel.timenote.testing.ApiStandInTest
import org.robolectric.RuntimeEnvironment
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.MainActivity
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.zendarel.timenote.ui.home.HomeNoteFragment
import com.zendarel.timenote.base.CustomBoostActivity
import com.zendarel.timenote.ui.note.NoteHelper
import app.common.LiveDataStore
import app.common.anyLiveData
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MessageCodec
import org.junit.After
import com.zendarel.timenote.ui.dialog.VipEquity
import com.zendarel.timenote.ui.mine.VipWindowHostActivity
import android.os.Looper
import com.idlefish.flutterboost.FlutterBoost
import io.flutter.plugin.common.StandardMessageCodec
import java.time.Duration
import org.robolectric.shadows.ShadowToast
import com.zendarel.database.entities.DocumentNote
import com.zendarel.timenote.ui.note.NoteEditHostActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * A Flutter page opened the way the app opens it (FlutterEngineManager.createIntent into
 * CustomBoostActivity); the test plays the Dart side of the engine stand-in and gets the app's
 * replies on the Pigeon channels.
 */
@RunWith(RobolectricTestRunner::class)
class FlutterBridgeTest : ApiStandInTest() {

    /**
     * The permission is granted before setup because setup runs the app's start, which checks it.
     */
    private val main = run {
        // Notifications allowed, so the start registers for push instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        MMMKV.clear()
        // Without this, the next test would start with this test's logged-in user.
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
        // The `!!` fails the test at once if the page came up without an engine.
        return page to page.flutterEngine!!
    }

    /** Sends [args] on the Pigeon channel from the Dart side and waits for the app's reply. */
    private fun call(engine: FlutterEngine, channel: String, args: Any?, codec: MessageCodec<*>): List<Any?> {
        // The Unset sentinel tells "no reply yet" apart from a reply that really is null.
        var reply: Any? = Unset
        @Suppress("UNCHECKED_CAST")
        BasicMessageChannel(engine.dartExecutor.dartSide, "dev.flutter.pigeon.note_module.$channel", codec as MessageCodec<Any?>)
            .send(args) { reply = it }
        val end = System.currentTimeMillis() + 10_000
        // Waits up to 10 seconds, idling the main looper between short sleeps, because handlers
        // may reply from other threads.
        while (reply === Unset && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        assertTrue("no reply on $channel", reply !== Unset)
        // A Pigeon reply is a list: one element on success, or code, message and details on error.
        return reply as List<Any?>
    }

    /**
     * A private object is used as the sentinel because it is compared by identity and no reply can
     * be the same instance.
     */
    private object Unset

    @Test
    fun nativeApiAnswersTheFlutterPage() {
        val (page, engine) = openFlutter("vip_management")
        // The page's cached_engine_id extra finds this same page.
        assertEquals(page, FlutterEngineManager.findActivity(page.intent.getStringExtra("cached_engine_id")!!))
        MMMKV.setValue("key_user_token", "tok-1")
        assertEquals(listOf("tok-1"), call(engine, "NativeApi.getUserToken", null, NativeApi.codec))

        assertEquals(listOf(null), call(engine, "NativeApi.localSaveBool", listOf("flutter_flag", true), NativeApi.codec))
        // localSaveBool stored the value in MMMKV under the given key.
        assertEquals(true, MMMKV.getValue("flutter_flag", false))

        // Billing stays native and unpaid: the Flutter page's pay request is refused.
        val pay = call(engine, "NativeApi.payWithConfig", listOf("o1", "128", "会员", "0", "http://127.0.0.1/n"), NativeApi.codec)
        assertEquals("pay_unavailable", pay[0])
        // A three-element reply is an error, here with the pay_unavailable code.
        assertEquals(3, pay.size)

        // closePage drops the engine and closes the page: its channels answer no more.
        assertEquals(listOf(null), call(engine, "NativeApi.closePage", null, NativeApi.codec))
        assertTrue(page.isFinishing)
        // closePage finished the activity and destroyed its engine.
        assertTrue(engine.isDestroyed)
    }

    @Test
    fun phoneLoginLogsTheUserIn() {
        // login returns a pair whose first value is the token that completePhoneLogin is given
        // below.
        val (token, _) = server.state.login("phone:13800000000", "手机用户", "", 0, null, System.currentTimeMillis())
        val (page, engine) = openFlutter("phone_auth", mapOf("mode" to "login", "source" to "android_native_login"))
        // These are set before the login so that its push report can carry them.
        MMMKV.setValue("offline_push_platform", "honor")
        MMMKV.setValue("offline_push_reg_id", "reg-42")

        val reply = call(engine, "PhoneAuthNativeApi.completePhoneLogin", listOf(token, 0, "android_native_login"), PhoneAuthNativeApi.codec)

        val userId = server.state.userOf(token)!!.id.toString()
        // The single element is the user payload, which includes the server's user id.
        assertTrue(reply.single().toString().contains(userId))
        assertEquals(userId, NoteHelper.getCurrentUser()?.id)
        assertEquals(token, MMMKV.getString("key_user_token"))
        assertEquals(true, anyLiveData(NativeLoginEvents.PHONE_LOGIN_SUCCESS_EVENT).value)
        // The native login's Flutter page is done: engine dropped, page closed.
        assertTrue(engine.isDestroyed)
        assertTrue(page.isFinishing)
        // The push id is reported once, as a login report.
        val end = System.currentTimeMillis() + 5_000
        // The push report arrives after the reply, so the server state is polled for up to 5
        // seconds.
        while (server.state.userOf(token)!!.pushToken == null && System.currentTimeMillis() < end) Thread.sleep(10)
        val pushToken = server.state.userOf(token)!!.pushToken!!
        assertEquals("reg-42", pushToken.get("pushToken").asString)
        assertEquals("login", pushToken.get("tokenType").asString)
        assertEquals("honor", pushToken.get("pushPlatform").asString)
        // calls counts requests per endpoint, so 1 means the push token was reported once.
        assertEquals(1, server.state.calls["reportPushToken"])
    }

    @Test
    fun phoneLoginWithAnUnknownTokenAnswersAnError() {
        val (_, engine) = openFlutter("phone_auth", mapOf("source" to "flutter_login"))
        val reply = call(engine, "PhoneAuthNativeApi.completePhoneLogin", listOf("no-such-token", 1L, "flutter_login"), PhoneAuthNativeApi.codec)
        assertEquals(3, reply.size)
        // As with the wrapError helpers, the code is the failed call's exception class name.
        assertEquals("HttpException", reply[0])
        assertNull(NoteHelper.getCurrentUser())
        // A failed login stores no token, so the stored value stays empty.
        assertEquals("", MMMKV.getString("key_user_token"))
    }

    @Test
    fun recordApiAnswersFromTheLocalNotes() {
        val repository = bridgeEntryPoint().documentNoteRepository()
        val url = "https://media.example/rec-1.m4a"
        val note = DocumentNote("rec-1", "会议录音", "录音：[音频]($url) 完")
        runBlocking { repository.createNote("MARKDOWN", note, false, false, false) }
        val (page, engine) = openFlutter("record")

        // Ids that are unknown or blank still get an entry, with an empty title and date, in the
        // order they were asked for.
        val meta = call(engine, "RecordNativeApi.queryLocalNoteMeta", listOf(listOf("rec-1", "missing", " ")), RecordNativeApi.codec)
        // The expected date uses the yyyy-M-d pattern, with no zero padding, applied to the note's
        // createTime.
        val date = SimpleDateFormat("yyyy-M-d", Locale.CHINA).format(Date(repository.getNoteById("rec-1")!!.createTime))
        assertEquals(listOf(listOf(
            LocalNoteMeta("rec-1", true, "会议录音", date),
            LocalNoteMeta("missing", false, "", ""),
            LocalNoteMeta(" ", false, "", ""),
        )), meta)

        // The recording deleted on the Flutter side disappears from the note.
        call(engine, "RecordNativeApi.syncDeletedRecordConfig", listOf("""[{"interfaceRequestId":"rec-1","ossUrls":[" $url "]}]"""), RecordNativeApi.codec)
        // The edit finishes after the reply, so the content is polled for up to 5 seconds. The URL
        // has spaces around it in the request, so the match ignores surrounding whitespace.
        val end = System.currentTimeMillis() + 5_000
        while (repository.database().documentNoteDao().findById("rec-1")!!.content.contains(url) && System.currentTimeMillis() < end) {
            Thread.sleep(10)
        }
        // The whole Markdown audio link is gone and the text around it is kept.
        assertEquals("录音： 完", repository.database().documentNoteDao().findById("rec-1")!!.content)

        // openLocalNote opens the note's editor from the Flutter page.
        call(engine, "RecordNativeApi.openLocalNote", listOf("rec-1"), RecordNativeApi.codec)
        // Each nextStartedActivity call takes the activity it returns off the queue, so the loop
        // keeps asking until one appears or 5 seconds pass.
        var started = shadowOf(page).nextStartedActivity
        val until = System.currentTimeMillis() + 5_000
        while (started == null && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
            started = shadowOf(page).nextStartedActivity
        }
        assertEquals(NoteEditHostActivity::class.java.name, started.component?.className)
        // The note id is carried in some extra of the editor intent. The test does not fix that
        // extra's key.
        assertTrue(started.extras!!.keySet().any { started.extras!!.get(it) == "rec-1" })
    }

    /** Collects what the app sends to the engine's Dart side as FlutterBoost events. */
    private fun boostEvents(engine: FlutterEngine): MutableList<Any?> {
        val events = mutableListOf<Any?>()
        BasicMessageChannel(engine.dartExecutor.dartSide, FlutterBoost.EVENT_CHANNEL, StandardMessageCodec.INSTANCE)
            .setMessageHandler { message, reply -> events += message; reply.reply(null) }
        return events
    }

    @Test
    fun flutterAskedLoginEndsInALoginEvent() {
        val (token, _) = server.state.login("phone:13900000000", "", "", 0, null, System.currentTimeMillis())
        val vipIntent = FlutterEngineManager.createIntent(main, "vip_management")
        val vipController = Robolectric.buildActivity(CustomBoostActivity::class.java, vipIntent).setup()
        val vipEngine = vipController.get().flutterEngine!!
        val vipEvents = boostEvents(vipEngine)

        // Flutter asks for a login: the phone login page opens.
        call(vipEngine, "NativeApi.login", listOf("onLogin"), NativeApi.codec)
        // loginPending records that a login asked for by Flutter is still open.
        assertTrue(CustomBoostActivity.loginPending)
        val loginIntent = shadowOf(vipController.get()).nextStartedActivity
        // The login opens the phone_auth route as another boost page.
        assertEquals("phone_auth", loginIntent.getStringExtra("url"))
        val loginPage = Robolectric.buildActivity(CustomBoostActivity::class.java, loginIntent).setup().get()
        val loginEngine = loginPage.flutterEngine!!
        val loginEvents = boostEvents(loginEngine)
        val userJson = call(loginEngine, "PhoneAuthNativeApi.completePhoneLogin", listOf(token, 0, "flutter_login"), PhoneAuthNativeApi.codec).single()
        assertEquals(false, CustomBoostActivity.loginPending)
        // The login page's engine receives a single login event that carries the same user JSON
        // the call returned and success set to true.
        assertEquals(listOf(listOf("login", mapOf("result" to userJson, "success" to true))), loginEvents)

        // Asked again but nobody logs in: two seconds after coming back, Flutter hears it failed.
        call(vipEngine, "NativeApi.login", listOf("onLogin"), NativeApi.codec)
        // Pausing and resuming acts as coming back to the page while loginPending is still set.
        vipController.pause().resume()
        // Moving the clock 2.1 seconds passes the 2-second wait before the failure is reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_100))
        assertEquals(listOf(listOf("login", mapOf("result" to "", "success" to false))), vipEvents)
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast())
        assertEquals(false, CustomBoostActivity.loginPending)

        // Leaving the page ends its engine.
        vipController.get().finish()
        // finish comes first, so the page is finishing when it is destroyed, and the destroy
        // releases the engine.
        vipController.pause().stop().destroy()
        assertTrue(vipEngine.isDestroyed)
    }

    @Test
    fun vipPageAnswersUnpaid() {
        val (token, _) = server.state.login("phone:13700000000", "会员页用户", "", 0, null, System.currentTimeMillis())
        MMMKV.setValue("key_user_token", token)
        val user = runBlocking { bridgeEntryPoint().provideApi().getUserInfo(token) }
        NoteHelper.setCurrentUser(user)
        val (page, engine) = openFlutter("vip_management")

        val data = call(engine, "VipNativeApi.getVipPageData", null, VipNativeApi.codec).single() as VipPageData
        assertEquals(user.id, data.user.userId)
        assertTrue(data.user.isLoggedIn)
        // The server stand-in never sells: the user is no VIP.
        assertEquals(false, data.user.isVip)
        // Products come in annual, season and month order, and the first one is priced at 128.
        assertEquals(listOf("annual", "season", "month"), data.products.map { it.slot })
        assertEquals("128", data.products[0].price)

        // An equity the Flutter page shows opens the native VIP window on it.
        call(engine, "VipNativeApi.openVipEquityDetail", listOf("storage"), VipNativeApi.codec)
        val started = shadowOf(page).nextStartedActivity
        assertEquals(VipWindowHostActivity::class.java.name, started.component?.className)
        // The chosen equity travels to the VIP window as a Parcelable extra.
        assertEquals(VipEquity.STORAGE, started.getParcelableExtra<VipEquity>(VipWindowHostActivity.EXTRA_EQUITY))
        // Unknown equities open nothing.
        call(engine, "VipNativeApi.openVipEquityDetail", listOf("nope"), VipNativeApi.codec)
        // A null result means nothing was started for the unknown key.
        assertNull(shadowOf(page).nextStartedActivity)
    }

    @Test
    fun knowledgeAssistantAnswersAndMakesNotes() {
        // The home's "AI" opens the knowledge-base AI page.
        ShadowLooper.idleMainLooper()
        main.supportFragmentManager.fragments.filterIsInstance<HomeNoteFragment>().single().binding.homeAiBtn.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals("knowledge_ai", opened.getStringExtra(FlutterBoostActivity.EXTRA_URL))
        val page = Robolectric.buildActivity(CustomBoostActivity::class.java, opened).setup().get()
        val engine = page.flutterEngine!!
        val ask = KnowledgeAiAskPermissionRequest("kb1", "读书笔记", "s1", "这本书讲了什么？")
        // Not logged in: the question may not go.
        assertEquals(listOf(false), call(engine, "KnowledgeAiAssistantNativeApi.ensureCanAsk", listOf(ask), KnowledgeAiAssistantNativeApi.codec))

        val (token, _) = server.state.login("phone:13600000000", "", "", 0, null, System.currentTimeMillis())
        MMMKV.setValue("key_user_token", token)
        NoteHelper.setCurrentUser(runBlocking { bridgeEntryPoint().provideApi().getUserInfo(token) })
        // With a token and a current user set, the same request may now be asked.
        assertEquals(listOf(true), call(engine, "KnowledgeAiAssistantNativeApi.ensureCanAsk", listOf(ask), KnowledgeAiAssistantNativeApi.codec))

        // An empty answer makes no note and tells Flutter why.
        val empty = call(engine, "KnowledgeAiAssistantNativeApi.createMarkdownNote",
            listOf(KnowledgeAiCreateNoteRequest("kb1", "读书笔记", "s1", "m1", "  ")), KnowledgeAiAssistantNativeApi.codec)
        // The first element of the error reply is the reason code that Flutter receives.
        assertEquals("empty_content", empty[0])

        // An answer becomes a Markdown note that opens in the editor.
        call(engine, "KnowledgeAiAssistantNativeApi.createMarkdownNote",
            listOf(KnowledgeAiCreateNoteRequest("kb1", "读书笔记", "s1", "m1", "# 要点\n- 第一章")), KnowledgeAiAssistantNativeApi.codec)
        var started = shadowOf(page).nextStartedActivity
        val until = System.currentTimeMillis() + 5_000
        while (started == null && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
            started = shadowOf(page).nextStartedActivity
        }
        assertEquals(NoteEditHostActivity::class.java.name, started?.component?.className)
        // The saved note's title starts with the knowledge base name, followed by a fixed text.
        val saved = bridgeEntryPoint().documentNoteRepository().getAllNotes().single { it.title.startsWith("读书笔记对话整理") }
        assertTrue(bridgeEntryPoint().documentNoteRepository().database().documentNoteDao().findById(saved.noteId)!!.content.startsWith("# 要点\n- 第一章"))

        // The chat stream state goes back to the same engine's Dart side.
        val states = mutableListOf<Any?>()
        @Suppress("UNCHECKED_CAST")
        BasicMessageChannel(engine.dartExecutor.dartSide, "dev.flutter.pigeon.note_module.KnowledgeAiAssistantFlutterApi.onChatStreamStateChanged",
            KnowledgeAiAssistantNativeApi.codec as MessageCodec<Any?>).setMessageHandler { message, reply -> states += message; reply.reply(listOf(null)) }
        val state = KnowledgeAiChatStreamStateRequest(true, "kb1", "s1", "m1")
        call(engine, "KnowledgeAiAssistantNativeApi.setChatStreamActive", listOf(state), KnowledgeAiAssistantNativeApi.codec)
        // The state reached the same engine once, wrapped in its argument list.
        assertEquals(listOf(listOf(state)), states)
    }
}
