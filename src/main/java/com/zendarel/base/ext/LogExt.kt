/*
 * Logging helpers keyed by a tag or by the receiver object; only errorTagged writes output,
 * handing its tag and message to Log.e.
 */
package com.zendarel.base.ext

import android.util.Log

fun Any.infoAny(message: String) {
}

fun errorTagged(tag: String, message: String) {
    Log.e(tag, message)
}
fun Any.errorAny(message: String) {
}

fun infoTagged(tag: String, message: String) {
}
fun debugTagged(tag: String, message: String){
}
fun debugMessage(message: String) {
}

fun Any.debugAny(message: String) {
}

fun Any.warnAny(message: String) {
}
