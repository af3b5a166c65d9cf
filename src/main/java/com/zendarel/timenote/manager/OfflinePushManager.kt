/*
 * Wraps YmPushClient for offline push. The client is initialised once, a register ID is fetched,
 * and its platform and ID are persisted in MMMKV. On API 33 and above, POST_NOTIFICATIONS is
 * requested at most once, and the grant result triggers registration. The usual path is
 * requestNotificationPermission, then onRequestPermissionsResult, then initOfflinePush,
 * registerDevice and RegisterIdCallback, which stores and reports the result. Notification clicks
 * come either from the client listener or from launch-intent extras re-fed to the client; both end
 * in a log line. isOfflinePushUri recognises the app's own message deep link.
 */
package com.zendarel.timenote.manager

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.cynenex.ym_flutter_push.base.GetRegisterIdCallback
import com.cynenex.ym_flutter_push.base.MixPushMessage
import com.cynenex.ym_flutter_push.base.MixPushPlatform
import com.cynenex.ym_flutter_push.base.YmPushClient
import com.zendarel.base.data.MMMKV

object OfflinePushManager {

    private const val TAG = "OfflinePushManager"

    private const val PLATFORM_KEY = "offline_push_platform"
    private const val REG_ID_KEY = "offline_push_reg_id"
    private const val PERMISSION_REQUESTED_KEY = "offline_push_permission_requested"
    /**
     * Request code that onRequestPermissionsResult matches; results for other codes are left to
     * the caller.
     */
    private const val REQUEST_CODE_POST_NOTIFICATIONS = 1813

    /**
     * Read without the lock as the fast path of the double-checked initialisation in
     * initPushClient.
     */
    @Volatile
    private var initialized = false

    /**
     * Below API 33 there is no runtime notification permission, so it counts as granted.
     */
    fun hasNotificationPermission(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return true
        }

        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Does not check the permission; callers gate it, as onRequestPermissionsResult does.
     */
    fun initOfflinePush(context: Context, onResult: ((OfflinePushRegisterInfo?) -> Unit)? = null) {
        registerDevice(context, onResult)
    }

    /**
     * 没有通知权限且此前未请求过时，请求通知权限
     *
     * @return 是否发起了权限请求
     */
    fun requestNotificationPermission(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return false
        }

        if (hasNotificationPermission(activity)) {
            return false
        }

        // The flag is stored before prompting, so a denied or dismissed prompt is never shown
        // again by this method.
        if (MMMKV.getValue(PERMISSION_REQUESTED_KEY, false)) {
            return false
        }

        MMMKV.setValue(PERMISSION_REQUESTED_KEY, true)
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            REQUEST_CODE_POST_NOTIFICATIONS
        )
        return true
    }

    fun onRequestPermissionsResult(
        context: Context,
        requestCode: Int,
        grantResults: IntArray,
        onResult: ((OfflinePushRegisterInfo?) -> Unit)? = null
    ): Boolean {
        // Returning true means this code was consumed whatever the outcome. An empty grantResults
        // array counts as denied, and onResult receives null.
        if (requestCode != REQUEST_CODE_POST_NOTIFICATIONS) {
            return false
        }

        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "notification permission granted, initialize offline push")
            initOfflinePush(context, onResult)
        } else {
            Log.w(TAG, "notification permission denied, skip offline push initialization")
            onResult?.invoke(null)
        }
        return true
    }

    /**
     * Rebuilds a click from launch extras: missing values become empty strings, and an intent with
     * both title and body empty is ignored. The platform falls back to "unknown" when the client
     * has no default provider.
     */
    fun handleIntent(activity: Activity, intent: Intent?): Boolean {
        if (intent == null) {
            Log.i(TAG, "handleIntent skipped: intent is null")
            return false
        }

        val extras = intent.extras
        if (extras == null) {
            Log.i(TAG, "handleIntent skipped: extras is null")
            return false
        }

        val title = extras.getString("title", "").orEmpty()
        val body = extras.getString("body", "").orEmpty()
        val payload = extras.getString("payload", "").orEmpty()

        if (title.isEmpty() && body.isEmpty()) {
            Log.i(TAG, "handleIntent skipped: title and body are empty")
            return false
        }

        val platform = YmPushClient.getInstance().getDefaultProvider()?.platformName ?: "unknown"

        val mixPushMessage = MixPushMessage().apply {
            this.title = title
            this.description = body
            this.payload = payload
            this.platform = platform
        }

        YmPushClient.getInstance().onNotificationClicked(mixPushMessage)

        return true
    }

    /**
     * Both stored values must be non-blank; otherwise null, including when the callback saved an
     * empty platform name.
     */
    fun getStoredRegisterInfo(): OfflinePushRegisterInfo? {

        val platform = MMMKV.getString(PLATFORM_KEY)
        val regId = MMMKV.getString(REG_ID_KEY)

        return if (platform.isNotBlank() && regId.isNotBlank()) {
            OfflinePushRegisterInfo(platform, regId)
        } else {
            null
        }
    }

    /**
     * The second check inside the lock stops two threads that both passed the first check from
     * initialising twice. The application context is used, so no activity is retained.
     */
    fun initPushClient(context: Context) {

        if (initialized) {
            return
        }

        synchronized(this) {

            if (initialized) {
                return
            }

            YmPushClient.getInstance().init(context.applicationContext)
            YmPushClient.getInstance().setOnNotificationClickedListener { message ->
                handleMessageClick(message)
            }
            initialized = true
            Log.i(TAG, "offline push initialized")
        }
    }


    private fun handleMessageClick(message: MixPushMessage) {
        val platform = message.platform.orEmpty()
        val title = message.title.orEmpty()
        val body = message.description.orEmpty()
        val payload = message.payload.orEmpty()

        logNotificationClick(
            platform = platform,
            title = title,
            body = body,
            payload = payload
        )
    }

    fun logNotificationClick(platform: String, title: String, body: String, payload: String) {
        Log.i(TAG, "notification clicked: platform=$platform title=$title body=$body payload=$payload")
    }

    /**
     * A null platform or blank regId reports null and stores nothing. Otherwise both keys are
     * written before onResult runs, so getStoredRegisterInfo inside the callback already sees
     * them.
     */
    private class RegisterIdCallback(
        private val onResult: ((OfflinePushRegisterInfo?) -> Unit)?
    ) : GetRegisterIdCallback() {
        override fun callback(mixPushPlatform: MixPushPlatform?) {
            val regId = mixPushPlatform?.regId.orEmpty()
            if (regId.isBlank()) {
                Log.w(TAG, "offline push register info empty")
                onResult?.invoke(null)
                return
            }

            val registerInfo = OfflinePushRegisterInfo(
                platform = mixPushPlatform?.platformName.orEmpty(),
                regId = regId
            )
            MMMKV.setValue(PLATFORM_KEY, registerInfo.platform)
            MMMKV.setValue(REG_ID_KEY, registerInfo.regId)

            Log.i(TAG, "offline push register info: $registerInfo")

            onResult?.invoke(registerInfo)
        }
    }

    private const val SCHEME = "notefinger"

    private const val PACKAGE_NAME = "com.zendarel.timenote"

    private const val MESSAGE_PATH = "/message"

    /**
     * Requires the scheme to be notefinger, the path to be exactly /message (a trailing slash
     * fails), and the host to be either the fixed package name or the running package name. Query
     * parameters are not inspected.
     */
    fun isOfflinePushUri(context: Context, uri: Uri): Boolean {
        if (uri.scheme != SCHEME) {
            return false
        }

        if (uri.path != MESSAGE_PATH) {
            return false
        }

        val host = uri.host.orEmpty()
        return host == PACKAGE_NAME || host == context.packageName
    }

    /**
     * Initialises the client first, so getRegisterId never runs on an uninitialised client.
     */
    fun registerDevice(context: Context, onResult: ((OfflinePushRegisterInfo?) -> Unit)? = null) {
        initPushClient(context)

        YmPushClient.getInstance().getRegisterId(context.applicationContext, RegisterIdCallback(onResult), true)
    }
}
