/*
 * Sets up the X5 web engine through QbSdk and runs the caller's callback when view setup ends.
 * init applies download and loader settings, registers a logging listener, and passes the callback
 * to TbsPreInitCallback, which records whether the X5 core loaded.
 */
package com.zendarel.tbs

import android.content.Context
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsListener
import com.zendarel.base.ext.debugTagged
import java.util.HashMap

object TbsInitializer {

    /**
     * Set only in onViewInitFinished. It stays false when X5 did not load, so every later init
     * call repeats the whole setup.
     */
    private var x5Initialized = false

    fun init(context: Context, callback: () -> Unit) {
        if (x5Initialized) {
            callback.invoke()
            return
        }
        // Lets the core download over mobile data as well as Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true)
        val map = HashMap<String, Any>().apply {
            put("use_speedy_classloader", true)
            put("use_dexloader_service", true)
        }
        QbSdk.initTbsSettings(map)

        QbSdk.setTbsListener(TbsDownloadListener())
        QbSdk.initX5Environment(context, TbsPreInitCallback(callback))
    }

    private class TbsDownloadListener : TbsListener {
        override fun onDownloadFinish(code: Int) {
            debugTagged("QbSdk", "onDownloadFinish")
        }

        override fun onInstallFinish(code: Int) {
            debugTagged("QbSdk", "onInstallFinish")
        }

        override fun onDownloadProgress(progress: Int) {
            debugTagged("QbSdk", "onDownloadProgress: i:$progress")
        }
    }

    private class TbsPreInitCallback(private val callback: () -> Unit) : QbSdk.PreInitCallback {
        override fun onCoreInitFinished() {
            debugTagged("QbSdk", "onCoreInitFinished")
        }

        override fun onViewInitFinished(isX5Core: Boolean) {
            debugTagged("QbSdk", "onViewInitFinished boolean:$isX5Core")
            x5Initialized = isX5Core
            // Runs whether or not X5 loaded, so the caller always gets one call back.
            callback.invoke()
        }
    }
}
