/*
 * Checks that LiveDataStore passes a posted value only to the observers of the key it was posted
 * under.
 */
package app.common

import android.os.Looper
import androidx.lifecycle.Observer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiveDataStoreTest {

  @Test
  fun postedValueReachesObserversOfTheSameKeyOnly() {
    val created = mutableListOf<Any?>()
    val other = mutableListOf<Any?>()
    // observeForever needs no lifecycle owner, so both observers stay active for the whole test.
    LiveDataStore.getInstance().liveData<String>("event_live_data_store_test").observeForever(Observer { created += it })
    LiveDataStore.getInstance().liveData<Boolean>("event_update_state").observeForever(Observer { other += it })

    // A sender anywhere in the app posts under the key; a background post arrives on the main thread.
    Any().anyLiveData("event_live_data_store_test").postValue("DOCUMENT")
    // postValue delivers through the main looper, which Robolectric holds until it is idled.
    shadowOf(Looper.getMainLooper()).idle()

    assertEquals(listOf<Any?>("DOCUMENT"), created)
    // The observer of the other key records nothing.
    assertEquals(emptyList<Any?>(), other)
  }
}
