/*
 * Shows a centered notice with the given title and message; its one button only dismisses it.
 */
package com.zendarel.timenote.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.zendarel.base.ext.setClickListener
import com.zendarel.timenote.R

/**
 * AI 导入（音频、文件）的限制提示：标题与说明，“我知道了”关闭；说明为空时不显示。
 */
class AiAudioLimitDialog(
    context: Context,
    private val title: String,
    private val message: String
) : AppCompatDialog(context, R.style.commonDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ai_audio_limit)
        window?.setGravity(Gravity.CENTER)
        // Each view lookup uses ?., so a missing id is skipped rather than failing.
        findViewById<TextView>(R.id.tv_limit_title)?.text = title
        findViewById<TextView>(R.id.tv_limit_message)?.apply {
            text = message
            // An empty or whitespace-only message hides the view, and GONE also frees its space in
            // the layout.
            visibility = if (message.isBlank()) View.GONE else View.VISIBLE
        }
        findViewById<View>(R.id.btn_limit_ok)?.setClickListener { dismiss() }
    }
}
