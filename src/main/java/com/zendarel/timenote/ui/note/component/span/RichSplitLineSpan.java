/*
 * Replaces its text with a horizontal rule length pixels wide, drawn with a 0.5dp stroke in a gray
 * colour resource. getSize gives that width without touching the font metrics, so the line keeps
 * the text's height. draw centres the rule between the font's top and bottom. The line type
 * defaults to SOLID and is exposed through getLineType.
 */
package com.zendarel.timenote.ui.note.component.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendarel.base.ext.ContextExtKt;
import com.zendarel.timenote.R;
import com.zendarel.timenote.TimeNoteApp;

public class RichSplitLineSpan extends ReplacementSpan {

    /**
     * Converted from 0.5dp once per span.
     */
    public final float strokeWidth = ContextExtKt.dpToPxFloat(0.5F);
    public final int lineColor = ContextExtKt.getColorCompat(TimeNoteApp.Companion.getAppContext(), R.color.gray15);
    public LineType lineType;
    public int length;

    public enum LineType {
        SOLID,
        DOTTED;

        public static LineType[] getAll() {
            return new LineType[]{SOLID, DOTTED};
        }
    }

    /**
     * Defaults the line type to SOLID.
     */
    public RichSplitLineSpan(int length) {
        lineType = LineType.SOLID;
        this.length = length;
    }

    public RichSplitLineSpan(int length, LineType lineType) {
        this.length = length;
        this.lineType = lineType;
    }

    public LineType getLineType() {
        return lineType;
    }

    public int getLength() {
        return length;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // Stroke width and colour are set on the passed paint at each draw.
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(lineColor);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Example: y 100, top -40, bottom 10 and a stroke that truncates to 0 give 100 - 40 + 50 /
        // 2 = 85, halfway between the font's top and bottom.
        int transY = y + fontMetricsInt.top + (fontMetricsInt.bottom - fontMetricsInt.top - (int) strokeWidth) / 2;
        canvas.drawLine(x, transY, x + length, transY, paint);
    }

    /**
     * Leaving fontMetricsInt alone keeps the line height set by the surrounding text.
     */
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fontMetricsInt) {
        return length;
    }
}
