package com.zendarel.timenote.ui.note

import androidx.core.widget.NestedScrollView
import com.zendarel.timenote.databinding.NoteEditFragmentBinding
import kotlin.jvm.internal.Ref

/**
 * The flags are passed as Ref.BooleanRef boxes, so writes made by the handler are seen by every
 * holder of the same box. All logic goes to NoteEditFragment.handleScrollChange.
 */
class NoteEditScrollListener(
    val fragment: NoteEditFragment,
    val binding: NoteEditFragmentBinding,
    val isUserScrolling: Ref.BooleanRef,
    val callback: NoteEditFragment.ScrollRestoreTimer,
    val isAutoScrolling: Ref.BooleanRef,
    val topAction: Lazy<*>,
    val bottomAction: Lazy<*>,
    val titleAction: Lazy<*>,
    val toolbarAction: Lazy<*>,
    val keyboardAction: Lazy<*>,
    val scrollAction: Lazy<*>
): NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(
        view: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        NoteEditFragment.handleScrollChange(fragment, binding, isUserScrolling, callback, isAutoScrolling, topAction, bottomAction, titleAction, toolbarAction, keyboardAction, scrollAction, view, scrollX, scrollY, oldScrollX, oldScrollY)
    }
}
