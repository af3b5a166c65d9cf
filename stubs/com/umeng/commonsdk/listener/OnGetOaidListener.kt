/*
 * STAND-IN for Umeng common's OAID callback (com.umeng.umsdk:common; see UMConfigure's stand-in).
 */
package com.umeng.commonsdk.listener

fun interface OnGetOaidListener {
    fun onGetOaid(oaid: String?)
}
