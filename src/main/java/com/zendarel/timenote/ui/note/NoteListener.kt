/*
 * Contract between the note editing page and the parts it hosts. Implementers hand out the tool
 * container, toolbar, content view, recover object and template panel, and they receive requests
 * from those parts. The methods with empty bodies are optional hooks.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import com.zendarel.database.entities.DocumentNote
import com.zendarel.timenote.ui.note.component.RichToolContainer
import com.zendarel.timenote.ui.note.template.NoteTemplate

/**
 * 编辑页交给 NoteEditRecover 和模板的回调 (NoteEditRecoverListener、分享页的预览都实现它)。
 */
interface NoteListener {

    /**
     * Nullable, so callers must cope with a page that has no rich tool container.
     */
    fun getToolContainer(): RichToolContainer?

    fun getToolbarView(): View?

    /** 行间距档位 */
    fun setToolbarHeight(height: Int)

    /** 打开超链接 */
    fun openHyperlink(url: String, title: String)

    /** 设置自定义背景 */
    fun setTitle(bg: String)

    /** 打开关联笔记 */
    fun setContent(noteId: String)

    fun getRecover(): NoteEditRecover

    fun getContentView(): View

    fun getTemplatePanel(): NoteTemplate?

    fun addAttachment(att: DocumentNote.Attachent) {}

    fun openAttachment(att: DocumentNote.Attachent) {}

    fun updateAttachment(att: DocumentNote.Attachent) {}

    fun jumpToPriceDesc() {}

    fun login() {}

    fun aiSummeryVarified() {}

    fun aiRecommendVarified() {}
}
