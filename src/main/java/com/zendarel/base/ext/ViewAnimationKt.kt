/*
 * Extension functions that animate a View or ProgressBar. Most of them build an ObjectAnimator,
 * ValueAnimator or AnimatorSet on one or two properties, set a duration and a decelerating
 * interpolator, attach an optional listener, and start it at once. A few use the older view
 * Animation classes instead: they assign the animation to the view and start it. The width and
 * height helpers change layoutParams from a ValueAnimator update callback instead of a transform
 * property, so the view is laid out again on every frame. Two functions store their animator in
 * the view's tag, which replaces any tag the view already had, so the animator can be found and
 * cancelled later.
 */
package com.zendarel.base.ext

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.graphics.Path
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ProgressBar
import androidx.annotation.RequiresApi

/**
 * View的动画扩展方法
 */

fun View.animateTranslationX(
        duration: Long = 200L,
        startX: Float,
        endX: Float,
        listener: Animator.AnimatorListener? = null
                       ) {

    // This animates translationX from startX to endX, so on the first frame the view jumps to
    // startX whatever its current offset is. The decelerate interpolator slows the motion as it
    // nears endX.
    val animator: ObjectAnimator = ObjectAnimator.ofFloat(this, "translationX", startX, endX)
    animator.duration = duration
    animator.interpolator = DecelerateInterpolator()
    // The listener is attached before start(), so its onAnimationStart is also called.
    listener?.run { animator.addListener(this) }
    animator.start()
}


fun View.showWithTranslationX(
         endX: Float,
        duration: Long = 200L,
        listener: Animator.AnimatorListener? = null
                       ) {
    // The view is made visible first, so a hidden view can be seen sliding into place.
    visibility = View.VISIBLE
    // With only one value, ObjectAnimator reads the current translationX as the start value, so
    // the motion continues from wherever the view is now. No interpolator is set here, so the
    // animator's default is used.
    val animator: ObjectAnimator = ObjectAnimator.ofFloat(this, "translationX", endX)
    animator.duration = duration
    listener?.run { animator.addListener(this) }
    animator.start()
}

fun View.translateYAnimator(
        duration: Long = 200L,
        startY: Float,
        endY: Float
                      ): ObjectAnimator {
    // This works like animateTranslationX on the Y axis, but it has no listener parameter and
    // returns the animator after starting it. A listener added to the returned animator misses
    // onAnimationStart.
    val animator: ObjectAnimator = ObjectAnimator.ofFloat(this, "translationY", startY, endY)
    animator.duration = duration
    animator.interpolator = DecelerateInterpolator()
    animator.start()
    return animator
}


fun View.animateTranslationYTo(
         endY: Float,
        duration: Long = 200L,
        listener: Animator.AnimatorListener? = null
                       ) {
    // With a single value, the current translationY is the start value.
    val animator: ObjectAnimator = ObjectAnimator.ofFloat(this, "translationY", endY)
    animator.duration = duration
    listener?.run { animator.addListener(this) }
    animator.start()
}

/**
 * 如果已经超过了对应的进度就不设置了
 */
fun ProgressBar.animateProgressTo(progress: Int, duration: Long = 300) {
    // Because the comparison is strict, an equal target still builds and runs an animator, for
    // example from 50 to 50.
    if (this.progress > progress) {
        return
    }
    // This drives setProgress from the current value to the target, for example from 20 to 80 over
    // the default 300 ms.
    val progressAnimator = ObjectAnimator.ofInt(this, "progress", this.progress, progress)
    progressAnimator.duration = duration
    progressAnimator.interpolator = DecelerateInterpolator()
    progressAnimator.start()
}

fun View.startSpin(
        duration: Long = 300) {
    // The view turns from 0 to 360 degrees once per duration at constant speed and repeats
    // forever. RESTART goes back to 0, which looks the same as 360, so there is no visible jump.
    val animator: ObjectAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f)
    animator.repeatCount = ValueAnimator.INFINITE
    animator.interpolator = LinearInterpolator()
    animator.repeatMode = ValueAnimator.RESTART
    animator.duration = duration
    // The endless animator is kept in tag, replacing any existing tag, so code that can reach the
    // view can cancel it later.
    tag = animator
    animator.start()
}


fun View.fadeAndScale(fromX: Float, toX: Float, fromY: Float, toY: Float, pivotX: Float, pivotY: Float) {
    // Passing true makes both child animations use the set's interpolator.
    val animationSet = AnimationSet(true)
    val alphaAnimation: Animation
    // The scale start values choose the direction of the fade. If either axis starts at 1.0, the
    // view fades out from 1.0 to 0.1. Otherwise it fades in from 0.1 to 1.0. For example, fromX 1
    // to toX 0 fades out, and fromX 0 to toX 1 fades in.
    if (fromX == 1.0f || fromY == 1.0f) {
        alphaAnimation = AlphaAnimation(1.0f, 0.1f)
    } else {
        alphaAnimation = AlphaAnimation(0.1f, 1.0f)
    }
    alphaAnimation.duration = 300
    // In this constructor, pivotX and pivotY are absolute pixel positions within the view, not
    // fractions of its size.
    val scaleAnimation = ScaleAnimation(fromX, toX, fromY, toY, pivotX, pivotY)
    scaleAnimation.duration = 300
    // fillBefore makes the start scale apply before the first frame.
    scaleAnimation.fillBefore = true
    animationSet.addAnimation(alphaAnimation)
    animationSet.addAnimation(scaleAnimation)
    // A view Animation changes only how the view is drawn. Since fillAfter is not set, the view
    // draws at its real size and opacity again when the set ends.
    startAnimation(animationSet)
}

/**
 * ObjectAnimator.ofFloat with two property names and a Path needs API 21.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
fun View.animateDiagonalToOrigin(
         endX: Float,
        endY: Float,
        duration: Long = 500,
        listener: Animator.AnimatorListener? = null
                       ) {
    this.visibility = View.VISIBLE
    val path = Path()
    // The path runs from the view's bottom-right point in its parent to (0,0), and its x and y
    // coordinates become translationX and translationY. The view therefore jumps to that offset
    // and glides back to zero translation. For example, x 10 and width 100 give a starting
    // translationX of 110.
    path.moveTo(x + width, y + height)
    path.lineTo(0f, 0f)

    val animator: ObjectAnimator = ObjectAnimator.ofFloat(this, "translationX", "translationY", path)
    animator.duration = duration
    animator.interpolator = DecelerateInterpolator()
    listener?.run { animator.addListener(this) }
    animator.start()
}


fun View.slideInFromRight(
        duration: Long = 200,
        listener: Animator.AnimatorListener? = null
                    ) {
    visibility = View.VISIBLE
    // The start offset is x + width, where x already includes any current translation. The view
    // therefore begins past its own right edge and ends at translation 0. For example, x 0 and
    // width 300 starts at translationX 300.
    val animator: ObjectAnimator = ObjectAnimator.ofFloat(this, "translationX", x + width, 0f)
    animator.duration = duration
    animator.interpolator = DecelerateInterpolator()
    listener?.run { animator.addListener(this) }
    animator.start()
}

fun View.slideUpFadeIn(
        duration: Long = 200,
        listener: Animator.AnimatorListener? = null) {
    visibility = View.VISIBLE

    // The view rises from y + height below its place while it fades in from 0 to 1.
    val animator = ObjectAnimator.ofFloat(this, "translationY", y + height, 0f)
    val alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
    val animatorSet = AnimatorSet()
    // play().with() runs the two animators at the same time. The duration and interpolator set on
    // the AnimatorSet are applied to both of them.
    animatorSet.play(animator).with(alphaAnimator)
    animatorSet.duration = duration
    animatorSet.interpolator = DecelerateInterpolator()
    listener?.run { animatorSet.addListener(this) }
    animatorSet.start()
}

fun View.toggleAnim(
        isShow: Boolean,
        isAnimation: Boolean = true,
        listener: Animator.AnimatorListener? = null) {

    // measure(0, 0) passes UNSPECIFIED specs, because an UNSPECIFIED MeasureSpec with size 0 is
    // the value 0. So measuredHeight is the height the content wants with no limit from the
    // parent.
    measure(0, 0)
    try {
        // Showing grows the height from 0 to the measured height, and hiding shrinks it back to 0.
        // For example, a measured height of 120 px runs 0→120 when showing.
        val animator: ValueAnimator = if (isShow) {
            ValueAnimator.ofFloat(0f + 0f, 0f + measuredHeight)
        } else {
            ValueAnimator.ofFloat(0f + measuredHeight, 0f + 0f)
        }
        // When isAnimation is false the duration is 0, so the animator jumps straight to its end
        // value. The update listener and the listener callbacks are still called.
        animator.duration = if (isAnimation) {
            150
        } else {
            0
        }
        animator.addUpdateListener(AnimatorUpdateListener { animation ->
            val frameValue = animation.animatedValue as Float
            // Each frame writes the height as a truncated int. Assigning layoutParams back makes
            // the view lay out again, and asking the parent as well lets the sibling views move.
            // Any exception thrown here is caught and dropped.
            val lp = layoutParams
            if (lp != null) {
                lp.height = frameValue.toInt()
            }
            try {
                layoutParams = lp
                parent.requestLayout()
            } catch (e: Exception) {
            }
        })
        listener?.run { animator.addListener(this) }
        animator.start()
    } catch (e: Exception) {
    }
}

fun View.toggleAnimOnX(isShow: Boolean) {
    // The function returns early if the view is already in the requested state: VISIBLE when
    // showing, or INVISIBLE or GONE when hiding.
    val isVisable = visibility == View.VISIBLE
    if (isShow && isVisable || !isShow && !isVisable) {
        return
    }

    measure(0, 0)

    // The width animates between 0 and the unconstrained measured width, for example 0→90 when
    // showing a view that wants 90 px.
    val animator: ValueAnimator = if (isShow) {
        ValueAnimator.ofFloat(0f + 0f, 0f + measuredWidth)
    } else {
        ValueAnimator.ofFloat(0f + measuredWidth, 0f + 0f)
    }

    animator.duration = 150

    animator.addUpdateListener(AnimatorUpdateListener { animation ->
        val frameValue: Float = animation.animatedValue as Float
        val lp = layoutParams
        lp.width = frameValue.toInt()
        layoutParams = lp
    })

    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            // The view is hidden only in onAnimationEnd, so it stays visible while its width
            // shrinks.
            if (!isShow) {
                visibility = View.GONE
            }
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
            // Setting VISIBLE at start lets a GONE view be seen while its width grows from 0.
            visibility = View.VISIBLE
        }
    })
    animator.start()
}


fun View.translateRelative(
        fromXDelta: Float,
        toXDelta: Float,
        fromYDelta: Float,
        toYDelta: Float,
        duration: Long
                     ): TranslateAnimation {
    // RELATIVE_TO_SELF makes each delta a fraction of the view's own size. For example, a toYDelta
    // of 1.0 moves the view down by its full height.
    val translate = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, fromXDelta,
            Animation.RELATIVE_TO_SELF, toXDelta,
            Animation.RELATIVE_TO_SELF, fromYDelta,
            Animation.RELATIVE_TO_SELF, toYDelta)
    translate.duration = duration
    translate.interpolator = DecelerateInterpolator()
    // Setting animation attaches it to the view before it starts. It moves only the drawing, not
    // the layout position or the touch area.
    animation = translate
    translate.start()
    return translate
}


fun View.animateScale(
        fromScale: Float, toScale: Float, duration: Long,
        listener: Animator.AnimatorListener? = null
                ) {
    // Both axes use the same factors and run together, so the aspect ratio is kept. The scaling is
    // around the view's current pivot, which is its centre by default.
    val scaleX = ObjectAnimator.ofFloat(this, "scaleX", fromScale, toScale)
    val scaleY = ObjectAnimator.ofFloat(this, "scaleY", fromScale, toScale)
    val set = AnimatorSet()
    set.duration = duration
    set.interpolator = DecelerateInterpolator()
    set.playTogether(scaleX, scaleY)
    listener?.run { set.addListener(this) }
    set.start()
}

/**
 * The animator is returned configured but not started, so the caller must call start() and can add
 * listeners first. startDelay counts from that start() call.
 */
fun View.animateAlpha(
        formAlpha: Float,
        toAlpha: Float,
        duration: Long,
        startDelay: Long = 0
                ): ObjectAnimator = ObjectAnimator.ofFloat(this, "alpha", formAlpha, toAlpha).also {
        it.duration = duration
        it.interpolator = DecelerateInterpolator()
        it.startDelay = startDelay
}

/**
 * Unlike animateAlpha, this starts the animator at once and stores it in tag, replacing any
 * earlier tag.
 */
fun View.animateAlphaTagged(
        formAlpha: Float,
        toAlpha: Float,
        duration: Long,
        startDelay: Long = 0
                ): ObjectAnimator = ObjectAnimator.ofFloat(this, "alpha", formAlpha, toAlpha).let {
    it.duration = duration
    it.interpolator = DecelerateInterpolator()
    tag = it
    it.start()
    it
}


fun View.expandViewOnX(fromX: Float, toX: Float, duration: Long) {
    measure(0, 0)
    try {
        // fromX and toX are pixel widths written to layoutParams.width on each frame, for example
        // 0 to 200 over the given duration.
        val animator = ValueAnimator.ofFloat(fromX, toX)
        animator.duration = duration
        animator.addUpdateListener(AnimatorUpdateListener { animation ->
            val frameValue = animation.animatedValue as Float
            val lp: ViewGroup.LayoutParams? = layoutParams
            if (lp != null) {
                lp.width = frameValue.toInt()
            }
            try {
                layoutParams = lp
            } catch (e: Exception) {
            }
        })
        animator.start()
    } catch (ignore: Exception) {
    }
}


/**
 * Here fromX and toX are heights in pixels. The started animator is returned so the caller can
 * cancel it. If building it throws, the function returns null.
 */
fun View.expandViewOnY(fromX: Float, toX: Float, duration: Long): ValueAnimator? {
    try {
        val animator = ValueAnimator.ofFloat(fromX, toX)
        animator.duration = duration
        animator.addUpdateListener(AnimatorUpdateListener { animation ->
            val frameValue = animation.animatedValue as Float
            val lp: ViewGroup.LayoutParams? = layoutParams
            if (lp != null) {
                lp.height = frameValue.toInt()
            }
            try {
                layoutParams = lp
            } catch (e: Exception) {
            }
        })
        animator.start()
        return animator
    } catch (e: Exception) {
    }
    return null
}

fun View.animateWidthWithListener(listener: AnimatorUpdateListener) {
    measure(0, 0)
    // This animates from the measured width down to 0 in 100 ms, but it applies nothing to the
    // view itself. The supplied listener must read animatedValue as a Float and use it.
    val closeAnimator = ValueAnimator.ofFloat(0 + measuredWidth.toFloat(), 0f)
    closeAnimator.duration = 100
    closeAnimator.addUpdateListener(listener)
    closeAnimator.start()
}


@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
fun View.animateDiagonalFromOrigin(
         endX: Float,
        endY: Float,
        duration: Long = 500,
        listener: Animator.AnimatorListener? = null
                       ) {
    val path = Path()
    path.moveTo(0f, 0f)
    // The path goes from (0,0) to (x + width, y + height), so the view starts at zero translation
    // and moves diagonally away by that amount. Visibility is not changed here.
    path.lineTo(x + width, y + height)

    val animator: ObjectAnimator = ObjectAnimator.ofFloat(this, "translationX", "translationY", path)
    animator.duration = duration
    animator.interpolator = DecelerateInterpolator()
    listener?.run { animator.addListener(this) }
    animator.start()
}


fun View.slideOutToRight(
        duration: Long = 300,
        listener: Animator.AnimatorListener? = null
                                ) {
    // The view moves right by its own width. The translation stays set after the animation ends,
    // so the view remains offset.
    val animator: ObjectAnimator = ObjectAnimator.ofFloat(this, "translationX", 0f, 0f + width)
    animator.duration = duration
    animator.interpolator = DecelerateInterpolator()
    listener?.run { animator.addListener(this) }
    animator.start()
}


fun View.slideOutUp(
        duration: Long = 200,
        listener: Animator.AnimatorListener? = null
                                ) {
    if (visibility == View.GONE) {
        //如果没显示就不再显示
        return
    }
    // Setting VISIBLE here also shows an INVISIBLE view before it slides up.
    visibility = View.VISIBLE
    // The view moves up by its own height. For example, a height of 80 animates translationY from
    // 0 to -80.
    val animator: ObjectAnimator = ObjectAnimator.ofFloat(this, "translationY", 0f, -(0f + height))
    animator.duration = duration
    animator.interpolator = DecelerateInterpolator()
    listener?.run { animator.addListener(this) }
    animator.start()
}


fun View.slideOutDown(
        duration: Long = 200,
        listener: Animator.AnimatorListener? = null
                                ) {
    if (visibility == View.GONE) {
        //如果没显示就不再显示
        return
    }
    visibility = View.VISIBLE
    // This mirrors slideOutUp but moves downward, from 0 to +height.
    val animator: ObjectAnimator = ObjectAnimator.ofFloat(this, "translationY", 0f, 0f + height)
    animator.duration = duration
    animator.interpolator = DecelerateInterpolator()
    listener?.run { animator.addListener(this) }
    animator.start()
}

fun View.slideOutDownFade(
        duration: Long = 200,
        animListener: SimpleAnimatorListener) {
    if (visibility == View.GONE) {
        //如果没显示就不再显示
        return
    }
    visibility = View.VISIBLE

    // The view slides down by its height while it fades from 1 to 0. Unlike the other helpers, a
    // listener is required here.
    val animator = ObjectAnimator.ofFloat(this, "translationY", 0f, 0f + height)
    val alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
    val animatorSet = AnimatorSet()
    animatorSet.play(animator).with(alphaAnimator)
    animatorSet.duration = duration
    animatorSet.interpolator = DecelerateInterpolator()
    animatorSet.addListener(animListener)
    animatorSet.start()
}

fun View.hideWithOutAnimation() {
    // The view becomes GONE once the animation is set, so the parent still draws it while it plays.
    // makeOutAnimation(context, true) slides toward the right, with its duration overridden to 2000 ms.
    animation = AnimationUtils.makeOutAnimation(context, true)
    animation?.duration = 2000
    animation?.start()
    visibility = View.GONE
}


fun View.hideWithSlide() {
    // Only the Y delta changes, from 0 to 1.0 of the view's own height, so the drawing slides down
    // by its full height over 500 ms.
    val mHideAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
            0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 1.0f)
    mHideAnimation.duration = 500
    animation = mHideAnimation
    animation?.start()
    // The view is set to GONE right after start(). Because an animation is still attached, the
    // parent keeps drawing the view until the slide finishes.
    visibility = View.GONE
}
