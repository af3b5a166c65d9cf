package com.zendarel.database.entities

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * 模板笔记的模板数据 Json, 随 DocumentNote 删除
 */
@Entity(
    tableName = "TemplateData",
    foreignKeys = [ForeignKey(
        entity = DocumentNote::class,
        parentColumns = ["id"],
        childColumns = ["noteId"],
        onDelete = ForeignKey.CASCADE
    )]
)
data class TemplateData(
    @PrimaryKey var noteId: String,
    var dataJson: String
)
