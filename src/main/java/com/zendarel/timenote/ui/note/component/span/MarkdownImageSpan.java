/*
 * Puts a bitmap, resource or drawable into text as an image, darkening bitmaps first when the
 * system night theme is on and keeping the undarkened bitmap for getDisplayDrawable. getSize
 * reserves the image height plus baselineOffset above the baseline, and the image width. draw
 * paints the image from the line top, records how far it reached in drawnWidth and reports its
 * placement to an optional layout listener. Clicks go to an optional listener with the source
 * string and a type name taken from writeMode or attachmentType.
 */
package com.zendarel.timenote.ui.note.component.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendarel.timenote.data.AttachentType;
import com.zendarel.timenote.data.SpanType;
import com.zendarel.timenote.manager.NightMode;
import com.zendarel.timenote.ui.note.RichTextLayoutListener;
import com.zendarel.timenote.ui.note.component.ImageClickListener;
import com.zendarel.timenote.ui.note.component.utils.BitmapUtils;

public class MarkdownImageSpan extends ImageSpan {

    public enum ImageType {
        URI,
        URL,
        RES;

        /**
         * Builds a new array of the three constants on each call.
         */
        public static ImageType[] getAll() {
            return new ImageType[]{URI, URL, RES};
        }
    }

    /**
     * Pixels added above the image in getSize; the writeMode constructor sets it to 0.
     */
    public int baselineOffset = 15;
    public String source;
    public Context context;
    public int resId;
    public Uri uri;
    public BitmapDrawable bitmapDrawable;
    /**
     * Right edge in pixels of the last draw, measured from the line start; 0 until drawn.
     */
    public float drawnWidth = 0f;
    public boolean selected;
    public RichTextLayoutListener drawListener;
    public ImageClickListener clickListener;
    public boolean writeMode = false;
    public AttachentType attachmentType;
    public String altText = "";

    /**
     * ImageSpan receives the possibly darkened bitmap, while bitmapDrawable wraps the original
     * one.
     */
    public MarkdownImageSpan(@NonNull Context context, @NonNull Bitmap b, @NonNull Uri uri) {
        super(context, applyNightMode(b), ALIGN_CENTER);
        this.bitmapDrawable = new BitmapDrawable(context.getResources(), b);
        this.context = context;
        this.uri = uri;
    }

    /**
     * No bitmap is wrapped here, and with uri and source unset getSource returns the resource id
     * as text.
     */
    public MarkdownImageSpan(Context c, int resourceId) {
        super(c, resourceId, ALIGN_CENTER);
        this.context = c;
        this.resId = resourceId;
    }

    /**
     * Passes source only to ImageSpan; this class's own fields keep their defaults.
     */
    public MarkdownImageSpan(Drawable b, String source) {
        super(b, source, ALIGN_CENTER);
    }

    public MarkdownImageSpan(@NonNull Context context, @NonNull Bitmap b, String source) {
        this(context, b, source, "");
    }

    public MarkdownImageSpan(@NonNull Context context, @NonNull Bitmap b, String source, String altText) {
        super(context, applyNightMode(b), ALIGN_CENTER);
        this.bitmapDrawable = new BitmapDrawable(context.getResources(), b);
        this.context = context;
        this.source = source;
        // A null alt text is stored as an empty string.
        this.altText = altText == null ? "" : altText;
    }

    /**
     * Returns darkenBitmap's result with 0.4f when the system night theme is on, and otherwise the
     * same bitmap unchanged.
     */
    public static Bitmap applyNightMode(Bitmap bitmap) {
        return NightMode.INSTANCE.isSystemNightActive() ? BitmapUtils.darkenBitmap(bitmap, 0.4f) : bitmap;
    }

    @NonNull
    public String getAltText() {
        return altText == null ? "" : altText;
    }

    public float getDrawnWidth() {
        return drawnWidth;
    }

    /**
     * In night mode returns the undarkened bitmap sized to its intrinsic dimensions; otherwise
     * returns the drawable ImageSpan holds.
     */
    public Drawable getDisplayDrawable() {
        if (NightMode.INSTANCE.isSystemNightActive()) {
            bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
            return bitmapDrawable;
        }
        return super.getDrawable();
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // An x equal to the first-line indent width is moved to 0, so the image starts at the left
        // edge instead of after that indent.
        if (x == MarkdownFirstLineIndentation.Companion.getIndentWidth()) {
            x = 0;
        }
        // The image is drawn from the line top, which getSize made tall enough to hold it.
        canvas.translate(x, top);
        drawable.draw(canvas);
        canvas.restore();
        // Example: x 0 and bounds 0..300 wide give a drawnWidth of 300.
        drawnWidth = x + drawable.getBounds().right - drawable.getBounds().left;
        if (drawListener != null) {
            drawListener.onLayoutChanged(start, end, x, top, y, bottom);
        }
    }

    /**
     * writeMode wins over attachmentType; with neither set, the name is IMAGE.
     */
    public String getSpanTypeName() {
        return writeMode ? SpanType.WRITE.name() : (attachmentType == null ? SpanType.IMAGE.name() : attachmentType.name());
    }

    public void onClick(View view) {
        if (clickListener != null) clickListener.onImageClick(getSource(), getSpanTypeName());
    }

    public void setClickListener(ImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Example: bounds bottom 200 and baselineOffset 15 set ascent and top to -215 and descent and
     * bottom to 0, so the line holds the whole image above the baseline; the width returned is
     * bounds.right.
     */
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fontMetricsInt) {
        Rect bounds = getDrawable().getBounds();
        if (fontMetricsInt != null) {
            fontMetricsInt.ascent = -(bounds.bottom + baselineOffset);
            fontMetricsInt.descent = 0;
            fontMetricsInt.top = fontMetricsInt.ascent;
            fontMetricsInt.bottom = 0;
        }
        return bounds.right;
    }

    /**
     * uri takes priority, then source, then the resource id as a decimal string.
     */
    @Override
    public String getSource() {
        if (uri != null) {
            return uri.toString();
        } else if (source != null) {
            return source;
        } else {
            return String.valueOf(resId);
        }
    }

    /**
     * 设置 Uri
     */
    public void setUri(String pathname) {
        // The parsed uri then takes priority in getSource.
        this.uri = Uri.parse(pathname);
    }

    /**
     * Unlike the other bitmap constructors, this one skips night darkening and removes the
     * baseline offset.
     */
    public MarkdownImageSpan(Context c, Bitmap b, boolean writeMode) {
        super(c, b, ALIGN_CENTER);
        this.bitmapDrawable = new BitmapDrawable(c.getResources(), b);
        this.context = c;
        this.writeMode = writeMode;
        this.baselineOffset = 0;
    }

    public MarkdownImageSpan(Context c, Bitmap b, RichTextLayoutListener drawListener) {
        super(c, applyNightMode(b), ALIGN_CENTER);
        this.bitmapDrawable = new BitmapDrawable(c.getResources(), b);
        this.drawListener = drawListener;
        this.context = c;
    }

    /**
     * attachmentType here replaces IMAGE in getSpanTypeName.
     */
    public MarkdownImageSpan(Context c, Bitmap b, AttachentType attachmentType, RichTextLayoutListener drawListener) {
        super(c, applyNightMode(b), ALIGN_CENTER);
        this.bitmapDrawable = new BitmapDrawable(c.getResources(), b);
        this.context = c;
        this.drawListener = drawListener;
        this.attachmentType = attachmentType;
    }
}
