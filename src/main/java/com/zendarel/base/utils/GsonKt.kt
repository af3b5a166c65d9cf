/*
 * Kotlin helpers for Gson: reified-type parsing through TypeToken, plain serialization, and the
 * shared GsonUtil instance.
 */
package com.zendarel.base.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

inline fun <reified T> Gson.fromJson2(json: String): T =
    fromJson(json, object : TypeToken<T>() {}.type)

fun <T> Gson.toJson2(
    obj: T
): String = toJson(obj)

fun getGson(): Gson = GsonUtil.gson
