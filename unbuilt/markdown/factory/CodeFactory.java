package markdown.factory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import render.PropertyBag;
import render.RenderSettings;
import render.SpanProvider;
import styles.CodeStyle;

/**
 * Styling depends only on the theme; the tag is never read here.
 */
public class CodeFactory implements SpanProvider {
    @Nullable
    @Override
    public Object createSpan(@NonNull RenderSettings props, @NonNull PropertyBag tag) {
        return new CodeStyle(props.getTheme());
    }
}
