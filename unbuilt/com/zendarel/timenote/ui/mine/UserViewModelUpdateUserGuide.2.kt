package com.zendarel.timenote.ui.mine

import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.debugTagged
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UserViewModel.updateUserGuideRequest(guideCompleted: Int, callback: (success: Boolean) -> Unit) {
  val token = MMMKV.getString("key_user_token")
  // Without a stored token no request is made and the callback reports failure.
  if (token.isEmpty()) {
    callback.invoke(false)
    return
  }
  try {
    val response = apiServiceOf(this).updateGuide(token, guideCompleted)
    // "10000" is the server's success code
    if (response.code == "10000") {
      // Local guide state changes only after the server returns its success code.
      withContext(Dispatchers.IO) {
        updateGuideLocally(guideCompleted, this@updateUserGuideRequest)
      }
      callback.invoke(true)
      debugTagged(logTag, "updateUserGuide:$response")
    } else {
      callback.invoke(false)
    }
  } catch (e: Exception) {
    callback.invoke(false)
  }
}
