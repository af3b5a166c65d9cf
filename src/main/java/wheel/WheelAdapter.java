/*
 * Lets a wheel count items, fetch one by index, and locate an item.
 */
package wheel;

public interface WheelAdapter<T> {

    int getCount();

    T getItem(int index);

    int indexOf(T o);
}
