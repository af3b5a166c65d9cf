/*
 * Presents the inclusive integer range start to end, mapping index i to start + i; for 5 to 9 the
 * count is 5 and index 2 gives 7.
 */
package wheel;

public class RangeWheelAdapter implements WheelAdapter {
    public int start;
    public int end;

    public RangeWheelAdapter(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public int getCount() {
        return end - start + 1;
    }

    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < getCount()) {
            return start + index;
        }
        return 0;
    }

    @Override
    public int indexOf(Object o) {
        try {
            // The cast needs an Integer; any other type, or null, is caught and reported as -1.
            return (int) o - start;
        } catch (Exception e) {
            return -1;
        }
    }
}
