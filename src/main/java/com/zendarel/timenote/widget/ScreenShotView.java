/*
 * A translucent dark overlay for choosing a screen-capture region: a rounded rectangle inside it
 * is erased so the content underneath shows through, with bracket marks at its four corners.
 * onSizeChanged builds the off-screen bitmap and places the initial region at the middle two
 * thirds of each side. Touches pressed near a corner resize the region from that corner; touches
 * pressed inside it move the whole region, and touches anywhere else are declined. mHeightRectF is
 * the shared state between touch handling, drawing and getSelectedRectF, and the corner hit
 * rectangles must be recomputed after each change to it.
 */
package com.zendarel.timenote.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zendarel.base.ext.ContextExtKt;

/**
 * 透明遮罩用于截屏功能
 */
public class ScreenShotView extends View {

    /**
     * Created in createBgBitMap and null until the view has a nonzero size; onDraw draws the
     * region and corners only while it is set.
     */
    private Canvas bgCanvas;

    private Paint mBgPaint;
    private Paint mLightPaint;

    private Bitmap bgBitmap;

    private float mLastX;
    private float mLastY;

    private int mWidth;
    private int mHeight;

    /**
     * Selected region in view pixels; created in createBgBitMap, so it stays null until the view
     * has a nonzero size.
     */
    private RectF mHeightRectF;

    /**
     * Square hit zones of side 2 * cornerLenght centered on each corner of the region, rebuilt by
     * calculateCornerScope.
     */
    private RectF mLeftTopCorner;
    private RectF mLeftBottomCorner;
    private RectF mRightTopCorner;
    private RectF mRightBottomCorner;

    /**
     * Set on ACTION_DOWN and read on every following ACTION_MOVE to choose between resizing and
     * moving.
     */
    private boolean mIsTouchOnCorner;
    private Azimuth mTouchAzimuth;
    private final float cornerPaintWidth = ContextExtKt.dpToPx(4f);
    /**
     * Used as the length of each drawn bracket arm, the half-size of each corner hit zone and the
     * smallest width or height the region may shrink to.
     */
    private final float cornerLenght = 100f;
    private Paint mCornerPaint;

    public enum Azimuth {
        LEFTTOP, LEFTBOTTOM, RIGHTTOP, RIGHTBOTTOM
    }

    public ScreenShotView(Context context) {
        this(context, null);
    }

    public ScreenShotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenShotView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);

        mCornerPaint = new Paint();
        mCornerPaint.setAntiAlias(true);
        mCornerPaint.setColor(Color.parseColor("#FFFFFF"));
        mCornerPaint.setStyle(Paint.Style.STROKE);
        mCornerPaint.setStrokeWidth(cornerPaintWidth);

        mLightPaint = new Paint();
        mLightPaint.setColor(Color.YELLOW);

        mLightPaint.setAntiAlias(true);
        // Drawing into a hardware layer lets the CLEAR transfer mode in onDraw erase the
        // translucent background to full transparency instead of painting black.
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    /**
     * 计算四个角的范围
     */
    private void calculateCornerScope() {
        // Example: a region with left 100 and top 200 gives a top-left hit zone from (0, 100) to
        // (200, 300).
        mLeftTopCorner = new RectF(mHeightRectF.left - cornerLenght, mHeightRectF.top - cornerLenght, mHeightRectF.left + cornerLenght, mHeightRectF.top + cornerLenght);
        mLeftBottomCorner = new RectF(mHeightRectF.left - cornerLenght, mHeightRectF.bottom - cornerLenght, mHeightRectF.left + cornerLenght, mHeightRectF.bottom + cornerLenght);
        mRightTopCorner = new RectF(mHeightRectF.right - cornerLenght, mHeightRectF.top - cornerLenght, mHeightRectF.right + cornerLenght, mHeightRectF.top + cornerLenght);
        mRightBottomCorner = new RectF(mHeightRectF.right - cornerLenght, mHeightRectF.bottom - cornerLenght, mHeightRectF.right + cornerLenght, mHeightRectF.bottom + cornerLenght);
    }

    /**
     * 创建背景BitMap
     */
    private void createBgBitMap() {
        // A zero or negative size leaves the bitmap, canvas and region unset.
        if (mWidth <= 0 || mHeight <= 0) {
            return;
        }
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
        bgBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        bgCanvas = new Canvas(bgBitmap);
        // Example: a 600 by 1200 view starts with the region from (100, 200) to (500, 1000).
        mHeightRectF = new RectF(mWidth / 6f, mHeight / 6f, mWidth / 6f * 5, mHeight / 6f * 5);
        calculateCornerScope();
    }

    /**
     * 画截屏区域的矩形四个角度
     */
    private void drawCorners(Canvas canvas) {
        // Moves the outline out by half the stroke width so the bracket strokes sit just outside
        // the region edge.
        float left = mHeightRectF.left - cornerPaintWidth / 2;
        float top = mHeightRectF.top - cornerPaintWidth / 2;
        float right = mHeightRectF.right + cornerPaintWidth / 2;
        float bottom = mHeightRectF.bottom + cornerPaintWidth / 2;
        Path path = new Path();
        //draw corner
        path.moveTo(left, top + cornerLenght);
        path.lineTo(left, top + cornerLenght / 2f);
        path.quadTo(left, top, left + cornerLenght / 2f, top);
        path.lineTo(left + cornerLenght, top);

        path.moveTo(right, top + cornerLenght);
        path.lineTo(right, top + cornerLenght / 2f);
        path.quadTo(right, top, right - cornerLenght / 2f, top);
        path.lineTo(right - cornerLenght, top);

        path.moveTo(left, bottom - cornerLenght);
        path.lineTo(left, bottom - cornerLenght / 2f);
        path.quadTo(left, bottom, left + cornerLenght / 2f, bottom);
        path.lineTo(left + cornerLenght, bottom);

        path.moveTo(right, bottom - cornerLenght);
        path.lineTo(right, bottom - cornerLenght / 2f);
        path.quadTo(right, bottom, right - cornerLenght / 2f, bottom);
        path.lineTo(right - cornerLenght, bottom);
        canvas.drawPath(path, mCornerPaint);
    }

    /**
     * 判断是否点击到四个角落
     */
    private boolean isTouchOnCorner(float x, float y) {
        boolean isTouchOnCorner = false;
        // Zones overlap once the region is under 200 pixels on a side, and the first match in this
        // order wins.
        if (mLeftTopCorner.contains(x, y)) {
            isTouchOnCorner = true;
            mTouchAzimuth = Azimuth.LEFTTOP;
        } else if (mLeftBottomCorner.contains(x, y)) {
            isTouchOnCorner = true;
            mTouchAzimuth = Azimuth.LEFTBOTTOM;
        } else if (mRightTopCorner.contains(x, y)) {
            isTouchOnCorner = true;
            mTouchAzimuth = Azimuth.RIGHTTOP;
        } else if (mRightBottomCorner.contains(x, y)) {
            isTouchOnCorner = true;
            mTouchAzimuth = Azimuth.RIGHTBOTTOM;
        }
        return isTouchOnCorner;
    }

    /**
     * 缩放截屏区域的大小
     */
    private void scaleScreenShotScope(float left, float top, float right, float bottom) {
        // Only the two edges that meet at the grabbed corner are moved; each setter may decline
        // its value, so one edge can move while the other stays.
        switch (mTouchAzimuth) {
            case LEFTTOP:
                setHeightRectLeft(left);
                setHeightRectTop(top);
                break;
            case RIGHTTOP:
                setHeightRectRight(right);
                setHeightRectTop(top);
                break;
            case LEFTBOTTOM:
                setHeightRectLeft(left);
                setHeightRectBottom(bottom);
                break;
            case RIGHTBOTTOM:
                setHeightRectRight(right);
                setHeightRectBottom(bottom);
                break;
            default:
                break;
        }
        invalidate();
    }

    private void setHeightRectBottom(float bottom) {
        // Keeps the bottom inside the view and more than cornerLenght below the top; values
        // outside that are ignored rather than clamped, and the three other setters follow the
        // same rule.
        if (bottom <= mHeight && bottom > mHeightRectF.top + cornerLenght) {
            mHeightRectF.bottom = bottom;
        }
    }

    private void setHeightRectLeft(float left) {
        if (left >= 0 && left < mHeightRectF.right - cornerLenght) {
            mHeightRectF.left = left;
        }
    }

    private void setHeightRectRight(float right) {
        if (right <= mWidth && right > mHeightRectF.left + cornerLenght) {
            mHeightRectF.right = right;
        }
    }

    private void setHeightRectTop(float top) {
        if (top >= 0 && top < mHeightRectF.bottom - cornerLenght) {
            mHeightRectF.top = top;
        }
    }

    /**
     * Drops the drawing objects and recycles the bitmap; afterwards onDraw skips the region
     * because bgCanvas is null.
     */
    public void detory() {
        bgCanvas = null;
        mBgPaint = null;
        mLightPaint = null;
        mCornerPaint = null;
        if (bgBitmap != null)
            bgBitmap.recycle();
        bgBitmap = null;
    }

    public RectF getSelectedRectF() {
        // Returns the live rectangle, so later touches keep changing the object a caller holds.
        return mHeightRectF;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Background is black at alpha 102, about 40 percent opacity.
        setBackgroundColor(Color.argb((int) (255f * 0.4f), 0, 0, 0)); // 边框背景
        if(null != bgCanvas) {
            // Under CLEAR the given color is ignored and the whole bitmap becomes transparent.
            bgCanvas.drawColor(Color.parseColor("#3F000000"), PorterDuff.Mode.CLEAR);
            mLightPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // With the CLEAR transfer mode this erases the background inside the rounded region
            // instead of painting yellow.
            canvas.drawRoundRect(mHeightRectF, 10f, 10f, mLightPaint);
            canvas.drawBitmap(bgBitmap, 0, 0, mBgPaint);
            drawCorners(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        createBgBitMap();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                //判断是否按下四个边角
                mIsTouchOnCorner = isTouchOnCorner(mLastX, mLastY);
                if (mIsTouchOnCorner) {
                    return true;
                } else if (!mHeightRectF.contains(mLastX, mLastY)) {
                    //判断是否按在矩形内部
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();
                // Each move applies only the change since the previous event, because mLastX and
                // mLastY are updated right after.
                float left = (mHeightRectF.left + (currentX - mLastX));
                float top = mHeightRectF.top + (currentY - mLastY);
                float right = mHeightRectF.right + (currentX - mLastX);
                float bottom = (mHeightRectF.bottom + (currentY - mLastY));
                mLastX = currentX;
                mLastY = currentY;
                if (mIsTouchOnCorner) {
                    scaleScreenShotScope(left, top, right, bottom);
                    calculateCornerScope();
                    return true;
                }
                // Each axis is checked separately: the region moves along one axis even when the
                // other would leave the view. Example: width 600, left 100, right 500 and a move
                // of +150 across gives right 650, so only the vertical move applies.
                if (top >= 0 && bottom <= mHeight) {
                    mHeightRectF.top = top;
                    mHeightRectF.bottom = bottom;
                }
                if (left >= 0 && right <= mWidth) {
                    mHeightRectF.left = left;
                    mHeightRectF.right = right;
                }
                calculateCornerScope();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Consumes every event after an accepted ACTION_DOWN, including ACTION_UP, which needs no
        // work.
        return true;
    }

}
