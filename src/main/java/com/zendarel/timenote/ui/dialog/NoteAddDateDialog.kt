/*
 * Bottom-anchored, full-width action list for an attachment, with preview, rename, delete and
 * cancel rows. showWithListener stores the listener and shows the dialog. onCreate runs on the
 * first show; it inflates the layout, styles the window and wires the rows through bindActions.
 * Each row dismisses the dialog first and then notifies the listener, and cancel only dismisses.
 */
package com.zendarel.timenote.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import com.zendarel.base.ext.setClickListener
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogNoteAttaMoreBinding

/**
 * 笔记内附件操作 列表弹窗
 */
class NoteAddDateDialog(context: Context) : AppCompatDialog(context, R.style.commonDialog) {

    /**
     * Set by showWithListener and kept after dismiss; a later call replaces it.
     */
    private var listener: ActionListener? = null

    private lateinit var binding: DialogNoteAttaMoreBinding

    /**
     * 将弹窗展示到窗口中，并设置操作事件监听
     *
     * @param listener 操作事件监听
     */
    fun showWithListener(listener: ActionListener) {
        this.listener = listener
        show()
    }

    /**
     * 绑定视图操作事件
     *
     * @param binding 视图对象
     */
    private fun bindActions(binding: DialogNoteAttaMoreBinding) {
        // Preview maps to onDismiss, rename to onConfirm and delete to onDelete; the listener is
        // called after the dialog has closed.
        binding.attachmentPreview.setClickListener {
            this@NoteAddDateDialog.dismiss()
            listener?.onDismiss()
        }
        binding.attachmentRename.setClickListener {
            this@NoteAddDateDialog.dismiss()
            listener?.onConfirm()
        }
        binding.attachmentDelete.setClickListener {
            this@NoteAddDateDialog.dismiss()
            listener?.onDelete()
        }
        binding.attachmentCancel.setClickListener {
            this@NoteAddDateDialog.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogNoteAttaMoreBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        // Slides in with dialogAnim at the bottom of the screen, spans the full width and sizes
        // its height to the content.
        window?.setWindowAnimations(R.style.dialogAnim)
        window?.setGravity(Gravity.BOTTOM)
        window?.attributes?.let {
            val lp: WindowManager.LayoutParams? = it
            lp?.width = WindowManager.LayoutParams.MATCH_PARENT
            lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        }

        bindActions(binding)
    }
}
