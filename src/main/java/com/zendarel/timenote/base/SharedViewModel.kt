package com.zendarel.timenote.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * 同一个 Activity 里各页面共用的 ViewModel。
 */
class SharedViewModel : ViewModel() {

    /**
     * 引导事件：新用户/老用户引导开始时发出的事件名。
     */
    val guideEvent = MutableLiveData<String>()
}
