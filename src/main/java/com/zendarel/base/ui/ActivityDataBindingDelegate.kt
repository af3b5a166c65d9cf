package com.zendarel.base.ui

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Activity 的 ViewBinding 委托：第一次读取时调用绑定类的 inflate(LayoutInflater)，
 * 并把根布局设为 Activity 的内容，之后一直返回同一个绑定。
 */
class ActivityDataBindingDelegate<T : ViewBinding>(
    private val clazz: Class<T>,
    private val activity: Activity
) : ReadOnlyProperty<Any?, T> {

    private var binding: T? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        binding?.let { return it }
        val inflate = clazz.getMethod("inflate", LayoutInflater::class.java)
        val created = inflate.invoke(null, activity.layoutInflater) as T
        activity.setContentView(created.root)
        binding = created
        return created
    }
}
