package app.common

import androidx.lifecycle.MutableLiveData
import java.util.concurrent.ConcurrentHashMap

/**
 * 描述 ：进程内的事件总线，一个键对应一个 MutableLiveData；
 * 同一个键总是拿到同一个 LiveData，所以发送方和观察方只要约定键名即可。
 */
class LiveDataStore private constructor() {

    private val store = ConcurrentHashMap<String, MutableLiveData<Any?>>()

    /** The cast is unchecked: callers sharing a key must agree on its value type. */
    @Suppress("UNCHECKED_CAST")
    fun <T> liveData(key: String): MutableLiveData<T> =
        store.computeIfAbsent(key) { MutableLiveData() } as MutableLiveData<T>

    fun <T> liveDataOf(key: String, clazz: Class<T>): MutableLiveData<T> = liveData(key)

    companion object {
        private val INSTANCE = LiveDataStore()

        @JvmStatic
        fun getInstance(): LiveDataStore = INSTANCE
    }
}
