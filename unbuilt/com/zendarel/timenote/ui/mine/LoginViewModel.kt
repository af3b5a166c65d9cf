/*
 * Keeps the signed-in user's profile in step across the network service, the MMMKV store and the
 * shared UserViewModel's LiveData. Login posts a JSON body built from the sign-in map's fields,
 * stores the returned token, fetches the profile and caches it as JSON under "KEY_USERINFO". Photo
 * and name updates reread that cached JSON, change one field, push the object to LiveData and
 * write it back, so they need a profile already cached. Outcomes reach the caller only through a
 * Boolean callback.
 */
package com.zendarel.timenote.ui.mine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.logD
import com.zendarel.base.utils.GsonUtil
import com.zendarel.base.utils.gson
import com.zendarel.timenote.data.ResponseData
import com.zendarel.timenote.data.UserEntity
import com.zendarel.timenote.ext.cutomEvent
import com.zendarel.timenote.netservice.NetService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class LoginViewModel : ViewModel() {
    private val userViewModel by sharedViewModel<UserViewModel>()
    private val netService by serviceLocator<NetService>()
    private val logTag: String = LoginViewModel::class.java.simpleName

    /**
     * Switches to Main because LiveData.value is assigned directly; a null result.data becomes an
     * empty photo, and a parse failure throws to the caller instead of reaching the callback.
     */
    suspend fun doUpdateUserPhoto(result: ResponseData, callback: (Boolean) -> Unit) {
        withContext(Dispatchers.Main) {
            val userInfo: UserEntity =
                GsonUtil.gson.fromJson(MMMKV.getString("KEY_USERINFO"), UserEntity::class.java)
            userInfo.photo = result.data ?: ""
            userViewModel.getUserLiveData().value = userInfo
            val json: String = gson.toJson(userInfo)
            val sharedPreferences: MMMKV = MMMKV
            sharedPreferences.setValue("KEY_USERINFO", json)
            callback(true)
        }
    }

    fun updateUserName(userName: String, callback: (Boolean) -> Unit) {
        viewModelScope.launch {
            val userToken: String = MMMKV.getString("key_user_token")
            // An empty token ends the call with false before any network request.
            if (userToken.isEmpty()) {
                callback(false)
                return@launch
            }
            try {
                val response = netService.updateUserName(userToken, userName)
                if (response.code == "10000") {
                    // Only the cache and LiveData update run on Main; the callback after this
                    // block runs on the scope's own dispatcher.
                    withContext(Dispatchers.Main) {
                        val userInfo: UserEntity = GsonUtil.gson.fromJson(
                            MMMKV.getString("KEY_USERINFO"),
                            UserEntity::class.java
                        )
                        userInfo.nickName = userName
                        userViewModel.getUserLiveData().value = userInfo
                        val json: String = gson.toJson(userInfo)
                        val sp: MMMKV = MMMKV
                        sp.setValue("KEY_USERINFO", json)
                    }
                    callback(true)
                    logD(logTag, "updateUserName:${response}")
                } else {
                    callback(false)
                }

            } catch (e: Exception) {
                callback(false)
            }
        }
    }

    fun userLogin(userInfo: Map<String, String>, platform: String, callback: (Boolean) -> Unit) {
        viewModelScope.launch {
            // Maps the incoming keys onto request keys; gender is parsed, so "1" gives 1 while a
            // missing or non-numeric value gives 0.
            val map: Map<String?, Comparable<*>?> = mapOf(
                "openId" to userInfo["openid"],
                "unionId" to userInfo["unionid"],
                "nickName" to userInfo["name"],
                "photo" to userInfo["iconurl"],
                "sex" to (userInfo["gender"]?.toIntOrNull() ?: 0),
                "snsPlatform" to platform
            )
            val json: String = GsonUtil.gson.toJson(map)
            val requestBody: RequestBody = json.toRequestBody("application/json; charset=utf-8".toMediaType())
            try {
                // A null response or a missing token reports false before anything is stored.
                val userLoginEntity: Map<String, String> = netService.userLogin(requestBody) ?: run { callback(false); return@launch }
                val token: String = userLoginEntity["token"] ?: run { callback(false); return@launch }
                // A missing action counts as 0, while a non-numeric one throws and is reported as
                // false by the catch below.
                val action: Int = userLoginEntity["action"]?.toInt() ?: 0
                // The token is saved before the profile fetch, so a failing getUserInfo leaves it
                // stored even though the callback gets false.
                MMMKV.setValue("key_user_token", token)
                logD(logTag, "token:$token")
                val userProfile: UserEntity = netService.getUserInfo(token)
                val userProfileJson = GsonUtil.gson.toJson(userProfile)
                MMMKV.setValue("KEY_USERINFO", userProfileJson)
                if (action == 1) {
                    // 注册成功事件统计
                    cutomEvent("zhucechenggong")
                }

                // Tests the input map, not the fetched profile; with an empty map the token and
                // profile are already cached yet false is reported. The callback fires before
                // LiveData is updated.
                if (userInfo.isNotEmpty()) {
                    callback(true)
                    userViewModel.getUserLiveData().value = userProfile
                    userViewModel.refreshUserInfo(1000L)
                }else{
                    callback(false)
                }
                logD(logTag, "userInfo:$userProfile")
            } catch (e: Exception) {
                callback(false)
                e.printStackTrace()
            }
        }
    }
}
