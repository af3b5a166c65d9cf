/*
 * Bottom sheet offering camera or album. Each choice closes the sheet and then calls its own
 * callback, while cancel only closes it.
 */
package com.zendarel.timenote.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import com.zendarel.base.ext.setClickListener
import com.zendarel.timenote.R

/**
 * AI 图片来源选择：拍照或从相册选择，选中后关闭弹窗再回调。
 */
class AiImageSourceDialog(
    context: Context,
    private val onCameraClick: () -> Unit,
    private val onAlbumClick: () -> Unit
) : AppCompatDialog(context, R.style.commonDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ai_image_source)
        // Full width at the bottom, with its own enter and exit animation style.
        window?.apply {
            setWindowAnimations(R.style.dialogAnim)
            setGravity(Gravity.BOTTOM)
            attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        findViewById<View>(R.id.tv_source_camera)?.setClickListener {
            // Dismissed before the callback runs, so the sheet is already closing when the camera
            // or album flow starts.
            dismiss()
            onCameraClick()
        }
        findViewById<View>(R.id.tv_source_album)?.setClickListener {
            dismiss()
            onAlbumClick()
        }
        // Cancel closes without calling either callback.
        findViewById<View>(R.id.tv_source_cancel)?.setClickListener { dismiss() }
    }
}
