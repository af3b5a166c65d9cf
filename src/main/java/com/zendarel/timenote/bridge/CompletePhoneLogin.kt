/*
 * Completes a phone login by fetching the user JSON through a Hilt entry point on the IO
 * dispatcher, then routes success by source: native login posts an event and drops the Flutter
 * engine, other non-Flutter sources get a Flutter callback, and the caller's callback receives the
 * outcome.
 */
package com.zendarel.timenote.bridge

import dagger.hilt.android.EntryPointAccessors
import com.zendarel.timenote.TimeNoteApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PhoneAuthNativeApiImpl.completePhoneLogin(
  bearerToken: String,
  action: Long,
  source: String,
  callback: (Result<String>) -> Unit,
) {
  // Exceptions from entry-point lookup or the fetch become a failure passed to the callback.
  val result = runCatching {
    val entryPoint = EntryPointAccessors.fromApplication(
      TimeNoteApp.appContext,
      BridgeEntryPoint::class.java,
    )
    withContext(Dispatchers.IO) {
      entryPoint.fetchLoginResult(
        bearerToken = bearerToken,
        phoneLoginAction = action,
        source = source,
      )
    }
  }
  result.onSuccess { userJson ->
    if (source == "android_native_login") {
      NativeLoginEvents.INSTANCE.postPhoneLoginSuccess()
      FlutterEngineManager.removeEngine(flutterEngineId)
    } else if (source != "flutter_login") {
      // Other sources get the login result back through the Flutter callback API
      FlutterEngineManager.getCallbackApi(flutterEngineId)?.sendLoginResult(
        true,
        userJson,
      ) { }
    }
    // The caller is notified after the source-specific routing, for every source.
    callback(Result.success(userJson))
  }
  result.onFailure { throwable ->
    callback(Result.failure(throwable))
  }
}
