package markdown.factory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.noties.markwon.core.CoreProps;
import io.noties.markwon.core.spans.LinkSpan;

import render.PropertyBag;
import render.RenderSettings;
import render.SpanProvider;

/**
 * Each link span gets the theme, a value from the tag through CoreProps.e and the configured link
 * resolver.
 */
public class LinkFactory implements SpanProvider {
    @Nullable
    @Override
    public Object createSpan(@NonNull RenderSettings props, @NonNull PropertyBag tag) {
        return new LinkSpan(
                props.getTheme(),
                CoreProps.e.g(tag),
                props.getLinkResolver()
        );
    }
}
