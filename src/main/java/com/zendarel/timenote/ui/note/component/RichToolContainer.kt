/*
 * Builds the note editor's formatting bar from an inflated layout and ties each button, or each
 * option row built in code, to a tool object. attachEditor moves every tool onto whichever
 * NoteEditText gains focus, gives each tool an undo recorder, and refreshes tool state from that
 * editor's selection. Text size and text color options are created here, and their tools report
 * back through listeners so the marked option follows the text at the cursor. The line-spacing
 * seek bar acts on the attached editor, so it changes no spacing until attachEditor has run.
 */
package com.zendarel.timenote.ui.note.component

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.forEach
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.dpToPxFloat
import com.zendarel.base.ext.getColorCompat
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogNoteAddDateBinding
import com.zendarel.timenote.databinding.ViewNoteBottomBarBinding
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.component.toolitem.ListToolItem
import com.zendarel.timenote.ui.note.component.toolitem.RichBulletListItem
import com.zendarel.timenote.ui.note.component.toolitem.RichImageTool
import com.zendarel.timenote.ui.note.component.toolitem.RichItalicTool
import com.zendarel.timenote.ui.note.component.toolitem.RichNumberListTool
import com.zendarel.timenote.ui.note.component.toolitem.RichSplitLineTool
import com.zendarel.timenote.ui.note.component.toolitem.RichToolFirstLineIndentation
import com.zendarel.timenote.ui.note.component.toolitem.RichToolItem
import com.zendarel.timenote.ui.note.component.toolitem.RichToolQuote
import com.zendarel.timenote.ui.note.component.toolitem.StrikethroughTool
import com.zendarel.timenote.ui.note.component.toolitem.TextColorTool
import com.zendarel.timenote.ui.note.component.toolitem.TextSizeTool
import com.zendarel.timenote.ui.note.component.toolitem.UnderlineToolItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * 富文本工具栏：字符样式、字号、颜色、段落样式、对齐、分割线、日期、行距。
 * 工具作用于最近获得焦点的编辑框（richEditor），所有编辑框共用一份撤销记录（changeRecorder）。
 */
class RichToolContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Set in init before any tool is bound; every view lookup in this class goes through it.
     */
    val binding: ViewNoteBottomBarBinding

    /** 整篇笔记的撤销/重做记录 */
    val changeRecorder = MultiEditChangeRecorder()

    /** 当前工具作用的编辑框 */
    var richEditor: NoteEditText? = null
        /**
         * Only attachEditor changes it; stays null until the first editor gains focus.
         */
        private set

    /** 编辑框获得焦点、工具已挂上 */
    var focusListener: NoteEditFocusListener? = null

    /** 插入日期之后 */
    var onDateInserted: (() -> Unit)? = null

    /** 行距改了之后 */
    var onLineSpacingChanged: (() -> Unit)? = null

    var lastSelTextSizePos = 0
    /**
     * Index into swatchColors() of the swatch drawn with the ring; it starts at 0, so the first
     * swatch is ringed when the row is built.
     */
    var lastSelTextColorPos = 0
    /**
     * A getter, not a stored value: each read builds a new drawable, so every text-size option
     * gets its own background instead of sharing one.
     */
    val commonBgDrawable: Drawable
        get() = GradientDrawable().apply {
            cornerRadius = dpToPx(4f).toFloat()
            setColor(Color.TRANSPARENT)
        }

    val toolBold = BoldToolFactory()
    val toolItalic = RichItalicTool()
    val toolUnderline = UnderlineToolItem()
    val toolStrikethrough = StrikethroughTool()
    val toolTextSize: RichToolItem = TextSizeTool()
    val toolTextColor: RichToolItem = TextColorTool()
    val toolHighLight = HighLightToolFactory()
    val toolHeadLine = HeadLineToolFactory()
    val toolBullet = RichBulletListItem()
    val toolNumber = RichNumberListTool()

    /** 待办（勾选框）列表，按钮在编辑页底栏 */
    val toolTodo = ListToolItem().apply { listMode = true }
    val toolQuote = RichToolQuote()
    val toolGroup = GroupToolFactory()
    val toolIndentation = RichToolFirstLineIndentation()
    val toolSplitLine = RichSplitLineTool().apply { richMode = true }
    val toolAlignment = AlignmentToolFactory()
    val imageTool = RichImageTool()

    /**
     * attachEditor registers each tool in this list, gives it a recorder and refreshes it; a tool
     * left out of this list is never attached to an editor.
     */
    private val tools: List<RichToolItem> = listOf(
        toolBold, toolItalic, toolUnderline, toolStrikethrough, toolTextSize, toolTextColor,
        toolHighLight, toolHeadLine, toolBullet, toolNumber, toolTodo, toolQuote, toolGroup,
        toolIndentation, toolSplitLine, toolAlignment, imageTool
    )

    init {
        orientation = VERTICAL
        // Passing this as parent puts the bar's views inside this LinearLayout.
        binding = ViewNoteBottomBarBinding.inflate(LayoutInflater.from(context), this)
        binding.run {
            toolBold.bindView(boldTextButton)
            toolItalic.bindView(textItalicsButton)
            toolUnderline.bindView(textUnderline)
            toolStrikethrough.bindView(textStrikethrough)
            toolHighLight.bindView(textHighLight)
            toolBullet.bindView(textListBullet)
            toolNumber.bindView(textListNumber)
            toolQuote.bindView(textListQuote)
            toolGroup.bindView(textListGroup)
            toolIndentation.bindView(textListIndentation)
            toolSplitLine.bindView(textSplitLine)
            // The one alignment tool is bound to all three alignment buttons.
            toolAlignment.bindView(textAlignLeft)
            toolAlignment.bindView(textAlignCenter)
            toolAlignment.bindView(textAlignRight)
            // A new dialog is built on every click, so each one shows the time of that click.
            textAddDate.setOnClickListener { NoteAddDateDialog(context, this@RichToolContainer).show() }
        }
        initHeadLine()
        initTextSize()
        initTextColor()
        initLineSpacing()
    }

    private fun initHeadLine() {
        // Holder for the currently selected level option; CharHeadLineListener receives this same
        // holder object.
        val selected = Ref.ObjectRef<View>()
        binding.run {
            listOf(textListH0, textListH1, textListH2, textListH3, textListH4).forEachIndexed { level, option ->
                option.tag = level
                option.setOnClickListener { toolHeadLine.setHeadLineLevel(level) }
            }
            // H0 is the selected option before any editor is attached.
            selected.element = textListH0
            textListH0.isSelected = true
        }
        toolHeadLine.setHeadLineListener(CharHeadLineListener(binding, selected))
    }

    private fun initTextSize() {
        // Options are added in list order, so a child's index in textSizeSettingList equals the
        // index given to its action; e.g. the third child is size 16 with index 2.
        TEXT_SIZES.forEachIndexed { index, size ->
            val option = TextView(context).apply {
                text = size.toString()
                gravity = Gravity.CENTER
                textSize = 14f
                background = commonBgDrawable
                setTextColor(context.getColorCompat(R.color.gray8))
            }
            option.setOnClickListener(CharacterSelectAction(binding, this, index, option, size)::invoke)
            binding.textSizeSettingList.addView(option, LayoutParams(dpToPx(40f), dpToPx(32f)))
        }
        (toolTextSize as TextSizeTool).setListener { size ->
            binding.textSizeSettingList.children.forEach(CharacterSizeSyncAction(size, binding, this))
        }
    }

    private fun initTextColor() {
        // Only the day color of each entry is shown, and the tag keeps that color on the view.
        swatchColors().forEachIndexed { index, color ->
            val swatch = ImageView(context).apply {
                tag = color
                background = createSwatchDrawable(color, index == lastSelTextColorPos)
            }
            swatch.setOnClickListener(ColorSelectAction(index, this, binding, color)::invoke)
            binding.textColorSettingList.addView(swatch, LayoutParams(dpToPx(28f), dpToPx(28f)).apply {
                marginEnd = dpToPx(12f)
            })
        }
        (toolTextColor as TextColorTool).setListener { color ->
            val newSelPos = Ref.IntRef().apply { element = lastSelTextColorPos }
            binding.textColorSettingList.forEach(ColorSwatchMatcher(color, newSelPos, binding))
            // The old swatch gets a plain circle and the new one a ringed circle, then the
            // position is stored; e.g. if the matcher sets position 2 while 0 is ringed, the ring
            // moves from child 0 to child 2.
            if (newSelPos.element != lastSelTextColorPos) {
                binding.textColorSettingList.getChildAt(lastSelTextColorPos).background =
                    createSwatchDrawable(swatchColors()[lastSelTextColorPos], false)
                binding.textColorSettingList.getChildAt(newSelPos.element).background =
                    createSwatchDrawable(swatchColors()[newSelPos.element], true)
                lastSelTextColorPos = newSelPos.element
            }
        }
    }

    private fun initLineSpacing() {
        // Five levels give progress 0..4; getLineSpacing turns level n into 4 + 4n dp, so 0 is 4dp
        // and 4 is 20dp.
        binding.lineSpaceSeekbar.max = LINE_SPACING_LEVELS - 1
        // Set before the listener is attached, so this first value touches no editor and fires no
        // callback.
        binding.lineSpaceSeekbar.progress = DEFAULT_LINE_SPACING_LEVEL
        binding.lineSpaceSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Runs for user drags and for setLineSpaceCursor alike; the level is added as
                // extra spacing in pixels with multiplier 1, e.g. level 1 adds 8dp, and with no
                // editor only the callback runs.
                richEditor?.setLineSpacing(getLineSpacing(progress).dpToPxFloat(), 1f)
                onLineSpacingChanged?.invoke()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        binding.lineSpaceRestore.setOnClickListener { setLineSpaceCursor(DEFAULT_LINE_SPACING_LEVEL) }
    }

    /**
     * 编辑框获得焦点：工具从上一个编辑框移到它身上，状态按它的光标刷新
     */
    fun attachEditor(editor: NoteEditText) {
        // Identity check: refocusing the same editor keeps its tools; a different one first
        // detaches the tools from the previous editor.
        if (richEditor !== editor) {
            richEditor?.unregisterTools()
            richEditor = editor
        }
        tools.forEach {
            editor.registerTool(it)
            // An editor with its own change record uses it; otherwise the tool records into the
            // shared changeRecorder.
            it.setRecorder(editor.edieChangeRecord ?: changeRecorder)
        }
        // Runs after every tool is registered and has a recorder, so each refresh sees the new
        // editor's selection.
        tools.forEach { it.updateSelectionState(editor.selectionStart, editor.selectionEnd) }
        focusListener?.onFocusChange(editor)
    }

    fun findEditText(): NoteEditText? = richEditor

    /** 行距设置只对主编辑框可用 */
    fun setLineSettingEnable(enable: Boolean) {
        // GONE also removes the row from layout, so the bar shrinks instead of leaving a gap.
        binding.lineSpaceSetting.visibility = if (enable) VISIBLE else GONE
    }

    fun setLineSpaceCursor(level: Int) {
        // A changed value fires onProgressChanged, applying the level to the attached editor and
        // calling onLineSpacingChanged.
        binding.lineSpaceSeekbar.progress = level
    }

    /**
     * 插入日期：列出今天的几种写法，点一项插在光标处
     */
    class NoteAddDateDialog(context: Context, private val container: RichToolContainer) :
        Dialog(context, R.style.commonDialog) {

        private val binding = DialogNoteAddDateBinding.inflate(LayoutInflater.from(context))

        init {
            setContentView(binding.root)
            // One Date for every option, so all formats show the same moment.
            val now = Date()
            DATE_FORMATS.forEach { pattern ->
                val option = TextView(context).apply {
                    // Locale.CHINA fixes the formatting language, so weekday names do not depend
                    // on the device locale.
                    text = SimpleDateFormat(pattern, Locale.CHINA).format(now)
                    gravity = Gravity.CENTER
                    textSize = 15f
                    setTextColor(context.getColorCompat(R.color.black2))
                    setPadding(0, dpToPx(12f), 0, dpToPx(12f))
                }
                option.setOnClickListener(NoteAddDateInsertAction(this, container, option)::invoke)
                // 日期项排在“取消”之前
                binding.root.addView(option, binding.root.indexOfChild(binding.addDateCancel))
            }
            binding.addDateCancel.setOnClickListener(NoteAddDateDismissAction(this)::invoke)
        }
    }

    companion object {
        /**
         * An option's index in the size row is its index in this list.
         */
        private val TEXT_SIZES = listOf(12, 14, 16, 18, 20, 22, 24, 28)
        private val DATE_FORMATS = listOf("yyyy-MM-dd", "yyyy年M月d日", "yyyy年M月d日 EEEE", "yyyy-MM-dd HH:mm")
        private const val LINE_SPACING_LEVELS = 5
        /**
         * Level 1, which getLineSpacing maps to 8dp.
         */
        private const val DEFAULT_LINE_SPACING_LEVEL = 1

        /** 文字颜色，[白天, 夜间]；第一项是默认文字颜色 */
        @JvmStatic
        val colors: List<IntArray> = listOf(
            intArrayOf(0xFF333333.toInt(), 0xFFE6E6E6.toInt()),
            intArrayOf(0xFF999999.toInt(), 0xFF8C8C8C.toInt()),
            intArrayOf(0xFFE54D42.toInt(), 0xFFF06A60.toInt()),
            intArrayOf(0xFFF39C12.toInt(), 0xFFF5B041.toInt()),
            intArrayOf(0xFF27AE60.toInt(), 0xFF52BE80.toInt()),
            intArrayOf(0xFF2E86DE.toInt(), 0xFF5DADE2.toInt()),
            intArrayOf(0xFF8E44AD.toInt(), 0xFFA569BD.toInt()),
        )

        /** 高亮背景色，[白天, 夜间]；最后一项是默认高亮色 */
        @JvmStatic
        val colorData: List<IntArray> = listOf(
            intArrayOf(0xFFFFD6D6.toInt(), 0xFF6B3A3A.toInt()),
            intArrayOf(0xFFD6F0FF.toInt(), 0xFF2F4F63.toInt()),
            intArrayOf(0xFFDDF5DA.toInt(), 0xFF35553A.toInt()),
            intArrayOf(0xFFFFF1AB.toInt(), 0xFF665C2E.toInt()),
        )

        /** 颜色栏里的色块（白天色） */
        @JvmStatic
        fun swatchColors(): List<Int> = colors.map { it[0] }

        /** 圆形色块；选中时外圈加一道描边 */
        @JvmStatic
        fun createSwatchDrawable(color: Int, selected: Boolean): Drawable = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)
            // The 3dp stroke is the only visual difference between a selected and an unselected
            // swatch.
            if (selected) setStroke(dpToPx(3f), SELECTED_RING)
        }

        /**
         * Takes a [day, night] pair and uses only the day color.
         */
        @JvmStatic
        fun createColorDrawable(colors: IntArray, selected: Boolean): Drawable =
            createSwatchDrawable(colors[0], selected)

        /** 图标外加圆形底，选中时带描边 */
        @JvmStatic
        fun createIconDrawable(drawable: Drawable, selected: Boolean): Drawable {
            // Transparent fill, so an unselected icon shows no circle; LayerDrawable draws this
            // ring first and the icon over it, both at the same bounds.
            val ring = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.TRANSPARENT)
                if (selected) setStroke(dpToPx(3f), SELECTED_RING)
            }
            return LayerDrawable(arrayOf(ring, drawable))
        }

        /** 行距档位对应的行距（dp） */
        @JvmStatic
        fun getLineSpacing(level: Int): Float = 4f + level * 4f

        /**
         * Ring color shared by swatches and icons.
         */
        private const val SELECTED_RING = 0xFFFF9F0A.toInt()
    }
}
