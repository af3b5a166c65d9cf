package com.zendarel.timenote.base

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * 不依赖任何仓库的基础 ViewModel，由 Hilt 的 ViewModel 工厂创建。
 */
@HiltViewModel
open class BaseViewModel @Inject constructor() : ViewModel()
