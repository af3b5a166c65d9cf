package com.zendarel.timenote.ui.share

import com.zendarel.database.entities.DocumentNote

/**
 * Exports the note to a PDF file and returns its path.
 */
fun DocumentNote.exportToPdf(): String = ShareUtils.renderNoteToPdf(this)
