/*
 * Converts a stored DocumentNote into a MediationNormalNote. convert copies the plain fields, and
 * buildRichStyle sorts every span into typed RichStyle lists on a MediationRichStyle, then
 * attaches template widget maps. The TemplateType's anyEdit flag decides how a template note is
 * read. Either each REPLACEMENT span becomes one map, or the note's viewList is popped off a
 * stack, view by view, in a fixed order per template. Each EditData that is read becomes a
 * NoteWidget, and its own spans are turned into a nested MediationRichStyle by the same
 * applySpanStyle. The stack helpers near the end are shared with the template classes, whose
 * fillSpanData and fillTemplateWidgets receive this mapper as an argument.
 */
package com.zendarel.timenote.repository

import android.text.Layout
import com.google.gson.reflect.TypeToken
import com.zendarel.base.ext.copyToStack
import com.zendarel.base.ext.toStack
import com.zendarel.base.utils.GsonUtil
import com.zendarel.base.utils.TimeUtils
import com.zendarel.database.entities.DocumentNote
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.data.AttachentType
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.data.MediationNormalNote
import com.zendarel.timenote.data.MediationRichStyle
import com.zendarel.timenote.data.NoteWidget
import com.zendarel.timenote.data.RichStyle
import com.zendarel.timenote.data.TemplateType
import com.zendarel.timenote.ui.note.component.utils.RichColor
import com.zendarel.timenote.ui.note.template.AnnualWishTemplate
import com.zendarel.timenote.ui.note.template.ChargeAccountTemplate
import com.zendarel.timenote.ui.note.template.CornellNoteTemplate
import com.zendarel.timenote.ui.note.template.FourQuadrantTemplate
import com.zendarel.timenote.ui.note.template.LoseWeightTemplate
import com.zendarel.timenote.ui.note.template.MeetingMinutesTemplate
import com.zendarel.timenote.ui.note.template.NewYearPunchCardTemplate
import com.zendarel.timenote.ui.note.template.ReadingNoteTemplate
import com.zendarel.timenote.ui.note.template.ReadingProgramTemplate
import com.zendarel.timenote.ui.note.template.SelfDisciplineTemplate
import com.zendarel.timenote.ui.note.template.TelevisonPlayTemplate
import com.zendarel.timenote.ui.note.template.TravelWishTemplate
import com.zendarel.timenote.ui.note.template.WeekSummaryTemplate
import com.zendarel.timenote.ui.note.template.WorkDiaryTemplate
import java.text.SimpleDateFormat
import java.util.Stack

/**
 * Holds no state of its own, so one instance can convert any number of notes in turn. Every helper
 * is a member or a member extension, so code outside the class reaches them through an instance of
 * this mapper.
 */
class NoteDetailMapper : NoteConverter<DocumentNote, MediationNormalNote> {


    /**
     * Builds a new MediationNormalNote on each call; fields not assigned below keep the defaults
     * of MediationNormalNote.
     */
    override fun convert(input: DocumentNote): MediationNormalNote {

        val noteDetail = MediationNormalNote().apply {
            noteid = input.id
            title = input.title
            // Both placeholder characters are rewritten to CommonChar.PH_OBJ, PH_Zero first, so
            // the body text carries a single kind of placeholder; cleanText applies the same two
            // replacements to every widget's text.
            content = input.cleanContent()
            paperindex = input.backgorund
            top = input.isTop
            // Only the ordinal is kept; a plain note (template "") counts as NON.
            thumenotetype = (TemplateType.values().firstOrNull { it.name == input.template } ?: TemplateType.NON).ordinal
            bg = input.customBg
            // buildRichStyle does the heavy work. Spans become style lists and template data
            // becomes widget maps. An error while building the template widgets is caught inside
            // it, so convert still returns a note with its text styles.
            richstyle = buildRichStyle(input)
            // Integer division drops the last digit: a stored 15 becomes 1, 20 becomes 2, and any
            // value below 10 becomes 0.
            lineSpacing = input.lineSpacing.toLineSpacing()
            // The stored flag becomes a width: true gives 32 and false gives 0; no other
            // indentation value comes out of this mapper.
            firstIndentation = if (input.indentation) 32 else 0
            source = input.source
            playbackUrl = input.playbackUrl
            originalText = input.originalText
            audioSource = input.audioSource
            audioLength = input.audioLength
            sourceSubType = input.sourceSubType
            sourceFileUrl = input.sourceFileUrl
            sourceFileName = input.sourceFileName
        }

        return noteDetail

    }


    //行距类型转换
    fun Int.toLineSpacing(): Int = this / 10


    //净化正文中的特殊字符
    fun DocumentNote.cleanContent() = content
        .replace(CommonChar.PH_Zero, CommonChar.PH_OBJ)
        .replace(CommonChar.ZeroLength2, CommonChar.PH_OBJ)


    //构建笔记外观样式属性
    fun buildRichStyle(note: DocumentNote): MediationRichStyle =
        MediationRichStyle().apply { //富文本样式
            // Spans are handled in list order, so each RichStyle list keeps the order of spanList.
            // Attachment spans are handled here because they need the note's attachents list. All
            // other types go to applySpanStyle with the note passed, and only that lets a
            // REPLACEMENT span add a table.
            note.spanList.forEach { span ->
                when (span.spanType) {
                    //文件类型的附件
                    "FILE",
                    "AUDIO",
                    "VIDEO" -> note.attachents.find { it.id == span.attachmentId }?.let {
                        // A FILE, AUDIO or VIDEO span whose attachmentId matches no attachment is
                        // dropped without error. valueOf needs an AttachentType constant with the
                        // same name as the span type, and the constant's ordinal is passed as the
                        // last RichStyle argument.
                        AttachentType.valueOf(span.spanType).ordinal.run {
                            // Location is span.start and length is end minus start, so a span from
                            // 5 to 6 gives length 1. Path, size, title and duration come from the
                            // attachment, and the remaining arguments are fixed values.
                            fileattachment.add(
                                RichStyle(
                                    span.start, span.end - span.start, it.path, 0, "", false, 0, 0.0, 0.0, it.size
                                    , it.title, it.duration, this
                                )
                            )
                        }
                    }

                    else -> {
                        // The note is passed on so that a REPLACEMENT span in a plain note can
                        // become a table attachment; span types that applySpanStyle does not list
                        // are ignored.
                        applySpanStyle(span, this@apply, note)
                    }
                }
            }

            //吸附卡片中的内容
            try {
                // addAll runs only after buildNoteWidgetMaps has returned. A failure anywhere in a
                // template therefore leaves thumeattachment with none of this note's widget maps
                // rather than a partial set. Such failures include an empty Stack.pop, a bad
                // index, unparsable JSON and an unknown template name.
                thumeattachment.addAll(buildNoteWidgetMaps(note))
            } catch (e: Exception) {
                // The exception is only printed; the style lists filled above stay as they are,
                // and the note still converts.
                e.printStackTrace()
            }
        }

    //将一组span封装成富文本样式
    fun buildSpanStyle(list: ArrayList<EditSpan>?): MediationRichStyle {
        val style = MediationRichStyle()
        // No note is passed here, so REPLACEMENT spans in the list are skipped; a null list gives
        // an empty MediationRichStyle.
        list?.forEach { applySpanStyle(it, style) }
        return style
    }

    //将内容富文本封装
    fun applySpanStyle(
        span: EditSpan,
        style: MediationRichStyle,
        note: DocumentNote? = null
    ) {
        // Each span type goes to its own list on the style, and unknown types fall through the
        // when and add nothing. Lengths are always end minus start, so a span from 4 to 9 is
        // stored as location 4, length 5; list and task markers below are the exception, with
        // length fixed at 1.
        when (span.spanType) {
            //样式
            "BOLD" -> style.fontTypebold.add(RichStyle(span.start, span.end - span.start))

            "ITALIC" -> style.fontTypeXieTi.add(RichStyle(span.start, span.end - span.start))

            "UNDERLINE" -> style.fontTypeXiaHuaXian.add(
                RichStyle(span.start, span.end - span.start)
            )

            "STRIKETHROUGH" -> style.strikethroughs.add(RichStyle(span.start, span.end - span.start))

            //字号
            "SIZE" -> style.fonts.add(
                RichStyle(span.start, span.end - span.start, textSize = span.textSize)
            )

            //颜色
            "COLOR" -> style.colors.add(
                RichStyle(
                    span.start,
                    span.end - span.start,
                    color = RichColor.colorToHex(span.textColor)
                )
            )

            //背景
            "BACKGROUND" -> style.backgroundcolors.add(
                RichStyle(
                    span.start, span.end - span.start, color = RichColor.colorToHex(span.background)
                )
            )

            //引用
            "QUOTE" -> style.quotes.add(RichStyle(span.start, span.end - span.start))

            //手写
            "WRITE" -> {
                // A WRITE span without a source gets an empty path; width and height are widened
                // to Double for RichStyle, as for IMAGE spans.
                style.handinputattachment.add(
                    RichStyle(
                        span.start,
                        span.end - span.start,
                        span.source ?: "",
                        width = span.width.toDouble(),
                        height = span.height.toDouble()
                    )
                )
            }

            //段落
            "HEADLINE" -> style.headLines.add(
                RichStyle(span.start, span.end - span.start, span.index.toString())
            )

            "ALIGNMENT" -> style.parphstyleAligment.add(
                RichStyle(
                    span.start, span.end - span.start, parphstyle = when (span.align) {
                        // Alignment is compared by enum name as a string: NORMAL gives 0, CENTER
                        // gives 1 and OPPOSITE gives 2. Any other or null value falls back to 0,
                        // so it looks the same as NORMAL.
                        Layout.Alignment.ALIGN_NORMAL.name -> 0          //向左
                        Layout.Alignment.ALIGN_CENTER.name -> 1          //居中
                        Layout.Alignment.ALIGN_OPPOSITE.name -> 2        //向右
                        else -> 0
                    }
                )
            )

            "SPLIT_LINE" ->  //分割线
                style.splitlineatttachment.add(RichStyle(span.start, span.end - span.start))

            "LIST_BULLET" -> style.doublelist.add(RichStyle(span.start, 1))

            "LIST_NUM" -> style.orderlist.add(RichStyle(span.start, 1))

            "LIST_TASK" ->  //任务列表
                style.markdelattachment.add(RichStyle(span.start, 1, check = span.isChecked))

            "GROUP" -> style.groups.add(RichStyle(span.start, span.end - span.start))

            "HYPERLINK" -> //链接
                style.hyperlinksattachment.add(
                    mapOf(
                        "location" to span.start,
                        "length" to span.end - span.start,
                        "linkname" to span.value,
                        "linkurl" to span.source.orEmpty()
                    )
                )

            "ASSOCIATED" ->  //关联笔记
                style.releationnoteattachment.add(
                    mapOf(
                        "location" to span.start,
                        "length" to span.end - span.start,
                        "noteName" to span.value,
                        "noteId" to span.source.orEmpty()
                    )
                )

            "IMAGE" -> style.imageattachment.add(
                RichStyle(
                    span.start,
                    span.end - span.start,
                    span.source.orEmpty(),
                    width = span.width.toDouble(),
                    height = span.height.toDouble()
                )
            )

            "REPLACEMENT" -> {
                // A note arrives only from buildRichStyle. Calls from buildSpanStyle and from the
                // widget helpers pass none and leave the function here, so their REPLACEMENT spans
                // add nothing.
                if (note == null) return
                // Tables are collected only for notes whose template is empty or NON; in template
                // notes the REPLACEMENT spans may instead be read as template widgets by
                // buildSpanWidgetMaps.
                if (note.template.isEmpty() || note.template == "NON") {
                    addTableAttachment(span, style)
                }
            }
        }
    }

    //添加表格的附件
    fun addTableAttachment(span: EditSpan, style: MediationRichStyle) {
        // Only a view typed table is kept; any other replacement view adds nothing to
        // formattachment.
        if (span.view?.viewType == "table") {
            // formcontent is a list of rows, and each row is a list of cell widgets built by
            // toWidget, so a cell with an image uses the image as its content. A null dataViews
            // gives an empty list of rows, and a row with null editDatas gives an empty row.
            style.formattachment.add(
                mapOf(
                    "location" to span.start,
                    "length" to span.end - span.start,
                    "formcontent" to span.view?.dataViews?.map { row ->
                        row.editDatas?.map { col ->
                            col.toWidget()
                        }.orEmpty()
                    }.orEmpty()
                )
            )
        }
    }


    //构建模板封装的数据
    fun buildNoteWidgetMaps(note: DocumentNote): List<Map<String, Any?>> {
        // valueOf needs the exact constant name. An empty or unknown template name throws
        // IllegalArgumentException, which buildRichStyle catches, so such notes end up with no
        // widget maps. The anyEdit flag chooses span-based reading over view-based reading.
        return if (TemplateType.valueOf(note.template).anyEdit) {
            note.buildSpanWidgetMaps()
        } else {
            note.buildTemplateWidgets()
        }

    }

    //由替换块构建吸附卡片数据
    fun DocumentNote.buildSpanWidgetMaps(): MutableList<Map<String, Any?>> {
        // Resources are looked up through the application context. The weather and mood matches
        // below therefore compare against the strings of the app's current locale.
        val context = TimeNoteApp.appContext
        val widgetMaps = mutableListOf<Map<String, Any?>>()
        // Only REPLACEMENT spans carry template views. They are handled in spanList order, so the
        // output list follows that order.
        val replacementSpanList = spanList.filter { it.spanType == "REPLACEMENT" }
        replacementSpanList.forEach { span ->
            //map对象存放数据
            val spanWidgetMap = mutableMapOf<String, Any?>()
            // Each branch decides when its map joins the output. DIARY adds it only once a
            // widgetType is set, while ANNUAL_SUMMARY and DAILY_TODO add it for any non-empty
            // viewType, even one they do not fill. The remaining branches add it and then hand it
            // to their template class to fill. A template with no branch produces no maps.
            when (template) {
                TemplateType.DIARY.name -> {
                    when (span.view?.viewType) {
                        "DIARY_HEAD" -> {
                            // The diary head reads three fixed positions: 0 is the date text, 1
                            // the weather and 2 the mood. A missing position leaves that key out
                            // of the map.
                            spanWidgetMap["widgetType"] = "topwidget"
                            span.view?.editDatas?.getOrNull(0)?.let { data ->
                                spanWidgetMap["datestr"] = data.content
                            }
                            span.view?.editDatas?.getOrNull(1)?.let { data ->
                                spanWidgetMap["weatherset"] = when (data.content) {
                                    // Weather text is matched against localized strings: sunny 1,
                                    // cloudy 2, rain 3, snow 4. Anything else becomes 1, including
                                    // text saved under another locale.
                                    context.resources.getString(R.string.weather_sunny) -> 1
                                    context.resources.getString(R.string.weather_cloudy) -> 2
                                    context.resources.getString(R.string.weather_rain) -> 3
                                    context.resources.getString(R.string.weather_snow) -> 4
                                    else -> 1
                                }
                            }
                            span.view?.editDatas?.getOrNull(2)?.let { data ->
                                spanWidgetMap["heartset"] = when (data.content) {
                                    // Mood follows the same scheme: happy 1, calm 2, sad 3, cry 4,
                                    // and any other text 1.
                                    context.resources.getString(R.string.mood_happy) -> 1
                                    context.resources.getString(R.string.mood_calm) -> 2
                                    context.resources.getString(R.string.mood_sad) -> 3
                                    context.resources.getString(R.string.mood_cry) -> 4
                                    else -> 1
                                }
                            }
                        }

                        "subtitle" -> {
                            spanWidgetMap["widgetType"] = "subtitlesectionwidget"
                            // toFirstWidget reads only the first EditData of the view; a view
                            // without data gives an empty NoteWidget.
                            spanWidgetMap["value"] = span.toFirstWidget()

                        }

                        "subinput" -> {
                            // A subinput view with no data skips the whole span: return@forEach
                            // moves on to the next span, so no map is added for it. place takes
                            // the hint of the first entry, and value takes its rich text.
                            val place = span.view?.editDatas?.firstOrNull() ?: return@forEach
                            spanWidgetMap["widgetType"] = "subinputwidget"
                            spanWidgetMap["place"] = place.hint
                            spanWidgetMap["value"] = span.toFirstWidget()

                        }

                        "photo" -> {
                            // The photo widget carries nothing beyond its type, location and
                            // length.
                            spanWidgetMap["widgetType"] = "takephotowidget"
                        }
                    }
                    // An unknown or null view type leaves widgetType unset, and the map is
                    // dropped. Every diary widget is placed at span.start with length 1, whatever
                    // the span's real extent.
                    if (spanWidgetMap["widgetType"] != null) {
                        spanWidgetMap["location"] = span.start
                        spanWidgetMap["length"] = 1
                        widgetMaps.add(spanWidgetMap)
                    }
                }

                TemplateType.ANNUAL_SUMMARY.name -> {
                    // The map is added before it is filled. The list holds the same map object, so
                    // the puts in the when below still appear in the output. A non-empty viewType
                    // that the when does not list leaves a map holding only location and length.
                    spanWidgetMap["location"] = span.start
                    spanWidgetMap["length"] = 1
                    if (!span.view?.viewType.isNullOrEmpty()) {
                        widgetMaps.add(spanWidgetMap)
                    }

                    when (span.view?.viewType) {
                        "title" -> {
                            spanWidgetMap["widgetType"] = "yearsendsummarywidget"
                            spanWidgetMap["value"] = span.toFirstWidget()

                        }

                        "item" -> {
                            spanWidgetMap["widgetType"] = "yearsenditemwidget"
                            spanWidgetMap["value"] = mutableMapOf<String, Any?>().apply {
                                val contents = span.toWidgets()
                                // Fewer than two entries leaves value as an empty map instead of
                                // failing on an index.
                                if (contents.size >= 2) {
                                    put("topcontent", contents[0])
                                    put("detailcontent", contents[1])
                                }
                            }

                        }

                        "EVENT_REVIEW" -> {
                            spanWidgetMap["widgetType"] = "monthsummarywidget"
                            spanWidgetMap["value"] = mutableMapOf<String, Any?>().apply {
                                // Entries 0 and 1 are the two headers. The remaining entries are
                                // read in pairs, month first and then detail, in the order the
                                // stack pops them.
                                val contents = span.toWidgets()
                                if (contents.size >= 2) {
                                    put("monthheader", contents[0])
                                    put("thingheader", contents[1])
                                    //2-n 个元素是月份和内容
                                    val monthDetailList = mutableListOf<Map<String, Any?>>()
                                    put("monthdetail", monthDetailList)
                                    // Pairs are taken while at least two entries remain, so a
                                    // single trailing entry is ignored. Seven entries give the two
                                    // headers and five more, which yield two month pairs and drop
                                    // one entry.
                                    contents.subList(2, contents.size).copyToStack().run {
                                        while (size >= 2) {
                                            val monthDetail = mutableMapOf<String, Any?>()
                                            monthDetail["month"] = pop()
                                            monthDetail["detail"] = pop()
                                            monthDetailList.add(monthDetail)
                                        }
                                    }
                                }

                            }
                        }

                    }

                }

                TemplateType.DAILY_TODO.name -> {
                    spanWidgetMap["location"] = span.start
                    spanWidgetMap["length"] = 1
                    // Same rule as the annual summary: any non-empty viewType adds the map, even a
                    // type the when below does not fill.
                    if (!span.view?.viewType.isNullOrEmpty()) {
                        widgetMaps.add(spanWidgetMap)
                    }

                    when (span.view?.viewType) {
                        "title" -> {
                            spanWidgetMap["widgetType"] = "daywaitingdotitlewidget"
                            spanWidgetMap["value"] = span.toFirstWidget()
                        }

                        "todo" -> {
                            spanWidgetMap["widgetType"] = "daywaitingdodetailwidget"
                            spanWidgetMap["value"] = mutableMapOf<String, Any?>().apply {
                                // contents is null when the view has no data. popDataWidget and
                                // popData treat a null or empty stack as empty and return blank
                                // values, so every key below is present.
                                val contents = span.view?.editDatas?.copyToStack()
                                // Pop order fixes the layout: first the topic, then the left,
                                // center and right headers, then the item rows.
                                put("topiccontent", contents.popDataWidget())
                                put("detail", mutableMapOf<String, Any?>().apply {
                                    put("leftheader", contents.popDataWidget())
                                    put("centerheader", contents.popDataWidget())
                                    put("rightheader", contents.popDataWidget())
                                    put(
                                        "daywaitingitem",
                                        mutableListOf<Map<String, Any?>>().apply {
                                            // Rows are read three entries at a time (check state,
                                            // center text, right text) until the stack is empty. A
                                            // short last row is padded with blanks. After the four
                                            // header entries, seven entries give three rows, and
                                            // the third has empty center and right widgets.
                                            while (contents?.isNotEmpty() == true) {
                                                val item = mutableMapOf<String, Any?>()
                                                // popData consumes the entry only for its isCheck;
                                                // its text is not used, and a null isCheck counts as
                                                // unchecked.
                                                item.put("leftstatus", contents.popData().isCheck ?: false)
                                                item.put("centercontent", contents.popDataWidget())
                                                item.put("rightcontent", contents.popDataWidget())
                                                add(item)
                                            }
                                        })
                                })
                            }
                        }

                    }

                }

                //工作日志
                TemplateType.WORK_DIARY.name ->
                    if (!span.view?.viewType.isNullOrEmpty()) {
                        // The map is added first and then filled by WorkDiaryTemplate. That class
                        // gets this mapper so it can use the stack helpers defined below. Every
                        // branch from here to the end of the when follows the same pattern with
                        // its own template class.
                        widgetMaps.add(spanWidgetMap)
                        WorkDiaryTemplate.fillSpanData(span, spanWidgetMap, this@NoteDetailMapper)
                    }

                // 会议纪要
                TemplateType.MEETING_MINUTES.name -> {
                    if (!span.view?.viewType.isNullOrEmpty()) {
                        widgetMaps.add(spanWidgetMap)
                        MeetingMinutesTemplate.fillSpanData(span, spanWidgetMap, this@NoteDetailMapper)
                    }

                }

                // 周总结
                TemplateType.WEEK_SUMMARY.name -> {
                    if (!span.view?.viewType.isNullOrEmpty()) {
                        widgetMaps.add(spanWidgetMap)
                        WeekSummaryTemplate.fillSpanData(span, spanWidgetMap, this@NoteDetailMapper)
                    }
                }

                // 年度愿望
                TemplateType.ANNUAL_WISH.name -> {
                    if (!span.view?.viewType.isNullOrEmpty()) {
                        widgetMaps.add(spanWidgetMap)
                        AnnualWishTemplate.fillSpanData(span, spanWidgetMap, this@NoteDetailMapper)
                    }
                }

                // 阅读计划
                TemplateType.READING_PROGRAM.name -> {
                    if (!span.view?.viewType.isNullOrEmpty()) {
                        widgetMaps.add(spanWidgetMap)
                        ReadingProgramTemplate.fillSpanData(span, spanWidgetMap, this@NoteDetailMapper)
                    }
                }

                // Cornell笔记法
                TemplateType.CORNELL_NOTE.name -> {
                    if (!span.view?.viewType.isNullOrEmpty()) {
                        widgetMaps.add(spanWidgetMap)
                        CornellNoteTemplate.fillSpanData(span, spanWidgetMap, this@NoteDetailMapper)
                    }
                }

                // 阅读笔记
                TemplateType.READING_NOTES.name -> {
                    if (!span.view?.viewType.isNullOrEmpty()) {
                        widgetMaps.add(spanWidgetMap)
                        ReadingNoteTemplate.fillSpanData(span, spanWidgetMap, this@NoteDetailMapper)

                    }

                }
                // 追剧记录
                TemplateType.TELEVISION_PLAY.name -> {
                    if (!span.view?.viewType.isNullOrEmpty()) {
                        widgetMaps.add(spanWidgetMap)
                        TelevisonPlayTemplate.fillSpanData(span, spanWidgetMap, this@NoteDetailMapper)
                    }

                }
                // 旅行愿望清单
                TemplateType.TRAVEL_WISH.name -> {
                    if (!span.view?.viewType.isNullOrEmpty()) {
                        widgetMaps.add(spanWidgetMap)
                        TravelWishTemplate.fillSpanData(span, spanWidgetMap, this@NoteDetailMapper)
                    }

                }
                // 四象限
                TemplateType.FOUR_QUADRANT.name -> {
                    if (!span.view?.viewType.isNullOrEmpty()) {
                        widgetMaps.add(spanWidgetMap)
                        FourQuadrantTemplate.fillSpanData(span, spanWidgetMap, this@NoteDetailMapper)
                    }
                }

                // 年度打卡
                TemplateType.PUNCH_CARD.name -> {
                    if (!span.view?.viewType.isNullOrEmpty()) {
                        widgetMaps.add(spanWidgetMap)
                        NewYearPunchCardTemplate.fillSpanData(span, spanWidgetMap, this@NoteDetailMapper)
                    }
                }
            }
        }

        // Templates without a branch above, and notes without REPLACEMENT spans, return an empty
        // list.
        return widgetMaps
    }

    //构建模板的吸附卡片数据
    fun DocumentNote.buildTemplateWidgets(): MutableList<Map<String, Any?>> {
        // Each branch pops views off a stack in a fixed order, so the order of the puts below is
        // also the order in which views are consumed. popTitlewidget and the other pop helpers
        // tolerate an empty stack. A plain pop() on an empty stack throws EmptyStackException,
        // which buildRichStyle catches.
        val widgetMaps = mutableListOf<Map<String, Any?>>()
        // One map serves the whole note. Six branches add it wrapped under the thumewidget key,
        // seven add it directly, and LOSE_WEIGHT leaves the list to its template class; a template
        // with no branch returns an empty list.
        val templateWidgetMap = mutableMapOf<String, Any?>()
        when (template) {
            TemplateType.POSTGRADUATE_PLAN.name -> {
                // The wrapper is added before templateWidgetMap is filled, which works because the
                // wrapper holds a reference to that same map.
                widgetMaps.add(mutableMapOf<String, Any?>().apply { put("thumewidget", templateWidgetMap) })
                templateWidgetMap["widgetType"] = "postgraduate"
                templateWidgetMap["value"] = mutableMapOf<String, Any?>().apply {
                    val contents = viewList.copyToStack()
                    //考研规划
                    put("titleatt", contents.popTitlewidget())
                    // Only the text of the first entry in the second view is kept, as a plain
                    // string rather than a widget; a view without data gives an empty string.
                    put("timeatt", contents.pop().editDatas?.getOrNull(0)?.content ?: "")
                    put("record", mutableMapOf<String, Any?>().apply {
                        // These are the rows of the third view. The first row popped supplies the
                        // title, and stackToRowWidgets turns the rest into rows in pop order
                        // without removing them.
                        val subcontents = contents.pop().dataViews?.toStack()
                        put("titleatt", subcontents.popTitlewidget())
                        put("list", subcontents.stackToRowWidgets())
                    })
                    //完成情况
                    val planRow = contents.pop().dataViews
                    // Row 0 lists the finished items and row 1 the unfinished ones, and in each
                    // the first widget popped is the heading. toArray then returns what remains in
                    // the Stack's storage order, bottom to top, which is the reverse of pop order.
                    val finishStack = (planRow?.getOrNull(0)?.editDatas).toWidgetList().toStack()
                    put("finishatt", finishStack.popNoteWidget())
                    put("finish", finishStack.toArray())
                    val unfinishStack = (planRow?.getOrNull(1)?.editDatas).toWidgetList().toStack()
                    put("unfinishatt", unfinishStack.popNoteWidget())
                    put("unfinish", unfinishStack.toArray())
                    //总结
                    put("conclusion", mutableMapOf<String, Any?>().apply {
                        // The last view holds three entries: title, time length and summary.
                        // Missing entries become empty widgets.
                        val subcontents = contents.pop().editDatas.toWidgetList().toStack()
                        put("titleatt", subcontents.popNoteWidget())
                        put("timelength", subcontents.popNoteWidget())
                        put("summary", subcontents.popNoteWidget())
                    })
                }
            }

            TemplateType.REVIEW_PLAN.name -> {
                widgetMaps.add(mutableMapOf<String, Any?>().apply { put("thumewidget", templateWidgetMap) })
                templateWidgetMap["widgetType"] = "preparereview"
                templateWidgetMap["value"] = mutableMapOf<String, Any?>().apply {

                    val contents = viewList.copyToStack()
                    //复习计划
                    put("titleatt", contents.popTitlewidget())
                    put("subjects", mutableMapOf<String, Any?>().apply {
                        val subcontents = contents.pop().dataViews?.toStack()
                        put("titleatt", subcontents.popTitlewidget())
                        put("list", subcontents.stackToRowWidgets())
                    })
                    //备考进度
                    put("progress", contents.pop().editDatas.toCheckMaps())
                }
            }

            TemplateType.LOSE_WEIGHT.name -> {
                // LoseWeightTemplate builds this layout and adds to widgetMaps itself;
                // templateWidgetMap is not used in this branch.
                LoseWeightTemplate.fillTemplateWidgets(widgetMaps, this, this@NoteDetailMapper)
            }

            TemplateType.CHARGE_ACCOUNT.name -> {
                templateWidgetMap["widgetType"] = "billrecordwidget"
                // The bill widget goes into the list without the thumewidget wrapper.
                widgetMaps.add(templateWidgetMap)

                //填充记账信息
                val contents = viewList.copyToStack()
                templateWidgetMap["value"] = mutableMapOf<String, Any?>().apply {
                    put("titleatt", contents.popTitlewidget())
                    // The ?. after pop() does not cover an empty stack, because pop() throws
                    // first. If the view has no data, subcontents is null: date and total become
                    // empty strings, and no bill rows are read.
                    val subcontents = contents.pop()?.editDatas?.toStack()
                    put("datevalue", subcontents?.pop()?.content ?: "")
                    put("sumnum", subcontents?.pop()?.content ?: "")

                    //消费三个数据一组  --消费的类型 信息  金额 --
                    val billDetailList = mutableListOf<MutableMap<String, Any?>>()
                    // After the date and the total, entries come in threes: the icon entry, the
                    // description and the amount. Eight entries give two bills, and one or two
                    // trailing entries are ignored.
                    while ((subcontents?.size ?: 0) >= 3) {
                        val billDetail = mutableMapOf<String, Any?>()
                        billDetailList.add(billDetail)

                        //查找类型对应的下标
                        val pair = subcontents!!.pop()
                        val icon = pair.image
                        val isSpending = pair.isCheck ?: false
                        // Spending types are offset by 1000 to keep them apart from income types,
                        // then everything is shifted by 1. Spending icon index 2 gives 1003,
                        // income index 2 gives 3. A spending icon that is not in the list still
                        // yields 999 and billtype 1000. A missing income icon yields -1 and no
                        // billtype.
                        // isCheck marks an income row in the template (its view_bool tag), and the
                        // inverse mapper reads types above 1000 as income: that branch looks in the
                        // income icons.
                        val i = if (isSpending) {
                            ChargeAccountTemplate.incomeIcons.indexOfFirst { it.third == icon }
                                .plus(1000)
                        } else {
                            ChargeAccountTemplate.spendingIcons.indexOfFirst { it.third == icon }
                        }
                        if (i != -1) {
                            billDetail["billtype"] = i + 1
                        }
                        billDetail["billcontent"] = subcontents.popDataWidget()
                        // billnum keeps the raw amount string, while billcontent is a styled
                        // widget.
                        billDetail["billnum"] = subcontents.pop().content
                    }
                    put("billdetail", billDetailList)
                }

            }

            TemplateType.LEARNING_RECORD.name -> {
                //学习记录
                widgetMaps.add(templateWidgetMap)
                templateWidgetMap["widgetType"] = "learningrecord"
                templateWidgetMap["value"] = mutableMapOf<String, Any?>().apply {
                    val contents = viewList.copyToStack()

                    put("titleatt", contents.popTitlewidget())
                    //学习计划
                    put("plan", mutableMapOf<String, Any?>().apply {
                        // The plan view holds two rows. The first entry of row 0 is the heading.
                        // Row 1 is read in order as the plan list, the note, and then three pairs
                        // for the plan form.
                        val planRow = contents.pop().dataViews
                        put(
                            "titleatt",
                            planRow?.firstOrNull()?.editDatas?.firstOrNull()?.toRichWidget() ?: NoteWidget()
                        )
                        val planStack = planRow?.getOrNull(1)?.editDatas?.toStack()
                        put("planlist", planStack.popData().toRichWidget())
                        put("note", planStack.popData().toRichWidget())
                        // planStack?.pop() is a plain pop, so row 1 needs at least eight entries
                        // or EmptyStackException drops every widget of the note. Only a missing
                        // row makes planStack null and yields empty widgets.
                        put("planform", MutableList(3) {
                            mutableListOf<NoteWidget>().apply {
                                add((planStack?.pop()).toRichWidget())
                                add((planStack?.pop()).toRichWidget())
                            }
                        })
                        // record is stored inside the plan map but consumes the next view after
                        // the plan view. Only the first widget it yields is kept.
                        put("record", contents.popViewWidgets().toStack().popNoteWidget())
                    })

                    //学习清单
                    put("listing", mutableMapOf<String, Any?>().apply {
                        // The listing view needs at least three rows (title, finished,
                        // unfinished), because plain pop() on viewPlans throws otherwise. Each row
                        // is put back on a stack so that its first popped widget is the heading.
                        val viewPlans = contents.popRowWidgets().toStack()
                        put("titleatt", viewPlans.pop().copyToStack().popNoteWidget())

                        put("finish", mutableMapOf<String, Any?>().apply {
                            val finishStack = viewPlans.pop().copyToStack()
                            put("titleatt", finishStack.popNoteWidget())
                            // finishplan and unfinishplan hold the rest of the row in storage
                            // order, bottom to top.
                            put("finishplan", finishStack.toArray().toList())
                        })
                        put("unfinish", mutableMapOf<String, Any?>().apply {
                            val unfinishStack = viewPlans.pop().copyToStack()
                            put("titleatt", unfinishStack.popNoteWidget())
                            put("unfinishplan", unfinishStack.toArray().toList())
                        })
                    })

                    //小结
                    put("conclusion", mutableMapOf<String, Any?>().apply {
                        // The fifth view consumed here gives the title, harvest and doubt in pop
                        // order.
                        val viewCons = contents.popViewWidgets().toStack()
                        put("titleatt", viewCons.popNoteWidget())
                        put("harvest", viewCons.popNoteWidget())
                        put("doubt", viewCons.popNoteWidget())
                    })
                }
            }

            TemplateType.CLASSROOM_LEARNING.name -> {//课内学习记录

                widgetMaps.add(templateWidgetMap)
                templateWidgetMap["widgetType"] = "learningnotes"
                templateWidgetMap["value"] = mutableMapOf<String, Any?>().apply {
                    val contents = viewList.copyToStack()
                    //课堂笔记

                    put("titleatt", contents.popTitlewidget())
                    //基本信息
                    put("info", mutableMapOf<String, Any?>().apply {
                        // The info view yields five widgets: title, topic, teacher, address and
                        // time. With fewer entries, the later fields stay empty.
                        val viewCons = contents.popViewWidgets().toStack()
                        put("titleatt", viewCons.popNoteWidget())
                        put("topics", viewCons.popNoteWidget())
                        put("teacher", viewCons.popNoteWidget())
                        put("address", viewCons.popNoteWidget())
                        put("time", viewCons.popNoteWidget())
                    })
                    //知识要点
                    put("outline", mutableMapOf<String, Any?>().apply {
                        // Outline rows are read by index. Row 0 gives the heading from its first
                        // entry, and rows 1 to 3 give knowledge, focus and difficulties, each with
                        // its own heading popped first. A missing row gives an empty title and an
                        // empty list instead of failing.
                        val outlines = contents.pop().dataViews
                        put(
                            "titleatt",
                            outlines?.getOrNull(0)?.editDatas?.firstOrNull()?.toRichWidget() ?: NoteWidget()
                        )
                        put("knowledge", mutableMapOf<String, Any?>().apply {
                            (outlines?.getOrNull(1)?.editDatas).toWidgetList().toStack()
                                .run {
                                    put("titleatt", popNoteWidget())
                                    put("knowledgelist", toArray())
                                }
                        })
                        put("focus", mutableMapOf<String, Any?>().apply {
                            (outlines?.getOrNull(2)?.editDatas).toWidgetList().toStack()
                                .run {
                                    put("titleatt", popNoteWidget())
                                    put("focuslist", toArray())
                                }
                        })
                        put("difficulties", mutableMapOf<String, Any?>().apply {
                            (outlines?.getOrNull(3)?.editDatas).toWidgetList().toStack()
                                .run {
                                    put("titleatt", popNoteWidget())
                                    put("difficultieslist", toArray())
                                }
                        })


                    })
                    //课堂小节
                    put("conclusion", mutableMapOf<String, Any?>().apply {
                        val viewCons = contents.popViewWidgets().toStack()
                        put("titleatt", viewCons.popNoteWidget())
                        put("subtitle", viewCons.popNoteWidget())
                        put("content", viewCons.popNoteWidget())
                    })
                }
            }

            TemplateType.SELF_DISCIPLINE.name -> {
                widgetMaps.add(templateWidgetMap)
                templateWidgetMap["widgetType"] = "autonomicplaycard"
                templateWidgetMap["value"] = mutableMapOf<String, Any?>().apply {
                    val contents = viewList.copyToStack()
                    //标题
                    put("titleatt", contents.popTitlewidget())

                    //打卡记录与总结
                    var punchMap: Map<Int, Map<String, String>>? = null
                    var summaryMap: Map<Int, Map<String, String>>? = null
                    // templateDataJson holds two maps keyed by item index, one under punchCard and
                    // one under summary. Gson turns the JSON object keys into Int so they match
                    // the loop index i below. An empty string skips parsing and leaves both maps
                    // null, so the items carry no punch times or summaries.
                    if (templateDataJson.isNotEmpty()) {
                        val map: Map<String, Map<Int, Map<String, String>>> = GsonUtil.gson.fromJson(
                            templateDataJson,
                            object : TypeToken<Map<String, Map<Int, Map<String, String>>>>() {}.type
                        )
                        punchMap = map["punchCard"]
                        summaryMap = map["summary"]
                    }

                    //列表
                    val playItems = mutableListOf<MutableMap<String, Any?>>()
                    // Punch keys are day stamps in the yyyyMMdd pattern and are converted to
                    // milliseconds with TimeUtils.parseMillis.
                    val sdf = SimpleDateFormat("yyyyMMdd")
                    contents.pop()?.editDatas?.let { editDatas ->
                        for (i in 0 until editDatas.size) {
                            val editData = editDatas[i]
                            val playItem = mutableMapOf<String, Any?>()
                            playItem["content"] = editData.content
                            val playcardtime = ArrayList<Long>()
                            // For item i, the first key of its punch map, as read from the JSON,
                            // becomes firsttime even if its value is not true. Every key whose
                            // value is the string true goes into playcardtime. An item without a
                            // punch map gets no firsttime and an empty playcardtime.
                            punchMap?.get(i)?.let { punch ->
                                punch.keys.firstOrNull()?.let { time ->
                                    playItem["firsttime"] = TimeUtils.parseMillis(time, sdf)
                                }
                                punch.entries.forEach { entry ->
                                    if (entry.value == "true") {
                                        playcardtime.add(TimeUtils.parseMillis(entry.key, sdf))
                                    }
                                }
                            }
                            playItem["playcardtime"] = playcardtime

                            // 处理总结里的时间为时间戳
                            val conclusion = mutableMapOf<Long, NoteWidget>()
                            // Summary keys are parsed with SelfDisciplineTemplate.monthFormat.
                            // Each value is itself a JSON string holding one EditData, so it is
                            // decoded a second time here.
                            summaryMap?.get(i)?.entries?.forEach { entry ->
                                val timestamp =
                                    TimeUtils.parseMillis(entry.key, SelfDisciplineTemplate.monthFormat)
                                val summaryData: EditData = GsonUtil.gson.fromJson(
                                    entry.value,
                                    object : TypeToken<EditData>() {}.type
                                )
                                conclusion[timestamp] = summaryData.toRichWidget()
                            }
                            playItem["conclusion"] = conclusion
                            playItems.add(playItem)
                            // put overwrites, so when several items are checked the index of the
                            // last one wins; with none checked the selectIndex key is absent.
                            if (editData.isCheck == true) {
                                put("selectIndex", i)
                            }
                        }
                    }

                    put("playitem", playItems)


                }

            }

            TemplateType.DAILY_FITNESS.name -> {
                widgetMaps.add(mutableMapOf<String, Any?>().apply { put("thumewidget", templateWidgetMap) })
                templateWidgetMap["widgetType"] = "dailyfitnessrecord"
                templateWidgetMap["value"] = mutableMapOf<String, Any?>().apply {
                    val contents = viewList.copyToStack()
                    //标题
                    put("titleatt", contents.popTitlewidget())
                    //日期
                    put("dateatt", contents.pop().editDatas?.getOrNull(0)?.content ?: "")
                    //身体数据
                    put("record",
                        contents.pop().editDatas.let { editDatas ->
                            val datas = mutableListOf<List<NoteWidget>>()
                            // Entries are paired into rows of two: index is half the count, plus
                            // one extra row. 12 entries make 7 rows with the last two widgets
                            // empty, and 11 make 6 rows with the last row half empty. Without a
                            // data list, 12 is assumed, giving 7 rows of empty widgets.
                            val index = (editDatas?.size ?: 12) / 2
                            repeat(index + 1) {
                                datas.add(
                                    arrayListOf(
                                        (editDatas?.getOrNull(it * 2)).toRichWidget(),
                                        (editDatas?.getOrNull(it * 2 + 1)).toRichWidget()
                                    )
                                )
                            }
                            datas
                        })

                    //饮食类型
                    put("food",
                        contents.pop().editDatas.let { editDatas ->
                            val datas = mutableListOf<List<NoteWidget>>()
                            // Same pairing for food, assuming 10 entries when the list is null,
                            // which gives 6 rows of empty widgets; sport below works the same way.
                            val index = (editDatas?.size ?: 10) / 2
                            repeat(index + 1) {
                                datas.add(
                                    arrayListOf(
                                        (editDatas?.getOrNull(it * 2)).toRichWidget(),
                                        (editDatas?.getOrNull(it * 2 + 1)).toRichWidget()
                                    )
                                )
                            }
                            datas
                        })

                    //运动类型
                    put("sport",
                        contents.pop().editDatas.let { editDatas ->
                            val datas = mutableListOf<List<NoteWidget>>()
                            val index = (editDatas?.size ?: 10) / 2
                            repeat(index + 1) {
                                datas.add(
                                    arrayListOf(
                                        (editDatas?.getOrNull(it * 2)).toRichWidget(),
                                        (editDatas?.getOrNull(it * 2 + 1)).toRichWidget()
                                    )
                                )
                            }
                            datas
                        })
                }
            }

            TemplateType.FLAG.name -> {
                //新年flag
                widgetMaps.add(templateWidgetMap)
                templateWidgetMap["widgetType"] = "newyearflagwidget"

                templateWidgetMap["value"] = mutableMapOf<String, Any?>().apply {
                    val contents = viewList.copyToStack()
                    //标题
                    put("titleatt", contents.popTitlewidget())
                    // A second title view is popped for the subtitle, so the flag list comes from
                    // the third view.
                    put("subtitleatt", contents.popTitlewidget())
                    //flag
                    put("flaglist", contents.pop().editDatas.let { editDatas ->
                        editDatas?.map { mapOf("isfinish" to it.isCheck, "flagcontent" to it.toRichWidget()) } ?: listOf()
                    })
                    //flag描述
                    put("flagdetail", mutableListOf<Map<String, Any?>>().apply {
                        // Every view left after the flag list becomes one detail entry. forEach
                        // walks the Stack in storage order without popping, and reversed() at the
                        // end turns the result into pop order.
                        contents.forEach { view ->
                            val viewDatas = view.editDatas?.copyToStack()
                            // Each view's data is popped six times: title, three theme parts, plan
                            // and reward. Missing entries give empty widgets.
                            add(mutableMapOf<String, Any?>().apply {
                                //标题
                                put("detailtitle", viewDatas.popDataWidget())
                                //主题
                                put("splitflag", mutableListOf<NoteWidget>().apply {
                                    add(viewDatas.popDataWidget())
                                    add(viewDatas.popDataWidget())
                                    add(viewDatas.popDataWidget())
                                })

                                //描述
                                put("flagplan", viewDatas.popDataWidget())
                                //奖励
                                put("flagreward", viewDatas.popDataWidget())
                            })
                        }
                    }.reversed())
                }
            }

            TemplateType.PET.name -> {
                //卡片
                widgetMaps.add(templateWidgetMap)
                templateWidgetMap["widgetType"] = "newyearplaycardwidget"
                templateWidgetMap["value"] = mutableMapOf<String, Any?>().apply {
                    val contents = viewList.copyToStack()
                    //标题
                    put("titleatt", contents.popTitlewidget())
                    //宠物信息
                    val petcards = contents.popViewWidgets().toStack()
                    put("petcard", mutableMapOf<String, Any?>().apply {
                        // popViewWidgets builds these widgets with toWidget, so an entry with an
                        // image has that image as its content. The avatar keeps only that content
                        // as a string, and the other pet fields stay widgets.
                        put("petavator", petcards.popNoteWidget().content ?: "")
                        put("petname", petcards.popNoteWidget())
                        put("petage", petcards.popNoteWidget())
                        put("petvarietie", petcards.popNoteWidget())
                        put("petgetdate", petcards.popNoteWidget())
                    })

                    // The four record sections are optional and read in a fixed order; a section
                    // appears only if a view is left for it. A note with two more views gets
                    // petidcard and petgrowrecord only.
                    if (contents.isNotEmpty()) {
                        //证件卡片
                        put("petidcard",
                            contents.pop().editDatas.let { editDatas ->
                                val datas = mutableListOf<Map<String, Any?>>()
                                val contents = editDatas?.toStack()
                                // Entries are read in threes, and one or two trailing entries are
                                // ignored; this inner contents shadows the outer view stack. The
                                // values stored are the EditData objects themselves, and only
                                // isfinish is reduced to a Boolean.
                                while ((contents?.size ?: 0) >= 3) {
                                    val cards = mutableMapOf<String, Any?>()
                                    cards.put("isfinish", contents.popData().isCheck ?: false)
                                    cards.put("cardname", contents.popData())
                                    cards.put("cardremark", contents.popData())
                                    datas.add(cards)
                                }
                                datas.toList()
                            })
                    }


                    if (contents.isNotEmpty()) {
                        //宠物成长记录
                        put("petgrowrecord",
                            contents.pop().editDatas.let { editDatas ->
                                val datas = mutableListOf<Map<String, Any?>>()
                                val contents = editDatas?.toStack()
                                // Growth records use the same three-entry rows and leftover rule,
                                // in the order date, paragraph, record.
                                while ((contents?.size ?: 0) >= 3) {
                                    val cards = mutableMapOf<String, Any?>()
                                    cards.put("growdate", contents.popData())
                                    cards.put("growparpagh", contents.popData())
                                    cards.put("growrecord", contents.popData())
                                    datas.add(cards)
                                }
                                datas.toList()
                            })
                    }

                    if (contents.isNotEmpty()) {
                        //宠物饮食管理
                        put("petfood",
                            contents.pop().editDatas.let { editDatas ->
                                val datas = mutableListOf<Map<String, Any?>>()
                                val contents = editDatas?.toStack()
                                while ((contents?.size ?: 0) >= 3) {
                                    val cards = mutableMapOf<String, Any?>()
                                    cards.put("breakfast", contents.popData())
                                    cards.put("launch", contents.popData())
                                    cards.put("dinner", contents.popData())
                                    datas.add(cards)
                                }
                                datas.toList()
                            })
                    }

                    if (contents.isNotEmpty()) {
                        //宠物就医日志
                        put("pethealth",
                            contents.pop().editDatas.let { editDatas ->
                                val datas = mutableListOf<Map<String, Any?>>()
                                val contents = editDatas?.toStack()

                                while ((contents?.size ?: 0) >= 3) {
                                    val cards = mutableMapOf<String, Any?>()
                                    cards.put("date", contents.popData())
                                    cards.put("hospital", contents.popData())
                                    cards.put("badreason", contents.popData())
                                    datas.add(cards)
                                }
                                datas.toList()
                            })
                    }
                }
            }

            TemplateType.SWOT_ANALYSE.name -> {
                widgetMaps.add(mutableMapOf<String, Any?>().apply { put("thumewidget", templateWidgetMap) })
                templateWidgetMap["widgetType"] = "swotanalysis"
                templateWidgetMap["value"] = mutableMapOf<String, Any?>().apply {
                    val contents = viewList.copyToStack()
                    //标题
                    put("titleatt", contents.popTitlewidget())
                    //分析
                    put("analysis", mutableMapOf<String, Any?>().apply {
                        // These are the rows of the analysis view. The first entry of the first
                        // row is the title. The next four rows fill the four quadrant keys in the
                        // order written, each as a widget list, and a missing row gives an empty
                        // list.
                        val subtitle = contents.pop().dataViews?.toStack()
                        put("titleatt", subtitle.popTitlewidget())
                        put("superiority", subtitle.popViewWidgets())
                        put("weakness", subtitle.popViewWidgets())
                        put("opportunity", subtitle.popViewWidgets())
                        put("threat", subtitle.popViewWidgets())
                    })

                    //组合評估
                    put("conclusion", mutableMapOf<String, Any?>().apply {
                        // The last view gives a title and a conclusion, both empty widgets if the
                        // view has no data.
                        val conclusion = contents.pop().editDatas?.toStack()
                        put("titleatt", conclusion.popDataWidget())
                        put("conclusion", conclusion.popDataWidget())

                    })

                }


            }

            TemplateType.EBBINGHAUS.name -> {
                widgetMaps.add(mutableMapOf<String, Any?>().apply { put("thumewidget", templateWidgetMap) })
                templateWidgetMap["widgetType"] = "ebbinghaus"
                templateWidgetMap["value"] = mutableMapOf<String, Any?>().apply {
                    //填充遗忘曲线数据
                    val contents = viewList.copyToStack()
                    //标题
                    put("titleatt", contents.popTitlewidget())
                    put("dateatt", contents.pop().editDatas?.getOrNull(0)?.content ?: "")
                    // One map per entry of the third view, holding its rich text and a keep state;
                    // a view without data gives an empty list.
                    put("time", contents.pop().editDatas?.map {
                        mutableMapOf<String, Any?>().apply {
                            put("content", it.toRichWidget())
                            // iskeep has three values: 0 when isCheck is null, 1 when it is true,
                            // 2 when it is false.
                            if (null == it.isCheck) put("iskeep", 0) else put("iskeep", if (it.isCheck == true) 1 else 2)

                        }
                    } ?: listOf<Map<String, Any?>>())

                    put("word", contents.pop().editDatas.let { editDatas ->
                        val sublist = mutableListOf<List<NoteWidget>>()
                        // Same two-column pairing as the fitness lists; without a data list, 20 is
                        // assumed, giving 11 rows of empty widgets.
                        val index = (editDatas?.size ?: 20) / 2
                        repeat(index + 1) {
                            sublist.add(
                                arrayListOf(
                                    (editDatas?.getOrNull(it * 2)).toRichWidget(),
                                    (editDatas?.getOrNull(it * 2 + 1)).toRichWidget()
                                )
                            )
                        }
                        sublist
                    }
                    )
                }

            }

            TemplateType.CLASS_SCHEDULE.name -> {
                widgetMaps.add(templateWidgetMap)
                templateWidgetMap["widgetType"] = "curriculum"
                // Views are consumed in this order: title, info, day grid, period labels, lunch
                // break, night break. The last four use plain pop(), so each of them must be
                // present.
                templateWidgetMap["value"] = mutableMapOf<String, Any?>().apply {
                    //填充课程数据
                    val contents = viewList.copyToStack()
                    //标题
                    put("titleatt", contents.popTitlewidget())
                    //基本信息
                    val subtitle = contents.popViewWidgets().toStack()
                    put("info", mutableMapOf<String, Any?>().apply {
                        put("name", subtitle.popNoteWidget())
                        put("grade", subtitle.popNoteWidget())
                        put("semester", subtitle.popNoteWidget())
                        put("departments", subtitle.popNoteWidget())
                        put("professional", subtitle.popNoteWidget())
                    })

                    //课程表
                    val weeks = arrayListOf("monday", "tuesday", "wednesday", "thursday", "friday")
                    put("curriculum", mutableMapOf<String, Any?>().apply {
                        // Day rows map to the weeks names by index, so a sixth row throws
                        // IndexOutOfBoundsException. Each day needs two sub-views (names, then
                        // places) with at least ten entries each, because get is used. Otherwise
                        // the whole template is dropped by buildRichStyle's catch. A day with no
                        // sub-views gives ten empty slots.
                        contents.pop()?.dataViews?.let { view ->
                            (0 until view.size).forEach { i ->
                                val day = view[i]
                                val courseList = mutableListOf<Map<String, Any?>>()
                                val course = day.dataViews?.get(0)?.editDatas
                                val address = day.dataViews?.get(1)?.editDatas
                                (0..9).forEach { num ->   //第几节课
                                    courseList.add(mutableMapOf<String, Any?>().apply {
                                        put("name", course?.get(num)?.toRichWidget() ?: NoteWidget())
                                        put("address", address?.get(num)?.toRichWidget() ?: NoteWidget())
                                    })
                                }
                                put(weeks[i], courseList)
                            }
                        }
                    })

                    //节数
                    contents.pop()?.editDatas?.let { editDatas ->
                        put("time", editDatas.map { it.content })
                    }
                    //午休
                    put("lunchbreak", contents.pop()?.editDatas?.firstOrNull()?.content ?: "")
                    //晚休
                    put("nightbreak", contents.pop()?.editDatas?.firstOrNull()?.content ?: "")

                }

            }

            TemplateType.EXERCISES_SCHEDULE.name -> {
                widgetMaps.add(mutableMapOf<String, Any?>().apply { put("thumewidget", templateWidgetMap) })
                templateWidgetMap["widgetType"] = "doexercise"
                // Views in order: title, date and subject, record, finished and unfinished rows,
                // conclusion, tomorrow; every view after the title is taken with plain pop().
                templateWidgetMap["value"] = mutableMapOf<String, Any?>().apply {
                    //填充做题计划表数据
                    val contents = viewList.copyToStack()

                    //标题
                    put("titleatt", contents.popTitlewidget())

                    //基本信息
                    val info = contents.pop().editDatas
                    // Only the texts of the first two entries are kept, as the date and subject
                    // strings.
                    put("timeatt", info?.getOrNull(0)?.content ?: "")
                    put("subject", info?.getOrNull(1)?.content ?: "")

                    //做题记录
                    put("record", contents.pop().editDatas.toWidgetList().run {
                        // The record, conclusion and tomorrow views are each read as three
                        // widgets: title, content and number.
                        toStack().run {
                            mutableMapOf<String, Any?>().apply {
                                put("titleatt", popNoteWidget())
                                put("content", popNoteWidget())
                                put("number", popNoteWidget())
                            }
                        }
                    })

                    //完成情况
                    val todayre = contents.pop().dataViews
                    // As in the postgraduate plan, row 0 holds the finished items and row 1 the
                    // unfinished ones, and toArray keeps storage order.
                    val finishStack = (todayre?.getOrNull(0)?.editDatas).toWidgetList().toStack()
                    put("finishatt", finishStack.popNoteWidget())
                    put("finish", finishStack.toArray())
                    val unfinishStack = (todayre?.getOrNull(1)?.editDatas).toWidgetList().toStack()
                    put("unfinishatt", unfinishStack.popNoteWidget())
                    put("unfinish", unfinishStack.toArray())

                    //总结
                    put("conclusion", mutableMapOf<String, Any?>().apply {
                        val conclusion = contents.pop().editDatas.toWidgetList().toStack()
                        put("titleatt", conclusion.popNoteWidget())
                        put("content", conclusion.popNoteWidget())
                        put("number", conclusion.popNoteWidget())
                    })

                    //明日规划
                    put("tomorrow", mutableMapOf<String, Any?>().apply {
                        val tomorrow = contents.pop().editDatas.toWidgetList().toStack()
                        put("titleatt", tomorrow.popNoteWidget())
                        put("content", tomorrow.popNoteWidget())
                        put("number", tomorrow.popNoteWidget())
                    })
                }
            }
        }
        // A template without a branch reaches this point with an empty list.
        return widgetMaps
    }

    //封装数据成noteWidget 有图片时取图片
    fun EditData.toWidget(): NoteWidget {
        // Unlike toRichWidget, an entry with a non-empty image takes the image as its content and
        // drops the text; its spans are styled either way.
        val widget = NoteWidget()
        val style = MediationRichStyle()
        // No note is passed, so REPLACEMENT spans inside an entry are ignored.
        spans?.forEach { applySpanStyle(it, style) }
        if (image.isNotEmpty()) widget.content = image
        else widget.content = content.cleanText()
        widget.richstyle = style
        return widget
    }

    //封装数据成noteWidget 仅考虑样式
    fun EditData?.toRichWidget(): NoteWidget {
        // A null entry gives a blank NoteWidget, which lets callers pass getOrNull results
        // straight in.
        if (this == null) return NoteWidget()
        val style = MediationRichStyle()
        spans?.forEach { applySpanStyle(it, style) }
        return NoteWidget(content.cleanText(), style)
    }

    //取span中第一条数据
    fun EditSpan.toFirstWidget(): NoteWidget = view?.editDatas?.firstOrNull()?.toRichWidget() ?: NoteWidget()

    /**
     * Returns one widget per entry of the span's view, ignoring images; a span without a view
     * gives an empty list.
     */
    fun EditSpan.toWidgets(): List<NoteWidget> = mutableListOf<NoteWidget>().apply {
        view?.editDatas?.forEach {
            add(it.toRichWidget())
        }
    }

    fun List<EditData>?.toWidgetList(): List<NoteWidget> {
        // Null and empty both give a new empty list, and toWidget is used, so entries with an
        // image keep it as their content.
        if (isNullOrEmpty()) return ArrayList()
        return map { it.toWidget() }
    }

    fun List<EditData>?.toCheckMaps(): List<Map<String, Any>> {
        // isSel falls back to false when isCheck is null.
        if (isNullOrEmpty()) return ArrayList()
        return map {
            mutableMapOf<String, Any>().apply {
                put("isSel", it.isCheck ?: false)
                put("content", it.toWidget())
            }
        }
    }

    fun Stack<EditData>?.stackToWidgetList(): List<NoteWidget> {
        // map walks the Stack in storage order, bottom to top, which is the reverse of pop order,
        // and removes nothing; stackToWidgets below reverses first to get pop order.
        if (isNullOrEmpty()) return ArrayList()
        return map { it.toWidget() }
    }

    fun Stack<EditData>?.stackToCheckMaps(): List<Map<String, Any>> {
        // Same storage-order walk as stackToWidgetList; the stackToCheckMaps wrapper below
        // reverses first.
        if (isNullOrEmpty()) return ArrayList()
        return map {
            mutableMapOf<String, Any>().apply {
                put("isSel", it.isCheck ?: false)
                put("content", it.toWidget())
            }
        }
    }

    //弹出一条数据并封装成noteWidget
    fun Stack<EditData>?.popDataWidget(): NoteWidget {
        val widget = NoteWidget()
        // A null or empty stack returns a blank widget without popping, so callers can pop a fixed
        // number of fields whatever the data holds.
        if (isNullOrEmpty()) return widget
        val data = pop()
        if (data != null) {
            val style = MediationRichStyle()
            data.spans?.forEach { applySpanStyle(it, style) }
            // The image field is not read here, only the cleaned text and the spans.
            widget.content = data.content.cleanText()
            widget.richstyle = style
        }
        return widget
    }

    //按列数弹出多行数据
    fun Stack<EditData>?.popWidgetRows(columnCount: Int): List<List<NoteWidget>> {
        if (isNullOrEmpty()) return ArrayList()
        val rows = mutableListOf<List<NoteWidget>>()
        // Only whole rows are taken: 7 entries with 3 columns give 2 rows and leave 1 entry on the
        // stack for the caller. A column count of 0 throws ArithmeticException from the division.
        val rowCount = size / columnCount
        repeat(rowCount) {
            rows.add(mutableListOf<NoteWidget>().apply {
                repeat(columnCount) { //添加一行数据
                    add(this@popWidgetRows.popDataWidget())
                }
            })
        }
        return rows
    }

    //弹出一个视图并取其第一条数据作为标题
    fun Stack<EditView>?.popTitlewidget(): NoteWidget {
        val widget = NoteWidget()
        // The whole view is popped even though only its first entry is used, so its later entries
        // are discarded. A view without data still uses up its place on the stack and gives a
        // blank widget.
        if (isNullOrEmpty()) return widget
        pop().editDatas?.firstOrNull()?.let { data ->
            val style = MediationRichStyle()
            data.spans?.forEach { applySpanStyle(it, style) }
            widget.content = data.content.cleanText()
            widget.richstyle = style
        }
        return widget
    }

    fun Stack<EditView>?.popRowWidgets(): List<List<NoteWidget>> {
        if (isNullOrEmpty()) return ArrayList()
        // Consumes one view and returns its rows, with each row's entries converted by toWidget; a
        // view without rows gives an empty list.
        return pop().dataViews?.map { it.editDatas.toWidgetList() } ?: ArrayList()
    }

    fun Stack<EditView>?.popViewWidgets(): List<NoteWidget> {
        if (isNullOrEmpty()) return ArrayList()
        // Consumes one view and returns all of its entries as widgets; callers often put the
        // result back on a stack to pop fields one at a time.
        return pop().editDatas?.map { it.toWidget() } ?: ArrayList()
    }

    //按出栈顺序将剩余视图转成行数据
    fun Stack<EditView>?.stackToRowWidgets(): List<List<NoteWidget>> {
        if (isNullOrEmpty()) return ArrayList()
        // reversed() on a java.util.Stack lists from the top down, which matches pop order, and
        // the views stay on the stack.
        return reversed().map { it.editDatas.toWidgetList() }
    }

    fun Stack<EditData>?.popData(): EditData {
        if (!isNullOrEmpty()) {
            // pop() may return a null element. That case, like a null or empty stack, yields a new
            // EditData, so callers never get null.
            return pop() ?: EditData()
        }
        return EditData()
    }

    fun Stack<NoteWidget>?.popNoteWidget(): NoteWidget {
        // Same contract as popData, for stacks of NoteWidget: null, empty and null elements all
        // give a new NoteWidget.
        if (!isNullOrEmpty()) {
            return pop() ?: NoteWidget()
        }
        return NoteWidget()
    }

    // 模板 (ui/note/template) 伴生对象里的 fillSpanData 以参数形式调用, 出栈顺序即保存顺序
    @JvmName("popDataWidgetOf")
    fun popDataWidget(stack: Stack<EditData>?): NoteWidget = stack.popDataWidget()

    /**
     * The explicit JVM names are needed because a member extension on Stack compiles to a method
     * whose first parameter is the Stack. These wrappers would otherwise have the same JVM
     * signature as the extensions they call.
     */
    @JvmName("popWidgetRowsOf")
    fun popWidgetRows(stack: Stack<EditData>?, columnCount: Int): List<List<NoteWidget>> = stack.popWidgetRows(columnCount)

    /**
     * Reads the remaining entries in pop order without removing them, and entries with an image
     * keep it as their content.
     */
    fun stackToWidgets(stack: Stack<EditData>?): List<NoteWidget> = stack?.reversed().toWidgetList()

    /**
     * Same order as stackToWidgets, with each entry wrapped in a map of isSel and content.
     */
    @JvmName("stackToCheckMapsOf")
    fun stackToCheckMaps(stack: Stack<EditData>?): List<Map<String, Any>> = stack?.reversed().toCheckMaps()

    /**
     * Member extensions are callable only with this mapper in scope; this wrapper and the next one
     * expose toWidgets and toFirstWidget as ordinary methods.
     */
    fun spanToWidgets(span: EditSpan): List<NoteWidget> = span.toWidgets()

    fun spanToWidget(span: EditSpan): NoteWidget = span.toFirstWidget()

    /**
     * Null becomes an empty string, then the same two placeholder replacements as cleanContent
     * run, so widget text is never null.
     */
    fun String?.cleanText() = (this ?: "")
        .replace(CommonChar.PH_Zero, CommonChar.PH_OBJ)
        .replace(CommonChar.ZeroLength2, CommonChar.PH_OBJ)
}
