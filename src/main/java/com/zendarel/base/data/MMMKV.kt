/*
 * Keeps app settings in one private SharedPreferences file, opened lazily through
 * BaseApplication's context, so the application must be attached before the first call. setValue
 * picks the editor method from the value's runtime type, and getValue reads back according to the
 * default's type.
 */
package com.zendarel.base.data

import android.content.Context
import android.content.SharedPreferences
import com.zendarel.base.BaseApplication

/**
 * 应用的键值存储。原先用 MMKV，这里用 SharedPreferences 实现同样的读写：
 * 读取时按默认值的类型取值，没有存过的键返回默认值。
 */
object MMMKV {

    private const val STORE_NAME = "mmkv"

    private val store: SharedPreferences by lazy {
        BaseApplication.getContext().getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Numbers are converted to the default's type, as MMKV reads an Int key as a Long and back;
     * a stored value of another kind counts as absent.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(key: String, defaultValue: T): T {
        // Reads the whole map on each call. A missing key returns the default at once.
        val stored = store.all[key] ?: return defaultValue
        // For example, an Int stored as 5 and read with a Long default gives 5L.
        val value: Any? = when (defaultValue) {
            is Int -> (stored as? Number)?.toInt()
            is Long -> (stored as? Number)?.toLong()
            is Float -> (stored as? Number)?.toFloat()
            is Double -> (stored as? Number)?.toDouble() ?: (stored as? String)?.toDoubleOrNull()
            is Boolean -> stored as? Boolean
            is String -> stored as? String
            else -> stored
        }
        // The cast is unchecked, and the else branch passes the stored value through as is, so a
        // mismatched T fails only where the caller uses it.
        return (value ?: defaultValue) as T
    }

    fun getString(key: String, defaultValue: String = ""): String = getValue(key, defaultValue)

    /** 保存一个值，null 删除该键 */
    fun setValue(key: String, value: Any?) {
        val editor = store.edit()
        when (value) {
            null -> editor.remove(key)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Double -> editor.putString(key, value.toString())
            is Boolean -> editor.putBoolean(key, value)
            is String -> editor.putString(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply updates the in-memory map at once and writes to disk in the background.
        editor.apply()
    }

    /** 清空全部数据 */
    fun clear() {
        store.edit().clear().apply()
    }
}
