/*
 * Collects the context a renderer works with: graphics-state tokens, stroke and fill paints,
 * transforms and text matrices, page boxes, resources, fonts, colour space, form and annotation
 * objects, and the content being edited. Every field is public with a plain getter and setter,
 * with no validation or copying, and all fields start as null from the empty constructor.
 * toInputStream is the only method with logic of its own: it serializes graphicsState into bytes
 * and then closes contents, so both must be set before it runs, and contents is closed afterwards.
 */
package pdfrender;

import com.tom_roush.harmony.awt.geom.AffineTransform;
import com.tom_roush.pdfbox.pdmodel.interactive.form.p_2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import editing.EditChangeRecord;

import common.CacheDirProvider;
import common.ContentTokens;
import common.TemplateCallback;
import common.ColorSpace;

import contentwriter.TokenStreamWriter;

import graphicsstate.ExtGraphicsState;

import pdfmodel.EditDataMapper;
import pdfmodel.PdfResources;
import pdfmodel.PdfRectangle;

import pdfgraphics.PdfMatrix;
import pdfgraphics.PdfFont;

import pdfobjects.PdfObject;

import traversal.PageTraversalUtils;

/**
 * Fields can be written directly or through setters; both paths store the reference as given, so
 * objects shared between renderer components stay aliased.
 */
public class RenderState {

    /**
     * The value toInputStream serializes; whatever it holds at the moment of that call is what
     * gets written.
     */
    public ContentTokens graphicsState;
    public CacheDirProvider strokePaint;
    public CacheDirProvider fillPaint;
    /**
     * Stored by reference: adding or removing widgets on the caller's list after setFieldWidgets
     * changes what getFieldWidgets returns.
     */
    public List<com.tom_roush.pdfbox.pdmodel.interactive.form.i_2> fieldWidgets;
    /**
     * Held as the caller's AffineTransform object; concatenating onto it in place changes it for
     * every holder of that reference.
     */
    public AffineTransform transform;
    public EditChangeRecord imageData;
    public PdfFont fontDictionary;
    public PdfObject pageDict;
    public PdfRectangle mediaBox;
    public PdfMatrix textPosition;
    public ExtGraphicsState extGState;
    public PdfObject annotationDict;
    public PdfRectangle bbox;
    /**
     * The three PdfMatrix fields textPosition, textLineMatrix and textMatrix are independent; no
     * method here derives one from another, so callers must update each one themselves.
     */
    public PdfMatrix textLineMatrix;
    public PageTraversalUtils pagePool;
    public com.tom_roush.pdfbox.pdmodel.interactive.form.c_2 acroForm;
    public PdfObject formXObject;
    public PdfRectangle cropBox;
    public PdfMatrix textMatrix;
    /**
     * The three TemplateCallback fields startPoint, endPoint and controlPoint are set
     * independently; nothing here checks that they are present together.
     */
    public TemplateCallback startPoint;
    public TemplateCallback endPoint;
    public TemplateCallback controlPoint;
    public PdfResources resources;
    public ColorSpace colorSpace;
    public p_2 field;
    /**
     * Must be set before toInputStream runs, since that method closes it; a null value there
     * throws NullPointerException after the bytes have already been written.
     */
    public EditDataMapper contents;
    /**
     * font and fontDictionary are both PdfFont fields set separately; setting one does not update
     * the other.
     */
    public PdfFont font;

    /**
     * Leaves every field null; nothing is required at construction, so each getter may return null
     * until its setter runs.
     */
    public RenderState() {
    }


    public ContentTokens getGraphicsState() {
        return this.graphicsState;
    }

    public void setGraphicsState(ContentTokens graphicsState) {
        this.graphicsState = graphicsState;
    }

    public CacheDirProvider getStrokePaint() {
        return this.strokePaint;
    }

    public void setStrokePaint(CacheDirProvider strokePaint) {
        this.strokePaint = strokePaint;
    }

    public CacheDirProvider getFillPaint() {
        return this.fillPaint;
    }

    public void setFillPaint(CacheDirProvider fillPaint) {
        this.fillPaint = fillPaint;
    }

    public List<com.tom_roush.pdfbox.pdmodel.interactive.form.i_2> getFieldWidgets() {
        return this.fieldWidgets;
    }

    public void setFieldWidgets(List<com.tom_roush.pdfbox.pdmodel.interactive.form.i_2> fieldWidgets) {
        this.fieldWidgets = fieldWidgets;
    }

    public AffineTransform getTransform() {
        return this.transform;
    }

    public void setTransform(AffineTransform transform) {
        this.transform = transform;
    }

    public EditChangeRecord getImageData() {
        return this.imageData;
    }

    public void setImageData(EditChangeRecord imageData) {
        this.imageData = imageData;
    }

    public PdfFont getFontDictionary() {
        return this.fontDictionary;
    }

    public void setFontDictionary(PdfFont fontDictionary) {
        this.fontDictionary = fontDictionary;
    }

    public PdfObject getPageDict() {
        return this.pageDict;
    }

    public void setPageDict(PdfObject pageDict) {
        this.pageDict = pageDict;
    }

    public PdfRectangle getMediaBox() {
        return this.mediaBox;
    }

    public void setMediaBox(PdfRectangle mediaBox) {
        this.mediaBox = mediaBox;
    }

    public PdfMatrix getTextPosition() {
        return this.textPosition;
    }

    public void setTextPosition(PdfMatrix textPosition) {
        this.textPosition = textPosition;
    }

    public ExtGraphicsState getExtGState() {
        return this.extGState;
    }

    public void setExtGState(ExtGraphicsState extGState) {
        this.extGState = extGState;
    }

    public PdfObject getAnnotationDict() {
        return this.annotationDict;
    }

    public void setAnnotationDict(PdfObject annotationDict) {
        this.annotationDict = annotationDict;
    }

    public PdfRectangle getBbox() {
        return this.bbox;
    }

    public void setBbox(PdfRectangle bbox) {
        this.bbox = bbox;
    }

    public PdfMatrix getTextLineMatrix() {
        return this.textLineMatrix;
    }

    public void setTextLineMatrix(PdfMatrix textLineMatrix) {
        this.textLineMatrix = textLineMatrix;
    }

    public PageTraversalUtils getPagePool() {
        return this.pagePool;
    }

    public void setPagePool(PageTraversalUtils pagePool) {
        this.pagePool = pagePool;
    }

    public com.tom_roush.pdfbox.pdmodel.interactive.form.c_2 getAcroForm() {
        return this.acroForm;
    }

    public void setAcroForm(com.tom_roush.pdfbox.pdmodel.interactive.form.c_2 acroForm) {
        this.acroForm = acroForm;
    }

    public PdfObject getFormXObject() {
        return this.formXObject;
    }

    public void setFormXObject(PdfObject formXObject) {
        this.formXObject = formXObject;
    }

    public PdfRectangle getCropBox() {
        return this.cropBox;
    }

    public void setCropBox(PdfRectangle cropBox) {
        this.cropBox = cropBox;
    }

    public PdfMatrix getTextMatrix() {
        return this.textMatrix;
    }

    public void setTextMatrix(PdfMatrix textMatrix) {
        this.textMatrix = textMatrix;
    }

    public TemplateCallback getStartPoint() {
        return this.startPoint;
    }

    public void setStartPoint(TemplateCallback startPoint) {
        this.startPoint = startPoint;
    }

    public TemplateCallback getEndPoint() {
        return this.endPoint;
    }

    public void setEndPoint(TemplateCallback endPoint) {
        this.endPoint = endPoint;
    }

    public TemplateCallback getControlPoint() {
        return this.controlPoint;
    }

    public void setControlPoint(TemplateCallback controlPoint) {
        this.controlPoint = controlPoint;
    }

    public PdfResources getResources() {
        return this.resources;
    }

    public void setResources(PdfResources resources) {
        this.resources = resources;
    }

    public ColorSpace getColorSpace() {
        return this.colorSpace;
    }

    public void setColorSpace(ColorSpace colorSpace) {
        this.colorSpace = colorSpace;
    }

    public p_2 getField() {
        return this.field;
    }

    public void setField(p_2 field) {
        this.field = field;
    }

    public PdfFont getFont() {
        return this.font;
    }

    public void setFont(PdfFont font) {
        this.font = font;
    }

    // Writes the graphics state into memory, closes the contents and returns the written bytes.
    @Deprecated
    public ByteArrayInputStream toInputStream() throws IOException {
        ContentTokens gs = this.getGraphicsState();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        TokenStreamWriter contentStreamWriter = new TokenStreamWriter(out);
        contentStreamWriter.write(gs);
        // The bytes are copied out of the buffer before contents is closed, so the returned stream
        // does not depend on contents staying open.
        ByteArrayInputStream is = new ByteArrayInputStream(out.toByteArray());
        // Closing happens after serialization, so if close throws IOException the written bytes
        // are lost and nothing is returned.
        this.getContents().close();
        return is;
    }

    public EditDataMapper getContents() {
        return this.contents;
    }

    public void setContents(EditDataMapper contents) {
        this.contents = contents;
    }

}
