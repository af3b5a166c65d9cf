package com.zendarel.timenote.ui.note.component

/**
 * 点击正文里的图片/附件 span：source 是图片来源（路径或地址），type 是 span 类型名
 */
interface ImageClickListener {
    fun onImageClick(source: String?, type: String?)
}
