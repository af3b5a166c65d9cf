package com.zendarel.timenote.data

/**
 * 一段富文本样式或附件: 从 location 起 length 个字符
 */
data class RichStyle(
    var location: Int = 0,
    var length: Int = 0,
    var value: String = "", // 图片、手写的地址, 附件路径, 标题级别
    var textSize: Int = 0, // 字号, 0 为未设置
    var color: String = "", // 颜色, 如 0xFF112233
    var check: Boolean = false, // 任务是否完成
    var parphstyle: Int = 0, // 对齐: 0 左, 1 居中, 2 右
    var width: Double = 0.0,
    var height: Double = 0.0,
    var filesize: Long = 0,
    var filename: String = "",
    var duration: Long = 0, // 时长, 秒
    var filetype: Int = 0 // 附件类型, AttachentType 的序号
)
