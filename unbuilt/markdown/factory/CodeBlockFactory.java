package markdown.factory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import render.PropertyBag;
import render.RenderSettings;
import render.SpanProvider;
import styles.CodeBlockStyle;

/**
 * Needs neither theme nor tag; each call returns a fresh code-block span.
 */
public class CodeBlockFactory implements SpanProvider {
    @Nullable
    @Override
    public Object createSpan(@NonNull RenderSettings props, @NonNull PropertyBag tag) {
        return new CodeBlockStyle();
    }
}
