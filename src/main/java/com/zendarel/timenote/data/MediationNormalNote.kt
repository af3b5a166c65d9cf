package com.zendarel.timenote.data

/**
 * 与服务端交换的笔记详情（DocumentNote 的同步格式）, 字段名即 Json 的 key
 */
data class MediationNormalNote(
    var noteid: String = "",
    var title: String = "",
    var content: String = "",
    var paperindex: Int = 0, // 背景纸张
    var top: Boolean = false, // 置顶
    var thumenotetype: Int = 0, // 模板类型, TemplateType 的序号
    var bg: String = "", // 自定义背景
    var richstyle: MediationRichStyle? = null, // 富文本样式与吸附卡片
    var lineSpacing: Int = 0,
    var firstIndentation: Int = 0, // 首行缩进, 32 或 0
    var source: String = "",
    var playbackUrl: String = "",
    var originalText: String = "",
    var audioSource: String = "",
    var audioLength: Long = 0,
    var sourceSubType: String = "",
    var sourceFileUrl: String = "",
    var sourceFileName: String = ""
)
