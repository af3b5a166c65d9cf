/*
 * Turns each NestedScrollView scroll callback into a single call to
 * NoteEditFragment.handleScrollChange, passing the fragment, the binding and every captured helper
 * along with the new and old offsets. The two Ref.BooleanRef flags are shared mutable boxes, so a
 * change made through one is seen by every holder of the same reference. The animators, restore
 * timer and toolbar height arrive as Lazy values, which this class never forces itself.
 */
package com.zendarel.timenote.ui.note

import android.animation.ObjectAnimator
import androidx.core.widget.NestedScrollView
import com.zendarel.timenote.databinding.NoteEditFragmentBinding
import kotlin.jvm.internal.Ref

class NoteEditScrollListener(
    val fragment: NoteEditFragment,
    val binding: NoteEditFragmentBinding,
    val isUserScrolling: Ref.BooleanRef,
    val callback: ScrollRestoreTimer,
    val isToolbarDelayed: Ref.BooleanRef,
    val toolbarHide: Lazy<ObjectAnimator>,
    val bottomBarHide: Lazy<ObjectAnimator>,
    val toolbarShow: Lazy<ObjectAnimator>,
    val bottomBarShow: Lazy<ObjectAnimator>,
    val toolbarRestore: Lazy<AnimatorDelayTimer>,
    val toolbarHeight: Lazy<Int>
): NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(
        view: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        NoteEditFragment.handleScrollChange(fragment, binding, isUserScrolling, callback, isToolbarDelayed, toolbarHide, bottomBarHide, toolbarShow, bottomBarShow, toolbarRestore, toolbarHeight, view, scrollX, scrollY, oldScrollX, oldScrollY)
    }
}
