/*
 * Implements a tappable checkbox span for note paragraphs. Each time the paragraph's first line is
 * drawn, the span is re-fitted to the paragraph the layout reports and the zero-width space that
 * anchors it is repaired. When checked, the paragraph text is struck through and dimmed; when
 * unchecked, its colours are restored. The tick or empty-box drawable is then painted. The draw
 * pass stores the icon position in drawableX and drawableY and recomputes leadingMargin, and
 * onTouch hit-tests a down-then-up gesture against those stored coordinates to toggle checked. The
 * public static colour and strikethrough helpers take any Editable and are called from the draw
 * pass.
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

import androidx.appcompat.content.res.AppCompatResources;

import com.zendarel.base.ext.ContextExtKt;
import com.zendarel.base.ext.LogExtKt;
import com.zendarel.timenote.R;
import com.zendarel.timenote.TimeNoteApp;
import com.zendarel.timenote.ui.note.component.utils.BitmapUtils;
import com.zendarel.timenote.ui.note.component.utils.RichColor;

/**
 * Note 富文本可点击的Checkbox
 */
public class RichClickToSwitchSpan implements CheckableSpan, RichMarginSpan {

        public static final String LOG_TAG = "RichClickToSwitchSpan";

        /**
         * Tick state; drawLeadingMargin reads it to pick the icon and to choose between dimming
         * with strikethrough and restoring colours.
         */
        public boolean checked = false;

        /**
         * Starts at 0 and each constructor sets it to 30dp; the initialiser of leadingMargin below
         * copies this 0, which is why both constructors assign leadingMargin again.
         */
        public int defaultLeadingMargin = 0;
        //       CheckSpan缩进距离
        public int leadingMargin = defaultLeadingMargin;
        //        复选框绘制大小
        public int drawableSize = 0;
        //        标记上一次res
        public boolean lastChecked = false;

        /**
         * Set on ACTION_DOWN when the press lands in the icon's hit area and not cleared by
         * ACTION_UP, so it is also what onTouch returns for the rest of that gesture.
         */
        public boolean pressed = false;

        /**
         * Recorded only on a hit: the position of the last press that landed on the box.
         */
        public float touchDownX = 0f;
        public float touchDownY = 0f;

        /**
         * Position the canvas was translated to for the icon in the last draw; both stay 0 until a
         * first line starting with the placeholder is drawn, and onTouch hit-tests against them.
         */
        public float drawableX = 0f;
        public float drawableY = 0f;
        /**
         * Text of the last line seen by drawLeadingMargin, used only in the touch log output.
         */
        public String text = "";

        public RichClickToSwitchSpan() {
                defaultLeadingMargin = ContextExtKt.dpToPx(30f);
                leadingMargin = defaultLeadingMargin;
                drawableSize = ContextExtKt.dpToPx(16f);
                LogExtKt.debugTagged(LOG_TAG, "--------->init");
        }

        /**
         * drawLeadingMargin uses this constructor when it replaces a misplaced span, so the
         * replacement keeps the chosen tick state.
         */
        public RichClickToSwitchSpan(boolean checked) {
                defaultLeadingMargin = ContextExtKt.dpToPx(30f);
                leadingMargin = defaultLeadingMargin;
                drawableSize = ContextExtKt.dpToPx(16f);
                this.checked = checked;
                LogExtKt.debugTagged(LOG_TAG, "init isCheck: " + checked);
        }


        /**
         * The hit box is twice drawableSize wide and drawableSize tall, measured from the stored
         * icon position. With drawableSize 48 px and drawableX 15, a press at x 100 counts (15 <
         * 100 < 111) but x 120 does not.
         */
        @Override public boolean onTouch(MotionEvent event, float x, float y) {
                LogExtKt.debugTagged(LOG_TAG, "onTouchEvent"
                                               + " curText:" + text +
                                               "x" + x +
                                               ",drawableX:" + drawableX +
                                               ",size:" + drawableSize);
                LogExtKt.debugTagged(LOG_TAG, "onTouchEvent"
                                               + " curText:" + text +
                                               "y" + y +
                                               ",drawableY:" + drawableY +
                                               ",size:" + drawableSize);
                // Only down and up change state; any other action falls through and returns the
                // pressed value left by the last down.
                switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                                if (x > drawableX && x < drawableX + drawableSize * 2 && y > drawableY && y < drawableY + drawableSize) {
                                        touchDownX = x;
                                        touchDownY = y;
                                        pressed = true;
                                } else {
                                        pressed = false;
                                }
                                break;
                        case MotionEvent.ACTION_UP:
                                // The tick toggles when the press began on the box and the
                                // finger lifts still inside the same hit area.
                                if (pressed && x > drawableX && x < drawableX + drawableSize * 2 && y > drawableY && y < drawableY + drawableSize) {
                                        checked = !checked;
                                }
                                if (x < 60f && drawableX == 0f && drawableY == 0f) {
                                        checked = true;
                                        pressed = true;
                                }
                                break;
                }
                return pressed;
        }

        @Override public void setChecked(boolean checked) {
                this.checked = checked;
        }

        @Override public boolean isChecked() {
                return checked;
        }

        public int getCheckIconRes(boolean isChecked) {
                if (isChecked) {
                        return R.drawable.ic_note_task_checked;
                }
                return R.drawable.ic_note_task_uncheck;
        }


        /**
         * 在段落首行绘制复选框，并根据勾选状态修正段落内的 span。
         *
         * @param top       当前行顶部坐标
         * @param baseline  当前行基线坐标
         * @param bottom    当前行底部坐标
         * @param text      当前文本
         * @param start     当前行开始位置
         * @param end       当前行结束位置
         * @param first     是否为段落第一行
         */
        @Override
        public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text,
                                      int start, int end, boolean first, Layout layout) {

                // Recorded before the first-line check, so continuation lines of the paragraph
                // overwrite it too.
                this.text = text.subSequence(start, end).toString();
                if (!first) {
                        return;
                }
                // The repairs below insert text and move spans on the concrete
                // SpannableStringBuilder; any other CharSequence is left without a box.
                if (!(text instanceof SpannableStringBuilder)) {
                        return;
                }

                SpannableStringBuilder sb = (SpannableStringBuilder) text;
                // Span bounds are captured before any removal below, and the colour and strike
                // helpers still use pStartWithSpan after this span has been detached.
                int pStartWithSpan = sb.getSpanStart(this);
                int pEndWithSpan = sb.getSpanEnd(this);
                AlignmentSpan.Standard[] standardAlignmentSpans =
                        sb.getSpans(pStartWithSpan, pEndWithSpan, AlignmentSpan.Standard.class);
                // The margin is recomputed on each first-line draw: 30dp by default, or 0 when any
                // standard alignment span in the span's range is centre or opposite.
                // getLeadingMargin returns whatever this draw leaves.
                leadingMargin = defaultLeadingMargin;
                for (AlignmentSpan.Standard standard : standardAlignmentSpans) {
                        if (standard.getAlignment() == Layout.Alignment.ALIGN_CENTER
                            || standard.getAlignment() == Layout.Alignment.ALIGN_OPPOSITE
                        ) {
                                leadingMargin = 0;
                        }
                }
                // The paragraph as laid out runs from the line after the last newline to the end
                // of the first line ending in a newline. It is compared with the span's own
                // bounds, and a mismatch means an edit split, joined or shifted the paragraph.
                int lineIndex = getLineIndex(layout, start);
                int pStartFixSpan = findParagraphStart(layout, text, lineIndex);
                int pEndFixSpan = getParagraphEnd(layout, text, lineIndex);
                if (pStartFixSpan != pStartWithSpan || pEndFixSpan != pEndWithSpan) {
                        sb.removeSpan(this);
                        // A moved start means the span now heads different text, so the
                        // replacement starts unchecked; a change only at the end keeps the tick.
                        if (pStartFixSpan != pStartWithSpan) {
                                checked = false;
                        }
                        RichClickToSwitchSpan clickToSwitchSpan = new RichClickToSwitchSpan(checked);
                        // If the line lacks a leading zero-width space, a new one carrying the
                        // replacement span is inserted at the line start, unless the two
                        // characters before it are a zero-width space and a newline. If the line
                        // already starts with one, the replacement span is laid over the repaired
                        // paragraph range instead.
                        if (text.charAt(start) != '\u200B') {
                                if ((start - 2) < 0
                                    || text.charAt(start - 1) != '\n'
                                    || text.charAt(start - 2) != '\u200B') {
                                        SpannableStringBuilder sbPlaceholder = new SpannableStringBuilder("\u200B");
                                        sbPlaceholder.setSpan(clickToSwitchSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        sb.insert(start, sbPlaceholder);
                                }
                        } else {
                                sb.setSpan(clickToSwitchSpan, pStartFixSpan, pEndFixSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                }
                // A span whose line does not begin with the zero-width space is detached here,
                // leaving any replacement created above to carry the box on later draws.
                if (text.length() > 0 && text.charAt(start) != '\u200B') {
                        sb.removeSpan(this);
                }
                // Strikethrough is cleared first so that unchecking leaves none and checking
                // rebuilds a single merged span. Exceptions from these span edits are only
                // printed, so drawing continues.
                try {
                        removeStrikethrough(pStartWithSpan, pEndFixSpan, sb);
                        if (checked) {
                                dimForegroundColor(pStartWithSpan, pEndWithSpan, start, pEndFixSpan, sb);
                                applyStrikethrough(pStartWithSpan, pEndFixSpan, sb);
                        } else {
                                restoreForegroundColor(pStartWithSpan, pEndFixSpan, sb);
                        }
                } catch (Exception e) {
                        e.printStackTrace();
                }

                // The icon is drawn only when the line is non-empty and starts with the
                // placeholder; otherwise the margin drops to 0 and the span removes itself from
                // the text.
                if (text.length() != 0 && end != start && text.charAt(start) == '\u200B') {
                        // 绘制 CheckBox
                        Drawable checkDrawable = AppCompatResources.getDrawable(TimeNoteApp.Companion.getInstance(), getCheckIconRes(checked));
                        if (checkDrawable != null) {
                                checkDrawable.setBounds(0, 0, drawableSize, drawableSize);
                        }
                        c.save();
                        Paint.FontMetricsInt fm = p.getFontMetricsInt();
                        int fontHeight = fm.bottom - fm.top;

                        // The icon top is the font box top (baseline + fm.top), plus 10 px when
                        // the line holds one character, plus half the gap between font height and
                        // icon height. For baseline 100, fm.top -40, fm.bottom 10 and a 48 px
                        // icon: 60 + (50 - 48) / 2 = 61.
                        int adjust = end - start == 1 ? 10 : 0;
                        int canvasTranslateStart = baseline + fm.top + adjust;
                        int checkIconHeight = checkDrawable.getBounds().bottom - checkDrawable.getBounds().top;
                        int canvasTranslateEnd = fontHeight - checkIconHeight;
                        LogExtKt.debugTagged(LOG_TAG + "drawLeadingMargin", "x:" + x);
                        //  icon垂直居中
                        int centerY = canvasTranslateStart + (canvasTranslateEnd / 2);
                        // The x position is the margin's x plus 15 px. On the layout's first line
                        // with x 0, a RichFirstLineIndentSpan in the line shifts the box right by
                        // the indent width.
                        int offset = 15;
                        int paraStart = getLineIndex(layout, start);
                        float finalOffset = x + offset;
                        if (paraStart == 0) {
                                if (x == 0) {
                                        // 首行缩进时复选框随之右移
                                        RichFirstLineIndentSpan[] res = sb.getSpans(start, end, RichFirstLineIndentSpan.class);
                                        if (res.length != 0) {
                                                finalOffset += RichFirstLineIndentSpan.Companion.getIndentWidth();
                                        }
                                }
                        }
                        c.translate(finalOffset, centerY);
                        // These are the coordinates onTouch hit-tests against.
                        drawableX = finalOffset;
                        drawableY = centerY;
                        checkDrawable.draw(c);

                        c.restore();
                        if (checked != lastChecked) {
                                lastChecked = checked;
                        }
                } else {
                        leadingMargin = 0;
                        sb.removeSpan(this);
                }
        }

        /**
         * Returns the value left by the most recent drawLeadingMargin: 0 or 30dp depending on the
         * alignment seen then, and 30dp before any draw.
         */
        @Override
        public int getLeadingMargin(boolean first) {
                return leadingMargin;
        }


        public int getParagraphEnd(Layout layout,
                                   CharSequence text,
                                   int lineIndex) {
                int ret = text.length();
                for (int i = lineIndex; i < layout.getLineCount(); i++) {
                        ret = layout.getLineEnd(i);
                        if (ret > 0 && text.charAt(ret - 1) == '\n') {
                                break;
                        }
                }
                return ret;
        }


        /**
         * Returns -1 for a null layout; findParagraphStart then returns 0 because its loop does
         * not run.
         */
        public final int getLineIndex(Layout layout, int start) {
                if (layout == null) return -1;
                return layout.getLineForOffset(start);
        }


        /**
         * 从给定行向前查找段落起始位置
         *
         * @param layout
         * @param text
         * @return
         */
        public static int findParagraphStart(Layout layout,
                                             CharSequence text,
                                             int lineIndex) {
                for (int i = lineIndex; i > 0; i--) {
                        int lineStart = layout.getLineStart(i);
                        if (text.charAt(lineStart - 1) == '\n') {
                                return lineStart;
                        }
                }
                return 0;
        }


        /**
         * Dims the colours over pStartWithSpan..pEndFixSpan. With no colour span there, one dimmed
         * black span (alpha argument 100) covers pStartWithSpan..pEndWithSpan. Otherwise each
         * non-empty colour span is split: its parts before lineStart and after pEndFixSpan keep
         * the original colour and the middle gets the dimmed one. A red span 0..20 with leadingPos
         * 3, lineStart 5 and end 12 becomes red 0..5, dimmed red 5..12 and red 12..20.
         */
        public static void dimForegroundColor(
                int pStartWithSpan,
                int pEndWithSpan,
                int lineStart,
                int pEndFixSpan, Editable text) {
                int leadingPos = pStartWithSpan;
                int endPos = pEndFixSpan;
                ForegroundColorSpan[] foregroundSpans = text.getSpans(leadingPos, endPos, ForegroundColorSpan.class);
                if (foregroundSpans.length == 0) {
                        int dimColor = BitmapUtils.withAlpha(RichColor.BLACK.ColorInt, 100);
                        text.setSpan(new ForegroundColorSpan(dimColor), leadingPos, pEndWithSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                        for (ForegroundColorSpan fSpan : foregroundSpans) {
                                int orgStart = text.getSpanStart(fSpan);
                                int orgEnd = text.getSpanEnd(fSpan);

                                if (orgStart != orgEnd) {
                                        int originColor = fSpan.getForegroundColor();
                                        text.removeSpan(fSpan);
                                        // 拼SPAN
                                        // 修改前段文字颜色
                                        if (orgStart < lineStart) {
                                                text.setSpan(new
                                                        ForegroundColorSpan(originColor), orgStart, lineStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                                );
                                                // The min keeps the start from passing the span's
                                                // own end when the whole span lies before lineStart.
                                                orgStart = Math.min(lineStart, orgEnd);
                                        }
                                        // 修改后段文字颜色
                                        if (orgEnd > endPos) {
                                                text.setSpan(new
                                                        ForegroundColorSpan(originColor), endPos, orgEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                                );
                                                orgEnd = endPos;
                                        }
                                        //获取此段文字的淡化颜色
                                        int dimColor = BitmapUtils.withAlpha(originColor, 100);
                                        int end = Math.min(orgEnd, endPos);
                                        //重置颜色
                                        text.setSpan(
                                                new ForegroundColorSpan(dimColor), orgStart, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                        );
                                }

                        }
                        // Every run between leadingPos and endPos left without a colour span is
                        // filled with dimmed black.
                        int pos = leadingPos;
                        // nextSpanTransition cuts the range at every colour-span boundary and
                        // always returns a value above pos, capped at endPos, so the loop ends.
                        // Each piece is tested on its own.
                        while (pos < endPos) {
                                int next = text.nextSpanTransition(pos, endPos, ForegroundColorSpan.class);
                                if (!hasColourRun(text, pos, next)) {
                                        int dimColor = BitmapUtils.withAlpha(RichColor.BLACK.ColorInt, 100);
                                        text.setSpan(
                                                new ForegroundColorSpan(dimColor), pos, next, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                        );
                                }
                                pos = next;
                        }
                }
        }


        /**
         * True when a non-empty colour span overlaps start..end; zero-length spans left behind by
         * edits do not count.
         */
        private static boolean hasColourRun(Editable text, int start, int end) {
                for (ForegroundColorSpan span : text.getSpans(start, end, ForegroundColorSpan.class)) {
                        if (text.getSpanStart(span) != text.getSpanEnd(span)) {
                                return true;
                        }
                }
                return false;
        }


        /**
         * Merges strikethrough over the range with any strikethrough touching it. The query
         * reaches one character past each end so adjacent spans are found; non-empty ones widen
         * the range and are removed, and one already covering the whole range ends the block
         * before a new span is set. Spans 2..5 and 8..12 with range 4..9 become one span 2..12.
         */
        public static void applyStrikethrough(int pStartWithSpan, int pEndWithSpan, Editable text) {
                int applyStartFixSpan = pStartWithSpan;
                int applyEndFixSpan = pEndWithSpan;
                StrikethroughSpan[] strikeThroughSpans = text.getSpans(applyStartFixSpan - 1, applyEndFixSpan + 1, StrikethroughSpan.class);

                strikeThroughSpans:
                {
                        for (StrikethroughSpan strikeSpan : strikeThroughSpans) {
                                int spanStart = text.getSpanStart(strikeSpan);
                                int spanEnd = text.getSpanEnd(strikeSpan);
                                if (spanStart != spanEnd) {
                                        if (spanStart < pStartWithSpan) {
                                                applyStartFixSpan = spanStart;
                                        }
                                        if (spanEnd > pEndWithSpan) {
                                                applyEndFixSpan = spanEnd;
                                        }
                                        if (!(spanStart <= pStartWithSpan && spanEnd >= pEndWithSpan)) {
                                                text.removeSpan(strikeSpan);
                                        } else {
                                                break strikeThroughSpans;
                                        }
                                }
                        }
                        text.setSpan(new StrikethroughSpan(), applyStartFixSpan, applyEndFixSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                }

        }


        /**
         * Each non-empty colour span keeps its original colour outside the range; inside, it gets
         * the same colour with alpha argument 255, which undoes the dimming.
         */
        public static void restoreForegroundColor(
                int pStartWithSpan,
                int pEndWithSpan,
                Editable text) {
                int pStartFixSpan = pStartWithSpan;
                int pEndFixSpan = pEndWithSpan;
                ForegroundColorSpan[] foregroundSpans = text.getSpans(pStartFixSpan, pEndFixSpan, ForegroundColorSpan.class);

                for (ForegroundColorSpan foreSpan : foregroundSpans) {
                        int orgStart = text.getSpanStart(foreSpan);
                        int orgEnd = text.getSpanEnd(foreSpan);
                        if (orgStart != orgEnd) {
                                int originColor = foreSpan.getForegroundColor();
                                text.removeSpan(foreSpan);
                                // 恢复为不透明颜色
                                int restoredColor = BitmapUtils.withAlpha(originColor, 255);
                                if (orgStart < pStartFixSpan) {
                                        text.setSpan(new ForegroundColorSpan(originColor), orgStart, pStartFixSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        orgStart = pStartFixSpan;
                                }
                                if (orgEnd > pEndFixSpan) {
                                        text.setSpan(new ForegroundColorSpan(originColor), pEndFixSpan, orgEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        orgEnd = pEndFixSpan;
                                }
                                text.setSpan(new ForegroundColorSpan(restoredColor), orgStart, orgEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                }
        }


        /**
         * Every non-empty strikethrough span overlapping the range is removed whole, including any
         * part that lies outside the range.
         */
        public static void removeStrikethrough(int pStartWithSpan, int pEndWithSpan, Editable text) {
                int pStartFixSpan = pStartWithSpan;
                int pEndFixSpan = pEndWithSpan;
                StrikethroughSpan[] strikeThroughSpans = text.getSpans(pStartFixSpan, pEndFixSpan, StrikethroughSpan.class);
                for (StrikethroughSpan strikeSpan : strikeThroughSpans) {
                        int spanStart = text.getSpanStart(strikeSpan);
                        int spanEnd = text.getSpanEnd(strikeSpan);
                        if (spanStart != spanEnd) {
                                text.removeSpan(strikeSpan);
                        }
                }
        }
}
