package com.zendarel.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 语音笔记
 */
@Entity(tableName = "VoiceNote")
data class VoiceNote(
    @PrimaryKey var id: String,
    var name: String = "",
    var speechText: String = "", // 识别出的文字
    var duration: Long = 0, // 时长, 秒
    var createTime: Long = System.currentTimeMillis(),
    var updateTime: Long = System.currentTimeMillis(),
    var voice: List<VoiceData> = ArrayList() // 分段识别结果
) {
    data class VoiceData(var speechText: String = "")
}
