package com.zendarel.database.entities

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * 笔记资源的远程地址与本地路径, 随 DocumentNote 删除
 */
@Entity(
    tableName = "ResourceMapping",
    foreignKeys = [ForeignKey(
        entity = DocumentNote::class,
        parentColumns = ["id"],
        childColumns = ["noteId"],
        onDelete = ForeignKey.CASCADE
    )]
)
data class ResourceMapping(
    @PrimaryKey var noteId: String,
    var remoteUrl: String,
    var localPath: String
)
