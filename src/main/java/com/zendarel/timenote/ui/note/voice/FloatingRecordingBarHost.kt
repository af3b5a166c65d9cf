/*
 * Mounts a floating recording bar into each resumed Activity that is a LifecycleOwner and whose
 * simple class name is not excluded. As Application.ActivityLifecycleCallbacks, only the resume
 * callback does work. It goes through shouldAttach and then attachBar, which finds the content
 * root and skips it if a view tagged BAR_TAG is already there. Otherwise it adds the bar at the
 * bottom centre and hands the Activity to bindLifecycle. Nothing is detached on pause or destroy.
 */
package com.zendarel.timenote.ui.note.voice

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.zendarel.base.ext.debugTagged

/**
 * 自动给 Activity 挂载录音悬浮窗。
 *
 * 作用范围：实现了 LifecycleOwner 的 Activity，在 onResume 时挂载。
 *
 * 挂载点：activity.findViewById(android.R.id.content) 根 ViewGroup。
 * 排除：VipWindowHostActivity。
 */
internal object FloatingRecordingBarHost : Application.ActivityLifecycleCallbacks {

    /**
     * Looked up in the content root on every resume; finding it is what stops repeated resumes
     * from adding a second bar.
     */
    private const val BAR_TAG = "__floating_recording_bar__"

    // 排除挂载的 Activity（按类名 simpleName 判断）。
    private val excludedActivityNames = setOf(
        "VipWindowHostActivity",
    )

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) {
        if (activity !is LifecycleOwner) return
        if (!shouldAttach(activity)) return
        attachBar(activity)
    }
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit

    private fun shouldAttach(activity: Activity): Boolean {
        // Matches on simpleName only, so a class with that simple name in any package is skipped.
        return activity.javaClass.simpleName !in excludedActivityNames
    }

    /** 在给定 Activity 中添加悬浮录音条。 */
    private fun attachBar(activity: Activity) {
        val root = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        if (root.findViewWithTag<View>(BAR_TAG) != null) return   // 已挂过，防重

        val bar = FloatingRecordingBar(activity)
        bar.tag = BAR_TAG
        // Elevation lifts the bar above sibling views; at density 2.0, 8dp becomes 16px.
        bar.elevation = dpToPx(activity, 8f)

        // A FrameLayout root takes the bar directly with gravity. Any other ViewGroup cannot, so
        // the root is first wrapped in a new FrameLayout.
        val params = when (root) {
            is FrameLayout -> FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                bottomMargin = dpToPx(activity, 96f).toInt()
            }
            else -> {
                // 非 FrameLayout 根：包一层
                val parent = root.parent as? ViewGroup ?: return
                // The old index is kept so the wrapper takes the root's exact place among the
                // parent's children.
                val index = parent.indexOfChild(root)
                // The root must leave its parent before it can be added to the wrapper, since a
                // View can have only one parent.
                parent.removeView(root)
                val wrapper = FrameLayout(activity)
                wrapper.addView(root, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ))
                wrapper.addView(bar, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    bottomMargin = dpToPx(activity, 96f).toInt()
                })
                parent.addView(wrapper, index, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ))
                (activity as? LifecycleOwner)?.let { bar.bindLifecycle(it) }
                debugTagged("FloatingBar", "attached to ${activity.javaClass.simpleName}")
                // Returns early because the bar is already inside the wrapper; falling through
                // would add it to root a second time.
                return
            }
        }
        root.addView(bar, params)
        (activity as? LifecycleOwner)?.let { bar.bindLifecycle(it) }
        debugTagged("FloatingBar", "attached to ${activity.javaClass.simpleName}")
    }

    /**
     * Converts with the Activity's display metrics; at density 2.0 the 96dp bottom margin becomes
     * 192px.
     */
    private fun dpToPx(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}
