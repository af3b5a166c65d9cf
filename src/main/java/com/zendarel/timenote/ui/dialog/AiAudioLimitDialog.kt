package com.zendarel.timenote.ui.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * 选取的音频不能用于 AI 总结（格式、大小、时长不符或文件为空）时的提示框
 */
class AiAudioLimitDialog(context: Context, title: String, message: String) : AlertDialog(context) {
    init {
        setTitle(title)
        if (message.isNotEmpty()) setMessage(message)
        setButton(BUTTON_POSITIVE, "我知道了") { dialog, _ -> dialog.dismiss() }
    }
}
