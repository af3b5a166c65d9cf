package markdown.factory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import render.PropertyBag;
import render.RenderSettings;
import render.SpanProvider;
import styles.ThematicBreakStyle;

/**
 * Uses neither theme nor tag; each call returns a new span.
 */
public class ThematicBreakFactory implements SpanProvider {
    @Nullable
    @Override
    public Object createSpan(@NonNull RenderSettings props, @NonNull PropertyBag tag) {
        return new ThematicBreakStyle();
    }
}
