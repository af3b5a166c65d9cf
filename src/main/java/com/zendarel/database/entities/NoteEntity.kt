package com.zendarel.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 笔记列表中的一条（文档、Markdown、OCR、语音笔记, 以及月份日期卡片 DATE 和占位 PLACEHOLDER）
 */
@Entity(tableName = "NoteEntity")
data class NoteEntity(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var noteType: String = "", // DATE / PLACEHOLDER / DOCUMENT / MARKDOWN / OCR / ASR
    var title: String = "",
    var noteId: String = "", // 对应 DocumentNote / VoiceNote 的 id
    var status: String = "", // edit / update / del
    var inRecycle: Boolean = false, // 在回收站
    var createTime: Long = System.currentTimeMillis(),
    var realCreateTime: Long = System.currentTimeMillis(),
    var isTop: Boolean = false,
    var setTopTime: Long = 0,
    var folder: String = "", // 所在文件夹 id, 根目录为 ""
    var summary: String = "",
    var dataSource: String = "",
    var thumbnails: List<String> = ArrayList(), // 缩略图
    var templateType: String = "",
    var upload: Int = 0, // UploadState
    var isEncrypt: Boolean = false,
    var bg: String = "" // 所有笔记背景
) {
    constructor(noteType: String, title: String, noteId: String) : this(0, noteType, title, noteId)
}
