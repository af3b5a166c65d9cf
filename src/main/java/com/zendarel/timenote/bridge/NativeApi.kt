/*
 * Exposes native Android operations to Dart over Flutter message channels. The NativeApi interface
 * lists the operations, and the companion's setUpWithSuffix binds each one to a
 * BasicMessageChannel named after the method plus an optional suffix. Each handler casts the
 * incoming message to a positional argument list and calls the matching NativeApi method. It then
 * replies with a one-element list holding the result (or null), or with
 * ChannelErrorUtils.wrapError's output if the call throws. Passing a null api clears the handlers
 * on those same channel names instead, and every channel shares the one lazily built codec.
 */
package com.zendarel.timenote.bridge

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/**
 * 描述 ：Native提供给Flutter使用方法 注意：Flutter和Dart使用的对象一定要一致
 *
 */
interface NativeApi{
    /**
     * 关闭APP
     */
    fun exitApp();

    /**
     * 关闭当前原生界面
     */
    fun closePage();

    /**
     * 跳转到原生界面
     * @param url String
     * @param map Map<String,String>
     */
    fun pushNativeRoute(url:String,map:Map<String,String>);

    /**
     * 获取本地用户信息
     */
    fun getLocalUser();

    /**
     * 获取用户token
     * @return String
     */
    fun getUserToken():String;

    /**
     * 获取渠道
     */
    fun getChannel();

    /**
     * 获取暗黑模式状态
     * @return Boolean
     */
    fun getDarkModeStatus():Boolean;

    /**
     * 查询 OSS 用量
     */
    fun getOssUsageByType();

    /**
     * 本地保存信息
     * @param key String
     * @param value String
     */
    fun localSave(key: String, value: String);

    /**
     * 显示加载等待框
     */
    fun showLoading();

    /**
     * 隐藏加载等待框
     */
    fun hideLoading();

    /**
     * 显示吐司
     * @param msg String
     */
    fun showToast(msg: String);

    /**
     * 唤起支付页面
     * @param orderId String
     * @param amount String
     * @param subject String
     * @param timestamp String
     * @param notifyUrl String
     */
    fun payWithConfig(orderId: String, amount: String, subject: String, timestamp: String, notifyUrl:String);

    /**
     * 本地存储键值对
     * @param key String
     * @param value Boolean
     */
    fun localSaveBool(key: String, value: Boolean);

    /**
     * 统计事件
     * @param eventName String
     * @param params String
     */
    fun pushAnalysis(eventName: String, params:String);


    /**
     * 登录
     * @param callback String
     */
    fun login(callback: String);


    /**
     * 支付对账
     * @param orderId String
     */
    fun restorePay(orderId: String);

    /**
     * 跳转页面
     * @param pageInfoJson String
     */
    fun openTemplate(pageInfoJson: String);

    /**
     * 统计算事件
     * @param eventName String
     * @param timestamp String
     * @param params String
     */
    fun pushSolarAnalysis(eventName: String, timestamp: String, params:String);

    /**
     * 静态成员变量，整个类共享
     */
    @Suppress("ClassName")
    companion object {

        /**
         * Delegates with the default empty suffix, so channel names end at the method name, for
         * example "dev.flutter.pigeon.note_module.NativeApi.login".
         */
        @JvmOverloads
        fun setUp(binaryMessenger: BinaryMessenger, api: NativeApi?) {
            setUpWithSuffix(binaryMessenger, api)
        }

        /**
         * Registers one handler per NativeApi method on the given messenger. A messenger keeps one
         * handler per channel name, so calling this again with the same suffix replaces earlier
         * handlers. Calling it with a null api detaches them.
         */
        @JvmOverloads
        fun setUpWithSuffix(binaryMessenger: BinaryMessenger, api: NativeApi?, messageChannelSuffix: String = "") {
            // The suffix gets a leading dot only when non-empty: suffix "main" gives
            // "...NativeApi.login.main", while "" leaves "...NativeApi.login" with no trailing
            // dot.
            val separatedMessageChannelSuffix: String = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""


            // The Dart side must send to this exact string, suffix included, or the message
            // reaches no handler.
            val loginChannel = BasicMessageChannel<Any>(binaryMessenger, "dev.flutter.pigeon.note_module.NativeApi.login$separatedMessageChannelSuffix", codec)
            if (api != null) {
                // The message arrives as whatever the shared codec decoded; the run block only
                // scopes the locals and adds no behaviour.
                loginChannel.setMessageHandler { message, reply ->
                    run {
                        // These casts sit outside the try, so a message that is not a list, or
                        // holds a non-String first element, throws out of the handler. Only
                        // exceptions raised inside api.login become a wrapped error reply.
                        val args = message as List<Any?>
                        val callbackArg = args[0] as String
                        var wrapped: List<Any?>
                        try {
                            api.login(callbackArg)
                            // login returns Unit, so a successful call replies with a list whose
                            // single element is null.
                            wrapped = listOf<Any?>(null)
                        } catch (exception: Throwable) {
                            // Any Throwable from the implementation, including Errors, is turned
                            // into the error reply here rather than propagated to the messenger.
                            wrapped = ChannelErrorUtils.wrapError(exception)
                        }

                        // Exactly one reply is sent per message, after api.login has returned, so
                        // the Dart caller's await completes only then.
                        reply.reply(wrapped)
                    }
                }

            } else {
                // Clearing the handler means later Dart calls on this name find no native
                // receiver.
                loginChannel.setMessageHandler(null)
            }
            // Arguments are positional: index 0 is the key and index 1 the value, so the Dart side
            // must send them in that order.
            val localSaveChannel = BasicMessageChannel<Any>(binaryMessenger, "dev.flutter.pigeon.note_module.NativeApi.localSave$separatedMessageChannelSuffix", codec)
            if (api != null) {
                localSaveChannel.setMessageHandler { message, reply ->
                    run {
                        val args = message as List<Any?>
                        val keyArg = args[0] as String
                        val valueArg = args[1] as String
                        var wrapped: List<Any?>
                        try {
                            api.localSave(keyArg, valueArg)
                            wrapped = listOf<Any?>(null)
                        } catch (exception: Throwable) {
                            wrapped = ChannelErrorUtils.wrapError(exception)
                        }

                        reply.reply(wrapped)
                    }
                }

            } else {
                localSaveChannel.setMessageHandler(null)
            }
            val localSaveBoolChannel = BasicMessageChannel<Any>(binaryMessenger, "dev.flutter.pigeon.note_module.NativeApi.localSaveBool$separatedMessageChannelSuffix", codec)
            if (api != null) {
                localSaveBoolChannel.setMessageHandler { message, reply ->
                    run {
                        val args = message as List<Any?>
                        val keyArg = args[0] as String
                        // Index 1 is cast to Boolean, so the Dart side must send a real bool; a
                        // string such as "true" fails this cast before the try.
                        val valueArg = args[1] as Boolean
                        var wrapped: List<Any?>
                        try {
                            api.localSaveBool(keyArg, valueArg)
                            wrapped = listOf<Any?>(null)
                        } catch (exception: Throwable) {
                            wrapped = ChannelErrorUtils.wrapError(exception)
                        }

                        reply.reply(wrapped)
                    }
                }

            } else {
                localSaveBoolChannel.setMessageHandler(null)
            }
            // Both arguments are plain Strings; params is handed to pushAnalysis unparsed, with no
            // parsing done here.
            val pushAnalysisChannel = BasicMessageChannel<Any>(binaryMessenger, "dev.flutter.pigeon.note_module.NativeApi.pushAnalysis$separatedMessageChannelSuffix", codec)
            if (api != null) {
                pushAnalysisChannel.setMessageHandler { message, reply ->
                    run {
                        val args = message as List<Any?>
                        val eventNameArg = args[0] as String
                        val paramsArg = args[1] as String
                        var wrapped: List<Any?>
                        try {
                            api.pushAnalysis(eventNameArg, paramsArg)
                            wrapped = listOf<Any?>(null)
                        } catch (exception: Throwable) {
                            wrapped = ChannelErrorUtils.wrapError(exception)
                        }

                        reply.reply(wrapped)
                    }
                }

            } else {
                pushAnalysisChannel.setMessageHandler(null)
            }
            // Takes three positional Strings in the order eventName, timestamp, params; the
            // timestamp stays a String and is not converted to a number here.
            val pushSolarAnalysisChannel = BasicMessageChannel<Any>(binaryMessenger, "dev.flutter.pigeon.note_module.NativeApi.pushSolarAnalysis$separatedMessageChannelSuffix", codec)
            if (api != null) {
                pushSolarAnalysisChannel.setMessageHandler { message, reply ->
                    run {
                        val args = message as List<Any?>
                        val eventNameArg = args[0] as String
                        val timestampArg = args[1] as String
                        val paramsArg = args[2] as String
                        var wrapped: List<Any?>
                        try {
                            api.pushSolarAnalysis(eventNameArg, timestampArg, paramsArg)
                            wrapped = listOf<Any?>(null)
                        } catch (exception: Throwable) {
                            wrapped = ChannelErrorUtils.wrapError(exception)
                        }

                        reply.reply(wrapped)
                    }
                }

            } else {
                pushSolarAnalysisChannel.setMessageHandler(null)
            }
            // restorePay receives only the order id, and the reply carries no reconciliation
            // result, just null on success.
            val restorePayChannel = BasicMessageChannel<Any>(binaryMessenger, "dev.flutter.pigeon.note_module.NativeApi.restorePay$separatedMessageChannelSuffix", codec)
            if (api != null) {
                restorePayChannel.setMessageHandler { message, reply ->
                    run {
                        val args = message as List<Any?>
                        val orderIdArg = args[0] as String
                        var wrapped: List<Any?>
                        try {
                            api.restorePay(orderIdArg)
                            wrapped = listOf<Any?>(null)
                        } catch (exception: Throwable) {
                            wrapped = ChannelErrorUtils.wrapError(exception)
                        }

                        reply.reply(wrapped)
                    }
                }

            } else {
                restorePayChannel.setMessageHandler(null)
            }
            // pageInfoJson is forwarded as a raw String; any JSON parsing and its failures happen
            // inside openTemplate, so they come back as a wrapped error.
            val openTemplateChannel = BasicMessageChannel<Any>(binaryMessenger, "dev.flutter.pigeon.note_module.NativeApi.openTemplate$separatedMessageChannelSuffix", codec)
            if (api != null) {
                openTemplateChannel.setMessageHandler { message, reply ->
                    run {
                        val args = message as List<Any?>
                        val pageInfoJsonArg = args[0] as String
                        var wrapped: List<Any?>
                        try {
                            api.openTemplate(pageInfoJsonArg)
                            wrapped = listOf<Any?>(null)
                        } catch (exception: Throwable) {
                            wrapped = ChannelErrorUtils.wrapError(exception)
                        }

                        reply.reply(wrapped)
                    }
                }

            } else {
                openTemplateChannel.setMessageHandler(null)
            }
            val exitAppChannel = BasicMessageChannel<Any>(binaryMessenger, "dev.flutter.pigeon.note_module.NativeApi.exitApp$separatedMessageChannelSuffix", codec)
            if (api != null) {
                // Handlers for no-argument methods ignore the message entirely, so any payload,
                // including null, is accepted.
                exitAppChannel.setMessageHandler { _, reply ->
                    var wrapped: List<Any?>
                    try {
                        // The reply is built only after exitApp returns.
                        api.exitApp()
                        wrapped = listOf<Any?>(null)
                    } catch (exception: Throwable) {
                        wrapped = ChannelErrorUtils.wrapError(exception)
                    }

                    reply.reply(wrapped)
                }

            } else {
                exitAppChannel.setMessageHandler(null)
            }

            val closePageChannel = BasicMessageChannel<Any>(binaryMessenger, "dev.flutter.pigeon.note_module.NativeApi.closePage$separatedMessageChannelSuffix", codec)
            if (api != null) {
                closePageChannel.setMessageHandler { _, reply ->
                    var wrapped: List<Any?>
                    try {
                        api.closePage()
                        wrapped = listOf<Any?>(null)
                    } catch (exception: Throwable) {
                        wrapped = ChannelErrorUtils.wrapError(exception)
                    }

                    reply.reply(wrapped)
                }

            } else {
                closePageChannel.setMessageHandler(null)
            }

            // Takes a route url at index 0 and a String map at index 1.
            val pushNativeRouteChannel = BasicMessageChannel<Any>(binaryMessenger, "dev.flutter.pigeon.note_module.NativeApi.pushNativeRoute$separatedMessageChannelSuffix", codec)
            if (api != null) {
                pushNativeRouteChannel.setMessageHandler { message, reply ->
                    run {
                        val args = message as List<Any?>
                        val urlArg = args[0] as String
                        // Because of generic erasure, this cast only checks that the object is a
                        // Map. Non-String keys or values are not detected here and surface only
                        // when the implementation reads them.
                        val mapArg = args[1] as Map<String, String>
                        var wrapped: List<Any?>
                        try {
                            api.pushNativeRoute(urlArg, mapArg)
                            wrapped = listOf<Any?>(null)
                        } catch (exception: Throwable) {
                            wrapped = ChannelErrorUtils.wrapError(exception)
                        }

                        reply.reply(wrapped)
                    }
                }

            } else {
                pushNativeRouteChannel.setMessageHandler(null)
            }

            val getLocalUserChannel = BasicMessageChannel<Any>(binaryMessenger, "dev.flutter.pigeon.note_module.NativeApi.getLocalUser$separatedMessageChannelSuffix", codec)
            if (api != null) {
                getLocalUserChannel.setMessageHandler { _, reply ->
                    var wrapped: List<Any?>
                    try {
                        // getLocalUser returns Unit, so the reply to Dart is always a list holding
                        // null on success, and no user data travels back on this channel.
                        api.getLocalUser()
                        wrapped = listOf<Any?>(null)
                    } catch (exception: Throwable) {
                        wrapped = ChannelErrorUtils.wrapError(exception)
                    }

                    reply.reply(wrapped)
                }

            } else {
                getLocalUserChannel.setMessageHandler(null)
            }
            val getUserTokenChannel = BasicMessageChannel<Any>(binaryMessenger, "dev.flutter.pigeon.note_module.NativeApi.getUserToken$separatedMessageChannelSuffix", codec)
            if (api != null) {
                // The message is unused; this handler needs no arguments.
                getUserTokenChannel.setMessageHandler { message, reply ->
                    var wrapped: List<Any?>
                    try {
                        // The method's return value becomes the reply's single element: a token
                        // "abc" produces the reply ["abc"].
                        wrapped = listOf<Any?>(api.getUserToken())
                    } catch (exception: Throwable) {
                        wrapped = ChannelErrorUtils.wrapError(exception)
                    }
                    reply.reply(wrapped)
                }

            } else {
                getUserTokenChannel.setMessageHandler(null)
            }
            val getChannelChannel = BasicMessageChannel<Any>(binaryMessenger, "dev.flutter.pigeon.note_module.NativeApi.getChannel$separatedMessageChannelSuffix", codec)
            if (api != null) {
                getChannelChannel.setMessageHandler { _, reply ->
                    var wrapped: List<Any?>
                    try {
                        // getChannel returns Unit, so a successful reply is [null], as with the
                        // other Unit methods.
                        api.getChannel()
                        wrapped = listOf<Any?>(null)
                    } catch (exception: Throwable) {
                        wrapped = ChannelErrorUtils.wrapError(exception)
                    }

                    reply.reply(wrapped)
                }

            } else {
                getChannelChannel.setMessageHandler(null)
            }
            val getDarkModeStatusChannel = BasicMessageChannel<Any>(binaryMessenger, "dev.flutter.pigeon.note_module.NativeApi.getDarkModeStatus$separatedMessageChannelSuffix", codec)
            if (api != null) {
                getDarkModeStatusChannel.setMessageHandler { message, reply ->
                    var wrapped: List<Any?>
                    try {
                        // The Boolean result is sent as the only element, so dark mode enabled
                        // yields [true] and disabled yields [false].
                        wrapped = listOf<Any?>(api.getDarkModeStatus())
                    } catch (exception: Throwable) {
                        wrapped = ChannelErrorUtils.wrapError(exception)
                    }
                    reply.reply(wrapped)
                }

            } else {
                getDarkModeStatusChannel.setMessageHandler(null)
            }

            val getOssUsageByTypeChannel = BasicMessageChannel<Any>(binaryMessenger, "dev.flutter.pigeon.note_module.NativeApi.getOssUsageByType$separatedMessageChannelSuffix", codec)
            if (api != null) {
                getOssUsageByTypeChannel.setMessageHandler { _, reply ->
                    var wrapped: List<Any?>
                    try {
                        // getOssUsageByType returns Unit, so the successful reply is [null] and
                        // carries no usage figures.
                        api.getOssUsageByType()
                        wrapped = listOf<Any?>(null)
                    } catch (exception: Throwable) {
                        wrapped = ChannelErrorUtils.wrapError(exception)
                    }
                    reply.reply(wrapped)
                }

            } else {
                getOssUsageByTypeChannel.setMessageHandler(null)
            }

            val showLoadingChannel = BasicMessageChannel<Any>(binaryMessenger, "dev.flutter.pigeon.note_module.NativeApi.showLoading$separatedMessageChannelSuffix", codec)
            if (api != null) {
                showLoadingChannel.setMessageHandler { _, reply ->
                    var wrapped: List<Any?>
                    try {
                        // showLoading and hideLoading are separate channels, and nothing here
                        // pairs them or counts nested calls; balancing them is up to the caller
                        // and the implementation.
                        api.showLoading()
                        wrapped = listOf<Any?>(null)
                    } catch (exception: Throwable) {
                        wrapped = ChannelErrorUtils.wrapError(exception)
                    }

                    reply.reply(wrapped)
                }

            } else {
                showLoadingChannel.setMessageHandler(null)
            }
            val hideLoadingChannel = BasicMessageChannel<Any>(binaryMessenger, "dev.flutter.pigeon.note_module.NativeApi.hideLoading$separatedMessageChannelSuffix", codec)
            if (api != null) {
                hideLoadingChannel.setMessageHandler { _, reply ->
                    var wrapped: List<Any?>
                    try {
                        api.hideLoading()
                        wrapped = listOf<Any?>(null)
                    } catch (exception: Throwable) {
                        wrapped = ChannelErrorUtils.wrapError(exception)
                    }

                    reply.reply(wrapped)
                }

            } else {
                hideLoadingChannel.setMessageHandler(null)
            }
            val showToastChannel = BasicMessageChannel<Any>(binaryMessenger, "dev.flutter.pigeon.note_module.NativeApi.showToast$separatedMessageChannelSuffix", codec)
            if (api != null) {
                showToastChannel.setMessageHandler { message, reply ->
                    run {
                        val args = message as List<Any?>
                        // The toast text is the only argument; an empty string is passed through
                        // as is.
                        val msgArg = args[0] as String
                        var wrapped: List<Any?>
                        try {
                            api.showToast(msgArg)
                            wrapped = listOf<Any?>(null)
                        } catch (exception: Throwable) {
                            wrapped = ChannelErrorUtils.wrapError(exception)
                        }

                        reply.reply(wrapped)
                    }
                }

            } else {
                showToastChannel.setMessageHandler(null)
            }
            val payWithConfigChannel = BasicMessageChannel<Any>(binaryMessenger, "dev.flutter.pigeon.note_module.NativeApi.payWithConfig$separatedMessageChannelSuffix", codec)
            if (api != null) {
                payWithConfigChannel.setMessageHandler { message, reply ->
                    run {
                        // Five positional Strings are read in the order orderId, amount, subject,
                        // timestamp, notifyUrl. Amount stays a String, so the Dart side must send
                        // it as text, not as a number.
                        val args = message as List<Any?>
                        val orderIdArg = args[0] as String
                        val amountArg = args[1] as String
                        val subjectArg = args[2] as String
                        val timestampArg = args[3] as String
                        val notifyUrlArg = args[4] as String
                        var wrapped: List<Any?>
                        try {
                            // The reply reports only that payWithConfig returned without throwing;
                            // it holds null, not a payment outcome.
                            api.payWithConfig(orderIdArg, amountArg, subjectArg, timestampArg, notifyUrlArg)
                            wrapped = listOf<Any?>(null)
                        } catch (exception: Throwable) {
                            wrapped = ChannelErrorUtils.wrapError(exception)
                        }

                        reply.reply(wrapped)
                    }
                }

            } else {
                // This is the last registration; after it every NativeApi method has a handler
                // bound, or a cleared one when api is null.
                payWithConfigChannel.setMessageHandler(null)
            }
        }
        /** Host API实现者包装的并Flutter使用的codec */
        @Suppress("RedundantVisibilityModifier")
        val codec: MessageCodec<Any> by lazy {
            PassthroughMessageCodec()
        }

    }
}
