package com.zendarel.base.utils

import android.util.Base64

/** Base64 编码（不换行） */
fun encodeBytes(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
