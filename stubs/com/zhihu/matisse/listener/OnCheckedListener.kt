/*
 * STAND-IN for Matisse's OnCheckedListener (see Matisse.kt).
 */
package com.zhihu.matisse.listener

interface OnCheckedListener {
    fun onCheck(isChecked: Boolean)
}
