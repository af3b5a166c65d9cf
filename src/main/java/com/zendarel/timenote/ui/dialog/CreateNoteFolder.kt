/*
 * Shows a centered dialog with a single name field for creating or renaming a note folder, and
 * hands the entered name to a callback supplied by the caller. Each show method stores the
 * callback and calls show() so that onCreate inflates the binding. It then fills or clears the
 * field and posts a request for focus and the soft keyboard. A text watcher enables the confirm
 * button only while the field holds text, and confirming dismisses the dialog before the callback
 * runs.
 */
package com.zendarel.timenote.ui.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatDialog
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.isLandscape
import com.zendarel.base.ext.isTablet
import com.zendarel.base.ext.screenHeight
import com.zendarel.base.ext.screenWidth
import com.zendarel.base.ext.setClickListener
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogCreateNoteFolderBinding

/**
 * 创建笔记文件夹弹窗
 */
class CreateNoteFolder(private val context: Activity) :
    AppCompatDialog(context, R.style.homeCreateNewDialog) {

    /**
     * Assigned in onCreate, which runs on the first show(); both show methods call show() before
     * touching it, since reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogCreateNoteFolderBinding

    /**
     * 确定按钮回调
     */
    private var mCallback: ((name: String) -> Unit)? = null

    /**
     * Fetched from the activity once, on first use, then reused by both show methods.
     */
    private val mInputManager: InputMethodManager? by lazy { context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }

    /**
     * 显示内容
     */
    fun showWithText(name: String, callback: ((name: String) -> Unit)) {
        // Replaces any earlier callback, so only the latest caller receives the confirmed name.
        mCallback = callback
        show()
        binding.inputName.setText(name)
        binding.inputName.requestFocus()

        // Posted so focus and the keyboard request run after the window's queued work;
        // setSelection(name.length) places the cursor after the text, e.g. at index 4 for "Work".
        binding.inputName.postDelayed({
            binding.inputName.requestFocus()
            mInputManager?.showSoftInput(binding.inputName, 0)
            binding.inputName.setSelection(name.length)
        }, 0)
    }

    /**
     * 显示新建文件夹弹窗
     */
    fun showForNewFolder(callback: ((name: String) -> Unit)) {
        mCallback = callback
        show()
        binding.inputName.text?.clear()
        // Same posted focus request as showWithText, but delayed 66 ms; the field was just
        // cleared, so no selection is set.
        binding.inputName.postDelayed({
            binding.inputName.requestFocus()
            mInputManager?.showSoftInput(binding.inputName, 0)
        }, 66)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogCreateNoteFolderBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        //设置弹窗居中
        window?.setGravity(Gravity.CENTER)
        window?.attributes?.also { params ->
            //高度自适应
            //宽度适配不同屏幕宽度
            if (context.isTablet()) {
                // On tablets the width is 60% of the screen height in landscape or of the screen
                // width in portrait, e.g. 1600 px gives 960 px.
                val width =
                    if (context.isLandscape()) context.screenHeight() else context.screenWidth()
                params.width = (width * 0.6).toInt()
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                // Phones use the full screen width minus a 70 dp margin; height still wraps
                // content.
                params.width = context.screenWidth() - dpToPx(70f)
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        binding.inputName.addTextChangedListener(InputTextWatcher(binding))

        binding.inputCancel.setClickListener {
            dismiss()
        }

        // The dialog closes before the callback runs, and the callback gets the field text as
        // typed, without trimming.
        binding.inputConfirm.setClickListener {
            dismiss()
            mCallback?.invoke(binding.inputName.text.toString())
        }
    }

    private class InputTextWatcher(private val binding: DialogCreateNoteFolderBinding) :
        TextWatcher {

        override fun onTextChanged(
            charSequence: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        override fun beforeTextChanged(
            charSequence: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        /**
         * Reads the field through the binding rather than the editable argument; an empty field
         * disables confirm, so the confirm button cannot send an empty name once the field has
         * been edited to empty.
         */
        override fun afterTextChanged(editable: Editable?) {
            val inputText = binding.inputName.text

            if (inputText.isNotEmpty()) {
                binding.inputConfirm.isEnabled = true
            } else {
                binding.inputConfirm.isEnabled = false
            }
        }
    }
}
