/*
 * Shows a bottom-anchored dialog that confirms deleting a note and reports the choice through a
 * callback. showDelete stores the callback and calls show(), which runs onCreate to inflate the
 * binding, apply the window layout and wire the buttons. Only after that can the bottom spacer be
 * sized against the host activity's visible frame.
 */
package com.zendarel.timenote.ui.note

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import com.zendarel.base.ext.setClickListener
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogNoteDeleteBinding

class NoteDeleteDialog(context: Context): AppCompatDialog(context,R.style.commonDialog){
    private var deleteCallback: ((Boolean) -> Unit)? = null
    private lateinit var binding: DialogNoteDeleteBinding
    fun showDelete(callback: (Boolean) -> Unit){
        this.deleteCallback = callback
        show()
        // Must come after show(), because binding is first assigned in onCreate. The posted second
        // pass measures again once the window has laid out.
        adjustBottomSafeSpacing(binding)
        window?.decorView?.post { adjustBottomSafeSpacing(binding) }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogNoteDeleteBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        window?.setWindowAnimations(R.style.dialogAnim)
        window?.setGravity(Gravity.BOTTOM)
        window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }

        initEvent(binding)
    }

    private fun adjustBottomSafeSpacing(binding: DialogNoteDeleteBinding) {
        // Without a reachable Activity the spacer keeps its inflated height.
        val activity = findActivity(context) ?: return
        binding.noteDeleteCancel.post {
            val visibleRect = Rect()
            val cancelRect = Rect()
            activity.window?.decorView?.getWindowVisibleDisplayFrame(visibleRect)
            binding.noteDeleteCancel.getGlobalVisibleRect(cancelRect)
            // 弹窗可见区域(含隐藏底栏)和底部按钮实际距离存在差值，这里补一层底部安全间距。
            val spacerHeight = (cancelRect.bottom - visibleRect.bottom).coerceAtLeast(0)
            binding.bottomSafeSpacer.layoutParams = binding.bottomSafeSpacer.layoutParams.apply {
                height = spacerHeight
            }
        }
    }

    private fun findActivity(context: Context): Activity? {
        var currentContext: Context = context
        // Follows baseContext through wrappers and returns null at the first context that is
        // neither an Activity nor a ContextWrapper.
        while (currentContext !is Activity) {
            currentContext = (currentContext as? ContextWrapper ?: return null).baseContext
        }
        return currentContext
    }

    private fun initEvent(binding: DialogNoteDeleteBinding){
        binding.deleteNote.setClickListener {
            dismiss()
            // Runs after dismiss(). Cancel never calls the callback, so false is never delivered.
            deleteCallback?.invoke(true)
        }
        binding.noteDeleteCancel.setClickListener {
            dismiss()
        }
    }
}
