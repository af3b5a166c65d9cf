/*
 * DocumentNote is a Room row in the DocumentNote table and a Parcelable, holding a note's text
 * with its style spans, attachments and template views. Properties declared in the class body are
 * @Ignore, so Room neither reads nor writes them. Parcelize, copy() and equals() cover only
 * primary-constructor properties, so these body fields are lost when a note is parceled or copied.
 */
package com.zendarel.database.entities

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.util.UUID
import kotlinx.parcelize.Parcelize

/**
 * 文档笔记（富文本、Markdown、OCR、AI 识别）的正文数据
 */
@Entity(tableName = "DocumentNote")
@Parcelize
data class DocumentNote(
    @PrimaryKey var id: String,
    var title: String = "",
    var content: String = "",
    var spanList: MutableList<EditSpan> = ArrayList(), // 富文本样式
    var attachents: MutableList<Attachent> = ArrayList(), // 附件
    var viewList: MutableList<EditView> = ArrayList(), // 模板视图
    var backgorund: Int = 0, // 背景
    var isTop: Boolean = false,
    var ocrPicture: String = "",
    var template: String = "NON", // 模板类型（TemplateType 的名字，普通笔记为 NON）
    var createTime: Long = System.currentTimeMillis(),
    var updateTime: Long = System.currentTimeMillis(),
    var customBg: String = "", // 自定义背景
    var lineSpacing: Int = 0,
    var indentation: Boolean = false,
    var source: String = "", // 来源, 如 airecognize
    var playbackUrl: String = "",
    var originalText: String = "",
    var audioSource: String = "",
    var audioLength: Long = 0,
    var sourceSubType: String = "",
    var sourceFileUrl: String = "",
    var sourceFileName: String = ""
) : Parcelable {
    /** 模板数据 Json, 存在 TemplateData 表 */
    @Ignore
    var templateDataJson: String = ""

    /** 背景应用到所有笔记 */
    @Ignore
    var bgApplyAllNote: Boolean = false

    @Ignore
    var applyAllBg: String = ""

    /** 所在文件夹, 存在 NoteEntity 表 */
    @Ignore
    var folderId: String? = null

    /**
     * Nullable Boolean, so null stays distinct from false and readers must handle all three
     * states.
     */
    @Ignore
    var isEncrypt: Boolean? = null

    @Ignore
    var summary: String = ""

    // 新选的自定义背景图, 保存时处理后写入 customBg
    @Ignore
    var tempCustomBg: String? = null

    /**
     * 笔记附件（文件、音频、视频）
     */
    @Parcelize
    data class Attachent(
        var id: String = UUID.randomUUID().toString(),
        var path: String = "",
        var size: Long = 0,
        var title: String = "",
        var duration: Long = 0 // 时长, 秒
    ) : Parcelable {
        /**
         * Builds a media attachment with a fresh UUID id, size 0 and an empty title, setting only
         * path and duration.
         */
        constructor(path: String, duration: Long) : this(UUID.randomUUID().toString(), path, 0, "", duration)

        /**
         * Arguments run title, size, path, unlike the primary order of path, size, title; duration
         * stays 0.
         */
        constructor(title: String, size: Long, path: String) : this(UUID.randomUUID().toString(), path, size, title)
    }
}
