/*
 * A centered, full-width dialog for renaming. show fills in a title and the current name. On
 * confirm the dialog dismisses itself and then passes the typed text to the callback.
 */
package com.zendarel.timenote.ui.note

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import com.zendarel.base.ext.setClickListener
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogSaveEditNoteNameBinding

/**
 * 编辑名称的对话框（如附件重命名）: 标题、填好原名称的输入框, 保存时把新名称交给回调。
 */
class SaveEditNoteNameDialog(context: Context) : AppCompatDialog(context, R.style.commonDialog) {

    /**
     * Inflated without a parent; setContentView in init makes it the dialog's content.
     */
    private val binding = DialogSaveEditNoteNameBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        window?.setGravity(Gravity.CENTER)
        // The window spans the full screen width and is only as tall as its content.
        window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
    }

    fun show(title: String, name: String, onSaved: (String) -> Unit) {
        binding.noteName.text = title
        binding.editNoteName.setText(name)
        // Places the cursor after the prefilled name.
        binding.editNoteName.setSelection(name.length)
        binding.editNoteCancel.setClickListener {
            dismiss()
        }
        binding.editNoteConfirm.setClickListener {
            dismiss()
            // Passes the field text exactly as typed: it is not trimmed and may be empty.
            onSaved(binding.editNoteName.text.toString())
        }
        show()
    }
}
