package com.zendarel.timenote.remote

import android.content.Context
import com.zendarel.base.ext.showToast

internal val setUploadState11: Context.() -> Unit = {
    showToast("正在同步")
}
