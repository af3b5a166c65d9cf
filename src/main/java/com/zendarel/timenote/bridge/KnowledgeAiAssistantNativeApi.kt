/*
 * Binds the Flutter AI assistant's calls to native code and sends stream-state changes back to
 * Flutter. Each method has its own BasicMessageChannel under a shared name prefix. Arguments
 * arrive as a list with the request at index 0. Replies are a one-element list [null] or a value
 * on success, or the list built by KnowledgeAiErrorUtils.wrapError on failure. Both directions use
 * the same lazily created KnowledgeMessageCodec. setUp with a null implementation clears every
 * handler.
 */
package com.zendarel.timenote.bridge

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/**
 * Flutter 知识库 AI 助手调用的原生方法。
 */
interface KnowledgeAiAssistantNativeApi {
    /**
     * Answers through the callback, so the reply to Flutter may be sent after the handler returns.
     */
    fun ensureCanAsk(request: KnowledgeAiAskPermissionRequest, callback: (Result<Boolean>) -> Unit)
    fun createMarkdownNote(request: KnowledgeAiCreateNoteRequest)
    fun showSources(request: KnowledgeAiSourcesRequest)
    fun setChatStreamActive(request: KnowledgeAiChatStreamStateRequest)

    companion object {
        // Also used by KnowledgeAiAssistantFlutterApi, so both directions encode requests the same
        // way.
        internal val codec: MessageCodec<Any?> by lazy { KnowledgeMessageCodec() }

        private fun channel(messenger: BinaryMessenger, method: String) =
            BasicMessageChannel<Any?>(messenger, "dev.flutter.pigeon.note_module.KnowledgeAiAssistantNativeApi.$method", codec)

        /** 同步方法：调用成功回 [null]，抛出的异常按 KnowledgeAiErrorUtils 包装。 */
        private fun <T> handle(messenger: BinaryMessenger, method: String, api: KnowledgeAiAssistantNativeApi?, call: (T) -> Unit) {
            val channel = channel(messenger, method)
            // A null api unbinds the channel, so Flutter calls to it get no handler.
            if (api == null) {
                channel.setMessageHandler(null)
                return
            }
            channel.setMessageHandler { message, reply ->
                @Suppress("UNCHECKED_CAST")
                val requestArg = (message as List<Any?>)[0] as T
                // A call that returns normally replies [null]; any Throwable, not only
                // KnowledgeAiFlutterError, is turned into an error list.
                val wrapped: List<Any?> = try {
                    call(requestArg)
                    listOf(null)
                } catch (exception: Throwable) {
                    KnowledgeAiErrorUtils.wrapError(exception)
                }
                reply.reply(wrapped)
            }
        }

        fun setUp(binaryMessenger: BinaryMessenger, api: KnowledgeAiAssistantNativeApi?) {
            // Set up apart from handle because its reply waits for the callback and carries a
            // Boolean value.
            val ensureChannel = channel(binaryMessenger, "ensureCanAsk")
            if (api != null) {
                ensureChannel.setMessageHandler { message, reply ->
                    val requestArg = (message as List<Any?>)[0] as KnowledgeAiAskPermissionRequest
                    api.ensureCanAsk(requestArg) { result ->
                        val error = result.exceptionOrNull()
                        // A failed Result is wrapped as an error; otherwise its value, possibly
                        // null, is wrapped as a result.
                        reply.reply(if (error != null) KnowledgeAiErrorUtils.wrapError(error) else KnowledgeAiErrorUtils.wrapResult(result.getOrNull()))
                    }
                }
            } else {
                ensureChannel.setMessageHandler(null)
            }
            // The !! cannot throw, since handle installs this lambda only when api is non-null.
            handle<KnowledgeAiCreateNoteRequest>(binaryMessenger, "createMarkdownNote", api) { api!!.createMarkdownNote(it) }
            handle<KnowledgeAiSourcesRequest>(binaryMessenger, "showSources", api) { api!!.showSources(it) }
            handle<KnowledgeAiChatStreamStateRequest>(binaryMessenger, "setChatStreamActive", api) { api!!.setChatStreamActive(it) }
        }
    }
}

/**
 * 原生调用 Flutter：通知对话流状态。
 */
class KnowledgeAiAssistantFlutterApi(private val binaryMessenger: BinaryMessenger) {
    fun onChatStreamStateChanged(request: KnowledgeAiChatStreamStateRequest, callback: (Result<Unit>) -> Unit) {
        val channelName = "dev.flutter.pigeon.note_module.KnowledgeAiAssistantFlutterApi.onChatStreamStateChanged"
        val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, KnowledgeAiAssistantNativeApi.codec)
        // The request is sent as a one-element list, matching what the native handlers expect.
        channel.send(listOf(request)) {
            if (it is List<*>) {
                // A reply longer than one element is an error in the form [code, message,
                // details].
                if (it.size > 1) {
                    callback(Result.failure(KnowledgeAiFlutterError(it[0] as String, it[1] as String?, it[2])))
                } else {
                    callback(Result.success(Unit))
                }
            } else {
                // A reply that is not a list, such as no reply at all, becomes a channel error
                // naming this channel.
                callback(Result.failure(ChannelErrorUtils.createChannelError(channelName)))
            }
        }
    }
}
