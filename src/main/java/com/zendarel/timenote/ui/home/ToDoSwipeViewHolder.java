/*
 * Row holder that builds swipe action buttons from TabLabel objects and draws them on a Canvas
 * beside a row being dragged. addAction wraps each label in a SwipeItem. layoutActions takes a
 * direction code and a release flag, sizes the items, and sets where each one starts and where it
 * sits when fully open. drawActions then places every item for the current drag offset and lets it
 * draw itself, while SwipeItem.draw runs a small state machine, driven by ValueAnimator updates,
 * that moves the label between its centered and action positions and redraws through the parent
 * RecyclerView. selectItemAt, getClickedAction and resetTouch turn a press and release into a
 * clicked action.
 */
package com.zendarel.timenote.ui.home;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter;

import java.util.ArrayList;
import java.util.List;

public class ToDoSwipeViewHolder extends QMUIStickySectionAdapter.ViewHolder {

    /**
     * Created on the first addAction and null before it; clearActions empties the list but keeps
     * it.
     */
    public List<ToDoSwipeViewHolder.SwipeItem> swipeItems;
    /**
     * Sum of item widths (horizontal codes) or heights (vertical codes) from the last
     * layoutActions; zero on an axis means drawActions leaves items at their start positions on
     * that axis.
     */
    public int totalHorizontalWidth = 0, totalVerticalWidth = 0;
    /**
     * Direction code of the last layout that had items, passed on to each SwipeItem.draw.
     */
    public int actionState = 0;
    public ToDoSwipeViewHolder.SwipeItem activeItem = null;
    /**
     * Press position saved by selectItemAt and set to -1 by resetTouch; getClickedAction measures
     * movement from here.
     */
    public float touchX = 0, touchY = 0;
    /**
     * Redraws the parent RecyclerView so that each animation frame appears; nothing happens while
     * the view has no RecyclerView parent.
     */
    public ToDoSwipeViewHolder.SwipeItem.Invalidator invalidator = new ToDoSwipeViewHolder.SwipeItem.Invalidator() {
        @Override
        public void invalidate() {
            ViewParent parent = itemView.getParent();
            if (parent instanceof RecyclerView) {
                ((RecyclerView) parent).invalidate();
            }
        }
    };

    public ToDoSwipeViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The new item's sizes and positions stay zero until layoutActions and drawActions run for it.
     */
    public void addAction(TabLabel action) {
        if (swipeItems == null) {
            swipeItems = new ArrayList<>();
        }
        ToDoSwipeViewHolder.SwipeItem swipeItem = new ToDoSwipeViewHolder.SwipeItem(action, invalidator);
        swipeItems.add(swipeItem);
    }

    /**
     * Picks the first item whose current rectangle holds the press point and saves the point;
     * swipeItems must exist, so call this only after addAction.
     */
    public boolean selectItemAt(float x, float y) {
        for (ToDoSwipeViewHolder.SwipeItem item : swipeItems) {
            if (item.contains(x, y)) {
                activeItem = item;
                touchX = x;
                touchY = y;
                return true;
            }
        }
        return false;
    }

    /**
     * Example with threshold 8 and a press at (100, 50): a release at (104, 52) inside the same
     * item returns its action, and a release at (110, 50) returns null because x moved by 10.
     */
    public TabLabel getClickedAction(float x, float y, int threshold) {
        if (activeItem != null
                && activeItem.contains(x, y)
                && Math.abs(x - touchX) < threshold
                && Math.abs(y - touchY) < threshold
        ) {
            return activeItem.action;
        }
        return null;
    }

    public void clearActions() {
        if (swipeItems != null) {
            swipeItems.clear();
        }

    }

    public void resetTouch() {
        activeItem = null;
        touchX = touchY = -1;
    }

    public void drawActions(Canvas canvas, boolean isReleased, float dX, float dY) {
        if (swipeItems == null || swipeItems.isEmpty()) {
            return;
        }
        float newWidth, horizontalLeftX, mappedLeft, newHeight, verticalTopY, mappedTop;

        // Example: items 120 and 80 wide after a code-1 layout on a row whose right edge is 1080
        // give a total of 200; at dX = -100 the fraction is 0.5, so the first item moves from 1080
        // halfway to 880 and lands at 980.
        if (totalHorizontalWidth > 0) {
            float absDX = Math.abs(dX);
            if (absDX <= totalHorizontalWidth) {
                float fraction = absDX / totalHorizontalWidth;
                for (ToDoSwipeViewHolder.SwipeItem swipeItem : swipeItems) {
                    swipeItem.currentWidth = swipeItem.width;
                    swipeItem.currentX = swipeItem.startX + (swipeItem.targetX - swipeItem.startX) * fraction;
                }
            } else {
                // Past the full width, the extra drag is shared: dX = -260 with a total of 200
                // adds 60 / 2 = 30 to each item, and the items are laid edge to edge starting at
                // right + dX = 820.
                newWidth = (absDX - totalHorizontalWidth) / swipeItems.size();
                if (dX > 0) {
                    horizontalLeftX = itemView.getLeft();
                } else {
                    horizontalLeftX = itemView.getRight() + dX;
                }
                for (ToDoSwipeViewHolder.SwipeItem swipeItem : swipeItems) {
                    swipeItem.currentX = horizontalLeftX;
                    mappedLeft = swipeItem.width + newWidth;
                    horizontalLeftX += mappedLeft;
                    swipeItem.currentWidth = mappedLeft;
                }

            }
        } else {
            for (ToDoSwipeViewHolder.SwipeItem swipeItem : swipeItems) {
                swipeItem.currentWidth = swipeItem.width;
                swipeItem.currentX = swipeItem.startX;
            }
        }

        if (totalVerticalWidth > 0) {
            float absDY = Math.abs(dY);
            if (absDY <= totalVerticalWidth) {
                float fraction = absDY / totalVerticalWidth;
                for (ToDoSwipeViewHolder.SwipeItem swipeItem : swipeItems) {
                    swipeItem.currentHeight = swipeItem.height;
                    swipeItem.currentY = swipeItem.startY + (swipeItem.targetY - swipeItem.startY) * fraction;
                }
            } else {
                // The vertical axis stretches the same way, except that each height also gets 0.5
                // added, so items step down by height + share + 0.5.
                newHeight = (absDY - totalVerticalWidth) / swipeItems.size();
                if (dY > 0) {
                    verticalTopY = itemView.getTop();
                } else {
                    verticalTopY = itemView.getBottom() + dY;
                }
                for (ToDoSwipeViewHolder.SwipeItem swipeItem : swipeItems) {
                    swipeItem.currentY = verticalTopY;
                    mappedTop = swipeItem.height + newHeight + 0.5f;
                    verticalTopY += mappedTop;
                    swipeItem.currentHeight = mappedTop;
                }

            }
        } else {
            for (ToDoSwipeViewHolder.SwipeItem swipeItem : swipeItems) {
                swipeItem.currentHeight = swipeItem.height;
                swipeItem.currentY = swipeItem.startY;
            }
        }

        // Items draw in list order, so a later item paints over an earlier one where they overlap.
        for (ToDoSwipeViewHolder.SwipeItem swipeItem : swipeItems) {
            swipeItem.draw(canvas, isReleased, actionState);
        }
    }

    public boolean hasActions() {
        return swipeItems != null && !swipeItems.isEmpty();
    }

    // actionState 1 and 2 are horizontal swipes, 3 and 4 vertical ones
    public void layoutActions(int actionState, boolean isReleased) {
        // The totals reset first, so an empty list or an unknown code leaves both at zero.
        totalHorizontalWidth = totalVerticalWidth = 0;
        if (swipeItems == null || swipeItems.isEmpty()) {
            return;
        }
        this.actionState = actionState;
        for (ToDoSwipeViewHolder.SwipeItem swipeItem : swipeItems) {
            TabLabel action = swipeItem.action;
            if (actionState == 1 || actionState == 2) {
                // Example: contentWidth 60 and drawableGravity 20 give 100, which is raised to
                // drawableMarginEnd if that is larger, say 120; the item is as tall as the row.
                swipeItem.width = Math.max(action.drawableMarginEnd, action.contentWidth + action.drawableGravity * 2);
                swipeItem.height = itemView.getHeight();
                totalHorizontalWidth += swipeItem.width;
            } else if (actionState == 3 || actionState == 4) {
                swipeItem.height = Math.max(action.drawableMarginEnd, action.contentHeight + action.drawableGravity * 2);
                swipeItem.width = itemView.getWidth();
                totalVerticalWidth += swipeItem.height;
            }
        }

        // The label animates only when there is exactly one item and the row is released;
        // otherwise every label stays centered in its rectangle.
        if (swipeItems.size() == 1 && isReleased) {
            swipeItems.get(0).showing = true;
        } else {
            for (ToDoSwipeViewHolder.SwipeItem swipeItem : swipeItems) {
                swipeItem.showing = false;
            }
        }
        int offset = 0;
        if (actionState == 1) {
            // Code 1 slides items in from the right edge and packs their open positions so that
            // the last one ends at that edge: right 1080 with widths 120 and 80 gives targets 880
            // and 1000.
            offset = itemView.getRight() - totalHorizontalWidth;
            for (ToDoSwipeViewHolder.SwipeItem swipeItem : swipeItems) {
                swipeItem.startX = itemView.getRight();
                swipeItem.startY = swipeItem.targetY = itemView.getTop();
                swipeItem.targetX = offset;
                offset += swipeItem.width;
            }
        } else if (actionState == 2) {
            offset = 0;
            for (ToDoSwipeViewHolder.SwipeItem swipeItem : swipeItems) {
                // Code 2 starts each item one width to the left of the row and packs the open
                // positions from x = 0.
                swipeItem.startX = itemView.getLeft() - swipeItem.width;
                swipeItem.startY = swipeItem.targetY = itemView.getTop();
                swipeItem.targetX = offset;
                offset += swipeItem.width;
            }
        } else if (actionState == 3) {
            // Codes 3 and 4 mirror this vertically: items come in from the bottom or from above
            // the top, keep the row's left edge and span its width.
            offset = itemView.getBottom() - totalVerticalWidth;
            for (ToDoSwipeViewHolder.SwipeItem swipeItem : swipeItems) {
                swipeItem.startX = swipeItem.targetX = itemView.getLeft();
                swipeItem.startY = itemView.getBottom();
                swipeItem.targetY = offset;
                offset += swipeItem.height;
            }
        } else if (actionState == 4) {
            offset = 0;
            for (ToDoSwipeViewHolder.SwipeItem swipeItem : swipeItems) {
                swipeItem.startX = swipeItem.targetX = itemView.getLeft();
                swipeItem.startY = itemView.getTop() - swipeItem.height;
                swipeItem.targetY = offset;
                offset += swipeItem.height;
            }
        }
    }

    /**
     * One action button, holding its size, slide path, current rectangle and the animation of its
     * label between the center and the action position.
     */
    public static
    class SwipeItem {

        public interface Invalidator {
            void invalidate();
        }

        /**
         * Label states: IDLE is centered, PREPARE animates toward the action position, RUNNING
         * animates back to center, and OPENED rests at the action position.
         */
        public static int STATE_IDLE = 0;
        public static int STATE_PREPARE = 1;
        public static int STATE_RUNNING = 2;
        public static int STATE_OPENED = 3;
        public static int MAX_ANIMATION_DURATION = 250;
        public final TabLabel action;
        public float width, height;
        //initial position
        public float startX, startY;
        //target when fully open
        public float targetX, targetY;
        //current top-left corner
        public float currentY;
        public float currentX;
        //current width
        public float currentWidth;
        //current height
        public float currentHeight;
        //whether the icon is animated between its centered and its action position
        public boolean showing = false;
        //animation state of this item
        public int state = STATE_IDLE;
        public ValueAnimator animator;
        /**
         * Progress from 0 to 1 of the current animator, written by updateListener and read by draw
         * on the next frame.
         */
        public float animatedFraction = 0;
        public ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                animatedFraction = (float) valueAnimator.getAnimatedValue();
                invalidator.invalidate();
            }
        };

        public final Invalidator invalidator;
        /**
         * Label position used in the previous draw, which becomes the starting point when an
         * animation reverses midway.
         */
        public float lastX = -1, lastY = -1;
        /**
         * Start of the running animation on its moving axis; the other axis follows the target
         * directly.
         */
        public float baseX = -1, baseY = -1;


        public SwipeItem(@NonNull TabLabel action, @NonNull Invalidator invalidator) {
            this.action = action;
            this.invalidator = invalidator;
        }

        public void draw(Canvas canvas, boolean isReleased, int actionState) {
            canvas.save();
            canvas.translate(currentX, currentY);
            action.paint.setStyle(Paint.Style.FILL);
            action.paint.setColor(action.drawableWidth);
            // Button background: a rounded rectangle with radius 10, filled with the color held in
            // action.drawableWidth.
            canvas.drawRoundRect(0, 0, currentWidth, currentHeight, 10F, 10F, action.paint);
            if (!showing) {
                canvas.translate((currentWidth - action.contentWidth) / 2.0f,
                        (currentHeight - action.contentHeight) / 2.0f);
            } else {
                float centerX = centerX(actionState);
                float centerY = centerY(actionState);
                float actionX = actionX(actionState);
                float actionY = actionY(actionState);
                float toX, toY;
                // Released: IDLE or RUNNING start an animation toward the action position and
                // become PREPARE; PREPARE interpolates and turns OPENED at fraction 1; OPENED
                // stays put.
                if (isReleased) {
                    if (state == STATE_OPENED) {
                        toX = actionX;
                        toY = actionY;
                    } else if (state == STATE_RUNNING) {
                        state = STATE_PREPARE;
                        toX = lastX;
                        toY = lastY;
                        startAnimation(lastX, lastY, actionX, actionY, actionState);
                    } else if (state == STATE_IDLE) {
                        state = STATE_PREPARE;
                        toX = centerX(actionState);
                        toY = centerY(actionState);
                        startAnimation(toX, toY, actionX, actionY, actionState);
                    } else {
                        if (isVerticalAction(actionState)) {
                            toX = actionX;
                            toY = baseY + (actionY - baseY) * animatedFraction;
                        } else {
                            toX = baseX + (actionX - baseX) * animatedFraction;
                            toY = actionY;
                        }
                        if (animatedFraction >= 1) {
                            state = STATE_OPENED;
                        }
                    }
                } else { //is in action
                    // While dragging, the reverse holds: OPENED or PREPARE animate back toward
                    // center and become RUNNING, which turns IDLE at fraction 1.
                    if (state == STATE_IDLE) {
                        toX = centerX(actionState);
                        toY = centerY(actionState);
                    } else if (state == STATE_OPENED) {
                        state = STATE_RUNNING;
                        toX = actionX;
                        toY = actionY;
                        startAnimation(actionX, actionY, centerX, centerY, actionState);
                    } else if (state == STATE_PREPARE) {
                        state = STATE_RUNNING;
                        toX = lastX;
                        toY = lastY;
                        startAnimation(lastX, lastY, centerX, centerY, actionState);
                    } else {
                        if (isVerticalAction(actionState)) {
                            toX = centerX(actionState);
                            toY = baseY + (centerY - baseY) * animatedFraction;
                        } else {
                            toX = baseX + (centerX - baseX) * animatedFraction;
                            toY = centerY(actionState);
                        }

                        if (animatedFraction >= 1) {
                            state = STATE_IDLE;
                        }
                    }
                }

                // The canvas already sits at the item corner, so only the offset to the label
                // position is added.
                canvas.translate(toX - currentX, toY - currentY);
                lastX = toX;
                lastY = toY;
            }
            action.paint.setColor(action.textMarginLeft);
            action.draw(canvas);
            canvas.restore();
        }

        public final float centerX(int actionState) {
            // Until the item has slid to its open position, the center follows actionX so that the
            // label moves with the button; example: targetX 880, width 120 and contentWidth 60
            // give a center of 910.
            if (actionState == 1 && currentX > targetX) {
                return actionX(actionState);
            }
            if (actionState == 2 && currentX < targetX) {
                return actionX(actionState);
            }
            return targetX + (width - action.contentWidth) / 2f;
        }

        public final float centerY(int actionState) {
            if (actionState == 3 && currentY > targetY) {
                return actionY(actionState);
            }
            if (actionState == 4 && currentY < targetY) {
                return actionY(actionState);
            }
            return targetY + (height - action.contentHeight) / 2f;
        }

        public final float actionX(int actionState) {
            float pad = (width - action.contentWidth) / 2f;
            float x;
            if (actionState == 1) {
                x = currentX + pad;
            } else if (actionState == 2) {
                // Code 2 keeps the label in the right-hand width of a stretched button: currentX
                // 0, currentWidth 150, width 120 and contentWidth 60 give 0 + 150 - 120 + 30 = 60.
                x = currentX + currentWidth - width + pad;
            } else {
                x = currentX + (currentWidth - action.contentWidth) / 2f;
            }
            return x;
        }

        public final float actionY(int actionState) {
            float pad = (height - action.contentHeight) / 2f;
            float y;
            if (actionState == 3) {
                y = currentY + pad;
            } else if (actionState == 4) {
                y = currentY + currentHeight - height + pad;
            } else {
                y = currentY + (currentHeight - action.contentHeight) / 2f;
            }
            return y;
        }

        public boolean contains(float x, float y) {
            // The comparisons are strict, so a point on an edge belongs to no item.
            return x > currentX && x < currentX + currentWidth
                    && y > currentY && y < currentY + currentHeight;
        }

        public final boolean isVerticalAction(int actionState) {
            return actionState == 4 ||
                    actionState == 3;
        }

        public final void startAnimation(float fromX, float fromY, float toX, float toY, int actionState) {
            com.qmuiteam.qmui.util.QMUIViewHelper.clearValueAnimator(animator);
            if (isVerticalAction(actionState)) {
                animator = ValueAnimator.ofFloat(0F, 1F);
                baseY = fromY;
            } else {
                animator = ValueAnimator.ofFloat(0F, 1F);
                baseX = fromX;
            }
            // Example: a 100-pixel move with maxLines 2 lasts 50 ms; 1000 pixels would give 500
            // and is capped at 250.
            float distance = isVerticalAction(actionState) ?
                    Math.abs(toY - fromY) : Math.abs(toX - fromX);
            int duration = (int) (distance / action.maxLines);
            animator.setDuration(Math.min(MAX_ANIMATION_DURATION, duration));
            animator.setInterpolator(action.animationInterpolator);
            // updateListener is created once per item, so each new animator reports into the same
            // animatedFraction.
            animator.addUpdateListener(updateListener);
            animator.start();
        }

    }


}
