package com.zendarel.timenote.ui.home;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 待办列表的左右滑动：左滑(SWIPE_LEFT)删除、右滑(SWIPE_RIGHT)完成，滑动时在行后画出 TabLabel 按钮。
 * 滑过阈值即交给 Callback.onSwiped；没过阈值但已露出整个按钮时停在打开状态，点按钮交给 onSwipeAction。
 */
public class QMUIRVItemSwipeAction extends RecyclerView.ItemDecoration
        implements RecyclerView.OnItemTouchListener, RecyclerView.OnChildAttachStateChangeListener {

    public static final int SWIPE_NONE = 0;
    public static final int SWIPE_LEFT = 1;
    public static final int SWIPE_RIGHT = 2;
    public static final int ANIMATION_TYPE_SWIPE_SUCCESS = 1;
    public static final int ANIMATION_TYPE_SWIPE_CANCEL = 2;

    /**
     * When true, passing the threshold dismisses a row with at most one action; a row with no
     * actions is dismissed past the threshold either way.
     */
    private final boolean mSwipeDeleteIfOnlyOneAction;
    private final Callback mCallback;
    private RecyclerView mRecyclerView;
    private int mTouchSlop;
    private float mInitialTouchX, mInitialTouchY;
    /**
     * Row under the last ACTION_DOWN, a candidate until the move passes slop.
     */
    private ToDoSwipeViewHolder mTouched;
    /** 正在滑的行 */
    private ToDoSwipeViewHolder mSelected;
    /** 停在打开状态的行 */
    private ToDoSwipeViewHolder mOpened;
    /**
     * Direction of the current or open swipe; it stays set after release until a finished
     * dismissal finds no row moving or open.
     */
    private int mSwipeDirection = SWIPE_NONE;
    /**
     * False while the finger is down and true after release; passed to layoutActions and
     * drawActions.
     */
    private boolean mReleased = false;

    public QMUIRVItemSwipeAction(boolean swipeDeleteIfOnlyOneAction, @NonNull Callback callback) {
        mSwipeDeleteIfOnlyOneAction = swipeDeleteIfOnlyOneAction;
        mCallback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // Touch slop in pixels for this display; shorter or mostly vertical drags are not treated
        // as swipes.
        mTouchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
        recyclerView.addItemDecoration(this);
        recyclerView.addOnItemTouchListener(this);
        recyclerView.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialTouchX = e.getX();
                mInitialTouchY = e.getY();
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                RecyclerView.ViewHolder holder = child == null ? null : rv.getChildViewHolder(child);
                // Rows of any other holder type never swipe.
                mTouched = holder instanceof ToDoSwipeViewHolder ? (ToDoSwipeViewHolder) holder : null;
                if (mOpened != null) {
                    // 打开着的行：按在按钮上等抬起判断点击，按在别处先收起
                    if (mOpened.selectItemAt(e.getX(), e.getY())) {
                        // Claiming the event sends the rest of the gesture to onTouchEvent, where
                        // ACTION_UP checks which action was hit.
                        return true;
                    }
                    // The tap that closes the open row is consumed, so it does not also click the
                    // row beneath.
                    close(mOpened);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // Keeps intercepting while a row is being swiped; with no candidate row, the list
                // handles the move.
                if (mTouched == null || mSelected != null) {
                    return mSelected != null;
                }
                float dx = e.getX() - mInitialTouchX;
                float dy = e.getY() - mInitialTouchY;
                // The drag needs more than slop horizontally and more horizontal than vertical
                // travel: with slop 8, dx -20 and dy 5 becomes a swipe, while dx -20 and dy 25
                // stays a scroll.
                if (Math.abs(dx) <= mTouchSlop || Math.abs(dx) <= Math.abs(dy)) {
                    return false;
                }
                int mode = dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT;
                // The callback hears the direction even when the row then refuses it.
                mCallback.onSwipeModeChanged(mode);
                // A row that does not allow this direction is dropped for the rest of the gesture.
                if (mCallback.getSwipeDirection(rv, mTouched) != mode) {
                    mTouched = null;
                    return false;
                }
                mSelected = mTouched;
                mSwipeDirection = mode;
                mReleased = false;
                // Stops parent views from taking over the horizontal drag.
                rv.getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouched = null;
                return false;
            default:
                return false;
        }
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mSelected != null) {
                    float dx = e.getX() - mInitialTouchX;
                    // 只跟着允许的方向走
                    if (mSwipeDirection == SWIPE_LEFT) {
                        dx = Math.min(dx, 0);
                    } else {
                        dx = Math.max(dx, 0);
                    }
                    // Offset from the down point, clamped to the swipe direction: a left swipe
                    // pulled back past its start stays at 0 instead of moving right.
                    mSelected.itemView.setTranslationX(dx);
                    // Redraw so onDraw repaints the actions behind the new offset.
                    rv.invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mSelected != null) {
                    release(mSelected);
                } else if (mOpened != null) {
                    ToDoSwipeViewHolder opened = mOpened;
                    // Hit test with slop tolerance; null when the lift lands outside every action,
                    // which leaves the row open.
                    TabLabel action = opened.getClickedAction(e.getX(), e.getY(), mTouchSlop);
                    opened.resetTouch();
                    if (action != null) {
                        mCallback.onSwipeAction(this, opened, action);
                        // The callback runs before the row starts closing.
                        close(opened);
                    }
                }
                mTouched = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mSelected != null) {
                    // A cancelled swipe returns the row to 0 instead of opening or dismissing it.
                    close(mSelected);
                }
                mTouched = null;
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void release(final ToDoSwipeViewHolder holder) {
        // Cleared first so touch and draw code no longer treat the row as following the finger.
        mSelected = null;
        mReleased = true;
        // Copied because the end action runs later, when mSwipeDirection may have changed.
        final int direction = mSwipeDirection;
        // 按钮的尺寸在这里量好，不等下一帧绘制
        holder.layoutActions(direction, true);
        float dx = holder.itemView.getTranslationX();
        int width = holder.itemView.getWidth();
        // A null or one-item swipeItems counts as a single action.
        boolean onlyOneAction = holder.swipeItems == null || holder.swipeItems.size() <= 1;
        // Dismissal needs a laid-out row, travel of at least threshold times width, and either the
        // one-action rule or no actions at all. With width 1000 and threshold 0.5, dx -600 passes
        // and dx -400 does not.
        if (width > 0 && Math.abs(dx) >= mCallback.getSwipeThreshold(holder) * width
                && (mSwipeDeleteIfOnlyOneAction && onlyOneAction || !holder.hasActions())) {
            // 滑过阈值：行滑出去后交给回调
            long duration = mCallback.getAnimationDuration(mRecyclerView, ANIMATION_TYPE_SWIPE_SUCCESS, dx, 0);
            // Slides the row fully out in its direction, for example to -1000 for a left swipe on
            // a row 1000 pixels wide.
            holder.itemView.animate().translationX(dx < 0 ? -width : width).setDuration(duration)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onSwiped(holder, direction);
                            // Reset after onSwiped so a reused view does not stay off screen.
                            holder.itemView.setTranslationX(0);
                            // Direction is cleared only when no row is moving or open, since
                            // onDraw still needs it for those.
                            if (mSelected == null && mOpened == null) {
                                mSwipeDirection = SWIPE_NONE;
                            }
                            mRecyclerView.invalidate();
                        }
                    }).start();
        } else if (holder.hasActions() && Math.abs(dx) >= holder.totalHorizontalWidth) {
            // 按钮整个露出：停在打开状态
            mOpened = holder;
            // Parks the row at exactly the actions' width, negative for left: 240 pixels of
            // actions gives -240.
            float open = direction == SWIPE_LEFT ? -holder.totalHorizontalWidth : holder.totalHorizontalWidth;
            holder.itemView.animate().translationX(open)
                    .setDuration(mCallback.getAnimationDuration(mRecyclerView, ANIMATION_TYPE_SWIPE_CANCEL, dx, 0))
                    .start();
        } else {
            // A swipe short of both limits springs back.
            close(holder);
        }
        mRecyclerView.invalidate();
    }

    private void close(ToDoSwipeViewHolder holder) {
        // Clears whichever role the row holds, so onDraw and the next ACTION_DOWN stop treating it
        // as moving or open.
        if (holder == mOpened) {
            mOpened = null;
        }
        if (holder == mSelected) {
            mSelected = null;
        }
        float dx = holder.itemView.getTranslationX();
        holder.itemView.animate().translationX(0)
                .setDuration(mCallback.getAnimationDuration(mRecyclerView, ANIMATION_TYPE_SWIPE_CANCEL, dx, 0))
                .start();
        mRecyclerView.invalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The moving row takes priority over the open one.
        ToDoSwipeViewHolder holder = mSelected != null ? mSelected : mOpened;
        if (holder == null || mSwipeDirection == SWIPE_NONE) {
            return;
        }
        // Laid out every frame from the current direction and release state.
        holder.layoutActions(mSwipeDirection, mReleased);
        holder.drawActions(c, mReleased, holder.itemView.getTranslationX(), 0);
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        // 回收的行不带着滑动位置
        RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
        if (holder == mOpened) {
            mOpened = null;
        }
        if (holder == mSelected) {
            mSelected = null;
        }
        // The running animation is cancelled first so it cannot move the view again after the
        // reset.
        view.animate().cancel();
        view.setTranslationX(0);
    }

    public abstract static class Callback {
        public static final long DEFAULT_SWIPE_ANIMATION_DURATION = 250L;

        /** 该行允许的方向：SWIPE_NONE 不能滑 */
        public int getSwipeDirection(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // The default allows neither direction, so swiping is off unless a subclass overrides
            // this.
            return SWIPE_NONE;
        }

        /** 滑过行宽的这个比例算滑动成功 */
        public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
            // By default, half the row width.
            return 0.5f;
        }

        public long getAnimationDuration(@NonNull RecyclerView recyclerView, int animationType,
                                         float animateDx, float animateDy) {
            // Every caller in this class passes 0 for animateDy; by default success and cancel use
            // the same duration.
            return DEFAULT_SWIPE_ANIMATION_DURATION;
        }

        /** 手指开始往 swipeMode 方向滑时先告诉回调 */
        public void onSwipeModeChanged(int swipeMode) {
        }

        /**
         * Called when the dismiss animation ends, before the row's offset is reset.
         */
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }

        /**
         * Called on ACTION_UP over an action of the open row; the row is closed afterwards.
         */
        public void onSwipeAction(QMUIRVItemSwipeAction swipeAction, @NonNull RecyclerView.ViewHolder selected,
                                  TabLabel action) {
        }
    }
}
