package com.zendarel.timenote.remote

import android.content.Context
import com.zendarel.base.ext.toast
import com.zendarel.timenote.R

internal fun onSynchronousFail3(isNetworkError: Boolean): Context.() -> Unit = {
    if (isNetworkError) {
        toast(getString(R.string.synchronous_network_fail))
    } else {
        toast(getString(R.string.synchronous_fail))
    }
}
