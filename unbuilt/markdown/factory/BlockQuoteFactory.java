package markdown.factory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import render.PropertyBag;
import render.RenderSettings;
import render.SpanProvider;
import styles.BlockQuoteStyle;

/**
 * Makes a new block-quote span from the theme on every call; the tag is unused.
 */
public class BlockQuoteFactory implements SpanProvider {
    @Nullable
    @Override
    public Object createSpan(@NonNull RenderSettings props, @NonNull PropertyBag tag) {
        return new BlockQuoteStyle(props.getTheme());
    }
}
