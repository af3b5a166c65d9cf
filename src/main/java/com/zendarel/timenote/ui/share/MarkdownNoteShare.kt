package com.zendarel.timenote.ui.share

import android.app.Activity
import com.zendarel.base.ext.showToast
import com.zendarel.database.entities.DocumentNote
import com.zendarel.timenote.ext.Statistical
import com.zendarel.timenote.manager.SolarManager
import java.io.File

/**
 * Markdown 笔记导出的 PDF（A4, 带 AIGC 标识）经系统分享发出; 导出失败（空路径）时提示。
 * The editor passes exportFromEditor, the home list export of the stored text.
 */
internal suspend fun shareMarkdownPdf(activity: Activity, export: suspend (MarkdownPdfExporter) -> String) {
    SolarManager.trackEvent(Statistical.pdfExportStart)
    val path = export(MarkdownPdfExporter(activity))
    if (path.isBlank()) {
        SolarManager.trackEvent(Statistical.pdfExportFailed)
        activity.showToast("分享失败")
        return
    }
    SolarManager.trackEvent(Statistical.pdfExportSuccess)
    ShareUtils.shareFile(activity, File(path), "分享PDF文件", mimeType = "application/pdf")
    SolarManager.trackEvent(Statistical.pdfFileShare)
}

/** Markdown 正文写成带 AIGC 标识头的 .md 文件, 经系统分享发出 */
internal fun shareMarkdownFile(activity: Activity, note: DocumentNote) {
    ShareUtils.shareMarkdown(activity, note.content, note.title, note.id)
    SolarManager.trackEvent(Statistical.markdownFileShare)
}
