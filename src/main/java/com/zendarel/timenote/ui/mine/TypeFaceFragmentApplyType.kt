package com.zendarel.timenote.ui.mine

import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.ui.NightTransitionActivity
import com.zendarel.timenote.ui.note.NoteHelper
import com.zendarel.timenote.ext.onEventWithValue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 恢复默认字体：
 * - 打开 NightTransitionActivity
 * - 记录"选择字体"埋点
 * - 延时 350ms
 * - 交给 NoteHelper 处理，并把 MMKV 中的字体置为空字符串（默认字体）
 * - 返回上一级，并 recreate 当前 Activity
 */
internal suspend fun TypeFaceFragment.applyTypeFaceChange(scope: CoroutineScope) {
    // Throws if the fragment is detached; the 350 ms delay below leaves time for that before the
    // next assertion.
    NightTransitionActivity.openWithOverlay(activity!!)
    scope.onEventWithValue("xuanzeziti", "默认字体")
    delay(350)
    // The key is cleared before applying, so the default font is what gets applied.
    MMMKV.setValue("key_type_face", "")
    NoteHelper.applyCustomTypeface(activity!!)
    parentFragmentManager.popBackStack()
    // This safe call skips recreate when detached, rather than throwing.
    activity?.recreate()
}
