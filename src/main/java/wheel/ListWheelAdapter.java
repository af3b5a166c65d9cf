/*
 * Backs a wheel with a list: the count is the list size, lookups go to the list, and an index
 * outside 0 to size-1 yields an empty string instead of throwing.
 */
package wheel;

import java.util.List;

public class ListWheelAdapter<T> implements WheelAdapter {
    public List<T> items;

    public ListWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return "";
    }

    @Override
    public int indexOf(Object o) {
        return items.indexOf(o);
    }
}
