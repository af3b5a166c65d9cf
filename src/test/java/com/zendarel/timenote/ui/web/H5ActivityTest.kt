/*
 * Starts H5Activity from the application context and opens the started intent, checking that the
 * title text and the loaded URL come from the start call. It then checks that the return button
 * finishes the activity.
 */
package com.zendarel.timenote.ui.web

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.databinding.ActivityH5Binding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class H5ActivityTest {

    @Test
    fun startFromTheAppOpensThePageWithItsTitleAndBackCloses() {
        val app = ApplicationProvider.getApplicationContext<TimeNoteApp>()
        H5Activity.start(app, "https://example.com/privacy.html", "隐私政策")
        val intent = shadowOf(app).nextStartedActivity
        // Starting from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        val activity = Robolectric.buildActivity(H5Activity::class.java, intent).setup().get()
        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)
        // Binds the inflated root of the content view to reach the views without their ids.
        val binding = ActivityH5Binding.bind(content!!.getChildAt(0))
        assertEquals("隐私政策", binding.titleView.text.toString())
        // lastLoadedUrl is recorded by the WebView shadow, so no page is actually fetched.
        assertEquals("https://example.com/privacy.html", shadowOf(binding.h5WebView).lastLoadedUrl)

        binding.btnReturn.performClick()
        assertTrue(activity.isFinishing)
    }
}
