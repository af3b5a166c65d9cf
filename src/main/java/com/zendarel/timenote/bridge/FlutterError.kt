package com.zendarel.timenote.bridge

/**
 * Flutter 端可识别的错误：code、message、details 会按原样回传给 Dart。
 */
class FlutterError(
    val code: String,
    override val message: String? = null,
    val details: Any? = null
) : Throwable()

/** 知识库 AI 通道的错误，由 KnowledgeAiErrorUtils 展开。 */
class KnowledgeAiFlutterError(
    val code: String,
    override val message: String? = null,
    val details: Any? = null
) : Throwable()

/** 手机号登录通道的错误，由 PhoneAuthErrorUtils 展开。 */
class PhoneAuthFlutterError(
    val code: String,
    override val message: String? = null,
    val details: Any? = null
) : Throwable()
