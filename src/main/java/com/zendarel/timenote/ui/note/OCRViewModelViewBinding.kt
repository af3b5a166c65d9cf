/*
 * Produces a ViewDataBinding for the held view through DataBindingUtil, throwing
 * IllegalArgumentException when bind gives null.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

class OCRViewModelViewBinding(private val view: View) :
    () -> ViewDataBinding {
    override fun invoke(): ViewDataBinding {
        return requireNotNull(DataBindingUtil.bind<ViewDataBinding>(view)) { "cannot find the layout file" }
    }

}
