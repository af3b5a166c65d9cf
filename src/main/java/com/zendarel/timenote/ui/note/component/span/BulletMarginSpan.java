/*
 * Draws a bullet in the leading margin of a paragraph whose first character is a zero-width space
 * carrying this span, and keeps the span fitted to that paragraph. On each first-line draw,
 * drawLeadingMargin finds the paragraph bounds from the Layout. When those bounds differ from the
 * span's range, it detaches this instance and either inserts a new marker with a fresh span or
 * re-spans the existing marker paragraph. Center or opposite alignment zeroes the first-line
 * margin, while wrapped lines keep the default. The level from findMaxLevel picks the shape: a
 * filled circle at 0 or below, an outlined circle at 1, and a filled square above that.
 */
package com.zendarel.timenote.ui.note.component.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

import com.zendarel.base.ext.ContextExtKt;

public class BulletMarginSpan implements IndentMarginSpan {
    /**
     * getLeadingMargin returns this directly, so it is in the layout's pixel units.
     */
    public static final int DEFAULT_MARGIN = 56;

    /** 首行缩进宽度（center/right 对齐时为 0） */
    public int firstLineMargin = DEFAULT_MARGIN;

    /** 非首行缩进宽度（始终保持默认值，不受对齐影响） */
    public int restLineMargin = DEFAULT_MARGIN;

    public BulletMarginSpan() {
    }

    // 工具方法：查找段落起始位置
    public static int findParagraphStart(Layout layout, CharSequence text, int startLine) {
        for (int i = startLine; i > 0; i--) {
            int lineStart = layout.getLineStart(i);
            if (text.charAt(lineStart - 1) == '\n') {
                return lineStart;
            }
        }
        return 0;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // The two widths differ only after an aligned draw has set firstLineMargin to 0.
        return first ? firstLineMargin : restLineMargin;
    }

    @Override
    public void drawLeadingMargin(
            Canvas c, Paint p,
            int x, int dir,
            int top, int baseline, int bottom,
            CharSequence text, int start, int end,
            boolean first, Layout layout) {

        // Only a paragraph's first line draws the bullet and maintains the span, so wrapped lines
        // skip all of it.
        if (!first)
            return;

        // Removing, inserting and re-setting spans below needs a mutable builder, so other text
        // types draw nothing.
        if (!(text instanceof SpannableStringBuilder)) {
            return;
        }

        SpannableStringBuilder builder = (SpannableStringBuilder) text;

        int spanStart = builder.getSpanStart(this);
        int spanEnd = builder.getSpanEnd(this);

        int lineForOffset = lineForOffset(layout, start);

        int newStart = findParagraphStart(layout, text, lineForOffset);
        int newEnd = findParagraphEnd(layout, text, lineForOffset);

        // 检查段落对齐：center/right 时首行禁用缩进
        AlignmentSpan.Standard[] alignSpans = builder.getSpans(spanStart, spanEnd, AlignmentSpan.Standard.class);
        // Reset on each draw so that removing a center or opposite alignment restores the indent;
        // any matching span in the range zeroes it.
        firstLineMargin = DEFAULT_MARGIN;
        for (AlignmentSpan.Standard span : alignSpans) {
            if (span.getAlignment() == Layout.Alignment.ALIGN_CENTER
                    || span.getAlignment() == Layout.Alignment.ALIGN_OPPOSITE) {
                firstLineMargin = 0;
            }
        }

        // The span no longer covers exactly this paragraph, for example after an edit moved a
        // newline, so this instance is detached and replaced.
        if (newStart != spanStart || newEnd != spanEnd) {
            builder.removeSpan(this);

            char first_word = text.charAt(start);
            // A line that does not start with a zero-width space gets one inserted at start,
            // carrying a new span; otherwise a new span is set over the recomputed paragraph
            // bounds.
            boolean createNew = first_word != '\u200B';
            if (createNew) {
                SpannableStringBuilder ssb = new SpannableStringBuilder("\u200B");
                ssb.setSpan(new BulletMarginSpan(), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((SpannableStringBuilder) text).insert(start, ssb);
            } else {
                BulletMarginSpan bulletMarginSpan = new BulletMarginSpan();
                ((SpannableStringBuilder) text).setSpan(bulletMarginSpan, newStart, newEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }

        // If the line's first character is not the marker, this span is detached from the text.
        if (text.length() > 0) {
            char first_word = text.charAt(start);
            if (first_word != '\u200B') {
                ((SpannableStringBuilder) text).removeSpan(this);
            }
        }

        // The passed Paint is also used to draw text, so its style, size and color are saved here
        // and restored on both branches below.
        Paint.Style oldStyle = p.getStyle();
        float oldTextSize = p.getTextSize();
        int oldColor = p.getColor();
        p.setStyle(Paint.Style.FILL);
        p.setTextSize(ContextExtKt.dpToPx(18));

        SpannableStringBuilder ssb = (SpannableStringBuilder) text;

        // Spans over the character after the marker set the bullet's size and color, so the bullet
        // follows the paragraph's first real character; zero-length spans are ignored.
        CharacterStyle[] characterStyles = ssb.getSpans(start + 1, start + 2, CharacterStyle.class);

        for (CharacterStyle characterStyle : characterStyles) {
            int position = ssb.getSpanStart(characterStyle);
            if (position != ssb.getSpanEnd(characterStyle)) {

                if (characterStyle instanceof AbsoluteSizeSpan) {
                    AbsoluteSizeSpan sizeSpan = (AbsoluteSizeSpan) characterStyle;
                    p.setTextSize(ContextExtKt.dpToPx(sizeSpan.getSize()) + 2);
                } else if (characterStyle instanceof ForegroundColorSpan) {
                    p.setColor(((ForegroundColorSpan) characterStyle).getForegroundColor());
                }
            }
        }

        if (text.length() != 0 && text.charAt(start) == '\u200B') {

            int margin = MarkdownFirstLineIndentation.Companion.findMargin(((SpannableStringBuilder) text), start, end);

            int level = MarkdownFirstLineIndentation.Companion.findMaxLevel(((SpannableStringBuilder) text), start, end);

            float bulletX;
            // Centered text has firstLineMargin 0, so the bullet is centered in the rest-line
            // margin instead; margin 0 with restLineMargin 56 gives bulletX 28.
            if (firstLineMargin == 0) {
                bulletX = margin + restLineMargin / 2f;
            } else {
                bulletX = margin + firstLineMargin / 2f;
            }

            // An empty line draws no bullet, but the paint is still restored below.
            if (start != end) {
                float bulletRadius = ContextExtKt.dpToPxFloat(2.4f);
                // Lifts the bullet above the baseline by 22% of the text size; a 40px size gives
                // 8.8px.
                float bulletY = baseline - p.getTextSize() * 0.22f;

                float prevStrokeWidth = p.getStrokeWidth();
                if (level <= 0) {
                    p.setStyle(Paint.Style.FILL);
                    c.drawCircle(bulletX, bulletY, bulletRadius, p);
                } else if (level == 1) {
                    p.setStyle(Paint.Style.STROKE);
                    p.setStrokeWidth(ContextExtKt.dpToPxFloat(1f));
                    c.drawCircle(bulletX, bulletY, bulletRadius, p);
                    p.setStrokeWidth(prevStrokeWidth);
                } else {
                    //实心矩形
                    p.setStyle(Paint.Style.FILL);
                    // The square's half side is 0.9 times the circle radius, so it is slightly
                    // smaller than the circle.
                    float halfSize = bulletRadius * 0.9f;
                    c.drawRect(bulletX - halfSize, bulletY - halfSize,
                            bulletX + halfSize, bulletY + halfSize, p);
                }
            }
            p.setStyle(oldStyle);
            p.setTextSize(oldTextSize);
            p.setColor(oldColor);

        } else {
            // The line has lost its marker, so the indent is dropped and the span removed.
            firstLineMargin = 0;
            ssb.removeSpan(this);
            p.setStyle(oldStyle);
            p.setTextSize(oldTextSize);
            p.setColor(oldColor);
        }
    }

    public int lineForOffset(Layout layout, int offset) {
        if (layout == null) {
            return -1;
        }
        return layout.getLineForOffset(offset);
    }

    public int findParagraphEnd(Layout layout, CharSequence text, int startLine) {
        // Returns the end offset, newline included, of the first line at or after startLine that
        // ends in a newline. If none does, it returns the last line's end, or text.length() when
        // the loop never runs.
        int lineEnd = text.length();
        for (int i = startLine; i < layout.getLineCount(); i++) {
            lineEnd = layout.getLineEnd(i);
            if (lineEnd > 0 && text.charAt(lineEnd - 1) == '\n') {
                break;
            }
        }
        return lineEnd;
    }
}
