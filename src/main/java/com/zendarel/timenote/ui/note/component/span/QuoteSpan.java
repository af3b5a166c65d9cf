/*
 * Draws a vertical bar beside a quoted paragraph that begins with a zero-width space (U+200B) and
 * reserves a 50-pixel leading margin for it. On a paragraph's first line the span re-anchors
 * itself when the paragraph bounds change, and it detaches when the line does not start with the
 * marker. The bar is drawn for every line, from the line's top to its bottom.
 */
package com.zendarel.timenote.ui.note.component.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import androidx.annotation.Nullable;

public class QuoteSpan implements RichMarginSpan {

    public final Paint paint = new Paint();
    public final int marginWidth;

    public static final String TAG = "RichQuoteSpan";

    public QuoteSpan() {
        marginWidth = 50;
        // Bar color, given as opaque ARGB.
        paint.setColor(0xFF5BA0F0);
    }

    /**
     * Takes a line index and returns the start offset of the first line at or above it that is
     * preceded by '\n', or 0 when there is none.
     */
    public static int findLineStart(Layout layout, CharSequence text, int start) {

        int begin = 0;

        for (int i = start; i > 0; i--) {
            int max = layout.getLineStart(i);

            if (text.charAt(max - 1) == '\n') {
                begin = max;
                break;
            }
        }

        return begin;
    }

    public int lineOf(@Nullable Layout layout, int offset) {
        if (layout == null) {
            return -1;
        }

        return layout.getLineForOffset(offset);
    }

    /**
     * Returns the end, newline included, of the paragraph that contains line index start.
     */
    public int findLineEnd(Layout layout, CharSequence text, int start) {
        int end = text.length();

        int len = layout.getLineCount();

        for (int i = start; i < len; i++) {
            end = layout.getLineEnd(i);
            if (text.charAt(end - 1) == '\n') {
                break;
            }
        }

        return end;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir,
                                  int top, int baseline, int bottom,
                                  CharSequence text, int start, int end,
                                  boolean first, Layout layout) {
        if (!(text instanceof SpannableStringBuilder)) return;
        SpannableStringBuilder spannableText = (SpannableStringBuilder)text;
        int spanStart = spannableText.getSpanStart(this);
        int spanEnd = spannableText.getSpanEnd(this);

        if (first) {
            int line = lineOf(layout, start);
            int paraStart = findLineStart(layout, text, line);
            int paraEnd = findLineEnd(layout, text, line);

            // 如果开始/结束位置发生变化，重新设置span
            if (!(paraStart == spanStart && paraEnd == spanEnd)) {
                spannableText.removeSpan(this);
                // A line without the marker gets one inserted that carries a new QuoteSpan; a line
                // that already has it only gets a new span over the new bounds.
                if (text.charAt(start) != '\u200B') { //0x200B 零宽字符
                    SpannableStringBuilder nextText = new SpannableStringBuilder().append('\u200B');
                    nextText.setSpan(new QuoteSpan(), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((SpannableStringBuilder)text).insert(start, nextText); //在字符起始位置插入新的字符，设置QuoteSpan样式
                } else {
                    ((SpannableStringBuilder)text).setSpan(new QuoteSpan(), paraStart, paraEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //先删除再设置
                }
            }

            //起始字符不是零宽字符时移除
            if (text.length() > 0 && text.charAt(start) !='\u200B'){
                spannableText.removeSpan(this);
            }
        }

        // An x equal to the first-line indent width is treated as 0, so that indent does not shift
        // the bar, which then runs from x + 15 to x + 22.
        if (x == RichFirstLineIndentSpan.Companion.getIndentWidth()) {
            x = 0;
        }
        x = x + 15;
        float left = x;
        float right = x + 7;
        c.drawRect(left, top, right, bottom, paint);
    }

    /**
     * Every line reserves the same 50 pixels.
     */
    @Override
    public int getLeadingMargin(boolean first) {
        return marginWidth;
    }
}
