/*
 * This bottom, full-width dialog offers five note actions plus cancel. show(model, listener)
 * stores the listener, shows the dialog, and then sets the pin and encrypt labels from the model.
 * Each action closes the dialog first and then calls the listener.
 */
package com.zendarel.timenote.ui.home

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import com.zendarel.base.ext.setClickListener
import com.zendarel.timenote.R
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.databinding.DialogNoteLongpressBinding

/**
 * 笔记列表长按菜单：分享、移动、置顶、加密、删除。
 */
class NoteLongPressMenu(context: Context) : AppCompatDialog(context, R.style.commonDialog) {

    /**
     * There is one callback per action; cancel has none and only closes the dialog.
     */
    interface MenuClickListener {
        fun onShare()
        fun onMove()
        fun onSticky()
        fun onEncrypt()
        fun onDelete()
    }

    private lateinit var binding: DialogNoteLongpressBinding

    /**
     * The listener stays null until show(model, listener), so after a plain show() the actions
     * only close the dialog.
     */
    private var listener: MenuClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogNoteLongpressBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        // The window is set up after setContentView so it sits at the bottom and spans the full
        // width.
        window?.apply {
            setGravity(Gravity.BOTTOM)
            attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        // 每项先关闭菜单再回调
        binding.shareNote.setClickListener { dismiss(); listener?.onShare() }
        binding.moveNote.setClickListener { dismiss(); listener?.onMove() }
        binding.stickyNote.setClickListener { dismiss(); listener?.onSticky() }
        binding.encryptNote.setClickListener { dismiss(); listener?.onEncrypt() }
        binding.deleteNote.setClickListener { dismiss(); listener?.onDelete() }
        binding.cancelButton.setClickListener { dismiss() }
    }

    /** 按笔记当前的置顶、加密状态显示菜单文字 */
    fun show(model: NoteModel, listener: MenuClickListener) {
        this.listener = listener
        // show() comes first because the dialog's onCreate, which creates the lateinit binding,
        // runs on the first show; the label updates below need that binding.
        show()
        // The labels flip with state: a pinned note shows the unpin text, and an encrypted note
        // shows the decrypt text.
        binding.stickyNoteText.setText(if (model.isTop) R.string.note_cancel_top else R.string.stick_top)
        binding.encryptNoteText.setText(if (model.isEncrypt) R.string.drawer_folder_decrypt else R.string.encrypt_note)
    }
}
