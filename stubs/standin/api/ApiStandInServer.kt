/*
 * STAND-IN (not part of the app): a small working replacement of TimeNote's server, written from
 * the app's own calls (netservice.ApiService), for runs and tests on this machine. It listens on
 * 127.0.0.1 only, on a free port unless one is given, and keeps its state in memory
 * (StandInState). The app reaches it when the system property "timenote.api.baseUrl" holds its
 * base URL (NetWorkModule reads it); the app's own default URL is left as it is.
 *
 * Every endpoint's path is its ApiService method name. Answers follow the app's ResponseData
 * shape {code, msg, data} with "10000" for success and data as a JSON text; an unknown token is
 * answered HTTP 401. Billing never succeeds here: pre-orders, pay requests and Alipay signing are
 * answered unpaid, and a user is no VIP unless /admin/setVip (a test's own call) says so.
 *
 * Run (after a build; port 0 or none takes a free one):
 *   mvn -B -q compile && mvn -B -q exec:java -Dexec.mainClass=standin.api.ApiStandInServer -Dexec.args="--port 8800"
 */
package standin.api

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ApiStandInServer private constructor(private val server: HttpServer, private val executor: ExecutorService) {

    val state = StandInState()
    private val gson = Gson()
    private val speech = SpeechStandInSocket(state)

    /** The live speech socket's URL, for the system property "timenote.meeting.wsUrl". */
    val speechUrl: String get() = speech.url

    /** The base URL to give the app, e.g. "http://127.0.0.1:41234/". */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun stop() {
        speech.stop()
        server.stop(0)
        executor.shutdownNow()
    }

    /** One request: its query, headers and body, and the answer written back. */
    private class Call(val exchange: HttpExchange) {
        val path: String = exchange.requestURI.rawPath
        val query: Map<String, String> = parseForm(exchange.requestURI.rawQuery)
        val body: ByteArray by lazy { exchange.requestBody.readBytes() }
        val token: String? get() = exchange.requestHeaders.getFirst("token")
        fun q(name: String) = query[name] ?: ""
        fun json(): JsonObject = runCatching { JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject }.getOrNull() ?: JsonObject()
    }

    private class HttpError(val status: Int, message: String) : Exception(message)

    private fun handle(exchange: HttpExchange) {
        val call = Call(exchange)
        try {
            route(call)
        } catch (e: HttpError) {
            respond(call, e.status, JsonObject().apply {
                addProperty("code", e.status.toString())
                addProperty("msg", e.message)
            })
        } catch (e: Exception) {
            respond(call, 500, JsonObject().apply {
                addProperty("code", "500")
                addProperty("msg", e.toString())
            })
        } finally {
            exchange.close()
        }
    }

    private fun route(call: Call) {
        val name = call.path.trimStart('/')
        if (name.startsWith("oss/")) return objectStore(call, name.removePrefix("oss/"))
        // Object keys are kept as OSS keeps them: decoded (a file name like 第12周.txt arrives percent-encoded).
        if (name == OSS_BUCKET || name.startsWith("$OSS_BUCKET/")) {
            return ossBucket(call, URLDecoder.decode(name.removePrefix(OSS_BUCKET).trimStart('/').replace("+", "%2B"), "UTF-8"))
        }
        if (name.startsWith("admin/")) return synchronized(state) { admin(call, name.removePrefix("admin/")) }
        // The refine stream is written outside the lock, so a slow reader holds nobody up.
        if (name == "refineNoteStream") return refineNoteStream(call)
        val now = System.currentTimeMillis()
        val answer: Any = synchronized(state) {
            state.calls.merge(name, 1, Int::plus)
            state.failNext[name]?.takeIf { it > 0 }?.let {
                state.failNext[name] = it - 1
                throw HttpError(503, "服务繁忙，请稍后重试")
            }
            when (name) {
                "loginByPlatform" -> loginByPlatform(call, now)
                "getUserInfo" -> user(call).toJson()
                "updateNickName" -> user(call).let { u ->
                    val nickName = call.q("nickName").trim()
                    if (nickName.isEmpty()) result("10001", "昵称不能为空") else { u.nickName = nickName; ok() }
                }
                "updateUserPhoto" -> user(call).let { u ->
                    val photo = call.q("photo")
                    if (photo.isEmpty()) result("10001", "头像地址不能为空") else { u.photo = photo; ok() }
                }
                "updateUserPassword" -> user(call).let { u ->
                    val body = call.json()
                    u.lockPw = body.str("lockPw")
                    u.notePw = body.str("notePw")
                    ok()
                }
                "updateGuide" -> user(call).let { u ->
                    val value = call.q("guideCompleted").toIntOrNull()
                    if (value == null) result("10001", "guideCompleted 无效") else { u.guideCompleted = value; ok() }
                }
                "closeAccount" -> { state.closeAccount(user(call)); ok() }
                "reportPushToken" -> reportPushToken(user(call), call.json())
                "checkSyncPermission" -> user(call).let { u ->
                    ok(JsonObject().apply { addProperty("currVersion", u.syncVersion.toString()) })
                }
                "uploadSyncData" -> uploadSyncData(user(call), call.json(), now)
                "deleteSyncData" -> deleteSyncData(user(call), call.json(), now)
                "getSyncData" -> ok(syncData(user(call)))
                "uploadDocumentNoteDetail" -> user(call).let { u ->
                    val noteId = call.q("noteId")
                    if (noteId.isEmpty()) result("10001", "noteId 不能为空") else {
                        u.noteDetails[noteId] = String(call.body, Charsets.UTF_8)
                        u.ossUpTs = now
                        ok()
                    }
                }
                "pullDocumentNoteDetail" -> Raw(state.findNoteDetail(call.q("localId"))
                    ?: throw HttpError(404, "笔记不存在"), "application/json; charset=utf-8")
                "getOssToken" -> ossToken(user(call), now)
                "getResourceAndUse" -> ok(resourceAndUse(user(call), now))
                "getOssUsageByType" -> ok(ossUsageByType(user(call), now))
                "getOssCleanupStatus" -> ok(cleanupStatus(user(call), now))
                "checkUpdate" -> checkUpdate(call)
                "getAppAdImage" -> JsonArray().apply {
                    add(JsonObject().apply {
                        add("wl", JsonArray().apply {
                            state.adImages.forEach { (n, i) -> add(JsonObject().apply { addProperty("n", n); addProperty("i", i) }) }
                        })
                    })
                }.toString()
                "pushAdSpark" -> { state.events.add(call.json().apply { addProperty("receivedAt", now) }); ok() }
                "postLog" -> postLog(call, now)
                "createPreOrder" -> createPreOrder(user(call), call, now)
                "submitPayRequest" -> submitPayRequest(user(call), call, now)
                "queryAlipaySigning" -> {
                    user(call)
                    result("20002", "协议 ${call.q("aliAgreementNo")} 未签约")
                }
                "getOcrToken" -> ocrToken(call, now)
                "getOcrResult" -> ocrResult(call, now)
                "startMeetingSummary" -> startMeetingSummary(user(call), call, now)
                "getTranscript" -> transcript(call)
                "meeting-note/recognize-v2" -> recognizeNote(user(call), call.json(), now)
                "meeting/summary/stop-v2" -> stopMeetingSummary(user(call), call.json(), now)
                else -> throw HttpError(404, "没有这个接口: $name")
            }
        }
        when (answer) {
            is Raw -> respondBytes(call, 200, answer.contentType, answer.text.toByteArray())
            // A String answer is the text the app's String-typed call reads: sent as a JSON string.
            is String -> respond(call, 200, gson.toJsonTree(answer))
            is JsonElement -> respond(call, 200, answer)
            else -> error("unexpected answer $answer")
        }
    }

    private class Raw(val text: String, val contentType: String)

    private fun user(call: Call): StandInState.User =
        state.userOf(call.token) ?: throw HttpError(401, "登录已失效，请重新登录")

    private fun result(code: String, msg: String, data: JsonElement? = null) = JsonObject().apply {
        addProperty("code", code)
        addProperty("msg", msg)
        // The app's ResponseData keeps data as a String holding JSON.
        if (data != null) addProperty("data", data.toString()) else add("data", null)
    }

    private fun ok(data: JsonElement? = null) = result("10000", "成功", data)

    private fun loginByPlatform(call: Call, now: Long): JsonElement {
        val body = call.json()
        val platform = body.str("snsPlatform")
        val key = body.str("unionId").ifEmpty { body.str("openId") }
        if (platform.isEmpty() || key.isEmpty()) throw HttpError(400, "缺少 openId/unionId 或 snsPlatform")
        val (token, isNew) = state.login(
            "$platform:$key", body.str("nickName"), body.str("photo"),
            body.get("sex")?.takeIf { it.isJsonPrimitive }?.asString?.toIntOrNull() ?: 0,
            body.str("downloadTime").ifEmpty { null }, now
        )
        return JsonObject().apply {
            addProperty("token", token)
            addProperty("action", if (isNew) "1" else "0")
        }
    }

    private fun reportPushToken(user: StandInState.User, body: JsonObject): JsonElement {
        val pushToken = body.str("pushToken")
        val tokenType = body.str("tokenType")
        if (pushToken.isEmpty() || tokenType !in setOf("login", "refresh", "logout")) {
            return result("10001", "pushToken 或 tokenType 无效")
        }
        user.pushToken = if (tokenType == "logout") null else body
        return ok()
    }

    private fun uploadSyncData(user: StandInState.User, body: JsonObject, now: Long): JsonElement {
        StandInState.SYNC_LISTS.forEach { (list, idField) ->
            val items = body.get(list)?.takeIf { it.isJsonArray }?.asJsonArray ?: return@forEach
            val kept = user.sync.getOrPut(list) { LinkedHashMap() }
            items.forEach { item ->
                val id = item.takeIf { it.isJsonObject }?.asJsonObject?.str(idField).orEmpty()
                if (id.isNotEmpty()) kept[id] = item
            }
        }
        user.syncVersion++
        user.ossUpTs = now
        return ok(JsonObject().apply { addProperty("currVersion", user.syncVersion.toString()) })
    }

    private fun deleteSyncData(user: StandInState.User, body: JsonObject, now: Long): JsonElement {
        StandInState.SYNC_LISTS.keys.forEach { list ->
            body.get(list)?.takeIf { it.isJsonArray }?.asJsonArray?.forEach { id ->
                user.sync[list]?.remove(id.asString)
                if (list == "notes") user.noteDetails.remove(id.asString)
            }
        }
        user.syncVersion++
        user.ossUpTs = now
        return ok(JsonObject().apply { addProperty("currVersion", user.syncVersion.toString()) })
    }

    /** The NoteSynchronousData the sync engine fetches: every list as it was uploaded. */
    private fun syncData(user: StandInState.User) = JsonObject().apply {
        addProperty("currVersion", user.syncVersion.toString())
        StandInState.SYNC_LISTS.keys.forEach { list ->
            add(list, JsonArray().apply { user.sync[list]?.values?.forEach { add(it) } })
        }
    }

    private fun ossToken(user: StandInState.User, now: Long): JsonElement {
        if (!user.isVipActive(now) && state.usedOssKb(user) > StandInState.FREE_OSS_KB) {
            return result("10003", "存储空间大于50M并且不是VIP")
        }
        return ok(JsonObject().apply {
            addProperty("accessKeyId", "STS." + state.newSecret(8))
            addProperty("accessKeySecret", state.newSecret())
            addProperty("token", state.newSecret(32).also { state.ossSecurityTokens[it] = user.id })
            addProperty("expiration", StandInState.isoUtc(now + 3_600_000))
            addProperty("path", user.ossPath())
        })
    }

    private fun resourceAndUse(user: StandInState.User, now: Long) = JsonObject().apply {
        addProperty("totalOssKb", state.availableOssKb(user, now))
        addProperty("usedOssKb", state.usedOssKb(user))
        addProperty("totalToken", state.totalToken(user, now))
        addProperty("usedToken", user.usedToken)
        addProperty("spaceBagProductId", "")
        addProperty("vipPackageProductId", "")
    }

    private fun ossUsageByType(user: StandInState.User, now: Long) = JsonObject().apply {
        addProperty("usedOssKb", state.usedOssKb(user))
        addProperty("availableOssKb", state.availableOssKb(user, now))
        addProperty("usedToken", user.usedToken)
        addProperty("totalToken", state.totalToken(user, now))
        addProperty("spaceBagProductId", "")
        addProperty("vipPackageProductId", "")
        // Kilobytes per kind of stored data.
        add("types", JsonObject().apply {
            StandInState.SYNC_LISTS.keys.forEach { list ->
                addProperty(list, ((user.sync[list]?.values?.sumOf { it.toString().toByteArray().size.toLong() } ?: 0L) + 1023) / 1024)
            }
            addProperty("noteDetails", (user.noteDetails.values.sumOf { it.toByteArray().size.toLong() } + 1023) / 1024)
            addProperty("files", (state.objects.filterKeys { it.startsWith(user.ossPath() + "/") }.values.sumOf { it.size.toLong() } + 1023) / 1024)
        })
    }

    private fun cleanupStatus(user: StandInState.User, now: Long) = JsonObject().apply {
        val used = state.usedOssKb(user)
        val available = state.availableOssKb(user, now)
        addProperty("needCleanup", used > available)
        addProperty("overOssKb", maxOf(0L, used - available))
        addProperty("usedOssKb", used)
        addProperty("availableOssKb", available)
        // Data over the limit is kept for 30 days after the last change.
        addProperty("cleanupTime", if (used > available) user.ossUpTs + 30L * 24 * 3_600_000 else 0L)
    }

    private fun checkUpdate(call: Call): JsonElement {
        val versionCode = call.q("versionCode").toLongOrNull() ?: throw HttpError(400, "versionCode 无效")
        val latest = state.releases.maxByOrNull { it.versionCode }
        if (latest == null || latest.versionCode <= versionCode) return result("10001", "已是最新版本")
        return ok(JsonObject().apply {
            addProperty("state", 1)
            addProperty("packageUrl", latest.packageUrl)
            addProperty("version", latest.version)
            addProperty("title", latest.title)
            addProperty("content", latest.content)
        })
    }

    private fun postLog(call: Call, now: Long): JsonElement {
        val body = call.json()
        val content = body.get("text")?.takeIf { it.isJsonObject }?.asJsonObject?.str("content")
            ?: String(call.body, Charsets.UTF_8)
        state.logs.add(JsonObject().apply {
            addProperty("time", now)
            addProperty("content", content)
        })
        return JsonObject().apply {
            addProperty("errcode", 0)
            addProperty("errmsg", "ok")
        }
    }

    private fun createPreOrder(user: StandInState.User, call: Call, now: Long): JsonElement {
        val orderNo = state.newOrderNo()
        state.orders.add(JsonObject().apply {
            addProperty("orderNo", orderNo)
            addProperty("userId", user.id)
            addProperty("kind", "preOrder")
            addProperty("payType", call.q("payType"))
            addProperty("state", "UNPAID")
            addProperty("time", now)
        })
        return result("20001", "预下单 $orderNo 未支付：本地替代服务不收款")
    }

    private fun submitPayRequest(user: StandInState.User, call: Call, now: Long): JsonElement {
        val body = call.json()
        val orderNo = state.newOrderNo()
        state.orders.add(JsonObject().apply {
            addProperty("orderNo", orderNo)
            addProperty("userId", user.id)
            addProperty("kind", "pay")
            addProperty("productName", body.str("productName"))
            addProperty("source", body.str("source"))
            addProperty("packageName", call.q("packageName"))
            addProperty("state", "UNPAID")
            addProperty("time", now)
        })
        return result("20001", "订单 $orderNo（${body.str("productName")}）未支付：本地替代服务不收款")
    }

    private fun ocrToken(call: Call, now: Long): String {
        val answer = JsonObject()
        // Any request with grant type client_credentials and a non-empty client_id and
        // client_secret gets a token. An OAuth 2.0 token endpoint would instead check the pair
        // against its registered clients and refuse an unknown one.
        if (call.q("grant_type") != "client_credentials" || call.q("client_id").isEmpty() || call.q("client_secret").isEmpty()) {
            answer.addProperty("error", "invalid_client")
            answer.addProperty("error_description", "unknown client id")
        } else {
            val lifetime = 2_592_000L
            answer.addProperty("access_token", state.newOcrToken(lifetime, now))
            answer.addProperty("expires_in", lifetime)
        }
        return answer.toString()
    }

    private fun ocrResult(call: Call, now: Long): String {
        val answer = JsonObject()
        if (!state.isOcrTokenValid(call.q("access_token"), now)) {
            answer.addProperty("error_code", 110)
            answer.addProperty("error_msg", "Access token invalid or no longer valid")
            return answer.toString()
        }
        val form = parseForm(String(call.body, Charsets.UTF_8))
        val bytes = runCatching { Base64.getDecoder().decode(form["image"].orEmpty().replace("\n", "")) }.getOrNull()
        val lines = bytes?.let { StandInCompute.ocrLines(it) }
        if (lines == null) {
            answer.addProperty("error_code", 216201)
            answer.addProperty("error_msg", "image format error")
            return answer.toString()
        }
        answer.addProperty("log_id", now)
        answer.addProperty("words_result_num", lines.size)
        answer.add("words_result", JsonArray().apply {
            lines.forEach { add(JsonObject().apply { addProperty("words", it) }) }
        })
        return answer.toString()
    }

    private fun startMeetingSummary(user: StandInState.User, call: Call, now: Long): JsonElement {
        val sessionId = call.json().str("clientSessionId")
        if (sessionId.isEmpty()) return result("10001", "clientSessionId 不能为空")
        if (user.usedToken >= state.totalToken(user, now)) return result("10004", "AI 能量不足")
        // A session started again keeps its dataId.
        val existing = state.meetings.values.firstOrNull { it.str("clientSessionId") == sessionId && it.get("userId").asLong == user.id }
        val meeting = existing ?: JsonObject().apply {
            addProperty("dataId", state.newMeetingId())
            addProperty("clientSessionId", sessionId)
            addProperty("userId", user.id)
            addProperty("packageName", call.q("packageName"))
            addProperty("appChannel", call.q("appChannel"))
            addProperty("deviceId", call.q("deviceId"))
            addProperty("status", "started")
            addProperty("startTime", now)
        }.also {
            state.meetings[it.str("dataId")] = it
            user.usedToken++
        }
        return ok(JsonObject().apply {
            addProperty("dataId", meeting.str("dataId"))
            addProperty("status", meeting.str("status"))
        })
    }

    /** An object of this server's store by its URL (the sync bucket's or /oss/). */
    private fun objectAt(url: String): ByteArray? {
        val key = url.substringAfter("/$OSS_BUCKET/", "").ifEmpty { url.substringAfter("/oss/", "") }
        return state.objects[key]
    }

    /** AI note of an imported audio (UPLOAD), document (FILE) or images (IMAGE), computed from the uploaded objects. */
    private fun recognizeNote(user: StandInState.User, body: JsonObject, now: Long): JsonElement {
        if (user.usedToken >= state.totalToken(user, now)) return result("10004", "AI 能量不足")
        val text = when (val kind = body.str("kind")) {
            "IMAGE" -> {
                val urls = body.get("imageUrls")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }.orEmpty()
                if (urls.isEmpty()) return result("10001", "没有图片")
                val images = urls.map { objectAt(it) ?: return result("10002", "图片不存在") }
                images.flatMap { StandInCompute.ocrLines(it).orEmpty() }.joinToString("\n")
            }
            "UPLOAD", "FILE" -> {
                val bytes = objectAt(body.str("fileUrl")) ?: return result("10002", "文件不存在")
                if (kind == "UPLOAD") StandInCompute.speechText(bytes) else StandInCompute.documentText(bytes)
            }
            else -> return result("10001", "不支持的类型 $kind")
        }
        if (text.isNullOrBlank()) return result("10005", "未识别到有效内容")
        return aiNoteResult(user, body.str("title"), text, state.newMeetingId())
    }

    /** Ends a live meeting: the note of the transcript the app sends (or, without one, of its recording). */
    private fun stopMeetingSummary(user: StandInState.User, body: JsonObject, now: Long): JsonElement {
        val dataId = body.str("dataId")
        val meeting = state.meetings[dataId]
        if (meeting == null || meeting.get("userId").asLong != user.id) return result("10002", "会议不存在")
        val text = body.str("text").trim().ifEmpty { objectAt(body.str("audioUrl"))?.let { StandInCompute.speechText(it) }.orEmpty() }
        if (text.isBlank()) return result("10005", "未识别到有效内容")
        meeting.addProperty("status", "stopped")
        meeting.addProperty("stopTime", now)
        return aiNoteResult(user, body.str("title"), text, dataId)
    }

    /** Keeps the note and the transcript under the user's OSS path and answers their URLs. */
    private fun aiNoteResult(user: StandInState.User, title: String, text: String, dataId: String): JsonElement {
        val noteTitle = title.ifBlank { StandInCompute.titleOf(text) }
        val root = user.ossPath() + "/meeting-note/" + dataId
        state.objects["$root/note.md"] = StandInCompute.aiNote(noteTitle, text).toByteArray(Charsets.UTF_8)
        state.objects["$root/transcript.txt"] = text.toByteArray(Charsets.UTF_8)
        user.usedToken++
        return ok(JsonObject().apply {
            addProperty("dataId", dataId)
            addProperty("title", noteTitle)
            addProperty("noteUrl", baseUrl + "oss/$root/note.md")
            addProperty("transcriptUrl", baseUrl + "oss/$root/transcript.txt")
        })
    }

    /** A transcript is the text object kept at ossUrl (a URL of this server's /oss/ store, or the key itself). */
    private fun transcript(call: Call): Raw {
        val ossUrl = call.q("ossUrl")
        val key = ossUrl.substringAfter("/oss/", ossUrl).trimStart('/')
        val bytes = state.objects[key] ?: throw HttpError(404, "转写文件不存在")
        val text = String(bytes, Charsets.UTF_8)
        if (text.any { Character.isISOControl(it) && !Character.isWhitespace(it) }) throw HttpError(422, "不是转写文本")
        return Raw(text, "text/plain; charset=utf-8")
    }

    /** Streams the refined note as server-sent events: one "chunk" per line, then "completed". */
    private fun refineNoteStream(call: Call) {
        val contentType = call.exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        val parts = parseMultipart(call.body, contentType)
        val note = parts["file"]?.let { String(it, Charsets.UTF_8) }
        val prompt = parts["prompt"]?.let { String(it, Charsets.UTF_8) }.orEmpty()
        if (note == null) throw HttpError(400, "缺少 file")
        val lines = StandInCompute.refine(note, prompt)
        call.exchange.responseHeaders.set("Content-Type", "text/event-stream; charset=utf-8")
        call.exchange.sendResponseHeaders(200, 0)
        call.exchange.responseBody.use { out ->
            if (lines.isEmpty()) {
                out.event("error", "笔记内容为空，无法生成")
                return
            }
            // Each chunk carries its line and the line break after it (a second, empty data line).
            lines.forEach { out.event("chunk", it + "\n") }
            out.event("completed", "")
        }
    }

    private fun OutputStream.event(name: String, data: String) {
        val text = buildString {
            append("event: ").append(name).append('\n')
            data.split('\n').forEach { append("data: ").append(it).append('\n') }
            append('\n')
        }
        write(text.toByteArray(Charsets.UTF_8))
        flush()
    }

    /** A small object store: PUT/GET/HEAD/DELETE /oss/<key>; a user writes only under its OSS path. */
    private fun objectStore(call: Call, key: String) {
        val method = call.exchange.requestMethod
        if (method == "GET" || method == "HEAD") {
            val bytes = synchronized(state) { state.objects[key] } ?: throw HttpError(404, "对象不存在")
            if (method == "GET") return respondBytes(call, 200, "application/octet-stream", bytes)
            // HEAD: the length alone (a downloader asks it when the answer to its range probe has no Content-Range).
            call.exchange.responseHeaders.set("Content-Length", bytes.size.toString())
            return call.exchange.sendResponseHeaders(200, -1)
        }
        synchronized(state) {
            val user = user(call)
            if (!key.startsWith(user.ossPath() + "/")) throw HttpError(403, "只能写入 ${user.ossPath()}/ 下的对象")
            when (method) {
                "PUT" -> {
                    state.objects[key] = call.body
                    user.ossUpTs = System.currentTimeMillis()
                }
                "DELETE" -> state.objects.remove(key)
                else -> throw HttpError(405, "不支持 $method")
            }
        }
        respond(call, 200, ok())
    }

    /**
     * The sync bucket in the Aliyun OSS protocol (path style, as the app's OSS SDK sends it): PUT and
     * GET of an object, ListObjects (GET ?prefix=) and DeleteMultipleObjects (POST ?delete). Writes,
     * lists and deletes need an STS security token handed out by getOssToken and stay under its
     * user's path; objects are read without one. It shares the object store with /oss/.
     */
    private fun ossBucket(call: Call, key: String) {
        val method = call.exchange.requestMethod
        if (method == "GET" && key.isNotEmpty()) {
            val bytes = synchronized(state) { state.objects[key] } ?: return ossError(call, 404, "NoSuchKey")
            call.exchange.responseHeaders.set("ETag", "\"" + md5Hex(bytes) + "\"")
            return respondBytes(call, 200, "application/octet-stream", bytes)
        }
        val user = synchronized(state) {
            call.exchange.requestHeaders.getFirst("x-oss-security-token")?.let { state.ossSecurityTokens[it] }?.let { state.users[it] }
        } ?: return ossError(call, 403, "InvalidAccessKeyId")
        val root = user.ossPath() + "/"
        when {
            method == "PUT" -> {
                if (!key.startsWith(root)) return ossError(call, 403, "AccessDenied")
                synchronized(state) {
                    state.objects[key] = call.body
                    user.ossUpTs = System.currentTimeMillis()
                }
                call.exchange.responseHeaders.set("ETag", "\"" + md5Hex(call.body) + "\"")
                call.exchange.responseHeaders.set("x-oss-request-id", state.newSecret(12))
                respondBytes(call, 200, "application/xml", ByteArray(0))
            }
            // ListObjects here ignores max-keys, marker and delimiter: every key that starts with
            // both the prefix and the token user's path comes back in one answer, with MaxKeys
            // fixed at 100 and IsTruncated always false. OSS instead stops at max-keys (100 by
            // default), sets IsTruncated when more keys remain, and the client then pages on with
            // marker.
            method == "GET" -> {
                val prefix = call.q("prefix")
                val found = synchronized(state) {
                    state.objects.filterKeys { it.startsWith(prefix) && it.startsWith(root) }.toList()
                }
                val xml = buildString {
                    append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ListBucketResult><Name>").append(OSS_BUCKET)
                    append("</Name><Prefix>").append(xmlText(prefix)).append("</Prefix><Marker></Marker><MaxKeys>100</MaxKeys>")
                    append("<Delimiter></Delimiter><IsTruncated>false</IsTruncated>")
                    found.forEach { (k, bytes) ->
                        append("<Contents><Key>").append(xmlText(k)).append("</Key><LastModified>")
                        // Every listed object gets the same LastModified: the user's last write
                        // time, kept in ossUpTs. OSS reports each object's own modification time
                        // instead.
                        append(StandInState.isoUtc(user.ossUpTs).removeSuffix("Z")).append(".000Z</LastModified><ETag>&quot;")
                        append(md5Hex(bytes)).append("&quot;</ETag><Type>Normal</Type><Size>").append(bytes.size)
                        append("</Size><StorageClass>Standard</StorageClass><Owner><ID>").append(user.id)
                        append("</ID><DisplayName>").append(user.id).append("</DisplayName></Owner></Contents>")
                    }
                    append("</ListBucketResult>")
                }
                respondBytes(call, 200, "application/xml", xml.toByteArray(Charsets.UTF_8))
            }
            // The keys to delete are pulled from the request body with a regular expression, and
            // keys outside the user's path are skipped without an error. The answer is always an
            // empty DeleteResult, whereas OSS, unless the request asks for quiet mode, lists each
            // deleted key in its own Deleted element.
            method == "POST" && call.query.containsKey("delete") -> {
                val keys = Regex("<Key>(.*?)</Key>").findAll(String(call.body, Charsets.UTF_8))
                    .map { it.groupValues[1].replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&") }.toList()
                synchronized(state) { keys.filter { it.startsWith(root) }.forEach { state.objects.remove(it) } }
                respondBytes(call, 200, "application/xml",
                    "<?xml version=\"1.0\" encoding=\"UTF-8\"?><DeleteResult></DeleteResult>".toByteArray(Charsets.UTF_8))
            }
            else -> ossError(call, 405, "MethodNotAllowed")
        }
    }

    /**
     * Error bodies from OSS also carry RequestId, HostId and a readable Message. Here Message only
     * repeats the code, and the random request id goes out only in the x-oss-request-id header.
     */
    private fun ossError(call: Call, status: Int, code: String) {
        call.exchange.responseHeaders.set("x-oss-request-id", state.newSecret(12))
        respondBytes(call, status, "application/xml",
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>$code</Code><Message>$code</Message></Error>".toByteArray(Charsets.UTF_8))
    }

    private fun xmlText(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

    private fun md5Hex(bytes: ByteArray) =
        java.security.MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02X".format(it) }

    /** For tests and a person at the console: set VIP, publish a release or an ad image, read what was kept. */
    private fun admin(call: Call, name: String) {
        val answer: JsonElement = when (name) {
            "setVip" -> {
                val user = state.users[call.q("userId").toLongOrNull()] ?: throw HttpError(404, "用户不存在")
                user.vip = call.q("vip").toIntOrNull() ?: 0
                user.memEndTs = call.q("memEndTs").toLongOrNull() ?: 0L
                user.toJson()
            }
            "release" -> {
                val release = StandInState.Release(
                    call.q("versionCode").toLongOrNull() ?: throw HttpError(400, "versionCode 无效"),
                    call.q("version"), call.q("packageUrl"), call.q("title"), call.q("content")
                )
                state.releases += release
                ok()
            }
            "adImage" -> {
                state.adImages[call.q("name")] = call.q("image")
                ok()
            }
            "failNext" -> {
                state.failNext[call.q("path")] = call.q("times").toIntOrNull() ?: 1
                ok()
            }
            "users" -> JsonArray().apply { state.users.values.forEach { add(it.toJson()) } }
            "orders" -> state.orders
            "events" -> state.events
            "logs" -> state.logs
            else -> throw HttpError(404, "没有这个接口: admin/$name")
        }
        respond(call, 200, answer)
    }

    private fun respond(call: Call, status: Int, json: JsonElement) =
        respondBytes(call, status, "application/json; charset=utf-8", json.toString().toByteArray(Charsets.UTF_8))

    private fun respondBytes(call: Call, status: Int, contentType: String, bytes: ByteArray) {
        call.exchange.responseHeaders.set("Content-Type", contentType)
        call.exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) call.exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** The bucket sync keeps attachments in. */
        const val OSS_BUCKET = "zhijiannote"

        /** Starts the stand-in on 127.0.0.1; port 0 takes a free one. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0): ApiStandInServer {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val executor = Executors.newCachedThreadPool()
            server.executor = executor
            val standIn = ApiStandInServer(server, executor)
            server.createContext("/") { standIn.handle(it) }
            server.start()
            return standIn
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.indexOf("--port").takeIf { it >= 0 }?.let { args.getOrNull(it + 1)?.toInt() } ?: 0
            val standIn = start(port)
            println("TimeNote API stand-in listening on ${standIn.baseUrl}")
            println("Point the app at it with -Dtimenote.api.baseUrl=${standIn.baseUrl}")
        }

        private fun JsonObject.str(name: String): String =
            get(name)?.takeIf { it.isJsonPrimitive }?.asString ?: ""

        private fun parseForm(text: String?): Map<String, String> {
            if (text.isNullOrEmpty()) return emptyMap()
            return text.split('&').filter { it.isNotEmpty() }.associate { pair ->
                val name = pair.substringBefore('=')
                val value = pair.substringAfter('=', "")
                URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
            }
        }

        /** Parts of a multipart/form-data body by their form name. */
        private fun parseMultipart(body: ByteArray, contentType: String): Map<String, ByteArray> {
            val boundary = contentType.substringAfter("boundary=", "").trim('"')
            if (boundary.isEmpty()) return emptyMap()
            // ISO-8859-1 maps each byte to one char, so indexes found in the text are byte offsets.
            val text = String(body, Charsets.ISO_8859_1)
            val parts = HashMap<String, ByteArray>()
            text.split("--$boundary").drop(1).forEach { raw ->
                if (raw.startsWith("--")) return@forEach
                val headerEnd = raw.indexOf("\r\n\r\n")
                if (headerEnd < 0) return@forEach
                val headers = raw.substring(0, headerEnd)
                val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: return@forEach
                val content = raw.substring(headerEnd + 4).removeSuffix("\r\n")
                parts[name] = content.toByteArray(Charsets.ISO_8859_1)
            }
            return parts
        }
    }
}
