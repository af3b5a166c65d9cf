package com.zendarel.timenote.data

/**
 * Four lists may be null, but templateList must always be present.
 */
data class NoteSynchronousData(
    var currVersion: String,
    var notes: List<NoteHomeListData>?,
    var todos: List<ToDoSynchronousData>?,
    var appconfig: List<NoteConfigSynchronData>?,
    var notebooks: List<NoteSyncFolderData>?,
    var templateList: List<MediationCustomTemplate>,
)
