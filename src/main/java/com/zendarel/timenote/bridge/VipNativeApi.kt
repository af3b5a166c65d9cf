/*
 * Binds the two VipNativeApi methods to message channels that use VipMessageCodec. Every reply is
 * a list: [pageData] on success, [null] for openVipEquityDetail, or the list from
 * FlutterErrorUtils.wrapError when the call throws. With a null api, both handlers are cleared and
 * the function returns early.
 */
package com.zendarel.timenote.bridge

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/**
 * Flutter 会员页调用的原生方法。
 */
internal interface VipNativeApi {
    fun getVipPageData(): VipPageData
    fun openVipEquityDetail(equityType: String)

    companion object {
        val codec: MessageCodec<Any?> by lazy { VipMessageCodec() }

        fun setUp(binaryMessenger: BinaryMessenger, api: VipNativeApi?) {
            val pageDataChannel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.note_module.VipNativeApi.getVipPageData", codec)
            val equityChannel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.note_module.VipNativeApi.openVipEquityDetail", codec)
            if (api == null) {
                pageDataChannel.setMessageHandler(null)
                equityChannel.setMessageHandler(null)
                return
            }
            pageDataChannel.setMessageHandler { _, reply ->
                val wrapped: List<Any?> = try {
                    listOf(api.getVipPageData())
                } catch (exception: Throwable) {
                    FlutterErrorUtils.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            equityChannel.setMessageHandler { message, reply ->
                val equityTypeArg = (message as List<Any?>)[0] as String
                val wrapped: List<Any?> = try {
                    api.openVipEquityDetail(equityTypeArg)
                    listOf(null)
                } catch (exception: Throwable) {
                    FlutterErrorUtils.wrapError(exception)
                }
                reply.reply(wrapped)
            }
        }
    }
}
