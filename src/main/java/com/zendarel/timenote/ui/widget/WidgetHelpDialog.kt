/*
 * Shows the manual widget-adding help text in a centered dialog, styled by commonDialog, and
 * closes it when the close button is tapped. The layout is inflated in onCreate, so binding can
 * only be used after the dialog has been shown.
 */
package com.zendarel.timenote.ui.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.zendarel.base.ext.setDebounceClick
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogWidgetHelpBinding

/**
 * 手动添加桌面小组件的说明，点关闭按钮收起
 */
class WidgetHelpDialog(context: Context) : Dialog(context, R.style.commonDialog) {

    private lateinit var binding: DialogWidgetHelpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogWidgetHelpBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        window?.setGravity(Gravity.CENTER)
        // The window is as wide as the screen and as tall as the help text needs.
        window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        binding.helpText.text = context.getString(R.string.widget_help_manual)
        binding.closeButton.setDebounceClick { dismiss() }
    }
}
