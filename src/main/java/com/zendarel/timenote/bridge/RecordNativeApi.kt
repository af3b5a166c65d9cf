/*
 * Registers one message channel per RecordNativeApi method, each named
 * "...RecordNativeApi.<method>". All channels share RecordMessageCodec, so LocalNoteMeta values
 * can travel in replies. Each handler reads its positional arguments, calls the API, and replies
 * with a one-element list holding the result. When the call throws, it replies with the error list
 * from FlutterErrorHelper instead. A null api removes the handlers from all four channels.
 */
package com.zendarel.timenote.bridge

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/**
 * Flutter 录音（识别）页调用的原生方法。
 */
interface RecordNativeApi {
    fun openLocalNote(noteId: String)
    fun refreshOssUsageByTypeForce()
    fun syncDeletedRecordConfig(payloadJson: String)
    fun queryLocalNoteMeta(noteIds: List<String>): List<LocalNoteMeta>

    companion object {
        val codec: MessageCodec<Any?> by lazy { RecordMessageCodec() }

        fun setUp(binaryMessenger: BinaryMessenger, api: RecordNativeApi?) {
            // Local helper: creates the channel for one method and either clears its handler or
            // installs the wrapping handler.
            fun register(method: String, call: (List<Any?>) -> Any?) {
                val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.note_module.RecordNativeApi.$method", codec)
                if (api == null) {
                    channel.setMessageHandler(null)
                    return
                }
                channel.setMessageHandler { message, reply ->
                    val args = (message as? List<Any?>).orEmpty()
                    val wrapped: List<Any?> = try {
                        // Methods that return nothing yield null here, so Dart receives [null].
                        listOf(call(args))
                    } catch (exception: Throwable) {
                        FlutterErrorHelper.wrapFlutterError(exception) as List<Any?>
                    }
                    reply.reply(wrapped)
                }
            }
            // The handlers that reach api!! are installed only after the null check in register,
            // so api is non-null whenever they run.
            register("openLocalNote") { api!!.openLocalNote(it[0] as String); null }
            register("refreshOssUsageByTypeForce") { api!!.refreshOssUsageByTypeForce(); null }
            register("syncDeletedRecordConfig") { api!!.syncDeletedRecordConfig(it[0] as String); null }
            @Suppress("UNCHECKED_CAST")
            register("queryLocalNoteMeta") { api!!.queryLocalNoteMeta(it[0] as List<String>) }
        }
    }
}
