/*
 * Declares the Retrofit endpoints the app calls, grouped into user, sync and storage, payment, AI,
 * and app. Most calls are suspend functions returning ResponseData, whose code and data the caller
 * checks. getOssToken alone returns a Call for blocking execution. Four calls return
 * Response<ResponseBody>, so the caller can read the status and stream the body.
 * AiVoiceTaskManager uses recognizeMeetingNote, stopMeetingSummary and downloadFile;
 * NoteSynchronizer uses checkSyncPermission, getSyncData, uploadSyncData,
 * uploadDocumentNoteDetail, getUserInfo and downloadFile.
 */
package com.zendarel.timenote.netservice

import com.zendarel.timenote.data.MeetingSummaryStartRequest
import com.zendarel.timenote.data.PushReportRequest
import com.zendarel.timenote.data.ResponseData
import com.zendarel.timenote.data.UserEntity
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The app's server API. Every path is the method's name under the base URL; the login token
 * travels in the "token" header. Replies carry code "10000" on success.
 */
interface ApiService {

    // ==================== 用户 ====================

    /** 第三方登录，返回 token 与 action（1 为新注册） */
    @POST("loginByPlatform")
    suspend fun loginByPlatform(@Body body: RequestBody): Map<String, String>?

    @GET("getUserInfo")
    suspend fun getUserInfo(@Header("token") token: String): UserEntity

    /**
     * The new nickname travels as a URL-encoded query value, not in the body.
     */
    @POST("updateNickName")
    suspend fun updateNickName(@Header("token") token: String, @Query("nickName") nickName: String): ResponseData

    /**
     * Like updateNickName, the value goes in the query string.
     */
    @POST("updateUserPhoto")
    suspend fun updateUserPhoto(@Header("token") token: String, @Query("photo") photo: String): ResponseData

    /** body: {lockPw, notePw}，均为 md5 */
    @POST("updateUserPassword")
    suspend fun updateUserPassword(@Header("token") token: String, @Body body: RequestBody): ResponseData

    /**
     * guideCompleted is an Int query value, so the flag is sent as a number, not a boolean.
     */
    @POST("updateGuide")
    suspend fun updateGuide(@Header("token") token: String, @Query("guideCompleted") guideCompleted: Int): ResponseData

    /** 注销账号：账号与云端数据一并删除 */
    @POST("closeAccount")
    suspend fun closeAccount(@Header("token") token: String): ResponseData

    /**
     * Sends a typed request object as the body, serialised by Retrofit's converter.
     */
    @POST("reportPushToken")
    suspend fun reportPushToken(@Header("token") token: String, @Body request: PushReportRequest): ResponseData

    // ==================== 同步与存储 ====================

    @POST("checkSyncPermission")
    suspend fun checkSyncPermission(@Header("token") token: String): ResponseData

    /** Blocking call (execute()); data: {accessKeyId, accessKeySecret, token, expiration, path} */
    @GET("getOssToken")
    fun getOssToken(@Header("token") token: String): Call<ResponseData>

    /** 拉取云端同步数据, data 为 NoteSynchronousData */
    @GET("getSyncData")
    suspend fun getSyncData(@Header("token") token: String): ResponseData

    /** 上传本地改动: {notes, todos, appconfig, notebooks, templateList} */
    @POST("uploadSyncData")
    suspend fun uploadSyncData(@Header("token") token: String, @Body body: RequestBody): ResponseData

    /** 上传一篇笔记的正文 (MediationNormalNote 的 JSON) */
    @POST("uploadDocumentNoteDetail")
    suspend fun uploadDocumentNoteDetail(@Header("token") token: String, @Query("noteId") noteId: String, @Body body: RequestBody): ResponseData

    /**
     * No token header is sent; the note is chosen by localId alone. NoteSynchronizer builds this
     * same path and query into a full URL for downloadFile.
     */
    @GET("pullDocumentNoteDetail")
    suspend fun pullDocumentNoteDetail(@Query("localId") localId: String): Response<ResponseBody>

    /**
     * This call and the two below share the token header and the packageName, channel and
     * versionName query values.
     */
    @GET("getResourceAndUse")
    suspend fun getResourceAndUse(
        @Header("token") token: String,
        @Query("packageName") packageName: String,
        @Query("channel") channel: String,
        @Query("versionName") versionName: String
    ): ResponseData

    @GET("getOssUsageByType")
    suspend fun getOssUsageByType(
        @Header("token") token: String,
        @Query("packageName") packageName: String,
        @Query("channel") channel: String,
        @Query("versionName") versionName: String
    ): ResponseData

    @GET("getOssCleanupStatus")
    suspend fun getOssCleanupStatus(
        @Header("token") token: String,
        @Query("packageName") packageName: String,
        @Query("channel") channel: String,
        @Query("versionName") versionName: String
    ): ResponseData

    // ==================== 支付 ====================

    @POST("createPreOrder")
    suspend fun createPreOrder(@Header("token") token: String, @Query("payType") payType: Int): ResponseData

    /**
     * The order JSON goes in the body, while package, channel, version and language are sent as
     * query values.
     */
    @POST("submitPayRequest")
    suspend fun submitPayRequest(
        @Header("token") token: String,
        @Body body: RequestBody,
        @Query("packageName") packageName: String,
        @Query("channel") channel: String,
        @Query("version") version: String,
        @Query("language") language: String
    ): ResponseData

    @GET("queryAlipaySigning")
    suspend fun queryAlipaySigning(@Header("token") token: String, @Query("aliAgreementNo") aliAgreementNo: String): ResponseData

    // ==================== AI ====================

    /** 返回 OCR 鉴权 JSON 文本 {access_token, expires_in} */
    @POST("getOcrToken")
    suspend fun getOcrToken(
        @Query("grant_type") grantType: String,
        @Query("client_id") clientId: String,
        @Query("client_secret") clientSecret: String
    ): String?

    /** 返回识别结果 JSON 文本 {words_result: [{words}]} */
    @POST("getOcrResult")
    suspend fun getOcrResult(@Query("access_token") accessToken: String, @Body body: RequestBody): String?

    /** SSE stream: "event: chunk|completed|error" with "data:" lines */
    @Streaming
    @Multipart
    @POST("refineNoteStream")
    suspend fun refineNoteStream(
        @Query("noteId") noteId: String,
        @Part file: MultipartBody.Part,
        @Part("prompt") prompt: RequestBody
    ): Response<ResponseBody>

    /**
     * Takes a typed request body; the channel query is named appChannel here, not channel as in
     * the other calls.
     */
    @POST("startMeetingSummary")
    suspend fun startMeetingSummary(
        @Header("token") token: String,
        @Body request: MeetingSummaryStartRequest,
        @Query("packageName") packageName: String,
        @Query("appChannel") appChannel: String,
        @Query("deviceId") deviceId: String
    ): ResponseData

    /**
     * Takes the OSS URL as a query value and returns the raw response, so the caller checks
     * isSuccessful and reads the body itself.
     */
    @GET("getTranscript")
    suspend fun getTranscript(@Query("ossUrl") ossUrl: String): Response<ResponseBody>

    /**
     * AI 笔记识别 (导入的音频、文件或图片), 等到识别完成才返回。
     * body {taskId, kind, title, fileUrl, fileExt, imageUrls}; data {dataId, title, noteUrl, transcriptUrl}
     */
    @POST("meeting-note/recognize-v2")
    suspend fun recognizeMeetingNote(@Header("token") token: String, @Body body: RequestBody): ResponseData

    /** 结束实时录音并生成笔记; body {dataId, audioUrl, text}; data 同 recognizeMeetingNote */
    @POST("meeting/summary/stop-v2")
    suspend fun stopMeetingSummary(@Header("token") token: String, @Body body: RequestBody): ResponseData

    // ==================== 应用 ====================

    @GET("checkUpdate")
    suspend fun checkUpdate(
        @Query("versionCode") versionCode: Int,
        @Query("channel") channel: String,
        @Query("packageName") packageName: String,
        @Query("versionName") versionName: String
    ): ResponseData

    /** 返回广告图 JSON 文本 [{wl: [{n, i}]}] */
    @GET("getAppAdImage")
    suspend fun getAppAdImage(
        @Query("versionCode") versionCode: Int,
        @Query("packageName") packageName: String,
        @Query("versionName") versionName: String
    ): String

    /**
     * JvmSuppressWildcards keeps the Java signature as Map<String, Object> instead of a wildcard
     * type, which Retrofit rejects for parameters; the map goes out as the JSON body.
     */
    @POST("pushAdSpark")
    suspend fun pushAdSpark(@Body params: Map<String, @JvmSuppressWildcards Any?>): ResponseData

    /**
     * Returns the bare ResponseBody with no code check, leaving the caller to read and close it.
     */
    @POST("postLog")
    suspend fun postLog(@Body body: RequestBody): ResponseBody

    /** Downloads any URL as a stream */
    @Streaming
    @GET
    suspend fun downloadFile(@Url url: String): Response<ResponseBody>
}
