/*
 * Reads and saves per-widget style settings through WidgetRepository. getSetting reads on the
 * caller's thread and builds a default when nothing is stored. saveSetting writes on the IO
 * dispatcher, then requests a sync and runs the callback.
 */
package com.zendarel.timenote.ui.widget

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendarel.database.entities.WidgetSetting
import com.zendarel.timenote.remote.NoteSynchronizer
import com.zendarel.timenote.repository.WidgetRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 小组件设置页：读出、保存一个小组件的透明度和样式（保存后随配置同步）
 */
@HiltViewModel
class WidgetSettingViewModel @Inject constructor(
    private val repository: WidgetRepository,
    private val synchronizer: NoteSynchronizer
) : ViewModel() {

    /** 没设置过的小组件: 不透明、默认样式（样式表的最后一个） */
    fun getSetting(widgetName: String): WidgetSetting =
        repository.getWidgetSetting(widgetName)
            ?: WidgetSetting(widgetName, 100, WidgetSettingFragment.getStyleNames().size - 1)

    /**
     * Steps run in this order: write on IO, return to viewModelScope's dispatcher, request sync,
     * then call onSaved. If the view model is cleared first, the coroutine is cancelled and
     * onSaved does not run.
     */
    fun saveSetting(setting: WidgetSetting, onSaved: () -> Unit) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                repository.saveWidgetSetting(setting)
            }
            synchronizer.requestSync()
            onSaved()
        }
    }
}
