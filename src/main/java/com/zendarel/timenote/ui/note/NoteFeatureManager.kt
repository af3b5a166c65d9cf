/*
 * Guards attachment insertion on the edit page and builds the view shown for each attachment. Both
 * methods go back to NoteEditFragment: one for the current count of attachment spans, the other
 * for the recover helper that creates each view.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import androidx.navigation.NavController
import com.zendarel.timenote.data.AttachentData
import com.zendarel.timenote.data.AttachentType
import com.zendarel.timenote.ui.dialog.VipEquity
import com.zendarel.timenote.ui.mine.VipWindowFragment
import com.zendarel.timenote.ui.note.component.NoteEditText

/**
 * 编辑页插入附件前的检查, 以及附件在正文下方显示的视图。
 */
class NoteFeatureManager(private val fragment: NoteEditFragment) {

    /**
     * 返回 true 表示不能插入: 只读的笔记, 或非会员的附件数已到上限（打开会员页）。
     */
    fun checkAttachmentLimit(navigation: NavController, size: Long, editText: NoteEditText, locked: Boolean): Boolean {
        // A locked note blocks insertion without opening any page. The size and editText
        // parameters are not used here.
        if (locked) return true
        if (NoteHelper.isNonVipAttachmentLimited(fragment.getAttachmentSpanMap().size)) {
            // The VIP page opens before the method returns true.
            VipWindowFragment.navigateTo(navigation, VipEquity.ATTACHMENT)
            return true
        }
        return false
    }

    /** 附件的视图: 视频、录音或文件 */
    fun buildAttachment(data: AttachentData): View {
        // when covers VIDEO, AUDIO and FILE, the three branches listed, each returning its own
        // view type.
        val recover = fragment.getNoteEditRecover()
        return when (data.type) {
            AttachentType.VIDEO -> recover.createVideoView(data)
            AttachentType.AUDIO -> recover.createRecordingView(data)
            AttachentType.FILE -> recover.createAttachmentView(data)
        }
    }
}
