package com.zendarel.timenote.data

/**
 * 笔记列表条目的类型, 与 NoteEntity.noteType 同名
 */
enum class NoteType {
    DOCUMENT, // 富文本笔记
    MARKDOWN,
    OCR, // 图片识别笔记
    ASR, // 语音笔记
    DATE, // 月份日期卡片
    PLACEHOLDER, // 占位
    STICK_TOP, // 置顶分组标题
    FOLDER, // 子笔记本分组
    HELP, // 帮助笔记
    AI_VOICE_DRAFT, // AI 语音笔记草稿
    AI_FILE_DRAFT, // AI 文件笔记草稿
    AI_IMAGE_DRAFT // AI 图片笔记草稿
}
