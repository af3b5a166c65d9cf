package com.zendarel.timenote.ui.share

import com.tom_roush.pdfbox.cos.COSDictionary
import com.tom_roush.pdfbox.cos.COSName
import com.tom_roush.pdfbox.cos.COSString
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.zendarel.timenote.MainActivity
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * An exported PDF carries the AIGC marker that PdfAigcMarker writes into the document catalog
 * (read back with pdfbox). (The editor's Markdown share is driven in MarkdownShareTest.)
 */
@RunWith(RobolectricTestRunner::class)
class MarkdownExportTest {

    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    /** A one-page PDF made with pdfbox, as an export leaves it on disk. */
    private fun pdf(name: String): File {
        val file = File(activity.cacheDir, name)
        PDDocument().use { it.addPage(PDPage()); it.save(file) }
        return file
    }

    @Test
    fun aigcMarkerIsWrittenIntoTheCatalogAndReadBack() {
        val file = pdf("导出.pdf")
        assertTrue(PdfAigcMarker.writeAigcMarker(activity, file.path, "note-42"))

        val expected = ShareUtils.buildAigcJson("note-42")
        assertEquals(expected, PdfAigcMarker.readAigcMarker(activity, file.path))
        PDDocument.load(file).use { doc ->
            assertEquals(1, doc.numberOfPages)
            val info = doc.documentCatalog.cosObject.getDictionaryObject(COSName.PIECE_INFO) as COSDictionary
            val value = info.getDictionaryObject(COSName.getPDFName("AIGC")) as COSString
            assertArrayEquals(expected.toByteArray(Charsets.UTF_8), value.bytes)
        }
        assertFalse(File(file.parentFile, "${file.name}.metadata.tmp").exists())
    }

    @Test
    fun markerFailsWithoutAPdfAndLeavesTheFileAlone() {
        assertFalse(PdfAigcMarker.writeAigcMarker(activity, File(activity.cacheDir, "无.pdf").path, "n"))
        val broken = File(activity.cacheDir, "坏.pdf").apply { writeText("not a pdf") }
        assertFalse(PdfAigcMarker.writeAigcMarker(activity, broken.path, "n"))
        assertEquals("not a pdf", broken.readText())
        assertNull(PdfAigcMarker.readAigcMarker(activity, broken.path))
        // A PDF that was never marked has no marker to read.
        assertNull(PdfAigcMarker.readAigcMarker(activity, pdf("未标记.pdf").path))
    }
}
