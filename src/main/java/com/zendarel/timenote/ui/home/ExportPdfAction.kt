/*
 * Observer callback that receives the loaded document note and opens the note share screen in PDF
 * export mode.
 */
package com.zendarel.timenote.ui.home

import android.os.Bundle
import com.zendarel.database.entities.DocumentNote
import com.zendarel.timenote.R
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.data.TemplateType

/**导出PDF — 跳转分享页面 */
internal class ExportPdfAction(
    private val data: NoteModel,
    private val fragment: NoteListFragment
) : (DocumentNote?) -> Unit {
    override fun invoke(note: DocumentNote?) {
        fragment.mNavigation.navigate(R.id.noteShareFragment, Bundle().apply {
            // The template key is put only when the note has a template other than
            // TemplateType.NON.
            if (data.templateType != TemplateType.NON) {
                putString("key_template", data.templateType.name)
            }
            putParcelable("key_data", note)
            // Uses the same screen and arguments as sharing, but with share type pdf and no media
            // key.
            putString("key_share_type", "pdf")
        })
    }
}
