package com.zendarel.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 知识库向量操作记录, 按 timestamp 顺序上报
 */
@Entity(tableName = "knowledge_vector_op")
data class KnowledgeVectorOpEntity(
    @PrimaryKey var id: String,
    var noteId: String,
    var kbId: String,
    var action: String, // edit / delete ...
    var targetKbId: String = "",
    var timestamp: Long = 0,
    var noteCreateTime: Long = 0
)
