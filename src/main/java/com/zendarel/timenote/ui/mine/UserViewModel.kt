/*
 * Runs the signed-in user's account operations against ApiService and keeps three copies of the
 * user in step: the JSON under KEY_USERINFO in MMMKV, NoteHelper's current user and the shared
 * user LiveData. Login stores the token under key_user_token and fetches the user. Later updates
 * read that token and call the server. Only on the code "10000" do they read the stored JSON,
 * change one field, publish it and write it back. Results reach callers through callbacks or a
 * suspend Boolean, and most failures are caught and reported as false.
 */
package com.zendarel.timenote.ui.mine

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.md5
import com.zendarel.base.ext.safeLaunch
import com.zendarel.base.utils.GsonUtil
import com.zendarel.database.AppDataBase
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.data.UserEntity
import com.zendarel.timenote.ext.onEvent
import com.zendarel.timenote.ext.reportError
import com.zendarel.timenote.manager.AdSparkUtil
import com.zendarel.timenote.manager.SolarManager
import com.zendarel.timenote.netservice.ApiService
import com.zendarel.timenote.remote.NoteSynchronizer
import com.zendarel.timenote.repository.DocumentNoteRepository
import com.zendarel.timenote.repository.ResourceRepository
import com.zendarel.timenote.ui.note.NoteHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import java.net.URLDecoder
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.jetbrains.anko.runOnUiThread
import org.json.JSONObject

/**
 * 用户: 登录、昵称、头像、向导、应用锁/笔记密码; 当前用户放在 NoteSynchronizer 的 userLiveData 里, 各页面共用
 */
@HiltViewModel
class UserViewModel @Inject constructor(
    val db: AppDataBase,
    val apiService: ApiService,
    val noteSynchronizer: NoteSynchronizer,
    val documentNoteRepository: DocumentNoteRepository,
    val resourceRepository: ResourceRepository,
) : ViewModel() {

    val tag: String = UserViewModel::class.java.simpleName
    val logTag: String get() = tag

    /** 当前登录用户, 未登录为 null */
    private val userLiveData by lazy { UserStateLiveData(noteSynchronizer.userInfoState()) }

    /**
     * The LiveData is built on first call around the synchronizer's state flow, so writes made
     * through it land in that flow.
     */
    fun getUserLiveData(): MutableLiveData<UserEntity?> = userLiveData

    fun recordEvent(event: String) = onEvent(event)

    /**
     * 第三方登录: 拿平台返回的用户资料向服务器登录, 成功后保存 token 与用户信息
     */
    suspend fun thirdPartyLogin(media: SHARE_MEDIA, userInfo: Map<String, String>): Boolean =
        suspendCancellableCoroutine { cont ->
            viewModelScope.launch {
                // Resumes with the callback's result, and the isActive checks prevent a second
                // resume, which would throw. The work runs in viewModelScope, so cancelling the
                // caller does not stop the login request.
                userLogin(userInfo, media.name) { success -> if (cont.isActive) cont.resume(success) }
                // 服务器没有返回 token 时不回调
                if (cont.isActive) cont.resume(false)
            }
        }

    /** 延迟后从服务器取一次用户信息 */
    fun refreshUserInfo(delayMillis: Long) {
        // Failures are only logged, and an empty token skips the request. After a successful login
        // this is called with 1000.
        viewModelScope.launch {
            delay(delayMillis)
            val token = MMMKV.getString("key_user_token")
            if (token.isEmpty()) return@launch
            try {
                val user = apiService.getUserInfo(token)
                MMMKV.setValue("KEY_USERINFO", GsonUtil.gson.toJson(user))
                NoteHelper.setCurrentUser(user)
                getUserLiveData().value = user
            } catch (e: Exception) {
                debugTagged(logTag, "refreshUserInfo:${e.message}")
            }
        }
    }

    /**
     * Returns without invoking callback when the response or its "token" entry is null;
     * thirdPartyLogin turns that into false.
     */
    suspend fun userLogin(
        userInfo: Map<String, String>,
        platform: String,
        callback: (success: Boolean) -> Unit
    ) {
      // LinkedHashMap keeps the keys in insertion order in the serialized JSON.
      val jsonParams: MutableMap<String, Any?> = LinkedHashMap()
      // Platform profile keys (openid, unionid, name, iconurl, gender) are renamed to the server's
      // field names.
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
        val token = apiService.loginByPlatform(requestBody)
        if (token == null) return
        val accessToken = token["token"] ?: return
        // Only action 1 marks a new registration; a non-numeric action throws and lands in the catch
        // block.
        val isNew = (token["action"]?.toInt() ?: 0) == 1
        // The token is saved before user info is fetched, so it stays stored if getUserInfo throws.
        MMMKV.setValue("key_user_token", accessToken)
        debugTagged(logTag, "token:***")
        // Fetched with the new token; the stored JSON is replaced as a whole.
        val userBean = apiService.getUserInfo(accessToken)
        MMMKV.setValue("KEY_USERINFO", GsonUtil.gson.toJson(userBean))
        // Register tracking runs only when action is 1. Returning users get the login event
        // instead, and key_is_new_user is set to false.
        if (isNew) {
          onEvent("zhucechenggong")
          SolarManager.trackEvent("Succeed_Register", description = "注册成功")
          AdSparkUtil.uploadRegister(userBean.createTime, platform)
        } else {
          // Any platform other than "QQ" is labelled 微信 in the login event.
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
          // Both copies are set before the callback, so the caller already sees the new user when
          // it resumes.
          NoteHelper.setCurrentUser(userBean)
          getUserLiveData().value = userBean
          callback.invoke(true)
          recordEvent("login")
          refreshUserInfo(1000L)
          // A sync is requested for the new account. refreshUserInfo runs one second later in its
          // own coroutine and may replace the user just published.
          noteSynchronizer.requestSync()
          // The flag is cleared before the request, so completion is pushed once and its result
          // ignored.
          if (MMMKV.getString("isGuide") == "1" && userBean.guideCompleted == 0) {
            MMMKV.setValue("isGuide", "0")
            updateUserGuide(1, UserLoginIgnoreCallback)
          }
        } else {
          callback.invoke(false)
        }
        debugTagged(logTag, "userInfo:$userBean")
      } catch (e: Exception) {
        callback.invoke(false)
        reportError(e)
      }
    }

    /**
     * 退出登录: 清除本机的用户信息与笔记数据
     */
    suspend fun logout() {
        // The synchronizer is cleared first, then every database table on IO, and only then the
        // user flow and LiveData. Observers therefore see null only after local data is gone.
        noteSynchronizer.clear()
        withContext(Dispatchers.IO) { db.clearAllTables() }
        noteSynchronizer.userInfoState().value = null
        // setValue needs the main thread; the profile page calls logout from its lifecycleScope.
        getUserLiveData().value = null
        recordEvent("logout")
    }

    /**
     * 注销账号: 服务器删除账号后退出登录
     */
    suspend fun closeAccount(callback: (success: Boolean) -> Unit) {
        // An empty token fails at once without a request.
        val token = MMMKV.getString("key_user_token")
        if (token.isEmpty()) {
            callback.invoke(false)
            return
        }
        try {
            val response = apiService.closeAccount(token)
            // Any code other than "10000" leaves local data untouched. On success, logout clears
            // it before callback(true), and an exception from logout reaches the catch block.
            if (response.code != "10000") {
                callback.invoke(false)
                return
            }
            logout()
            callback.invoke(true)
        } catch (e: Exception) {
            callback.invoke(false)
            reportError(e)
        }
    }

    /**
     * The callback runs on the caller's dispatcher; only the local save switches to Main.
     */
    suspend fun updateUserName(userName: String,callback: (success: Boolean) -> Unit) {
      val token = MMMKV.getString("key_user_token")
      // An empty token fails at once without contacting the server.
      if (token.isEmpty()) {
        callback.invoke(false)
        return
      }
      try {
        val response = apiService.updateNickName(token, userName)
        // "10000" is the server's success code
        if (response.code != "10000") {
          callback.invoke(false)
          return
        }
        // The local copy is rewritten only after the server accepts the new name.
        withContext(Dispatchers.Main){
          saveUserNameLocally(userName)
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
    private fun saveUserNameLocally(userName: String){
      // Gson builds a new UserEntity from the stored JSON. The object published below is therefore
      // distinct from the previous one, and UserStateLiveData's identity check treats it as a
      // change.
      val user = GsonUtil.gson.fromJson(MMMKV.getString("KEY_USERINFO"), UserEntity::class.java)
      user.nickName = userName
      NoteHelper.setCurrentUser(user)
      getUserLiveData().value = user
      val value = GsonUtil.gson.toJson(user)
      MMMKV.setValue("KEY_USERINFO", value)
    }

    /**
     * Has no try/catch, so network and parse errors propagate to the caller; updateAvatar turns
     * them into failure. Unlike the nickname path, it does not update NoteHelper and publishes on
     * the caller's dispatcher.
     */
    suspend fun doUpdateUserPhoto(
        token: String,
        result: String,
        callback: (Boolean) -> Unit,
    ) {
        val users = apiService.updateUserPhoto(token, result)
        if (users.code != "10000") {
            callback(false)
            return
        }
        val user = GsonUtil.gson
            .fromJson(MMMKV.getString("KEY_USERINFO"), UserEntity::class.java)
        user.photo = result
        getUserLiveData().value = user
        // The new photo is written into the stored JSON, so later read-modify-write updates keep
        // it.
        MMMKV.setValue("KEY_USERINFO", GsonUtil.gson.toJson(user))
        callback(true)

        debugTagged(tag, "updateUserPhoto:$users")
    }

    suspend fun updateUserGuide(guideCompleted: Int, callback: (success: Boolean) -> Unit) {
      val token = MMMKV.getString("key_user_token")
      // Without a stored token no request is made and the callback reports failure.
      if (token.isEmpty()) {
        callback.invoke(false)
        return
      }
      try {
        val response = apiService.updateGuide(token, guideCompleted)
        // "10000" is the server's success code
        if (response.code == "10000") {
          // Local guide state changes only after the server returns its success code.
          withContext(Dispatchers.Main) {
            updateGuideLocally(guideCompleted)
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

    /**
     * Same read, change, publish and write sequence as saveUserNameLocally, applied to
     * guideCompleted and without touching NoteHelper. updateUserGuide calls it on Main.
     */
    fun updateGuideLocally(guideCompleted: Int) {
        val user = GsonUtil.gson
            .fromJson(MMMKV.getString("KEY_USERINFO"), UserEntity::class.java)
        user.guideCompleted = guideCompleted
        getUserLiveData().value = user
        MMMKV.setValue("KEY_USERINFO", GsonUtil.gson.toJson(user))
    }

    /**
     * 设置应用锁密码 ([lockPassword] 为 true) 或笔记密码, 空密码即清除
     */
    fun setUserLockPassword(
        password: String,
        lockPassword: Boolean,
        callback: (Boolean) -> Unit,
    ) = viewModelScope.safeLaunch {
        // Either throw below ends the block before any local copy changes.
        block {
            //获取token
            val token = MMMKV.getString("key_user_token")
            if (token.isEmpty()) {
                throw Exception("setUserLockPassword error token is empty")
            }

            //读取用户信息
            val userInfo = GsonUtil.gson
                .fromJson(MMMKV.getString("KEY_USERINFO"), UserEntity::class.java)

            //设置新密码
            val passwordMd5 = if (password.isNotEmpty()) md5(password, false) else ""
            // passwordMd5 is "" for an empty password, so sending it clears that password.
            val rawJson = JSONObject()
            // Both fields are always sent. The chosen one gets the new value, and the other keeps
            // its stored value, with null sent as "". Example: lockPassword true and password ""
            // sends lockPw "" together with the stored notePw.
            if (lockPassword) {
                rawJson.put("lockPw", passwordMd5)
                rawJson.put("notePw", userInfo.notePw ?: "")
            } else {
                rawJson.put("lockPw", userInfo.lockPw ?: "")
                rawJson.put("notePw", passwordMd5)
            }
            // URLDecoder turns "+" into spaces and %xx sequences into characters in the JSON text
            // before it is sent.
            val json = URLDecoder.decode(rawJson.toString(), "UTF-8")
            val requestBody = json.toRequestBody("application/json; charset=utf-8".toMediaType())
            val setLockPwResult = apiService.updateUserPassword(token, requestBody)
            if (setLockPwResult.code != "10000") {
                throw Exception("setUserLockPassword error:$setLockPwResult")
            }

            // Only the field sent as new changes locally, and only after the server's success
            // code.
            if (lockPassword) {
                userInfo.lockPw = passwordMd5
            } else {
                userInfo.notePw = passwordMd5
            }

            getUserLiveData().value = userInfo

            //保存到mmkv
            MMMKV.setValue("KEY_USERINFO", GsonUtil.gson.toJson(userInfo))
            NoteHelper.setCurrentUser(userInfo)
            // On success the callback runs on Main; the error path posts it to the UI thread
            // through the application instance.
            withContext(Dispatchers.Main) {
                callback(true)
            }
        }
        onError {
            TimeNoteApp.instance.runOnUiThread {
                callback(false)
            }
        }
    }
}
