package markdown.factory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.core.spans.CodeSpan;

/**
 * Styling depends only on the theme; the tag is never read here.
 */
public class CodeFactory implements SpanFactory {
    @Nullable
    @Override
    public Object getSpans(@NonNull MarkwonConfiguration props, @NonNull RenderProps tag) {
        return new CodeSpan(props.theme());
    }
}
