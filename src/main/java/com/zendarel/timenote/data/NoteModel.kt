/*
 * One entry in the note list, which can be a note, a date card, a group header or an AI draft.
 * Most fields are display text filled in after construction. equals compares only noteId, type and
 * title, so two models that differ in fields such as isSelected or describe still count as equal.
 * hashCode mixes those same three fields, which keeps it consistent with equals.
 */
package com.zendarel.timenote.data

import com.zendarel.database.entities.VoiceNote

/**
 * 笔记列表中的一条（由 NoteEntity 转换而来, 或是日期卡片、分组标题、AI 笔记草稿）
 */
class NoteModel(
    var noteId: String,
    noteType: NoteType,
    var title: String = "",
    var day: String = "", // AI 草稿: 日
    var time: String = "", // AI 草稿: 时:分
    var category: String = "", // AI 草稿: 日期分组
    var tip: String = "", // AI 语音草稿: 时长
    var createTime: Long = 0,
    var documentFileType: String = "", // AI 文件草稿: 文件扩展名
    var isSynced: Boolean = false,
    var aiGeneratedContent: String = "",
    var audioSource: String = "",
    var childNoteDataHome: List<NoteFolderData>? = null // 子笔记本分组
) {
    /**
     * Because type and title take part in equals and hashCode, changing either while the model is
     * inside a hash-based set or map leaves it in the wrong bucket.
     */
    var type: NoteType = noteType

    var describe: String? = null // 摘要
    var isEncrypt: Boolean = false
    var isTop: Boolean = false
    var uploadState: Int = UploadState.UN_UPLOAD.ordinal
    var templateType: TemplateType = TemplateType.NON
    var source: String = "" // 缩略图
    var imgSize: String = "" // 图片数量文字
    var duration: String = "" // 语音时长文字
    /**
     * sortTime is copied from createTime only at construction, so later changes to createTime do
     * not update it.
     */
    var sortTime: Long = createTime // 按年分组所用的时间 (AI 草稿为其创建时间)
    var dateDay: String = ""
    var dateHourMinute: String = ""
    var dateDisplay: String = ""
    var folder: String = ""
    var sourceSubType: String = ""
    var sourceFileName: String = ""
    var playbackUrl: String = ""
    var data: VoiceNote? = null
    var searchKeyword: String = "" // 搜索时高亮的关键字
    var isSelected: Boolean = false

    override fun equals(other: Any?): Boolean =
        other is NoteModel && other.noteId == noteId && other.type == type && other.title == title

    override fun hashCode(): Int = (noteId.hashCode() * 31 + type.hashCode()) * 31 + title.hashCode()
}
