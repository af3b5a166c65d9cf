/*
 * Keeps the note_files folder name and returns its path from StorageDirectories.ensureSubDir on
 * each call.
 */
package com.zendarel.timenote.manager

/**
 * 笔记附件文件的存放位置: 选中的视频/文件先拷进这里再插入笔记。
 */
object NoteFileManager {

    private const val STORAGE_DIR_NAME = "note_files"

    /** 附件目录 = [StorageDirectories.downloadDir]/note_files/（不存在时创建） */
    fun getStorageDir(): String = StorageDirectories.ensureSubDir(STORAGE_DIR_NAME)
}
