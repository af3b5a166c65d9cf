package com.zendarel.timenote.ui.mine

import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.utils.GsonUtil
import com.zendarel.timenote.ext.onEvent
import com.zendarel.timenote.ext.reportError
import com.zendarel.timenote.manager.AdSparkUtil
import com.zendarel.timenote.manager.SolarManager
import com.zendarel.timenote.ui.note.NoteHelper
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun CoroutineScope.userLoginRequest(
    model: UserViewModel,
    userInfo: Map<String, String>,
    platform: String,
    callback: (success: Boolean) -> Unit
) {
  // LinkedHashMap keeps the keys in insertion order in the serialized JSON.
  val jsonParams: MutableMap<String, Any?> = LinkedHashMap()
  jsonParams["openId"] = userInfo["openid"]
  jsonParams["unionId"] = userInfo["unionid"]
  jsonParams["nickName"] = userInfo["name"]
  jsonParams["photo"] = userInfo["iconurl"]
  // A missing or non-numeric gender is sent as 0.
  jsonParams["sex"] = userInfo["gender"]?.toIntOrNull()?:0
  val downloadTime = MMMKV.getString("key_user_install_time")
  // downloadTime is left out of the request entirely when no install time is stored.
  if (downloadTime.isNotEmpty()) {
    jsonParams["downloadTime"] = downloadTime
  }
  jsonParams["snsPlatform"] = platform
  val body = GsonUtil.gson.toJson(jsonParams)
  val requestBody = body.toRequestBody("application/json; charset=utf-8".toMediaType())
  try {
    val token = apiServiceOf(model).loginByPlatform(requestBody)
    if (token == null) return
    val accessToken = token["token"] ?: return
    // Only action 1 marks a new registration; a non-numeric action throws and lands in the catch
    // block.
    val isNew = (token["action"]?.toInt() ?: 0) == 1
    // The token is saved before user info is fetched, so it stays stored if getUserInfo throws.
    MMMKV.setValue("key_user_token", accessToken)
    debugTagged(model.logTag, "token:***")
    val userBean = apiServiceOf(model).getUserInfo(accessToken)
    MMMKV.setValue("KEY_USERINFO", GsonUtil.gson.toJson(userBean))
    if (isNew) {
      onEvent("zhucechenggong")
      SolarManager.trackEvent("Succeed_Register", description = "注册成功")
      AdSparkUtil.uploadRegister(userBean.createTime, platform)
    } else {
      SolarManager.trackEvent(
          "Succeed_Login",
          "${if (platform != "QQ") "微信" else "QQ"}",
          description = "登录成功"
      )
      MMMKV.setValue("key_is_new_user", false)
    }
    // With empty userInfo the callback reports failure, although token and user info are already
    // saved.
    if (userInfo.isNotEmpty()) {
      NoteHelper.setCurrentUser(userBean)
      appViewModel(model).userLiveData.value = userBean
      callback.invoke(true)
      model.recordEvent("login")
      appViewModel(model).syncNotes(1000L)
      workManager(model).scheduleSync()
      // The flag is cleared before the request, so completion is pushed once and its result
      // ignored.
      if (MMMKV.getString("isGuide") == "1" && userBean.guideCompleted == 0) {
        MMMKV.setValue("isGuide", "0")
        model.updateUserGuide(1, UserLoginIgnoreCallback)
      }
    } else {
      callback.invoke(false)
    }
    debugTagged(model.logTag, "userInfo:$userBean")
  } catch (e: Exception) {
    callback.invoke(false)
    reportError(e)
  }
}
