/*
 * Measures and paints a tab label made of optional text and an optional drawable. The builder
 * collects settings, and the constructor copies them, configures a Paint, and computes the content
 * box once. draw then paints inside that box with the canvas origin at its top-left corner. In
 * stacked mode the drawable and text sit side by side and are centred vertically. In inline mode
 * they are stacked top and bottom and centred horizontally.
 */
package com.zendarel.timenote.ui.home;

import com.qmuiteam.qmui.QMUIInterpolatorStaticHolder;

import android.animation.TimeInterpolator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * 图标与文本组合的标签，负责测量尺寸与绘制
 */
public class TabLabel {
    /**
     * Null when the builder gave null or an empty string, so an empty label measures and draws as
     * if it had no text.
     */
    public final String text;
    public int textMarginLeft, textMarginTop, textSize;
    public Typeface typeface;
    public Drawable drawable;
    public int drawableWidth, drawableHeight, drawableMarginTop, drawablePadding,
            drawableMarginEnd;
    public boolean singleLine;
    /**
     * Computed once in the constructor from text, drawable, padding and paint; changing those
     * public fields later does not update this box, and draw relies on it.
     */
    public float contentWidth, contentHeight;
    /**
     * Owned by this label; its typeface and size are set before measuring because the font metrics
     * depend on both.
     */
    public Paint paint;
    public int drawableGravity;
    public int layoutMode;
    public boolean drawableAtEnd;
    public TimeInterpolator animationInterpolator;
    public int maxLines;

    /**
     * Callers must translate the canvas to the label's top-left first, because every position
     * below is relative to the content box starting at zero.
     */
    public void draw(Canvas canvas) {
        // With one of the two missing, the remaining element is drawn alone at the origin; with
        // both missing nothing is painted.
        if (text == null || drawable == null) {
            if (drawable != null) {
                drawable.draw(canvas);
            } else if (text != null) {
                // A baseline of -ascent puts the glyph tops at y equals zero, matching the height
                // measured as descent minus ascent.
                canvas.drawText(text, 0, -paint.ascent(), paint);
            }
            return;
        }
        // Stacked mode places the drawable and text on one row. Example: contentHeight 48, ascent
        // -30 and descent 8 give a baseline of (48 - 8 - 30) / 2 + 30 = 35, so the 38-pixel text
        // is centred.
        if (layoutMode == TabLabelBuilder.LAYOUT_MODE_STACKED) {
            if (drawableAtEnd) {
                canvas.drawText(text, 0, (contentHeight - paint.descent() + paint.ascent()) / 2 - paint.ascent(), paint);
                canvas.save();
                // Right-aligns the drawable, which leaves exactly drawablePadding between text and
                // drawable because contentWidth includes that padding.
                canvas.translate(contentWidth - drawable.getIntrinsicWidth(), (contentHeight - drawable.getIntrinsicHeight()) / 2);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                canvas.save();
                // save and restore bracket the translate so the text drawn next uses the
                // untranslated origin.
                canvas.translate(0, (contentHeight - drawable.getIntrinsicHeight()) / 2);
                drawable.draw(canvas);
                canvas.restore();
                // Text starts after the drawable width plus padding, mirroring how contentWidth
                // was summed.
                canvas.drawText(text, drawable.getIntrinsicWidth() + drawablePadding,
                        (contentHeight - paint.descent() + paint.ascent()) / 2 - paint.ascent(), paint);
            }
        } else {
            // Inline mode stacks the two vertically; the text width is measured here so the text
            // can be centred horizontally within contentWidth.
            float textWidth = paint.measureText(text);
            if (drawableAtEnd) {
                canvas.drawText(text, (contentWidth - textWidth) / 2, -paint.ascent(), paint);
                canvas.save();
                // Bottom-aligning the drawable after top-aligned text leaves a gap equal to
                // drawablePadding, since contentHeight is text height plus padding plus drawable
                // height.
                canvas.translate((contentWidth - drawable.getIntrinsicWidth()) / 2, contentHeight - drawable.getIntrinsicHeight());
                drawable.draw(canvas);
                canvas.restore();
            } else {
                canvas.save();
                canvas.translate((contentWidth - drawable.getIntrinsicWidth()) / 2, 0);
                drawable.draw(canvas);
                canvas.restore();
                // A baseline at contentHeight minus descent puts the text's bottom on the box's
                // bottom edge, below the drawable by drawablePadding.
                canvas.drawText(text, (contentWidth - textWidth) / 2, contentHeight - paint.descent(), paint);
            }
        }
    }

    public int getDrawableWidth() {
        return drawableWidth;
    }

    public int getDrawableHeight() {
        return drawableHeight;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getDrawableMarginEnd() {
        return drawableMarginEnd;
    }

    /**
     * Drawable与文本间距
     */
    public int getDrawablePadding() {
        return drawablePadding;
    }

    /**
     * Drawable位于文本上方还是左侧
     */
    public int getLayoutMode() {
        return layoutMode;
    }

    public int getDrawableGravity() {
        return drawableGravity;
    }

    public int getDrawableMarginStart() {
        return drawableMarginEnd;
    }

    public String getText() {
        return text;
    }

    public int getTextMarginLeft() {
        return textMarginLeft;
    }

    public int getTextMarginTop() {
        return textMarginTop;
    }

    public int getTextSize() {
        return textSize;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public boolean isSingleLine() {
        return singleLine;
    }

    /**
     * Copies every builder setting, so later builder changes do not affect this label. When both
     * text and drawable are absent, contentWidth and contentHeight stay zero.
     */
    public TabLabel(TabLabelBuilder builder) {
        this.text = (builder.text != null && builder.text.length() > 0) ? builder.text : null;
        textMarginLeft = builder.textMarginLeft;
        textSize = builder.textSize;
        typeface = builder.typeface;
        textMarginTop = builder.textMarginTop;
        drawable = builder.drawable;
        drawableMarginTop = builder.drawableMarginTop;
        singleLine = builder.singleLine;
        drawablePadding = builder.drawablePadding;
        // Measurement and drawing use the drawable's intrinsic size rather than these stored width
        // and height values.
        drawableWidth = builder.drawableWidth;
        drawableHeight = builder.drawableHeight;
        drawableGravity = builder.drawableGravity;
        drawableMarginEnd = builder.drawableMarginEnd;
        layoutMode = builder.layoutMode;
        drawableAtEnd = builder.drawableAtEnd;
        animationInterpolator = builder.animationInterpolator;
        maxLines = builder.maxLines;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        if(drawable != null && text != null) {
            // Bounds at intrinsic size starting at zero let draw position the drawable purely
            // through canvas translation.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            if (layoutMode == TabLabelBuilder.LAYOUT_MODE_STACKED) {
                // Example: a 24 by 24 drawable, padding 4, text width 60 and metrics height 38
                // give width 24 + 4 + 60 = 88 and height max(38, 24) = 38.
                contentWidth = drawable.getIntrinsicWidth() + drawablePadding + paint.measureText(text);
                contentHeight = Math.max(metrics.descent - metrics.ascent, drawable.getIntrinsicHeight());
            } else {
                // Same inputs in inline mode give width max(24, 60) = 60 and height 38 + 4 + 24 =
                // 66.
                contentWidth = Math.max(drawable.getIntrinsicWidth(), paint.measureText(text));
                contentHeight = metrics.descent - metrics.ascent + drawablePadding + drawable.getIntrinsicHeight();
            }
        }else if(drawable != null){
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            contentWidth = drawable.getIntrinsicWidth();
            contentHeight = drawable.getIntrinsicHeight();
        }else if(text != null){
            // Text-only labels take the measured advance width and the full ascent-to-descent
            // height.
            contentWidth = paint.measureText(text);
            contentHeight = metrics.descent - metrics.ascent;
        }
    }

    /**
     * Mutable setter chain whose fields start at the defaults below: inline layout, two lines, no
     * top margins, and a text size of 0 unless set.
     */
    public static class TabLabelBuilder {
        public static final int LAYOUT_MODE_INLINE = 1;
        public static final int LAYOUT_MODE_STACKED = 2;
        public String text;
        public int textMarginLeft;
        public int textMarginTop = 0;
        public int textSize;
        public Typeface typeface;
        public Drawable drawable;
        public int drawableWidth;
        public int drawableHeight = 0;
        public int drawableMarginTop = 0;
        public int drawablePadding;
        public int drawableMarginEnd;
        public boolean singleLine = false;
        public int drawableGravity = 0;
        public int layoutMode = LAYOUT_MODE_INLINE;
        public boolean drawableAtEnd = false;
        /**
         * Defaults to a shared accelerate interpolator from the UI library's static holder.
         */
        public TimeInterpolator animationInterpolator = QMUIInterpolatorStaticHolder.ACCELERATE_INTERPOLATOR;
        public int maxLines = 2;

        public TabLabelBuilder setDrawableGravity(int drawableGravity) {
            this.drawableGravity = drawableGravity;
            return this;
        }

        /**
         * Drawable位于文本上方还是左侧
         */
        public TabLabelBuilder setLayoutMode(int layoutMode) {
            this.layoutMode = layoutMode;
            return this;
        }

        /**
         * Drawable是否位于文本之后（右侧或下方）
         */
        public TabLabelBuilder setDrawableAtEnd(boolean drawableAtEnd) {
            this.drawableAtEnd = drawableAtEnd;
            return this;
        }

        public TabLabelBuilder setDrawableMarginEnd(int drawableMarginEnd) {
            this.drawableMarginEnd = drawableMarginEnd;
            return this;
        }

        public TabLabelBuilder setAnimationInterpolator(TimeInterpolator animationInterpolator) {
            this.animationInterpolator = animationInterpolator;
            return this;
        }

        /**
         * 文本最大行数。默认2行。
         */
        public TabLabelBuilder setMaxLines(int maxLines) {
            this.maxLines = maxLines;
            return this;
        }

        public TabLabelBuilder setDrawableMarginTop(int drawableMarginTop) {
            this.drawableMarginTop = drawableMarginTop;
            return this;
        }

        /**
         * Drawable，会先mutate
         */
        public TabLabelBuilder setDrawable(@Nullable Drawable drawable) {
            // Passing null clears any drawable set earlier.
            this.drawable = drawable == null ? null : drawable.mutate();
            return this;
        }

        /**
         * Drawable与文本间距
         */
        public TabLabelBuilder setDrawablePadding(int drawablePadding) {
            this.drawablePadding = drawablePadding;
            return this;
        }

        /**
         * Drawable 宽
         */
        public TabLabelBuilder setDrawableWidth(int drawableWidth) {
            this.drawableWidth = drawableWidth;
            return this;
        }

        /**
         * Drawable 高
         */
        public TabLabelBuilder setDrawableHeight(int drawableHeight) {
            this.drawableHeight = drawableHeight;
            return this;
        }

        /**
         * 文本
         */
        public TabLabelBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public TabLabelBuilder setTextMarginLeft(int textMarginLeft) {
            this.textMarginLeft = textMarginLeft;
            return this;
        }

        public TabLabelBuilder setTextMarginTop(int textMarginTop) {
            this.textMarginTop = textMarginTop;
            return this;
        }

        /**
         * 文本字号。默认0
         */
        public TabLabelBuilder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        /**
         * 文本字体
         */
        public TabLabelBuilder setTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        /**
         * 是否为单行文本
         */
        public TabLabelBuilder setSingleLine(boolean singleLine) {
            this.singleLine = singleLine;
            return this;
        }

        /**
         * Each call creates an independent label from the current settings, so one builder can
         * produce several labels.
         */
        public TabLabel build() {
            return new TabLabel(this);
        }
    }
}
