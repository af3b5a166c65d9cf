/*
 * Wraps the Umeng social SDK for third-party login and for sharing web links, files and images
 * from an Activity. authorize first checks the network and, for QQ and WEIXIN, that the client app
 * is installed, then fetches platform user info through ShareAuthListener, which forwards SDK
 * results to a ShareCallback. Each share method builds a ShareAction with an inline listener and
 * then calls share(). Depending on the method, that listener shows toasts or forwards to a
 * ShareSuccessCallback or an onFail lambda. shareWebLink hands off to shareImage when title and
 * description are both empty.
 */
package com.zendarel.timenote.manager

import android.app.Activity
import android.widget.Toast
import com.tencent.tauth.Tencent
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.zendarel.base.ext.debugAny
import com.zendarel.base.ext.isNetworkAvailable
import com.zendarel.timenote.R
import java.io.File

object UmengManager {

    /**
     * Adapts the SDK's auth listener to a ShareCallback. With a null callback every result is a
     * no-op except onStart, which only logs.
     */
    class ShareAuthListener(val callback: ShareCallback?) : UMAuthListener {
        override fun onStart(platform: SHARE_MEDIA) {
            debugAny("onStart")
        }

        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: MutableMap<String, String>) {
            callback?.onComplete(data)
        }

        override fun onError(platform: SHARE_MEDIA, action: Int, error: Throwable) {
            // Every SDK error reaches the caller with the fixed code -10001, and a throwable
            // without a message yields an empty string.
            callback?.onError(-10001, error.message ?: "")
        }

        override fun onCancel(platform: SHARE_MEDIA, action: Int) {
            callback?.onCancel()
        }

    }

    /**
     * 第三方登录
     * @param share_media SHARE_MEDIA.QQ 或者 SHARE_MEDIA.WEIXIN
     */
    fun authorize(mActivity: Activity, share_media: SHARE_MEDIA, callback: ShareCallback) {
        // Each early exit reports onCancel, not onError, so callers handle no network or a
        // missing app as a user cancel.
        if (!mActivity.isNetworkAvailable()) {
            Toast.makeText(mActivity, mActivity.resources.getString(R.string.network_error), Toast.LENGTH_SHORT).show()
            callback.onCancel()
            return
        }

        val umShareAPI = UMShareAPI.get(mActivity)

        // Install checks apply only to QQ and WEIXIN, so any other platform goes straight to
        // authorization.
        if (share_media == SHARE_MEDIA.QQ && !umShareAPI.isInstall(mActivity, SHARE_MEDIA.QQ)) {
            callback.onCancel()
            Toast.makeText(mActivity, mActivity.resources.getString(R.string.qqNotInstall), Toast.LENGTH_SHORT).show()
            return
        }

        if (share_media == SHARE_MEDIA.WEIXIN && !umShareAPI.isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
            callback.onCancel()
            Toast.makeText(mActivity, mActivity.resources.getString(R.string.weChatNotInstall), Toast.LENGTH_SHORT).show()
            return
        }

        // Called on every authorize that passes the checks, before the SDK request is made.
        Tencent.setIsPermissionGranted(true)

        // A fresh config is applied on each call, with authorization required when fetching user
        // info, so getPlatformInfo runs the platform's auth before returning data.
        val config = UMShareConfig()
        config.isNeedAuthOnGetUserInfo(true)
        umShareAPI.setShareConfig(config)
        // The result arrives asynchronously through ShareAuthListener, not as a return value.
        umShareAPI.getPlatformInfo(mActivity, share_media, ShareAuthListener(callback))
    }

    /**
     * Results of authorize: onComplete with the platform's user data, onError with a code and
     * message, onCancel also for the pre-checks.
     */
    interface ShareCallback {
        fun onComplete(data: MutableMap<String, String>)

        fun onError(errorCode: Int, errorMsg: String)

        fun onCancel()
    }

    /**
     * Used by shareFile and shareImage to report a successful share; there is no failure
     * counterpart.
     */
    interface ShareSuccessCallback {
        fun onSuccess()
    }

    fun shareWebLink(
        mActivity: Activity,
        shareMedia: SHARE_MEDIA,
        title: String?,
        description: String?,
        url: String?,
        logo: UMImage?,
    ) {
        // Falls back to an image share only when both texts are non-null and empty. A title of ""
        // with a description of "" shares logo as an image, while a null title with an empty
        // description still shares the web link.
        if (title != null && title.isEmpty() && description != null && description.isEmpty()) {
            shareImage(mActivity, shareMedia, logo)
            return
        }
        ShareAction(mActivity).setPlatform(shareMedia)
            .setCallback(object : UMShareListener {
                override fun onStart(share_media: SHARE_MEDIA) {
                }

                // Success and failure here only show toasts, and the caller gets no notification.
                override fun onResult(share_media: SHARE_MEDIA) {
                    Toast.makeText(mActivity, mActivity.resources.getString(R.string.shareSuccess), Toast.LENGTH_SHORT).show()
                }

                override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
                    Toast.makeText(mActivity, mActivity.resources.getString(R.string.shareFail), Toast.LENGTH_SHORT).show()
                }

                override fun onCancel(share_media: SHARE_MEDIA) {
                }
            }).withMedia(
                UMWeb(url).apply {
                    this.title = title
                    this.description = description
                    // Without a logo, the launcher icon becomes the thumbnail.
                    this.setThumb(logo ?: UMImage(mActivity, R.mipmap.ic_launcher))
                }
            )
            .share()
    }

    fun shareFile(
        mActivity: Activity,
        shareMedia: SHARE_MEDIA,
        file: File,
        subject: String? = null,
        text: String? = null,
        onFail: (() -> Unit)? = null,
        callback: ShareSuccessCallback? = null
    ) {
        // A missing or zero-length file stops here with a toast, and neither onFail nor callback
        // is invoked.
        if (!file.exists() || file.length() == 0L) {
            Toast.makeText(mActivity, mActivity.resources.getString(R.string.shareFail), Toast.LENGTH_SHORT).show()
            return
        }
        ShareAction(mActivity).setPlatform(shareMedia)
            .setCallback(object : UMShareListener {
                override fun onStart(share_media: SHARE_MEDIA) {
                }

                override fun onResult(share_media: SHARE_MEDIA) {
                    callback?.onSuccess()
                }

                override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
                    // When onFail is given, it replaces the failure toast entirely.
                    if (onFail != null) {
                        onFail()
                    } else {
                        Toast.makeText(mActivity, mActivity.resources.getString(R.string.shareFail), Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onCancel(share_media: SHARE_MEDIA) {
                }
            })
            .apply {
                // Blank or null subject and text are left off rather than sent as empty values.
                if (!subject.isNullOrBlank()) {
                    this.withSubject(subject)
                }
                if (!text.isNullOrBlank()) {
                    this.withText(text)
                }
                this.withFile(file)
            }
            .share()
    }

    /**
     * 图片分享
     */
    fun shareImage(
        mActivity: Activity,
        shareMedia: SHARE_MEDIA,
        umImage: UMImage?,
        callback: ShareSuccessCallback? = null
    ) {
        ShareAction(mActivity).setPlatform(shareMedia)
            .setCallback(object : UMShareListener {
                override fun onStart(share_media: SHARE_MEDIA) {
                }

                // Unlike shareWebLink, success here both shows a toast and notifies the optional
                // callback.
                override fun onResult(share_media: SHARE_MEDIA) {
                    Toast.makeText(mActivity, mActivity.resources.getString(R.string.shareSuccess), Toast.LENGTH_SHORT).show()
                    callback?.onSuccess()
                }

                override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
                    Toast.makeText(mActivity, mActivity.resources.getString(R.string.shareFail), Toast.LENGTH_SHORT).show()
                }

                override fun onCancel(share_media: SHARE_MEDIA) {
                }
            })
            .apply {
                // The image serves as its own thumbnail and gets a fixed title before being
                // attached.
                umImage?.setThumb(umImage)
                umImage?.title = "指尖笔记"
                this.withMedia(umImage)
            }
            .share()
    }


}
