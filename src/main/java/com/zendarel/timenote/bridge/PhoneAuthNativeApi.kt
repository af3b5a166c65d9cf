/*
 * Connects the Flutter phone-login page and native code over message channels, in both directions.
 * setUp registers a handler on the completePhoneLogin channel. The handler unpacks the positional
 * list [token, action, source], calls the API, and replies through PhoneAuthErrorUtils with either
 * the wrapped result or the wrapped error. Passing a null api removes that handler.
 * PhoneAuthFlutterApi sends [success, userJson] the other way on the sendLoginResult channel. Both
 * directions use one lazily created codec, so the argument order must match the Dart side.
 */
package com.zendarel.timenote.bridge

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/**
 * Flutter 手机号登录页调用的原生方法。
 */
interface PhoneAuthNativeApi {
    /** 用 Flutter 端拿到的 token 完成登录，成功时回传用户 JSON。 */
    fun completePhoneLogin(bearerToken: String, action: Long, source: String, callback: (Result<String>) -> Unit)

    companion object {
        // Both directions share this codec, so values are encoded the same way whether they are
        // sent or received.
        val codec: MessageCodec<Any?> by lazy { PhoneAuthMessageCodec() }

        fun setUp(binaryMessenger: BinaryMessenger, api: PhoneAuthNativeApi?) {
            val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.note_module.PhoneAuthNativeApi.completePhoneLogin", codec)
            if (api != null) {
                // A reply is sent only from inside the callback, so an implementation that never
                // calls back leaves the Dart call waiting.
                channel.setMessageHandler { message, reply ->
                    val args = message as List<Any?>
                    val bearerTokenArg = args[0] as String
                    // Dart ints arrive as Int when small, Long otherwise.
                    val actionArg = (args[1] as Number).toLong()
                    val sourceArg = args[2] as String
                    api.completePhoneLogin(bearerTokenArg, actionArg, sourceArg) { result ->
                        val error = result.exceptionOrNull()
                        if (error != null) {
                            reply.reply(PhoneAuthErrorUtils.wrapError(error))
                        } else {
                            reply.reply(PhoneAuthErrorUtils.wrapResult(result.getOrNull()))
                        }
                    }
                }
            } else {
                // Setting a null handler means the channel stops answering this method.
                channel.setMessageHandler(null)
            }
        }
    }
}

/**
 * 原生调用 Flutter 的登录结果回调。
 */
class PhoneAuthFlutterApi(private val binaryMessenger: BinaryMessenger) {
    fun sendLoginResult(success: Boolean, userJson: String, callback: (Result<Unit>) -> Unit) {
        val channelName = "dev.flutter.pigeon.note_module.PhoneAuthFlutterApi.sendLoginResult"
        val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, PhoneAuthNativeApi.codec)
        // A reply list with more than one element is read as an error [code, message, details]. A
        // shorter list counts as success. Any non-list reply, such as null, becomes a channel
        // error naming channelName.
        channel.send(listOf(success, userJson)) {
            if (it is List<*>) {
                if (it.size > 1) {
                    callback(Result.failure(FlutterError(it[0] as String, it[1] as String?, it[2])))
                } else {
                    callback(Result.success(Unit))
                }
            } else {
                callback(Result.failure(ChannelErrorUtils.createChannelError(channelName)))
            }
        }
    }
}
