/*
 * Indents a bulleted paragraph and paints a bullet at its first line, keeping itself attached to
 * exactly one paragraph while it draws. Each first-line draw recomputes firstLineIndent from any
 * centre or opposite alignment spans, and getLeadingMargin reports that value on later layouts, so
 * the two share that field. When the span's range differs from the paragraph around the drawn
 * line, it removes itself. It then either inserts a zero-width space carrying a fresh span or
 * spans the paragraph anew. The bullet is painted only on lines that begin with a zero-width
 * space, sized and coloured from the character after it.
 */
package com.zendarel.timenote.ui.note.component.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

import com.zendarel.base.ext.ContextExtKt;

public class BulletListSpan implements RichMarginSpan {

    /**
     * Glyph painted by drawLeadingMargin; its size and colour come from the paint set up there.
     */
    public static final String BULLET = "\u2022";
    /**
     * Margin in pixels for lines after the first; it also fixes the bullet's x when the first line
     * is unindented.
     */
    public int restIndent = 70;
    /**
     * Overwritten on every first-line draw: reset to 70, then set to 0 under centre or opposite
     * alignment or when the line lacks the zero-width space.
     */
    public int firstLineIndent = 70;

    /**
     * Layout asks for this before drawing, so the first-line value is whatever the previous draw
     * pass left.
     */
    @Override
    public int getLeadingMargin(boolean first) {
        return first ? firstLineIndent : restIndent;
    }

    public static int findParagraphStart(android.text.Layout l, CharSequence text, int position) {
        int result = position;
        while (result > 0) {
            int lineStart = l.getLineStart(result);
            if (text.charAt(lineStart - 1) == '\n') {
                // we've found the beginning of the paragraph
                return lineStart;
            }
            result--;
        }
        return 0;
    }

    /**
     * Returns -1 when there is no layout.
     */
    public int getLineOfOffset(android.text.Layout l, int offset) {
        if (l == null) {
            return -1;
        } else {
            return l.getLineForOffset(offset);
        }
    }

    /**
     * Takes a line number and walks lines downward, returning the end offset of the first line
     * that ends in a newline, so the result includes that newline; with no such line it returns
     * the last line's end, and text.length() when the line number is already past the last line.
     */
    public int findParagraphEnd(android.text.Layout l, CharSequence text, int position) {
        int end = text.length();
        int result = position;
        while (result < l.getLineCount()) {
            end = l.getLineEnd(result);
            result++;
            // Check to see if it reached the end.
            if (end > 0 && text.charAt(end - 1) == '\n') {
                // we've reached the end of the paragraph
                break;
            }
        }
        return end;
    }

    /**
     * Span 产生的缩进
     */
    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir,
                                  int top, int baseline, int bottom,
                                  CharSequence text, int start, int end,
                                  boolean first, android.text.Layout l) {
        //只有span 置于第一个字符的位置才展示
        if (!first) return;
        //非可编辑模式，单纯的长高文本，忽略span的处理
        if (!(text instanceof SpannableStringBuilder)) return;
        SpannableStringBuilder spannableRichText = (SpannableStringBuilder) text;

        int spanStart = spannableRichText.getSpanStart(this);
        int spanEnd = spannableRichText.getSpanEnd(this);
        // Paragraph bounds are measured from the line that holds start, then compared with the
        // span's own range below.
        int currentLine = getLineOfOffset(l, start);
        int possibleParagraphStart = findParagraphStart(l, text, currentLine);
        int possibleParagraphEnd = findParagraphEnd(l, text, currentLine);

        AlignmentSpan.Standard[] as = spannableRichText.getSpans(spanStart, spanEnd, AlignmentSpan.Standard.class);
        // Reset before the scan so that removing an alignment span brings the indent back.
        firstLineIndent = 70;
        for (AlignmentSpan align : as) {
            //居中或者对齐，则缩进0
            if (align.getAlignment() == Layout.Alignment.ALIGN_CENTER || align.getAlignment() == Layout.Alignment.ALIGN_OPPOSITE) {
                firstLineIndent = 0;
            }
        }

        // Example: a span over 10..25 while the paragraph runs 10..30 after typing is dropped and
        // re-created, so it follows the paragraph.
        if (possibleParagraphStart != spanStart || possibleParagraphEnd != spanEnd) {
            spannableRichText.removeSpan(this);
            // If there wasn't a previous ZWS here
            if (text.charAt(start) != '\u200B') {
                // The marker character is inserted at the line start and carries the new span, so
                // the next draw finds it at start.
                SpannableStringBuilder tmp = new SpannableStringBuilder("\u200B");
                tmp.setSpan(new BulletListSpan(), 0, 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((SpannableStringBuilder) text).insert(start, tmp);
            } else {
                ((SpannableStringBuilder) text).setSpan(new BulletListSpan(), possibleParagraphStart, possibleParagraphEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // A span on a line that still lacks the marker is removed; a newly made span stays.
        if (text.length() > 0 && text.charAt(start) != '\u200B') {
            ((SpannableStringBuilder) text).removeSpan(this);
        }

        // Saved so that the style, size and colour can be restored after the bullet is drawn.
        Paint.Style style = p.getStyle();
        float textSize = p.getTextSize();
        int color = p.getColor();

        p.setStyle(Paint.Style.FILL);
        p.setTextSize(ContextExtKt.spToPx(18));

        // Reads spans on the first real character after the marker and skips empty ones; a size
        // span sets the bullet to its value converted by spToPx plus 2, and a colour span sets its
        // colour.
        CharacterStyle[] characterStyleSpans = spannableRichText.getSpans(start + 1, start + 2, CharacterStyle.class);
        for (CharacterStyle cspan : characterStyleSpans) {
            if (spannableRichText.getSpanStart(cspan) == spannableRichText.getSpanEnd(cspan)) continue;
            if (cspan instanceof AbsoluteSizeSpan) {
                AbsoluteSizeSpan sizeSpan = (AbsoluteSizeSpan) cspan;
                p.setTextSize(ContextExtKt.spToPx(sizeSpan.getSize()) + 2);
            } else if (cspan instanceof ForegroundColorSpan) {
                ForegroundColorSpan colorSpan = (ForegroundColorSpan) cspan;
                p.setColor(colorSpan.getForegroundColor());
            }
        }
        if (text.length() != 0 && text.charAt(start) == '\u200B') {
            // 首行缩进为0，移动多余的行间隔居中展示
            float x2 = firstLineIndent == 0 ? restIndent / 3f : x + firstLineIndent / 3f;
            // An empty range draws no bullet but still restores the paint.
            if (start != end) {
                c.drawText(BULLET, x2, baseline, p);
            }

            p.setStyle(style);
            p.setTextSize(textSize);
            p.setColor(color);
        } else {
            p.setStyle(style);
            p.setTextSize(textSize);
            p.setColor(color);
            // Without the marker the line gets no first-line indent and the span detaches itself.
            firstLineIndent = 0;
            spannableRichText.removeSpan(this);
        }

    }
}
