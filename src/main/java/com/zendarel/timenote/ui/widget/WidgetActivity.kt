/*
 * Activity that waits for a "create_new_note" event and then decides whether to open a
 * school-themed VIP screen or close itself. Users who are not new, or who are VIP, close it at
 * once. Otherwise a note-creation counter kept in MMMKV is read and then raised by one on each
 * pass. When the counter equals the first field of the term-begins setting and the term has not
 * begun, the screen whose class name FeatureWidget supplies is launched and marked as shown.
 * Activity results are passed on to UMShareAPI.
 */
package com.zendarel.timenote.ui.widget

import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.umeng.socialize.UMShareAPI
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.R
import com.zendarel.timenote.ui.note.NoteHelper
import app.common.LiveDataStore
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
open class WidgetActivity : Hilt_WidgetActivity() {

    private val mNavigation: NavController by lazy {
        Navigation.findNavController(this, R.id.my_main_nav_host_fragment)
    }

    /**
     * 触发开学活动所需的笔记创建次数
     */
    private val activityNoteCount: Int by lazy {
        // Only the first comma-separated field is used: "5,2" gives 5, and an empty setting or a
        // non-numeric first field such as "x,2" gives 3.
        val conditionString = MMMKV.getString("key_term_begins_conditions", "3,2")
        if (conditionString.isEmpty())
            return@lazy 3
        try {
            conditionString.split(",")[0].toInt()
        } catch (e: Exception) {
            3
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every post of this event runs the check again; the observer is tied to this activity's
        // lifecycle.
        LiveDataStore.getInstance().liveData<Any?>("create_new_note")
            .observe(this, {
                showActivityIfNeeded()
            })
    }

    fun showActivityIfNeeded() {
        // These users leave without the counter changing.
        if (!NoteHelper.isNewUser() || NoteHelper.isVip()) {
            finish()
            return
        }
        // The counter is read before it is raised, and an unset counter counts as 1.
        val createNoteCount = MMMKV.getValue("key_activity_create_count", 1)
        val summerActivityConditions = MMMKV.getString("key_summer_activity_conditions", "2").let {
            if (it.isEmpty()) "2" else it
        }
        // With the default threshold "2", counts 1 and 2 only raise the counter and close. Once
        // the school screen has been shown, every later call does the same.
        if (createNoteCount <= summerActivityConditions.toInt() || MMMKV.getValue(
                "key_school_activity_show",
                false
            )
        ) {
            MMMKV.setValue("key_activity_create_count", createNoteCount + 1)
            finish()
            return
        }
        MMMKV.setValue("key_activity_create_count", createNoteCount + 1)
        // This is reached only when the count is above the summer threshold. With the defaults,
        // count 3 matches activityNoteCount 3, and count 4 closes.
        when (createNoteCount) {
            activityNoteCount -> {
                // The shown flag is written only when the launch actually runs.
                if (!NoteHelper.isTermBegun())
                postStartSchoolActivity().also {
                    MMMKV.setValue("key_school_activity_show", true)
                }
            }
            else -> {
                finish()
                return
        }
    }
}

private fun postStartSchoolActivity() {
    runOnUiThread {
        val intent = Intent().apply {
            putExtra("action_vip_activity", "activity_school")
            action = "action_vip_activity"
        }
        // The target class name comes from FeatureWidget, which makes this intent explicit within
        // this package.
        intent.setClassName(this@WidgetActivity.packageName!!, FeatureWidget.getActivityClassName())
        startActivity(intent)
    }
}

override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Share callbacks need the result, so it is passed to UMShareAPI after the default handling.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
}
}
