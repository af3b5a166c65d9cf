/*
 * Tests BaseFragment's camera permission helpers on a plain BaseFragment added to a real
 * MainActivity. When the permission is already granted, the callback runs at once. Otherwise a
 * DeniedPermissionRequestDialog explains the request. Its negative button runs onDenied and closes
 * it, and its positive button requests the permission and runs the callback once it is granted.
 */
package com.zendarel.timenote.base

import android.Manifest
import android.widget.TextView
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.ui.dialog.DeniedPermissionRequestDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BaseFragmentTest {
    /**
     * JUnit makes a new instance of the test class for each test, so every test gets its own
     * activity, fragment and flags.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val fragment = BaseFragment().also {
        // commitNow attaches the fragment before any test calls it.
        activity.supportFragmentManager.beginTransaction().add(it, "page").commitNow()
    }
    private var called = false
    private var denied = false

    private fun prompt() = ShadowDialog.getLatestDialog() as DeniedPermissionRequestDialog

    @Test
    fun grantedCameraRunsTheCallbackWithoutPrompt() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        fragment.checkCameraPermissions { called = true }
        assertTrue(called)
        // No dialog of any kind was shown.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun thePromptNamesThePermissionAndCancelCountsAsDenied() {
        fragment.checkCameraPermissions(onDenied = { denied = true }) { called = true }
        val dialog = prompt()
        assertEquals("为了正常使用此功能，需要获取您的相机权限",
            dialog.findViewById<TextView>(R.id.request_text)!!.text.toString())

        dialog.negativeButton.performClick()
        assertTrue(denied)
        assertFalse(called)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun confirmRequestsThroughPermissionXAndRunsTheCallbackOnceGranted() {
        fragment.checkOnlyCameraPermissions { called = true }
        val dialog = prompt()
        // Granting before the confirm lets the request that the button starts succeed without a
        // system prompt.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)

        dialog.positiveButton.performClick()
        // The granted callback is delivered through the main looper, so it must be idled before
        // `called` is checked.
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
        assertTrue(called)
    }
}
