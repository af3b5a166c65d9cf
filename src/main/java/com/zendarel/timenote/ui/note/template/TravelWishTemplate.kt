/*
 * Builds a travel packing checklist inside a rich text editor by adding real views (a title field,
 * a giraffe picture and wish blocks of checkbox rows) to attachmentLayout and anchoring each one
 * to a ViewSpan over placeholder text in richContent, which reserves its space in the text.
 * fillTemplate lays out the note by appending newlines and placeholder spans, restoring from saved
 * EditViews when it has them and otherwise using the built-in categories. createEditView reads the
 * views back into EditView/EditData using their edit_type tag, and removeSpan rebuilds views from
 * saved spans. The companion converts spans to and from cloud widget maps. Adding or removing rows
 * and toggling checkboxes is reported to the optional MultiEditChangeRecorder.
 */
package com.zendarel.timenote.ui.note.template

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.allViews
import com.google.gson.reflect.TypeToken
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.getColorCompat
import com.zendarel.base.ext.getDrawableCompat
import com.zendarel.base.ext.isTablet
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.screenWidth
import com.zendarel.base.ext.setGone
import com.zendarel.base.ext.toStack
import com.zendarel.base.utils.GsonUtil
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplateTravelWishItemBinding
import com.zendarel.timenote.databinding.ViewTemplateTravleWishTodoBinding
import com.zendarel.timenote.repository.NoteDetailInverseMapper
import com.zendarel.timenote.repository.NoteDetailMapper
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.ViewChange
import com.zendarel.timenote.ui.note.EditChange
import com.zendarel.timenote.ui.note.NoteListener
import com.zendarel.timenote.ui.note.component.EditChangeData
import com.zendarel.timenote.ui.note.component.NoteEditText
import com.zendarel.timenote.ui.note.component.span.ViewSpan
import com.zendarel.timenote.ui.note.component.utils.HyperLibUtils
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Stack

/**
 * Open so that Transform can reuse all the view building and only change how incoming EditView
 * lists are reshaped before fillTemplate.
 */
open class TravelWishTemplate(
    private val viewBinding: LayoutNoteEditBinding,
    private val noteListener: NoteListener,
    private val noteFragment: NoteEditFragment? = null,
    private val changeRecorder: MultiEditChangeRecorder? = null
) : NoteTemplate, EditSpanHandler {

    /**
     * Holds the title field that insertTitleEdit created last; getTemplateTitle reads it, so if
     * several titles are inserted only the newest one counts.
     */
    private var titleEdit: EditText? = null

    /**
     * Builds the span that reserves room in richContent for an embedded view. The width is the
     * screen width minus richContent's start and end margins, and the height starts at 50dp.
     * spaceHeight goes to TravelWishOffsetListener.
     */
    fun createSpan(view: View, spaceHeight: Int = 0): ViewSpan {
        // Width example: a screen width of 1080px with 48px start and end margins on richContent
        // gives a span 984px wide; a non-margin LayoutParams counts as 0 margin on that side.
        return ViewSpan(
            view.context.screenWidth().minus(viewBinding.richContent.layoutParams.let {
                if (it is ViewGroup.MarginLayoutParams) it.marginStart else 0
            }).minus(viewBinding.richContent.layoutParams.let {
                    if (it is ViewGroup.MarginLayoutParams) it.marginEnd else 0
                }), dpToPx(50f), view,TravelWishOffsetListener(view,spaceHeight)
        ).apply {
            // Keeps the reserved height equal to the view's real laid-out height, so the text
            // below an embedded view moves when the view grows or shrinks, for example as
            // checklist rows are added.
            view.addOnLayoutChangeListener { v, left, top, right, bottom,
                                             oldLeft, oldTop, oldRight, oldBottom ->
                if (view.parent == null) return@addOnLayoutChangeListener
                val spannable = viewBinding.richContent.text ?: return@addOnLayoutChangeListener
                val start = spannable.getSpanStart(this)
                val end = spannable.getSpanEnd(this)
                // getSpanStart/getSpanEnd return -1 once the span has been removed from the text,
                // so a detached or deleted block stops resizing.
                if (start == -1 || end == -1) return@addOnLayoutChangeListener
                // The span is removed and set again over the same range instead of only changing
                // height, so the text receives a span-change event for the new size.
                viewBinding.richContent.text?.removeSpan(this)
                // 按新的布局高度更新 ViewSpan
                this.height = bottom - top
                viewBinding.richContent.text?.setSpan(
                    this, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Measures again so richContent's own size follows the new span height.
                viewBinding.richContent.measure(0, 0)
            }
        }
    }

    // 插入长颈鹿
    fun insertGiraffeImage(
        spannable: Spannable, start: Int, end: Int
    ): View = viewBinding.root.context.run {
        // The image keeps its aspect ratio through adjustViewBounds and fills the width between
        // 31dp side margins.
        ImageView(this).apply {
            adjustViewBounds = true
            val margin = ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = dpToPx(31f)
                marginEnd = dpToPx(31f)
                bottomMargin = dpToPx(3f)
            }
            setImageDrawable(context.getDrawableCompat(R.drawable.pic_giraffe_journey))
            layoutParams = margin
            // The edit_type tag is what createEditView, removeSpan and getNoteIntroduction use to
            // tell the block kinds apart.
            setTag(
                R.id.edit_type,GIRAFFE_TYPE)
        }.also { imageView ->
            spannable.setSpan(
                createSpan(imageView, dpToPx(3f)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The span goes into the spannable the caller passes in (often a builder appended to
            // richContent later), while the view itself always joins attachmentLayout.
            viewBinding.attachmentLayout.addView(imageView)
        }
    }

    // 插入标题
    fun insertTitleEdit(
        spannable: Spannable, start: Int, end: Int
    ): NoteEditText = viewBinding.root.context.run {
        // Sets titleEdit as a side effect. Each caller inserts a fresh title this way, so the
        // field always points at the latest one.
        NoteEditText(this).apply {
            titleEdit = this
            background = context.getDrawableCompat(R.drawable.pic_title_journey)
            imeOptions = EditorInfo.IME_ACTION_GO
            textSize = 20f
            setTextColor(context.getColorCompat(R.color.black2))
            setHintTextColor(context.getColorCompat(R.color.F99))
            typeface = Typeface.DEFAULT_BOLD
            gravity = Gravity.CENTER
            maxLines = 10
            maxEms = 20
            // InputFilter also applies to setText, so both typed and restored titles are cut to 20
            // characters.
            filters = arrayOf(InputFilter.LengthFilter(20))
            val margin = ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = dpToPx(40f)
                marginEnd = dpToPx(40f)
            }
            layoutParams = margin
            setPadding(0, 11f.dpToPx(), 0, 16f.dpToPx())
            setTag(
                R.id.edit_type, TITLE_TYPE
            )
            // The default title is set here, and callers that restore saved data overwrite it
            // afterwards with restoreEditData.
            setText("出行清单")
        }.also { editText ->
            spannable.setSpan(
                createSpan(editText, 0), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            viewBinding.attachmentLayout.addView(editText)
        }
    }

    /**
     * 恢复数据逻辑
     */
    fun insertWishList(
        items: Stack<EditData>, spannable: Spannable, start: Int, end: Int
    ): ViewTemplateTravelWishItemBinding = viewBinding.root.context.run {
        // attachToRoot is true, so the inflated block is already a child of attachmentLayout and,
        // unlike the title and the giraffe, needs no explicit addView.
        ViewTemplateTravelWishItemBinding.inflate(
            LayoutInflater.from(this), viewBinding.attachmentLayout,
            true
        ).also {
            it.root.setTag(R.id.edit_type, WISH_TYPE)
            spannable.setSpan(
                createSpan(it.root, 0), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            it.itemTitle.isMultimediaEnable = false
            it.itemTitle.setRichEnable(false)
            // The first entry popped from the stack is taken as the block's title; an empty stack
            // gives a block with no restored title and no rows.
            if (items.isNotEmpty()) {
                NoteTemplate.popAndRestore(it.itemTitle, items, noteListener.getRecover())
            }
            // items.size is read once, after the title entry has been taken, so one row is
            // inflated for each remaining entry, and each pass pops one. For example, a stack of a
            // title plus 6 items gives 6 rows.
            repeat(items.size) { _ ->
                ViewTemplateTravleWishTodoBinding.inflate(
                    LayoutInflater.from(
                        this
                    )
                ).apply {
                    val stackData = items.pop()
                    // The check state is bound before checkListener is attached on the next lines,
                    // so restoring saved states is not recorded as a user change.
                    NoteTemplate.bindCheckState(itemCheckBox, stackData)
                    NoteTemplate.restoreEditData(itemEdit, stackData, noteListener.getRecover())

                    itemEdit.isMultimediaEnable = false
                    itemCheckBox.setOnCheckedChangeListener(checkListener)
                    configureEditText(itemEdit) { index, parentView, keepText ->
                        addNewLineView(index, parentView, keepText)
                    }
                    // Rows are appended in pop order, so the top of the stack becomes the first
                    // row.
                    it.itemWishContainer.addView(root)
                }
            }

            //在下一帧中重新测量布局
            it.itemWishContainer.post { it.itemWishContainer.requestLayout() }

            // Binding to the tool container is posted so it runs after the inflated block and its
            // rows are in place.
            scheduleToolSetup(it.root)

        }
    }


    // 记录勾选状态的变化
    private val checkListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        changeRecorder?.recordChange(
            EditChange(
                data = EditChangeData(
                    ViewChange(
                        buttonView,
                        isCheck = isChecked
                    ), EditChangeData.ActionType.VIEW_CHECK
                )
            )
        )
    }

    /**
     * Runs on DEL key-down. When the row is empty, the whole row
     * (checkbox plus edit) is removed. The last remaining row is never removed.
     */
    private fun handleBackspace(text: NoteEditText): Boolean {
        debugTagged("DeleteInputConnection", "width:" + text.width)
        debugTagged("DeleteInputConnection", "onbackSpace:" + text.text?.isEmpty())
        // The edit field sits in a row view, and the row sits in the rows container (the
        // grandparent); handling stops if either level is missing.
        val parent = text.parent as? ViewGroup ?: return false
        if (text.text?.length == 0) {
            if (parent.parent == null) return false
            val grandParent = (text.parent?.parent as? ViewGroup) ?: return false
            // The last remaining row is kept, so a block never ends up with no rows.
            if (grandParent.childCount == 1) return false
            val indexOfChild = grandParent.indexOfChild(parent)


            // The previous row's edit field is looked up before removal, while indexes are still
            // valid. For the first row the index is -1, getChildAt returns null and focus later
            // goes to the new first row.
            val preView = (grandParent.getChildAt(indexOfChild - 1)
                    as? ViewGroup)?.getChildAt(1) as? NoteEditText


            if (indexOfChild != -1) {
                grandParent.removeView(parent)
                val changeData = EditChangeData(
                    ViewChange(
                        parent,
                        grandParent,
                        indexOfChild
                    ), EditChangeData.ActionType.REMOVE_VIEW
                )
                // The change stores the removed row, its container and its former index, so the
                // removal can be placed again at the same position.
                changeRecorder?.recordChange(
                    EditChange(
                        text, changeData
                    )
                )
            }


            // Focus moves to the end of the previous row's text, so the user can keep deleting
            // backwards across rows.
            if (preView != null) {
                preView.requestFocus()
                preView.setSelection(preView.length())
            } else if (grandParent.childCount == 0) {
                noteFragment?.activity?.let { HyperLibUtils.hideSoftInput(it) }
            } else {
                ((grandParent.getChildAt(0) as? ViewGroup)?.getChildAt(1) as? EditText)?.apply {
                    requestFocus()
                    setSelection(length())
                }

            }
        }
        // Every path returns false, so the DEL event is never consumed and the EditText still
        // handles it normally after a row has been removed.
        return false
    }

    /**
     * onAdd receives the insert index, the rows container and any text carried from behind the
     * cursor; callers pass addNewLineView, which calls configureEditText again for every new row.
     */
    private fun configureEditText(text: NoteEditText, onAdd: (Int, ViewGroup, CharSequence?) -> Unit) {
        text.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                handleBackspace(text)
            } else {
                false
            }
        }

        // A text class without the multi-line flag makes Enter act as an editor action instead of
        // inserting a newline. Turning off horizontal scrolling and allowing unlimited lines still
        // lets long entries wrap.
        text.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        text.setHorizontallyScrolling(false)
        text.maxLines = Int.MAX_VALUE


        // px is this field's row and parent is the rows container; without both, the action is
        // left to default handling.
        text.setOnEditorActionListener { _, actionId, event ->
            val px = (text.parent ?: return@setOnEditorActionListener false) as? ViewGroup
                ?: return@setOnEditorActionListener false
            val parent = (text.parent?.parent ?: return@setOnEditorActionListener false) as? ViewGroup
                ?: return@setOnEditorActionListener false

            // Responds both to the soft keyboard GO action and to a hardware Enter key-down.
            if (actionId == EditorInfo.IME_ACTION_GO ||
                (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                val newIndex = parent.indexOfChild(px) + 1
                // Only the last row creates a new row. Enter on any other row just moves focus to
                // the next row.
                if (newIndex == parent.childCount) {
                    // The text after the cursor moves to the new row. For example, "passport visa"
                    // with the cursor at 8 keeps "passport" here and starts the new row with "
                    // visa"; with the cursor at the end, the new row is empty.
                    if (text.selectionStart != text.length()) {
                        // 保留光标后的文本（尾部）
                        val keepText = text.text!!.subSequence(text.selectionStart, text.length())
                        // 删除保留文本（从选择位置到末尾）
                        text.editableText.delete(text.selectionStart, text.length())
                        onAdd(newIndex, parent, keepText)
                    } else {
                        onAdd(newIndex, parent, null)
                    }
                } else {
                    val currentIndex = parent.indexOfChild(px)
                    // Guards against a row that has already left the container, or one that became
                    // the last row after the earlier index check.
                    if (currentIndex == -1 || currentIndex >= parent.childCount - 1) {
                        return@setOnEditorActionListener false
                    }
                    val nextItem = parent.getChildAt(currentIndex + 1) as ViewGroup
                    nextItem.requestFocus()
                    nextItem.getChildAt(1).let {
                        if (it is NoteEditText) {
                            // On tablets, focus is moved after 200ms instead of right away.
                            if (TimeNoteApp.appContext.isTablet()) {
                                it.postDelayed({
                                    it.requestFocus()
                                    it.setSelection(it.length())
                                }, 200)
                            } else {
                                it.requestFocus()
                                it.setSelection(it.length())
                            }
                        }
                    }
                }
                // Returning true consumes the action, so the keyboard does not also run its
                // default GO handling.
                return@setOnEditorActionListener true
            }

            false
        }

    }

    /**
     * Posting waits until the subtree is built; then every NoteEditText under view, at any depth,
     * is bound to the tool container when one exists.
     */
    private fun scheduleToolSetup(view: View) {
        view.post {
            view.allViews.forEach {
                if (it is NoteEditText && noteListener.getToolContainer() != null) {
                    it.setupWithToolContainer(noteListener.getToolContainer()!!)
                }
            }
        }
    }

    /**
     * 添加新行的统一逻辑
     */
    private fun addNewLineView(newIndex: Int, parent: ViewGroup, keepText: CharSequence?) {
        // 创建子项
        val childBinding = ViewTemplateTravleWishTodoBinding.inflate(
            LayoutInflater.from(parent.context)
        ).apply {
            // New rows record checkbox toggles the same way restored rows do.
            itemCheckBox.setOnCheckedChangeListener(checkListener)

            configureEditText(itemEdit) { index, parentView, keepText ->
                addNewLineView(index, parentView, keepText)
            }

            // 把光标后被截下的文本带到新行
            if (keepText != null) {
                // The carried tail is set before the row is attached and before the ADD_VIEW
                // record, so it becomes the row's starting content.
                itemEdit.setText(keepText)
            }

            // Multimedia is turned off for the new row only in this branch, that is, when a tool
            // container is available.
            noteListener.getToolContainer()?.let {
                itemEdit.setupWithToolContainer(it)
                itemEdit.isMultimediaEnable = false
            }

            // On tablets the focus request waits 200ms and then one more posted frame through
            // postItemFocus; elsewhere it is posted once.
            if (TimeNoteApp.appContext.isTablet()) {
                itemEdit.postDelayed({
                    postItemFocus(this)
                }, 200)
            } else {
                itemEdit.post {
                    focusItemEdit(this)
                }
            }

        }
        // The row is inserted at newIndex, right after the row where Enter was pressed, filling
        // the width and wrapping its content height.
        parent.addView(
            childBinding.root, newIndex, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        // Recorded after the insertion, with the index used, and keyed to the new row's edit
        // field.
        val changeData = EditChangeData(
            ViewChange(
                childBinding.root, parent, newIndex
            ), EditChangeData.ActionType.ADD_VIEW
        )
        changeRecorder?.recordChange(
            EditChange(
                childBinding.itemEdit, changeData
            )
        )
    }

    /**
     * A GONE view is saved as the CommonChar.DELETE marker with no spans. A NoteEditText gives its
     * spans and text. Any other view gives an empty EditData.
     */
    private fun toEditData(view: View, fontDrawableMap: Map<EditSpan, Drawable>): EditData {
        return EditData().apply {
            if (view.visibility == View.GONE) {
                this.content = CommonChar.DELETE
                // This return is inside an inline apply, so it leaves toEditData straight away
                // with the marker entry.
                return this
            }
            if (view is NoteEditText) {
                this.spans =
                    NoteEditViewModel.extractEditSpans(view, null, null, fontDrawableMap)
                this.content = view.text.toString()
            }
            return this
        }
    }

    /**
     * These tag values are stored both in each view's edit_type tag and in EditView.viewType;
     * cloud data uses its own widgetType strings, which fillSpanData and addTemplateViews map to
     * and from.
     */
    companion object {
        const val TITLE_TYPE = "title"
        const val GIRAFFE_TYPE = "giraffe"
        const val ITEMS_KEY = "items"
        const val WISH_TYPE = "wish"


        /**
         * Posts one more frame after the caller's 200ms delay before focusing.
         */
        private fun postItemFocus(listItemBinding: ViewTemplateTravleWishTodoBinding) {
            listItemBinding.itemEdit.post {
                focusItemEdit(listItemBinding)
            }
        }

        private fun focusItemEdit(listItemBinding: ViewTemplateTravleWishTodoBinding) {
            listItemBinding.itemEdit.requestFocus()
        }

        /**
         * 转换为云端的组件数据
         */
        fun fillSpanData(
            editSpan: EditSpan,
            childWidget: MutableMap<String, Any?>,
            mapper: NoteDetailMapper
        ) {
            // Spans without a view type leave childWidget untouched, with no location, length or
            // widgetType.
            if (editSpan.view?.viewType.isNullOrEmpty()) return
            // Example: a span from 10 to 11 gives location 10 and length 1.
            childWidget["location"] = editSpan.start
            childWidget["length"] = editSpan.end - editSpan.start
            // An unknown view type still gets location and length but no value or widgetType.
            when (editSpan.view?.viewType) {
                TITLE_TYPE -> {
                    val value = LinkedHashMap<String, Any?>()
                    val stack = editSpan.view?.editDatas?.toStack()
                    // The title must be taken from the stack before the items, because the wish
                    // branch passes that same stack on to stackToCheckMaps.
                    value["titleatt"] = mapper.popDataWidget(stack)
                    childWidget["value"] = value
                    childWidget["widgetType"] = "travellisttitlewidget"
                }

                // The giraffe carries no value; its widgetType is the tag string itself.
                GIRAFFE_TYPE -> {
                    childWidget["widgetType"] = GIRAFFE_TYPE
                }

                WISH_TYPE -> {
                    val value = LinkedHashMap<String, Any?>()
                    val stack = editSpan.view?.editDatas?.toStack()
                    value["titleatt"] = mapper.popDataWidget(stack)
                    value[ITEMS_KEY] = mapper.stackToCheckMaps(stack).toList()
                    childWidget["value"] = value
                    childWidget["widgetType"] = "travellistitemwidget"
                }
            }
        }

        /**
         * 从云端的组件数据恢复
         */
        fun addTemplateViews(
            cloudData: Map<String, Any?>,
            spanList: MutableList<EditSpan>,
            inversrMapper: NoteDetailInverseMapper
        ) {
            // The span is added to spanList before widgetType is checked, so an unknown widget
            // still gives a REPLACEMENT span, just without a view.
            val span = EditSpan()
            span.start = NoteTemplate.toIntValue(cloudData["location"])
            span.end = span.start + NoteTemplate.toIntValue(cloudData["length"])
            span.spanType = "REPLACEMENT"
            spanList.add(span)
            val value = cloudData["value"]
            // Round-tripping value through JSON turns whatever map type the parsed cloud data
            // holds into a Map<String, Any?>.
            val map = GsonUtil.gson.fromJson<Map<String, Any?>>(
                GsonUtil.gson.toJson(value),
                object : TypeToken<Map<String, Any?>>() {}.type
            )
            when (cloudData["widgetType"]) {
                "travellisttitlewidget" -> {
                    span.view = EditView(editDatas = ArrayList())
                    span.view?.viewType = TITLE_TYPE
                    // A title block holds exactly one EditData, which removeSpan and fillTemplate
                    // later read with lastOrNull.
                    val data = inversrMapper.toEditData(map["titleatt"])
                    span.view?.editDatas?.add(data)
                }

                "travellistitemwidget" -> {
                    span.view = EditView(editDatas = ArrayList())
                    span.view?.viewType = WISH_TYPE
                    // The title entry goes first and the checked items follow, matching what
                    // insertWishList expects to pop first.
                    val data = inversrMapper.toEditData(map["titleatt"])
                    span.view?.editDatas?.add(data)
                    span.view?.editDatas?.addAll(inversrMapper.parseCheckedEditDatas(map[ITEMS_KEY]))
                }

                GIRAFFE_TYPE -> {
                    span.view = EditView(GIRAFFE_TYPE)
                }
            }
        }
    }

    /**
     * Null or untagged views produce an empty EditView with no type and no data.
     */
    override fun createEditView(
        view: View?,
        tempDrawableMap: Map<EditSpan, Drawable>
    ): EditView? {
        return EditView().apply {
            val type = view?.getTag(R.id.edit_type) ?: return this
            viewType = type as String

            editDatas = ArrayList()

            when (type) {
                TITLE_TYPE -> {
                    if (view is NoteEditText) {
                        editDatas?.add(toEditData(view, tempDrawableMap))
                    }
                }

                GIRAFFE_TYPE -> {
                }

                WISH_TYPE -> {
                    // This depends on the wish layout: child 0 is the title field and child 1 is
                    // the rows container, and in each row child 0 is the CheckBox and child 1 is
                    // the edit field. Any other structure throws ClassCastException.
                    view as ViewGroup
                    val title = view.getChildAt(0) as NoteEditText


                    // The title is saved first, then the rows from top to bottom, each with its
                    // checkbox state copied into isCheck.
                    editDatas?.add(toEditData(title, tempDrawableMap))

                    (view.getChildAt(1) as ViewGroup).run {
                        repeat(childCount) { index ->
                            val child = getChildAt(index) as ViewGroup
                            val check = (child.getChildAt(0) as CheckBox).isChecked

                            val item = child.getChildAt(1) as NoteEditText
                            val data = toEditData(item, tempDrawableMap).apply {
                                this.isCheck = check
                            }

                            editDatas?.add(data)
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the view for a saved span at its stored start/end in richContent.
     */
    override fun removeSpan(editSpan: EditSpan) {

        // New spans are set directly on richContent's editable at the stored start and end, so the
        // text there must already hold the placeholder range.
        val editableText = viewBinding.richContent.editableText
        editSpan.view?.run {
            when (viewType) {
                GIRAFFE_TYPE -> {
                    insertGiraffeImage(editableText, editSpan.start, editSpan.end)
                }

                TITLE_TYPE -> {
                    val title = insertTitleEdit(
                        editableText, editSpan.start, editSpan.end
                    )
                    // The title view first gets the default text; then the last saved EditData
                    // replaces it if there is one.
                    NoteTemplate.restoreEditData(title, editDatas?.lastOrNull(), noteListener.getRecover())

                    scheduleToolSetup(title)

                }

                WISH_TYPE -> {
                    // A wish view with no data gets an empty stack, which gives a block with no
                    // title data and no rows.
                    val dataStack = editDatas?.toStack() ?: Stack()

                    insertWishList(
                        dataStack, editableText, editSpan.start, editSpan.end
                    )
                }

            }
        }
    }

    /**
     * Always fills with the default category list; only the first append also hides the normal
     * note title and changes the background.
     */
    override fun appendTemplate(isFirst: Boolean) {
        if (isFirst) resetNote()

        fillTemplate(null)
    }

    override fun resetNote() {
        // Hides the regular note title and its two divider lines and gives the content view the
        // template's background color.
        viewBinding.noteTitleEditView.setGone()
        viewBinding.titleBoottomLine.setGone()
        viewBinding.titleBoottomLine2.setGone()
        noteListener.getContentView()
            .setBackgroundColor(viewBinding.root.context.getColorCompat(R.color.FFFBF8))
    }

    /**
     * Always reports no content.
     */
    override fun hasContent(): Boolean =
        false

    override fun getNoteIntroduction(): String {
        // 获取 Editable 对象（通常是 EditText 的内容）
        val editable = viewBinding.richContent.text ?: return ""

        // 将原始文本转换为 StringBuilder 以便修改
        val sb = StringBuilder(editable)
        // Tracks how much earlier replacements have lengthened or shortened sb, so later span
        // offsets, which come from the unchanged editable, still point at the right place.
        var addedLengths = 0

        // 查找所有 ViewSpan 并按起始位置排序
        editable.getSpans(0, editable.length, ViewSpan::class.java)
            .sortedWith(compareBy { editable.getSpanStart(it) }).forEach {
                // Only wish blocks are expanded into text; the title and giraffe keep their
                // placeholder text in sb.
                if (it.view?.getTag(R.id.edit_type) == WISH_TYPE) {
                    // 提取 ViewGroup 的内容
                    val content = (it.view as ViewGroup).allViews.filter { child -> child is TextView }
                        .joinToString(CommonChar.SPACE) { child -> (child as TextView).text.toString() } // 用空格连接文本
                    // 计算要替换的文本范围（从 ViewSpan 的起始位置到结束位置）
                    val after = content
                    val start = editable.getSpanStart(it)
                    val end = editable.getSpanEnd(it)
                    val before = sb.substring(start, end)

                    // 将 ViewGroup 内容替换到 StringBuilder 中
                    sb.replace(
                        start + addedLengths,
                        end + addedLengths,
                        after.replace(CommonChar.NEWLINE, CommonChar.SPACE)
                    )

                    // Example: a 1-character span replaced by 5 characters of content adds 4, so a
                    // later span at offsets 20 to 21 is replaced at 24 to 25 in sb.
                    addedLengths += after.length - before.length
                }
            }
        return NoteTemplate.cleanContent(sb.toString())
            .trim()
    }

    /**
     * Returns an empty string until a title has been inserted.
     */
    override fun getTemplateTitle(): String = titleEdit?.text?.toString() ?: ""


    /**
     * 填充模板内容：有数据时恢复，否则使用默认清单
     */
    fun fillTemplate(editViews: Stack<EditView>?) {
        // Content is appended in this order: a newline, the title, two newlines, the giraffe, a
        // newline, then each wish block followed by two newlines. Nothing is cleared first.
        viewBinding.richContent.append(CommonChar.NEWLINE)

        // When restoring, the first popped EditView is taken as the title, and its last EditData
        // is used.
        val titleStringBuilder = SpannableStringBuilder(CommonChar.PH_Zero).also {
            insertTitleEdit(it, 0, it.length).also { title ->
                if (!editViews.isNullOrEmpty()) {
                    NoteTemplate.restoreEditData(
                        title, editViews.pop()?.editDatas?.lastOrNull(), noteListener.getRecover()
                    )
                }
            }
        }

        viewBinding.richContent.append(titleStringBuilder)

        viewBinding.richContent.append(CommonChar.NEWLINE)
        viewBinding.richContent.append(CommonChar.NEWLINE)

        // 插入长颈鹿
        val giraffeStringBuilder = SpannableStringBuilder(CommonChar.PH_Zero).also {
            insertGiraffeImage(it, 0, it.length)
        }
        viewBinding.richContent.append(giraffeStringBuilder)

        viewBinding.richContent.append(CommonChar.NEWLINE)

        if (!editViews.isNullOrEmpty()) {

            // 恢复子项
            for (i in 0 until editViews.size) {
                // The loop count is read once, after the title pop. An EditView without editDatas
                // ends the loop, and every block after it is dropped.
                val dataStack = editViews.pop().editDatas?.toStack() ?: break

                SpannableStringBuilder(CommonChar.PH_Zero).also { editable ->
                    insertWishList(dataStack, editable, 0, editable.length)

                }.also { builder ->
                    viewBinding.richContent.append(builder)
                    viewBinding.richContent.append(CommonChar.NEWLINE)
                    viewBinding.richContent.append(CommonChar.NEWLINE)
                }
            }

        } else {

            // Each category's first string becomes the block title and the remaining strings
            // become its rows.
            categories.map { category ->
                category.map { item -> EditData(content = item) }.toMutableList()
            }.forEach {

                val dataStack = it.toStack()

                SpannableStringBuilder(CommonChar.PH_Zero).also { editable ->
                    insertWishList(dataStack, editable, 0, editable.length)

                }.also { builder ->
                    viewBinding.richContent.append(builder)
                    viewBinding.richContent.append(CommonChar.NEWLINE)
                    viewBinding.richContent.append(CommonChar.NEWLINE)
                }

            }
        }

        // Binds every NoteEditText in the whole attachment area to the tool container in one pass
        // after layout.
        scheduleToolSetup(viewBinding.attachmentLayout)
    }

    /**
     * Five default groups; the first string in each list is the group name used as the block
     * title.
     */
    protected val categories = listOf(
        listOf(
            "证件类",
            "身份证",
            "机票/火车票/船票",
            "护照/通行证",
            "银行卡/信用卡",
            "驾照/行驶证",
            "学生证"
        ),
        listOf(
            "电子类",
            "手机及充电器",
            "电脑及充电器",
            "充电宝",
            "iPad",
            "耳机",
            "相机",
            "U盘/移动硬盘"
        ),
        listOf(
            "生活用品类",
            "洗面奶",
            "沐浴露",
            "洗发水、护发素",
            "防晒霜",
            "牙刷牙膏",
            "化妆品",
            "剃须刀",
            "纸巾",
            "水壶/水杯"
        ),
        listOf(
            "衣物类",
            "外套",
            "T恤",
            "长裤/短裤",
            "袜子",
            "内衣",
            "睡衣",
            "帽子",
            "配饰"
        ),
        listOf(
            "其他类",
            "钱包",
            "行李箱",
            "背包",
            "常用药品",
            "阅读书籍"
        )
    )

    /**
     * Fills the template from an EditView list given from outside; createEditViews returns an
     * empty list.
     */
    @SuppressLint("SetTextI18n")
     class Transform(
        private val viewBinding: LayoutNoteEditBinding,
        private val noteListener: NoteListener,
        private val transformFragment: NoteEditFragment? = null,
        private val transformRecorder: MultiEditChangeRecorder? = null
    ) : TravelWishTemplate(viewBinding, noteListener, transformFragment, transformRecorder),EditViewListProvider {

        private val categoryNames = listOf(
            "证件类",
            "电子类",
            "生活用品类",
            "衣物类",
            "其他类"
        )

        override fun createEditViews(tempDrawableMap: Map<EditSpan, Drawable>): List<EditView> {
           return emptyList()
        }

        override fun saveEditViews(viewDatas: List<EditView>){
            // Entry 0, the title, is passed on unchanged; every later entry is reshaped into a
            // wish block.
            for (index in 0..viewDatas.size - 1){
                val editView = viewDatas[index]
                if (index != 0){
                    val editDatas = editView.editDatas?.toStack()
                    val filterEditData = arrayListOf<EditData>().apply {

                            //取第一个为标题
                            if (!editDatas.isNullOrEmpty()) add(editDatas.pop())
                            //每两项一组：先取勾选状态，再取内容
                            if (!editDatas.isNullOrEmpty()) {
                                // After the title, entries are taken in pairs: the first gives the
                                // check state and the second the content. For example, 6 remaining
                                // entries give 3 rows; with 5, the odd entry is left out.
                                repeat(editDatas.size / 2) {
                                    val check = editDatas.pop().isCheck
                                    val data = editDatas.pop()
                                    data.isCheck = check
                                    add(data)
                                }
                            }

                    }
                    editView.editDatas = filterEditData
                }
            }
            // The reshaped list goes to fillTemplate as a stack, and fillTemplate appends the
            // result to richContent.
            fillTemplate(viewDatas.toStack())

        }

    }

}
