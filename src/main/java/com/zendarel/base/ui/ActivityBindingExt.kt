package com.zendarel.base.ui

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding

/**
 * Activity
 */
inline fun <reified T : ViewBinding> Activity.activityBinding() =
  ActivityDataBindingDelegate(T::class.java, this)


/**
 * AppCompatActivity
 */
inline fun <reified T : ViewBinding> AppCompatActivity.appCompatActivityBinding() =
  ActivityDataBindingDelegate(T::class.java, this)


/**
 * FragmentActivity
 */
inline fun <reified T : ViewBinding> FragmentActivity.fragmentActivityBinding() =
  ActivityDataBindingDelegate(T::class.java, this)

//block不会被调用
fun <T, R> T.runWith(block: T.() -> R) {
}
