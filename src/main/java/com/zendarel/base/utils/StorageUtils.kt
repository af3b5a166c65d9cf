package com.zendarel.base.utils

import android.os.Build

object StorageUtils {

    /** Android 10 以下可以直接按文件路径读取外部存储，以上只能经由 Uri */
    fun useFilePath(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
}
