package com.zendarel.timenote.remote

import android.content.Context
import com.zendarel.base.ext.showToast
import com.zendarel.timenote.R

internal fun onSynchronousFail3(isNetworkError: Boolean): Context.() -> Unit = {
    if (isNetworkError) {
        showToast(getString(R.string.synchronous_network_fail))
    } else {
        showToast(getString(R.string.synchronous_fail))
    }
}
