/*
 * RecyclerView holder base: subclasses fill an item from its data and position, and can lazily
 * obtain a data binding for a view.
 */
package com.zendarel.base.ui

import android.content.Context
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class DataBindingViewHolder<T>(val view: View) : RecyclerView.ViewHolder(view) {

  //通过DataBindingUtil由当前view试图获取view的viewDataBinding控件以对该数据控件初始化
  inline fun <reified T : ViewDataBinding> viewHolderBinding(view: View): Lazy<T> {
    // Bound on first access without locking; if the view has no binding, IllegalArgumentException
    // is thrown at that point.
    return lazy(LazyThreadSafetyMode.NONE) {
      DataBindingUtil.bind<T>(view)
        ?: throw IllegalArgumentException("cannot find the layout file".toString())
    }
  }

  fun context2(): Context = view.context

  abstract fun bind(data: T, position: Int)

  fun rootView(): View = view

}
