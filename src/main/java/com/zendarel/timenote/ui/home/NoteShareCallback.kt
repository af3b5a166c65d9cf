/*
 * Routes the share dialog choices for one note to the list fragment. Sharing, PDF export and album
 * save each look up the document note by noteId. When the note value arrives, an action object
 * navigates to the share screen. The VIP click opens the VIP window. Only DOCUMENT and OCR notes
 * take the three share paths. For any other type, those callbacks do nothing.
 */
package com.zendarel.timenote.ui.home

import com.umeng.socialize.bean.SHARE_MEDIA
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.data.NoteType
import com.zendarel.timenote.ui.dialog.VipEquity
import com.zendarel.timenote.ui.mine.VipWindowFragment
import com.zendarel.timenote.ui.share.ShareCallback

/**笔记分享回调 */
class NoteShareCallback(
    private val model: NoteModel,
    private val fragment: NoteListFragment
) : ShareCallback() {

    override fun onDoShare(media: SHARE_MEDIA) {
        if (model.type == NoteType.DOCUMENT || model.type == NoteType.OCR) {
            // The lookup is observed against the view lifecycle owner, and each value it delivers
            // runs DoShareAction with the chosen media.
            fragment.viewModel.getDocumentNoteDataByKey(model.noteId)
                .observe(fragment.viewLifecycleOwner, DoShareAction(model, media, fragment))
        }
    }

    override fun onExportPdf() {
        if (model.type == NoteType.DOCUMENT || model.type == NoteType.OCR) {
            // Same lookup as sharing, but its value goes to ExportPdfAction.
            fragment.viewModel.getDocumentNoteDataByKey(model.noteId)
                .observe(fragment.viewLifecycleOwner, ExportPdfAction(model, fragment))
        }
    }

    override fun onSvaeToAlbum() {
        if (model.type == NoteType.DOCUMENT || model.type == NoteType.OCR) {
            // Same lookup again, but its value goes to SaveToAlbumAction.
            fragment.viewModel.getDocumentNoteDataByKey(model.noteId)
                .observe(fragment.viewLifecycleOwner, SaveToAlbumAction(model, fragment))
        }
    }

    override fun onClickVip() {
        // The window's result is passed to VipClickAction, which runs handleVipShare for this
        // model.
        VipWindowFragment.navigateTo(fragment.mNavigation, VipEquity.SHARE, block = { VipClickAction(fragment, model)(it) })
    }
}
