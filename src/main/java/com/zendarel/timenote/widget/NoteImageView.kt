package com.zendarel.timenote.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * 笔记列表、模板、个人页里的图片（封面、头像等），图片由调用方加载
 */
class NoteImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs)
