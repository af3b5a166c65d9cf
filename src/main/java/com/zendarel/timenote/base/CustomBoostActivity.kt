/*
 * Hosts Flutter Boost pages, passes activity results to the UMeng share SDK and launches
 * activities without animation. Each resume schedules a login check that reports failure to
 * Flutter if the shared loginPending flag is still set two seconds later.
 */
package com.zendarel.timenote.base

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.common.anyLiveData
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.umeng.socialize.UMShareAPI
import com.zendarel.timenote.R
import kotlinx.coroutines.delay

class CustomBoostActivity : FlutterBoostActivity() {
    private var initialized = false
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    private var mainHandler = Handler(Looper.getMainLooper())

    override fun onResume() {
        super.onResume()
        // Removing first keeps at most one check queued, so repeated resumes restart the
        // two-second wait instead of stacking reports.
        mainHandler.removeCallbacks(authCheckTask)
        mainHandler.postDelayed(authCheckTask, 2000)
        lifecycleScope.launchWhenResumed {
            delay(3900)
            // launchWhenResumed holds this reset back while the activity is not resumed.
            anyLiveData("key_alipay_sign").value = 0
        }
    }

    // Reports a failed login to Flutter if it is still pending when this runs
    var authCheckTask = Runnable {
        if (loginPending) {
            // Cleared before reporting, so a later run sends no second failure.
            loginPending = false
            val msg = getString(R.string.authFail)
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
            FlutterBoost.instance().sendEventToFlutter("login", mapOf("result" to "", "success" to false));
        }
    }

    companion object {
        /**
         * Companion-level, so every instance of this activity shares one flag.
         */
        var loginPending = false
    }

    override fun startActivity(intent: Intent?) {
        val flag = Intent.FLAG_ACTIVITY_NO_ANIMATION
        intent?.addFlags(flag)
        super.startActivity(intent)
        // Zero resource ids turn off the enter and exit transitions.
        overridePendingTransition(0, 0)
    }
}
