/*
 * STAND-IN for the round-view library net.csdn.roundview (RoundTextView, RoundLinearLayout,
 * RoundFrameLayout, RoundImageView), which no public registry serves.
 * Only what the app's layouts and code use: the attributes in R.styleable.RoundView (background
 * colour, corner radius, stroke colour and width) and RoundTextView.setRadius(dp). Each view draws
 * its rounded background with a GradientDrawable; RoundImageView also clips its image to it.
 */
package net.csdn.roundview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zendarel.timenote.R

/** Reads the round attributes of one view and keeps its rounded background in step with them. */
internal class RoundViewDelegate(private val view: View, attrs: AttributeSet?) {
    private var backgroundColor = Color.TRANSPARENT
    private var cornerRadius = 0f
    private var strokeColor = Color.TRANSPARENT
    private var strokeWidth = 0

    init {
        val a = view.context.obtainStyledAttributes(attrs, R.styleable.RoundView)
        val styled = a.indexCount > 0
        backgroundColor = a.getColor(R.styleable.RoundView_rv_backgroundColor, Color.TRANSPARENT)
        cornerRadius = a.getDimension(R.styleable.RoundView_rv_cornerRadius, 0f)
        strokeColor = a.getColor(R.styleable.RoundView_rv_strokeColor, Color.TRANSPARENT)
        strokeWidth = a.getDimensionPixelSize(R.styleable.RoundView_rv_strokeWidth, 0)
        a.recycle()
        // A view without round attributes keeps the background its layout gave it.
        if (styled) apply()
    }

    /** Sets the corner radius in dp and redraws the background. */
    fun setCornerRadius(dp: Float) {
        cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, view.resources.displayMetrics
        )
        apply()
    }

    private fun apply() {
        view.background = GradientDrawable().apply {
            setColor(backgroundColor)
            cornerRadius = this@RoundViewDelegate.cornerRadius
            if (strokeWidth > 0) setStroke(strokeWidth, strokeColor)
        }
        if (view is ImageView) view.clipToOutline = cornerRadius > 0f
    }
}

open class RoundTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {
    private val delegate = RoundViewDelegate(this, attrs)

    /** Corner radius in dp. */
    fun setRadius(radius: Float) = delegate.setCornerRadius(radius)
}

open class RoundLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        RoundViewDelegate(this, attrs)
    }
}

open class RoundFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        RoundViewDelegate(this, attrs)
    }
}

open class RoundImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {
    init {
        RoundViewDelegate(this, attrs)
    }
}
