package app.common

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

/**
 * 描述 ：简化liveData的存取
 */
fun Any.objectLiveData(key :String): MutableLiveData<Any> = LiveDataStore.getInstance().liveDataOf(key, Any::class.java)

/**
 * T is picked by the caller, for example activityLiveData<Int>(key).
 */
fun  <T> Activity.activityLiveData(key : String ): MutableLiveData<T> = LiveDataStore.getInstance().liveData(key)

fun  <T> Fragment.fragmentLiveData(key : String ): MutableLiveData<T> = LiveDataStore.getInstance().liveData(key)

/**
 * The value type is Any; set and read any value under the key.
 */
fun Any.anyLiveData(key: String): MutableLiveData<Any> = LiveDataStore.getInstance().liveDataOf(key, Any::class.java)
