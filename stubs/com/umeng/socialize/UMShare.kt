/*
 * STAND-IN for Umeng share (com.umeng.umsdk:share-core with its QQ/WeChat parts, not served by Maven Central):
 * UMShareAPI, UMShareConfig, ShareAction and the listeners, only the members the app calls.
 * A platform counts as installed when its app's package is on the device. ShareAction.share hands the text,
 * link or file to the platform's app with an ACTION_SEND intent (an image given as a Bitmap as a PNG file
 * through the app's FileProvider) and reports the outcome to its listener.
 * getPlatformInfo, the third-party sign-in, answers from the device: an error when the platform's app is not
 * installed, otherwise the platform's user data worked out from the app's per-install id.
 */
package com.umeng.socialize

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import java.io.File
import java.util.UUID

interface UMShareListener {
    fun onStart(share_media: SHARE_MEDIA)
    fun onResult(share_media: SHARE_MEDIA)
    fun onError(share_media: SHARE_MEDIA, throwable: Throwable)
    fun onCancel(share_media: SHARE_MEDIA)
}

interface UMAuthListener {
    fun onStart(platform: SHARE_MEDIA)
    fun onComplete(platform: SHARE_MEDIA, action: Int, data: MutableMap<String, String>)
    fun onError(platform: SHARE_MEDIA, action: Int, error: Throwable)
    fun onCancel(platform: SHARE_MEDIA, action: Int)
}

class UMShareConfig {
    var needAuthOnGetUserInfo = false
        private set

    fun isNeedAuthOnGetUserInfo(need: Boolean): UMShareConfig {
        needAuthOnGetUserInfo = need
        return this
    }
}

class UMShareAPI private constructor(private val context: Context) {

    private var config = UMShareConfig()

    fun isInstall(activity: Activity, media: SHARE_MEDIA): Boolean = try {
        activity.packageManager.getPackageInfo(media.packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun setShareConfig(config: UMShareConfig) {
        this.config = config
    }

    fun getPlatformInfo(activity: Activity, media: SHARE_MEDIA, listener: UMAuthListener) {
        listener.onStart(media)
        if (!isInstall(activity, media)) {
            listener.onError(media, ACTION_GET_PROFILE, IllegalStateException("${media.name} is not installed"))
            return
        }
        val prefs = context.getSharedPreferences("umeng_share_standin", Context.MODE_PRIVATE)
        val key = "uid_${media.name}"
        val uid = prefs.getString(key, null) ?: UUID.randomUUID().toString().replace("-", "").also {
            prefs.edit().putString(key, it).apply()
        }
        val data = mutableMapOf(
            "uid" to uid,
            "openid" to uid,
            "name" to "${media.name}_${uid.take(6)}",
            "iconurl" to "",
            "gender" to "",
        )
        listener.onComplete(media, ACTION_GET_PROFILE, data)
    }

    /** The real SDK finishes a pending sign-in or share here; the stand-in finishes them at once. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit

    companion object {
        const val ACTION_GET_PROFILE = 2

        @Volatile
        private var instance: UMShareAPI? = null

        @JvmStatic
        fun get(context: Context): UMShareAPI =
            instance ?: synchronized(this) {
                instance ?: UMShareAPI(context.applicationContext).also { instance = it }
            }
    }
}

class ShareAction(private val activity: Activity) {
    private var platform: SHARE_MEDIA? = null
    private var listener: UMShareListener? = null
    private var subject: String? = null
    private var text: String? = null
    private var file: File? = null
    private var image: UMImage? = null
    private var web: UMWeb? = null

    fun setPlatform(platform: SHARE_MEDIA): ShareAction = apply { this.platform = platform }

    fun setCallback(listener: UMShareListener): ShareAction = apply { this.listener = listener }

    fun withSubject(subject: String): ShareAction = apply { this.subject = subject }

    fun withText(text: String): ShareAction = apply { this.text = text }

    fun withFile(file: File): ShareAction = apply { this.file = file }

    fun withMedia(image: UMImage?): ShareAction = apply { this.image = image }

    fun withMedia(web: UMWeb): ShareAction = apply { this.web = web }

    fun share() {
        val media = platform ?: return
        listener?.onStart(media)
        val intent = Intent(Intent.ACTION_SEND).setPackage(media.packageName)
        subject?.let { intent.putExtra(Intent.EXTRA_SUBJECT, it) }
        web?.let { intent.putExtra(Intent.EXTRA_TEXT, listOfNotNull(it.title, it.description, it.url).joinToString("\n")) }
        text?.let { intent.putExtra(Intent.EXTRA_TEXT, it) }
        val stream: Any? = file ?: image?.source
        when (stream) {
            is File -> {
                intent.type = "*/*"
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(stream))
            }
            is String -> {
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, stream)
            }
            is Bitmap -> {
                // A drawn image goes as a PNG file in the cache, handed on through the app's FileProvider.
                val png = File(activity.cacheDir, "share/share_${System.currentTimeMillis()}.png")
                png.parentFile?.mkdirs()
                png.outputStream().use { stream.compress(Bitmap.CompressFormat.PNG, 100, it) }
                intent.type = "image/*"
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", png))
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            null -> intent.type = "text/plain"
            else -> intent.type = "image/*"
        }
        try {
            activity.startActivity(intent)
            listener?.onResult(media)
        } catch (e: ActivityNotFoundException) {
            listener?.onError(media, e)
        }
    }
}
