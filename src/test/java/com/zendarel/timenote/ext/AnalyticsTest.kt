/*
 * Runs MainActivity under Robolectric and checks that the app's event helpers reach the recorders
 * of MobclickAgent and AttributionStandIn with the expected ids and values. It also checks that
 * the event overlay window holds a token and that the record-permission event is sent once per
 * stored flag. A further test covers UmengManager ending a login or file share early with a toast.
 * Recorder contents can outlive a test, so each test reads only the tail it produced, through
 * takeLast or drop.
 */
package com.zendarel.timenote.ext

import android.app.Activity
import android.os.Looper
import android.view.WindowManager
import com.umeng.analytics.MobclickAgent
import com.zendarel.base.data.MMMKV
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.manager.AiImageAnalytics
import com.zendarel.timenote.manager.AudioAnalytics
import com.zendarel.timenote.manager.SolarManager
import com.zendarel.timenote.manager.UmengManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.attribution.AttributionStandIn

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    @Test
    fun eventsReachTheAnalyticsAndAttributionStandInsWhileTheAppRuns() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        Statistical.reportEventWithValue(Statistical.noteShareEvent, "md")
        activity.onEventWithParams(Statistical.pdfExportStart, mapOf("type" to "md"))
        Statistical.reportEvent(Statistical.newNoteClick)
        // takeLast(3) relies on the three calls above being the latest events, in call order.
        val events = MobclickAgent.reportedEvents().takeLast(3)
        assertEquals(MobclickAgent.Event("note_share", "md", null), events[0])
        assertEquals(MobclickAgent.Event("pdf_export_start", null, mapOf("type" to "md")), events[1])
        // The sent id need not resemble the constant's name, as newNoteClick shows.
        assertEquals(MobclickAgent.Event("xinjianbijidianji", null, null), events[2])

        SolarManager.trackEvent("Click_Login_Button", description = "登录点击")
        // track folds its pairs into a single biz_id property of K=V text instead of one property
        // per key.
        AiImageAnalytics.track("image_check_fail", "count" to 3, "reason" to null, "source" to " ")
        val tracked = AttributionStandIn.trackedEvents().takeLast(2)
        assertEquals(AttributionStandIn.TrackedEvent("Click_Login_Button", mapOf("description" to "登录点击")), tracked[0])
        // Empty and blank values are left out of the K=V line.
        assertEquals(AttributionStandIn.TrackedEvent("image_check_fail", mapOf("biz_id" to "count=3")), tracked[1])
    }

    @Test
    fun theEventOverlayWindowCarriesThePagesToken() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The container's root carries WindowManager.LayoutParams, so it was added through the
        // window manager during setup().
        val params = Statistical.testInfoContainer.rootView.layoutParams as WindowManager.LayoutParams
        assertNotNull(params.token)
    }

    @Test
    fun recordPermissionIsReportedOnlyOnce() {
        // Resetting the stored flag lets the first call report, and the second call then finds the
        // flag set and sends nothing.
        MMMKV.setValue(AudioAnalytics.permissionReportedKey, false)
        // Counting first and dropping that many keeps only the events from this test.
        val before = AttributionStandIn.trackedEvents().size
        AudioAnalytics.reportRecordPermission("home")
        AudioAnalytics.reportRecordPermission("note")
        val reported = AttributionStandIn.trackedEvents().drop(before)
        assertEquals(1, reported.size)
        // The entry from the first call, home, is the one sent; note from the second call never
        // appears.
        assertEquals("source=record&permission=record_audio&entry=home", reported[0].properties["biz_id"])
    }

    @Test
    fun loginAndSharePreChecksEndWithAToastAndNoResult() {
        val activity: Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var cancelled = 0
        val callback = object : UmengManager.ShareCallback {
            // A completion or an error fails the test, because only onCancel is expected.
            override fun onComplete(data: MutableMap<String, String>) = error("no QQ here")
            override fun onError(errorCode: Int, errorMsg: String) = error(errorMsg)
            override fun onCancel() {
                cancelled++
            }
        }
        UmengManager.authorize(activity, SHARE_MEDIA.QQ, callback)
        // Idling the main looper runs the posted work, so the cancel and the toast have happened
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, cancelled)
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast())

        // A file that is missing or empty is not handed to the platform.
        val empty = File(activity.cacheDir, "empty.md").apply { writeText("") }
        var shared = false
        val onShared = object : UmengManager.ShareSuccessCallback {
            override fun onSuccess() {
                shared = true
            }
        }
        // onFail and onSuccess both set the same flag, so shared stays false only if neither
        // callback runs.
        UmengManager.shareFile(activity, SHARE_MEDIA.WEIXIN, empty, onFail = { shared = true }, callback = onShared)
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast())
        // No activity was started, so the file never reached a share target.
        assertTrue(!shared && shadowOf(activity).nextStartedActivity == null)
    }
}
