/*
 * Attachment kinds; RichStyle.filetype stores the ordinal, so the order of constants matters.
 */
package com.zendarel.timenote.data

/**
 * 附件类型
 */
enum class AttachentType {
    FILE,
    AUDIO,
    VIDEO
}
