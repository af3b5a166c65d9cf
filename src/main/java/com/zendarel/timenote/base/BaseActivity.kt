package com.zendarel.timenote.base

import androidx.appcompat.app.AppCompatActivity

/**
 * 应用内页面的基类，TimeNoteApp.currentActivity 只记录此类页面。
 */
open class BaseActivity : AppCompatActivity()
