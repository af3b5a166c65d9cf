package markdown.factory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import render.PropertyBag;
import render.RenderSettings;
import render.SpanProvider;
import styles.EmphasisStyle;

/**
 * Makes a new themed emphasis span per call; the tag is not consulted.
 */
public class EmphasisFactory implements SpanProvider {
    @Nullable
    @Override
    public Object createSpan(@NonNull RenderSettings props, @NonNull PropertyBag tag) {
        return new EmphasisStyle(props.getTheme());
    }
}
