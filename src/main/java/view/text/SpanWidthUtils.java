package view.text;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;

import io.noties.markwon.core.spans.TextLayoutSpan;
import io.noties.markwon.core.spans.TextViewSpan;

public abstract class SpanWidthUtils {
    /**
     * Determines the available width for the given text.
     * <p>
     * If a Layout is available, this is Layout#getWidth, if a View is available, this is
     * View#getWidth minus padding, otherwise the Canvas width.
     */
    public static int getSpannedWidth(@NonNull Canvas canvas, @NonNull CharSequence text) {
        if (text instanceof Spanned) {
            final Spanned spanned = (Spanned) text;
            // Checked in order: layout width, then view width minus padding, then canvas width if
            // both are null or text is not Spanned.
            final Layout layout = TextLayoutSpan.layoutOf(spanned);
            if (layout != null) {
                return layout.getWidth();
            }
            final View view = TextViewSpan.textViewOf(spanned);
            if (view != null) {
                // Example: width 500 with 16 px padding on each side gives 468.
                return view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
            }
        }
        return canvas.getWidth();
    }
}
