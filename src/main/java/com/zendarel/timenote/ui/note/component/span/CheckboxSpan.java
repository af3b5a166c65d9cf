/*
 * Marks a checkbox paragraph. The span draws a checked or unchecked icon before a paragraph that
 * begins with a zero-width space, and restyles that paragraph's text by state. On each first-line
 * draw, drawLeadingMargin recomputes the paragraph bounds and replaces itself with a new instance
 * when they have moved; the replacement keeps the checked state unless the paragraph start
 * changed. It then clears strikethrough, and either dims the text and strikes it through when
 * checked, or restores the colors when unchecked. The icon position it stores in boxLeft and
 * boxTop is what onTouch tests touches against.
 */
package com.zendarel.timenote.ui.note.component.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.MotionEvent;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.Arrays;

import com.zendarel.timenote.R;
import com.zendarel.timenote.TimeNoteApp;
import com.zendarel.timenote.ui.note.component.utils.BitmapUtils;
import com.zendarel.timenote.ui.note.component.utils.RichColor;

/**
 * 复选框类
 */
public class CheckboxSpan implements IndentMarginSpan, CheckableSpan {

    /**
     * drawLeadingMargin reads this to pick the icon and text styling; onTouch flips it.
     */
    public boolean checked;

    // 默认缩进宽度
    public int defaultIndent = com.zendarel.base.ext.ContextExtKt.dpToPx(30f);

    // 动态缩进宽度：居中/居右对齐时设为 0，禁用缩进
    public int leadingWidth = defaultIndent;

    /**
     * 复选框图标尺寸
     */
    public int boxSize = com.zendarel.base.ext.ContextExtKt.dpToPx(16f);

    /**
     * 上次绘制时的选中状态
     */
    public boolean lastChecked = false;

    /**
     * Set when an ACTION_DOWN lands inside the box, and returned for each later event until
     * another down or the left-edge case changes it.
     */
    public boolean touchHandled = false;
    /**
     * Down coordinates; an up at exactly the same point toggles checked, and any movement at all
     * leaves it unchanged.
     */
    public float touchDownX = 0;
    public float touchDownY = 0;

    // 记录复选框位置
    public float boxLeft = 0;
    /**
     * Canvas translation of the last drawn icon; both stay 0 until the first draw, which onTouch
     * uses to detect a box that has not been drawn yet.
     */
    public float boxTop = 0;

    /**
     * Holds the text of the most recently drawn line; it is set before the first-line check, so
     * wrapped lines overwrite it too.
     */
    public String spanText = "";

    public CheckboxSpan() {
    }

    public CheckboxSpan(boolean isChecked) {
        this.checked = isChecked;
    }

    /**
     * 按选中状态返回复选框图标
     *
     * @param checked 是否选中
     * @return 图标资源
     */
    public int checkboxIconRes(boolean checked) {
        if (checked) {
            return R.drawable.ic_note_task_checked;
        } else {
            return R.drawable.ic_note_task_uncheck;
        }
    }


    //触屏判断：触点坐标与复选框区域比较
    @Override
    public boolean onTouch(MotionEvent event, float tx, float ty) {
        // tx and ty are compared with boxLeft and boxTop from the last draw, so they must be in
        // that draw's canvas coordinates.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // 判断按下点是否落在复选框区域内
                if (tx <= boxLeft || tx >= boxLeft + boxSize * 2 || ty <= boxTop || ty >= boxTop + boxSize) {
                    touchHandled = false;
                } else {
                    touchDownX = tx;
                    touchDownY = ty;
                    touchHandled = true;
                }

                break;
            }
            case MotionEvent.ACTION_UP: {

                // 抬起点与按下点一致时切换选中状态
                if (tx == touchDownX && ty == touchDownY) {
                    checked = !checked;
                }
                // 复选框尚未绘制过时，点击左侧区域直接选中
                if (tx < 60 && boxLeft == 0 && boxTop == 0) {
                    // This runs after the toggle above, so it forces true even if the toggle just
                    // cleared it.
                    checked = true;
                    touchHandled = true;
                }
            }
            break;
            default:
                break;
        }
        return touchHandled;
    }

    @Override
    public void setChecked(boolean isChecked) {
        this.checked = isChecked;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }


    /**
     * 查找段落起始位置
     *
     * @param layout    布局
     * @param text      文本内容
     * @param startLine 起始行
     * @return 段落起始位置
     */
    public static int findParagraphStart(
            Layout layout, CharSequence text,
            int startLine) {
        // Same upward walk as BulletMarginSpan.findParagraphStart: returns the start of the
        // nearest line at or above startLine that follows a newline, or 0.
        int lineStart;
        for (int i = startLine; i > 0; i--) {
            lineStart = layout.getLineStart(i);
            if (text.charAt(lineStart - 1) == '\n') {
                return lineStart;
            }
        }
        return 0;
    }


    /**
     * 移除区间内的删除线
     *
     * @param from     起始位置
     * @param to       结束位置
     * @param editable 编辑文本
     */
    public static void removeStrikethrough(int from, int to, Editable editable) {
        // removeSpan drops each non-empty overlapping span whole, including any part that lies
        // outside from..to.
        StrikethroughSpan[] strikethroughSpans = editable.getSpans(from, to, StrikethroughSpan.class);
        for (StrikethroughSpan strikethroughSpan : strikethroughSpans) {
            int spanStart = editable.getSpanStart(strikethroughSpan);
            int spanEnd = editable.getSpanEnd(strikethroughSpan);
            if (spanStart != spanEnd) {
                editable.removeSpan(strikethroughSpan);
            }
        }
    }

    /**
     * 取消选中时恢复段内文字颜色为不透明
     */
    public static void restoreForeground(int paraStart, int paraEnd, Editable editable) {
        // Each non-empty color span that overlaps is split. Parts outside the range keep the
        // original color, and the part inside gets withAlpha(color, 255). For example, a span over
        // 0..20 with a paragraph of 5..15 becomes 0..5 and 15..20 in the original color, plus
        // 5..15 recolored.
        ForegroundColorSpan[] foregroundColorSpans = editable.getSpans(paraStart, paraEnd, ForegroundColorSpan.class);
        for (ForegroundColorSpan foregroundColorSpan : foregroundColorSpans) {
            int spanStart = editable.getSpanStart(foregroundColorSpan);
            int spanEnd = editable.getSpanEnd(foregroundColorSpan);

            if (spanStart != spanEnd) {
                int color = foregroundColorSpan.getForegroundColor();
                editable.removeSpan(foregroundColorSpan);
                int blackColor = BitmapUtils.withAlpha(color, 255);
                // 区间外保留原颜色
                if (spanStart < paraStart) {
                    editable.setSpan(new ForegroundColorSpan(color), spanStart, paraStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanStart = paraStart;
                }
                if (spanEnd > paraEnd) {
                    editable.setSpan(new ForegroundColorSpan(color), paraEnd, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanEnd = paraEnd;
                }
                editable.setSpan(new ForegroundColorSpan(blackColor), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * With no color span between paraStart and textEnd, the whole paragraph gets black at alpha
     * 100. Otherwise each span is clipped to textStart..textEnd; outside parts keep their color,
     * and the inside part gets its own color at alpha 100. Uncolored gaps are filled with black at
     * alpha 100.
     */
    public static void dimForeground(int paraStart, int paraEnd, int textStart, int textEnd, Editable editable) {

        // 段内文字灰色
        ForegroundColorSpan[] foregroundColorSpans = editable.getSpans(paraStart, textEnd, ForegroundColorSpan.class);
        if (foregroundColorSpans.length == 0) {
            int blackColor = BitmapUtils.withAlpha(RichColor.BLACK.ColorInt, 100);
            editable.setSpan(new ForegroundColorSpan(blackColor), paraStart, paraEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // alphaEnd marks how far dimming has reached. With textStart 10, textEnd 30 and one
            // red span over 15..20, the result is dim black 10..15, dim red 15..20, then dim black
            // 20..30.
            int alphaEnd = textStart;
            // Gap filling only works in start order, because alphaEnd only moves forward.
            Arrays.sort(foregroundColorSpans, (a, b) -> Integer.compare(editable.getSpanStart(a), editable.getSpanStart(b)));
            for (ForegroundColorSpan foregroundColorSpan : foregroundColorSpans) {
                int spanStart = editable.getSpanStart(foregroundColorSpan);
                int spanEnd = editable.getSpanEnd(foregroundColorSpan);
                if (spanStart != spanEnd) {
                    int color = foregroundColorSpan.getForegroundColor();
                    editable.removeSpan(foregroundColorSpan);
                    // 区间外保留原颜色
                    if (spanStart < textStart) {
                        editable.setSpan(new ForegroundColorSpan(color), spanStart, textStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Math.min keeps spanStart from passing spanEnd when the span ends before
                        // textStart.
                        spanStart = Math.min(textStart, spanEnd);
                    }
                    if (spanEnd > textEnd) {
                        editable.setSpan(new ForegroundColorSpan(color), textEnd, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanEnd = textEnd;
                    }
                    if (spanStart > alphaEnd) {
                        editable.setSpan(new ForegroundColorSpan(BitmapUtils.withAlpha(RichColor.BLACK.ColorInt, 100)), alphaEnd, spanStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    int blackColor = BitmapUtils.withAlpha(color, 100);
                    editable.setSpan(new ForegroundColorSpan(blackColor), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    alphaEnd = Math.max(alphaEnd, spanEnd);
                }
            }
            // Text after the furthest dimmed span, up to textEnd, is filled with dimmed black.
            if (alphaEnd < textEnd) {
                int blackColor = BitmapUtils.withAlpha(RichColor.BLACK.ColorInt, 100);
                editable.setSpan(new ForegroundColorSpan(blackColor), alphaEnd, textEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Searches one character past each side so that adjacent strikethrough spans merge into the
     * new one. A non-empty span that already covers the whole paragraph makes it return without
     * setting anything. Other spans are removed and the new span is widened over their outside
     * parts. For example, paragraph 10..20 with an existing span over 5..12 ends with one span
     * over 5..20.
     */
    public static void applyStrikethrough(int paraStart, int paraEnd, Editable editable) {
        int spanStart = paraStart;
        int spanEnd = paraEnd;

        StrikethroughSpan[] spans = editable.getSpans(paraStart - 1, paraEnd + 1, StrikethroughSpan.class);

        for (StrikethroughSpan strikethroughSpan : spans) {
            int strikethroughStart = editable.getSpanStart(strikethroughSpan);
            int strikethroughEnd = editable.getSpanEnd(strikethroughSpan);
            if (strikethroughStart != strikethroughEnd) {
                if (strikethroughStart < paraStart) {
                    spanStart = strikethroughStart;
                }
                if (strikethroughEnd > paraEnd) {
                    spanEnd = strikethroughEnd;
                }
                if (strikethroughStart > paraStart || strikethroughEnd < paraEnd) {
                    editable.removeSpan(strikethroughSpan);
                } else {
                    return;
                }
            }
        }
        // 未完全覆盖时，合并两侧删除线后重新设置
        editable.setSpan(new StrikethroughSpan(), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // Every line gets the same width; it is 0 after a center or opposite alignment is found,
        // or after the marker is lost.
        return leadingWidth;
    }

    @Override
    public void drawLeadingMargin(
            Canvas c, Paint p,
            int x, int dir,
            int top, int baseline, int bottom,
            CharSequence text, int start, int end,
            boolean first, Layout layout) {

        spanText = text.subSequence(start, end).toString();

        if (!first) return;

        if (!(text instanceof SpannableStringBuilder)) {
            return;
        }

        SpannableStringBuilder builder = (SpannableStringBuilder) text;

        int spanStart = builder.getSpanStart(this);
        int spanEnd = builder.getSpanEnd(this);

        AlignmentSpan.Standard[] alignSpans = builder.getSpans(spanStart, spanEnd, AlignmentSpan.Standard.class);
        // Reset on each draw so that removing a center or opposite alignment restores the indent.
        leadingWidth = defaultIndent;
        for (AlignmentSpan.Standard span : alignSpans) {
            if (span.getAlignment() == Layout.Alignment.ALIGN_CENTER
                    || span.getAlignment() == Layout.Alignment.ALIGN_OPPOSITE) {
                leadingWidth = 0;
            }
        }

        int lineForOffset = lineForOffset(layout, start);
        int newStart = findParagraphStart(layout, text, lineForOffset);
        int newEnd = findLineEnd(layout, text, lineForOffset);

        // The replacement keeps checked only if the paragraph still starts where this span did; a
        // moved start clears it.
        if (newStart != spanStart || newEnd != spanEnd) {

            builder.removeSpan(this);
            // 段落起点变化时重置选中状态
            if (newStart != spanStart) {
                checked = false;
            }
            CheckboxSpan checkboxSpan = new CheckboxSpan(checked);

            char first_word = text.charAt(start);
            boolean createNew = first_word != '\u200B';
            if (createNew) {
                // 避免重复创建
                if (start - 2 < 0 || text.charAt(start - 1) != '\n' || text.charAt(start - 2) != '\u200B') {
                    SpannableStringBuilder ssb = new SpannableStringBuilder("\u200B");
                    ssb.setSpan(checkboxSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.insert(start, ssb);
                }

            } else {
                // The line already starts with the marker, so the replacement covers newStart
                // through newEnd, including the paragraph's newline.
                builder.setSpan(checkboxSpan, newStart, newEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        if (text.length() > 0) {
            char first_word = text.charAt(start);
            if (first_word != '\u200B') {
                builder.removeSpan(this);
            }
        }

        // Styling uses spanStart and spanEnd as read before the removals above. Exceptions from
        // these span edits are printed, and drawing continues.
        try {
            // 先清除段落内的删除线
            removeStrikethrough(spanStart, newEnd, builder);

            if (checked) {
                // 选中时文字变灰并加删除线
                dimForeground(spanStart, spanEnd, start, newEnd, builder);
                applyStrikethrough(spanStart, newEnd, builder);
            } else {
                // 未选中时恢复文字颜色
                restoreForeground(spanStart, newEnd, builder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The icon is drawn only for a non-empty line that starts with the marker; otherwise the
        // indent is zeroed and the span removed.
        if (text.length() != 0 && start != end && text.charAt(start) == '\u200B') {
            // 绘制复选框图标
            Drawable drawable = AppCompatResources.getDrawable(TimeNoteApp.Companion.getAppContext(), checkboxIconRes(checked));

            if (drawable != null) {
                drawable.setBounds(0, 0, boxSize, boxSize);
            }

            c.save();

            // 将图标在文字行高内垂直居中
            Paint.FontMetricsInt fm = p.getFontMetricsInt();
            int viewHeight = fm.bottom - fm.top;
            int bounds = drawable.getBounds().bottom - drawable.getBounds().top;
            // For example, font top -40 and bottom 10 give a height of 50; a 40px icon at baseline
            // 100 then gets dy = 100 - 40 + 5 = 65.
            int dy = baseline + fm.top + (viewHeight - bounds) / 2;

            // The icon sits 15 pixels past the margin returned by findMargin; this same x is the
            // one recorded for hit testing.
            float cx = MarkdownFirstLineIndentation.Companion.findMargin(builder, start, end) + 15;
            float cy = dy;

            c.translate(cx, cy);
            // 记录复选框位置
            boxLeft = cx;
            boxTop = cy;

            drawable.draw(c);

            c.restore();

            // lastChecked only mirrors the drawn state and does not change drawing here.
            if (checked != lastChecked) {
                lastChecked = checked;
            }
        } else {
            leadingWidth = 0;
            builder.removeSpan(this);
        }
    }

    /**
     * Returns -1 for a null layout, otherwise the line that holds offset.
     */
    public final int lineForOffset(Layout layout, int offset) {
        if (layout == null) {
            return -1;
        }
        return layout.getLineForOffset(offset);
    }

    public int findLineEnd(Layout layout, CharSequence text, int startLine) {
        // Returns the end offset, newline included, of the first line at or after startLine that
        // ends in a newline, or the last line's end when none does.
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
