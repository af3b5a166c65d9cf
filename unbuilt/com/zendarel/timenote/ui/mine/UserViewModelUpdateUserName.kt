package com.zendarel.timenote.ui.mine

import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.utils.GsonUtil
import com.zendarel.base.utils.getGson
import com.zendarel.timenote.data.UserEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UserViewModel.updateUserNameRequest(userName: String,callback: (success: Boolean) -> Unit) {
  val token = MMMKV.getString("key_user_token")
  // An empty token fails at once without contacting the server.
  if (token.isEmpty()) {
    callback.invoke(false)
    return
  }
  try {
    val response = apiServiceOf(this).updateNickName(token, userName)
    // "10000" is the server's success code
    if (response.code != "10000") {
      callback.invoke(false)
      return
    }
    // The local copy is rewritten only after the server accepts the new name.
    withContext(Dispatchers.IO){
      saveUserNameLocally(this@updateUserNameRequest, userName)
    }
    callback.invoke(true)
    debugTagged( logTag, "updateUserName:$response")
  } catch (e: Exception) {
    callback.invoke(false)
  }
}

/**
 * Reads the stored user JSON, replaces only nickName, then publishes and writes it back, so other
 * stored fields keep their values.
 */
private fun saveUserNameLocally(model: UserViewModel, userName: String){
  val user = GsonUtil.gson.fromJson(MMMKV.getString("KEY_USERINFO"), UserEntity::class.java)
  user.nickName = userName
  appViewModel(model).userLiveData.value = user
  val value = getGson().toJson(user)
  MMMKV.setValue("KEY_USERINFO", value)
}
