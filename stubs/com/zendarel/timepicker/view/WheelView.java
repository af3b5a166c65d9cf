/*
 * Stand-in for the wheel of the date/time picker library the app forked (Bigkoo's Android-PickerView
 * WheelView; com.contrarywind is not served by Maven Central). Only the members the app's callers
 * use: a vertical wheel of an adapter's items, the centre one being the current item, moved by
 * dragging or flinging, with a label after the centre item and an optional cyclic mode.
 */
package com.zendarel.timepicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import wheel.WheelAdapter;

/**
 * Draws the current item and two neighbours on each side as flat text, and on release moves by the
 * drag distance rounded to whole items. The library's wheel instead curves its items in
 * perspective, scrolls with animation and keeps flinging with inertia.
 */
public class WheelView extends View {

    public enum DividerType { FILL, WRAP, CIRCLE }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private String label;
    private boolean centerLabel = true;
    private int gravity = Gravity.CENTER;
    private float lineSpacingMultiplier = 1.6f;
    private int dividerColor = 0xFFD5D5D5;
    private DividerType dividerType = DividerType.FILL;
    private int textXOffset;
    private OnItemSelectedListener listener;
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;
    private float dragOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        outPaint.setTextSize(16 * density);
        outPaint.setColor(0xFFA8A8A8);
        outPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(17 * density);
        centerPaint.setColor(0xFF2A2A2A);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setStrokeWidth(density);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = Math.max(0, Math.min(currentItem, count() - 1));
        requestLayout();
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        int n = count();
        this.currentItem = n == 0 ? 0 : Math.max(0, Math.min(currentItem, n - 1));
        invalidate();
    }

    /** Moves the wheel by whole items, as a drag or fling does, and reports the new item. */
    public void scrollBy(int items) {
        int n = count();
        if (n == 0) {
            return;
        }
        int target = currentItem + items;
        if (cyclic) {
            target = ((target % n) + n) % n;
        } else {
            target = Math.max(0, Math.min(target, n - 1));
        }
        if (target != currentItem) {
            currentItem = target;
            invalidate();
            if (listener != null) {
                listener.onItemSelected(currentItem);
            }
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setTextSize(float size) {
        float px = size * getResources().getDisplayMetrics().scaledDensity;
        outPaint.setTextSize(px);
        centerPaint.setTextSize(px);
    }

    public void setTextXOffset(int offset) {
        this.textXOffset = offset;
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0) {
            this.lineSpacingMultiplier = multiplier;
        }
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
    }

    public void setDividerType(DividerType type) {
        this.dividerType = type;
    }

    public void setTextColorOut(int color) {
        outPaint.setColor(color);
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
    }

    private float itemHeight() {
        return centerPaint.getTextSize() * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) (centerPaint.getTextSize() * 4);
        }
        setMeasuredDimension(width, (int) (itemHeight() * VISIBLE_ITEMS));
    }

    private String textAt(int index) {
        Object item = adapter.getItem(index);
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        if (n == 0) {
            return;
        }
        float h = itemHeight();
        float centerTop = (getHeight() - h) / 2;
        dividerPaint.setColor(dividerColor);
        // The library draws a circle around the centre item for CIRCLE and shortens the lines to
        // the text width for WRAP. Here CIRCLE draws nothing, and WRAP draws full-width lines like
        // FILL.
        if (dividerType != DividerType.CIRCLE) {
            canvas.drawLine(0, centerTop, getWidth(), centerTop, dividerPaint);
            canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, dividerPaint);
        }
        float x = gravity == Gravity.LEFT ? getWidth() / 4f : gravity == Gravity.RIGHT ? getWidth() * 3 / 4f : getWidth() / 2f;
        x += textXOffset;
        for (int offset = -VISIBLE_ITEMS / 2; offset <= VISIBLE_ITEMS / 2; offset++) {
            int index = currentItem + offset;
            if (cyclic) {
                index = ((index % n) + n) % n;
            } else if (index < 0 || index >= n) {
                continue;
            }
            Paint paint = offset == 0 ? centerPaint : outPaint;
            String text = textAt(index);
            if (offset == 0 && label != null && centerLabel) {
                text = text + label;
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            float baseline = centerTop + offset * h + dragOffset + h / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(text, x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragOffset = 0;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release speed is ignored here, unlike the library's fling, and only the final
                // offset counts. For example, a 70-pixel downward drag with 40-pixel items rounds
                // to 2 and steps two items back.
                int items = -Math.round((event.getY() - downY) / itemHeight());
                dragOffset = 0;
                scrollBy(items);
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
