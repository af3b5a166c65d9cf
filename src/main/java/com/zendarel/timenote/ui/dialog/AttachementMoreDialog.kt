/*
 * Shows a full-width menu pinned to the bottom with attachment actions. showAttachmentMenu stores
 * the listener, shows the dialog so onCreate inflates the binding and wires the clicks, then sets
 * whether the save row is visible. Every row closes the menu, and all rows except cancel forward
 * to the listener.
 */
package com.zendarel.timenote.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setVisibleOrGone
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogNoteAttaMoreBinding
import com.zendarel.timenote.ext.Statistical

class AttachementMoreDialog(context: Context) : AppCompatDialog(context, R.style.commonDialog) {

    private lateinit var binding: DialogNoteAttaMoreBinding

    /**
     * This is replaced on each showAttachmentMenu call, and the handlers read it at click time, so
     * they always use the latest listener.
     */
    private var listener: ActionListener? = null

    fun showAttachmentMenu(canDownload: Boolean = false, listener: ActionListener) {
        this.listener = listener
        show()
        binding.run {
            // This runs after show() because binding only exists once onCreate has run.
            // canDownload defaults to false, which hides the save row.
            attachmentSave.setVisibleOrGone(canDownload)
        }
    }

    /**
     * Maps the rows onto the listener: preview calls onDismiss, rename calls onConfirm, delete
     * calls onDelete and save calls onCancel. Preview, rename and delete also report a statistics
     * event.
     */
    private fun initView(binding: DialogNoteAttaMoreBinding) {
        binding.run {
            attachmentPreview.setClickListener {
                dismiss()
                listener?.onDismiss()
                Statistical.reportEventWithValue("tianjiafujiangengduoanniudianji", "快速预览")
            }
            attachmentRename.setClickListener {
                dismiss()
                listener?.onConfirm()
                Statistical.reportEventWithValue("tianjiafujiangengduoanniudianji", "重命名")
            }
            attachmentDelete.setClickListener {
                dismiss()
                listener?.onDelete()
                Statistical.reportEventWithValue("tianjiafujiangengduoanniudianji", "删除")
            }
            attachmentCancel.setClickListener {
                dismiss()
            }
            attachmentSave.setClickListener {
                // Unlike the other rows, save notifies the listener before dismissing.
                listener?.onCancel()
                dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogNoteAttaMoreBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        window?.run {
            setWindowAnimations(R.style.dialogAnim)
            setGravity(Gravity.BOTTOM)
            attributes?.run {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        // The handlers are attached only after the window setup, once per dialog instance.
        initView(binding)
    }

}
