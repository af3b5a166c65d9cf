package com.zendarel.timenote.ui.note.template

import android.view.View
import android.widget.ImageView
import com.zendarel.base.ext.getDrawableIdByName
import com.zendarel.timenote.R
import com.zendarel.timenote.ui.note.NoteViewListener

/**
 * 记账图标的撤销/重做: 点击换回 change_last 记的图标名, 长按换成 change_current 的。
 */
class IconTagSwapListener(private val iconView: ImageView) : NoteViewListener {
    override fun onViewClick(view: View) {
        apply(view.getTag(R.id.change_last))
    }

    override fun onViewLongClick(view: View) {
        apply(view.getTag(R.id.change_current))
    }

    private fun apply(name: Any?) {
        if (name !is String || name.isEmpty()) return
        iconView.setImageResource(iconView.context.getDrawableIdByName(name))
        iconView.setTag(R.id.view_text, name)
    }
}
