package com.zendarel.base.utils

import android.content.Intent
import android.net.Uri
import app.common.ChannelHelper
import com.zendarel.base.BaseApplication
import com.zendarel.base.data.Channels
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.getVersionCode
import com.zendarel.base.ext.showToast

object AppMarketUtils {

    const val MARKET_360 = "com.qihoo.appstore" // 360
    const val MARKET_TENCENT = "com.tencent.android.qqdownloader" // 腾讯
    const val MARKET_BAIDU = "com.hiapk.marketpho" // 百度
    const val MARKET_XIAOMI = "com.xiaomi.market" // 小米
    const val MARKET_HUAWEI = "com.huawei.appmarket" // 华为
    const val MARKET_OPPO = "com.oppo.market" // OPPO
    const val MARKET_MEIZU = "com.meizu.mstore" // 魅族
    const val MARKET_BBK = "com.bbk.appstore" // VIVO
    const val MARKET_SAMSUNG = "com.sec.android.app.samsungapps" // 三星

    const val LAST_APP_VERSION_KEY = "key_last_app_version"

    /**
     * Returns the version code saved by the previous call, or 0 if none was saved, then stores the
     * current one; for example, stored 12 while running 15 returns 12 and saves 15.
     */
    fun updateLastAppVersion(): Int {
        MMMKV.getValue(LAST_APP_VERSION_KEY, 0)
        val lastAppVersion = MMMKV.getValue(LAST_APP_VERSION_KEY, 0)
        MMMKV.setValue(LAST_APP_VERSION_KEY, BaseApplication.instance.getVersionCode())
        return lastAppVersion
    }

    fun jumpToAppMarket() {
        val jumpMarketName: String?
        val currentChannelName = ChannelHelper.channel
        // Channels not listed here give null, so the intent keeps no package restriction and the
        // system chooses which store handles it.
        jumpMarketName = when (currentChannelName) {
            Channels.BAIDU.channelName -> MARKET_BAIDU
            Channels.TENCENT.channelName -> MARKET_TENCENT
            Channels.M360.channelName -> MARKET_360
            Channels.XIAOMI.channelName -> MARKET_XIAOMI
            Channels.HUAWEI.channelName -> MARKET_HUAWEI
            Channels.OPPO.channelName -> MARKET_OPPO
            Channels.VIVO.channelName -> MARKET_BBK
            else -> null
        }
        val context = BaseApplication.instance
        try {
            val uri = Uri.parse("market://details?id=${context.packageName}")
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                // NEW_TASK is needed because startActivity is called on the application context
                // rather than on an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            jumpMarketName?.let {
                intent.setPackage(it)
            }
            context.startActivity(intent)

        } catch (e: Exception) {
            if (jumpMarketName == null) {
                context.showToast("未安装应用市场")
            } else if (currentChannelName == Channels.OPPO.channelName) {
                // 1、没有安装OPPO商店单独捕获异常
                try {
                    val uri = Uri.parse("market://details?id=${context.packageName}")
                    val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                } catch (e: Exception) {
                    context.showToast("未安装应用市场")
                }
            } else {
                // The retry leaves the package unset so any other installed store can open the
                // listing; if that also fails, nothing is shown, unlike the OPPO branch, which
                // shows a toast.
                try {
                    // 2、没有安装对应的应用市场，捕获异常，使用系统默认市场
                    val uri = Uri.parse("market://details?id=${context.packageName}")
                    val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                } catch (e: Exception) {
                }
            }
        }
    }
}
