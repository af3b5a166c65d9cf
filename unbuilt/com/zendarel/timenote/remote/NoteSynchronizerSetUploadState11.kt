package com.zendarel.timenote.remote

import android.content.Context
import com.zendarel.base.ext.toast

private val setUploadState11: Context.() -> Unit = {
    toast("正在同步")
}
