package com.zendarel.timenote.ui.mine

import com.zendarel.base.data.MMMKV
import com.zendarel.base.utils.GsonUtil
import com.zendarel.base.utils.getGson
import com.zendarel.timenote.data.UserEntity

internal suspend fun UserViewModel.updateUserGuide(guideCompleted: Int) {
    val user = GsonUtil.getInstance()
        .fromJson(MMMKV.getString("KEY_USERINFO"), UserEntity::class.java)
    user.guideCompleted = guideCompleted
    userStore.userLiveData.value = user
    MMMKV.setValue("KEY_USERINFO", getGson().toJson(user))
}
