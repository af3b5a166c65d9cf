/*
 * Gives a view a rounded-rectangle outline spanning its current width and height, with corners
 * rounded by the fixed radius.
 */
package com.zendarel.base.ext

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

//将View的轮廓设置为指定半径的圆角矩形
class RoundOutlineProvider(private val radius: Float): ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0,0,view.width,view.height,radius)
    }

}
