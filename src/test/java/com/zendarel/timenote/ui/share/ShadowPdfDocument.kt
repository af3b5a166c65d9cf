package com.zendarel.timenote.ui.share

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfDocument
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory
import java.io.OutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Test-side stand-in for the native part of the platform's PdfDocument, which Robolectric does not
 * have. PdfDocument's own Java code runs; its five native calls land here: each page's canvas is a
 * raster canvas over a white Bitmap of the page's size (needs native graphics), and writeTo writes
 * the finished pages as a real PDF with pdfbox-android, one image page each at the page's size.
 */
@Implements(PdfDocument::class)
class ShadowPdfDocument {

    private val pages = mutableListOf<Bitmap>()
    private var open: Bitmap? = null

    @Implementation
    protected fun nativeCreateDocument(): Long =
        handles.incrementAndGet().also { documents[it] = this }

    @Implementation
    protected fun nativeFinishPage(document: Long) {
        pages += open ?: return
        open = null
    }

    @Implementation
    protected fun nativeWriteTo(document: Long, out: OutputStream, chunk: ByteArray) {
        PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication())
        PDDocument().use { pdf ->
            pages.forEach { bitmap ->
                val page = PDPage(PDRectangle(bitmap.width.toFloat(), bitmap.height.toFloat()))
                pdf.addPage(page)
                PDPageContentStream(pdf, page).use { it.drawImage(LosslessFactory.createFromImage(pdf, bitmap), 0f, 0f) }
            }
            pdf.save(out)
        }
    }

    @Implementation
    protected fun nativeClose(document: Long) {
        documents.remove(document)
    }

    companion object {
        private val handles = AtomicLong()
        private val documents = ConcurrentHashMap<Long, ShadowPdfDocument>()

        /** The page's canvas: a native raster canvas of its own (PdfCanvas frees it), drawing into the page's Bitmap. */
        @JvmStatic
        @Implementation
        fun nativeStartPage(document: Long, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int): Long {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
            documents.getValue(document).open = bitmap
            return ReflectionHelpers.callStaticMethod(
                Canvas::class.java, "nInitRaster", ClassParameter.from(Long::class.javaPrimitiveType, bitmap.nativeInstance)
            )
        }
    }
}
