/*
 * Builds and restores a class-timetable note template inside the note editor: a title, a group of
 * student-info fields, a Monday-to-Friday grid with ten periods per day, the period times and two
 * break-time labels. Data moves between a flat list of EditView entries, whose positions 0 to 5
 * have fixed meanings, and inflated views. appendTemplateViewData turns the list into views, and
 * createEditViews reads the views back into a list. Only one day's periods are on screen at a
 * time, so saveCurrentDayScheduleData must copy the shown day into mClassScheduleData before
 * another day is drawn or the list is built. Period times are shared by all days and kept in
 * timeRowData, and TimeSelectorDialog edits both them and the break labels.
 */
package com.zendarel.timenote.ui.note.template

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.allViews
import androidx.core.view.children
import com.zendarel.base.ext.setOnDebounceClickListener
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.forEachChild
import com.zendarel.base.ext.getDrawableCompat
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setGone
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.R
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.databinding.DialogTemplateTimeSelecorBinding
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplateClassScheduleBinding
import com.zendarel.timenote.databinding.ViewTemplateClassScheduleItemBinding
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.NoteListener
import com.zendarel.timenote.ui.note.component.NoteEditText
import wheel.ListWheelAdapter
import java.util.Calendar

/**
 * viewBinding supplies the host layout, whose attachmentLayout receives the inflated timetable.
 * noteListener supplies the content view, the tool container and the value passed to every
 * restoreEditData call.
 */
class ClassScheduleTemplate(
    private val viewBinding: LayoutNoteEditBinding,
    private val noteListener: NoteListener,
    private val fragment: NoteEditFragment? = null,
    private val recorder: MultiEditChangeRecorder? = null
) : NoteTemplate, EditViewListProvider {

    /**
     * Only the time-picker callbacks in this class set this to true, and hasContent reports it, so
     * typing text alone leaves it false.
     */
    private var changed: Boolean = false

    /**
     * Created on the first tap on a time cell or break label and reused after that, so its
     * callbacks and shouldInitByDefault are replaced on every show.
     */
    private val mTimeSelect by lazy { TimeSelectorDialog(viewBinding.root.context) }

    //当前关联的课程表数据
    private var mClassScheduleData: ArrayList<EditView> = arrayListOf(
        // 周一
        EditView(
            dataViews = arrayListOf(
                EditView(), //课程内容
                EditView(), //上课地点
            ),
            multView = true
        ),// 周二
        EditView(
            dataViews = arrayListOf(
                EditView(), //课程内容
                EditView(), //上课地点
            ),
            multView = true
        ),// 周三
        EditView(
            dataViews = arrayListOf(
                EditView(), //课程内容
                EditView(), //上课地点
            ),
            multView = true
        ),// 周四
        EditView(
            dataViews = arrayListOf(
                EditView(), //课程内容
                EditView(), //上课地点
            ),
            multView = true
        ),// 周五
        EditView(
            dataViews = arrayListOf(
                EditView(), //课程内容
                EditView(), //上课地点
            ),
            multView = true
        )
    )

    //课程表时间数据
    private var timeRowData: EditView = EditView(editDatas = arrayListOf())

    //选中的课程表天数
    private var selectedIndex: Int = 0

    /**
     * Each position has a fixed meaning that other methods read by index: 0 is the title, 1 the
     * student-info fields, 2 the five day entries, 3 the period times, 4 the noon label and 5 the
     * night label. Entry 2 is built from the initial mClassScheduleData list.
     */
    private val defaultData: ArrayList<EditView> = arrayListOf(
        EditView(), //课程表标题
        EditView(),//基础属性
        EditView(dataViews = mClassScheduleData, multView = true),//课程表
        EditView(editDatas = arrayListOf()), //上下午时间
        EditView(editDatas = arrayListOf()),//中午自习课
        EditView(editDatas = arrayListOf()),//晚上自习课
    )

    /**
     * Returns six entries in the same order as defaultData, so the result can be passed back to
     * appendTemplateViewData or createScheduleTable. It needs mBinding, which exists only after
     * appendTemplateViewData has run.
     */
    override fun createEditViews(tempDrawableMap: Map<EditSpan, Drawable>): List<EditView> {
        // Flushes the day now on screen into mClassScheduleData. The other days were saved when
        // the user switched away from them, so entry 2 ends up holding all five days.
        saveCurrentDayScheduleData()
        return mutableListOf<EditView>().apply {
            // The title keeps its spans, which are extracted with the caller's drawable map.
            add(EditView(editDatas = arrayListOf(EditData(mBinding.templateTitleText.text.toString(),
                NoteEditViewModel.extractEditSpans(
                    mBinding.templateTitleText,
                    null,
                    null,
                    tempDrawableMap
                ))))) //课程表标题
            // Each NoteEditText child of studentInfo adds one EditData in visit order. On restore,
            // entries are matched to fields by position, so reordering the fields in the layout
            // would shift saved values.
            add(EditView(editDatas = arrayListOf()).also { studentInfoView ->
                mBinding.studentInfo.forEachChild { child ->
                    if (child is NoteEditText) {
                        studentInfoView.editDatas?.add(
                            EditData(
                                child.text.toString(),
                                NoteEditViewModel.extractEditSpans(child, null, null, tempDrawableMap)
                            )
                        )
                    }
                }
            })//基础属性
            add(EditView(dataViews = mClassScheduleData, multView = true))//课程表
            // Rebuilds timeRowData from all ten rows, so entry 3 holds one time per period, with
            // an empty string for any cell never set.
            saveAllScheduleTime()
            add(timeRowData) //上下午时间
            // Both break labels are saved as plain text, without spans.
            add(EditView(editDatas = arrayListOf(EditData(mBinding.noonBreakText.text.toString())))) //中午自习课
            add(EditView(editDatas = arrayListOf(EditData(mBinding.nightBreakText.text.toString())))) //晚上自习课
        }
    }

    /**
     * keepContent is not read. Any exception from the restore, such as an index out of range, is
     * printed instead of reaching the caller.
     */
    override fun appendTemplate(keepContent: Boolean) {
        resetNote()
        try {
            appendTemplateViewData(defaultData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun resetNote() {
        // Hides the standard note title, its divider lines and the rich-text body, then paints the
        // content view with the timetable background.
        viewBinding.run {
            noteTitleEditView.setGone()
            titleBoottomLine.setGone()
            titleBoottomLine2.setGone()
            richContent.setGone()
            noteListener.getContentView().background =
                viewBinding.root.context.getDrawableCompat(R.drawable.bg_timetable)
            // These new params replace attachmentLayout's old ones: full width, zero height and a
            // top constraint under noteInfoBar. Any constraints the layout had before are dropped.
            attachmentLayout.layoutParams =
                ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0).apply {
                    topToBottom = noteInfoBar.id
                }
        }
    }

    override fun saveEditViews(viewDatas: List<EditView>) {
        // Unlike appendTemplate, this does not call resetNote first.
        appendTemplateViewData(viewDatas)
    }

    override fun hasContent(): Boolean {
        return changed
    }

    override fun getNoteIntroduction(): String {
        // Keeps every non-empty NoteEditText anywhere under studentInfo and writes each as hint,
        // full-width colon, then text. For two fields with hints A and B holding x and y, the
        // result is "A：x", then CommonChar.SPACE, then "B：y". Empty fields are left out.
        return mBinding.studentInfo.allViews.filter { it is NoteEditText && !it.text.isNullOrEmpty() }
            .joinToString(CommonChar.SPACE, transform = { "${(it as NoteEditText).hint}：${it.text}" })
    }

    override fun getTemplateTitle(): String {
        return mBinding.templateTitleText.text.toString()
    }

    /**
     * Assigned by appendTemplateViewData. Every other member that reads it throws if called before
     * that.
     */
    private lateinit var mBinding: ViewTemplateClassScheduleBinding

    //回显课程表内容
    @SuppressLint("SetTextI18n")
    fun appendTemplateViewData(viewDatas: List<EditView>) {
        val context = viewBinding.root.context ?: return
        val inflater = LayoutInflater.from(context)
        // Each call inflates a fresh timetable and attaches it to attachmentLayout, and mBinding
        // then points at the newest copy.
        mBinding = ViewTemplateClassScheduleBinding.inflate(inflater, viewBinding.attachmentLayout, true)
        with(mBinding) {
            NoteTemplate.restoreEditData(
                templateTitleText,
                viewDatas[0].editDatas?.firstOrNull(),
                noteListener.getRecover()
            )
            // Saved field entries are matched to NoteEditText views by their position in
            // studentInfo's view tree. The cast needs at least as many fields as saved entries,
            // because a missing view gives null and the cast then fails.
            viewDatas[1].editDatas?.let { editDatas ->
                for (index in editDatas.indices) {
                    val editText = studentInfo.allViews.filter { it is NoteEditText }.elementAtOrNull(index)
                    NoteTemplate.restoreEditData(
                        editText as NoteEditText,
                        editDatas[index],
                        noteListener.getRecover()
                    )
                }
            }
            // If dataViews is null, the current five-day list is kept.
            viewDatas[2].dataViews?.also { mClassScheduleData = it } //课程表数据
            // Entry 3 is taken as it is and becomes the shared period-time store, which
            // renderSchedule reads and saveAllScheduleTime refills.
            timeRowData = viewDatas[3] //课程表时间
            // Monday is always drawn first, to match the Monday icon marked selected below.
            renderSchedule(mBinding, this@ClassScheduleTemplate, inflater, mClassScheduleData[0])
            // The position of each scheduleWeek child indexes mClassScheduleData, so there must be
            // no more than five children.
            scheduleWeek.children.forEachIndexed { i, it ->
                mondayIcon.isSelected = true
                it.setOnDebounceClickListener {
                    // This must run while selectedIndex still names the day on screen, because it
                    // writes the on-screen rows into that day's entry. Swapping it with the next
                    // step would store one day's text under another day.
                    saveCurrentDayScheduleData()
                    //记录当前展开的item下标
                    selectedIndex = i
                    scheduleWeek.children.forEach { day -> day.isSelected = day == it }
                    // Rebuilds all ten rows from saved data, showing the shared times and the
                    // chosen day's courses.
                    renderSchedule(mBinding, this@ClassScheduleTemplate, inflater, mClassScheduleData[selectedIndex])
                    // The new rows' edit fields need the toolbar setup again, because the old rows
                    // were removed.
                    postSetupEditTexts()
                }
            }
            // Entry 4 is optional. Without it, the label keeps the text from the layout.
            viewDatas.getOrNull(4)?.editDatas?.firstOrNull()?.content?.also { noonBreakText.text = it }
            noonBreakText.setOnDebounceClickListener {
                // The dialog drops the first two characters before parsing, and the callback puts
                // the same two back. So a label like "XX12:00-12:40" becomes "XX" plus the picked
                // "HH:mm-HH:mm". The label must be at least two characters long.
                mTimeSelect.showWithRangeTime(noonBreakText.text.toString()) { rangeTimeStr ->
                    noonBreakText.text = noonBreakText.text.toString().take(2) + rangeTimeStr
                    changed = true
                }
            }//中午自习课
            viewDatas.getOrNull(5)?.editDatas?.firstOrNull()?.content?.also { nightBreakText.text = it }
            nightBreakText.setOnDebounceClickListener {
                // Uses the same two-character prefix handling as the noon label.
                mTimeSelect.showWithRangeTime(nightBreakText.text.toString()) { rangeTimeStr ->
                    nightBreakText.text = nightBreakText.text.toString().take(2) + rangeTimeStr
                    changed = true
                }
            }//晚上自习课
            // Deferred with post, so it runs after this inflation has finished and the new fields
            // are in the view tree.
            postSetupEditTexts()
        }
    }

    companion object {
        /**
         * index must be 0 to 6, because it indexes both headerLabels and slotColors.
         */
        fun createHeaderCell(index: Int, context: Context): TextView {
            return TextView(context).apply {
                text = headerLabels[index]
                textSize = 12f
                typeface = Typeface.DEFAULT_BOLD
                setTextColor(Color.parseColor("#4D4988"))
                setBackgroundColor(slotColors[index])
                gravity = Gravity.CENTER
            }
        }

        /**
         * Builds a read-only timetable view from a list in createEditViews order: one horizontal
         * row of seven vertical columns, each with a header cell above ten 34dp cells. It reads
         * editViews[2] and editViews[3] directly, so the list needs at least four entries. Any
         * missing day, field or period shows as an empty cell.
         */
        fun createScheduleTable(
            editViews: ArrayList<EditView>,
            context: Context
        ): View {
            return LinearLayout(context).apply {
                // The same divider drawable separates the columns here and the cells inside each
                // column below.
                showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                dividerDrawable = context.getDrawableCompat(R.drawable.bg_divider_template_class_schedule)
                orientation = LinearLayout.HORIZONTAL
                
                // 创建7列
                headerLabels.forEachIndexed { index, label ->
                    val columnLayout = LinearLayout(context).apply {
                        orientation = LinearLayout.VERTICAL
                        showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                        dividerDrawable =
                            context.getDrawableCompat(R.drawable.bg_divider_template_class_schedule)
                    }
                    this.addView(
                        columnLayout,
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    )
                    
                    // 第一列显示节数（1-10）
                    if (index == 0) {
                        // The period column has a 50dp-wide header and then the labels 1 to 10,
                        // which match the period numbers renderSchedule shows.
                        columnLayout.addView(
                            createHeaderCell(index, context),
                            ViewGroup.LayoutParams(dpToPx(50f), dpToPx(25f))
                        )
                        // 添加1-10节的节数显示
                        for (i in 1..10) {
                            columnLayout.addView(TextView(context).apply {
                                text = i.toString()
                                setBackgroundColor(Color.parseColor("#D5C7EA"))
                                textSize = 14f
                                typeface = Typeface.DEFAULT_BOLD
                                gravity = Gravity.CENTER
                                setTextColor(Color.parseColor("#333333"))
                            }, ViewGroup.LayoutParams(dpToPx(50f), dpToPx(34f)))
                        }
                    }
                    
                    // 第二列显示时间
                    if (index == 1) {
                        columnLayout.addView(
                            createHeaderCell(index, context),
                            ViewGroup.LayoutParams(dpToPx(81f), dpToPx(25f))
                        )
                        // Times are stored as "HH:mm\nHH:mm", so a cell holding "08:00\n08:45"
                        // shows the start above the end on two lines.
                        val timeRow = editViews[3].editDatas
                        // 添加10个时间段
                        for (i in 0..9) {
                            columnLayout.addView(TextView(context).apply {
                                text = timeRow?.getOrNull(i)?.content ?: ""
                                setBackgroundColor(Color.parseColor("#EDE7F6"))
                                textSize = 12f
                                gravity = Gravity.CENTER
                                setTextColor(Color.parseColor("#666666"))
                            }, ViewGroup.LayoutParams(dpToPx(81f), dpToPx(34f)))
                        }
                    }
                    
                    // 第三到七列显示课程
                    if (index >= 2) {
                        columnLayout.addView(
                            createHeaderCell(index, context),
                            ViewGroup.LayoutParams(dpToPx(135f), dpToPx(25f))
                        )
                        // Column index maps to day: index 2 reads day entry 0 (Monday) and index 6
                        // reads day entry 4 (Friday). In each day, the first sub-entry holds
                        // course names and the second holds places, one per period.
                        val classScheduleItem = editViews[2].dataViews
                        val classScheduleListNames =
                            classScheduleItem?.getOrNull(index - 2)?.dataViews?.getOrNull(0)?.editDatas
                        val classScheduleListPlace =
                            classScheduleItem?.getOrNull(index - 2)?.dataViews?.getOrNull(1)?.editDatas
                        // 添加10个课程
                        for (i in 0..9) {
                            // Each cell stacks the course name over the place. The name is bold,
                            // limited to one line and cut with an ellipsis, and the place uses
                            // smaller text.
                            columnLayout.addView(
                                LinearLayout(context).apply {
                                    orientation = LinearLayout.VERTICAL
                                    gravity = Gravity.CENTER
                                    setBackgroundColor(Color.parseColor("#FFFFFF"))
                                    addView(TextView(context).apply {
                                        text = classScheduleListNames?.getOrNull(i)?.content ?: ""
                                        setBackgroundColor(Color.parseColor("#FFFFFF"))
                                        textSize = 12f
                                        typeface = Typeface.DEFAULT_BOLD
                                        gravity = Gravity.CENTER
                                        maxLines = 1
                                        ellipsize = TextUtils.TruncateAt.END
                                        setTextColor(Color.parseColor("#333333"))
                                        setPadding(dpToPx(10f), 0, dpToPx(10f), 0)
                                    })
                                    addView(TextView(context).apply {
                                        text = classScheduleListPlace?.getOrNull(i)?.content ?: ""
                                        setBackgroundColor(Color.parseColor("#FFFFFF"))
                                        textSize = 11f
                                        gravity = Gravity.CENTER
                                        setTextColor(Color.parseColor("#666666"))
                                        setPadding(dpToPx(10f), 0, dpToPx(10f), 0)
                                    })
                                },
                                ViewGroup.LayoutParams(dpToPx(135f), dpToPx(34f))
                            )
                        }
                    }
                }
            }
        }

        /**
         * The first two labels head the period-number and time columns, and the rest head Monday
         * to Friday. Their order matches the columns built in createScheduleTable.
         */
        private val headerLabels = listOf("节数", "时间", "周一", "周二", "周三", "周四", "周五")

        /**
         * One background color per header label, in the same order as headerLabels.
         */
        private val slotColors = listOf(
            -2766870, -2766870, -1255235, -998461,
            -4661566, -3295760, -4796169
        )

        /**
         * Rebuilds one day's ten rows. Periods 0 to 3 go into forenoonSchedule, 4 to 7 into
         * afternoonSchedule and 8 to 9 into nightSchedule, so the row order across the three
         * containers equals the period index the save functions rely on.
         */
        private fun renderSchedule(
            binding: ViewTemplateClassScheduleBinding,
            template: ClassScheduleTemplate,
            inflater: LayoutInflater,
            editView: EditView
        ) {
            binding.run {
                forenoonSchedule.removeAllViews()
                afternoonSchedule.removeAllViews()
                nightSchedule.removeAllViews()
                for (i in 0 until 10) {
                    // Times come from the shared timeRowData, not from the day, so every day shows
                    // the same period times.
                    val timeLine = template.timeRowData.editDatas?.getOrNull(i)
                    if (i < 4) {//上午
                        // If a day's name or place list is non-null, it must hold an entry for
                        // every one of the ten periods, because get throws otherwise.
                        // saveDifferentTimeSchedule writes one entry per row, which gives ten.
                        val editName = editView.dataViews?.get(0)?.editDatas?.get(i)
                        val editPlace = editView.dataViews?.get(1)?.editDatas?.get(i)
                        val scheduleItem = generateScheduleItemView(inflater, template, forenoonSchedule)
                        scheduleItem.run {
                            // The period label is 1-based, so i = 0 shows "1".
                            courseIndexText.text = "${i + 1}"
                            // If content is null, the layout's default time text stays.
                            timeLine?.content?.also { courseTimeText.text = it }
                            editName?.also { NoteTemplate.restoreEditData(courseText, it, template.noteListener.getRecover()) }
                            editPlace?.also { NoteTemplate.restoreEditData(coursePlaceText, it, template.noteListener.getRecover()) }
                        }
                    } else if (i < 8) {//下午
                        val editName = editView.dataViews?.get(0)?.editDatas?.get(i)
                        val editPlace = editView.dataViews?.get(1)?.editDatas?.get(i)
                        val scheduleItem = generateScheduleItemView(inflater, template, afternoonSchedule)
                        scheduleItem.run {
                            courseIndexText.text = "${i + 1}"
                            timeLine?.content?.also { courseTimeText.text = it }
                            editName?.also { NoteTemplate.restoreEditData(courseText, it, template.noteListener.getRecover()) }
                            editPlace?.also { NoteTemplate.restoreEditData(coursePlaceText, it, template.noteListener.getRecover()) }
                        }
                    } else {
                        val editName = editView.dataViews?.get(0)?.editDatas?.get(i)
                        val editPlace = editView.dataViews?.get(1)?.editDatas?.get(i)
                        // Periods 8 and 9 go into the night container.
                        val scheduleItem = generateScheduleItemView(inflater, template, nightSchedule)
                        scheduleItem.run {
                            courseIndexText.text = "${i + 1}"
                            timeLine?.content?.also { courseTimeText.text = it }
                            editName?.also { NoteTemplate.restoreEditData(courseText, it, template.noteListener.getRecover()) }
                            editPlace?.also { NoteTemplate.restoreEditData(coursePlaceText, it, template.noteListener.getRecover()) }
                        }
                    }
                }
            }
        }

        fun generateScheduleItemView(
            inflater: LayoutInflater,
            template: ClassScheduleTemplate,
            container: ViewGroup
        ): ViewTemplateClassScheduleItemBinding {
            // The row is attached to container at once, so container.children counts it when the
            // data is saved.
            return ViewTemplateClassScheduleItemBinding.inflate(inflater, container, true).apply {
                //课程时间点
                courseTimeText.setOnDebounceClickListener {
                    // Prefills the wheels from the cell's current text. The picked "HH:mm\nHH:mm"
                    // replaces the whole text, which is the form getAllScheduleTime keeps.
                    template.mTimeSelect.showWithLineTimes(courseTimeText.text.toString()) { lineTimeStr ->
                        courseTimeText.text = lineTimeStr
                        template.changed = true
                    }
                }
            }
        }

        /**
         * Appends rather than replaces, so callers must clear timeRowData first. Every child must
         * be a schedule-item root, or bind fails.
         */
        private fun getAllScheduleTime(
            template: ClassScheduleTemplate,
            container: ViewGroup
        ) {
            // One entry is stored per row, so indices match the period numbers. A time is kept only
            // in the line-time format, which contains a newline; a cell never set is stored empty.
            container.children.forEach { row ->
                val timeText = ViewTemplateClassScheduleItemBinding.bind(row).courseTimeText.text.toString()
                EditData(if (timeText.contains("\n")) timeText else "").also { timeData ->
                    template.timeRowData.editDatas?.add(timeData)
                }
            }
        }

        /**
         * For each row, the first NoteEditText goes to editName and the second to editPlace,
         * matching how renderSchedule fills courseText and coursePlaceText. A row missing a field
         * makes that list shorter, so later entries no longer line up with their periods.
         */
        private fun saveDifferentTimeSchedule(
            editName: EditView?,
            editPlace: EditView?,
            container: ViewGroup
        ) {
            container.children.forEach { it ->
                it.allViews.filter { view -> view is NoteEditText }
                    .elementAtOrNull(0)?.also { v ->
                        val richContent =
                            NoteEditViewModel.extractEditSpans(v as NoteEditText, null, null, mutableMapOf())
                        // Spans here are extracted with an empty drawable map, while the title
                        // uses the caller's map.
                        EditData(v.text.toString(), richContent).also { editName?.editDatas?.add(it) }
                    }
                it.allViews.filter { view -> view is NoteEditText }
                    .elementAtOrNull(1)?.also { v ->
                        val richContent =
                            NoteEditViewModel.extractEditSpans(v as NoteEditText, null, null, mutableMapOf())
                        EditData(v.text.toString(), richContent).also { editPlace?.editDatas?.add(it) }
                    }
            }
        }

        private fun setupEditTexts(template: ClassScheduleTemplate) {
            // Covers every NoteEditText in the timetable, including the title and student-info
            // fields. If the listener returns no tool container, the fields are left as they are.
            template.mBinding.root.allViews.forEach { view ->
                if (view is NoteEditText) {
                    template.noteListener.getToolContainer()?.also { toolbar ->
                        view.setupWithToolContainer(toolbar)
                        view.isMultimediaEnable = false
                        view.setWriteEnable(false)
                    }
                }
            }
        }


    }

    private fun postSetupEditTexts() {
        // post defers the setup until the current inflation or click handling has returned.
        mBinding.root.post { setupEditTexts(this) }
    }

    private fun saveAllScheduleTime() {
        // Clearing first and then reading the forenoon, afternoon and night containers in that
        // order gives ten entries, indexed 0 to 9 by period.
        timeRowData.editDatas?.clear()
        getAllScheduleTime(this, mBinding.forenoonSchedule)
        getAllScheduleTime(this, mBinding.afternoonSchedule)
        getAllScheduleTime(this, mBinding.nightSchedule)
    }

    /**
     * Writes the on-screen rows into the day at selectedIndex, after first refreshing the shared
     * times.
     */
    private fun saveCurrentDayScheduleData() {
        saveAllScheduleTime()
        val editName = mClassScheduleData[selectedIndex].dataViews?.get(0)
        val editPlace = mClassScheduleData[selectedIndex].dataViews?.get(1)
        // Empty lists replace the old ones, so the three calls below append exactly one entry per
        // row.
        editName?.editDatas = arrayListOf()
        editPlace?.editDatas = arrayListOf()
        saveDifferentTimeSchedule(editName, editPlace, mBinding.forenoonSchedule)
        saveDifferentTimeSchedule(editName, editPlace, mBinding.afternoonSchedule)
        saveDifferentTimeSchedule(editName, editPlace, mBinding.nightSchedule)
    }

    /**
     * A bottom dialog with four wheels: start hour, start minute, end hour and end minute, where
     * each wheel's position equals its value. Each show sets one callback and clears the other, so
     * confirm answers only the latest caller.
     */
    inner class TimeSelectorDialog(context: Context) : Dialog(context, R.style.commonDialog) {

        private lateinit var binding: DialogTemplateTimeSelecorBinding

        private var firstCallback: ((String) -> Unit)? = null
        private var secondCallback: ((String) -> Unit)? = null

        /**
         * When true, the show listener resets the wheels to now and to 45 minutes from now. When
         * false, the wheels keep the positions parsed from the caller's text.
         */
        private var shouldInitByDefault = true

        /**
         * show() comes first because onCreate, which inflates binding and installs the adapters,
         * runs on the first show. The show listener is delivered later through the dialog's
         * handler, so it reads the flag set below.
         */
        fun showWithLineTimes(lineTimeStr: String, callback: (String) -> Unit) {
            show()
            secondCallback = null
            firstCallback = callback
            // For example, "08:00\n08:45" splits into start "08:00" and end "08:45". Text without
            // a newline, such as an empty cell, gives one part and keeps the defaults.
            val lineTimes = lineTimeStr.split("\n")
            shouldInitByDefault = lineTimes.size < 2
            if (shouldInitByDefault) {
                return
            }
            val startTime = lineTimes[0]
            val endTime = lineTimes[1]

            // Each part must contain a colon, because this destructuring needs two pieces.
            val (startHourStr, startMinuteStr) = startTime.split(":")
            val (endHourStr, endMinuteStr) = endTime.split(":")
            with(binding) {
                // Labels are zero-padded, so "08" maps to position 8. A value not in the list
                // leaves that wheel where it was.
                val startHourIndex = firstOptions.adapter.indexOf(startHourStr)
                if (startHourIndex != -1) {
                    firstOptions.currentItem = startHourIndex
                }
                val startMinuteIndex = secondOptions.adapter.indexOf(startMinuteStr)
                if (startMinuteIndex != -1) {
                    secondOptions.currentItem = startMinuteIndex
                }
                val endHourIndex = thirdOptions.adapter.indexOf(endHourStr)
                if (endHourIndex != -1) {
                    thirdOptions.currentItem = endHourIndex
                }
                val endMinuteIndex = fourthOptions.adapter.indexOf(endMinuteStr)
                if (endMinuteIndex != -1) {
                    fourthOptions.currentItem = endMinuteIndex
                }
            }
        }

        /**
         * Expects a two-character prefix before "HH:mm-HH:mm". The text must be at least two
         * characters long, or substring throws.
         */
        fun showWithRangeTime(rangeTimeStr: String, callback: (String) -> Unit) {
            show()
            firstCallback = null
            secondCallback = callback

            val pureRangeStr = rangeTimeStr.substring(2)
            // For example, "XX12:00-12:40" becomes "12:00-12:40" and then splits into start
            // "12:00" and end "12:40".
            val lineTimes = pureRangeStr.split("-")
            shouldInitByDefault = lineTimes.size < 2
            if (lineTimes.size < 2) {
                return
            }
            val startTime = lineTimes[0]
            val endTime = lineTimes[1]

            val (startHourStr, startMinuteStr) = startTime.split(":")
            val (endHourStr, endMinuteStr) = endTime.split(":")
            with(binding) {
                val startHourIndex = firstOptions.adapter.indexOf(startHourStr)
                if (startHourIndex != -1) {
                    firstOptions.currentItem = startHourIndex
                }
                val startMinuteIndex = secondOptions.adapter.indexOf(startMinuteStr)
                if (startMinuteIndex != -1) {
                    secondOptions.currentItem = startMinuteIndex
                }
                val endHourIndex = thirdOptions.adapter.indexOf(endHourStr)
                if (endHourIndex != -1) {
                    thirdOptions.currentItem = endHourIndex
                }
                val endMinuteIndex = fourthOptions.adapter.indexOf(endMinuteStr)
                if (endMinuteIndex != -1) {
                    fourthOptions.currentItem = endMinuteIndex
                }
            }
        }

        /**
         * start is inclusive, end is exclusive, and values below ten get a leading zero. So (0,
         * 24) gives "00" to "23", and each position equals its value.
         */
        fun buildNumberRange(start: Int, end: Int): ArrayList<String> {
            return arrayListOf<String>().apply {
                for (i in start until end) {
                    if (i < 10) {
                        add("0$i")
                    } else {
                        add("$i")
                    }
                }
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Runs once, on the first show, so binding and the adapters exist before any showWith
            // method reads them.
            binding = DialogTemplateTimeSelecorBinding.inflate(LayoutInflater.from(context))
            setContentView(binding.root)
            setCancelable(true)
            // Docks the dialog at the bottom and stretches it to the full screen width.
            window?.apply {
                setGravity(Gravity.BOTTOM)
                attributes?.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
            binding.cancelButton.setClickListener {
                dismiss()
            }

            binding.confirmButton.setClickListener {
                dismiss()
                // Wheel positions equal values because the adapters list numbers from 0 upward, so
                // positions 8, 5, 9 and 40 give "08:05" and "09:40". Only the callback set by the
                // last show is non-null, so the caller gets either "08:05\n09:40" or
                // "08:05-09:40".
                val startTime = binding.firstOptions.currentItem.toString().padStart(2, '0') + ":" +
                        binding.secondOptions.currentItem.toString().padStart(2, '0')
                val endTime = binding.thirdOptions.currentItem.toString().padStart(2, '0') + ":" +
                        binding.fourthOptions.currentItem.toString().padStart(2, '0')
                firstCallback?.invoke("$startTime\n$endTime")
                secondCallback?.invoke("$startTime-$endTime")
            }

            // 开始时间默认为当前时间，结束时间默认为45分钟后
            fun initTimeWheels() {
                // The end time is the clock plus 45 minutes, so at 23:30 the end wheels show
                // 00:15.
                val calendar = Calendar.getInstance()
                val hourOfDay = calendar.get(Calendar.HOUR_OF_DAY)
                val minute = calendar.get(Calendar.MINUTE)
                binding.firstOptions.apply {
                    adapter = ListWheelAdapter(buildNumberRange(0, 24))
                    currentItem = hourOfDay
                    setGravity(Gravity.CENTER)
                    setCyclic(false)
                }

                binding.secondOptions.apply {
                    adapter = ListWheelAdapter(buildNumberRange(0, 60))
                    currentItem = minute
                    setGravity(Gravity.CENTER)
                    setCyclic(false)
                }

                val newCalendar = Calendar.getInstance().also {
                    it.timeInMillis = System.currentTimeMillis() + 45 * 60 * 1000
                }
                val hourNew = newCalendar.get(Calendar.HOUR_OF_DAY)
                val minuteNew = newCalendar.get(Calendar.MINUTE)
                binding.thirdOptions.apply {
                    adapter = ListWheelAdapter(buildNumberRange(0, 24))
                    currentItem = hourNew
                    setGravity(Gravity.CENTER)
                    setCyclic(false)
                }

                binding.fourthOptions.apply {
                    adapter = ListWheelAdapter(buildNumberRange(0, 60))
                    currentItem = minuteNew
                    setGravity(Gravity.CENTER)
                    setCyclic(false)
                }
            }

            // Installs the adapters at once, so indexOf works in the showWith methods during the
            // same first show.
            initTimeWheels()

            // Runs after each show and resets the adapters and positions to the current time,
            // unless the caller's text was parsed.
            setOnShowListener {
                if (!shouldInitByDefault) {
                    return@setOnShowListener
                }
                initTimeWheels()
            }
        }
    }
}
