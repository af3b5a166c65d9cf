/*
 * Runs the app's ApiService, taken from FileUploadSource.api(), against the local server that
 * ApiStandInTest provides, wrapping each suspend call in runBlocking. It checks platform login and
 * the user lookup by token, the 401 answer that posts true to the key_login_other LiveData, and a
 * pay request that is refused and leaves the user without VIP.
 */
package com.zendarel.timenote.netservice

import androidx.test.core.app.ApplicationProvider
import app.common.LiveDataStore
import com.zendarel.timenote.testing.ApiStandInTest
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import retrofit2.HttpException
import java.io.File

/** The app's ApiService, as NetWorkModule builds it for the app component, against the local stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ApiServiceStandInTest : ApiStandInTest() {

    /** The app's singleton ApiService (NetWorkModule's OkHttpClient and Retrofit), as FileUploadSource gets it. */
    private val api: ApiService = FileUploadSource(
        ApplicationProvider.getApplicationContext(), File.createTempFile("download", ".tmp")
    ).api()

    /**
     * Wraps literal JSON text as a request body with a UTF-8 JSON media type.
     */
    private fun json(text: String) = text.toRequestBody("application/json; charset=utf-8".toMediaType())

    /**
     * Non-null is asserted because the call's result is nullable, and the tests read its action
     * and token entries.
     */
    private suspend fun login(openId: String, nickName: String): Map<String, String> = api.loginByPlatform(
        json("""{"openId":"$openId","nickName":"$nickName","photo":"","sex":1,"snsPlatform":"WEIXIN"}""")
    )!!

    @Test
    fun loginGivesATokenAndTheNonVipUserOfThatToken() = runBlocking {
        val first = login("open-1", "小明")
        val again = login("open-1", "小明")
        // The first login of an openId answers action "1" and a repeat answers "0".
        assertEquals("1", first["action"])
        assertEquals("0", again["action"])

        val user = api.getUserInfo(again["token"]!!)
        assertEquals("小明", user.nickName)
        assertEquals(0, user.vip)
        // Both tokens resolve to the same user id.
        assertEquals(api.getUserInfo(first["token"]!!).id, user.id)
    }

    @Test
    fun anUnauthorizedAnswerPostsLoginOther() {
        val store = LiveDataStore.getInstance().liveData<Boolean>("key_login_other")
        val result = runBlocking { runCatching { api.getUserInfo("no-such-token") } }
        // The flag is delivered through the main looper, so it is idled before the LiveData is
        // read.
        ShadowLooper.idleMainLooper()

        // The failure surfaces as Retrofit's HttpException carrying the 401 status.
        assertEquals(401, (result.exceptionOrNull() as HttpException).code())
        assertEquals(true, store.value)
    }

    @Test
    fun aPayRequestIsAnsweredUnpaid() = runBlocking {
        val token = login("open-pay", "买家")["token"]!!
        val body = json("""{"productName":"subscribeYear","source":"alipay","configName":"neigoukey"}""")

        val result = api.submitPayRequest(token, body, "com.zendarel.timenote", "xiaomi", "1.0", "zh")
        // The answer's code is not "10000", it carries no data, and its message holds the unpaid
        // text.
        assertNotEquals("10000", result.code)
        assertNull(result.data)
        assertTrue(result.msg!!.contains("未支付"))
        // The user is still not VIP after the request.
        assertEquals(0, api.getUserInfo(token).vip)
    }
}
