/*
 * Draws a task checkbox in the leading margin of a paragraph that begins with a zero-width space
 * (U+200B), and ties the checked state to the paragraph's styling. On each first-line draw,
 * drawLeadingMargin measures the paragraph again and re-anchors a fresh span when the paragraph
 * bounds no longer match this span's range. It then strikes through and fades the text when
 * checked, or restores opaque colors when not. The draw also stores the icon's position in
 * drawableX/drawableY, and handleTouch later reads it to decide whether a tap toggles checked.
 */
package com.zendarel.timenote.ui.note.component.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.zendarel.base.ext.ContextExtKt;
import com.zendarel.base.ext.LogExtKt;
import com.zendarel.timenote.R;
import com.zendarel.timenote.TimeNoteApp;
import com.zendarel.timenote.manager.NightMode;
import com.zendarel.timenote.ui.note.component.RichToolContainer;
import com.zendarel.timenote.ui.note.component.utils.BitmapUtils;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.List;

public class ClickToSwitchSpan implements RichMarginSpan {

    public static final String TAG = "RichClickToSwitchSpan";
    /**
     * Leading margin in pixels for a left-aligned paragraph; drawLeadingMargin resets
     * leadingMargin to this value before it checks alignment.
     */
    public int defaultMargin = ContextExtKt.dpToPx(30f);
    /**
     * getLeadingMargin returns this value for every line. It drops to 0 under ALIGN_CENTER or
     * ALIGN_OPPOSITE, or when the span removes itself, so it always reflects the most recent
     * first-line draw.
     */
    public int leadingMargin = this.defaultMargin;
    /**
     * Width and height in pixels of both the drawn icon and the touch hit box used in handleTouch.
     */
    public int boxSize = ContextExtKt.dpToPx(16f);
    public boolean checked;//任务是否完成
    //记录上次选中状态
    public boolean lastChecked = false;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Touch state kept between ACTION_DOWN and ACTION_UP: hit tells whether the down event landed
     * on the icon, and startTouchX/Y hold the point of that down event.
     */
    public boolean hit = false;
    public float startTouchX = 0f;
    public float startTouchY = 0f;

    /**
     * Top-left corner of the icon as last drawn, in canvas coordinates; both stay 0 until a line
     * that starts with the marker has been drawn.
     */
    public float drawableX = 0f;
    public float drawableY = 0f;

    /**
     * Text of the line drawn most recently; handleTouch uses it only in its log messages.
     */
    public String currentText = "";

    public ClickToSwitchSpan() {
        LogExtKt.debugTagged(TAG, "--------->init");
    }


    /**
     * Creates an unattached span with the given checked state; drawLeadingMargin calls this when
     * it re-anchors, so the state carries over to the replacement.
     */
    public ClickToSwitchSpan(boolean checked) {
        this.checked = checked;
        LogExtKt.debugTagged(TAG, "init isCheck: " + checked);
    }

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

    /**
     * Returns the line that holds offset, or -1 when there is no layout.
     */
    public final int lineOf(@Nullable Layout layout, int offset) {
        if (layout == null) {
            return -1;
        }

        return layout.getLineForOffset(offset);
    }

    public int getCheckIcon(boolean checked) {
        if (checked) {
            return R.drawable.ic_note_task_checked;
        }
        return R.drawable.ic_note_task_uncheck;
    }

    /**
     * Walks forward from line index start to the first line ending in '\n' and returns that line's
     * end, so the result includes the paragraph's newline. The last paragraph yields the end of
     * the last line; a start at or past the line count yields text.length().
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

    /**
     * Merges a strikethrough over [start, end] with any existing non-empty strikethroughs that
     * overlap or touch it (the query reaches one character past each side) into a single span.
     * Example: an existing span 2..5 and a call with 4..9 remove the old span and set one over
     * 2..9.
     */
    public static void applyStrikethrough(int start, int end, @NotNull Editable text) {
        StrikethroughSpan[] spans = (StrikethroughSpan[]) text.getSpans(start - 1, end + 1, StrikethroughSpan.class);
        int st_start = start;
        int st_end = end;

        //遍历、删除
        for (StrikethroughSpan span : spans) {
            int new_start = text.getSpanStart(span);
            int new_end = text.getSpanEnd(span);
            boolean isEmpty = new_start == new_end;
            if (!isEmpty) {
                if (new_start < start) {
                    st_start = new_start;
                }
                if (new_end > end) {
                    st_end = new_end;
                }
                // An existing span that already covers the whole range makes a new one redundant,
                // so the method returns here without adding a span.
                if(new_start <= start && new_end >= end) {
                    return;
                } else {
                    text.removeSpan(span);
                }
            }
        }
        text.setSpan(new StrikethroughSpan(), st_start, st_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Fades the colors of a checked item; drawLeadingMargin passes the span's own range as
     * start/end and the line start and paragraph end as spanStart/spanEnd. If no color span lies
     * in [start, spanEnd], all of [start, end] gets the default faded color. Otherwise each color
     * span is split: the parts before spanStart and after spanEnd keep their color, the part
     * inside is faded, and uncovered gaps get the default. Example: spanStart 0, spanEnd 10 and
     * one red span 3..6 give default 0..3, faded red 3..6, default 6..10.
     */
    public static void applyCheckedColor(int start, int end, int spanStart, int spanEnd, @NotNull Editable text) {
        ForegroundColorSpan[] spans = (ForegroundColorSpan[]) text.getSpans(start, spanEnd, ForegroundColorSpan.class);
        int color;
        if (spans.length == 0) {
            //如果没有设置颜色直接设置默认颜色
            boolean isSystemNight = NightMode.INSTANCE.isSystemNightActive();
            List<int[]> colors = RichToolContainer.Companion.getColors();
            // The default comes from the first palette entry: its second value in system night
            // mode, its first value otherwise.
            int primary = isSystemNight ? colors.get(0)[1] : colors.get(0)[0];
            color = BitmapUtils.withAlpha(primary, 0x64);
            text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            int currentStart;
            int currentEnd = 0;
            int lastEnd = spanStart;
            boolean isSystemNight = NightMode.INSTANCE.isSystemNightActive();
            List<int[]> colors = RichToolContainer.Companion.getColors();
            int primary = isSystemNight ? colors.get(0)[1] : colors.get(0)[0];
            int defaultColor = BitmapUtils.withAlpha(primary, 0x64);
            // Sorting by start lets lastEnd track the furthest end covered so far, so gaps show up
            // in a single pass.
            Arrays.sort(spans, (a, b) -> Integer.compare(text.getSpanStart(a), text.getSpanStart(b)));
            //遍历所有颜色
            for (ForegroundColorSpan span : spans) {
                currentStart = text.getSpanStart(span);
                currentEnd = text.getSpanEnd(span);
                boolean isEmpty = currentStart == currentEnd;
                if (!isEmpty) {
                    color = span.getForegroundColor();
                    //删除当前span
                    text.removeSpan(span);

                    //先保存点开头纯文字段颜色
                    if (currentStart < spanStart) {
                        text.setSpan(new ForegroundColorSpan(color), currentStart, spanStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Clamping to currentEnd stops a span that lies wholly before spanStart
                        // from getting a start past its end.
                        currentStart = Math.min(spanStart, currentEnd);
                    }
                    //超出结尾部分保持原来的颜色
                    if (currentEnd > spanEnd) {
                        text.setSpan(new ForegroundColorSpan(color), spanEnd, currentEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        currentEnd = spanEnd;
                    }
                    // Text between the end of the previous span and the start of this one has no
                    // color of its own, so it gets the default faded color.
                    if (currentStart > lastEnd) {
                        text.setSpan(new ForegroundColorSpan(defaultColor), lastEnd, currentStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    int currentColor = BitmapUtils.withAlpha(color, 0x64);
                    int maxEnd = Math.min(currentEnd, spanEnd);
                    //设置新的span
                    text.setSpan(new ForegroundColorSpan(currentColor), currentStart, maxEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Taking the max keeps lastEnd from moving back when a later-starting span
                    // ends before an earlier one.
                    lastEnd = Math.max(lastEnd, currentEnd);
                }
            }
            // Gaps between color spans, and the stretch after the furthest one, get the default
            // faded color.
            if (lastEnd < spanEnd) {
                //剩余部分设置默认颜色
                text.setSpan(new ForegroundColorSpan(defaultColor), lastEnd, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

    }

    /**
     * Undoes the fading for an unchecked item. Every non-empty color span that intersects [start,
     * end] is removed, its parts outside the range are added back with the original color, and the
     * part inside gets the same color with alpha 0xFF. Example: a faded span 0..12 with range
     * 4..10 becomes original 0..4, opaque 4..10 and original 10..12.
     */
    public static void applyTextColor(int start, int end, @NotNull Editable text) {
        ForegroundColorSpan[] spans = text.getSpans(start, end, ForegroundColorSpan.class);

        for (ForegroundColorSpan span : spans) {
            int currentStart = text.getSpanStart(span);
            int currentEnd = text.getSpanEnd(span);
            boolean isEmpty = currentStart == currentEnd;
            if (!isEmpty) {
                int currentColor = span.getForegroundColor();

                text.removeSpan(span);
                currentColor = BitmapUtils.withAlpha(currentColor, 0xFF);
                //先保存点开头纯文字段颜色
                if (currentStart < start) {
                    // span.getForegroundColor() still gives the original color here, because only
                    // the local currentColor was changed.
                    text.setSpan(new ForegroundColorSpan(span.getForegroundColor()), currentStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    currentStart = start;
                }
                //超出结尾部分保持原来的颜色
                if (currentEnd > end) {
                    text.setSpan(new ForegroundColorSpan(span.getForegroundColor()), end, currentEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    currentEnd = end;
                }

                //得到新的颜色
                int curColor = currentColor;
                int maxEnd = Math.min(currentEnd, end);
                //设置新的span
                text.setSpan(new ForegroundColorSpan(curColor), currentStart, maxEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Removes each whole non-empty strikethrough that intersects [start, end], including any part
     * that lies outside the range; empty spans are left in place.
     */
    public static void removeStrikethrough(int start, int end, @NotNull Editable text) {
        StrikethroughSpan[] spans = text.getSpans(start, end, StrikethroughSpan.class);
        for(StrikethroughSpan span : spans) {
            boolean isEmpty = text.getSpanStart(span) == text.getSpanEnd(span);
            if(!isEmpty){
                text.removeSpan(span);
            }
        }
    }

    /**
     * Does its work only for a SpannableStringBuilder and only on a paragraph's first line, where
     * it may remove this span, insert text and add spans in that builder while drawing.
     */
    @Override
    public void drawLeadingMargin(@NotNull Canvas c, @NotNull Paint p, int x, int dir,
                                  int top, int baseline, int bottom,
                                  CharSequence text, int start, int end,
                                  boolean first, Layout layout) {
        if (!(text instanceof SpannableStringBuilder)) return;
        currentText = text.subSequence(start, end).toString();
        LogExtKt.debugTagged(TAG, "drawLeadingMargin:" + text.subSequence(start, end));

        if(first) {
            SpannableStringBuilder stringBuilder = (SpannableStringBuilder) text;
            int spanStart = stringBuilder.getSpanStart(this);
            int spanEnd = stringBuilder.getSpanEnd(this);

            AlignmentSpan.Standard[] spans = stringBuilder.getSpans(spanStart, spanEnd, AlignmentSpan.Standard.class);
            // Alignment is checked again on every draw: any ALIGN_CENTER or ALIGN_OPPOSITE span
            // over this range sets the margin to 0.
            leadingMargin = defaultMargin;
            //对齐方式
            for (AlignmentSpan.Standard span : spans) {
                if (span.getAlignment() == Layout.Alignment.ALIGN_CENTER || span.getAlignment() == Layout.Alignment.ALIGN_OPPOSITE) {
                    leadingMargin = 0;
                }
            }

            // The paragraph bounds come from the layout, so a span that no longer matches them
            // after the text was split or joined gets replaced below.
            int line = lineOf(layout, start);
            int paraStart = findLineStart(layout, text, line);
            int paraEnd = findLineEnd(layout, text, line);

            // 如果开始/结束位置发生变化，重新设置span
            if (!(paraStart == spanStart && paraEnd == spanEnd)) {
                stringBuilder.removeSpan(this);
                //不支持换行保存选中状态
                if (paraStart != spanStart) checked = false;
                // The replacement takes the current checked value, which has already been reset
                // when the paragraph start moved.
                ClickToSwitchSpan clickToSwitchSpan = new ClickToSwitchSpan(checked);
                if (text.charAt(start) != '\u200B') { //0x200B 零宽字符
                    // Skips the insert when the previous paragraph ends with a marker directly
                    // followed by '\n'.
                    if(!(start-2 >= 0 && text.charAt(start-1) == '\n'&& text.charAt(start-2) == '\u200B')) {
                        SpannableStringBuilder nextText = new SpannableStringBuilder().append('\u200B');
                        nextText.setSpan(clickToSwitchSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        stringBuilder.insert(start, nextText); //在字符起始位置插入新的字符
                    }
                } else {
                    // The paragraph already starts with the marker, so the replacement span only
                    // has to cover the new bounds.
                    stringBuilder.setSpan(clickToSwitchSpan, paraStart, paraEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //先删除再设置
                }
            }

            //起始字符不是零宽字符时移除
            if (text.length() > 0 && text.charAt(start) !='\u200B'){
                stringBuilder.removeSpan(this);
            }
            //编辑联动
            try {
                // spanStart and spanEnd were read before this span could be removed, so they still
                // hold its old range. The strikethrough is cleared first so the checked branch
                // rebuilds it from scratch and the unchecked branch leaves none.
                removeStrikethrough(spanStart, paraEnd, stringBuilder);
                if (checked) {
                    applyCheckedColor(spanStart, spanEnd, start, paraEnd, stringBuilder);
                    applyStrikethrough(spanStart, paraEnd, stringBuilder);
                } else {
                    applyTextColor(spanStart, paraEnd, stringBuilder);
                }
            } catch (Exception e) {
                // Styling errors are caught and logged so that drawing continues.
                e.printStackTrace();
                LogExtKt.debugTagged(TAG, "drawLeadingMargin error:" + e.getMessage());
            }

            // The icon is drawn only for a non-empty line whose first character is the marker;
            // otherwise the span gives up its margin and detaches.
            if (text.length() != 0 && start != end && (text.charAt(start) == '\u200B')) { //零宽字符
                Drawable sourceDrawable = AppCompatResources.getDrawable(TimeNoteApp.Companion.getAppContext(), getCheckIcon(checked));
                //设置边界
                if(sourceDrawable != null){
                    sourceDrawable.setBounds(0, 0, boxSize, boxSize);
                }

                //绘制勾选图标
                c.save();
                int topOffset = 0;
                //如果当前行没有文本则向下偏移
                int length = end - start;
                // A line holding a single character is drawn 10 pixels lower.
                if(length == 1){
                    topOffset = 10;
                }

                Paint.FontMetricsInt fontMetrics = p.getFontMetricsInt();
                // Centers the box within the font's top-to-bottom height. Example: baseline 40,
                // top -30, bottom 8 and a 42-pixel box give baseMargin 10, height 38 and startY 10
                // + (38 - 42) / 2 = 8.
                int baseMargin = baseline + fontMetrics.top + topOffset;
                int baseMarginHei = fontMetrics.bottom-fontMetrics.top;
                LogExtKt.debugTagged(TAG, "baseline:" + baseline);
                int bounds = sourceDrawable.getBounds().bottom;
                int boundsTop = sourceDrawable.getBounds().top;
                int startY = baseMargin + (baseMarginHei - (bounds - boundsTop)) / 2;
                // The position is stored so that handleTouch hit-tests against where the icon was
                // actually drawn, 14 pixels right of the line's x.
                drawableX = x + 14;
                drawableY = startY;
                c.translate(drawableX, drawableY);
                sourceDrawable.draw(c);
                c.restore();

                if(checked != lastChecked){
                    lastChecked = checked;
                }
            } else {
                leadingMargin = 0;
                stringBuilder.removeSpan(this);
            }


        }
    }

    /**
     * Every line of the paragraph gets the same margin.
     */
    @Override
    public int getLeadingMargin(boolean first) {
        return leadingMargin;
    }

    /**
     * Toggles checked on a tap on the icon. x and y are compared directly with
     * drawableX/drawableY, so they must be in the canvas coordinates of the draw. ACTION_DOWN
     * strictly inside the box sets hit and records the point; ACTION_UP toggles only when its
     * coordinates exactly equal the recorded point. Any other action changes nothing, and the
     * return value is hit as left by the last ACTION_DOWN.
     */
    public boolean handleTouch(@NotNull MotionEvent event, float x, float y) {

        LogExtKt.debugTagged(TAG, "onTouchEvent curText:" + currentText +
                "x" + x + ",drawableX:" + drawableX + ",size:" + boxSize);

        LogExtKt.debugTagged(TAG, "onTouchEvent curText:" + currentText +
                "y" + y + ",drawableY:" + drawableY + ",size:" + boxSize);
        //判断是否点中图标，按下时记录当前点，松开时为同一个点再切换选中
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (x > drawableX && x < drawableX + boxSize &&
                        y > drawableY && y < drawableY + boxSize) {
                    startTouchX = x;
                    startTouchY = y;
                    hit = true;
                } else {
                    hit = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (x == startTouchX && y == startTouchY) {
                    checked = !checked;
                }
                break;
        }
        return hit;
    }

}
