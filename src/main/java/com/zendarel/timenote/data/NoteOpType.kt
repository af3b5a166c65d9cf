/*
 * Five operation kinds for notes and folders, with no attached data.
 */
package com.zendarel.timenote.data

/**
 * 笔记与文件夹的操作类型（操作日志）
 */
enum class NoteOpType {
    CREATE,
    UPDATE,
    MOVE,
    DELETE_FOLDER,
    DELETE_TO_TRASH
}
