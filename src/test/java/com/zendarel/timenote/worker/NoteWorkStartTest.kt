package com.zendarel.timenote.worker

import androidx.test.core.app.ApplicationProvider
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.manager.AdSparkUtil
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.api.ApiStandInServer

/**
 * Startup work (J5): MainActivity's start has NoteWork send the launch report, which asks the stand-in
 * server for updates; a second start within the 10-second throttle sends nothing.
 */
@RunWith(RobolectricTestRunner::class)
class NoteWorkStartTest {

    companion object {
        private lateinit var server: ApiStandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ApiStandInServer.start()
            System.setProperty("timenote.api.baseUrl", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty("timenote.api.baseUrl")
            server.stop()
        }
    }

    private fun updateChecks() = synchronized(server.state) { server.state.calls["checkUpdate"] ?: 0 }

    @Test
    fun startAsksForUpdatesOnceWithinTheLaunchThrottle() {
        val app = ApplicationProvider.getApplicationContext<TimeNoteApp>()
        val component = app.generatedComponent() as TimeNoteComponent.SingletonCImpl
        // AdSparkUtil's NoteWork lives as long as the JVM: point it at this app's API and forget earlier launches.
        AdSparkUtil.mNoteWork.api = component.provideApi()
        NoteWork::class.java.getDeclaredField("lastLaunchTime").apply { isAccessible = true }.setLong(AdSparkUtil.mNoteWork, 0L)

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val deadline = System.currentTimeMillis() + 5_000
        while (updateChecks() == 0 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(1, updateChecks())

        // Back to the foreground at once: the launch report is throttled, no second update check.
        controller.pause().resume()
        Thread.sleep(500)
        assertEquals(1, updateChecks())
        controller.pause().stop().destroy()
    }
}
