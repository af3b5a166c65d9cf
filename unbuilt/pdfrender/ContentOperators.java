/*
 * Declares the operations a renderer implements to turn page content into output: page boundaries,
 * transforms and graphics-state changes, stroke and fill colours, path painting, text and glyphs,
 * images, shadings, patterns, XObjects, forms and widgets. The interface holds no state of its
 * own; implementations expose their context through the RenderState returned by getRenderState,
 * whose fields use many of the same types as the parameters here. Methods that read stream or
 * resource data are declared to throw IOException, so callers must handle failure on those paths.
 */
package pdfrender;

import android.graphics.Bitmap;

import com.tom_roush.harmony.awt.geom.AffineTransform;
import com.tom_roush.pdfbox.pdmodel.interactive.form.p_2;

import java.io.IOException;

import common.TemplateCallback;
import common.ColorSpace;

import graphicsstate.ExtGraphicsState;

import pdfmodel.EditDataMapper;
import pdfmodel.PdfResources;
import pdfmodel.PdfRectangle;

import pdfgraphics.PdfMatrix;
import pdfgraphics.PdfFont;

import pdfobjects.PdfObject;

public interface ContentOperators {
    void beginDocument();

    void endPage();

    void transform(AffineTransform affineTransform);

    void setDashPattern(int[] ints);

    void setStrokeColor(EditDataMapper generalPath);

    void fillPath(PdfRectangle pdfRectangle, PdfFont pdfFont) throws IOException;

    void setFillColor(EditDataMapper bitmap);

    void showText(EditDataMapper o) throws IOException;

    void setLineWidth(EditDataMapper o);

    void showGlyphs(EditDataMapper o);

    /**
     * Takes its whole placement context in one call: two rectangles, a matrix, a font, an
     * AffineTransform and an extended graphics state.
     */
    void drawImageTransform(PdfRectangle pdfMatrix, PdfRectangle pdfRectangle, PdfMatrix pdfImage, PdfFont pdfRectangle1, AffineTransform image, ExtGraphicsState value) throws IOException;

    void restoreState();

    void drawPath(EditDataMapper o);

    void applyFilter(StreamFilter aFilter);

    void drawXObject(PdfObject pdfDocument, PdfRectangle pObj);

    /**
     * Both deprecated image methods take only a raw byte array, with no matrix, rectangle or
     * resources, so the call itself carries no placement information.
     */
    @Deprecated
    void drawInlineImageData(byte[] data);

    @Deprecated
    void drawInlineImage(byte[] data);

    void drawForm(com.tom_roush.pdfbox.pdmodel.interactive.form.c_2 form) throws IOException;

    void drawWidget(p_2 form, PdfResources resources, String
            viewType) throws IOException;

    void drawText(p_2 field, StreamFilter filter) throws IOException;

    void drawAnnotationForm(com.tom_roush.pdfbox.pdmodel.interactive.form.c_2 form, p_2 field) throws IOException;

    void endPath();

    void drawField(PdfObject annotDict, p_2 field) throws IOException;

    void drawBitmap(EditDataMapper encoded, Bitmap bitmap) throws IOException;

    void drawShading(PdfRectangle form, PdfMatrix encoded, PdfFont bitmap);

    void drawPattern(PdfRectangle form, PdfMatrix encoded, PdfFont bitmap);

    void drawResources(PdfResources resources) throws IOException;

    /**
     * The returned RenderState has public, mutable fields, so writes made through it pass through
     * no setter and no checks.
     */
    RenderState getRenderState();

    void drawWidgetBox(p_2 widget, PdfRectangle rect) throws IOException;


    void drawImageMatrix(PdfMatrix pdf, PdfMatrix ctm, PdfMatrix map, TemplateCallback callback, TemplateCallback filePath, TemplateCallback width, StreamFilter filter) throws IOException;

    void drawImage(PdfObject encoded, PdfResources resources, PdfRectangle pdfRectangle, PdfRectangle pdfRectangle1, PdfRectangle pdfRectangle2, ColorSpace colorSpace);

}
