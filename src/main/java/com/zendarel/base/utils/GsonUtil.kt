package com.zendarel.base.utils

import com.google.gson.Gson

/**
 * The app's shared Gson. Java callers read it as GsonUtil.getGson().
 */
object GsonUtil {
    @JvmStatic
    val gson: Gson = Gson()
}
