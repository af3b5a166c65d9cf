/*
 * STAND-IN (not part of the app): the state kept by the local replacement of TimeNote's server
 * (see ApiStandInServer). Users and their login tokens, the data that sync uploads, note details,
 * objects put into the small object store, orders (never paid), releases, ad images, reported
 * events and logs. Everything lives in memory for the life of the server.
 */
package standin.api

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class StandInState {

    class User(
        val id: Long,
        /** snsPlatform + ":" + unionId (or openId): one account per third-party identity. */
        val identity: String,
        var nickName: String,
        var photo: String,
        var sex: Int,
        val createTime: Long,
        var downloadTime: String?,
    ) {
        var vip = 0
        var memEndTs = 0L
        var christmasVIP = 0
        var guideCompleted = 0
        var lockPw = ""
        var notePw = ""
        var ossUpTs = 0L
        var usedToken = 0L
        var pushToken: JsonObject? = null
        var syncVersion = 0L
        /** Sync lists by name ("notes", "todos", "appconfig", "notebooks", "templateList"), each keyed by its id. */
        val sync = LinkedHashMap<String, LinkedHashMap<String, JsonElement>>()
        val noteDetails = LinkedHashMap<String, String>()

        fun isVipActive(now: Long) = vip == 1 && (memEndTs == 0L || now < memEndTs)

        /** The user JSON getUserInfo answers (UserEntity's fields). */
        fun toJson() = JsonObject().apply {
            addProperty("id", id.toString())
            addProperty("nickName", nickName)
            addProperty("photo", photo)
            addProperty("sex", sex)
            addProperty("vip", vip)
            addProperty("memEndTs", memEndTs)
            addProperty("createTime", createTime)
            addProperty("guideCompleted", guideCompleted)
            addProperty("lockPw", lockPw)
            addProperty("notePw", notePw)
            addProperty("christmasVIP", christmasVIP)
            addProperty("ossUpTs", ossUpTs)
        }

        /** Root of this user's objects in the object store; the OSS token hands it out as "path". */
        fun ossPath() = "user/$id"
    }

    class Release(val versionCode: Long, val version: String, val packageUrl: String, val title: String, val content: String)

    private val random = SecureRandom()
    private var nextUserId = 10001L
    private var nextOrderNo = 1L
    private var nextMeetingNo = 1L

    val users = LinkedHashMap<Long, User>()
    private val usersByIdentity = HashMap<String, User>()
    private val tokens = HashMap<String, Long>()
    private val ocrTokens = HashMap<String, Long>()
    /** STS security tokens handed out by getOssToken, to the user they write for. */
    val ossSecurityTokens = HashMap<String, Long>()
    val objects = LinkedHashMap<String, ByteArray>()
    val orders = JsonArray()
    val events = JsonArray()
    val logs = JsonArray()
    val meetings = LinkedHashMap<String, JsonObject>()
    /** Endpoint name -> how many of its next calls are answered 503 (set by a test through /admin/failNext). */
    val failNext = HashMap<String, Int>()
    /** Endpoint name -> how many calls it received (read by tests). */
    val calls = HashMap<String, Int>()
    val releases = ArrayList<Release>()
    /** Ad images as (MMKV key name, image URL), answered by getAppAdImage. */
    val adImages = LinkedHashMap<String, String>()

    fun newSecret(bytes: Int = 16): String {
        val b = ByteArray(bytes)
        random.nextBytes(b)
        return b.joinToString("") { "%02x".format(it) }
    }

    /** Finds or registers the account of a third-party identity and gives it a new token. */
    fun login(identity: String, nickName: String, photo: String, sex: Int, downloadTime: String?, now: Long): Pair<String, Boolean> {
        var user = usersByIdentity[identity]
        val isNew = user == null
        if (user == null) {
            user = User(nextUserId++, identity, nickName, photo, sex, now, downloadTime)
            users[user.id] = user
            usersByIdentity[identity] = user
        }
        val token = newSecret()
        tokens[token] = user.id
        return token to isNew
    }

    fun userOf(token: String?): User? = token?.let { tokens[it] }?.let { users[it] }

    /** Closes an account: the user, its identity, its tokens and its stored objects are gone. */
    fun closeAccount(user: User) {
        users.remove(user.id)
        usersByIdentity.values.remove(user)
        tokens.values.removeAll { it == user.id }
        objects.keys.removeAll { it.startsWith(user.ossPath() + "/") }
    }

    fun newOcrToken(lifetimeSeconds: Long, now: Long): String {
        val token = "24." + newSecret() + "." + lifetimeSeconds
        ocrTokens[token] = now + lifetimeSeconds * 1000
        return token
    }

    fun isOcrTokenValid(token: String?, now: Long) = token != null && (ocrTokens[token] ?: 0L) > now

    fun newOrderNo(): String = "SI" + System.currentTimeMillis() + "%04d".format(nextOrderNo++)

    fun newMeetingId(): String = "meeting-" + nextMeetingNo++

    /** Bytes this user keeps here: synced items, note details and stored objects. */
    fun usedBytes(user: User): Long {
        var total = 0L
        user.sync.values.forEach { list -> list.values.forEach { total += it.toString().toByteArray().size } }
        user.noteDetails.values.forEach { total += it.toByteArray().size }
        objects.forEach { (key, bytes) -> if (key.startsWith(user.ossPath() + "/")) total += bytes.size }
        return total
    }

    fun usedOssKb(user: User) = (usedBytes(user) + 1023) / 1024

    fun availableOssKb(user: User, now: Long) = if (user.isVipActive(now)) VIP_OSS_KB else FREE_OSS_KB

    fun totalToken(user: User, now: Long) = if (user.isVipActive(now)) VIP_TOKENS else FREE_TOKENS

    /** Finds a synced note's detail by its id among all users (pullDocumentNoteDetail carries no token). */
    fun findNoteDetail(noteId: String): String? =
        users.values.firstNotNullOfOrNull { it.noteDetails[noteId] }

    companion object {
        /** 50 MB for a user without an active VIP, as the OSS token refusal says. */
        const val FREE_OSS_KB = 50L * 1024
        const val VIP_OSS_KB = 10L * 1024 * 1024
        const val FREE_TOKENS = 2_000L
        const val VIP_TOKENS = 200_000L

        /** The sync lists and the field that identifies an item in each. */
        val SYNC_LISTS = linkedMapOf(
            "notes" to "guid",
            "todos" to "guid",
            "appconfig" to "guid",
            "notebooks" to "guid",
            "templateList" to "templateId",
        )

        fun isoUtc(millis: Long): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(Date(millis))
    }
}
