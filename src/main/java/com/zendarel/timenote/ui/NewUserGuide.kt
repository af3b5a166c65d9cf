/*
 * Shows first-time hints next to features, keeping a persistent MMMKV flag per hint so each hint
 * appears only once. It also holds two in-memory flags for the guide's progress, which last only
 * as long as the process.
 */
package com.zendarel.timenote.ui

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.zendarel.base.data.MMMKV

/**
 * 新用户引导：功能第一次出现时在它旁边提示一次。
 */
object NewUserGuide {

    private const val KEY_SAVE_TEMPLATE_GUIDE = "key_guide_save_template"

    private var guiding = false

    private var createNoteTriggered = false

    /** 新用户引导是否正在进行 */
    fun isGuiding() = guiding

    /** 引导中点了新建笔记 */
    fun setCreateNoteTriggered(triggered: Boolean) {
        createNoteTriggered = triggered
    }

    /** 编辑页"更多"里的"保存自定义模版", 只提示一次 */
    fun showSaveTemplateGuide(activity: Activity?, anchor: View) {
        // Shown at most once: the stored flag is checked here and set below before the popup
        // appears.
        if (activity == null || activity.isFinishing || MMMKV.getValue(KEY_SAVE_TEMPLATE_GUIDE, false)) return
        // A hidden anchor, or one without a window token, cannot host a drop-down popup, so the
        // hint is skipped and the flag stays unset.
        if (anchor.visibility != View.VISIBLE || anchor.windowToken == null) return
        MMMKV.setValue(KEY_SAVE_TEMPLATE_GUIDE, true)
        val text = TextView(activity).apply {
            text = "可以把笔记保存为自己的模版"
            setTextColor(0xFFFFFFFF.toInt())
            setBackgroundColor(0xCC333333.toInt())
            setPadding(24, 16, 24, 16)
        }
        // The popup is not focusable, and a tap on its text dismisses it.
        val popup = PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        popup.isOutsideTouchable = true
        text.setOnClickListener { popup.dismiss() }
        popup.showAsDropDown(anchor, 0, 0, Gravity.START)
    }
}
