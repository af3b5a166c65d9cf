package com.zendarel.timenote.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * AI 语音笔记顶部的录音播放条的容器
 */
class AiAudioPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
