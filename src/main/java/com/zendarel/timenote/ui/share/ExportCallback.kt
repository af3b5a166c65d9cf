package com.zendarel.timenote.ui.share

/**
 * Receives the export format picked in [MarkdownShareDialog].
 */
interface ExportCallback {
    fun onExportPdf(data: Any?)
    fun onExportMarkdown(data: Any?)
}
