package markdown.factory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.noties.markwon.core.CoreProps;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.core.spans.BulletListItemSpan;
import io.noties.markwon.core.spans.OrderedListItemSpan;

public class ListItemSpanFactory implements SpanFactory {
    @Nullable
    @Override
    public Object getSpans(@NonNull MarkwonConfiguration configuration, @NonNull RenderProps props) {
        final Object item;
        // Only an exact BULLET match makes a bullet item; any other value takes the ordered
        // branch.
        if (CoreProps.ListItemType.BULLET == CoreProps.LIST_ITEM_TYPE.require(props)) {
            item = new BulletListItemSpan(
                    configuration.theme(),
                    CoreProps.BULLET_LIST_ITEM_LEVEL.require(props)
            );
        } else {
            // ordered items are prefixed with their number, a dot and a no-break space
            final String prefix = String.valueOf(CoreProps.ORDERED_LIST_ITEM_NUMBER.require(props)) + ".\u00A0";
            // If the render props yield 3, the prefix reads "3." followed by the no-break space.
            item = new OrderedListItemSpan(
                    configuration.theme(),
                    prefix
            );
        }

        return item;
    }
}
