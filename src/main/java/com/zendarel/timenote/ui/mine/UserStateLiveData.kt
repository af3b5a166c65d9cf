/*
 * Bridges a MutableStateFlow to LiveData. Writes go to the flow first, and getValue always reads
 * the flow. While the LiveData has active observers, a collector republishes flow changes to them.
 */
package com.zendarel.timenote.ui.mine

import androidx.lifecycle.MutableLiveData
import com.zendarel.timenote.data.UserEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * 当前用户的 LiveData 视图: 读写都落在 NoteSynchronizer.userInfoState() 这一个 StateFlow 上,
 * 「我的」页面、首页和会员页看到的是同一个用户。
 */
class UserStateLiveData(private val state: MutableStateFlow<UserEntity?>) : MutableLiveData<UserEntity?>(state.value) {
    private var job: Job? = null

    override fun onActive() {
        // Collects on the main thread while observers are active. The identity check skips values
        // that setValue has already published.
        job = CoroutineScope(Dispatchers.Main.immediate).launch {
            state.collect { if (shown() !== it) publish(it) }
        }
    }

    override fun onInactive() {
        job?.cancel()
        job = null
    }

    /**
     * Reads the flow, so callers see the latest user even when no observer is active.
     */
    override fun getValue(): UserEntity? = state.value

    override fun setValue(value: UserEntity?) {
        state.value = value
        publish(value)
    }

    override fun postValue(value: UserEntity?) {
        state.value = value
        // The flow changes at once; LiveData observers get the value later, on the main thread.
        super.postValue(value)
    }

    private fun shown(): UserEntity? = super.getValue()

    private fun publish(value: UserEntity?) = super.setValue(value)
}
