package view.text;

import android.text.Layout;

import androidx.annotation.NonNull;

public abstract class LayoutUtils {
    public static final float DEFAULT_SPACING_ADD = 0f;
    public static final float DEFAULT_SPACING_MULTIPLIER = 1f;

    public static int getLineTopWithPadding(@NonNull Layout layout, int line) {
        int lineTop = layout.getLineTop(line);
        if (line == 0) {
            lineTop -= layout.getTopPadding();
        }
        return lineTop;
    }

    /**
     * Returns the line bottom without spacing extra from add or multiplier, and without bottom
     * padding on the last line.
     */
    public static int getTrimmedLineBottom(@NonNull Layout layout, int line) {
        int lineBottom = layout.getLineBottom(line);
        boolean isLastLine = line == (layout.getLineCount() - 1);

        float spacingAdd = layout.getSpacingAdd();
        float spacingMultiplier = layout.getSpacingMultiplier();

        if (spacingAdd != DEFAULT_SPACING_ADD || spacingMultiplier != DEFAULT_SPACING_MULTIPLIER) {
            // The last line keeps its spacing here; only its bottom padding is removed below.
            if (!isLastLine) {
                // multiplier - remove scaled padding
                if (Float.compare(DEFAULT_SPACING_MULTIPLIER, spacingMultiplier) != 0) {
                    // layout adds all modifications, but we want to "undo" the additional space
                    // added due to a multiplier. To do this, we can go and undo the multiplication
                    // that occurred (and then add our add again).
                    final int lineHeight = getLineHeight(layout, line);
                    // Example: lineHeight 30, add 2, multiplier 1.5 gives 28 / 1.5 = 18.67, so
                    // about 11.33 px is removed.
                    final float scaledPadding = lineHeight - spacingAdd;
                    spacingAdd = lineHeight - (scaledPadding / spacingMultiplier);
                }

                // since the layout doesn't have an API for getting the original value, we need to
                // manually subtract out the original "add" value that was passed.
                // Add 0.5 for "rounding" before casting (which truncates).

                lineBottom = (int) (lineBottom - spacingAdd + 0.5f);
            }
        }

        if (isLastLine && line == (layout.getLineCount() - 1)) {
            lineBottom -= layout.getBottomPadding();
        }

        return lineBottom;
    }

    /**
     * line + 1 may equal getLineCount(), whose top is the layout height, so line must be below
     * getLineCount().
     */
    public static int getLineHeight(@NonNull Layout layout, int line) {
        final int lineBottom = layout.getLineTop(line + 1);
        final int lineTop = layout.getLineTop(line);
        return lineBottom - lineTop;
    }
}
