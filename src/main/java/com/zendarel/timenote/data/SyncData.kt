package com.zendarel.timenote.data

/** 同步返回的笔记, guid 为笔记 noteId */
data class NoteHomeListData(val guid: String)

/** 同步返回的待办 */
data class ToDoSynchronousData(val guid: String)

/** 同步返回的配置 */
data class NoteConfigSynchronData(val guid: String)

/** 同步返回的笔记本 */
data class NoteSyncFolderData(val guid: String)

/** 同步返回的自定义模板 */
data class MediationCustomTemplate(val templateId: String)
