/*
 * Turns ActionListener callbacks into attachment option codes for onSelected. The pairing ignores
 * the callback names: onConfirm means rename, onCancel save, onDismiss preview, onDelete delete.
 */
package com.zendarel.timenote.ui.dialog

/**
 * 附件"更多"菜单的选项: 把 AttachementMoreDialog 的各项点击转成选项编号交给 onSelected。
 */
class AttachmentMenu(private val onSelected: (Int) -> Unit) : ActionListener {

    override fun onConfirm() = onSelected(ATTACHMENT_RENAME)

    override fun onCancel() = onSelected(ATTACHMENT_SAVE)

    override fun onDismiss() = onSelected(ATTACHMENT_PREVIEW)

    override fun onDelete() = onSelected(ATTACHMENT_DELETE)

    companion object {
        const val ATTACHMENT_PREVIEW = 0
        const val ATTACHMENT_RENAME = 1
        const val ATTACHMENT_DELETE = 2
        const val ATTACHMENT_SAVE = 3
    }
}
