/*
 * STAND-IN for Matisse's OnSelectedListener (see Matisse.kt).
 */
package com.zhihu.matisse.listener

import android.net.Uri

@JvmSuppressWildcards
interface OnSelectedListener {
    fun onSelected(uriList: List<Uri>, pathList: List<String>)
}
