package com.zendarel.timenote.data

/**
 * 笔记上传状态, 以序号存在 NoteEntity.upload
 */
enum class UploadState {
    UN_UPLOAD, // 未上传
    UPLOADING, // 上传中
    UPLOADED // 已上传
}
