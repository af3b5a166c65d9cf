package com.zendarel.timenote.data

/**
 * 模板（吸附卡片）中的一段文字及其样式
 */
data class NoteWidget(
    var content: String? = "",
    var richstyle: MediationRichStyle? = null
)
