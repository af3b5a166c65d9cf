/*
 * Drives a note template for a weight-loss check-in: a profile block (title, age, height, start
 * and target weight) plus one page per calendar day holding weight, water cups, diet rows and
 * exercise rows. appendTemplate or saveEditViews must inflate the layout first, because
 * templateBinding is set there and setTemplateData, loadDate and the getters read it. Each day's
 * values live in loseWeightData under the calendar's day string. The weight is also stored in
 * calendarMap as that day's scheme, which updateCalendarColors colours by comparing it with the
 * previous recorded day. Edits raise suppressChange, and the page on screen is written back only
 * when the selected day changes or getTemplateData serialises the map; the companion converts
 * between this local form and the cloud widget map.
 */
package com.zendarel.timenote.ui.note.template

import com.zendarel.timenote.ui.note.template.NoteTemplate.Companion.popAndRestore
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.allViews
import androidx.core.view.children
import com.zendarel.base.ext.setOnDebounceClickListener
import com.google.gson.reflect.TypeToken
import com.zendarel.base.ext.copyToStack
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setGone
import com.zendarel.base.ext.setVisible
import com.zendarel.base.ext.setVisibleOrGone
import com.zendarel.base.utils.GsonUtil
import com.zendarel.base.utils.TimeUtils
import com.zendarel.calendarview.Calendar
import com.zendarel.calendarview.CalendarView
import com.zendarel.database.entities.DocumentNote
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.R
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.data.NoteWidget
import com.zendarel.timenote.databinding.DialogTemplateHeightSelecorBinding
import com.zendarel.timenote.databinding.DialogTemplateWeightSelecorBinding
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplateLoseWeightBinding
import com.zendarel.timenote.databinding.ViewTemplateLoseWeightDietItemBinding
import com.zendarel.timenote.databinding.ViewTemplateLoseWeightMotionItemBinding
import com.zendarel.timenote.repository.NoteDetailInverseMapper
import com.zendarel.timenote.repository.NoteDetailMapper
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.NoteListener
import com.zendarel.timenote.ui.note.component.NoteEditText
import com.zendarel.timepicker.view.TimePickerBuilder
import com.zendarel.timepicker.view.TimePickerView
import wheel.ListWheelAdapter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Stack

/**
 * @Description 減肥打卡
 */
@SuppressLint("SetTextI18n")
class LoseWeightTemplate(
    private val viewBinding: LayoutNoteEditBinding,
    private val noteListener: NoteListener,
    private val fragment: NoteEditFragment? = null,
    private val changeRecorder: MultiEditChangeRecorder? = null
) : NoteTemplate, EditViewListProvider, TextHolder {
    /**
     * Set by appendTemplateData when the layout is inflated; every member that reads it throws if
     * called before that.
     */
    private lateinit var templateBinding: ViewTemplateLoseWeightBinding

    /**
     * 表示用戶是否操作過
     */
    private var modified = false

    /**
     * 跳轉日期選中日期，不算改動
     * 任意操作都算改動
     */
    private var suppressChange = false

    /**
     * 日期
     */
    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("yyyy.MM")

    //減肥打卡的數據
    private val loseWeightData = linkedMapOf<String, Map<String, Any>>()

    /**
     * 日曆存儲
     */
    private val calendarMap = linkedMapOf<String, Calendar>()
    /**
     * Given to a day whose weight is the first recorded one or is not above the previous recorded
     * day's weight; colorOff marks a rise.
     */
    private val colorOn: Int = Color.parseColor("#4EB67A")
    private val colorOff: Int = Color.parseColor("#F883BE")

    /**
     * Stays empty; generateTodayData passes it to toEditDataOf when it extracts spans from record
     * rows, while createEditViews uses the map its caller supplies.
     */
    private val tempDrawableMap: Map<EditSpan, Drawable> by lazy { linkedMapOf<EditSpan, Drawable>() }

    /**
     * Built on first use and then reused, so the dialog exists only once a height field has been
     * tapped.
     */
    private val heightDialog by lazy {
        HeightSelectorDialog(
            viewBinding.root.context
        )
    }

    private val ageDialog by lazy {
        AgeSelectorDialog(
            viewBinding.root.context
        )
    }

    /**
     * One instance serves start, target and today weight; each selectValue call replaces its
     * callback, so confirm writes into whichever field opened it last.
     */
    private val weightDialog by lazy {
        WeightSelectorDialog(
            viewBinding.root.context
        )
    }

    /**
     * Titles for the rows addDefaultItems creates; only the first row of each list also gets
     * sample hints.
     */
    private val dietItems = arrayListOf("早餐", "中餐", "晚餐", "加餐");
    private val motionItems = arrayListOf("跑步", "游泳", "瑜伽", "骑自行车");

    /**
     * 取所選日期之前最近一天記錄的體重
     */
    private fun getLastWeight(date: Int): Float {
        // Sorts the day keys as integers, so yyyyMMdd keys fall in date order, then returns the
        // scheme weight of the key just before date. It returns 0 when date is absent (index -1),
        // is the first key (index 0), or the previous weight does not parse. Example: for keys
        // a<b<c where b's scheme is "61.5", date c gives index 2, steps back to 1 and returns
        // 61.5.
        val keys = calendarMap.keys.map { it.toInt() }.sorted()
        var index = keys.indexOf(date)
        var weight = 0f
        if (index > 0) {
            index--
            val scheme = calendarMap[keys[index].toString()]?.scheme
            if (scheme != null) {
                weight = scheme.toFloatOrNull() ?: 0f
            }
        }
        return weight
    }

    private fun appendTemplateData(editViewDatas: Stack<EditView>?) {
        // Builds nothing when the root has no context.
        val context = viewBinding.root.context ?: return
        val layoutInflater = LayoutInflater.from(context)
        // Inflated with attachToRoot true, so the template is appended inside attachmentLayout
        // after anything already there.
        ViewTemplateLoseWeightBinding.inflate(
            layoutInflater,
            viewBinding.attachmentLayout,
            true
        ).also {
            templateBinding = it
            it.templateTitle.setWriteEnable(false)
        }.run {
            //年龄选择
            editAge.setClickListener {
                // Passes the current text so the wheel can start on it; the callback runs only on
                // confirm and marks the note as modified.
                ageDialog.selectValue(editAge.text?.toString() ?: "") { age ->
                    editAge.text = age
                    modified = true
                }
            }
            //身高选择
            editHeight.setClickListener {
                heightDialog.selectValue(editHeight.text?.toString() ?: "") { height ->
                    editHeight.text = height
                    modified = true
                }
            }
            //初始体重
            startWeight.setClickListener {
                weightDialog.selectValue(startWeight.text?.toString() ?: "") { weight ->
                    startWeight.text = weight
                    modified = true
                }
            }
            //目標體重
            targetWeight.setClickListener {
                weightDialog.selectValue(targetWeight.text?.toString() ?: "") { weight ->
                    targetWeight.text = weight
                    modified = true
                }
            }
            //到今天
            toToday.setClickListener {
                calendarView.scrollToCurrent()
            }
            // Shows the current month as yyyy.MM before any scrolling; the month-change listener
            // and the time picker keep it in step afterwards.
            currentMonth.text =
                TimeUtils.formatDate(
                    Date(),
                    dateFormat
                )
            //日曆點擊
            currentMonth.setOnDebounceClickListener {
                timePicker?.show()
            }
            //日曆選中事件，記錄修改狀態
            var lastCalendar = Calendar(System.currentTimeMillis())
            calendarView.findViewById<View>(R.id.vp_month)?.setVisible()
            // Opens on today, the same day lastCalendar starts with.
            calendarView.setSelectStartCalendar(lastCalendar)
            calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
                override fun onCalendarOutOfRange(calendar: Calendar?) {}
                override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                    debugTagged("onCalendarSelect", "calendar:$calendar")
                    //上次的數據
                    if (suppressChange) {
                        // Must run before lastCalendar and the views change, or the old page would
                        // be saved under the new day's key. It only runs after an edit has raised
                        // suppressChange, so untouched days are not written.
                        loseWeightData[lastCalendar.toString()] = generateTodayData()
                    }
                    //現在的日期
                    lastCalendar = calendar
                    // The jump-to-today button shows only while another day is selected.
                    toToday.setVisibleOrGone(!calendar.isCurrentDay)
                    //新的數據
                    loadDate(calendar.toString())
                    //表示未修改
                    suppressChange = false
                    // A non-empty undo history counts as a user edit on the page being left; the
                    // history is then cleared, so each day starts with an empty history.
                    if (changeRecorder?.isHistoryEmpty() == false) {
                        modified = true
                    }
                    changeRecorder?.clear()
                }
            })
            //月份切換，更新標題
            calendarView.setOnMonthChangeListener { year, month ->
                if (month < 10) {
                    // Zero-pads one-digit months: month 3 of year y shows as y.03, and month 11
                    // shows as y.11.
                    currentMonth.text = "$year.0$month"
                } else {
                    currentMonth.text = "$year.$month"
                }
            }
            //设置日曆記錄
            calendarView.setSchemeDate(calendarMap)
            //設置今日體重
            todayWeight.setClickListener {
                // Picking today's weight does not set modified; the TextWatcher below raises
                // suppressChange instead.
                weightDialog.selectValue(todayWeight.text?.toString() ?: "") { weight ->
                    todayWeight.text = weight
                }
            }
            //今日體重改變，更新日曆
            todayWeight.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Fires for every setText on this field, including those loadDate makes, so
                    // code that loads data resets suppressChange afterwards.
                    suppressChange = true
                    val selectedCalendar = calendarView.selectedCalendar
                    // Registers the selected day in calendarMap, even with empty text, and stores
                    // the text as its scheme so the calendar shows the weight and recolours.
                    calendarMap[selectedCalendar.toString()] = selectedCalendar
                    selectedCalendar.scheme = todayWeight.text.toString()
                    updateCalendarColors()
                }
            })
            //設置喝水
            drinkWater.children.forEachIndexed { i, button ->
                button.setClickListener {
                    //設置選中
                    suppressChange = true
                    // Cups fill as a prefix from index 0, so a count alone can restore them in
                    // loadDate. Tapping an unselected cup selects every cup up to it. Tapping a
                    // selected cup keeps it and clears the cups after it. Tapping cup 0 when it is
                    // the only one selected clears it. Example: with cups 0..3 on, tap 1 leaves
                    // 0..1, tap 0 then leaves only 0, and tap 0 again leaves none.
                    if (i == 0 && drinkWater.children.count { it.isSelected } == 1) {
                        drinkWater.getChildAt(0).isSelected = false
                    } else if (!button.isSelected) {
                        for (i1 in 0..i) {
                            drinkWater.getChildAt(i1).isSelected = true
                        }
                    } else {
                        for (i1 in i + 1 until drinkWater.childCount) {
                            drinkWater.getChildAt(i1).isSelected = false
                        }
                    }
                }
            }

            // editViewDatas only decides whether default rows are built; a restored note gets its
            // rows from loadDate instead.
            val saved = !editViewDatas.isNullOrEmpty()

            //默认EditView
            if (!saved) {
                addDefaultItems()
            }
            //點擊增加飲食記錄
            dietRecordsAdd.setClickListener {
                // Appends a blank row at the end of the list; binding is deferred with post, and
                // selection changes in the row's edit texts mark the page as edited.
                ViewTemplateLoseWeightDietItemBinding.inflate(
                    layoutInflater,
                    dietRecords,
                    true
                ).root.run {
                    postBindEditors(this)
                    setEditChangeEvent(this)
                }
                // Adding a row counts as an unsaved change to the page.
                suppressChange = true
            }
            //點擊刪除飲食記錄
            dietRecordsDelete.setClickListener {
                if (dietRecords.childCount > 0) {
                    // Removes only the last row; with no rows the tap does nothing and does not
                    // count as a change.
                    dietRecords.removeViewAt(dietRecords.childCount - 1)
                    suppressChange = true
                }
            }
            //點擊增加運動記錄
            motionRecordsAdd.setClickListener {
                ViewTemplateLoseWeightMotionItemBinding.inflate(
                    layoutInflater,
                    motionRecords,
                    true
                ).root.run {
                    postBindEditors(this)
                    setEditChangeEvent(this)
                }
                suppressChange = true
            }
            //點擊刪除運動記錄
            motionRecordsDelete.setClickListener {
                if (motionRecords.childCount > 0) {
                    motionRecords.removeViewAt(motionRecords.childCount - 1)
                    suppressChange = true
                }
            }
            //通知外面新增的布局
            postBindEditors(viewBinding.attachmentLayout)
        }
    }

    override fun createEditViews(tempDrawableMap: Map<EditSpan, Drawable>): List<EditView> {
        // Produces a single EditView: the title first, then each TextView found under userInfo in
        // view-tree order, with units stripped by toEditDataOf. saveEditViews pops these back as
        // title, age, height, start weight and target weight.
        val list = ArrayList<EditView>()
        with(templateBinding) {
            val allEditView = userInfo.allViews.filter { it is TextView }.toMutableList()
            allEditView.add(0, templateTitle)
            list.add(
                EditView(
                    editDatas = ArrayList(allEditView.map { toEditDataOf(it, tempDrawableMap) }.toMutableList())
                )
            )
        }
        return list
    }

    override fun getTemplateData(): String {
        // Flushes the page on screen into loseWeightData first, because edits are otherwise stored
        // only when the selected day changes.
        if (suppressChange) {
            val currentCalendar = templateBinding.calendarView.selectedCalendar
            loseWeightData[currentCalendar.toString()] = generateTodayData()
        }
        // The result is a JSON object mapping day key to day map, the same shape setTemplateData
        // reads.
        return GsonUtil.gson.toJson(loseWeightData)
    }

    fun getViewAllText(view: View): String {
        // Collects the view itself and every descendant TextView, labels included, joins their
        // text with spaces and turns newlines into spaces.
        val textViews = view.allViews.filter { it is TextView }
        val text = textViews.joinToString(CommonChar.SPACE) { (it as TextView).text }
        return text.replace(CommonChar.NEWLINE, CommonChar.SPACE)
    }

    override fun setTemplateData(json: String) {
        // Gson reads numbers inside a Map<String, Any> as doubles, which is why weight and drink
        // are read back through string casts; generateTodayData and addTemplateViews both store
        // them as strings.
        val dataMap: Map<String, Map<String, Any>> =
            GsonUtil.gson.fromJson(json, object : TypeToken<Map<String, Map<String, Any>>>() {}.type)
        // Merges into whatever the maps already hold; appendTemplate is what clears them.
        loseWeightData.putAll(dataMap)
        calendarMap.putAll(loseWeightData.map { (key, value) ->
            val weight = value[KEY_WEIGHT] as? String ?: ""
            // Each day gets a Calendar built from its key, with the weight string as scheme;
            // colours are then recomputed from the sorted keys.
            val calendar = Calendar(key, DATE_PATTERN)
            calendar.scheme = weight
            calendar.schemeColor = colorOn
            key to calendar
        })
        updateCalendarColors()
        // Opens today's page whether or not today has a record; a missing key shows an empty page
        // with default rows.
        loadDate(Calendar(System.currentTimeMillis()).toString())
        // loadDate's setText calls fire the weight watcher and raise suppressChange; clearing the
        // flag a second later keeps a freshly opened note from counting as edited.
        templateBinding.root.postDelayed({ suppressChange = false }, 1000L)
    }

    private fun setEditChangeEvent(view: View) {
        // Deferred with post so the scan runs after the current call returns and sees the freshly
        // inflated row; any selection change inside the row then marks the page as edited.
        view.post {
            view.allViews.forEach {
                if (it is NoteEditText) {
                    it.setOnSelectionListener(object : NoteEditText.OnSelectionListener {
                        override fun onSelectionUpdate(selected: CharSequence?, selStart: Int, selEnd: Int, isSelectAll: Boolean) {
                            suppressChange = true
                        }
                    })
                }
            }
        }
    }

    override fun saveEditViews(viewDatas: List<EditView>) {
        // A new note has no saved views yet: the fresh template as appendTemplate builds it.
        if (viewDatas.isEmpty()) {
            appendTemplate(true)
            return
        }
        // Only the first EditView's entries are restored; if its editDatas is null, nothing is
        // restored.
        viewDatas.firstOrNull()?.editDatas?.let {
            val editDataStack = it.copyToStack()
            // Passes a non-empty stack, so no default rows are added here; the diet and exercise
            // rows come from loadDate.
            appendTemplateData(viewDatas.copyToStack())
            with(templateBinding) {
                //標題
                popAndRestore(templateTitle, editDataStack, noteListener.getRecover())
                //年齡
                NoteTemplate.popAndSetText(editAge, editDataStack)
                //身高
                NoteTemplate.popAndSetText(editHeight, editDataStack, "cm")
                //體重
                NoteTemplate.popAndSetText(startWeight, editDataStack, "kg")
                //期望體重
                NoteTemplate.popAndSetText(targetWeight, editDataStack, "kg")
                // Binds the tool container to every edit text in the template once the restore is
                // done.
                postBindEditors(root)
            }
        }
    }

    override fun appendTemplate(changed: Boolean) {
        // Both maps are cleared so the template starts with no days; a true changed flag also
        // hides the normal editor through resetNote.
        loseWeightData.clear()
        calendarMap.clear()
        if (changed) {
            resetNote()
        }
        appendTemplateData(null)
    }

    /**
     * 隱藏原有的編輯欄
     */
    override fun resetNote() {
        with(viewBinding) {
            noteTitleEditView.setGone()
            titleBoottomLine.setGone()
            titleBoottomLine2.setGone()
            richContent.setGone()
            noteListener.getContentView().setBackgroundColor(Color.parseColor("#FFEFF6"))
            val constraintLayout = ConstraintLayout.LayoutParams(-1, 0)
            // attachmentLayout gets fresh ConstraintLayout params and is pinned under noteInfoBar,
            // taking the space of the hidden title and rich content.
            attachmentLayout.layoutParams = constraintLayout
            (attachmentLayout.layoutParams as ConstraintLayout.LayoutParams).topToBottom = noteInfoBar.id
        }
    }

    /**
     * 只允許輸入數字和小數點
     */
    private fun setupNumberEdit(text: NoteEditText) {
        text.inputType = 8194
        text.setHorizontallyScrolling(false)
        // Turns horizontal scrolling off and lifts the line cap, so long input wraps onto more
        // lines.
        text.maxLines = Int.MAX_VALUE
        text.imeOptions = 2
        // Allows only digits and the dot. MoneyFilter adds further limits on top of this.
        text.keyListener = DigitsKeyListener.getInstance("1234567890.")
        text.filters = arrayOf<InputFilter>(ChargeAccountTemplate.MoneyFilter())
        text.setRichEnable(false)
    }

    private fun postBindEditors(container: View) {
        // Deferred with post so views just inflated under container are found. Nothing is bound
        // when the listener returns no tool container, and each bound edit text has multimedia
        // input turned off.
        container.post {
            container.allViews.forEach {
                if (it is NoteEditText && noteListener.getToolContainer() != null) {
                    val toolContainer = noteListener.getToolContainer()
                    it.setupWithToolContainer(toolContainer!!)
                    it.isMultimediaEnable = false
                }
            }
        }
    }

    override fun hasContent(): Boolean {
        // Counts as content after a dialog pick or a day switch with undo history (modified), or
        // after any unsaved edit on the current page (suppressChange).
        return modified || suppressChange
    }

    override fun getNoteIntroduction(): String {
        return with(templateBinding) {
            // Builds the preview from the profile block, then the diet rows, then the exercise
            // rows, label text included, separated by spaces.
            getViewAllText(userInfo) + CommonChar.SPACE + getViewAllText(dietRecords) + CommonChar.SPACE +
                getViewAllText(motionRecords)
        }
    }

    override fun getTemplateTitle(): String {
        val title = templateBinding.templateTitle.text?.toString()
        // Returns an empty string when the title text is null.
        return title ?: ""
    }

    private fun toEditDataOf(editView: View, drawableMap: Map<EditSpan, Drawable>): EditData {
        // NoteEditText is matched before the general TextView branch, so rich text keeps its
        // spans. Plain TextViews lose every "cm" and "kg": "170cm" is stored as "170".
        return when (editView) {
            is NoteEditText -> {
                //richText
                val nodeData =
                    NoteEditViewModel.extractEditSpans(editView, null, null, drawableMap)
                EditData(editView.text.toString(), nodeData)
            }

            is TextView -> {
                //文本内容
                var content = editView.text.toString()
                content = content.replace("cm", "")
                content = content.replace("kg", "")
                EditData(content)
            }

            else -> {
                EditData()
            }
        }
    }

    private fun generateTodayData(): Map<String, Any> {
        // Snapshot of the page on screen: the weight text, the number of selected cups as a
        // string, and every NoteEditText in the diet and exercise lists as a flat list in
        // view-tree order. loadDate rebuilds one row per four entries of these lists.
        val map = linkedMapOf<String, Any>().also {
            with(templateBinding) {
                it[KEY_WEIGHT] = todayWeight.text.toString()
                //喝水
                it[KEY_DRINK] = drinkWater.children.count {
                    it.isSelected
                }.toString()
                //飲食記錄
                it[DIET_RECORDS_KEY] = ArrayList(
                    dietRecords.allViews
                        .filter { view -> view is NoteEditText }
                        .map { view ->
                            return@map toEditDataOf(view, tempDrawableMap)
                        }.toList()
                )
                //運動記錄
                it[MOTION_RECORDS_KEY] = ArrayList(
                    motionRecords.allViews
                        .filter { view -> view is NoteEditText }
                        .map { view ->
                            return@map toEditDataOf(view, tempDrawableMap)
                        }.toList()
                )
            }
        }
        return map
    }

    /**
     * 加載數據
     * @param date 日曆對應的日期 yyyyMMdd
     */
    private fun loadDate(date: String) {
        // A day with no record gets a blank page: weight cleared, cups off, and both lists rebuilt
        // from the default rows.
        val today = loseWeightData[date] ?: run {
            with(templateBinding) {
                //體重
                todayWeight.setText("")
                //喝水
                drinkWater.children.forEach {
                    it.isSelected = false
                }
                //飲食記錄
                dietRecords.removeAllViews()
                //運動記錄
                motionRecords.removeAllViews()
            }
            // Binds the default rows' edit texts, which addDefaultItems leaves unbound.
            addDefaultItems()
            postBindEditors(templateBinding.dietRecords)
            postBindEditors(templateBinding.motionRecords)
            return
        }
        with(templateBinding) {
            //體重
            todayWeight.setText("")
            todayWeight.setText((today[KEY_WEIGHT]?.toString() ?: ""))
            //喝水
            drinkWater.children.forEach {
                it.isSelected = false
            }
            // Turns on the first N cups for a stored count N; the count is used only when stored
            // as a string, otherwise it is 0.
            for (index in 0 until ((today[KEY_DRINK] as? String)?.toInt() ?: 0)) {
                drinkWater.getChildAt(index).isSelected = true
            }
            //飲食記錄
            today[DIET_RECORDS_KEY]?.let {
                // Round-trips the stored value through JSON because Gson left it as generic maps
                // rather than EditData objects.
                val dataList: ArrayList<EditData> =
                    GsonUtil.gson.fromJson(
                        GsonUtil.gson.toJson(it),
                        object : TypeToken<ArrayList<EditData>>() {}.type
                    )
                val editDataStack = dataList.copyToStack()
                //移除所有View
                dietRecords.removeAllViews()
                val layoutInflater = LayoutInflater.from(root.context)
                (editDataStack.size / 4).let {
                    for (index in 0 until it) {
                        ViewTemplateLoseWeightDietItemBinding.inflate(
                            layoutInflater,
                            dietRecords,
                            true
                        ).apply {
                            //標題
                            popAndRestore(itemEdit1, editDataStack, noteListener.getRecover())
                            //食物
                            popAndRestore(itemEdit2, editDataStack, noteListener.getRecover())
                            //時間
                            popAndRestore(itemEdit3, editDataStack, noteListener.getRecover())
                            //卡路里
                            popAndRestore(itemEdit4, editDataStack, noteListener.getRecover())
                            // Only the first row gets sample hints, matching addDefaultItems.
                            if (index == 0) {
                                itemEdit2.hint = "面包牛奶鸡蛋"
                                itemEdit3.hint = "8：30"
                                itemEdit4.hint = "343"
                            }
                        }.root.run {
                            postBindEditors(this)
                            setEditChangeEvent(this)
                        }
                    }
                }
            }
            //運動記錄
            today[MOTION_RECORDS_KEY]?.let {
                val dataList: ArrayList<EditData> =
                    GsonUtil.gson.fromJson(
                        GsonUtil.gson.toJson(it),
                        object : TypeToken<ArrayList<EditData>>() {}.type
                    )
                val editDataStack = dataList.copyToStack()
                //移除所有View
                motionRecords.removeAllViews()
                val layoutInflater = LayoutInflater.from(root.context)
                (editDataStack.size / 4).let {
                    for (index in 0 until it) {
                        ViewTemplateLoseWeightMotionItemBinding.inflate(
                            layoutInflater,
                            motionRecords,
                            true
                        ).apply {
                            popAndRestore(itemEdit1, editDataStack, noteListener.getRecover())
                            popAndRestore(itemEdit2, editDataStack, noteListener.getRecover())
                            popAndRestore(itemEdit3, editDataStack, noteListener.getRecover())
                            popAndRestore(itemEdit4, editDataStack, noteListener.getRecover())
                            if (index == 0) {
                                itemEdit2.hint = "42分钟"
                                itemEdit3.hint = "6千米"
                                itemEdit4.hint = "500卡"
                            }
                        }.root.run {
                            postBindEditors(this)
                            setEditChangeEvent(this)
                        }
                    }
                }
            }
        }
    }

    private fun addDefaultItems() {
        // Appends four diet rows and four exercise rows titled from dietItems and motionItems.
        // Rows already in the lists stay, so loadDate empties the lists first. These rows are not
        // passed to postBindEditors here; appendTemplateData and loadDate bind the containers
        // afterwards.
        with(templateBinding) {
            val layoutInflater = LayoutInflater.from(root.context)
            dietItems.forEachIndexed { index, s ->
                ViewTemplateLoseWeightDietItemBinding.inflate(
                    layoutInflater,
                    dietRecords,
                    true
                ).apply {
                    itemEdit1.setText(s)
                    if (index == 0) {
                        itemEdit2.hint = "面包牛奶鸡蛋"
                        itemEdit3.hint = "8：30"
                        itemEdit4.hint = "343"
                    }
                }.root.run {
                    setEditChangeEvent(this)
                }
            }
            motionItems.forEachIndexed { index, s ->
                ViewTemplateLoseWeightMotionItemBinding.inflate(
                    layoutInflater,
                    motionRecords,
                    true
                ).apply {
                    itemEdit1.setText(s)
                    if (index == 0) {
                        itemEdit2.hint = "42分钟"
                        itemEdit3.hint = "6千米"
                        itemEdit4.hint = "500卡"
                    }
                }.root.run {
                    setEditChangeEvent(this)
                }
            }
        }
    }

    /**
     * 更新日曆顏色
     */
    private fun updateCalendarColors() {
        // Walks the days in numeric key order, skips days with an empty weight and compares each
        // weight with the last non-empty one; weights that do not parse count as 0. Example:
        // weights 60.5, then 61.0, then empty, then 60.8 give on, off, skipped, on.
        var last = ""
        //排序
        calendarMap.keys.map { it.toInt() }.sorted().forEach { key ->
            val calendar = calendarMap[key.toString()] ?: return@forEach
            if (calendar.scheme.isNotEmpty()) {
                if (last.length > 0) {
                    if ((calendar.scheme?.toFloatOrNull() ?: 0f) > (calendarMap[last]?.scheme?.toFloatOrNull()
                            ?: 0f)
                    ) {
                        //比上個高，红色
                        calendar.schemeColor = colorOff
                    } else {
                        //比上個低，或相等 綠色
                        calendar.schemeColor = colorOn
                    }
                } else {
                    //綠色
                    calendar.schemeColor = colorOn
                }
                last = key.toString()
            }
        }
        // Redraws the calendar so the new schemes and colours show.
        templateBinding.calendarView.update()
    }

    inner class HeightSelectorDialog(context: Context) :
        Dialog(context, R.style.commonDialog) {
        private lateinit var binding: DialogTemplateHeightSelecorBinding

        var callback: ((height: String) -> Unit)? = null
        /**
         * Holds "1" through "220", because createRange excludes its end; the wheel opens on index
         * 159, which is "160".
         */
        val items = createRange(1, 221)

        fun selectValue(height: String, callback: ((height: String) -> Unit)) {
            // show() comes first because binding is assigned in onCreate, which Dialog runs on the
            // first show.
            show()
            this.callback = callback
            // Takes the text after the full-width COLON, or the whole text when there is none,
            // strips "cm" and moves the wheel there. Example: "170cm" selects index 169. A value
            // outside 1..220 leaves the wheel where it was.
            if (height.isNotEmpty() || height.contains(COLON)) {
                val value = height.substring(height.indexOf(COLON) + 1)
                    .replace("cm", "")
                val index = items.indexOf(value)
                if (index != -1) {
                    binding.heightOptions.currentItem = index
                }
            }
        }

        fun createRange(start: Int, end: Int): ArrayList<String> {
            val list = ArrayList<String>()
            for (i in start until end) {
                list += i.toString()
            }
            return list
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            binding = DialogTemplateHeightSelecorBinding.inflate(LayoutInflater.from(context))
            setContentView(binding.root)
            setCancelable(true)
            window?.apply {
                setGravity(Gravity.BOTTOM)
                attributes?.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
            binding.run {
                cancelButton.setClickListener {
                    dismiss()
                }
                confirmButton.setClickListener {
                    // Passes the bare number string with no unit; the caller's callback puts it in
                    // the field.
                    callback?.invoke(items[heightOptions.currentItem])
                    dismiss()
                }
                heightOptions.apply {
                    adapter = ListWheelAdapter(items)
                    setLabel("")
                    currentItem = 159
                    setCyclic(false)
                    setGravity(Gravity.CENTER)
                }
            }
        }
    }

    inner class AgeSelectorDialog(context: Context) :
        Dialog(context, R.style.commonDialog) {
        private lateinit var binding: DialogTemplateHeightSelecorBinding

        var callback: ((age: String) -> Unit)? = null
        /**
         * Holds "1" through "80"; the wheel starts at index 25, which is "26".
         */
        val items = createRange(1, 81)

        fun selectValue(age: String, callback: ((age: String) -> Unit)) {
            show()
            this.callback = callback
            // Parses the text like the height dialog does, but strips no unit.
            val hasValue = age.isNotEmpty() || age.contains(COLON)
            if (hasValue) {
                val value = age.substring(age.indexOf(COLON) + 1)
                val index = items.indexOf(value)
                if (index != -1) {
                    binding.heightOptions.currentItem = index
                }
            }
        }

        fun createRange(start: Int, end: Int): ArrayList<String> {
            val list = ArrayList<String>()
            for (i in start until end) {
                list += i.toString()
            }
            return list
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Reuses the height layout, hiding its unit label and changing its title.
            binding = DialogTemplateHeightSelecorBinding.inflate(LayoutInflater.from(context))
            setContentView(binding.root)
            setCancelable(true)
            window?.apply {
                setGravity(Gravity.BOTTOM)
                attributes?.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
            binding.run {
                unit.setGone()
                title.text = "选择年龄"
                cancelButton.setClickListener {
                    dismiss()
                }
                confirmButton.setClickListener {
                    callback?.invoke(items[heightOptions.currentItem])
                    dismiss()
                }
                heightOptions.apply {
                    adapter = ListWheelAdapter(items)
                    setLabel("")
                    setCyclic(false)
                    currentItem = 25
                    setGravity(Gravity.CENTER)
                }
            }
        }
    }

    inner class WeightSelectorDialog(context: Context) :
        Dialog(context, R.style.commonDialog) {

        private lateinit var binding: DialogTemplateWeightSelecorBinding
        var callback: ((weight: String) -> Unit)? = null

        fun selectValue(weight: String, callback: ((weight: String) -> Unit)) {
            show()
            this.callback = callback
            // Needs exactly one dot after "kg" is removed: "63.2" moves the wheels to "63" and
            // "2", while "63" or empty text leaves the wheels as they were.
            val contentStr = weight.substring(weight.indexOf(COLON) + 1)
            val parts = contentStr.replace("kg", "").split(".")
            if (parts.size == 2) {
                val firstPart = parts[0]
                val secondPart = parts[1]
                binding.run {
                    firstOptions.adapter.indexOf(firstPart).also {
                        if (it != -1) {
                            firstOptions.currentItem = it
                        }
                    }
                    secondOptions.adapter.indexOf(secondPart).also {
                        if (it != -1) {
                            secondOptions.currentItem = it
                        }
                    }
                }
            }
        }

        fun createRange(start: Int, end: Int): ArrayList<String> {
            val list = ArrayList<String>()
            for (i in start until end) {
                list += i.toString()
            }
            return list
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            binding = DialogTemplateWeightSelecorBinding.inflate(LayoutInflater.from(context))
            setContentView(binding.root)
            setCancelable(true)
            window?.apply {
                setGravity(Gravity.BOTTOM)
                attributes?.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
            binding.run {
                cancelButton.setClickListener {
                    dismiss()
                }
                confirmButton.setClickListener {
                    val firstPart = firstOptions.adapter.getItem(firstOptions.currentItem)
                    val secondPart = secondOptions.adapter.getItem(secondOptions.currentItem)
                    // Joins the two wheels, so the result always has one decimal digit, from 0.0
                    // to 100.9; the default pick is "50.5".
                    callback?.invoke("$firstPart.$secondPart")
                    dismiss()
                }
                firstOptions.run {
                    // Whole kilograms 0..100 on the first wheel and tenths 0..9 on the second.
                    adapter = ListWheelAdapter(createRange(0, 101))
                    currentItem = 50
                    setGravity(Gravity.CENTER)
                    setCyclic(false)
                }
                secondOptions.run {
                    adapter = ListWheelAdapter(createRange(0, 10))
                    currentItem = 5
                    setGravity(Gravity.CENTER)
                    setCyclic(false)
                }
            }
        }
    }

    /**
     * A custom getter, so every access builds a new picker and each tap on currentMonth shows a
     * fresh one. On submit, the chosen date becomes the selected calendar day and the month label
     * follows it.
     */
    @get:SuppressLint("SetTextI18n")
    private val timePicker: TimePickerView?
        get() = TimePickerBuilder(
            viewBinding.root.context
        ) { _, _ -> }
            .setTimeSelectChangeListener { }
            .setSubmitListener { date, _, _ ->
                //選中日期後跳轉日曆並更新月份
                if (date == null) {
                    return@setSubmitListener
                }
                templateBinding.calendarView.setSelectStartCalendar(Calendar(date.time))
                templateBinding.currentMonth.text = TimeUtils.formatDate(date, dateFormat)
            }
            .isDialog(true)
            .setShowBorder(true)
            .setOutSideCancelable(false)
            .isCyclic(true)
            .isCenterLabel(false)
            .setLineSpacingMultiplier(1.9f)
            .isAlphaGradient(false)
            .setLayoutClickListener { }
            .build()

    companion object {
        // Field names in the cloud widget value map, read by addTemplateViews and written by
        // fillTemplateWidgets.
        const val KEY_HEIGHT = "height"
        const val KEY_CUR_WEIGHT = "curWeight"
        const val KEY_TARGET_WEIGHT = "targetWeight"
        const val DIET_RECORDS_FIELD = "dietRecords"
        const val MOTION_RECORDS_FIELD = "motionRecords"
        const val KEY_RECORD = "record"
        // Written as widgetType to mark this template's entry in the cloud view list.
        const val WIDGET_TYPE = "loseweightrecordwidget"

        /**
         * 字段分隔符
         */
        const val COLON = "："

        //减肥打卡
        const val DATE_PATTERN = "yyyyMMdd"
        // Keys of each day's map in loseWeightData; KEY_WEIGHT and KEY_DRINK are also used
        // unchanged in cloud records.
        const val KEY_WEIGHT = "weight"
        const val KEY_DRINK = "drink"
        const val DIET_RECORDS_KEY = "diet_records"
        const val MOTION_RECORDS_KEY = "motion_records"
        const val KEY_AGE = "age"

        /**
         * 添加前缀
         */
        private fun applyCloudUnitPrefix(data: EditData, prefix: String): EditData {
            // Changes the given EditData and returns the same object.
            data.content = prefix + data.content
            return data
        }

        /**
         * 截取冒号后面的有效串，并去掉单位
         */
        private fun trimValueText(it: NoteWidget): NoteWidget {
            // Content without COLON, including null, passes through unchanged; "身高：170cm" becomes
            // "170".
            it.content = if (it.content?.contains(COLON) != true) it.content
            else {
                it.content!!.substring(it.content!!.indexOf(COLON) + 1)
                    .replace("cm", "")
                    .replace("kg", "")
            }
            return it
        }

        /**
         * 把雲端數據轉換為本地筆記數據
         */
        fun addTemplateViews(
            cloudData: Map<String, Any?>,
            documentNote: DocumentNote,
            inversrMapper: NoteDetailInverseMapper
        ) {
            val viewList = documentNote.viewList
            // Re-encodes "value" to JSON and reads it back to get a typed map from whatever the
            // cloud parser produced.
            val cloudValue = cloudData["value"]
            val map = GsonUtil.gson.fromJson<Map<String, Any>>(
                GsonUtil.gson.toJson(cloudValue),
                object : TypeToken<Map<String, Any>>() {}.type
            )
            val list = ArrayList<EditData>()
            // The five entries are added in the order saveEditViews pops them. Each value is
            // labelled with a prefix ending in COLON, so the dialogs and trimValueText can split
            // the value off.
            list.add(inversrMapper.toEditData(map["titleatt"]))
            list.add(applyCloudUnitPrefix(inversrMapper.toEditData(map[KEY_AGE]), "年龄："))
            list.add(applyCloudUnitPrefix(inversrMapper.toEditData(map[KEY_HEIGHT]), "身高："))
            list.add(applyCloudUnitPrefix(inversrMapper.toEditData(map[KEY_CUR_WEIGHT]), "初始体重："))
            list.add(applyCloudUnitPrefix(inversrMapper.toEditData(map[KEY_TARGET_WEIGHT]), "目标体重："))
            viewList.add(EditView(editDatas = list))
            // Without KEY_RECORD, only the profile block is added and templateDataJson is left as
            // it was.
            val record = map[KEY_RECORD] ?: return
            val viewData = GsonUtil.gson.fromJson<Map<String, Map<String, Any>>>(
                GsonUtil.gson.toJson(record),
                object : TypeToken<Map<String, Map<String, Any>>>() {}.type
            )
            val format = SimpleDateFormat(DATE_PATTERN)
            val templateViewData = viewData.map { (key, value) ->
                key.toLongOrNull()
                // Cloud record keys are epoch millis in string form and become yyyyMMdd day keys;
                // a key that is not a number is formatted from millis 0.
                val date = TimeUtils.formatMillis(key.toLongOrNull() ?: 0L, format)
                val dayData = linkedMapOf<String, Any?>()
                // The weight is stored as a string; a missing value becomes "0.0".
                dayData[KEY_WEIGHT] = (value[KEY_WEIGHT] ?: 0f).toString()
                val drink = value[KEY_DRINK]
                // The drink count is also stored as a string, which is the form loadDate reads.
                dayData[KEY_DRINK] = (if (drink != null) NoteTemplate.toIntValue(drink) else 0).toString()
                dayData[DIET_RECORDS_KEY] = inversrMapper.parseWidgetListEditDatas(value[DIET_RECORDS_FIELD])
                dayData[MOTION_RECORDS_KEY] = inversrMapper.parseWidgetListEditDatas(value[MOTION_RECORDS_FIELD])
                date to dayData
            }.toMap()
            val json = GsonUtil.gson.toJson(templateViewData)
            documentNote.templateDataJson = json
        }

        /**
         * 把本地筆記數據轉換為雲端數據
         */
        @SuppressLint("SimpleDateFormat")
        fun fillTemplateWidgets(
            viewDataList: MutableList<Map<String, Any?>>,
            input: DocumentNote,
            mapper: NoteDetailMapper
        ) {
            val map = linkedMapOf<String, Any>()
            // The map is appended to the list before its value is filled; value is then filled in
            // place.
            map["widgetType"] = WIDGET_TYPE
            viewDataList.add(map)
            val editDataStack = input.viewList.firstOrNull()?.editDatas?.copyToStack()
            val value = linkedMapOf<String, Any?>()
            map["value"] = value
            // Each call pops the next entry, so the five keys follow the same order as
            // createEditViews.
            value["titleatt"] = mapper.popDataWidget(editDataStack)
            value[KEY_AGE] = trimValueText(mapper.popDataWidget(editDataStack))
            value[KEY_HEIGHT] = trimValueText(mapper.popDataWidget(editDataStack))
            value[KEY_CUR_WEIGHT] = trimValueText(mapper.popDataWidget(editDataStack))
            value[KEY_TARGET_WEIGHT] = trimValueText(mapper.popDataWidget(editDataStack))
            // With an empty templateDataJson, KEY_RECORD is left out of the value.
            if (input.templateDataJson.isNotEmpty()) {
                val dataMap: Map<String, Map<String, Any>> = GsonUtil.gson.fromJson(
                    input.templateDataJson,
                    object : TypeToken<Map<String, Map<String, Any>>>() {}.type
                )
                val format = SimpleDateFormat(DATE_PATTERN)
                value[KEY_RECORD] = dataMap.map { (key, dayValue) ->
                    val record = linkedMapOf<String, Any?>()
                    // A missing weight becomes "" and a missing drink count becomes 0; present
                    // values are sent as stored.
                    record[KEY_WEIGHT] = dayValue[KEY_WEIGHT] ?: ""
                    record[KEY_DRINK] = dayValue[KEY_DRINK] ?: 0
                    val dietData = dayValue[DIET_RECORDS_KEY]
                    if (dietData != null) {
                        val dataList: ArrayList<EditData> = GsonUtil.gson.fromJson(
                            GsonUtil.gson.toJson(dietData),
                            object : TypeToken<ArrayList<EditData>>() {}.type
                        )
                        // Groups the entries four at a time, matching how loadDate rebuilds rows.
                        record[DIET_RECORDS_FIELD] = mapper.popWidgetRows(dataList.copyToStack(), 4)
                    } else {
                        record[DIET_RECORDS_FIELD] = emptyList<Any>()
                    }
                    val motionData = dayValue[MOTION_RECORDS_KEY]
                    if (motionData != null) {
                        val dataList: ArrayList<EditData> = GsonUtil.gson.fromJson(
                            GsonUtil.gson.toJson(motionData),
                            object : TypeToken<ArrayList<EditData>>() {}.type
                        )
                        record[MOTION_RECORDS_FIELD] = mapper.popWidgetRows(dataList.copyToStack(), 4)
                    } else {
                        record[MOTION_RECORDS_FIELD] = emptyList<Any>()
                    }
                    // Turns day keys back into millis, the reverse of addTemplateViews.
                    val time = TimeUtils.parseMillis(key, format)
                    time to record
                }.toMap()
            }
        }
    }
}
