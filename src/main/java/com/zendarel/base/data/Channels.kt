/*
 * Enumerates app-market channels. M360 maps to "360", because a Kotlin constant name cannot begin
 * with a digit.
 */
package com.zendarel.base.data

/**
 * 应用市场渠道，channelName 与清单 meta-data UMENG_CHANNEL 的取值一致。
 */
enum class Channels(val channelName: String) {
    XIAOMI("xiaomi"),
    BAIDU("baidu"),
    TENCENT("tencent"),
    M360("360"),
    HUAWEI("huawei"),
    OPPO("oppo"),
    VIVO("vivo")
}
