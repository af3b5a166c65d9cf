/*
 * Shows a centered result dialog after a custom template is saved, with an image, title and
 * message that switch between success and failure. showResult calls show() first so that onCreate
 * has inflated the binding before the views are filled. The single button only dismisses the
 * dialog.
 */
package com.zendarel.timenote.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zendarel.base.ext.isLandscape
import com.zendarel.base.ext.isTablet
import com.zendarel.base.ext.screenHeight
import com.zendarel.base.ext.screenWidth
import com.zendarel.base.ext.setClickListener
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogCustomTemplateCompleteBinding

/**
 * 自定义模板完成弹窗
 */
class CustomTemplateCompleteDialog(context: Context) :
    Dialog(context, R.style.commonDialog) {

    private lateinit var mBinding: DialogCustomTemplateCompleteBinding

    /**
     * show() must come first because mBinding is assigned in onCreate; true selects the finish
     * icon and the success text, false selects the error icon and the retry message.
     */
    fun showResult(isSuccess: Boolean) {
        show()
        if (isSuccess) {
            mBinding.completeImage.setImageResource(R.drawable.icon_finish_window)
            mBinding.completeTitle.text = "自定义模板成功"
            mBinding.completeText.text = "可在 模板库-我的模板 中选择使用"
        } else {
            mBinding.completeImage.setImageResource(R.drawable.icon_wrong_window)
            mBinding.completeTitle.text = "自定义模板失败"
            mBinding.completeText.text = "保存为自定义模板失败，请重新尝试"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DialogCustomTemplateCompleteBinding.inflate(LayoutInflater.from(context))
        setContentView(mBinding.root)

        window?.attributes?.also { params ->
            params.gravity = Gravity.CENTER
            //高度自适应 宽度match_parent
            //宽度适配平板
            if (context.isTablet()) {
                // Tablets take 60% of the screen width in portrait or of the screen height in
                // landscape, e.g. 1200 px gives 720 px; phones span the full width.
                val width =
                    if (context.isLandscape()) context.screenHeight() else context.screenWidth()
                params.width = (width * 0.6).toInt()
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        mBinding.iKnow.setClickListener {
            dismiss()
        }
    }
}
