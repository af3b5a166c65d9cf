/*
 * Checks Hilt wiring from app start to a resumed MainActivity: the app instance and its singleton
 * database, the activity's injection and component, the nav host, and the view-model factory. It
 * also checks that TimeNoteApp.currentActivity is cleared once the activity is destroyed.
 */
package com.zendarel.timenote

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.zendarel.base.ui.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.zendarel.timenote.base.BaseViewModel
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun appBootsInjectedAndMainActivityResumesWithItsNavHost() {
        val app = ApplicationProvider.getApplicationContext<TimeNoteApp>()
        assertSame(app, TimeNoteApp.instance)
        assertTrue(app.injected)
        val component = app.generatedComponent() as TimeNoteComponent.SingletonCImpl
        // One database for the whole app, built from the app's own context.
        val db = component.appDataBaseProvider.get()
        // Two gets returning the same object shows that the database binding is scoped to the
        // singleton component.
        assertSame(db, component.appDataBaseProvider.get())
        // Asking for the writable database forces it to be created and opened now.
        assertTrue(db.openHelper.writableDatabase.isOpen)

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        assertSame(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        assertTrue(activity.injected)
        assertTrue(activity.generatedComponent() is TimeNoteApp_HiltComponents.ActivityC)
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment)
        assertTrue(navHost is NavHostFragment)
        // The activity's navigation controller is the nav host's own controller, not a second one.
        assertSame((navHost as NavHostFragment).navController, activity.mNavigationController)
        assertSame(activity, TimeNoteApp.currentActivity)

        // Hilt's view-model factory runs on this AndroidX (CreationExtras) and builds from the component.
        assertTrue(activity.defaultViewModelProviderFactory is HiltViewModelFactory)
        val keys = (activity.generatedComponent() as TimeNoteApp_HiltComponents.ActivityC).viewModelKeys
        assertTrue(BaseViewModel::class.java.name in keys)
        // If the factory cannot build BaseViewModel this call throws, so it needs no assertion.
        ViewModelProvider(activity)[BaseViewModel::class.java]

        controller.pause().stop().destroy()
        // After destroy, reading currentActivity throws instead of returning a stale or null
        // activity.
        assertThrows(IllegalStateException::class.java) { TimeNoteApp.currentActivity }
    }
}
