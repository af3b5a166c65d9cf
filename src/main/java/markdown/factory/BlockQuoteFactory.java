package markdown.factory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.core.spans.BlockQuoteSpan;

/**
 * Makes a new block-quote span from the theme on every call; the tag is unused.
 */
public class BlockQuoteFactory implements SpanFactory {
    @Nullable
    @Override
    public Object getSpans(@NonNull MarkwonConfiguration props, @NonNull RenderProps tag) {
        return new BlockQuoteSpan(props.theme());
    }
}
