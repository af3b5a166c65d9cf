/*
 * Highlight tool for the rich-text editor, which paints selected text with a background colour and
 * reflects the colour under the cursor on its button. It keeps one working colour in currentColor
 * and one on/off flag in the companion object. updateSelectionState reads existing
 * BackgroundColorSpans to set both. A click picks a saved or popup colour and passes it to
 * applyColorToSelection. That method either strips backgrounds through removeBackgroundSpans or
 * builds merged spans through applyColorSpans, then hands the result to the shared recorder as an
 * EditChange for undo. applyColorSpans never paints inside MarkdownLinkSpan ranges.
 */
package com.zendarel.timenote.ui.note.component.toolitem

import android.text.Spannable
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.View
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.debugTagged
import com.zendarel.timenote.ext.Statistical
import com.zendarel.timenote.manager.NightMode
import com.zendarel.timenote.ui.dialog.HeightLightColorSettingPopupWindow
import com.zendarel.timenote.ui.note.EditChange
import com.zendarel.timenote.ui.note.component.EditChangeData
import com.zendarel.timenote.ui.note.component.RichToolContainer
import com.zendarel.timenote.ui.note.component.span.MarkdownLinkSpan
import com.zendarel.timenote.ui.note.component.utils.RichColor
import com.zendarel.timenote.ui.note.component.utils.queryEnd
import com.zendarel.timenote.ui.note.component.utils.queryStart

class RichToolBackgroundColor : RichToolItem(), View.OnClickListener {

    /**
     * 当前生效的背景色
     */
    @JvmField
    var currentColor = RichColor.TRANSPARENT.ColorInt

    /**
     * A transparent colour strips backgrounds from the range without recording. Any other colour
     * is painted through applyColorSpans, and its returned record is not passed to the recorder
     * here.
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int, isChangeApplied: Boolean) {
        val text = editText.editableText
        if (text.isEmpty()) {
            return
        }

        if (currentColor == RichColor.TRANSPARENT.ColorInt) {
            // 透明
            // 删除选区背景
            removeBackgroundSpans(selStart, selEnd, false)
        } else {
            applyColorSpans(selStart, selEnd)
        }
    }

    override fun bindView(button: View) {
        view = button
        button.setOnClickListener(this)
    }

    override fun refreshState() {
        view?.isSelected = isHighlighted()
    }

    /**
     * Runs in two phases: first it chooses currentColor from the spans at the cursor or selection,
     * then it decides whether the button shows as highlighted.
     */
    override fun updateSelectionState(start: Int, end: Int) {
        val editText_ = editText ?: return
        debugTagged(TAG, "onSelectionChanged selStart:$start")
        debugTagged(TAG, "onSelectionChanged selEnd:$end")
        // 更新背景色至当前工具按钮
        val text: Spanned = editText.editableText
        // For a cursor, only spans touching the character before it count, and the last non-empty
        // one wins; e.g. a red span over [0,3) with the cursor at 3 makes currentColor red.
        if (start > 0 && start == end) {
            // 无选区(光标)，且不在文章头部
            val spans = text.getSpans(start - 1, start, BackgroundColorSpan::class.java)
            spans.forEach {
                // 排除空行标记
                if (text.getSpanStart(it) != text.getSpanEnd(it)) {
                    currentColor = it.backgroundColor
                }
            }
            // This runs only when no span was found; if every span found was zero-length,
            // currentColor keeps its previous value.
            if (spans.isEmpty()) {
                // 没有背景色
                currentColor = RichColor.TRANSPARENT.ColorInt
            }
        } else if (start == 0 && start == end) {
            // 无选区(光标)，在文章头部
            currentColor = RichColor.TRANSPARENT.ColorInt
        } else if (start != end) {
            // 有选区时，只处理包含整段选区的背景色
            val spans = text.getSpans(start, end, BackgroundColorSpan::class.java)
            // Only a span covering the whole selection sets the colour: for selection [2,5), a
            // span over [0,6) counts but one over [3,8) does not; if none qualifies, currentColor
            // is left unchanged.
            spans.forEach {
                // 排除空行标记
                if (text.getSpanStart(it) <= start
                    && text.getSpanEnd(it) >= end
                    && text.getSpanStart(it) != text.getSpanEnd(it)
                ) {
                    currentColor = it.backgroundColor
                }
            }
        }

        // 编辑框没有具体文字，直接返回
        if (editText_.length() == 0) {
            return
        }
        // Second phase: the button is highlighted when a non-collapsed background reaches the
        // cursor or selection.
        var spanFound = false
        if (start == end) {
            //光标
            text.getSpans(
                start.queryStart(editText),
                end.queryEnd(editText),
                BackgroundColorSpan::class.java
            )?.forEach {
                val spanStart = text.getSpanStart(it)
                val spanEnd = text.getSpanEnd(it)
                // The cursor must sit after the span's first character, up to and including its
                // end: for a span over [2,5), cursors 3, 4 and 5 match but 2 does not.
                if ((spanStart + 1..spanEnd).contains(start)) {
                    spanFound = true
                }
            }
        } else {
            //选区
            text.getSpans(start, end, BackgroundColorSpan::class.java)?.forEach {
                val spanStart = text.getSpanStart(it)
                val spanEnd = text.getSpanEnd(it)
                // Holds for spans that begin at or after the selection start, and for spans that
                // begin earlier and cover the whole selection.
                if ((start..spanEnd).contains(spanStart) || spanEnd >= end) {
                    spanFound = true
                }
            }
        }

        // highlighted lives in the companion object, so this value is shared by every instance of
        // this tool.
        setHighlighted(spanFound)
    }

    /**
     * 移除指定范围的背景色
     *
     * @param start 操作开始位置
     * @param end 操作结束位置
     * @param isChangeApplied 是否作为编辑记录
     */
    fun applyHighlight(start: Int, end: Int, isChangeApplied: Boolean = false) {
        removeBackgroundSpans(start, end, isChangeApplied)
    }

    /**
     * 消除选区包含的背景。会处理跨越选区的背景。
     */
    fun removeBackgroundSpans(
        start: Int,
        end: Int,
        isChangeApplied: Boolean
    ) {
        val text = editText.editableText

        val spans = text.getSpans(start, end, BackgroundColorSpan::class.java)
        spans.forEach {
            val selectedStart = text.getSpanStart(it)
            val selectedEnd = text.getSpanEnd(it)

            // Zero-length spans are left in place.
            if (selectedStart == selectedEnd) return@forEach

            // 处理完整包含及部分包含的情况
            text.removeSpan(it)
            // The record holds the span's full original range, taken before the outside pieces are
            // re-added.
            if (isChangeApplied) {
                recorder.recordChange(
                    EditChange(
                        editText,
                        EditChangeData(false, false, null, selectedStart, selectedEnd, it)
                    )
                )
            }

            // Parts of the span outside the range survive as new spans of the same colour:
            // removing [4,6) from a span over [2,10) leaves [2,4) and [6,10); these new pieces are
            // not recorded.
            if (selectedStart < start) {
                text.setSpan(
                    BackgroundColorSpan(it.backgroundColor),
                    selectedStart,
                    start,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            if (selectedEnd > end) {
                text.setSpan(
                    BackgroundColorSpan(it.backgroundColor),
                    end,
                    selectedEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    fun isHighlighted() = highlighted

    /**
     * Writes the shared flag, then syncs the button's selected state from it.
     */
    fun setHighlighted(value: Boolean) {
        highlighted = value
        refreshState()
        view?.invalidate()
    }

    fun setCurrentColor(color: Int) {
        currentColor = color
        refreshState()
    }

    /**
     * The selected state flips first, and the rest of the handler branches on the new value.
     */
    override fun onClick(v: View) {
        view!!.isSelected = !view!!.isSelected
        // 点击背景色显示弹窗
        if (view!!.isSelected) {
            // 显示颜色选择对话框
            val activityView = view!!.parent?.parent?.parent as? View
            if (activityView != null) {
                // The popup anchors to the view three parents up; its callback deselects the
                // button for colour 0 and applies whatever colour is chosen.
                mColorSetting.toggle(activityView) {
                    view!!.isSelected = it != 0
                    applyColorToSelection(it)
                }
            }
            // 根据当前的模式，获取默认的背景色
            val nowNightMode = NightMode

            // Reads the saved highlight colour. The fallback is the last colorData entry, index 1
            // in system night mode and index 0 otherwise.
            var color: Int = MMMKV.getValue(
                "KEY_HEIGHT_LIGHT_COLOR",
                if (nowNightMode.isSystemNightActive()) {
                    RichToolContainer.colorData.last()[1]
                } else {
                    RichToolContainer.colorData.last()[0]
                }
            )
            // 获取夜间的对应颜色
            if (nowNightMode.isSystemNightActive()) {
                // In night mode a saved value equal to some entry's index-0 colour is swapped for
                // that entry's index-1 colour; any other value is used as stored.
                RichToolContainer.colorData.find { colors -> colors[0] == color }?.let {
                    color = it[1]
                }
            }
            // 应用背景色
            applyColorToSelection(color)
            // Statistics event reported each time highlighting is switched on.
            Statistical.reportEventWithValue("gengduozifugongneng", "高亮")
        } else {
            // 取消背景色（设置为透明色）
            applyColorToSelection(RichColor.TRANSPARENT.ColorInt)
        }
    }

    /**
     * Built on first use from the bound view's context, so bindView must run before the first
     * click.
     */
    val mColorSetting by lazy {
        HeightLightColorSettingPopupWindow(view!!.context)
    }

    /**
     * 应用指定颜色到编辑框选区
     */
    fun applyColorToSelection(color: Int) {
        // The colour is stored even without a selection, so the next onSelectionChanged call
        // paints with it.
        currentColor = color
        val selectionStart = editText.selectionStart
        val selectionEnd = editText.selectionEnd
        // A collapsed selection only changes the stored colour. Colour 0 removes backgrounds and
        // records each removal; any other colour records the result of applyColorSpans, which may
        // be null.
        if (selectionStart < selectionEnd) {
            if (color == 0) {
                removeBackgroundSpans(selectionStart, selectionEnd, true)
            } else {
                recorder.recordChange(
                    EditChange(editText, applyColorSpans(selectionStart, selectionEnd))
                )
            }
        }
    }

    /**
     * 应用当前的[currentColor]到文本选中区域
     *
     * @param selStart 选区开始
     * @param selEnd 选区结束
     *
     * @return 如果操作有效，返回一个[EditChangeData]记录操作。反之返回null
     */
    fun applyColorSpans(selStart: Int, selEnd: Int): EditChangeData? {
        val text = editText.editableText
        // 获取指定区间+首尾的背景，以便获取允许合并的背景
        val underlyingColors = text.getSpans(selStart - 1, selEnd + 1, BackgroundColorSpan::class.java)
        // 该操作是否发生在Link下
        val applyFromLink = MarkdownLinkSpan.getRangesOutsideLinks(text, selStart, selEnd).let {
            // 选区恰好为一段文本范围，且被某个Link完整包含
            if (it.size == 1 && it[0].first == selStart && it[0].last == selEnd - 1) {
                // Ranges from getRangesOutsideLinks are inclusive, so last == selEnd - 1 means the
                // single range ends exactly at the exclusive selEnd.
                val links = text.getSpans(selStart, selEnd, MarkdownLinkSpan::class.java)
                links.any { span ->
                    text.getSpanStart(span) <= selStart && text.getSpanEnd(span) >= selEnd
                }
            } else {
                false
            }
        }

        // 留待合并的同色背景
        val allowMergingBackgroundSpans = ArrayList<BackgroundColorSpan>()
        var allowMergingStart = selStart
        var allowMergingEnd = selEnd
        // 处理部分相交的背景色
        underlyingColors.forEach {
            val start = text.getSpanStart(it)
            val end = text.getSpanEnd(it)
            // 该背景色是否与当前color一致
            if (it.backgroundColor == currentColor) {
                // 被Link完整包含的同色背景，仅当操作本身来自Link时才允许合并
                val underLink = text.getSpans(start, end, MarkdownLinkSpan::class.java).any { link ->
                    text.getSpanStart(link) <= start && text.getSpanEnd(link) >= end
                }
                // A same-colour span widens the merge bounds. With selection [5,8), red spans over
                // [2,5) and [7,12) give merge bounds [2,12). A zero-length span still widens them
                // but is not queued for removal.
                if (!underLink || applyFromLink) {
                    // 合并背景覆盖、相交范围，且背景本身包含范围不为空，纳入待合并
                    if (start < allowMergingStart) {
                        allowMergingStart = start
                    }
                    if (end > allowMergingEnd) {
                        allowMergingEnd = end
                    }
                    if (start != end) {
                        allowMergingBackgroundSpans.add(it)
                    }
                }
            } else {
                // 处理部分相交的非合并背景
                if (end > selStart && start < selEnd) {
                    // A different-colour span overlapping the selection is cut around it: green
                    // over [3,10) with selection [5,8) leaves green on [3,5) and [8,10); spans
                    // that only touch an edge stay whole.
                    text.removeSpan(it)
                    if (start < selStart) {
                        text.setSpan(
                            BackgroundColorSpan(it.backgroundColor),
                            start,
                            selStart,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }

                    if (end > selEnd) {
                        text.setSpan(
                            BackgroundColorSpan(it.backgroundColor),
                            selEnd,
                            end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
        }

        // 计算新建背景色的实际范围
        val newSpans = MarkdownLinkSpan.getRangesOutsideLinks(text, allowMergingStart, allowMergingEnd)
        // Returns null when the merge bounds lie wholly inside links; any different-colour splits
        // made above stay in the text.
        if (newSpans.isEmpty()) {
            return null
        }
        // 只有一个同色背景且正好覆盖合并范围，而实际范围也只有一段且与之一致时，无需重新应用
        if (allowMergingBackgroundSpans.size == 1 && allowMergingBackgroundSpans[0].let {
                val start = text.getSpanStart(it)
                val end = text.getSpanEnd(it)
                start == allowMergingStart && end == allowMergingEnd
            }) {
            if (newSpans.size == 1 && newSpans[0].let {
                    it.first == allowMergingStart && it.last + 1 == allowMergingEnd
                }) {
                return null
            }
        }
        // 去除所有可合并的背景色，后续会补上
        allowMergingBackgroundSpans.forEach {
            // These removals are not recorded; only the first new span goes into the returned
            // record.
            text.removeSpan(it)
        }

        // 第一个新建背景的开始位置，后者是其结束位置
        var firstSpanStart = 0

        var lastEditingSpanEnd = 0

        var appliedSpan: BackgroundColorSpan? = null
        // 给实际区间新建背景色
        newSpans.forEach {
            val start = it.first
            val end = it.last + 1
            // Guards against ranges with no characters, so no zero-length span is created.
            if (start >= end) {
                return@forEach
            }

            // 文本的真实区间才给创建背景
            BackgroundColorSpan(currentColor).apply {
                text.setSpan(
                    this,
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }.also {
                // 记录第一个新建的背景，用于撤销记录
                if (appliedSpan == null) {
                    // Only the first span created is recorded. Outside-link ranges [2,4] and [7,9]
                    // create spans over [2,5) and [7,10), but the record covers [2,5) only.
                    appliedSpan = it
                    firstSpanStart = start
                    lastEditingSpanEnd = end
                }
            }
        }

        // Null when every range was skipped, so the caller has nothing to record.
        val appliedSpan_ = appliedSpan ?: return null

        // 构造可用于撤销的记录
        return EditChangeData(false, true, null, firstSpanStart, lastEditingSpanEnd, appliedSpan_)
    }

    /**
     * Shared state: highlighted belongs to the class, not to each tool instance.
     */
    companion object {
        const val TAG = "RichToolBackgroundColor"

        /**
         * 是否高亮
         */
        @JvmField
        var highlighted = false
    }
}
