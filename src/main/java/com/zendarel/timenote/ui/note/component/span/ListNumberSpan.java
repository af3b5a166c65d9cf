/*
 * Draws an ordered-list number such as "3." in the leading margin of a paragraph that begins with
 * a zero-width space (U+200B). On each first-line draw the span takes its number from the
 * ListNumberSpan on the preceding character, plus one. It re-anchors itself when the paragraph
 * bounds change and draws the number in the color of the text that follows the marker. The margin
 * worked out during drawing is what getLeadingMargin reports.
 */
package com.zendarel.timenote.ui.note.component.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zendarel.base.ext.ContextExtKt;
import com.zendarel.base.ext.LogExtKt;
import com.zendarel.timenote.R;
import com.zendarel.timenote.TimeNoteApp;
import com.zendarel.timenote.ui.note.component.utils.DebugLogUtil;

public class ListNumberSpan implements RichMarginSpan {
    public static Context context;
    /**
     * Paint used only for the number; each draw resets its color to defaultColor and may then swap
     * in the item's text color.
     */
    public Paint paint = new Paint();
    private int defaultColor = paint.getColor(); //序号默认颜色
    public static final String TAG = "RichListNumberSpan";
    /**
     * Each first-line draw sets margin from baseMargin, or to 0 under center or opposite
     * alignment; unalignedMargin serves the other lines and also places the number when margin is
     * 0.
     */
    public int baseMargin; //默认缩进值
    public int margin; //缩进值
    public int number = 1;//数字
    public int unalignedMargin; //非首行缩进值
    public boolean dirty = false;//脏数据

    // 获取偏移所在的行
    public final int lineOf(@Nullable Layout layout, int offset) {
        if (layout == null) {
            return -1;
        }

        return layout.getLineForOffset(offset);
    }

    public int getNumber() {
        return number;
    }

    /**
     * Walks forward from line index start to the first line ending in '\n' and returns that line's
     * end, newline included, or text.length() if start is at or past the line count.
     */
    public int findLineEnd(Layout layout, CharSequence text, int start) {
        int end = text.length();

        int len = layout.getLineCount();

        for (int i = start; i < len; i++) {
            end = layout.getLineEnd(i);
            if (end > 0 && text.charAt(end - 1) == '\n') {
                break;
            }
        }

        return end;
    }

    //计算当前列表开始的index
    public int findLineStart(Layout layout, CharSequence text, int start) {
        // Takes a line index, walks upward to the first line preceded by '\n' and returns its
        // start offset, or 0 when there is none.
        int begin = 0;

        for (int i = start; i != 0; i--) {
            int max = layout.getLineStart(i);

            if (text.charAt(max - 1) == '\n') {
                begin = max;
                break;
            }
        }

        return begin;
    }

    /**
     * Works only on a paragraph's first line in a SpannableStringBuilder, and may renumber,
     * replace or remove this span while drawing.
     */
    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir,
                                  int top, int baseline, int bottom,
                                  CharSequence text, int start, int end,
                                  boolean first, Layout layout) {
        DebugLogUtil.log("listNumber drawLeadingMargin Number:" + number);
        if (!(text instanceof SpannableStringBuilder)) return;


        if (first) {
            if (first && text != null && start >= 1) {
                // The character before start is the previous paragraph's newline, so a
                // ListNumberSpan there marks the previous item, and the last one returned gives
                // the number to continue from. Example: a previous item numbered 3 makes this item
                // 4.
                Object[] before = ((SpannableStringBuilder) text).getSpans(start - 1, start, ListNumberSpan.class);

                if (before != null && before.length > 0) {
                    ListNumberSpan nextNumberSpan = (ListNumberSpan) before[before.length - 1];
                    DebugLogUtil.log("listNumber" + nextNumberSpan.getNumber() + "开始位置" + start + "结束位置" + end + "hashcode:  " + nextNumberSpan.hashCode());
                    number = nextNumberSpan.getNumber() + 1;
                    DebugLogUtil.log("listNumber" + "之后当前的" + number + "开始位置" + start + "结束位置" + end +"hashcode:  " + nextNumberSpan.hashCode());

                } else {
                    // When no item comes before, a number of 2 falls back to 1; any other value is
                    // kept.
                    if (number == 2) {
                        number = 1;
                    }
                }
            }
            // 列表在改变开始位置的时候，将相对应的span 删除
            int spanStart = ((SpannableStringBuilder) text).getSpanStart(this);
            int spanEnd = ((SpannableStringBuilder) text).getSpanEnd(this);

            int line = lineOf(layout, start);
            int paraStart = findLineStart(layout, text, line);
            int paraEnd = findLineEnd(layout, text, line);

            // Any ALIGN_CENTER or ALIGN_OPPOSITE span sets the first-line margin to 0, and the
            // number is then placed using unalignedMargin instead.
            AlignmentSpan.Standard[] spans = ((SpannableStringBuilder) text).getSpans(spanStart, spanEnd, AlignmentSpan.Standard.class);
            margin = baseMargin;
            //对齐方式
            for (AlignmentSpan.Standard span : spans) {
                if (span.getAlignment() == Layout.Alignment.ALIGN_CENTER || span.getAlignment() == Layout.Alignment.ALIGN_OPPOSITE) {
                    margin = 0;
                }
            }

            // Bounds that no longer match the paragraph mean the text was split or joined, so this
            // span is detached and replaced.
            if (!(paraStart == spanStart && paraEnd == spanEnd)) {
                ((SpannableStringBuilder) text).removeSpan(this);

                if (text.charAt(start) != '\u200B') { //0x200B 零宽字符
                    // Returns without drawing when the previous paragraph ends with a marker
                    // directly followed by '\n'; this span stays removed and no marker is
                    // inserted.
                    if (start - 2 >= 0 && text.charAt(start - 1) == '\n' && text.charAt(start - 2) == '\u200B') {
                        return;
                    }
                    DebugLogUtil.log("listNumber" + "之后===1" + "当前的" + number + "开始位置" + start + "结束位置" + end );
                    SpannableStringBuilder nextText = new SpannableStringBuilder().append('\u200B');
                    // The inserted span starts at number 1, and its own draw then renumbers it
                    // from the item before it.
                    nextText.setSpan(new ListNumberSpan(), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  //在序列开始的地方，添加序列号
                    ((SpannableStringBuilder) text).insert(start, nextText); //在第一个字符之前插入
                } else {
                    DebugLogUtil.log("listNumber" + "之后===2" + "当前的" + number + "开始位置" + start + "结束位置" + end );
                    ListNumberSpan numberSpan = new ListNumberSpan();
                    numberSpan.number = number; //沿用当前数字
                    ((SpannableStringBuilder) text).setSpan(numberSpan, paraStart, paraEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  //先删除再设置
                }
            }


            // Only a line that starts with the marker draws a number; otherwise the margin drops
            // to 0 and the span detaches.
            if (text.length() != 0 && (text.charAt(start) == '\u200B')) { //零宽字符
                paint.setColor(defaultColor);
                // Reads the styles on the character right after the marker. A non-empty
                // ForegroundColorSpan there sets the number's color, and the last such span wins.
                // StyleSpan and AbsoluteSizeSpan are matched but change nothing.
                for (CharacterStyle span : ((SpannableStringBuilder) text).getSpans(start + 1, start + 2, CharacterStyle.class)) {
                    if (((SpannableStringBuilder) text).getSpanStart(span) == ((SpannableStringBuilder) text).getSpanEnd(span)) {
                        continue;
                    }
                    if (span instanceof StyleSpan) {
                        if (((StyleSpan) span).getStyle() == Typeface.BOLD) {
                        } else if (((StyleSpan) span).getStyle() == Typeface.ITALIC) {
                        }

                    } else if (span instanceof AbsoluteSizeSpan) {
                    } else if (span instanceof ForegroundColorSpan) {
                        paint.setColor(((ForegroundColorSpan) span).getForegroundColor());
                    }
                }


                /**
                 * text层面 绘制 Margin 文字
                 */
                layout.getLineRight(layout.getLineForOffset(start));

                //需要设置数字的位置
                LogExtKt.debugTagged(
                        "RichFirstLineIndentation",
                        "x:" + x
                );
                int xMargin = 0;
                if (line == 0 && x == 0) {
                    // 判断是否需要增加RichFirstLineIndentSpan span
                    int length = ((SpannableStringBuilder) text).getSpans(start, end, RichFirstLineIndentSpan.class).length;
                    if (length != 0) {
                        xMargin = xMargin + RichFirstLineIndentSpan.Companion.getIndentWidth();
                    }
                }

                int numberMargin = this.margin;
                float bull;
                // With a zero margin the number is placed from xMargin plus half of
                // unalignedMargin; otherwise from xMargin plus x plus half of margin.
                if (numberMargin == 0) {
                    bull = xMargin;
                    numberMargin = unalignedMargin;
                } else {
                    bull = xMargin + x;
                }
                bull = bull + numberMargin / 2f;

                // Larger numbers are moved left: from 10 the position is halved, and from 100 it
                // becomes 0. Example: margin 100, x 0 and no indent give 50; number 12 gives 25;
                // number 120 gives 0.
                if (number > 9) {
                    bull = bull / 2f;
                }
                if (number > 99) {
                    bull = 0f;
                }
                // A line with an empty range draws no number.
                if (start != end) {
                    c.drawText("" + this.number + ".", bull, baseline, paint);
                }
            } else {
                margin = 0;
                ((SpannableStringBuilder) text).removeSpan(this);
            }
        }
    }

    /**
     * The first line gets margin as left by the latest first-line draw; every other line gets
     * unalignedMargin.
     */
    @Override
    public int getLeadingMargin(boolean first) {
        return (first ? margin : unalignedMargin); //居中或者对齐
    }

    /**
     * All margins default to 100 pixels; the number uses a filled 16sp paint in the black2 color,
     * which is also stored as defaultColor.
     */
    public ListNumberSpan() {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(ContextExtKt.spToPx(16));
        paint.setColor(ContextCompat.getColor(TimeNoteApp.Companion.getAppContext(), R.color.black2));
        defaultColor = paint.getColor();
        baseMargin = 100;
        margin = 100;
        unalignedMargin = 100;
    }


    /**
     * Sets the first-line margin to num and the other-line margin to num1; the paint keeps its
     * default settings and defaultColor stays the default paint color.
     */
    public ListNumberSpan(int num, int num1) {
        baseMargin = num;
        margin = num;
        unalignedMargin = num1;
    }


}
