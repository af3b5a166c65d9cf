package com.zendarel.timenote.ui.mine

import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.CoroutineCallback
import com.zendarel.base.ext.md5
import com.zendarel.base.utils.GsonUtil
import com.zendarel.base.utils.getGson
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.data.UserEntity
import com.zendarel.timenote.ui.note.NoteHelper
import java.net.URLDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.jetbrains.anko.runOnUiThread
import org.json.JSONObject

internal fun CoroutineCallback.setUserLockPassword(
    viewModel: UserViewModel,
    password: String,
    lockPassword: Boolean,
    callback: (Boolean) -> Unit,
) {
    doInBackground {
        //获取token
        val token = MMMKV.getString("key_user_token")
        if (token.isEmpty()) {
            throw Exception("setUserLockPassword error token is empty")
        }

        //读取用户信息
        val userInfo = GsonUtil.getInstance()
            .fromJson(MMMKV.getString("KEY_USERINFO"), UserEntity::class.java)

        //设置新密码
        val passwordMd5 = if (password.isNotEmpty()) md5(password, false) else ""
        val rawJson = JSONObject()
        if (lockPassword) {
            rawJson.put("lockPw", passwordMd5)
            rawJson.put("notePw", userInfo.notePw ?: "")
        } else {
            rawJson.put("lockPw", userInfo.lockPw ?: "")
            rawJson.put("notePw", passwordMd5)
        }
        val json = URLDecoder.decode(rawJson.toString(), "UTF-8")
        val requestBody = json.toRequestBody("application/json; charset=utf-8".toMediaType())
        val setLockPwResult = viewModel.apiService.updateUserPassword(token, requestBody)
        if (setLockPwResult.code != "10000") {
            throw Exception("setUserLockPassword error:$setLockPwResult")
        }

        if (lockPassword) {
            userInfo.lockPw = passwordMd5
        } else {
            userInfo.notePw = passwordMd5
        }

        viewModel.userStore.userLiveData.value = userInfo

        //保存到mmkv
        MMMKV.setValue("KEY_USERINFO", getGson().toJson(userInfo))
        NoteHelper.setCurrentUser(userInfo)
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
