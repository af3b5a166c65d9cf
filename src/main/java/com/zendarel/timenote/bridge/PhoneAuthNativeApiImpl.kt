/*
 * Completes the phone login that the Flutter page started with a token. The work runs on a
 * main-thread coroutine scope. On success, the pending-login flag is cleared and a "login" event
 * carrying the user JSON is broadcast through FlutterBoost before the Dart callback is answered; a
 * failure reaches only the callback. fetchLoginResult turns the token into a user: it fetches the
 * user info, serialises it with Gson, passes everything to PhoneLoginCompletionService and returns
 * the JSON.
 */
package com.zendarel.timenote.bridge

import com.idlefish.flutterboost.FlutterBoost
import com.zendarel.base.utils.GsonUtil
import com.zendarel.timenote.base.CustomBoostActivity
import com.zendarel.timenote.bridge.completePhoneLogin as finishPhoneLogin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Flutter 手机号登录页的原生实现：Flutter 端验证手机号后把 token 交给原生完成登录。
 */
class PhoneAuthNativeApiImpl(val flutterEngineId: String) : PhoneAuthNativeApi {
    /**
     * SupervisorJob keeps one failed login from cancelling later launches. Main.immediate runs the
     * body at once when the call is already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    override fun completePhoneLogin(
        bearerToken: String,
        action: Long,
        source: String,
        callback: (Result<String>) -> Unit
    ) {
        scope.launch {
            finishPhoneLogin(bearerToken, action, source) { result ->
                // 登录完成：清掉 Flutter 发起的待登录状态并通知 Flutter 页面。
                result.onSuccess { userJson ->
                    CustomBoostActivity.loginPending = false
                    // The event is sent before callback(result), so other Flutter listeners see
                    // the login before the calling page's future completes.
                    FlutterBoost.instance().sendEventToFlutter("login", mapOf("result" to userJson, "success" to true))
                }
                callback(result)
            }
        }
    }
}

/**
 * 用 token 取用户信息并完成登录（保存、事件、推送 token 上报、同步），返回用户 JSON。
 */
internal suspend fun BridgeEntryPoint.fetchLoginResult(
    bearerToken: String,
    phoneLoginAction: Long,
    source: String,
): String {
    val api = provideApi()
    val user = api.getUserInfo(bearerToken)
    val userJson = GsonUtil.gson.toJson(user)
    // If complete throws, the exception propagates and no JSON is returned, even though the user
    // info was already fetched.
    PhoneLoginCompletionService(api, getNoteSynchronizer(), resourceRepository())
        .complete(bearerToken, user, userJson, phoneLoginAction)
    return userJson
}
