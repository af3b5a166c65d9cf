/*
 * Shows a non-cancelable progress dialog for a three-step voice job: transcribe, analyze and
 * generate. The caller moves it forward by calling showTranscribing, showAnalyzing and
 * showGenerating in turn. Each stage call sets the title and passes one status constant per step
 * to updateStatus, which maps each constant to a label and a colour. The views exist only after
 * onCreate inflates the binding, so stage calls must come after show(), and only refreshAnalyzing
 * checks for this. The close icon dismisses the dialog and then hands control back through
 * onClose.
 */
package com.zendarel.timenote.ui.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.zendarel.base.ext.setClickListener
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogAiVoiceParsingBinding

/**
 * AI语音解析中提示框
 * 显示转录、分析与生成三个步骤的进度，并提供关闭按钮
 */
class AiVoiceParsingDialog(
    context: Context,
    private val onClose: () -> Unit
) : AppCompatDialog(context, R.style.translucentDialog) {

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogAiVoiceParsingBinding

    companion object {
        // 状态常量
        const val STATUS_WAITING = 0
        const val STATUS_PROCESSING = 1
        const val STATUS_DONE = 2
    }

    /**
     * 更新步骤状态
     * @param transcribeStatus 转录状态
     * @param analyzeStatus 分析状态
     * @param generateStatus 生成状态
     */
    private fun updateStatus(transcribeStatus: Int, analyzeStatus: Int, generateStatus: Int) {
        setStatusText(binding.transcribeStatus, transcribeStatus)
        setStatusText(binding.analyzeStatus, analyzeStatus)
        setStatusText(binding.generateStatus, generateStatus)
    }

    /**
     * 设置状态文本和颜色，未知状态按等待中显示
     */
    private fun setStatusText(textView: TextView, status: Int) {
        when (status) {
            STATUS_PROCESSING -> {
                textView.text = "处理中..."
                // Uses the same colour as STATUS_DONE, so processing and done differ only in their
                // text.
                textView.setTextColor(Color.parseColor("#FFAA00"))
            }
            STATUS_DONE -> {
                textView.text = "完成"
                textView.setTextColor(Color.parseColor("#FFAA00"))
            }
            else -> {
                textView.text = "等待中"
                textView.setTextColor(Color.parseColor("#999999"))
            }
        }
    }

    /**
     * 转录阶段
     */
    fun showTranscribing() {
        binding.title.text = "正在转录语音..."
        updateStatus(STATUS_PROCESSING, STATUS_WAITING, STATUS_WAITING)
    }

    /**
     * 分析阶段
     */
    fun showAnalyzing() {
        binding.title.text = "正在分析内容..."
        // Earlier steps show as done: transcribe is DONE, analyze is PROCESSING and generate is
        // still WAITING.
        updateStatus(STATUS_DONE, STATUS_PROCESSING, STATUS_WAITING)
    }

    /**
     * 分析阶段中的进度刷新，界面仍为分析中
     */
    fun refreshAnalyzing() {
        // A refresh that arrives before onCreate has built the views is silently ignored instead
        // of throwing.
        if (::binding.isInitialized) updateStatus(STATUS_DONE, STATUS_PROCESSING, STATUS_WAITING)
    }

    /**
     * 生成阶段
     */
    fun showGenerating() {
        binding.title.text = "正在生成结果..."
        updateStatus(STATUS_DONE, STATUS_DONE, STATUS_PROCESSING)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogAiVoiceParsingBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        // Back presses and outside touches do not close it, so the close icon is the only way out
        // for the user.
        setCancelable(false)
        window?.apply {
            setWindowAnimations(R.style.dialogCenterAnim)
            setGravity(Gravity.CENTER)
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.WRAP_CONTENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
        }

        // 关闭按钮点击事件
        binding.closeIcon.setClickListener {
            // The dialog is already dismissed by the time onClose runs.
            dismiss()
            onClose()
        }

        // 初始化为转录中状态
        showTranscribing()
    }
}
