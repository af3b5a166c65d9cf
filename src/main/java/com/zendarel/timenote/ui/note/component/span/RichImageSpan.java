/*
 * Puts a bitmap, resource or drawable into text as an image, darkening bitmaps first when the
 * system night theme is on and keeping the undarkened bitmap for getDisplayDrawable. getSize
 * reserves the image height plus baselineOffset above the baseline. draw places the image so its
 * bottom meets the font's bottom metric, then lifts it by half the offset plus 10 pixels. Each
 * draw records the reached width in drawnWidth and reports the unlifted position to an optional
 * layout listener. Clicks go to an optional listener with the source string and a type name.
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

public class RichImageSpan extends ImageSpan {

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

    /** 底部的偏移量 */
    public int baselineOffset = 15;
    public String source;
    public Context context;
    public int resId;
    public Uri uri;
    public BitmapDrawable bitmapDrawable;
    /**
     * Right edge in pixels of the last draw; 0 until drawn.
     */
    public float drawnWidth = 0f;
    public boolean selected;
    public RichTextLayoutListener drawListener;
    public ImageClickListener clickListener;
    public boolean writeMode = false;
    public AttachentType attachmentType;

    /**
     * ImageSpan receives the possibly darkened bitmap, while bitmapDrawable wraps the original
     * one.
     */
    public RichImageSpan(@NonNull Context context, @NonNull Bitmap b, @NonNull Uri uri) {
        super(context, applyNightMode(b), ALIGN_CENTER);
        this.bitmapDrawable = new BitmapDrawable(context.getResources(), b);
        this.context = context;
        this.uri = uri;
    }

    /**
     * No bitmap is wrapped here; with uri and source unset, getSource returns the resource id as
     * text.
     */
    public RichImageSpan(Context c, int resourceId) {
        super(c, resourceId, ALIGN_CENTER);
        this.context = c;
        this.resId = resourceId;
    }

    /**
     * Passes source only to ImageSpan; this class's own fields keep their defaults.
     */
    public RichImageSpan(Drawable b, String source) {
        super(b, source, ALIGN_CENTER);
    }

    public RichImageSpan(@NonNull Context context, @NonNull Bitmap b, String source) {
        super(context, applyNightMode(b), ALIGN_CENTER);
        this.bitmapDrawable = new BitmapDrawable(context.getResources(), b);
        this.context = context;
        this.source = source;
    }

    /**
     * Returns darkenBitmap's result with 0.4f when the system night theme is on, and otherwise the
     * same bitmap.
     */
    public static Bitmap applyNightMode(Bitmap bitmap) {
        return NightMode.INSTANCE.isSystemNightActive() ? BitmapUtils.darkenBitmap(bitmap, 0.4f) : bitmap;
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

    /**
     * writeMode wins over attachmentType; with neither set, the name is IMAGE.
     */
    public String getSpanTypeName() {
        return writeMode ? SpanType.WRITE.name() : (attachmentType == null ? SpanType.IMAGE.name() : attachmentType.name());
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Reduces to y + fm.bottom - image height. Example: y 300, top -40, bottom 10 and a
        // 200-pixel image give 300 - 40 + (50 - 200) = 110.
        int transY = y + fontMetricsInt.top + (fontMetricsInt.bottom - fontMetricsInt.top - (drawable.getBounds().bottom - drawable.getBounds().top));
        // An x equal to the first-line indent width is moved to 0, so the image starts at the left
        // edge.
        if (x == RichFirstLineIndentSpan.Companion.getIndentWidth()) {
            x = 0;
        }
        // With baselineOffset 15 the image moves up a further 7.5 + 10, to 92.5 in the example
        // above; the write-mode offset of 0 lifts it by 10 only.
        canvas.translate(x, transY - baselineOffset / 2f - 10);
        drawable.draw(canvas);
        canvas.restore();
        drawnWidth = x + drawable.getBounds().right - drawable.getBounds().left;
        // The listener gets transY before that lift.
        if (drawListener != null) {
            drawListener.onLayoutChanged(start, end, x, transY, y, bottom);
        }
    }

    public void onClick(View view) {
        if (clickListener != null) clickListener.onImageClick(getSource(), getSpanTypeName());
    }

    public void setClickListener(ImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Example: bounds bottom 200 with baselineOffset 15 set ascent and top to -215 and descent and
     * bottom to 0; the width returned is bounds.right.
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
     * Skips night darkening and zeroes the baseline offset.
     */
    public RichImageSpan(Context c, Bitmap b, boolean writeMode) {
        super(c, b, ALIGN_CENTER);
        this.bitmapDrawable = new BitmapDrawable(c.getResources(), b);
        this.context = c;
        this.writeMode = writeMode;
        this.baselineOffset = 0;
    }

    public RichImageSpan(Context c, Bitmap b, RichTextLayoutListener drawListener) {
        super(c, applyNightMode(b), ALIGN_CENTER);
        this.bitmapDrawable = new BitmapDrawable(c.getResources(), b);
        this.drawListener = drawListener;
        this.context = c;
    }

    /**
     * attachmentType replaces IMAGE in getSpanTypeName.
     */
    public RichImageSpan(Context c, Bitmap b, AttachentType attachmentType, RichTextLayoutListener drawListener) {
        super(c, applyNightMode(b), ALIGN_CENTER);
        this.bitmapDrawable = new BitmapDrawable(c.getResources(), b);
        this.context = c;
        this.drawListener = drawListener;
        this.attachmentType = attachmentType;
    }
}
