/*
 * Observer callback that receives the loaded document note and navigates to the note share screen
 * for a chosen social media target.
 */
package com.zendarel.timenote.ui.home

import android.os.Bundle
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zendarel.database.entities.DocumentNote
import com.zendarel.timenote.R
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.data.TemplateType

/**执行分享 — 跳转分享页面 */
internal class DoShareAction(
    private val data: NoteModel,
    private val media: SHARE_MEDIA,
    private val fragment: NoteListFragment
) : (DocumentNote?) -> Unit {
    override fun invoke(note: DocumentNote?) {
        fragment.mNavigation.navigate(R.id.noteShareFragment, Bundle().apply {
            // The template key is put only for templated notes; TemplateType.NON leaves it out.
            if (data.templateType != TemplateType.NON) {
                putString("key_template", data.templateType.name)
            }
            // The note may be null and is put as received.
            putParcelable("key_data", note)
            putString("key_share_type", "share")
            // The target is passed as its enum constant name rather than as the enum value.
            putString("key_media", media.name)
        })
    }
}
