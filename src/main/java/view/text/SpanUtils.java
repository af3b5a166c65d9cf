/*
 * Checks whether a span begins or ends exactly at a position; text that is not Spanned always
 * answers false.
 */
package view.text;

import android.text.Spanned;

public abstract class SpanUtils {
    public static boolean isSpanStartAt(int position, CharSequence str, Object span) {
        if (!(str instanceof Spanned)) {
            return false;
        }

        // getSpanStart returns -1 for a span not attached to this text, so position -1 would match
        // it.
        int spanStart = ((Spanned) str).getSpanStart(span);
        return spanStart == position;
    }

    public static boolean isSpanEndAt(int position, CharSequence str, Object span) {
        if (!(str instanceof Spanned)) {
            return false;
        }
        int spanEnd = ((Spanned) str).getSpanEnd(span);
        return spanEnd == position;
    }
}
