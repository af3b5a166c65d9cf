/*
 * Builds and restores a daily fitness note inside the note editor's attachment area: a title, a
 * date, and three sections of edit fields for body condition, food rows and sport rows.
 * appendTemplateView inflates the layout, refills the fields from a list of EditView entries and
 * wires the add and remove row buttons. createEditViews reads the same fields back into five
 * EditView entries. The two methods match by position: index 0 is the title, 1 the date, 2 body
 * condition, 3 food and 4 sport, and inside a section entries follow the view-tree order of
 * NoteEditText views. mTemplateBinding is only assigned in appendTemplateView, so that method must
 * run before any method that reads the fields.
 */
package com.zendarel.timenote.ui.note.template

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.allViews
import com.zendarel.base.ext.setOnDebounceClickListener
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.getDrawableCompat
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setGone
import com.zendarel.base.utils.TimeUtils
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.R
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplateDailyFitnessBinding
import com.zendarel.timenote.databinding.ViewTemplateDailyFitnessItemFoodBinding
import com.zendarel.timenote.databinding.ViewTemplateDailyFitnessItemSportBinding
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.NoteListener
import com.zendarel.timenote.ui.note.component.NoteEditText
import java.text.SimpleDateFormat
import java.util.Locale

class DailyFitnessTemplate(
    private val viewBinding: LayoutNoteEditBinding,
    private val noteListener: NoteListener,
    private val fragment: NoteEditFragment? = null,
    private val changeRecorder: MultiEditChangeRecorder? = null
) : NoteTemplate, EditViewListProvider {

    /**
     * Reassigned on every appendTemplateView call, so it points at the newest inflated template;
     * reading it before the first call throws UninitializedPropertyAccessException.
     */
    private lateinit var mTemplateBinding: ViewTemplateDailyFitnessBinding

    /**
     * Created once, on the first date click, from the context of the binding present at that
     * moment; later re-inflations keep using this same picker.
     */
    private val mDateSelector: MothDayPickerView? by lazy {
        mTemplateBinding.root.context?.let { context ->
            MothDayPickerView(context)
        }
    }

    private val timeSimpleFormat by lazy {
        // Month and day only, so the stored date text carries no year.
        SimpleDateFormat("MM月dd日", Locale.getDefault())
    }

    /**
     * Default first-column labels for inflated food rows; with nothing saved, rows 1 to 4 are
     * inflated and take the labels at indices 1 to 4.
     */
    private val mealNames = listOf("三餐", "早餐", "午餐", "晚餐", "加餐")
    /**
     * Same role for sport rows, read at indices 1 to 4 when no sport data is saved.
     */
    private val sportNames = listOf("项目", "卧推", "俯卧撑", "瑜伽", "跳绳")

    override fun getTemplateTitle() = mTemplateBinding.templateTitle.text?.toString() ?: ""

    /**
     * Returns exactly five entries whose order must match the getOrNull(0..4) reads in
     * appendTemplateView. Section fields are gathered with allViews, which walks the tree depth
     * first, so a row's fields land next to each other in the list.
     */
    override fun createEditViews(tempDrawableMap: Map<EditSpan, Drawable>): List<EditView> {
        val viewList = arrayListOf<EditView>()
        with(mTemplateBinding) {
            //标题
            val titleSpanList =
                NoteEditViewModel.extractEditSpans(templateTitle, null, null, tempDrawableMap)
            // The title keeps its spans, while the date entry stores plain text only.
            viewList.add(
                EditView(
                    editDatas = arrayListOf(
                        EditData(
                            content = templateTitle.text.toString(),
                            spans = titleSpanList
                        )
                    )
                )
            )
            //日期
            viewList.add(
                EditView(
                    editDatas = arrayListOf(
                        EditData(
                            content = date.text.toString()
                        )
                    )
                )
            )
            //今日身体状况
            EditView(editDatas = arrayListOf()).also { editView ->
                todayPhysicalContainer.allViews.filter { it is NoteEditText }
                    .forEach { editText ->
                        (editText as NoteEditText).apply {
                            // Spans are extracted per field so restoreEditData can put the
                            // formatting back later. An empty field still adds an entry with ""
                            // content, which keeps later indices aligned.
                            val spanList =
                                NoteEditViewModel.extractEditSpans(this, null, null, tempDrawableMap)
                            editView.editDatas?.add(
                                EditData(
                                    content = text?.toString() ?: "",
                                    spans = spanList
                                )
                            )
                        }
                    }
            }.also(viewList::add)
            //饮食记录
            EditView(editDatas = arrayListOf()).also { editView ->
                foodRecordsContainer.allViews.filter { it is NoteEditText }
                    .forEach { editText ->
                        (editText as NoteEditText).apply {
                            val spanList =
                                NoteEditViewModel.extractEditSpans(this, null, null, tempDrawableMap)
                            editView.editDatas?.add(
                                EditData(
                                    content = text?.toString() ?: "",
                                    spans = spanList
                                )
                            )
                        }
                    }
            }.also(viewList::add)
            //运动记录
            EditView(editDatas = arrayListOf()).also { editView ->
                sportRecordsContainer.allViews.filter { it is NoteEditText }
                    .forEach { editText ->
                        (editText as NoteEditText).apply {
                            val spanList =
                                NoteEditViewModel.extractEditSpans(this, null, null, tempDrawableMap)
                            editView.editDatas?.add(
                                EditData(
                                    content = text?.toString() ?: "",
                                    spans = spanList
                                )
                            )
                        }
                    }
            }.also(viewList::add)
            // Returning from inside with exits createEditViews with the five collected entries.
            return viewList
        }
    }

    /**
     * isThreeDay is not read. A fresh note is the empty-list path: the date is set to today, and
     * default food and sport rows are inflated with their labels.
     */
    override fun appendTemplate(isThreeDay: Boolean) {
        resetNote()
        appendTemplateView(listOf())
    }

    /**
     * Reports no content regardless of what the fields hold.
     */
    override fun hasContent() = false

    override fun getNoteIntroduction(): String {
        return StringBuilder().apply {
            templateIntroduction()
        }.toString()
    }

    /**
     * Within a section, field texts are joined with CommonChar.SPACE, but the three sections are
     * appended with no separator between them. For example, body fields "a","b" and food fields
     * "c","d" give "a bc d".
     */
    private fun StringBuilder.templateIntroduction() {
        mTemplateBinding.todayPhysicalContainer.allViews.filter { it is NoteEditText }
            .joinToString(CommonChar.SPACE) {
                when (it) {
                    is EditText -> it.text.toString()
                    else -> ""
                }
            }.let { append(it) }
        //食物记录
        mTemplateBinding.foodRecordsContainer.allViews.filter { it is NoteEditText }
            .joinToString(CommonChar.SPACE) {
                when (it) {
                    is EditText -> it.text.toString()
                    else -> ""
                }
            }.let { append(it) }
        //运动记录
        mTemplateBinding.sportRecordsContainer.allViews.filter { it is NoteEditText }
            .joinToString(CommonChar.SPACE) {
                when (it) {
                    is EditText -> it.text.toString()
                    else -> ""
                }
            }.let { append(it) }
    }

    /**
     * Hides the regular title, divider lines and rich text, and gives the content view the fitness
     * background, so only the template shows.
     */
    override fun resetNote() {
        viewBinding.noteTitleEditView.setGone()
        noteListener.getContentView().background =
            viewBinding.root.context.getDrawableCompat(R.drawable.bg_fit)
        viewBinding.titleBoottomLine.setGone()
        viewBinding.titleBoottomLine2.setGone()
        viewBinding.richContent.setGone()
        // New params replace any earlier constraints. A height of 0 inside ConstraintLayout means
        // match constraints, and the next statement pins the top to noteInfoBar.
        viewBinding.attachmentLayout.layoutParams =
            ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        (viewBinding.attachmentLayout.layoutParams as ConstraintLayout.LayoutParams)
            .topToBottom = viewBinding.noteInfoBar.id
    }

    /**
     * Rebuilds the template UI from the given data rather than reading it. Any exception is
     * printed and swallowed, which leaves whatever views were added before the failure.
     */
    override fun saveEditViews(viewDatas: List<EditView>) {
        try {
            appendTemplateView(viewDatas)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun appendTemplateView(editViews: List<EditView>) {
        // Without a context nothing is inflated, and mTemplateBinding keeps its previous value.
        val context = viewBinding.root.context ?: return
        val inflater = LayoutInflater.from(context)
        // attachToRoot is true, so each call adds another template view to attachmentLayout.
        mTemplateBinding =
            ViewTemplateDailyFitnessBinding.inflate(inflater, viewBinding.attachmentLayout, true)
        mTemplateBinding.run {
            //标题
            NoteTemplate.restoreEditData(templateTitle, editViews.getOrNull(0)?.editDatas?.firstOrNull(), noteListener.getRecover())
            //日期
            val dateContent = editViews.getOrNull(1)?.editDatas?.firstOrNull()?.content
            // Saved non-empty date text wins over the default.
            if (!dateContent.isNullOrEmpty()) {
                date.setText(dateContent)
            }
            // Only an empty field falls back to today's date in the month-day format.
            if (date.text.isEmpty()) {
                date.setText(TimeUtils.formatMillis(System.currentTimeMillis(), timeSimpleFormat))
            }
            // 点击日期弹出月日选择器
            date.setClickListener {
                mDateSelector?.show { time ->
                    date.text = TimeUtils.formatMillis(time, timeSimpleFormat)
                }
            }
            //今日身体状况
            editViews.getOrNull(2)?.editDatas?.let { editDatas ->
                if (editDatas.isNotEmpty()) {
                    // At this point only the first row from the layout is in the container, so
                    // only the leading saved entries are restored here. Later rows read their
                    // entries in the loop below.
                    todayPhysicalContainer.allViews.filter { it is NoteEditText }
                        .forEachIndexed { index, editText ->
                            (editText as NoteEditText).apply {
                                NoteTemplate.restoreEditData(this, editDatas.getOrNull(index), noteListener.getRecover())
                            }
                        }
                }
            }
            //饮食记录
            editViews.getOrNull(3)?.editDatas?.let { editDatas ->
                if (editDatas.isNotEmpty()) {
                    foodRecordsContainer.allViews.filter { it is NoteEditText }
                        .forEachIndexed { index, editText ->
                            (editText as NoteEditText).apply {
                                NoteTemplate.restoreEditData(this, editDatas.getOrNull(index), noteListener.getRecover())
                            }
                        }
                }
            }
            // 每行三个输入框，首行在布局中
            ((editViews.getOrNull(3)?.editDatas?.size ?: 15) / 3).run {
                (1 until this).forEach {
                    // The row count is saved entries divided by 3, or 15/3 = 5 when nothing is
                    // saved. Rows 1 until the count are inflated because row 0 comes from the
                    // layout. For example, 12 saved entries give 4 rows, and inflated rows 1 to 3
                    // read indices 3 to 11. An empty saved list gives 0 rows, so nothing is
                    // inflated.
                    ViewTemplateDailyFitnessItemFoodBinding.inflate(
                        inflater, foodRecordsContainer, true
                    ).run {
                        // Example hints appear on the first inflated row only.
                        if (it == 1) {
                            item2.hint = "鸡蛋"
                            item3.hint = "8:00"
                        }
                        // A null list means no saved food data, so the row gets a default label.
                        // Otherwise the row restores its own three entries starting at it * 3.
                        if (editViews.getOrNull(3)?.editDatas == null) {
                            NoteTemplate.restoreEditData(item1, EditData(mealNames[it]), noteListener.getRecover())
                        } else {
                            val index = it * 3
                            NoteTemplate.restoreEditData(item1, editViews.getOrNull(3)?.editDatas?.getOrNull(index), noteListener.getRecover())
                            NoteTemplate.restoreEditData(item2, editViews.getOrNull(3)?.editDatas?.getOrNull(index + 1), noteListener.getRecover())
                            NoteTemplate.restoreEditData(item3, editViews.getOrNull(3)?.editDatas?.getOrNull(index + 2), noteListener.getRecover())
                        }
                    }
                }
            }
            //增加饮食记录的按钮
            addFoodRecords.setOnDebounceClickListener {
                // Rows added by the button are set up here directly, because the posted setup at
                // the end of appendTemplateView has already run by the time a click happens.
                ViewTemplateDailyFitnessItemFoodBinding.inflate(
                    LayoutInflater.from(context), foodRecordsContainer, true
                ).root.allViews.forEach { view ->
                    if (view is NoteEditText) {
                        noteListener.getToolContainer()?.let { view.setupWithToolContainer(it) }
                        view.isMultimediaEnable = false
                        view.setWriteEnable(false)
                    }
                }
            }
            //删除饮食记录的按钮
            removeFoodRecords.setClickListener {
                // Removes the last child, whichever row it is. The guard avoids removeViewAt(-1)
                // when the container is empty.
                if (foodRecordsContainer.childCount > 0) {
                    foodRecordsContainer.removeViewAt(foodRecordsContainer.childCount - 1)
                }
            }
            //运动记录
            editViews.getOrNull(4)?.editDatas?.let { editDatas ->
                if (editDatas.isNotEmpty()) {
                    sportRecordsContainer.allViews.filter { it is NoteEditText }
                        .forEachIndexed { index, editText ->
                            (editText as NoteEditText).apply {
                                NoteTemplate.restoreEditData(this, editDatas.getOrNull(index), noteListener.getRecover())
                            }
                        }
                }
            }
            ((editViews.getOrNull(4)?.editDatas?.size ?: 15) / 3).run {
                (1 until this).forEach {
                    // Same row-count and index rules as the food rows, using saved entry 4 and
                    // sportNames.
                    ViewTemplateDailyFitnessItemSportBinding.inflate(
                        inflater, sportRecordsContainer, true
                    ).run {
                        if (it == 1) {
                            item2.hint = "10kg"
                            item3.hint = "xx组"
                        }
                        if (editViews.getOrNull(4)?.editDatas == null) {
                            NoteTemplate.restoreEditData(item1, EditData(sportNames[it]), noteListener.getRecover())
                        } else {
                            val index = it * 3
                            NoteTemplate.restoreEditData(item1, editViews.getOrNull(4)?.editDatas?.getOrNull(index), noteListener.getRecover())
                            NoteTemplate.restoreEditData(item2, editViews.getOrNull(4)?.editDatas?.getOrNull(index + 1), noteListener.getRecover())
                            NoteTemplate.restoreEditData(item3, editViews.getOrNull(4)?.editDatas?.getOrNull(index + 2), noteListener.getRecover())
                        }
                    }
                }
            }
            //增加运动记录的按钮
            addSportRecords.setClickListener {
                // Mirrors the food add button: the new sport row is wired to the tool container
                // and gets multimedia and writing turned off.
                ViewTemplateDailyFitnessItemSportBinding.inflate(
                    LayoutInflater.from(context), sportRecordsContainer, true
                ).root.allViews.forEach { view ->
                    if (view is NoteEditText) {
                        noteListener.getToolContainer()?.let { view.setupWithToolContainer(it) }
                        view.isMultimediaEnable = false
                        view.setWriteEnable(false)
                    }
                }
            }
            //删除运动记录的按钮
            removeSportRecords.setClickListener {
                // Removes the last sport row, with the same empty-container guard as the food
                // list.
                if (sportRecordsContainer.childCount > 0) {
                    sportRecordsContainer.removeViewAt(sportRecordsContainer.childCount - 1)
                }
            }

            // Posting defers this until after appendTemplateView returns, so it reaches every
            // NoteEditText in the template, including the rows inflated above.
            root.post {
                root.allViews.forEach { view ->
                    if (view is NoteEditText && noteListener.getToolContainer() != null) {
                        debugTagged("allView tag", "tag:${view.tag}")
                        // getToolContainer is called again here, and the !! relies on it still
                        // returning the non-null value checked just before.
                        view.setupWithToolContainer(noteListener.getToolContainer()!!)
                        view.isMultimediaEnable = false
                        view.setWriteEnable(false)
                    }
                }
            }
        }
    }
}
