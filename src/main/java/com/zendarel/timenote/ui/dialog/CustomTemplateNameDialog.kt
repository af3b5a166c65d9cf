/*
 * Collects a custom template name in a centered dialog, either prefilled for renaming via
 * showForName or without setting text for creating via showForCreate. Both store the callback and
 * then show. On tablets, onCreate sizes the window to 60% of the screen height in landscape or 60%
 * of the width otherwise. On other devices it uses the screen width less dpToPx(70f). Confirm
 * dismisses and passes the field's current text to the callback. CustomTemplateNameTextWatcher
 * enables confirm only while that text has non-whitespace content.
 */
package com.zendarel.timenote.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.isLandscape
import com.zendarel.base.ext.isTablet
import com.zendarel.base.ext.screenHeight
import com.zendarel.base.ext.screenWidth
import com.zendarel.base.ext.setClickListener
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogCustomTemplateNameBinding

/**
 * 输入自定义模板名称弹窗
 */
class CustomTemplateNameDialog(context: Context) : Dialog(context, R.style.commonDialog) {

    private lateinit var mBinding: DialogCustomTemplateNameBinding

    private var nameCallback: ((String) -> Unit)? = null

    fun showForName(currentName: String, callback: (String) -> Unit) {
        nameCallback = callback
        show()
        // Setting text after show() needs the binding from onCreate and fires the watcher, so
        // confirm reflects the prefilled name.
        mBinding.templateName.setText(currentName)
    }

    fun showForCreate(callback: (String) -> Unit) {
        nameCallback = callback
        // The field is not cleared here, so a reused instance keeps the text from its previous
        // show.
        show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DialogCustomTemplateNameBinding.inflate(LayoutInflater.from(context))
        setContentView(mBinding.root)
        window?.attributes?.apply {
            gravity = Gravity.CENTER
            if (context.isTablet()) {
                val countWidth = if (context.isLandscape()) context.screenHeight() else context.screenWidth()
                // For example, a counted dimension of 1200 px gives a width of 720 px.
                width = (countWidth * 0.6).toInt()
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                val deviceWidth = context.screenWidth()
                val innerPadding = dpToPx(70f)
                width = deviceWidth - innerPadding
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        mBinding.cancel.setClickListener {
            dismiss()
        }
        mBinding.confirm.setClickListener {
            dismiss()
            // The text is passed as typed, without trimming.
            nameCallback?.invoke(mBinding.templateName.text.toString())
        }
        mBinding.templateName.addTextChangedListener(CustomTemplateNameTextWatcher(mBinding))
    }
}
