/*
 * Shows a full-screen popup that dims the screen, cuts a rounded hole over an anchor view, and
 * offers five note-creation actions. show() measures the menu, builds a root holding a
 * dim/highlight layer under the menu, wires each item to close the window and then notify the
 * listener, and opens the window. 300 ms later it reads the anchor's position, places the hole and
 * the menu beside it, and fades and scales both in. Only one window is tracked in popupWindow, and
 * when restoreAnchorPressed is set the anchor's pressed state follows the window.
 */
package com.zendarel.timenote.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.PopupWindow
import com.zendarel.timenote.R

/**
 * 创建笔记类型弹窗：包含普通笔记、Markdown笔记、导入音频、导入文件、导入照片。
 * 背景变暗蒙层，目标区域高亮（矩形，圆角=最短边/2），点击区域外关闭。
 * 300ms 延迟后再执行高亮定位与动画。
 */
class CreateNoteTypePopup(
    private val context: Context,
    private val ordinaryNoteVisible: Boolean = true
) {
    /**
     * Callbacks for the five menu items, each fired after the window has been closed.
     */
    interface NoteTypeListener {
        fun onCreateOrdinaryNote()
        fun onCreateMarkdownNote()
        fun onSelectAudioFile()
        fun onAddFile()
        fun onUploadPhoto()
    }

    /**
     * When no listener is set, tapping an item still closes the popup.
     */
    private var listener: NoteTypeListener? = null
    private var popupWindow: PopupWindow? = null

    fun setListener(l: NoteTypeListener) {
        listener = l
    }

    /**
     * Calling this with no window open does nothing, and clearing the field makes isShowing()
     * false afterwards.
     */
    fun dismiss() {
        popupWindow?.dismiss()
        popupWindow = null
    }

    fun isShowing(): Boolean = popupWindow?.isShowing == true

    /**
     * 显示弹窗。锚点为需要高亮的目标区域（宽=width, 高=height, 圆角=最短边/2）。
     * restoreAnchorPressed 为 true 时，显示期间锚点保持按下状态，关闭时取消；为 false 时不调用 setPressed。
     * atStart 为 true 时弹窗与锚点左边对齐，否则与锚点右边对齐。
     */
    fun show(anchor: View, restoreAnchorPressed: Boolean = true, atStart: Boolean = false) {
        // Closes any earlier window so two popups never stack.
        dismiss()
        val popupView = LayoutInflater.from(context).inflate(R.layout.popup_create_note_type, null)
        // When ordinaryNoteVisible is false, the ordinary-note row and its divider are both
        // removed from layout.
        popupView.findViewById<View>(R.id.create_ordinary_note)!!.visibility =
            if (ordinaryNoteVisible) View.VISIBLE else View.GONE
        popupView.findViewById<View>(R.id.create_ordinary_note_divider)!!.visibility =
            if (ordinaryNoteVisible) View.VISIBLE else View.GONE
        val density = context.resources.displayMetrics.density
        val screenW = context.resources.displayMetrics.widthPixels
        // Example: at density 3 on a 1080 px screen, edgeMargin is 36 and popupContentWidth is
        // 1008.
        val edgeMargin = (12 * density).toInt()  // 窗口与屏幕左右间隔 12dp
        val popupContentWidth = screenW - 2 * edgeMargin
        val markdownNoteView = popupView.findViewById<View>(R.id.create_markdown_note)!!
        // The markdown row is measured on its own so its natural width becomes the menu's minimum
        // width.
        markdownNoteView.measure(
            View.MeasureSpec.makeMeasureSpec(popupContentWidth, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        popupView.minimumWidth = markdownNoteView.measuredWidth
        popupView.measure(
            View.MeasureSpec.makeMeasureSpec(popupContentWidth, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val popupWidth = popupView.measuredWidth
        val popupHeight = popupView.measuredHeight
        // Anchor size is read at call time, so the anchor must already be laid out, or the hole
        // has zero size.
        val anchorWidth = anchor.width
        val anchorHeight = anchor.height

        // 全屏根布局：底层变暗蒙层 + 弹窗内容
        val dimRoot = FrameLayout(context)
        // These stay null and 0 until the delayed runnable fills them, so the first frames draw
        // only the dim layer.
        var highlightRect: RectF? = null
        var highlightCornerRadius = 0f
        val dimAndHighlightView = object : View(context) {
            private val dimPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.parseColor("#99000000")
                style = Paint.Style.FILL
            }
            // Drawing with CLEAR erases the dim pixels, leaving a transparent hole over the
            // anchor.
            private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                style = Paint.Style.FILL
            }

            init {
                // CLEAR 混合模式需要软件绘制层
                setLayerType(LAYER_TYPE_SOFTWARE, null)
            }

            override fun onDraw(canvas: Canvas) {
                super.onDraw(canvas)
                // The dim is painted first, and the hole is then cleared out of it.
                canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dimPaint)
                highlightRect?.let { r ->
                    canvas.drawRoundRect(r, highlightCornerRadius, highlightCornerRadius, clearPaint)
                }
            }
        }
        dimAndHighlightView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // The layer stays invisible until the delayed fade-in.
        dimAndHighlightView.alpha = 0f
        // A tap anywhere outside the menu lands on this layer and closes the popup without
        // notifying the listener.
        dimAndHighlightView.setOnClickListener {
            if (restoreAnchorPressed) anchor.isPressed = false
            dismiss()
        }
        dimRoot.addView(dimAndHighlightView)

        val contentParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        popupView.alpha = 0f
        dimRoot.addView(popupView, contentParams)

        // Each item un-presses the anchor, closes the window and only then calls the listener.
        popupView.findViewById<View>(R.id.create_ordinary_note)!!.setOnClickListener {
            if (restoreAnchorPressed) anchor.isPressed = false
            dismiss()
            listener?.onCreateOrdinaryNote()
        }
        popupView.findViewById<View>(R.id.create_markdown_note)!!.setOnClickListener {
            if (restoreAnchorPressed) anchor.isPressed = false
            dismiss()
            listener?.onCreateMarkdownNote()
        }
        popupView.findViewById<View>(R.id.select_audio_file)!!.setOnClickListener {
            if (restoreAnchorPressed) anchor.isPressed = false
            dismiss()
            listener?.onSelectAudioFile()
        }
        popupView.findViewById<View>(R.id.add_file)!!.setOnClickListener {
            if (restoreAnchorPressed) anchor.isPressed = false
            dismiss()
            listener?.onAddFile()
        }
        popupView.findViewById<View>(R.id.upload_photo)!!.setOnClickListener {
            if (restoreAnchorPressed) anchor.isPressed = false
            dismiss()
            listener?.onUploadPhoto()
        }

        // The window covers the whole screen and is focusable, so it receives the taps meant for
        // the dim layer.
        val window = PopupWindow(
            dimRoot,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            true
        ).apply {
            setBackgroundDrawable(ColorDrawable(0))
            setOutsideTouchable(true)
            isTouchable = true
            animationStyle = 0 // 关闭 PopupWindow 自带动画，入场由内容自行做透明度/缩放
            // This also resets the anchor when the window closes by a route other than the click
            // handlers, such as the back key.
            setOnDismissListener {
                if (restoreAnchorPressed) anchor.isPressed = false
            }
        }
        // The window is placed at the origin, and the menu is positioned inside it later through
        // margins.
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0)
        popupWindow = window
        if (restoreAnchorPressed) anchor.isPressed = true

        // At 0 the highlight matches the anchor bounds exactly; a positive value would enlarge the
        // hole on every side.
        val highlightPadding = 0f

        /** 300ms 后读取锚点位置，定位高亮区域与弹窗，并做入场动画 */
        dimRoot.postDelayed({
            // Positions are taken relative to the root, because the window may not begin at the
            // screen's top edge.
            val rootLoc = IntArray(2)
            dimRoot.getLocationOnScreen(rootLoc)
            val anchorLoc = IntArray(2)
            anchor.getLocationOnScreen(anchorLoc)
            // 锚点相对根布局的坐标
            val anchorLeft = anchorLoc[0] - rootLoc[0]
            val anchorTop = anchorLoc[1] - rootLoc[1]
            val left = anchorLeft - highlightPadding
            val top = anchorTop - highlightPadding
            val right = anchorLeft + anchorWidth + highlightPadding
            val bottom = anchorTop + anchorHeight + highlightPadding
            // Example: a 168×168 anchor gives minSide 168 and radius 84, so the hole becomes a
            // circle.
            val minSide = minOf(right - left, bottom - top)
            highlightRect = RectF(left, top, right, bottom)
            highlightCornerRadius = minSide / 2f
            dimAndHighlightView.invalidate()
            // Example: with screenW 1080, edgeMargin 36, popupWidth 500, anchorLeft 800 and
            // anchorWidth 168, popupX is 468, and it is clamped into 36..544.
            var popupX = if (atStart) anchorLeft else anchorLeft + anchorWidth - popupWidth
            popupX = popupX.coerceAtLeast(edgeMargin)
            popupX = popupX.coerceAtMost(screenW - edgeMargin - popupWidth)
            // Example: with anchorTop 2000 and popupHeight 900, gapAbove is 1064, so the menu goes
            // above. A gap of exactly 0 or less puts it below the anchor.
            val gapAbove = anchorTop - popupHeight - edgeMargin
            val showAbove = gapAbove > 0
            val popupY = if (showAbove) gapAbove else anchorTop + anchorHeight + edgeMargin
            (popupView.layoutParams as FrameLayout.LayoutParams).run {
                gravity = Gravity.NO_GRAVITY
                leftMargin = popupX
                topMargin = popupY
                popupView.layoutParams = this
            }
            dimAndHighlightView.animate().alpha(1f).setDuration(200).start()
            popupView.scaleX = 0.8f
            popupView.scaleY = 0.8f
            // The scale pivot is the menu's right edge whatever atStart is, and it sits at the
            // bottom when the menu is above the anchor and at the top when it is below.
            popupView.pivotX = popupWidth.toFloat()
            popupView.pivotY = if (showAbove) popupHeight.toFloat() else 0f
            // The alpha, scaleX and scaleY animators run together over 200 ms, matching the dim
            // layer's fade.
            val alphaAnim = ObjectAnimator.ofFloat(popupView, "alpha", 0f, 1f)
            val scaleXAnim = ObjectAnimator.ofFloat(popupView, "scaleX", 0.8f, 1f)
            val scaleYAnim = ObjectAnimator.ofFloat(popupView, "scaleY", 0.8f, 1f)
            AnimatorSet().apply {
                playTogether(alphaAnim, scaleXAnim, scaleYAnim)
                duration = 200
                interpolator = DecelerateInterpolator()
                start()
            }
        }, 300)
    }

}
