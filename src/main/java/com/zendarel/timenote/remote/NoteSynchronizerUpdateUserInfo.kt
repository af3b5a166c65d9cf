/*
 * Serializes the user entity to JSON with Gson and stores it via MMMKV under KEY_USERINFO.
 */
package com.zendarel.timenote.remote

import com.zendarel.base.data.MMMKV
import com.zendarel.base.utils.GsonUtil
import com.zendarel.timenote.data.UserEntity

suspend fun updateUserInfoData(userData: UserEntity?) {
    val json = GsonUtil.gson.toJson(userData)
    MMMKV.setValue("KEY_USERINFO", json)
}
