/*
 * A page indicator view that draws a row or column of small shapes and a highlighted shape over
 * the current position. Size and look come from the defaults, then from XML attributes read in
 * init, and can be changed later through the setters, each of which redraws. onMeasure stores the
 * view size, and calculateIndicatorX or calculateIndicatorY turn a position into a coordinate
 * against that size. onDraw first paints every item in the normal color, then the selected shape
 * in the selected color, optionally clipped to the items. setPosition moves the selected shape,
 * either jumping to an item or sliding between items by a page offset.
 */
package com.zendarel.timenote.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.zendarel.timenote.R;

/**
 * 矩形指示器
 */

public class RectangleIndicator extends View {

    private static final String TAG = "RectangleIndicator";
    /**
     * Mode and orientation defaults are kept as ordinals so they can serve as TypedArray defaults
     * and then be turned back into enum values with values()[index].
     */
    private final int DEFAULT_INDICATOR_MODE = Mode.SOLO.ordinal();
    private final int DEFAULT_INDICATOR_ORIENTATION = Orientation.HORIZONTAL.ordinal();
    private final int DEFAULT_INDICATOR_COUNT = 3;
    /**
     * The default sizes are used as plain pixels, with no density scaling.
     */
    private final int DEFAULT_INDICATOR_ITEM_WIDTH = 10;   // indicator items' width
    private final int DEFAULT_INDICATOR_ITEM_HEIGHT = 9;  // indicator items' height
    private final int DEFAULT_INDICATOR_MARGIN = 20;
    private final int DEFAULT_INDICATOR_NORMAL_COLOR = Color.GRAY;
    private final int DEFAULT_INDICATOR_SELECTED_COLOR = Color.BLACK;
    private Mode mMode; // 指示器显示模式
    private Orientation mOrientation;  // 指示器方向
    private int mCount; // indicator's count
    /**
     * In VERTICAL orientation this value is also used as the radius of each drawn circle.
     */
    private float mItemWidth; // indicator's radius
    private float mItemHeight; // indicator's height
    private float mMargin; // space between two indicator items
    private Paint mPaint;
    private Path mPath;
    @ColorInt
    private int mNormalColor;
    @ColorInt
    private int mSelectedColor;
    /**
     * Multiplied by 255 before painting, so 1.0 is fully opaque and setNightMode's 0.3 gives an
     * alpha of 76.
     */
    private float mIndicatorAlpha;
    /**
     * Filled in by onMeasure; until the first measure pass both are 0 and positions are computed
     * against a zero size.
     */
    private int mViewWidth;
    private int mViewHeight;
    private int mCurrentSelectPosition;
    /**
     * Cached top-left of the selected shape; a value of 0 in either field makes
     * drawSelectIndicator recompute both from mCurrentSelectPosition.
     */
    private float mIndicatorSelectX;
    private float mIndicatorSelectY;

    /**
     * With no attribute set, init only creates the paint and path, so the defaults assigned here
     * are final until a setter changes them.
     */
    public RectangleIndicator(Context context) {
        super(context);
        mOrientation = Orientation.values()[DEFAULT_INDICATOR_ORIENTATION];
        mMode = Mode.values()[DEFAULT_INDICATOR_MODE];
        mCount = DEFAULT_INDICATOR_COUNT;
        mItemWidth = DEFAULT_INDICATOR_ITEM_WIDTH;
        mItemHeight = DEFAULT_INDICATOR_ITEM_HEIGHT;
        mMargin = DEFAULT_INDICATOR_MARGIN;

        mNormalColor = DEFAULT_INDICATOR_NORMAL_COLOR;
        mSelectedColor = DEFAULT_INDICATOR_SELECTED_COLOR;
        mIndicatorAlpha = 1.0f;
        init(context, null);
    }

    public RectangleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectangleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mOrientation = Orientation.values()[DEFAULT_INDICATOR_ORIENTATION];
        mMode = Mode.values()[DEFAULT_INDICATOR_MODE];
        mCount = DEFAULT_INDICATOR_COUNT;
        mItemWidth = DEFAULT_INDICATOR_ITEM_WIDTH;
        mItemHeight = DEFAULT_INDICATOR_ITEM_HEIGHT;
        mMargin = DEFAULT_INDICATOR_MARGIN;

        mNormalColor = DEFAULT_INDICATOR_NORMAL_COLOR;
        mSelectedColor = DEFAULT_INDICATOR_SELECTED_COLOR;
        mIndicatorAlpha = 1.0f;
        init(context, attrs);
    }

    /**
     * Centers the whole row on the view width, then steps by mMargin + 2 * mItemWidth per
     * position. Example: width 200, count 3, item width 10, margin 20 gives 100 - 35 + 10 = 75,
     * then 115 and 155.
     */
    private float calculateIndicatorX(int position) {
        // mViewWidth / 2 is integer division, so an odd width drops half a pixel before the float
        // arithmetic.
        return mViewWidth / 2 - (mCount * mItemWidth + (mCount - 1) * mMargin) / 2
                + mItemWidth + (mMargin + 2 * mItemWidth) * position;
    }

    /**
     * Centers the column on the view height using mItemHeight for the span, while the first offset
     * and the step between positions use mItemWidth and mMargin.
     */
    private float calculateIndicatorY(int position) {
        return mViewHeight / 2 - (mCount * mItemHeight + (mCount - 1) * mMargin) / 2
                + mItemWidth + (mMargin + 2 * mItemWidth) * position;
    }

    private void drawIndicators(Canvas canvas) {
        canvas.save();
        mPaint.setColor(mNormalColor);
        // Doubles the float before truncating, so a fractional result is rounded down, as in 0.3 *
        // 255 = 76.5 becoming 76.
        mPaint.setAlpha(
                Double.valueOf(mIndicatorAlpha * 0xFF).intValue()
        );
        float leftX = mViewWidth / 2;
        float leftY = mViewHeight / 2;
        for (int i = 0; i < mCount; i++) {
            // Horizontal items are rounded rectangles whose top edge sits on the vertical center;
            // vertical items are circles centered on the horizontal center.
            if (Orientation.HORIZONTAL == mOrientation) {
                leftX = calculateIndicatorX(i);
                canvas.drawRoundRect(leftX, leftY, leftX + mItemWidth, leftY + mItemHeight, 5, 5, mPaint);
            } else {
                leftY = calculateIndicatorY(i);
                canvas.drawCircle(leftX, leftY, mItemWidth, mPaint);
            }
        }
        canvas.restore();
    }

    private void drawSelectIndicator(Canvas canvas) {
        canvas.save();
        mPaint.setColor(mSelectedColor);
        mPaint.setAlpha(
                Double.valueOf(mIndicatorAlpha * 0xFF).intValue()
        );

        float leftX = mViewWidth / 2;
        float leftY = mViewHeight / 2;
        // In INSIDE mode the items are gathered into one path and used as a clip, so the selected
        // shape shows only inside the items. restore() below drops the clip.
        if (Mode.INSIDE == mMode) {
            float x2 = leftX;
            float y2 = leftY;
            mPath.reset();
            for (int i = 0; i < mCount; i++) {
                if (Orientation.HORIZONTAL == mOrientation) { // 横向矩形
                    x2 = calculateIndicatorX(i);
                    mPath.addRoundRect(x2, y2, x2 + mItemWidth, y2 + mItemHeight, 5, 5, Path.Direction.CW);
                } else {
                    mPath.addCircle(x2, calculateIndicatorY(i), mItemWidth, Path.Direction.CW);
                }
            }
            canvas.clipPath(mPath);
        }

        // Before any setPosition call both coordinates are 0, so the first draw places the
        // selected shape over mCurrentSelectPosition.
        if (0.0f == mIndicatorSelectX || 0.0f == mIndicatorSelectY) {
            if (Orientation.HORIZONTAL == mOrientation) {
                mIndicatorSelectX = calculateIndicatorX(mCurrentSelectPosition);
                mIndicatorSelectY = leftY;
            } else {
                mIndicatorSelectX = leftX;
                mIndicatorSelectY = calculateIndicatorY(mCurrentSelectPosition);
            }
        }
        // The selected shape is always a rounded rectangle, in both orientations.
        canvas.drawRoundRect(mIndicatorSelectX, mIndicatorSelectY, mIndicatorSelectX + mItemWidth, mIndicatorSelectY + mItemHeight, 5, 5, mPaint);
        canvas.restore();
    }

    private void init(Context context, AttributeSet attrs) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPath = new Path();
        if (null == attrs) { return; }

        // The numbers passed to getInt, getDimensionPixelSize and getColor are positions within
        // R.styleable.RectangleIndicator.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RectangleIndicator);
        // An attribute value outside the enum's range makes values()[index] throw
        // ArrayIndexOutOfBoundsException.
        int modeIndex = typedArray.getInt(2, DEFAULT_INDICATOR_MODE);
        mMode = Mode.values()[modeIndex];
        int orientationIndex = typedArray.getInt(4, DEFAULT_INDICATOR_ORIENTATION);
        mOrientation = Orientation.values()[orientationIndex];
        mCount = typedArray.getInt(0, DEFAULT_INDICATOR_COUNT);
        // Dimensions are read as whole pixels, so fractional sizes from XML are rounded.
        mItemWidth = typedArray.getDimensionPixelSize(6, DEFAULT_INDICATOR_ITEM_WIDTH);
        mMargin = typedArray.getDimensionPixelSize(1, DEFAULT_INDICATOR_MARGIN);
        mNormalColor = typedArray.getColor(3, DEFAULT_INDICATOR_NORMAL_COLOR);
        mSelectedColor = typedArray.getColor(5, DEFAULT_INDICATOR_SELECTED_COLOR);
        typedArray.recycle();
    }

    /**
     * 获取方向
     */
    public Orientation getOrientation() {
        return mOrientation;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The outer save and restore keep the canvas state from the two draw steps away from
        // anything drawn after this view.
        canvas.save();
        drawIndicators(canvas);
        drawSelectIndicator(canvas);
        canvas.restore();
    }

    /**
     * Without an EXACTLY spec the size chosen by super.onMeasure is used.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // An EXACTLY spec keeps its size; AT_MOST or UNSPECIFIED falls back to what
        // super.onMeasure measured, with no size derived from the item count.
        if (widthMode == MeasureSpec.EXACTLY) {
            mViewWidth = widthSize;
        }else {
            mViewWidth = getMeasuredWidth();
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            mViewHeight = heightSize;
        }else {
            mViewHeight = getMeasuredHeight();
        }
        setMeasuredDimension(mViewWidth, mViewHeight);
    }

    /**
     * 设置小圆点数量;
     * - 数量必须>0;
     */
    public void setCount(int count) {
        // Zero or negative counts are rejected before they reach the centering arithmetic in
        // calculateIndicatorX and calculateIndicatorY.
        if (count <= 0) {
            throw new RuntimeException("ERROR: invalid count.");
        }
        if (count != mCount) {
            mCount = count;
            invalidate();
        }
    }

    /**
     * 设置小圆点间空隙
     */
    public void setMargin(float margin) {
        if (margin != mMargin) {
            mMargin = margin;
            invalidate();
        }
    }

    /**
     * 设置指示器的模式
     */
    public void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            invalidate();
        }
    }

    /**
     * 设置夜间模式;
     * - 夜间模式时透明度低;
     */
    public void setNightMode(boolean isNight) {
        // Redraws even when the value does not change, unlike the other setters.
        mIndicatorAlpha = isNight ? 0.3f : 1.0f;
        invalidate();
    }

    /**
     * 设置小圆点非选中时的颜色
     */
    public void setNormalColor(@ColorInt int color) {
        if (color != mNormalColor) {
            mNormalColor = color;
            invalidate();
        }
    }

    /**
     * 设置指示器选项的方向
     */
    public void setOrientation(Orientation orientation) {
        // A null argument matches neither constant and is rejected here.
        if (orientation != Orientation.HORIZONTAL && orientation != Orientation.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        if (orientation == mOrientation) {
            return;
        }
        mOrientation = orientation;
        invalidate();
    }

    /**
     * 设置当前选中的位置
     */
    public void setPosition(int position) {
        // The position is stored without a range check; a value beyond mCount - 1 places the shape
        // past the last item.
        mCurrentSelectPosition = position;
        if (Orientation.HORIZONTAL == mOrientation) {
            float selectedX = calculateIndicatorX(position);
            // Only the coordinate along the orientation is updated; the other one keeps the value
            // set by the first draw.
            if (selectedX != mIndicatorSelectX) {
                mIndicatorSelectX = selectedX;
                invalidate();
            }
        } else {
            float selectedY = calculateIndicatorY(position);
            if (selectedY != mIndicatorSelectY) {
                mIndicatorSelectY = selectedY;
                invalidate();
            }
        }
    }

    /**
     * 设置半径大小
     */
    public void setRadius(float radius) {
        if (radius != mItemWidth) {
            mItemWidth = radius;
            invalidate();
        }
    }

    /**
     * 设置小圆点选中时的颜色;
     * - 如果是INSIDE模式,则视为小圆点内部的颜色;
     */
    public void setSelectedColor(@ColorInt int color) {
        if (color != mSelectedColor) {
            mSelectedColor = color;
            invalidate();
        }
    }

    /**
     * Meant to be fed page scroll progress: mCurrentSelectPosition only changes when the offset is
     * 0 or less, so SOLO mode stays on the last settled page and jumps when scrolling finishes,
     * while the other modes slide.
     */
    public void setPosition(int position, float positionOffset) {
        if (0.0f >= positionOffset) {
            mCurrentSelectPosition = position;
        }
        if (mMode == Mode.SOLO) {
            setPosition(mCurrentSelectPosition);
        } else {
            if (Orientation.HORIZONTAL == mOrientation) {
                // Each full offset moves one item step. Example: item width 10 and margin 20 with
                // offset 0.5 moves the shape 20 pixels past its item, halfway to the next one.
                mIndicatorSelectX = calculateIndicatorX(position) + positionOffset * (2 * mItemWidth + mMargin);
                invalidate();
            } else {
                mIndicatorSelectY = calculateIndicatorY(position) + positionOffset * (2 * mItemWidth + mMargin);
                invalidate();
            }
        }
    }

    public enum Mode {
        INSIDE,
        OUTSIDE,
        SOLO
    }

    /**
     * 横向或纵向选项
     */
    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }
}
