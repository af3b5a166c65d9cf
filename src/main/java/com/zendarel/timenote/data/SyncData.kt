package com.zendarel.timenote.data

/** 同步的笔记列表项, guid 为笔记 noteId; status 为 "del" 时表示已删除 */
data class NoteHomeListData(
    val guid: String,
    val noteType: String = "",
    val title: String = "",
    val status: String = "",
    val inRecycle: Boolean = false,
    val createTime: Long = 0,
    val realCreateTime: Long = 0,
    val isTop: Boolean = false,
    val setTopTime: Long = 0,
    val folder: String = "",
    val summary: String = "",
    val thumbnails: List<String> = emptyList(),
    val templateType: String = "",
    val isEncrypt: Boolean = false,
    val bg: String = "",
)

/** 同步的待办 */
data class ToDoSynchronousData(
    val guid: String,
    val content: String = "",
    val isChecked: Boolean = false,
    val createTime: Long = 0,
    val updateTime: Long = 0,
    val status: String = "",
)

/** 同步的配置 */
data class NoteConfigSynchronData(
    val guid: String,
    val name: String = "",
    val value: String = "",
    val createTime: Long = 0,
    val updateTime: Long = 0,
    val status: String = "",
)

/** 同步的笔记本 */
data class NoteSyncFolderData(
    val guid: String,
    val name: String = "",
    val createTime: Long = 0,
    val updateTime: Long = 0,
    val status: String = "",
    val isEncrypt: Boolean = false,
    val cover: String = "",
    val parentId: String = "",
    val sort: Int = 0,
    val description: String = "",
)

/** 同步的自定义模板, templateId 为模板 id, noteId 为模板笔记 */
data class MediationCustomTemplate(
    val templateId: String,
    val title: String = "",
    val cover: String = "",
    val status: String = "",
    val type: String = "",
    val noteId: String = "",
    val remoteUrl: String = "",
    val createTime: Long = 0,
    val updateTime: Long = 0,
)
