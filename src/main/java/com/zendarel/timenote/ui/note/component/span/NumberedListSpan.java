/*
 * Draws a list number in the leading margin of a paragraph that begins with a zero-width space,
 * with the same marker upkeep as the bullet and checkbox spans. On each first-line draw,
 * countSameLevel recounts the number by stepping back over earlier list spans and counting
 * consecutive numbered items at the same level. formatNumber then picks decimals, lowercase
 * letters or lowercase roman numerals from the level modulo 3. The text is drawn with this span's
 * own Paint, in the color of the first character after the marker. It is right-aligned so that it
 * ends a fixed gap before the indent edge.
 */
package com.zendarel.timenote.ui.note.component.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AlignmentSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.zendarel.base.ext.ContextExtKt;
import com.zendarel.timenote.R;
import com.zendarel.timenote.TimeNoteApp;

/**
 * 有序列表
 */
public class NumberedListSpan implements IndentMarginSpan {
    //首行缩进
    public int marginWidth = 64;
    //后面行缩进
    public int alignedWidth = 64;

    // 默认缩进宽度
    public int indentWidth = 64;

    /**
     * Keeps number drawing off the caller's Paint; only the no-argument constructor sets its size
     * and color.
     */
    public Paint paint = new Paint();

    // 序号默认颜色
    private int defaultColor = paint.getColor();

    // 当前列表项的序号
    public int startNumber = 1;


    public int getStartNumber() {
        return startNumber;
    }

    /**
     * 数字转字母序号
     */
    public static String toAlpha(int n) {
        // Bijective base 26: the decrement before each digit maps 1..26 to a..z and 27 to aa. For
        // 28, n=27 gives b and n becomes 1, then n=0 gives a, reversed to ab. Zero or negative
        // input returns an empty string.
        StringBuilder sb = new StringBuilder();
        while (n > 0) {
            n--;
            sb.append((char) ('a' + n % 26));
            n /= 26;
        }
        return sb.reverse().toString();
    }

    /**
     * 数字转罗马数字
     */
    public static String toRoman(int n) {
        // Greedy subtraction from the largest value, so 14 takes x, then iv. Zero or negative
        // input returns an empty string.
        int[] values = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
        String[] symbols = {"m", "cm", "d", "cd", "c", "xc", "l", "xl", "x", "ix", "v", "iv", "i"};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            while (n >= values[i]) {
                n -= values[i];
                sb.append(symbols[i]);
            }
        }
        return sb.toString();
    }

    /**
     * 三级循环列表序号
     */
    public static String formatNumber(int seq, int level) {
        // Clamping to 1 keeps letter and roman output non-empty. Levels 0, 3, 6 give decimals, 1,
        // 4 letters, and 2, 5 roman numerals; a negative level has a negative remainder and falls
        // to decimals.
        int n = Math.max(seq, 1);
        switch (level % 3) {
            case 1:
                return toAlpha(n) + ".";
            case 2:
                return toRoman(n) + ".";
            default:
                return n + ".";
        }
    }


    public NumberedListSpan() {
        paint.setStyle(Paint.Style.FILL);
        int color = ContextCompat.getColor(TimeNoteApp.Companion.getAppContext(), R.color.black2);
        paint.setTextSize(ContextExtKt.dpToPx(16));
        paint.setColor(color);
        defaultColor = color;
    }

    /**
     * 查找上一段同类型 Span 的起始位置
     */
    public static <T> int findPreviousSpanStart(SpannableStringBuilder ssb, int start, Class<T> spanClass) {
        // Looks only at spans touching the character before start and returns the greatest span
        // start below start, or -1 if there is none; this lets callers step back one paragraph at
        // a time.
        T[] spans = ssb.getSpans(start - 1, start, spanClass);
        int previous = -1;
        for (T span : spans) {
            int spanStart = ssb.getSpanStart(span);
            if (spanStart < start && spanStart > previous) {
                previous = spanStart;
            }
        }
        return previous;
    }

    /**
     * 查找段落起始位置
     */
    public int findLineStart(Layout layout, CharSequence text, int startLine) {
        // Same upward walk as the other spans' paragraph-start helpers: the nearest line start
        // that follows a newline, or 0.
        for (int i = startLine; i != 0; i--) {
            int lineStart = layout.getLineStart(i);
            if (text.charAt(lineStart - 1) == '\n') {
                return lineStart;
            }
        }
        return 0;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return first ? marginWidth : alignedWidth;
    }

    public int findLineEnd(Layout layout, CharSequence text, int startLine) {
        // Returns the end offset, newline included, of the first line at or after startLine that
        // ends in a newline, or the last line's end.
        int lineEnd = text.length();
        for (int i = startLine; i < layout.getLineCount(); i++) {
            lineEnd = layout.getLineEnd(i);
            if (lineEnd > 0 && text.charAt(lineEnd - 1) == '\n') {
                break;
            }
        }
        return lineEnd;
    }


    public final int lineForOffset(Layout layout, int offset) {
        if (layout == null) {
            return -1;
        }
        return layout.getLineForOffset(offset);
    }

    @Override
    public void drawLeadingMargin(
            Canvas c, Paint p,
            int x, int dir,
            int top, int baseline, int bottom,
            CharSequence text, int start, int end,
            boolean first, Layout layout) {


        // Only first lines draw; wrapped lines skip numbering and span maintenance.
        if (!first)
            return;

        if (!(text instanceof SpannableStringBuilder)) {
            return;
        }

        // 从上文推算实际起始编号
        if (start >= 1) {
            startNumber = countSameLevel((SpannableStringBuilder) text, start);
        }

        SpannableStringBuilder builder = (SpannableStringBuilder) text;

        int spanStart = builder.getSpanStart(this);
        int spanEnd = builder.getSpanEnd(this);

        int lineForOffset = lineForOffset(layout, start);

        int newStart = findLineStart(layout, text, lineForOffset);
        int newEnd = findLineEnd(layout, text, lineForOffset);

        // 检查段落对齐：center/right 时禁用缩进
        AlignmentSpan.Standard[] alignSpans = builder.getSpans(spanStart, spanEnd, AlignmentSpan.Standard.class);
        // Reset on each draw so that removing a center or opposite alignment restores the
        // first-line indent.
        marginWidth = indentWidth;
        for (AlignmentSpan.Standard span : alignSpans) {
            if (span.getAlignment() == Layout.Alignment.ALIGN_CENTER
                    || span.getAlignment() == Layout.Alignment.ALIGN_OPPOSITE) {
                marginWidth = 0;
            }
        }

        // Only a replacement on an existing marker keeps startNumber; a span inserted with a fresh
        // marker starts at 1 until it is drawn.
        if (newStart != spanStart || newEnd != spanEnd) {

            builder.removeSpan(this);

            char first_word = text.charAt(start);
            if (first_word != '\u200B') {
                // When the previous line is only a marker and a newline, this returns without
                // inserting; this instance has already been removed.
                if (start - 2 >= 0 && text.charAt(start - 1) == '\n') {
                    if (text.charAt(start - 2) == '\u200B') {
                        return;
                    }
                }

                SpannableStringBuilder ssb = new SpannableStringBuilder("\u200B");
                ssb.setSpan(new NumberedListSpan(), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((SpannableStringBuilder) text).insert(start, ssb);

            } else {
                NumberedListSpan numberedListSpan = new NumberedListSpan();
                numberedListSpan.startNumber = startNumber;
                ((SpannableStringBuilder) text).setSpan(numberedListSpan, newStart, newEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }

        if (text.length() != 0 && text.charAt(start) == '\u200B') {
            SpannableStringBuilder ssb = (SpannableStringBuilder) text;
            // 取零宽字符之后文字的前景色
            CharacterStyle[] styleSpans = ssb.getSpans(start + 1, start + 2, CharacterStyle.class);
            // Reset before the scan so a color from an earlier draw does not carry over; the last
            // non-empty ForegroundColorSpan found wins.
            paint.setColor(defaultColor);
            for (CharacterStyle cs : styleSpans) {
                if (cs instanceof ForegroundColorSpan) {
                    int spanStart2 = ssb.getSpanStart(cs);
                    int spanEnd2 = ssb.getSpanEnd(cs);
                    if (spanStart2 != spanEnd2) {
                        paint.setColor(((ForegroundColorSpan) cs).getForegroundColor());
                    }
                }
            }

            int level = MarkdownFirstLineIndentation.Companion.findMaxLevel(builder, start, end);
            String numberStr = formatNumber(startNumber, level);

            int margin = MarkdownFirstLineIndentation.Companion.findMargin((SpannableStringBuilder) text, start, end);

            // 序号右对齐到缩进宽度处
            float cx;
            // When alignment zeroes marginWidth, alignedWidth positions the number instead. With
            // margin 0, alignedWidth 64 and text width 20, cx is 44 minus dpToPx(10).
            if (marginWidth == 0) {
                cx = margin + alignedWidth - paint.measureText(numberStr) - ContextExtKt.dpToPx(10);
            } else {
                cx = margin + marginWidth - paint.measureText(numberStr) - ContextExtKt.dpToPx(10);
            }
            if (start != end)
                c.drawText(numberStr, cx, baseline, paint);
        } else {
            // The line lost its marker, so the indent is dropped and the span removed.
            marginWidth = 0;
            ((SpannableStringBuilder) text).removeSpan(this);
        }
    }


    /**
     * 统计当前段落之前连续的同级有序列表项数量，得到当前项的序号。
     *
     * @param ssb    编辑文本
     * @param offset 当前段落起始偏移
     * @return 当前项的序号（从1开始）
     */
    public final int countSameLevel(SpannableStringBuilder ssb, int offset) {
        // Each step jumps to the latest list-span start of any kind touching the character before
        // offset. A higher-level item is skipped; a lower-level item, or a bullet or checkbox at
        // the same level, ends the run. Each same-level numbered item adds one, so the third of
        // three consecutive level-0 numbered paragraphs gets 3.
        MarkdownFirstLineIndentation.Companion companion = MarkdownFirstLineIndentation.Companion;
        int canLevel = companion.findMaxLevel(ssb, offset, offset + 1);
        int count = 1;

        while (offset > 0) {
            int numStart = findPreviousSpanStart(ssb, offset, NumberedListSpan.class);
            int bulletStart = findPreviousSpanStart(ssb, offset, BulletMarginSpan.class);
            int checkboxStart = findPreviousSpanStart(ssb, offset, CheckboxSpan.class);
            // 回退到前一个列表段落的起始位置
            offset = Math.max(Math.max(numStart, bulletStart), checkboxStart);
            // No list span touches the preceding character, so the run ends here.
            if (offset < 0) {
                break;
            }
            int foundLevel = MarkdownFirstLineIndentation.Companion.findMaxLevel(ssb, offset, offset + 1);
            if (foundLevel < canLevel) {
                break;
            }
            if (foundLevel != canLevel) {
                continue;
            }
            if (numStart != offset) {
                break;
            }
            count++;
        }
        return count;
    }

    /**
     * Sets only the two widths; unlike the no-argument constructor, it does not set the paint's
     * size or color.
     */
    public NumberedListSpan(int marginWidth, int alignedWidth) {
        this.marginWidth = marginWidth;
        this.alignedWidth = alignedWidth;
    }

}
