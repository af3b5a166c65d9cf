/*
 * Each invocation binds the stored view with DataBindingUtil; requireNotNull makes a missing
 * binding fail immediately with IllegalArgumentException.
 */
package com.zendarel.timenote.ui.home

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

class DateViewHolderBinding(private val view: View) : Function0<ViewDataBinding> {
    override fun invoke(): ViewDataBinding {
        return requireNotNull(DataBindingUtil.bind<ViewDataBinding>(view)) { "cannot find the layout file" }
    }

}
