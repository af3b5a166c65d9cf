/*
 * Receives JPush wake callbacks; both onWake overloads only pass the wake type on to the
 * superclass.
 */
package com.zendarel.jiguang

import android.content.Context
import cn.jpush.android.service.WakedResultReceiver

class MyWakedResultReceiver: WakedResultReceiver() {
    override fun onWake(type: Int) {
        super.onWake(type)
    }

    override fun onWake(context: Context?, type: Int) {
        super.onWake(context, type)
    }
}
