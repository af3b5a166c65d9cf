package markdown.factory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.noties.markwon.core.CoreProps;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.core.spans.BulletListItemSpan;
import io.noties.markwon.core.spans.OrderedListItemSpan;

public class ListItemFactory implements SpanFactory {
    @Nullable
    @Override
    public Object getSpans(@NonNull MarkwonConfiguration props, @NonNull RenderProps tag) {
        final Object item;
        // Only an exact BULLET match makes a bullet item; any other value takes the ordered
        // branch.
        if (CoreProps.ListItemType.BULLET == CoreProps.LIST_ITEM_TYPE.require(tag)) {
            item = new BulletListItemSpan(
                    props.theme(),
                    CoreProps.BULLET_LIST_ITEM_LEVEL.require(tag)
            );
        } else {
            // ordered items are prefixed with their number, a dot and a no-break space
            final String prefix = String.valueOf(CoreProps.ORDERED_LIST_ITEM_NUMBER.require(tag)) + ".\u00A0";
            // If the tag yields 3, the prefix reads "3." followed by the no-break space.
            item = new OrderedListItemSpan(
                    props.theme(),
                    prefix
            );
        }

        return item;
    }
}
