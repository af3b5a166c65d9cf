/*
 * Matches only PressImageView children, so the bottom-bar buttons are picked and other views, such
 * as spacers, are left out.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import com.zendarel.timenote.widget.PressImageView

/**
 * 底栏里随编辑框焦点显示或收起的按钮（图片、拍照、录音、视频……），间隔的 Space 不动。
 */
object FocusChildFilter : (View) -> Boolean {
    override fun invoke(view: View): Boolean = view is PressImageView
}
