/*
 * Renders a punch-card note: a title field, a row of named punch-card types, a month calendar
 * whose days are marked as clocked or not clocked, and a read-only monthly summary box. Each type
 * is identified by its child index in the type row, and that index keys two per-type maps: day
 * keys to marked Calendar objects, and month labels to summary EditData. Switching types first
 * saves the open summary, then copies the new type's day map into the map the calendar draws and
 * restores that type's summary for the selected month. createEditViews and inflateTemplate
 * round-trip the title and type labels, while getTemplateData and setTemplateData round-trip both
 * per-type maps as JSON. inflateTemplate has to run before any other member, because it sets the
 * lateinit binding.
 */
package com.zendarel.timenote.ui.note.template

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.allViews
import com.google.gson.reflect.TypeToken
import com.zendarel.base.ext.setOnDebounceClickListener
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.getColorCompat
import com.zendarel.base.ext.getDrawableCompat
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setGone
import com.zendarel.base.ext.setVisible
import com.zendarel.base.ext.showToast
import com.zendarel.base.utils.GsonUtil
import com.zendarel.base.utils.KeyboardUtils
import com.zendarel.base.utils.TimeUtils
import com.zendarel.calendarview.Calendar
import com.zendarel.calendarview.CalendarView
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.R
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.databinding.DialogTodoCreateBinding
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplateSelfDisciplineBinding
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.NoteListener
import com.zendarel.timenote.ui.note.component.NoteEditText
import com.zendarel.timenote.widget.WeightFlowLayout
import com.zendarel.timepicker.view.TimePickerBuilder
import com.zendarel.timepicker.view.TimePickerView
import net.csdn.roundview.RoundTextView
import java.text.SimpleDateFormat
import java.util.Date

// 自律型任务模板
class SelfDisciplineTemplate(private val viewBinding: LayoutNoteEditBinding, private val noteListener: NoteListener, private val fragment: NoteEditFragment? = null, private val recorder: MultiEditChangeRecorder? = null) : NoteTemplate, EditViewListProvider, TextHolder {

    /**
     * Set only in inflateTemplate; any member that reads it before the template is inflated
     * throws, as an unset lateinit does in Kotlin.
     */
    private lateinit var mTemplateBinding: ViewTemplateSelfDisciplineBinding

    /**
     * Child index of the selected chip in punchCardTypeContainer, and the key into
     * schemeMapsByType and summaryMapsByType. Chips sit at indices 0 up to one less than the add
     * button's index.
     */
    private var selectedTypeIndex = 0
    /**
     * Set by chip clicks and calendar day taps, and reported by hasContent.
     */
    private var changed = false

    /**
     * Parses the yyyyMMdd day keys when gaps between punch days are filled.
     */
    private val dayFormat = SimpleDateFormat(DAY_PATTERN)
    /**
     * The map handed to the calendar for drawing marks. refreshTemplateDisplay fills it with the
     * selected type's own Calendar objects, so toggling a day's scheme here also changes the
     * stored per-type entry.
     */
    private val schemeMap = mutableMapOf<String, Calendar>()
    /**
     * Created on first use, so no dialog exists until the add button or a selected chip is tapped.
     */
    private val createToDoDialog by lazy { CreateToDoDialog() }

    /**
     * Default data in the shape inflateTemplate reads: entry 0 holds an empty title, and entry 1
     * holds three starter type labels.
     */
    private val defaultViewDatas = listOf(
            EditView()
            , EditView(editDatas = arrayListOf(EditData("早起"), EditData("晨跑"), EditData("背单词")))
        )

    /**
     * Per type index, a day key mapped to a Calendar whose scheme is HAS_CLOCK or NOT_CLOCK.
     */
    private val schemeMapsByType = mutableMapOf<Int, Map<String, Calendar>>()
    /**
     * Per type index, a month label in monthFormat mapped to that month's summary text and spans.
     */
    private val summaryMapsByType = mutableMapOf<Int, Map<String, EditData>>()

    /**
     * Replaces whatever maps were stored under this index with empty ones.
     */
    private fun initTypeMaps(typeIndex: Int){
        schemeMapsByType[typeIndex] = mutableMapOf<String, Calendar>()
        summaryMapsByType[typeIndex] = mutableMapOf<String, EditData>()
    }

    /**
     * The click is posted so it runs after the new chip is attached. It goes through the chip's
     * own listener, which switches to the chip and sets changed.
     */
    private fun addAndSelectPunchCardType(text: String){
        val typeIndex = addPunchCardTypeView(text)
        initTypeMaps(typeIndex)
        mTemplateBinding.punchCardTypeContainer.post {
            mTemplateBinding.punchCardTypeContainer.getChildAt(typeIndex).performClick()
        }
    }

    /**
     * The add button must be added before any chip, because addPunchCardTypeView inserts each chip
     * just before the last child.
     */
    private fun addPunchCardButton(){
        val context = viewBinding.root.context ?: return
        val button = ImageView(context).apply {
            adjustViewBounds = true
            setImageResource(R.drawable.icon_add_zilv)
            setClickListener { createToDoDialog.showForCreate() }
        }
        val layoutParams = WeightFlowLayout.WeightLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 32f.dpToPx())
        mTemplateBinding.punchCardTypeContainer.addView(button, layoutParams)
    }

    /**
     * Returns the new chip's child index, or -1 without adding anything when there is no context.
     */
    private fun addPunchCardTypeView(text: String): Int {
        val context = viewBinding.root.context ?: return -1
        val typeView = RoundTextView(context).apply {
            this.text = text
            gravity = Gravity.CENTER
            textSize = 14f
            setTextColor(context.getColorCompat(R.color.color_template_self_discipline))
            setPadding(0, 6.5f.dpToPx(), 0, 6.5f.dpToPx())
            setRadius(8f)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            background = context.getDrawableCompat(R.drawable.bg_template_self_discipline_item)
            setClickListener{
                switchPunchCardType(this@apply)
                changed = true
            }
        }
        // 插在末尾的添加按钮之前
        val layoutParams = WeightFlowLayout.WeightLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 32f.dpToPx())
        // With the add button as the last child, the first chip lands at index 0, the second at 1,
        // and so on.
        val index = mTemplateBinding.punchCardTypeContainer.childCount - 1
        mTemplateBinding.punchCardTypeContainer.addView(typeView, index, layoutParams)
        // The first chip starts selected, matching the default selectedTypeIndex of 0.
        if (index == 0){
            typeView.isSelected = true
        }
        // Any per-type data already held for this index is dropped, so setTemplateData has to run
        // after the chips are built.
        initTypeMaps(index)
        return index
    }

    /**
     * Expects at least two entries: index 0 with the title EditData, and index 1 with one EditData
     * per type, where isCheck marks the selected one.
     */
    private fun inflateTemplate(viewDataList: List<EditView>){
        val context = viewBinding.root.context ?: return
        // Inflated straight into attachmentLayout and attached at once.
        val binding = ViewTemplateSelfDisciplineBinding.inflate(LayoutInflater.from(context), viewBinding.attachmentLayout, true)
        mTemplateBinding = binding
        NoteTemplate.restoreEditData(binding.mTemplateTitle, viewDataList[0].editDatas?.firstOrNull(), noteListener.getRecover())
        addPunchCardButton()
        viewDataList[1].editDatas?.forEach { editData ->
            val index = addPunchCardTypeView(editData.content)
            // When several entries are checked, the last checked one wins.
            if (editData.isCheck == true) {
                selectedTypeIndex = index
            }
        }
        // Index 0 is already marked selected by addPunchCardTypeView. Any other choice is applied
        // after layout through switchPunchCardType.
        if (selectedTypeIndex != 0){
            mTemplateBinding.punchCardTypeContainer.post {
                val selectedView = mTemplateBinding.punchCardTypeContainer.getChildAt(selectedTypeIndex)
                if (selectedView is TextView){
                    switchPunchCardType(selectedView)
                }
            }
        }
        val today = Calendar(System.currentTimeMillis())
        val textView = binding.calendarView.findViewById<View>(R.id.vp_month)
        textView?.setVisible()
        // Starting on today means the first summary key and month label are for the current month.
        binding.calendarView.setSelectStartCalendar(today)
        binding.currentDate.text = TimeUtils.formatDate(Date(), monthFormat)
        // The picker only moves the calendar's selected day; the label text is updated by the
        // month-change listener.
        binding.currentDate.setOnDebounceClickListener { createTimePicker()?.show() }
        binding.calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(pCalendar: Calendar?) {
            }

            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                debugTagged("onCalendarSelect", "calendar:$calendar")
                // Only user taps change marks, and taps on days later than now are ignored.
                if (!isClick) return
                if (calendar.timeInMillis > System.currentTimeMillis()) {
                    return
                }
                // A tap toggles the day. A day marked HAS_CLOCK becomes NOT_CLOCK and back again.
                // An unmarked day is created as HAS_CLOCK in both schemeMap and the selected
                // type's stored map.
                val selectedCalendar = schemeMap[calendar.toString()]
                if (selectedCalendar != null) {
                    if (selectedCalendar.scheme == HAS_CLOCK) {
                        selectedCalendar.setScheme(NOT_CLOCK)
                    } else {
                        selectedCalendar.setScheme(HAS_CLOCK)
                    }
                    updateCalendarRecord(selectedCalendar)
                } else {
                    val newCalendar = Calendar(calendar.timeInMillis)
                    newCalendar.setScheme(HAS_CLOCK)
                    schemeMap[newCalendar.toString()] = newCalendar
                    updateCalendarRecord(newCalendar)
                }
                changed = true
                // Sends the whole map again so the calendar redraws with the new mark.
                binding.calendarView.setSchemeDate(schemeMap)
            }
        })
        // 切换月份时先保存上一月的总结，再加载新月份的总结
        var lastTime: Long = binding.calendarView.selectedCalendar.timeInMillis
        // lastTime holds the month shown before the change. The old month's summary is saved under
        // its key before the new month's is loaded. If the label fails to parse, nothing is saved
        // or loaded and lastTime stays unchanged.
        binding.calendarView.setOnMonthChangeListener { year, month ->
            val text = "${year}年${month}月"
            binding.currentDate.text = text
            try {
                val timeMillis = TimeUtils.parseMillis(text, monthFormat)
                saveSummary(lastTime)
                loadSummary(timeMillis)
                lastTime = timeMillis
            } catch (e: Exception) {
            }
        }
        // Draws whatever marks schemeMap holds at inflate time.
        binding.calendarView.setSchemeDate(schemeMap)
        binding.previousMonth.setClickListener {
            binding.calendarView.scrollToPre(true)
        }
        binding.nextMonth.setClickListener {
            binding.calendarView.scrollToNext(true)
        }
        // The summary box is display-only, yet losing focus still saves its contents under the
        // current type and month.
        binding.punchcardSummary.isMultimediaEnable = false
        // 禁止编辑总结
        binding.punchcardSummary.setWriteEnable(false)
        binding.punchcardSummary.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                saveSummary()
            }
        }
        // Posted so the inflated views are attached before each NoteEditText is wired to the tool
        // container. Nothing is wired when there is no tool container.
        binding.root.post{
            binding.root.allViews.forEach {
                if (it is NoteEditText && noteListener.getToolContainer() != null){
                    debugTagged("allView tag", "tag:${it.tag}")
                    it.setupWithToolContainer(noteListener.getToolContainer()!!)
                    // 禁用多媒体
                    it.isMultimediaEnable = false
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun createTimePicker(): TimePickerView? {
        // Only the first two columns are enabled in setType, so the picker chooses a year and
        // month. The date and change callbacks do nothing.
        return TimePickerBuilder(viewBinding.root.context) { date, v -> }
            .setTimeSelectChangeListener { date -> }
            .setSubmitListener { startDate, _, _ ->
                startDate ?: return@setSubmitListener
                mTemplateBinding.calendarView.setSelectStartCalendar(Calendar(startDate.time))
            }
            .isDialog(true)
            .setOutSideCancelable(false)
            .isCyclic(false)
            .isCenterLabel(false)
            .setLineSpacingMultiplier(1.9F)
            .isAlphaGradient(false)
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .setLayoutClickListener { }
            .build()
    }

    /**
     * Shows the selected type's stored summary for the month containing timeMillis. Nothing
     * happens for a non-positive time or for a type without a map. A month with no entry passes
     * null to restoreEditData after the box has been cleared.
     */
    fun loadSummary(timeMillis : Long) {
        if (timeMillis > 0) {
            val currentTimeKey = TimeUtils.formatMillis(timeMillis, monthFormat)
            val summaryMap = summaryMapsByType[selectedTypeIndex]
            if (summaryMap != null) {
                mTemplateBinding.punchcardSummary.text?.clear()
                NoteTemplate.restoreEditData(mTemplateBinding.punchcardSummary, summaryMap[currentTimeKey], noteListener.getRecover())
            }
        }
    }

    /**
     * saveSummary runs while selectedTypeIndex still points at the type being left, so the open
     * text is stored under that type.
     */
    private fun switchPunchCardType(target: TextView) {
        saveSummary()
        selectedTypeIndex = mTemplateBinding.punchCardTypeContainer.indexOfChild(target)
        // Tapping the chip that is already selected opens the rename dialog for it instead of
        // switching.
        if (target.isSelected){
            createToDoDialog.showForEdit(selectedTypeIndex, target.text.toString())
            return
        }
        // Only TextView chips are touched; the add button is an ImageView and is skipped.
        mTemplateBinding.punchCardTypeContainer.allViews.filter { it is TextView }.forEach {
            it.isSelected = it == target
            if (it.isSelected){
                (it as TextView).typeface = Typeface.DEFAULT_BOLD
            } else {
                (it as TextView).typeface = Typeface.DEFAULT
            }
        }
        refreshTemplateDisplay()
    }

    /**
     * If the selected type has no day map, schemeMap and the calendar keep their previous marks.
     * The summary box is cleared either way.
     */
    private fun refreshTemplateDisplay() {
        schemeMapsByType[selectedTypeIndex]?.also {
            schemeMap.clear()
            schemeMap.putAll(it)
            this@SelfDisciplineTemplate.mTemplateBinding.calendarView.clearSchemeDate()
            this@SelfDisciplineTemplate.mTemplateBinding.calendarView.setSchemeDate(schemeMap)
        }
        mTemplateBinding.punchcardSummary.text?.clear()
        // The summary shown is for the month selected in the calendar, the same key saveSummary uses.
        val currentTimeKey = TimeUtils.formatMillis(mTemplateBinding.calendarView.selectedCalendar.timeInMillis, monthFormat)
        summaryMapsByType[selectedTypeIndex]?.also {
            it[currentTimeKey]?.also { NoteTemplate.restoreEditData(mTemplateBinding.punchcardSummary, it, noteListener.getRecover()) }
        }
    }

    /**
     * Writes a toggled day into the selected type's stored map. An empty scheme removes the day,
     * an unknown day is added as HAS_CLOCK in a copied map, and a known day takes the new scheme.
     * Nothing is stored when the type has no map.
     */
    private fun updateCalendarRecord(calendar: Calendar) {
        val scheme = calendar.scheme
        if (scheme.isEmpty()) {
            schemeMapsByType[selectedTypeIndex]?.also {
                val mapsByType = it as MutableMap<String, Calendar>
                mapsByType.remove(calendar.toString())
                schemeMapsByType[selectedTypeIndex] = mapsByType
            }
        } else {
            val mapsByType = schemeMapsByType[selectedTypeIndex] ?: return
            val selectedCalendar = mapsByType[calendar.toString()]
            if (selectedCalendar == null){
                val newMap = mapsByType.toMutableMap()
                calendar.scheme = HAS_CLOCK
                newMap[calendar.toString()] = calendar
                schemeMapsByType[selectedTypeIndex] = newMap
            }else{
                selectedCalendar.scheme = calendar.scheme
            }
        }
    }

    /**
     * Stores the summary box's text and spans under the month key of timeMillis for the selected
     * type, writing into a copy of the map. It defaults to the calendar's selected day and does
     * nothing for non-positive times or a type without a map.
     */
    fun saveSummary(timeMillis: Long = mTemplateBinding.calendarView.selectedCalendar.timeInMillis){
        if (timeMillis > 0){
            val currentTimeKey = TimeUtils.formatMillis(timeMillis, monthFormat)
            val summaryMap = summaryMapsByType[selectedTypeIndex] ?: return
            val newMap = summaryMap.toMutableMap()
            newMap[currentTimeKey] = EditData(mTemplateBinding.punchcardSummary.text.toString(), NoteEditViewModel.extractEditSpans(mTemplateBinding.punchcardSummary, null, null, mutableMapOf()))
            summaryMapsByType[selectedTypeIndex] = newMap
        }
    }

    override fun getTemplateTitle(): String =
            mTemplateBinding.mTemplateTitle.text.toString()

    /**
     * Joins every chip label with spaces, then appends the content of the first stored summary of
     * type 0, or nothing when there is none.
     */
    override fun getNoteIntroduction(): String =
            mTemplateBinding.punchCardTypeContainer.allViews.filter { it is TextView }.joinToString(CommonChar.SPACE, transform = { (it as TextView).text }) + (summaryMapsByType[0]?.values?.firstOrNull()?.content ?: "")

    /**
     * Produces the two-entry shape that inflateTemplate reads back: the title with its spans, then
     * one EditData per chip with isCheck set for the selected one.
     */
    override fun createEditViews(tempDrawableMap: Map<EditSpan, Drawable>): List<EditView> {
        val result = mutableListOf<EditView>()
        mTemplateBinding.also { binding ->
            val titlePart = NoteEditViewModel.extractEditSpans(binding.mTemplateTitle, null, null, tempDrawableMap)
            result.add(EditView(editDatas = arrayListOf(EditData(binding.mTemplateTitle.text.toString(), titlePart))))
            val punchCardTypes = EditView(editDatas = arrayListOf())
            binding.punchCardTypeContainer.allViews.filter { it is TextView }.forEach {
                punchCardTypes.editDatas?.add(EditData((it as TextView).text.toString(), isCheck = it.isSelected))
            }
            result.add(punchCardTypes)
        }
        return result
    }

    /**
     * Builds the template views from stored view data.
     */
    override fun saveEditViews(viewDatas: List<EditView>) {
        inflateTemplate(viewDatas)
    }

    /**
     * The path for a new note, using the default title and type labels.
     */
    override fun appendTemplate(force: Boolean) {
        resetNote()
        inflateTemplate(defaultViewDatas)
    }

    /**
     * Hides the normal note title and rich content so that the attachment layout holds the
     * template.
     */
    override fun resetNote() {
        viewBinding.also {
            it.noteTitleEditView.setGone()
            it.titleBoottomLine.setGone()
            it.titleBoottomLine2.setGone()
            it.richContent.setGone()
            noteListener.getContentView().background = it.root.context.getDrawableCompat(R.drawable.pic_bg_zilv)
            // In ConstraintLayout, -1 is MATCH_PARENT and 0 is MATCH_CONSTRAINT. The layout
            // therefore fills the width, and its constraints set the height, with its top under
            // the note info bar.
            it.attachmentLayout.layoutParams = ConstraintLayout.LayoutParams(-1, 0)
            (it.attachmentLayout.layoutParams as ConstraintLayout.LayoutParams).topToBottom = it.noteInfoBar.id
        }
    }

    /**
     * The output has two top keys. PUNCH_CARD maps type index to day key to "true" or "false", and
     * SUMMARY maps type index to month key to an EditData JSON string. Gson writes the integer
     * type keys as JSON strings. Gaps are filled and the open summary is saved first, so both are
     * included.
     */
    override fun getTemplateData(): String {
            fillAllSchemeDays()
            val map = mapOf(PUNCH_CARD to schemeMapsByType.map { it.key to it.value.map { (day, calendar) -> day to "${calendar.scheme == HAS_CLOCK}" }.toMap() }.toMap().toMutableMap()) +
                    mapOf(SUMMARY to run {
                        saveSummary()
                        summaryMapsByType.map { it.key to it.value.map { (day, calendar) -> day to GsonUtil.gson.toJson(calendar) }.toMap() }.toMap()
                    })
            return GsonUtil.gson.toJson(map)
        }

    /**
     * Day maps are replaced outright, while summaries are merged into what is already held. A day
     * value that is not exactly "true" loads as NOT_CLOCK.
     */
    override fun setTemplateData(json: String) {
            val kvMap: Map<String, Map<Int, Map<String, String>>> = GsonUtil.gson.fromJson(json, object : TypeToken<Map<String, Map<Int, Map<String, String>>>>() {}.type)
            val punchCardItems = kvMap[PUNCH_CARD]
            schemeMapsByType.clear()
            punchCardItems?.also { items ->
                schemeMapsByType.putAll(items.map { typeEntry ->
                    typeEntry.key to typeEntry.value.map dayOfTypeMap@{ dayEntry ->
                        val date = dayEntry.key
                        // Loaded entries are keyed by the JSON day key itself, which is parsed
                        // with DAY_PATTERN.
                        Calendar(date, DAY_PATTERN).also {
                            val hasClock: Boolean = dayEntry.value.toBooleanStrictOrNull() == true
                            if (hasClock){
                                it.scheme = HAS_CLOCK
                            }else{
                                it.scheme = NOT_CLOCK
                            }
                        }.let { date to it }
                    }.toMap()
                }.toMap())
            }
            val summaryItems = kvMap[SUMMARY]
            summaryItems?.also { items ->
                summaryMapsByType.putAll(items.map { typeEntry ->
                    typeEntry.key to typeEntry.value.map { dayEntry ->
                        val data: EditData = GsonUtil.gson.fromJson(dayEntry.value, object : TypeToken<EditData>() {}.type)
                        dayEntry.key to data
                    }.toMap()
                }.toMap())
            }
            // 确保连续日期有打卡类型
            fillAllSchemeDays()
            // 加载日历
            refreshTemplateDisplay()
        }

    override fun hasContent(): Boolean {
        return changed
    }

    /**
     * For each type, days are walked in sorted key order. Because yyyyMMdd keys have a fixed
     * width, string order matches date order. Each step returns the day after its entry, and that
     * becomes the start of the next gap. Example: entries on days D and D+3 get D+1 and D+2 added
     * as NOT_CLOCK.
     */
    private fun fillAllSchemeDays(){
        schemeMapsByType.forEach { typeEntry ->
            val newMap = typeEntry.value.toMutableMap()
            var lastTimeMillis = 0L
            typeEntry.value.toSortedMap().entries.forEachIndexed { index, entry ->
                val timeMillis = TimeUtils.parseMillis(entry.key, dayFormat)
                // 86400000L 为一天的毫秒数
                fillSchemeDays(lastTimeMillis, timeMillis, newMap, 86400000L, index, typeEntry).also { lastTimeMillis = it }
            }
            // The filled copy replaces the type's map after all of its days have been walked.
            schemeMapsByType[typeEntry.key] = newMap
        }
    }

    // 把两个打卡日期之间缺少的日期补为未打卡；最后一个日期早于昨天时一直补到今天
    private tailrec fun fillSchemeDays(lastTimeMillis: Long, timeMillis: Long, map: MutableMap<String, Calendar>, dayMillis: Long, index: Int, typeEntry: Map.Entry<Int, Map<String, Calendar>>): Long {
        // While a gap remains, meaning a previous entry exists and lies before timeMillis, the gap
        // day is added as NOT_CLOCK and the walk steps one day. The greater-than check ends it
        // even if the steps never land exactly on timeMillis. A zero lastTimeMillis means there
        // was no earlier entry, so nothing is filled before the first one.
        return if (lastTimeMillis != 0L && timeMillis != lastTimeMillis && timeMillis > lastTimeMillis){
            val calendar = Calendar(lastTimeMillis)
            calendar.scheme = NOT_CLOCK
            map[calendar.toString()] = calendar
            val nextLastTimeMillis = lastTimeMillis + dayMillis
            fillSchemeDays(nextLastTimeMillis, timeMillis, map, dayMillis, index, typeEntry)
        }else if (index == typeEntry.value.size - 1 && timeMillis < TimeUtils.getYesterdayStartTime()){
            val nextLastTimeMillis = timeMillis + dayMillis
            fillSchemeDays(nextLastTimeMillis, TimeUtils.getTodayStartTime(), map, dayMillis, index, typeEntry)
        }else{
            // Returns the day after timeMillis as the start of the next gap.
            timeMillis + dayMillis
        }
    }

    /**
     * Dialog that either adds a new type or renames the chip at editIndex, depending on which show
     * method opened it.
     */
    inner class CreateToDoDialog: Dialog(viewBinding.root.context, R.style.commonDialog) {

        /**
         * editMode, editIndex and editText are set by showForCreate or showForEdit just before
         * show(), and are read by the show listener and by submit.
         */
        private var editMode = false
        private var editIndex = 0
        private var editText = ""
        private lateinit var binding: DialogTodoCreateBinding

        /**
         * Full-width, bottom-aligned window with a light dim behind it.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            binding = DialogTodoCreateBinding.inflate(LayoutInflater.from(context))
            setContentView(binding.root)
            window?.setGravity(Gravity.BOTTOM)
            window?.attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                dimAmount = 0.3f
            }
            binding.completeImage.setOnDebounceClickListener { submit() }
            binding.editText.hint = "请输入打卡内容吧~"
            // Enter-key actions submit only when the input is non-empty. Returning false leaves
            // the editor's own handling in place.
            binding.editText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                    if (binding.completeImage.isEnabled) {
                        submit()
                    }
                }
                false
            }
            binding.editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Keeps the complete button disabled while the input is empty.
                override fun afterTextChanged(s: Editable?) { binding.completeImage.isEnabled = s != null && s.isNotEmpty() }
            })
            // Runs on every show. The field is cleared, then refilled with the chip's label when
            // renaming, or with the text saved under key_todo_edit_text when creating.
            setOnShowListener {
                binding.editText.text.clear()
                binding.completeImage.isEnabled = false
                if (editMode){
                    binding.editText.imeOptions = EditorInfo.IME_ACTION_DONE
                    binding.editText.setText(editText)
                }else{
                    val lastText = MMMKV.getString("key_todo_edit_text")
                    if (lastText.isNotEmpty()){
                        binding.editText.setText(lastText)
                    }
                }
                // Waits 100 ms before focusing the field and raising the keyboard, then puts the
                // cursor at the end of any prefilled text.
                binding.editText.postDelayed({
                    KeyboardUtils.setSoftInputMode(this, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    binding.editText.isFocusable = true
                    binding.editText.isFocusableInTouchMode = true
                    binding.editText.requestFocus()
                    KeyboardUtils.showKeyboard(binding.editText)
                    if (binding.editText.text.isNotEmpty()) {
                        binding.editText.setSelection(binding.editText.text?.length ?: 0)
                    }
                }, 100)
            }
            //设置可以点击外部   取消dialog
            setCanceledOnTouchOutside(true)
            //设置可以取消dialog
            setCancelable(true)
            setOnCancelListener { debugTagged("CreateToDoDialog", "setOnCancelListener") }
        }

        fun showForCreate() {
            editMode = false
            editIndex = -1
            editText = ""
            show()
        }

        fun showForEdit(index: Int, type: String) {
            editMode = true
            editIndex = index
            editText = type
            show()
        }

        /**
         * Empty input shows a toast and keeps the dialog open. Otherwise the chip is renamed or a
         * new type is added, and the dialog closes.
         */
        private fun submit() {
            binding.editText.text.toString().also { content ->
                if (content.isEmpty()) {
                    context.showToast("输入内容不能为空！")
                    return
                }
                if (editMode) {
                    setPunchCardTypeText(editIndex, content)
                } else {
                    addAndSelectPunchCardType(content)
                }
            }
            dismiss()
        }

        /**
         * Hides the keyboard before the window goes away.
         */
        override fun dismiss() {
            KeyboardUtils.hideKeyboard(binding.editText)
            super.dismiss()
        }
    }

    /**
     * Only the label changes; the per-type maps stay keyed by the same index.
     */
    private fun setPunchCardTypeText(index: Int, content: String) {
        (mTemplateBinding.punchCardTypeContainer.getChildAt(index) as TextView).text = content
    }

    companion object {
        /**
         * Month key for summaries and the format of the currentDate label; both parsing and
         * formatting go through it.
         */
        val monthFormat = SimpleDateFormat("yyyy年MM月")
        /**
         * Day key format for stored punch-card days.
         */
        const val DAY_PATTERN = "yyyyMMdd"
        /**
         * Scheme values; only HAS_CLOCK is written as "true" by getTemplateData.
         */
        const val HAS_CLOCK = "has_clock"
        const val NOT_CLOCK = "not_clock"
        const val PUNCH_CARD = "punchCard"
        const val SUMMARY = "summary"
    }

}
