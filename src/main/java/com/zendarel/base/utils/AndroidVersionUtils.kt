package com.zendarel.base.utils

import android.os.Build

object AndroidVersionUtils {

    /** Android 10（Q）及以上：分区存储，外部文件要先拷贝到应用目录再使用 */
    fun isHighVersion(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
