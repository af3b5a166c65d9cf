/*
 * Builds the app's network stack for Hilt as singletons: an OkHttpClient with timeout and
 * response-checking interceptors, a Retrofit bound to baseUrl with the shared Gson, and the
 * ApiService made from it. Responses from the API host are checked on their way through. A 401
 * raises a login flag in LiveDataStore, and other codes except 200 and 404 are sent as an error
 * report. The report is posted from a coroutine on this object's own scope, through a client built
 * anew by the same provider functions.
 */
package com.zendarel.timenote.di

import app.common.ChannelHelper
import app.common.LiveDataStore
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.safeLaunch
import com.zendarel.base.ext.getVersionName
import com.zendarel.base.utils.GsonUtil
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.data.UserEntity
import com.zendarel.timenote.netservice.ApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.EOFException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object NetWorkModule :CoroutineScope {

    /**
     * Backs coroutineContext, so coroutines started from this object, such as error reports,
     * belong to a main-thread scope unless given another dispatcher; nothing here cancels it.
     */
    private val scope: CoroutineScope = MainScope()

    /**
     * The server's base URL. The system property "timenote.api.baseUrl" points the app at another
     * server (the local stand-in in runs and tests); without it the app's own address is used.
     */
    val baseUrl: String
        get() = System.getProperty("timenote.api.baseUrl") ?: "https://api.service.example"

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    @Singleton
    @Provides
    fun createApiService(retrofit: Retrofit): ApiService {
        return retrofit.create(ApiService::class.java)
    }

    private fun logHttpMessage(message: String) {
        debugTagged("HttpLogging", message)
    }

    @Singleton
    @Provides
    fun createOkHttpClient(): OkHttpClient {
        //创建一个Interceptor
        val loggingInterceptor = HttpLoggingInterceptor { logHttpMessage(it) }
        //设置level
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        // Application interceptors run once per call in the order added, TimeoutInterceptor before
        // logging. The network interceptor ResponseLogInterceptor runs on every request that
        // reaches the network, including redirect hops. Connect timeout is 50 000 ms, and other
        // timeouts keep the client defaults.
        return OkHttpClient.Builder()
                .addNetworkInterceptor(ResponseLogInterceptor())
                .addInterceptor(TimeoutInterceptor())
                .connectTimeout(50000, TimeUnit.MILLISECONDS)
                .addInterceptor(loggingInterceptor)
                .build()
    }

    @Singleton
    @Provides
    fun createRetrofit(okhttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
                .client(okhttpClient)
                .addConverterFactory(GsonConverterFactory.create(GsonUtil.gson))
                .baseUrl(baseUrl)
                .build()
    }

    /**
     * Checks the first up to 16 code points of at most 64 bytes for control characters.
     */
    fun Buffer.isPlainText(): Boolean {
        try {
            val prefix = Buffer()
            val byteCount = if (size < 64) size else 64L
            copyTo(prefix, 0, byteCount)
            // Reads up to 16 code points from a copy of at most 64 bytes, leaving the receiver
            // unconsumed. An empty or shorter copy counts as plain text. A control character that
            // is not whitespace, such as NUL, makes it not plain, while tab and newline pass.
            repeat(16) {
                if (prefix.exhausted()) {
                    return true
                }
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (e: EOFException) {
            return false
        }
    }

    class TimeoutInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            var withConnectInterceptor = chain
            // Only paths ending with one of these two suffixes get a five-minute read timeout.
            // withReadTimeout returns a new chain, so the change affects this call alone.
            if (request.url.encodedPath.endsWith("meeting-note/recognize-v2")
                    || request.url.encodedPath.endsWith("meeting/summary/stop-v2"))
                withConnectInterceptor = withConnectInterceptor.withReadTimeout(5, TimeUnit.MINUTES)
            return withConnectInterceptor.proceed(request)
        }
    }

    class ResponseLogInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val response = chain.proceed(request)
            try {
                debugTagged("HttpCodeInterceptor", "code:${response.code}")
                // Only hosts are compared, so any path or port on the API host matches.
                val fromApiHost = response.request.url.host == baseUrl.toHttpUrl().host
                // postValue is used because interceptors run off the main thread.
                if (response.code == 401 && fromApiHost)
                    LiveDataStore.getInstance().liveData<Boolean>("key_login_other").postValue(true)
                // A 201, a 204, a redirect or a 500 from the API host is reported, but a 500 from
                // another host is not.
                if (response.code != 200 && response.code != 401 && response.code != 404
                        && fromApiHost) {
                    val buffer = Buffer()
                    request.body?.writeTo(buffer)
                    // The request body is decoded with its declared charset, or with UTF-8 when
                    // none is declared.
                    val charset: Charset = request.body?.contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
                    reportUserSynchronousError("url:${response.request.url}\nrequestHeaders:${request}" +
                            "\nrequestBody:${buffer.readString(charset)}\nresponseBody:${response}")
                }
            } catch (e: Exception) {
                // Failures while checking or reporting are only printed, so the response still
                // reaches the caller.
                e.printStackTrace()
            }
            return response.newBuilder()
                    .build()
        }
    }


    /**
     *  上传数据服务错误
     */
    fun reportUserSynchronousError(info: String) {
        debugTagged("reportUserSynchronousError", "info:$info")
        if (info.contains("Software caused connection abort")) {
            return
        }
        safeLaunch(Dispatchers.IO) {
            block {
                val jsonObject = JSONObject()
                var content = "Android error $info"
                // The user id stays "-1" when nothing is stored. If parsing fails, the report
                // carries the parse error and the raw JSON instead.
                val userInfo = MMMKV.getString("KEY_USERINFO")
                var id = "-1"
                if (userInfo.isNotEmpty()) {
                    try {
                        val userInfoEntity = GsonUtil.gson.fromJson(userInfo, UserEntity::class.java)
                        id = userInfoEntity.id.toString()
                    } catch (e: Exception) {
                        content = "$content\n解析用户信息异常:${e.message},userInfoJson:$userInfo"
                    }
                }
                content = "$content\nuserId:${id},channel:${ChannelHelper.channel},v:${TimeNoteApp.instance.getVersionName()},android版本：${android.os.Build.VERSION.RELEASE}，型号：${android.os.Build.MODEL}"
                jsonObject.put("content", "上传数据服务:$content")
                // The posted body has the form {"msgtype":"text","text":{"content":"上传数据服务:Android
                // error …"}}.
                val json = JSONObject()
                json.put("text", jsonObject)
                json.put("msgtype", "text")
                // The JSON text is sent as it is.
                val decode = json.toString()
                val requestBody = decode.toRequestBody("application/json; charset=utf-8".toMediaType())
                // Each report builds a fresh client, Retrofit and ApiService instead of using the
                // injected singletons. The fresh client carries the same interceptors.
                val apiService = createApiService(createRetrofit(createOkHttpClient()))
                apiService.postLog(requestBody)
            }
        }
    }
}
