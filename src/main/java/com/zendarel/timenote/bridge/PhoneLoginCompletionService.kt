/*
 * Finishes a phone login by saving the token and user JSON, then updating NoteHelper, the
 * synchronizer's user state and analytics on the main dispatcher, and optionally asking for a new
 * document through a shared live-data key. After that it reports the push registration, requests a
 * sync, checks resources and may mark the guide complete on the server. The token must be saved
 * first, because reportPushToken and updateGuideStateIfNeeded both read it back from MMMKV and
 * return early if it is empty. Failures of those two network calls are passed to reportError and
 * not rethrown.
 */
package com.zendarel.timenote.bridge

import app.common.anyLiveData
import com.zendarel.base.data.MMMKV
import com.zendarel.base.utils.GsonUtil
import com.zendarel.timenote.data.PushReportRequest
import com.zendarel.timenote.data.UserEntity
import com.zendarel.timenote.ext.onEvent
import com.zendarel.timenote.ext.onEventWithValue
import com.zendarel.timenote.ext.reportError
import com.zendarel.timenote.manager.AdSparkUtil
import com.zendarel.timenote.manager.OfflinePushManager
import com.zendarel.timenote.manager.SolarManager
import com.zendarel.timenote.netservice.ApiService
import com.zendarel.timenote.remote.NoteSynchronizer
import com.zendarel.timenote.repository.ResourceRepository
import com.zendarel.timenote.ui.note.NoteHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PhoneLoginCompletionService(
    private val api: ApiService,
    private val synchronizer: NoteSynchronizer,
    private val resourceRepository: ResourceRepository
) {
    suspend fun complete(
        token: String,
        userInfo: UserEntity,
        userJson: String,
        action: Long,
        loginWay: String = DEFAULT_LOGIN_WAY,
        createDocumentAfterLogin: Boolean = true
    ) {
        MMMKV.setValue("key_user_token", token)
        MMMKV.setValue("KEY_USERINFO", userJson)
        // The user-state and live-data writes, and the analytics calls, all run inside this
        // main-dispatcher block.
        withContext(Dispatchers.Main) {
            NoteHelper.setResourceRepository(resourceRepository)
            NoteHelper.setCurrentUser(userInfo)
            synchronizer.userInfoState().value = userInfo
            onLoginSuccess(action, userInfo, loginWay)
            onEvent("dengluchenggong")
            onEventWithValue("denglufangshi", loginWay)
            if (createDocumentAfterLogin) {
                anyLiveData("create_new_note").value = "DOCUMENT"
            }
        }
        reportPushToken("login")
        synchronizer.requestSync(1000L)
        resourceRepository.checkResourcesOnAddClick()
        updateGuideStateIfNeeded(userInfo)
    }

    // Xiaomi devices report their push platform as "mi"
    private fun normalizeManufacturer(manufacturer: String): String {
        return if (manufacturer == "mi") "xiaomi" else manufacturer
    }

    /**
     * The type is sent as tokenType, and it also decides whether a repeat report is skipped.
     */
    private suspend fun reportPushToken(type: String) {
        val token = MMMKV.getString("key_user_token")
        if (token.isEmpty()) return
        val info = OfflinePushManager.getStoredRegisterInfo() ?: return
        if (info.regId.isBlank()) return
        // Only a "refresh" report is skipped when this regId was already reported, so a "login"
        // report always goes out.
        if (type == "refresh" && MMMKV.getString("key_reported_push_token") == info.regId) {
            return
        }
        runCatching {
            val response = api.reportPushToken(
                token,
                PushReportRequest(
                    pushToken = info.regId,
                    deviceType = "android",
                    tokenType = type,
                    pushPlatform = normalizeManufacturer(info.platform)
                )
            )
            // Only the code "10000" counts as success. A "logout" type stores an empty value, so
            // the next refresh sends the regId again.
            if (response.code == "10000") {
                MMMKV.setValue(
                    "key_reported_push_token",
                    if (type == "logout") "" else info.regId
                )
            }
        }.onFailure { reportError(it) }
    }

    private fun onLoginSuccess(action: Long, userInfo: UserEntity, loginWay: String) {
        // An action of 1 takes the registration path. Any other value is treated as a plain login
        // and clears the new-user flag.
        if (action == 1L) {
            onEvent("zhucechenggong")
            SolarManager.trackEvent("Succeed_Register", description = "注册成功")
            AdSparkUtil.uploadRegister(userInfo.createTime, loginWay)
        } else {
            SolarManager.trackEvent("Succeed_Login", "手机号", "登录成功")
            MMMKV.setValue("key_is_new_user", false)
        }
    }

    private suspend fun updateGuideStateIfNeeded(userInfo: UserEntity) {
        // The flag is set to "0" before the request, so a failed update is not tried again on
        // later logins.
        if (MMMKV.getString("isGuide") != "1" || userInfo.guideCompleted != 0) return
        MMMKV.setValue("isGuide", "0")
        runCatching {
            val userToken = MMMKV.getString("key_user_token")
            // runCatching is inline, so this return leaves updateGuideStateIfNeeded entirely.
            if (userToken.isEmpty()) return
            val response = api.updateGuide(userToken, 1)
            if (response.code == "10000") {
                // This changes the caller's userInfo object, then publishes it again and saves it
                // as JSON, so the stored copy matches the server.
                userInfo.guideCompleted = 1
                withContext(Dispatchers.Main) {
                    synchronizer.userInfoState().value = userInfo
                }
                MMMKV.setValue("KEY_USERINFO", GsonUtil.gson.toJson(userInfo))
            }
        }.onFailure { reportError(it) }
    }

    companion object {
        const val DEFAULT_LOGIN_WAY = "PHONE"
    }
}
