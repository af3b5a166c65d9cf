/*
 * Maps the device's Build.BRAND to a push channel name, folding several sub-brands onto one
 * channel and passing any other brand through lowercased.
 */
package com.zendarel.timenote.manager

import android.os.Build
import java.util.Locale

object PushChannelResolver {

    const val BRAND_XIAOMI = "xiaomi"  //小米
    const val BRAND_HUAWEI = "huawei"  //华为
    const val BRAND_OPPO = "oppo"  //oppo
    const val BRAND_VIVO = "vivo"  //vivo
    const val BRAND_MEIZU = "meizu"  //魅族
    const val BRAND_SAMSUNG = "samsung"  //三星
    const val BRAND_LE_MOBILE = "le_mobile"  //乐视

    fun getPushChannel(): String {
        // Example: a BRAND of "Redmi" lowercases to "redmi" and returns "xiaomi", while an
        // unlisted "Google" returns "google" as is.
        return when (val brand = Build.BRAND.lowercase(Locale.getDefault())) {
            BRAND_XIAOMI, "redmi" -> "xiaomi"
            BRAND_HUAWEI, "honor", "nova" -> "huawei"
            BRAND_OPPO, "realme", "oneplus" -> "oppo"
            BRAND_VIVO -> "vivo"
            BRAND_MEIZU -> "meizu"
            BRAND_SAMSUNG -> "samsung"
            BRAND_LE_MOBILE -> "le_mobile"
            else -> brand
        }
    }
}
