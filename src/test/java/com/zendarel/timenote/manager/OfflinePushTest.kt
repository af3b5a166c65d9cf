/*
 * Robolectric tests of OfflinePushManager as MainActivity's start drives it. They cover
 * registration on one phone brand, the single notification-permission request on other brands, a
 * push-click intent arriving through the app's deep link, and the matching rules of
 * isOfflinePushUri and handleIntent. Registration finishes asynchronously, so the tests poll the
 * MMMKV store for the stored id while moving the main looper's clock forward. @Before resets the
 * manager's private process-wide initialized flag by reflection, and @After clears the store, so
 * each test starts the app with nothing registered.
 */
package com.zendarel.timenote.manager

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog

/**
 * The app's start registers the device for offline push (Honor push on an Honor phone,
 * through the plugin and SDK stand-ins), asks for the notification permission once, and a push
 * click opens the app and reaches the push client.
 */
@RunWith(RobolectricTestRunner::class)
class OfflinePushTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The push client is set up once per process; each test here is a fresh start of the app.
        OfflinePushManager::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(OfflinePushManager, false)
    }

    @After
    fun tearDown() {
        MMMKV.clear()
    }

    /**
     * Advances the main looper 200 ms at a time, up to 50 times (10 s of looper time). It returns
     * the stored registration id as soon as it is non-empty, or an empty string if none appears.
     */
    private fun waitForRegistration(): String {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            val regId = MMMKV.getString("offline_push_reg_id")
            if (regId.isNotEmpty()) return regId
        }
        return ""
    }

    @Test
    fun theStartRegistersAnHonorPhoneForPush() {
        ShadowBuild.setBrand("HONOR")
        ShadowBuild.setManufacturer("HONOR")
        // Granted before the start, so no permission request comes between the activity's setup
        // and the registration.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        Robolectric.buildActivity(MainActivity::class.java).setup()

        val regId = waitForRegistration()
        assertTrue(regId.isNotEmpty())
        // The stored info pairs the platform name with the same id that was found in the store.
        assertEquals(OfflinePushRegisterInfo("honor", regId), OfflinePushManager.getStoredRegisterInfo())
    }

    @Test
    fun otherPhonesGetNoPushIdAndThePermissionIsAskedOnce() {
        ShadowBuild.setBrand("generic")
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val asked = shadowOf(first).lastRequestedPermission
        // Exactly one permission is requested, the notification permission.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked?.requestedPermissions?.toList())
        // Denied: nothing registers.
        first.onRequestPermissionsResult(asked!!.requestCode, asked.requestedPermissions, intArrayOf(-1))
        assertEquals("", waitForRegistration())
        assertNull(OfflinePushManager.getStoredRegisterInfo())

        val second = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A second start in the same test (the store is cleared only after the test) makes no new
        // request, so the earlier ask is remembered.
        assertNull(shadowOf(second).lastRequestedPermission)
    }

    @Test
    fun aPushClickOpensTheAppAndReachesThePushClient() {
        ShadowLog.clear()
        val click = Intent(Intent.ACTION_VIEW, Uri.parse("notefinger://com.zendarel.timenote/message"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .putExtra("title", "今日待办")
            .putExtra("body", "还有 3 条待办")
            .putExtra("payload", "{\"noteId\":\"n1\"}")
        // The link opens the app's main page.
        val resolved = app.packageManager.resolveActivity(click, 0)
        // Resolving against the manifest proves that the scheme, host and path are declared on
        // MainActivity's intent filter.
        assertEquals(MainActivity::class.java.name, resolved?.activityInfo?.name)

        Robolectric.buildActivity(MainActivity::class.java, click).setup()
        shadowOf(Looper.getMainLooper()).idle()

        // The click is observed only through the manager's log line under its tag. The assertion
        // message prints every captured line when it fails.
        val logged = ShadowLog.getLogsForTag("OfflinePushManager").map { it.msg }
        assertTrue(logged.toString(), logged.contains(
            "notification clicked: platform=unknown title=今日待办 body=还有 3 条待办 payload={\"noteId\":\"n1\"}"))
    }

    @Test
    fun onlyTheAppsMessageLinkCountsAsAPushLink() {
        assertTrue(OfflinePushManager.isOfflinePushUri(app, Uri.parse("notefinger://com.zendarel.timenote/message")))
        // The match is exact: a trailing slash, a different host or a different scheme each fails.
        assertFalse(OfflinePushManager.isOfflinePushUri(app, Uri.parse("notefinger://com.zendarel.timenote/message/")))
        assertFalse(OfflinePushManager.isOfflinePushUri(app, Uri.parse("notefinger://other.app/message")))
        assertFalse(OfflinePushManager.isOfflinePushUri(app, Uri.parse("https://com.zendarel.timenote/message")))
        // Extras without a title or body are no click.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // An intent with a payload but no title or body returns false and is not handled as a
        // click.
        assertFalse(OfflinePushManager.handleIntent(main, Intent().putExtra("payload", "x")))
    }
}
