package com.zendarel.timenote.ui.note

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zendarel.base.ext.showToast
import com.zendarel.timenote.R
import com.zendarel.timenote.ui.share.NoteShareFragment

/**
 * Any exception while preparing or navigating is caught and shown as a toast, so callers never see
 * it.
 */
internal suspend fun NoteEditFragment.doShare(
    media: SHARE_MEDIA
) {
    try {
        val note = viewModel.prepareNote(
            editBinding.richContent,
            editBinding.noteTitleEditView,
            attachmentMap()
        )
        val bundle = Bundle()
        bundle.putString("key_share_type", "share")
        bundle.putString("key_media", media.name)
        val template = note?.template
        // The template is passed only when it is non-empty and not "NON"; otherwise the key stays
        // absent.
        if (!template.isNullOrEmpty() && template != "NON") {
            bundle.putString("key_template", template)
        }
        // The note itself is handed over here, because the bundle holds only the share type, media
        // and template strings.
        NoteShareFragment.setPendingNote(note)
        findNavController().navigate(R.id.noteShareFragment, bundle)
    } catch (e: Exception) {
        mActivity?.showToast("分享失败")
    }
}
