package com.zendarel.timenote.ui.mine

import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.utils.GsonUtil
import com.zendarel.base.utils.getGson
import com.zendarel.timenote.data.UserEntity

internal suspend fun UserViewModel.doUpdateUserPhoto(
    token: String,
    result: String,
    callback: (Boolean) -> Unit,
) {
    val users = apiService.updateUserPhoto(token, result)
    val user = GsonUtil.getInstance()
        .fromJson(MMMKV.getString("KEY_USERINFO"), UserEntity::class.java)
    user.photo = result
    userStore.userLiveData.value = user
    MMMKV.setValue("KEY_USERINFO", getGson().toJson(user))
    callback(true)

    debugTagged(tag, "updateUserPhoto:$users")
}
