/*
 * Converts a MediationNormalNote into the local DocumentNote. The source note describes rich text
 * with location-and-length style records and loosely typed Gson maps; the result carries an
 * EditSpan list, attachments, a view list and template JSON. convert copies the plain fields and
 * picks a template name. It then gathers style, link and form spans through collectSpans, appends
 * file-attachment spans, and hands each thumeattachment entry to addTemplateViews, which rebuilds
 * that template's spans or views. Nested widget values are re-serialised with Gson into NoteWidget
 * and run through collectSpans on their own rich style. The public helpers (toInt, toEditData, the
 * parse functions) are passed as this to the template classes.
 */
package com.zendarel.timenote.repository

import android.content.Context
import android.graphics.Color
import android.text.Layout
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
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
import java.util.UUID

/**
 * 逆向转换：将 [MediationNormalNote] 映射为本地数据库模型 [DocumentNote]。
 */
class NoteDetailInverseMapper : NoteConverter<MediationNormalNote, DocumentNote> {

    /**
     * 部分模板由首个表单附件的 widgetType 决定，直接映射到本地模板名。
     */
    @Suppress("CyclomaticComplexMethod")
    private fun mapTemplateType(widgetType: String?): String? = when (widgetType) {
        // 学习笔记
        "learningnotes" -> "CLASSROOM_LEARNING"
        // 学习进度
        "learningrecord" -> "LEARNING_RECORD"
        // 课程表
        "curriculum" -> "CLASS_SCHEDULE"
        // 备孕
        "备孕" -> "FOR_PREGNANT"
        // 自律打卡
        "autonomicplaycard" -> "SELF_DISCIPLINE"
        else -> null
    }

    /**
     * 将 [MediationNormalNote] 转换为本地模型。
     */
    override fun convert(input: MediationNormalNote): DocumentNote {
        // The note id goes both to the constructor and to id. The other fields are copied as they
        // are, except content, which passes through normalizeContent.
        val documentNote = DocumentNote(input.noteid).apply {
            id = input.noteid
            title = input.title
            // Every CommonChar.PH_OBJ in the stored text becomes CommonChar.PH_Zero; collectSpans
            // below still receives the unmodified input.content.
            content = normalizeContent(input)
            isTop = input.top
            // paperindex is stored in backgorund and bg in customBg, with no range check or
            // conversion.
            backgorund = input.paperindex
            customBg = input.bg
        }

        // thumenotetype is read as a TemplateType ordinal. addTemplateViews later dispatches on
        // this same raw number, not on the template name chosen here, so for types 20 to 24 the
        // two can differ.
        val templateTypeRaw = input.thumenotetype
        val richStyle = input.richstyle
        // For raw types 20 through 24 inclusive, the first form attachment's widgetType may name
        // the template. Example: raw 21 with formattachment[0]["widgetType"] equal to "curriculum"
        // stores CLASS_SCHEDULE. A null richstyle, an empty formattachment or an unknown
        // widgetType falls through to the ordinal lookup.
        if (templateTypeRaw in 20..24) {
            val widgetType = richStyle?.formattachment
                ?.getOrNull(0)
                ?.get("widgetType")
                ?.toString()
            // Fallback chain: the explicit widgetType mapping, then TemplateType.values()[raw],
            // then NON. Example: raw 22 with widgetType "learningrecord" gives LEARNING_RECORD
            // even if ordinal 22 names something else.
            documentNote.template = mapTemplateType(widgetType)
                ?: TemplateType.values().getOrNull(templateTypeRaw)?.name
                                  ?: TemplateType.NON.name
        } else {
            // getOrNull keeps an out-of-range ordinal such as -1 or a value past the last enum
            // constant from throwing; such notes are stored with NON.
            documentNote.template = TemplateType.values().getOrNull(templateTypeRaw)?.name
                                ?: TemplateType.NON.name
        }

        // The list is copied into a MutableList because attachment spans and template REPLACEMENT
        // spans are appended to it below. spanList therefore ends up in append order (style, link,
        // form, file, template) rather than sorted by start.
        documentNote.spanList = collectSpans(input.richstyle, input.content).toMutableList()

        // Attachments are built into a local list and assigned once after the loop. A null
        // richstyle or fileattachment leaves an empty list on the note, never null.
        val attachments = mutableListOf<DocumentNote.Attachent>()
        richStyle?.fileattachment?.forEach { attachment ->
            val span = EditSpan()
            // A fresh random UUID per attachment is the only link between the span's attachmentId
            // and its Attachent record. Converting the same note twice therefore yields different
            // ids.
            val uuid = UUID.randomUUID().toString()
            val attach = DocumentNote.Attachent(uuid)

            span.apply {
                // Same start plus length rule as the other span builders. Example: location 10
                // with length 1 gives start 10 and end 11.
                start = attachment.location
                end = attachment.location + attachment.length
                // filetype is an AttachentType ordinal; any value outside the enum, including
                // negatives, is stored as FILE.
                spanType = AttachentType.values().getOrNull(attachment.filetype)?.name
                        ?: AttachentType.FILE.name
                attachmentId = attach.id
            }
            // Added after everything collectSpans produced, so attachment spans follow the style,
            // link and form spans in spanList.
            documentNote.spanList.add(span)

            // duration, filename and filesize are copied unchanged, and the attachment's value
            // becomes its path.
            attach.apply {
                duration = attachment.duration
                title = attachment.filename
                size = attachment.filesize
                path = attachment.value
            }
            // Each fileattachment entry yields exactly one span and one Attachent, so the two
            // lists grow in step.
            attachments.add(attach)
        }
        documentNote.attachents = attachments

        // Cloud spacing is multiplied by ten, so 3 becomes 30 and 0 stays 0.
        documentNote.lineSpacing = scaleLineSpacing(input.lineSpacing)
        // 首行缩进
        documentNote.indentation = input.firstIndentation > 0

        // Source, playback, audio and source-file fields are plain copies with no normalisation.
        documentNote.source = input.source
        documentNote.playbackUrl = input.playbackUrl
        documentNote.originalText = input.originalText
        documentNote.audioSource = input.audioSource
        documentNote.audioLength = input.audioLength
        documentNote.sourceSubType = input.sourceSubType
        documentNote.sourceFileUrl = input.sourceFileUrl
        documentNote.sourceFileName = input.sourceFileName

        // Runs last because several template branches append to spanList, which is replaced
        // wholesale at the collectSpans step. Called earlier, its spans would be lost. The
        // branches also write viewList and templateDataJson on this same note.
        addTemplateViews(input, documentNote)

        return documentNote
    }

    private fun buildLinkSpan(
        map: Map<String, Any?>,
        spanType: String,
        content: String
    ): EditSpan {
        // location and length go through toInt because Gson delivers JSON numbers in untyped maps
        // as Double. Example: location 5.0 and length 4.0 give start 5 and end 9; a missing key
        // counts as 0.
        val span = EditSpan()
        span.apply {
            start = toInt(map["location"])
            end = this.start + toInt(map["length"])
            this.spanType = spanType
        }

        // Only ASSOCIATED and HYPERLINK set value and source; any other spanType returns a span
        // with just its position and type. A missing name becomes an empty value, while a missing
        // id or url leaves source null.
        if (spanType == "ASSOCIATED") {
            span.value = map["noteName"]?.toString() ?: ""
            span.source = map["noteId"]?.toString()
        } else if (spanType == "HYPERLINK") {
            span.value = map["linkname"]?.toString() ?: ""
            span.source = map["linkurl"]?.toString()
        }

        return span
    }

    /**
     * 规范化行距
     */
    private fun scaleLineSpacing(spacing: Int) = spacing * 10

    /**
     * 规范化内容文本
     */
    private fun normalizeContent(note: MediationNormalNote): String =
        note.content.replace(CommonChar.PH_OBJ, CommonChar.PH_Zero)

    /**
     * 收集样式和附件，并转换成 EditSpan
     */
    @Suppress("CyclomaticComplexMethod")
    private fun collectSpans(style: MediationRichStyle?, content: String): ArrayList<EditSpan> {
        // A new list is returned on each call. A null style yields an empty list, so widgets
        // without rich style contribute no spans.
        val spanList = ArrayList<EditSpan>()
        if (style == null) return spanList
        // Each RichStyle list maps one-to-one onto spans of a fixed spanType string. The order of
        // these lines fixes the order in the result: style spans first, then hyperlink and
        // associated-note spans, then form spans.
        spanList += style.fontTypebold.map { toStyleSpan(it, "BOLD", content) }
        spanList += style.fontTypeXieTi.map { toStyleSpan(it, "ITALIC", content) }
        spanList += style.fonts.map { toStyleSpan(it, "SIZE", content) }
        spanList += style.fontTypeXiaHuaXian.map { toStyleSpan(it, "UNDERLINE", content) }
        spanList += style.backgroundcolors.map { toStyleSpan(it, "BACKGROUND", content) }
        spanList += style.colors.map { toStyleSpan(it, "COLOR", content) }
        spanList += style.parphstyleAligment.map { toStyleSpan(it, "ALIGNMENT", content) }
        // Task, numbered and bullet lists are turned into list spans; toStyleSpan stretches their
        // end to the line end using content.
        spanList += style.markdelattachment.map { toStyleSpan(it, "LIST_TASK", content) }
        spanList += style.orderlist.map { toStyleSpan(it, "LIST_NUM", content) }
        spanList += style.doublelist.map { toStyleSpan(it, "LIST_BULLET", content) }
        spanList += style.splitlineatttachment.map { toStyleSpan(it, "SPLIT_LINE", content) }
        spanList += style.handinputattachment.map { toStyleSpan(it, "WRITE", content) }
        // Image and handwriting spans carry their resource in source, which toStyleSpan copies
        // from the RichStyle value when it is non-empty.
        spanList += style.imageattachment.map { toStyleSpan(it, "IMAGE", content) }
        spanList += style.strikethroughs.map { toStyleSpan(it, "STRIKETHROUGH", content) }
        spanList += style.headLines.map { toStyleSpan(it, "HEADLINE", content) }
        spanList += style.groups.map { toStyleSpan(it, "GROUP", content) }
        spanList += style.quotes.map { toStyleSpan(it, "QUOTE", content) }
        // Hyperlink and associated-note entries are raw maps rather than RichStyle, so they go
        // through buildLinkSpan, which reads its numbers via toInt.
        spanList += style.hyperlinksattachment.map { buildLinkSpan(it, "HYPERLINK", content) }
        spanList += style.releationnoteattachment.map { buildLinkSpan(it, "ASSOCIATED", content) }
        // Each form attachment becomes one REPLACEMENT span whose view is a multView of type
        // "table".
        spanList += style.formattachment.map { buildFormSpan(it, "table") }
        return spanList
    }

    /**
     * 按模板类型恢复模板视图与模板数据
     */
    private fun addTemplateViews(input: MediationNormalNote, note: DocumentNote) {
        // Weather and mood labels are read from the app's string resources. They come out in
        // whatever language those resources resolve to when the conversion runs.
        val mResource: Context = TimeNoteApp.appContext
        // Does nothing when richstyle or thumeattachment is null. Each entry is handled on its own
        // against the same template type, so a template split over several entries yields one
        // span, or one set of views, per entry.
        input.richstyle?.thumeattachment
            ?.also { thumeattachment ->
                thumeattachment.forEach { map ->
                    val templateType = input.thumenotetype
                    // Each diary entry becomes a REPLACEMENT span holding an empty view that the
                    // widgetType branch then fills. An unrecognised widgetType leaves the span
                    // with no viewType and no EditData.
                    if (templateType == TemplateType.DIARY.ordinal) {
                        // 日记模板
                        val span = EditSpan()
                        span.start = toInt(map["location"])
                        span.end = span.start + toInt(map["length"])
                        span.view = EditView(editDatas = ArrayList())
                        span.spanType = "REPLACEMENT"
                        note.spanList.add(span)
                        when (map["widgetType"]) {
                            "topwidget" -> {
                                // 日期、天气、心情
                                span.view?.viewType = "DIARY_HEAD"
                                // The head view's editDatas have a fixed order: date string,
                                // weather label, mood label. A non-string datestr gives an empty
                                // date.
                                EditData().apply {
                                    content = toStringOrEmpty(map["datestr"])
                                }.let {
                                    span.view?.editDatas?.add(it)
                                }
                                // Codes 1 to 4 choose sunny, cloudy, rain and snow. Zero, a
                                // missing key or any other number falls back to sunny; toInt turns
                                // 2.0 into 2.
                                when (toInt(map["weatherset"])) {
                                    1 -> mResource.resources.getString(R.string.weather_sunny)
                                    2 -> mResource.resources.getString(R.string.weather_cloudy)
                                    3 -> mResource.resources.getString(R.string.weather_rain)
                                    4 -> mResource.resources.getString(R.string.weather_snow)
                                    else -> mResource.resources.getString(R.string.weather_sunny)
                                }.let {
                                    span.view?.editDatas?.add(EditData(it))
                                }
                                // Same scheme for mood: 1 to 4 pick happy, calm, sad and cry, and
                                // anything else gives happy.
                                when (toInt(map["heartset"])) {
                                    1 -> mResource.resources.getString(R.string.mood_happy)
                                    2 -> mResource.resources.getString(R.string.mood_calm)
                                    3 -> mResource.resources.getString(R.string.mood_sad)
                                    4 -> mResource.resources.getString(R.string.mood_cry)
                                    else -> mResource.resources.getString(R.string.mood_happy)
                                }.let {
                                    span.view?.editDatas?.add(EditData(it))
                                }
                            }
                            "subtitlesectionwidget" -> {
                                // 段落
                                val editData = EditData()
                                // The EditData is added before it is filled. The list holds that
                                // same object, so the later content and spans assignments still
                                // appear in the view.
                                span.view?.editDatas?.add(editData)
                                // The LinkedTreeMap value is written back to JSON and parsed as
                                // NoteWidget, giving typed access to its content and richstyle.
                                val json = GsonUtil.gson.toJson(map["value"])
                                val widget = GsonUtil.gson.fromJson(json, NoteWidget::class.java)
                                // Null widget content becomes an empty string. The widget's own
                                // richstyle is converted against the widget text, not the note
                                // body.
                                editData.content = normalizeText(widget.content)
                                editData.spans = collectSpans(widget.richstyle, widget.content.orEmpty())
                                span.view?.viewType = "subtitle"
                            }
                            "takephotowidget" -> {
                                // 图片
                                val editData = EditData()
                                // Photo widgets restore no data here; the single empty EditData
                                // only keeps a slot in the view.
                                span.view?.viewType = "photo"
                                span.view?.editDatas?.add(editData)
                            }
                            "subinputwidget" -> {
                                val editData = EditData()
                                span.view?.viewType = "subinput"
                                // place is used as the hint only when it is a String; otherwise
                                // the hint is empty.
                                editData.hint = toStringOrEmpty(map["place"])
                                // Content and spans are restored only when value is a map. Any
                                // other shape leaves an EditData carrying just the hint, which is
                                // still added to the view.
                                if (map["value"] is LinkedTreeMap<*, *>) {
                                    val widget = GsonUtil.gson.fromJson(
                                        GsonUtil.gson.toJson(map["value"]),
                                        NoteWidget::class.java
                                    )
                                    editData.content = normalizeText(widget.content)
                                    editData.spans = collectSpans(widget.richstyle, widget.content.orEmpty())
                                }
                                span.view?.editDatas?.add(editData)
                            }
                        }
                    } else if (templateType == TemplateType.WORK_DIARY.ordinal) {
                        // 工作日记模板
                        WorkDiaryTemplate.addTemplateViews(map, note.spanList, this)
                    } else if (templateType == TemplateType.ANNUAL_SUMMARY.ordinal) {
                        // 年度总结
                        val span = EditSpan()
                        // Same REPLACEMENT skeleton as the diary. The matching widgetType then
                        // swaps in a new view, and an unmatched widgetType keeps the empty
                        // placeholder.
                        span.start = toInt(map["location"])
                        span.end = span.start + toInt(map["length"])
                        span.view = EditView(editDatas = ArrayList())
                        span.spanType = "REPLACEMENT"
                        note.spanList.add(span)
                        when (map["widgetType"]) {
                            "yearsendsummarywidget" -> {
                                // toEditView accepts either a list of widgets or a single widget
                                // map; "title" is set on whichever view results.
                                span.view = toEditView(map["value"]).apply { viewType = "title" }
                            }
                            "monthsummarywidget" -> {
                                // 回顾整理
                                val monthsWidget = map["value"]
                                // EVENT_REVIEW layout: month header, thing header, then a
                                // month/detail pair per monthdetail entry. Example: two entries
                                // give 2 + 2×2 = 6 EditData. Non-map entries are skipped, and a
                                // non-map value leaves the view empty.
                                val view = EditView("EVENT_REVIEW", ArrayList())
                                if (monthsWidget is LinkedTreeMap<*, *>) {
                                    view.editDatas?.add(monthsWidget["monthheader"].wrapEditData())
                                    view.editDatas?.add(monthsWidget["thingheader"].wrapEditData())
                                    val monthDetail = monthsWidget["monthdetail"]
                                    if (monthDetail is ArrayList<*>) {
                                        monthDetail.forEach { entry ->
                                            if (entry is LinkedTreeMap<*, *>) {
                                                view.editDatas?.add(entry["month"].wrapEditData())
                                                view.editDatas?.add(entry["detail"].wrapEditData())
                                            }
                                        }
                                    }
                                }
                                span.view = view
                            }
                            "yearsenditemwidget" -> {
                                // An item view holds exactly two EditData, topcontent then
                                // detailcontent, when value is a map; otherwise it holds none.
                                val item = map["value"]
                                val view = EditView("item", ArrayList())
                                if (item is LinkedTreeMap<*, *>) {
                                    view.editDatas?.add(item["topcontent"].wrapEditData())
                                    view.editDatas?.add(item["detailcontent"].wrapEditData())
                                }
                                span.view = view
                            }
                        }
                    } else if (templateType == TemplateType.DAILY_TODO.ordinal) {
                        // 每日待办
                        val span = EditSpan()
                        span.start = toInt(map["location"])
                        span.end = span.start + toInt(map["length"])
                        span.view = EditView(editDatas = ArrayList())
                        span.spanType = "REPLACEMENT"
                        note.spanList.add(span)
                        when (map["widgetType"]) {
                            "daywaitingdotitlewidget" -> {
                                span.view = toEditView(map["value"]).apply { viewType = "title" }
                            }
                            "daywaitingdodetailwidget" -> {
                                val mapItem = map["value"] as? LinkedTreeMap<*, *>
                                val view = EditView("todo", ArrayList())
                                span.view = view
                                mapItem?.let { item ->
                                    // 主题
                                    view.editDatas?.add(item["topiccontent"].wrapEditData())
                                    val detail = item["detail"] as? LinkedTreeMap<*, *>
                                    detail?.let {
                                        // 待办
                                        view.editDatas?.add(it["leftheader"].wrapEditData())
                                        view.editDatas?.add(it["centerheader"].wrapEditData())
                                        view.editDatas?.add(it["rightheader"].wrapEditData())

                                        val values = it["daywaitingitem"] as? List<*>
                                        values?.forEach { entry ->
                                            if (entry is LinkedTreeMap<*, *>) {
                                                view.editDatas?.add(entry["leftstatus"].wrapEditData())
                                                view.editDatas?.add(entry["centercontent"].wrapEditData())
                                                view.editDatas?.add(entry["rightcontent"].wrapEditData())
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else if (templateType == TemplateType.WEEK_SUMMARY.ordinal) {
                        // 每周总结
                        WeekSummaryTemplate.addTemplateViews(map, note.spanList, this)
                    } else if (templateType == TemplateType.ANNUAL_WISH.ordinal) {
                        // 年度愿望
                        AnnualWishTemplate.addTemplateViews(map, note.spanList, this)
                    } else if (templateType == TemplateType.READING_NOTES.ordinal) {
                        // 阅读笔记
                        ReadingNoteTemplate.addTemplateViews(map, note.spanList, this)
                    } else if (templateType == TemplateType.TRAVEL_WISH.ordinal) {
                        // 旅行愿望
                        TravelWishTemplate.addTemplateViews(map, note.spanList, this)
                    } else if (templateType == TemplateType.MEETING_MINUTES.ordinal) {
                        // 会议纪要
                        val span = EditSpan()
                        // Only position and type are set here, and no view is created.
                        // MeetingMinutesTemplate receives the original entry, a Map copy of value,
                        // the span and this mapper for its helpers.
                        span.start = toInt(map["location"])
                        span.end = span.start + toInt(map["length"])
                        span.spanType = "REPLACEMENT"
                        note.spanList.add(span)
                        // The JSON round trip with a TypeToken turns the Gson tree into a plain
                        // Map keyed by String, the shape the template helpers take.
                        val dataValue: Map<String, Any?> = GsonUtil.gson.fromJson(
                            GsonUtil.gson.toJson(map["value"]),
                            object : TypeToken<Map<String, Any?>>() {}.type
                        )
                        MeetingMinutesTemplate.fillEditSpanFromCloud(map, dataValue, span, this)
                    } else if (templateType == TemplateType.CHARGE_ACCOUNT.ordinal) {
                        // 记账模板
                        val chargeMap = map["value"] as? LinkedTreeMap<*, *>
                        chargeMap?.let { charge ->
                            note.viewList.add(EditView(editDatas = arrayListOf(charge["titleatt"].wrapEditData())))
                            val view = EditView(editDatas = ArrayList())
                            note.viewList.add(view)
                            // datevalue and sumnum are taken only when they are Strings; any other
                            // type yields an EditData with empty content.
                            view.editDatas?.add(EditData(charge["datevalue"] as? String ?: ""))
                            view.editDatas?.add(EditData(charge["sumnum"] as? String ?: ""))
                            val billList = charge["billdetail"] as? List<*>
                            billList?.forEach { entry ->
                                val billMap = entry as? MutableMap<*, *>
                                // billtype stays 0 when the entry is not a map or has no billtype.
                                // No icon entry is then written, so that row adds two EditData
                                // instead of three.
                                var billtype = 0
                                billMap?.get("billtype")?.let {
                                    billtype = toInt(it)
                                }
                                if (billtype > 0) {
                                    // Codes above 1000 are income and index incomeIcons from 1001;
                                    // the rest index spendingIcons from 1. Example: 1003 picks
                                    // incomeIcons[2] and 4 picks spendingIcons[3]. The triple's
                                    // third element is stored as image, and isCheck marks income.
                                    val income = billtype > 1000
                                    val title = if (income) {
                                        ChargeAccountTemplate.incomeIcons[billtype - 1001].third
                                    } else {
                                        ChargeAccountTemplate.spendingIcons[billtype - 1].third
                                    }
                                    view.editDatas?.add(EditData(isCheck = income, image = title))
                                }
                                // billcontent and billnum are added for every entry; for a non-map
                                // entry both are empty.
                                view.editDatas?.add(billMap?.get("billcontent").wrapEditData())
                                view.editDatas?.add(billMap?.get("billnum").wrapEditData())
                            }
                        }
                    } else if (templateType == TemplateType.FOUR_QUADRANT.ordinal) {
                        // 四象限模板
                        val span = EditSpan()
                        // Position and REPLACEMENT type are set here.
                        // FourQuadrantTemplate.restoreSpan fills the rest from the entry and a Map
                        // copy of its value.
                        span.start = toInt(map["location"])
                        span.end = span.start + toInt(map["length"])
                        span.spanType = "REPLACEMENT"
                        note.spanList.add(span)
                        val dataValue: Map<String, Any?> = GsonUtil.gson.fromJson(
                            GsonUtil.gson.toJson(map["value"]),
                            object : TypeToken<Map<String, Any?>>() {}.type
                        )
                        FourQuadrantTemplate.restoreSpan(map, dataValue, span, this)
                    } else if (templateType == TemplateType.CORNELL_NOTE.ordinal) {
                        // 康奈尔笔记模板
                        val span = EditSpan()
                        // Unlike the neighbouring span templates, CornellNoteTemplate gets only
                        // the raw entry, with no Map copy of value.
                        span.start = toInt(map["location"])
                        span.end = span.start + toInt(map["length"])
                        span.spanType = "REPLACEMENT"
                        note.spanList.add(span)
                        CornellNoteTemplate.addTemplateView(map, span, this)
                    } else if (templateType == TemplateType.PUNCH_CARD.ordinal) {
                        // 打卡方案
                        val span = EditSpan()
                        // The punch-card plan follows the same pattern: a positioned REPLACEMENT
                        // span, then NewYearPunchCardTemplate reads the entry and a Map copy of
                        // its value.
                        span.start = toInt(map["location"])
                        span.end = span.start + toInt(map["length"])
                        span.spanType = "REPLACEMENT"
                        note.spanList.add(span)
                        val dataValue: Map<String, Any?> = GsonUtil.gson.fromJson(
                            GsonUtil.gson.toJson(map["value"]),
                            object : TypeToken<Map<String, Any?>>() {}.type
                        )
                        NewYearPunchCardTemplate.readSpanFromWidget(map, dataValue, span, this)
                    } else if (templateType == TemplateType.FLAG.ordinal) {
                        // Flag 模板
                        (map["value"] as? LinkedTreeMap<*, *>)?.let { flag ->
                            note.viewList.add(EditView(editDatas = arrayListOf(flag["titleatt"].wrapEditData())))
                            // Flag views are added in this order: title, subtitle, one view of all
                            // flag items, then one view per flagdetail entry.
                            note.viewList.add(EditView(editDatas = arrayListOf(flag["subtitleatt"].wrapEditData())))
                            // <EditData.isCheck = true -- 完成>
                            ArrayList<EditData>().also { editDatas ->
                                val flaglist = flag["flaglist"] as? List<*>
                                flaglist?.forEach { data ->
                                    val flagcontent = data as? MutableMap<*, *>
                                    // isfinish counts only when it is a Boolean; missing or other
                                    // types read as unfinished. Non-map flaglist items still add
                                    // an empty, unchecked EditData.
                                    val isFinish = flagcontent?.get("isfinish") as? Boolean ?: false
                                    editDatas.add(flagcontent?.get("flagcontent").wrapEditData().apply {
                                        isCheck = isFinish
                                    })
                                }
                            }.also {
                                note.viewList.add(EditView(editDatas = it))
                            }
                            // 详情
                            (flag["flagdetail"] as? List<*>)?.forEach { item ->
                                val detail = item as? MutableMap<*, *> ?: return@forEach
                                ArrayList<EditData>().also { editDatas ->
                                    editDatas.add(toEditData(detail["detailtitle"]))
                                    // Each detail view holds the detail title, every splitflag
                                    // widget, then plan and reward, so its length is 3 plus the
                                    // number of splitflag widgets.
                                    editDatas.addAll(parseWidgetListEditDatas(detail["splitflag"]))
                                    editDatas.add(toEditData(detail["flagplan"]))
                                    editDatas.add(toEditData(detail["flagreward"]))
                                }.also {
                                    note.viewList.add(EditView(editDatas = it))
                                }
                            }
                        }
                    } else if (templateType == TemplateType.PET.ordinal) {
                        // 宠物模板
                        (map["value"] as? LinkedTreeMap<*, *>)?.let { pet ->
                            note.viewList.add(EditView(editDatas = arrayListOf(pet["titleatt"].wrapEditData())))

                            ArrayList<EditData>().also { petList ->
                                (pet["petcard"] as? LinkedTreeMap<*, *>)?.let {
                                    // 头像
                                    val avator = it["petavator"]?.toString() ?: ""
                                    // The avatar is kept in `image`, not `content`. The pet card's
                                    // other fields follow in fixed order.
                                    petList.add(EditData(image = avator))
                                    // Pet views are added in fixed order: title, card, id cards,
                                    // growth records, food, health. The card view is avatar, name,
                                    // age, variety and get date, and it stays empty when petcard
                                    // is not a map.
                                    petList.add(it["petname"].wrapEditData())
                                    petList.add(it["petage"].wrapEditData())
                                    petList.add(it["petvarietie"].wrapEditData())
                                    petList.add(it["petgetdate"].wrapEditData())
                                }
                            }.also {
                                note.viewList.add(EditView(editDatas = it))
                            }

                            ArrayList<EditData>().also { petList ->
                                (pet["petidcard"] as? List<*>)?.forEach { item ->
                                    val card = item as? MutableMap<*, *>
                                    // Every id-card item adds exactly three EditData, even when it
                                    // is not a map, so entries stay in groups of three. A Boolean
                                    // isfinish becomes isCheck through toEditData.
                                    petList.add(card?.get("isfinish").wrapEditData())
                                    petList.add(card?.get("cardname").wrapEditData())
                                    petList.add(card?.get("cardremark").wrapEditData())
                                }
                            }.also {
                                note.viewList.add(EditView(editDatas = it))
                            }

                            ArrayList<EditData>().also { petList ->
                                (pet["petgrowrecord"] as? List<*>)?.forEach { item ->
                                    val record = item as? MutableMap<*, *>
                                    // Growth records use the same triple layout: date,
                                    // growparpagh, record.
                                    petList.add(record?.get("growdate").wrapEditData())
                                    petList.add(record?.get("growparpagh").wrapEditData())
                                    petList.add(record?.get("growrecord").wrapEditData())
                                }
                            }.also {
                                note.viewList.add(EditView(editDatas = it))
                            }

                            ArrayList<EditData>().also { petList ->
                                (pet["petfood"] as? List<*>)?.forEach { item ->
                                    val food = item as? MutableMap<*, *>
                                    // Food items add breakfast, launch and dinner per item, in
                                    // that order.
                                    petList.add(food?.get("breakfast").wrapEditData())
                                    petList.add(food?.get("launch").wrapEditData())
                                    petList.add(food?.get("dinner").wrapEditData())
                                }
                            }.also {
                                note.viewList.add(EditView(editDatas = it))
                            }

                            ArrayList<EditData>().also { petList ->
                                (pet["pethealth"] as? List<*>)?.forEach { item ->
                                    val health = item as? MutableMap<*, *>
                                    // Health items add date, hospital and badreason per item; a
                                    // missing or non-list pethealth leaves that view empty.
                                    petList.add(health?.get("date").wrapEditData())
                                    petList.add(health?.get("hospital").wrapEditData())
                                    petList.add(health?.get("badreason").wrapEditData())
                                }
                            }.also {
                                note.viewList.add(EditView(editDatas = it))
                            }
                        }
                    } else if (templateType == TemplateType.TODO.ordinal) {
                        // 待办笔记无需恢复模板视图
                    } else if (templateType == TemplateType.READING_PROGRAM.ordinal) {
                        // 阅读计划
                        val span = EditSpan()
                        // Reading-program entries get a positioned REPLACEMENT span that
                        // ReadingProgramTemplate fills from the entry and a Map copy of its value.
                        span.start = toInt(map["location"])
                        span.end = span.start + toInt(map["length"])
                        span.spanType = "REPLACEMENT"
                        note.spanList.add(span)
                        val dataValue: Map<String, Any?> = GsonUtil.gson.fromJson(
                            GsonUtil.gson.toJson(map["value"]),
                            object : TypeToken<Map<String, Any?>>() {}.type
                        )
                        ReadingProgramTemplate.restoreFromCloudData(map, dataValue, span, this)
                    } else if (templateType == TemplateType.TELEVISION_PLAY.ordinal) {
                        // 追剧
                        val span = EditSpan()
                        // The television-play branch has the same shape, with
                        // TelevisonPlayTemplate.parseWidgetData filling the span.
                        span.start = toInt(map["location"])
                        span.end = span.start + toInt(map["length"])
                        span.spanType = "REPLACEMENT"
                        note.spanList.add(span)
                        val dataValue: Map<String, Any?> = GsonUtil.gson.fromJson(
                            GsonUtil.gson.toJson(map["value"]),
                            object : TypeToken<Map<String, Any?>>() {}.type
                        )
                        TelevisonPlayTemplate.parseWidgetData(map, dataValue, span, this)
                    } else if (templateType == TemplateType.LOSE_WEIGHT.ordinal) {
                        // 减肥计划
                        LoseWeightTemplate.addTemplateViews(map, note, this)
                    } else if (templateType == TemplateType.LEARNING_RECORD.ordinal) {
                        // 学习进度（value 可能包在 thumewidget 中）
                        val viewList = note.viewList
                        // value may be missing at the top level, in which case it is read from
                        // thumewidget. The hard cast means thumewidget must then be a map, or
                        // conversion stops with an exception.
                        val rawValue = if (map["value"] == null) {
                            (map["thumewidget"] as Map<*, *>)["value"]
                        } else {
                            map["value"]
                        }
                        val dataMap: Map<String, Any?> = GsonUtil.gson.fromJson(
                            GsonUtil.gson.toJson(rawValue),
                            object : TypeToken<Map<String, Any?>>() {}.type
                        )
                        // viewList layout: title; the plan multView (plan title, then plan list,
                        // note and the flattened planform widgets); the record view; the listing
                        // multView (title, finished, unfinished); and a conclusion view with
                        // title, harvest and doubt.
                        viewList.add(EditView(editDatas = arrayListOf(toEditData(dataMap["titleatt"]))))

                        val planView = EditView(multView = true, dataViews = ArrayList())
                        // plan, listing, finish, unfinish and conclusion are hard-cast, so each
                        // has to be present as a map.
                        val plan = dataMap["plan"] as MutableMap<*, *>
                        planView.dataViews?.add(EditView(editDatas = arrayListOf(toEditData(plan["titleatt"]))))
                        EditView(editDatas = ArrayList()).apply {
                            // 每日计划
                            editDatas?.add(toEditData(plan["planlist"]))
                            // 每日心得
                            editDatas?.add(toEditData(plan["note"]))
                            // 学习记录
                            editDatas?.addAll(parseWidgetEditDatas(plan["planform"]))
                        }.also {
                            planView.dataViews?.add(it)
                        }
                        viewList.add(planView)

                        // record is read from plan but added as its own top-level view, after
                        // planView.
                        viewList.add(EditView(editDatas = arrayListOf(toEditData(plan["record"]))))

                        val listingView = EditView(multView = true, dataViews = ArrayList())
                        val listing = dataMap["listing"] as MutableMap<*, *>
                        listingView.dataViews?.add(EditView(editDatas = arrayListOf(toEditData(listing["titleatt"]))))
                        EditView(editDatas = ArrayList()).apply {
                            // 已完成
                            val finish = listing["finish"] as MutableMap<*, *>
                            editDatas?.add(toEditData(finish["titleatt"]))
                            editDatas?.addAll(parseWidgetEditDataList(finish["finishplan"]))
                        }.also {
                            listingView.dataViews?.add(it)
                        }
                        EditView(editDatas = ArrayList()).apply {
                            // 未完成
                            val unfinish = listing["unfinish"] as MutableMap<*, *>
                            editDatas?.add(toEditData(unfinish["titleatt"]))
                            editDatas?.addAll(parseWidgetEditDataList(unfinish["unfinishplan"]))
                        }.also {
                            listingView.dataViews?.add(it)
                        }
                        viewList.add(listingView)

                        EditView(editDatas = ArrayList()).apply {
                            // 学习总结：标题、收获、疑问
                            val conclusion = dataMap["conclusion"] as MutableMap<*, *>
                            editDatas?.add(toEditData(conclusion["titleatt"]))
                            editDatas?.add(toEditData(conclusion["harvest"]))
                            editDatas?.add(toEditData(conclusion["doubt"]))
                        }.also {
                            viewList.add(it)
                        }
                    } else if (templateType == TemplateType.CLASSROOM_LEARNING.ordinal) {
                        // 课堂笔记（value 可能包在 thumewidget 中）
                        val viewList = note.viewList
                        // Same fallback as above: value is taken from thumewidget when the
                        // top-level value is missing.
                        val rawValue = if (map["value"] == null) {
                            (map["thumewidget"] as Map<*, *>)["value"]
                        } else {
                            map["value"]
                        }
                        val dataMap: Map<String, Any?> = GsonUtil.gson.fromJson(
                            GsonUtil.gson.toJson(rawValue),
                            object : TypeToken<Map<String, Any?>>() {}.type
                        )
                        viewList.add(EditView(editDatas = arrayListOf(toEditData(dataMap["titleatt"]))))

                        // The info view order is section title, topics, teacher, address, time.
                        val info = dataMap["info"] as MutableMap<*, *>
                        EditView(editDatas = ArrayList()).apply {
                            // 基本信息
                            editDatas?.add(toEditData(info["titleatt"]))
                            editDatas?.add(toEditData(info["topics"]))
                            editDatas?.add(toEditData(info["teacher"]))
                            editDatas?.add(toEditData(info["address"]))
                            editDatas?.add(toEditData(info["time"]))
                        }.also {
                            viewList.add(it)
                        }

                        // outlineView is added to viewList before its children exist. The same
                        // instance is filled afterwards, so the children still appear.
                        val outlineView = EditView(multView = true, dataViews = ArrayList())
                        viewList.add(outlineView)
                        // 课程大纲
                        val outline = dataMap["outline"] as MutableMap<*, *>
                        outlineView.dataViews?.add(EditView(editDatas = arrayListOf(toEditData(outline["titleatt"]))))

                        val knowledge = outline["knowledge"] as MutableMap<*, *>
                        EditView(editDatas = ArrayList()).apply {
                            // 重点知识
                            editDatas?.add(toEditData(knowledge["titleatt"]))
                            // The knowledge, focus and difficulties widget lists are reversed
                            // before adding, so the last widget in the cloud list comes first,
                            // right after the section title.
                            editDatas?.addAll(parseWidgetEditDataList(knowledge["knowledgelist"]).reversed())
                        }.also {
                            outlineView.dataViews?.add(it)
                        }

                        val focus = outline["focus"] as MutableMap<*, *>
                        EditView(editDatas = ArrayList()).apply {
                            // 课程重点
                            editDatas?.add(toEditData(focus["titleatt"]))
                            editDatas?.addAll(parseWidgetEditDataList(focus["focuslist"]).reversed())
                        }.also {
                            outlineView.dataViews?.add(it)
                        }

                        val difficulties = outline["difficulties"] as MutableMap<*, *>
                        EditView(editDatas = ArrayList()).apply {
                            // 课程难点
                            editDatas?.add(toEditData(difficulties["titleatt"]))
                            editDatas?.addAll(parseWidgetEditDataList(difficulties["difficultieslist"]).reversed())
                        }.also {
                            outlineView.dataViews?.add(it)
                        }

                        // The conclusion view holds title, subtitle and content, added after the
                        // outline.
                        val conclusion = dataMap["conclusion"] as MutableMap<*, *>
                        EditView(editDatas = ArrayList()).apply {
                            // 课程总结
                            editDatas?.add(toEditData(conclusion["titleatt"]))
                            editDatas?.add(toEditData(conclusion["subtitle"]))
                            editDatas?.add(toEditData(conclusion["content"]))
                        }.also {
                            viewList.add(it)
                        }
                    } else if (templateType == TemplateType.CLASS_SCHEDULE.ordinal) {
                        // 课程表（value 可能包在 thumewidget 中）
                        val viewList = note.viewList
                        // Class schedules take value from thumewidget when the top-level value is
                        // missing.
                        val rawValue = if (map["value"] == null) {
                            (map["thumewidget"] as Map<*, *>)["value"]
                        } else {
                            map["value"]
                        }
                        val dataMap: Map<String, Any?> = GsonUtil.gson.fromJson(
                            GsonUtil.gson.toJson(rawValue),
                            object : TypeToken<Map<String, Any?>>() {}.type
                        )
                        viewList.add(EditView(editDatas = arrayListOf(toEditData(dataMap["titleatt"]))))

                        // The info view order is name, grade, semester, departments, professional.
                        val info = dataMap["info"] as MutableMap<*, *>
                        EditView(editDatas = ArrayList()).apply {
                            // 基本信息
                            editDatas?.add(toEditData(info["name"]))
                            editDatas?.add(toEditData(info["grade"]))
                            editDatas?.add(toEditData(info["semester"]))
                            editDatas?.add(toEditData(info["departments"]))
                            editDatas?.add(toEditData(info["professional"]))
                        }.also {
                            viewList.add(it)
                        }

                        val curriculum = dataMap["curriculum"] as MutableMap<*, *>
                        val scheduleView = EditView(multView = true, dataViews = ArrayList())
                        // One dayView per weekday, Monday to Friday only, each a multView of two
                        // parallel columns. The name and address of lesson i sit at index i of
                        // nameView and addressView. Every day key must hold a list of lesson maps.
                        for (day in arrayListOf("monday", "tuesday", "wednesday", "thursday", "friday")) {
                            // 每堂课有两列：课程名称、上课地点
                            val nameView = EditView(editDatas = ArrayList())
                            val addressView = EditView(editDatas = ArrayList())
                            val dayView = EditView(multView = true, dataViews = arrayListOf(nameView, addressView))
                            for (lesson in curriculum[day] as List<*>) {
                                val lessonMap = lesson as MutableMap<*, *>
                                nameView.editDatas?.add(lessonMap["name"].wrapEditData())
                                addressView.editDatas?.add(lessonMap["address"].wrapEditData())
                            }
                            scheduleView.dataViews?.add(dayView)
                        }
                        viewList.add(scheduleView)

                        EditView(editDatas = ArrayList()).apply {
                            // 上课时间
                            val time = dataMap["time"] as? List<*>
                            // Each time entry is wrapped on its own; a missing or non-list time
                            // gives an empty view.
                            time?.forEach {
                                editDatas?.add(it.wrapEditData())
                            }
                        }.also {
                            viewList.add(it)
                        }

                        // 午休
                        viewList.add(EditView(editDatas = arrayListOf(dataMap["lunchbreak"].wrapEditData())))
                        // 晚自习
                        viewList.add(EditView(editDatas = arrayListOf(dataMap["nightbreak"].wrapEditData())))
                    } else if (templateType == TemplateType.SELF_DISCIPLINE.ordinal) {
                        // 自律打卡（value 可能包在 thumewidget 中）
                        val viewList = note.viewList
                        // Self-discipline data also falls back to thumewidget when the top-level
                        // value is missing.
                        val rawValue = if (map["value"] == null) {
                            (map["thumewidget"] as Map<*, *>)["value"]
                        } else {
                            map["value"]
                        }
                        val dataMap: Map<String, Any?> = GsonUtil.gson.fromJson(
                            GsonUtil.gson.toJson(rawValue),
                            object : TypeToken<Map<String, Any?>>() {}.type
                        )
                        viewList.add(EditView(editDatas = arrayListOf(toEditData(dataMap["titleatt"]))))
                        // Only each play item's content becomes a view entry. Punch records and
                        // summaries go into templateDataJson, keyed by the item's index in
                        // playitem.
                        val playItems = dataMap["playitem"] as List<*>
                        // 自律事项
                        val itemView = EditView(editDatas = ArrayList())
                        viewList.add(itemView)
                        // The JSON holds two maps, punchCard and summary, each keyed by card
                        // index; Gson writes the Int keys as JSON strings.
                        val punchCardJsonData = LinkedHashMap<String, Any>()
                        val punchCardList = LinkedHashMap<Int, Any>()
                        val summaryList = LinkedHashMap<Int, Any>()
                        // Punches are keyed by their yyyyMMdd day, so several punches on the same
                        // day collapse into one "true" key.
                        val format = SimpleDateFormat("yyyyMMdd")
                        for (cardIndex in playItems.indices) {
                            val card = playItems[cardIndex] as Map<*, *>
                            itemView.editDatas?.add(card["content"].wrapEditData())
                            // 打卡记录：已打卡日期为 "true"
                            val itemPunch = LinkedHashMap<String, String>()
                            // playcardtime entries arrive as Gson Doubles and are converted to
                            // Long and sorted, so the day keys are inserted in ascending order.
                            val times = (card["playcardtime"] as List<*>)
                                .map { (it as Double).toLong() }
                                .sorted()
                            for (time in times) {
                                itemPunch[TimeUtils.formatMillis(time, format)] = "true"
                            }
                            // A missing firsttime counts as 0 and is ignored. Otherwise a
                            // firsttime whose day differs from the earliest punch day is stored as
                            // "false" after the true days. Example: punches on D2 and D3 with
                            // firsttime on D1 give D2=true, D3=true, D1=false. With no punches at
                            // all, a non-zero firsttime adds only its "false" day.
                            val firstTime = ((card["firsttime"] as? Double) ?: 0.0).toLong()
                            // 首次日期不在最早打卡记录时，记为未打卡
                            val firstDay = TimeUtils.formatMillis(firstTime, format)
                            if (times.firstOrNull()?.let { TimeUtils.formatMillis(it, format) } != firstDay && firstTime != 0L) {
                                itemPunch[firstDay] = "false"
                            }
                            punchCardList[cardIndex] = itemPunch
                            // 复盘总结
                            val summary = card["conclusion"] as Map<*, *>
                            val itemSummary = LinkedHashMap<String, String>()
                            for (entry in summary.entries) {
                                val month = TimeUtils.formatMillis(
                                    entry.key.toString().toLong(),
                                    SelfDisciplineTemplate.monthFormat
                                )
                                itemSummary[month] = GsonUtil.gson.toJson(entry.value.wrapEditData())
                            }
                            summaryList[cardIndex] = itemSummary
                        }
                        punchCardJsonData["punchCard"] = punchCardList
                        punchCardJsonData["summary"] = summaryList
                        // Assigned once per entry, so when several entries carry this template
                        // only the last one's data survives.
                        note.templateDataJson = GsonUtil.gson.toJson(punchCardJsonData)
                    } else if (templateType == TemplateType.SWOT_ANALYSE.ordinal) {
                        // SWOT 分析
                        val viewList = note.viewList
                        // For this and the following templates, value is read only from
                        // thumewidget, with no top-level fallback.
                        val rawValue = (map["thumewidget"] as Map<*, *>)["value"]
                        val dataMap: Map<String, Any?> = GsonUtil.gson.fromJson(
                            GsonUtil.gson.toJson(rawValue),
                            object : TypeToken<Map<String, Any?>>() {}.type
                        )
                        viewList.add(EditView(editDatas = arrayListOf(toEditData(dataMap["titleatt"]))))

                        // The analysis multView holds a title view, then one view for each of the
                        // four widget lists, in the order written below.
                        val analysisView = EditView(multView = true, dataViews = ArrayList())
                        val analysis = dataMap["analysis"] as Map<*, *>
                        analysisView.dataViews?.add(EditView(editDatas = arrayListOf(analysis["titleatt"].wrapEditData())))
                        analysisView.dataViews?.add(EditView(editDatas = parseWidgetEditDataList(analysis["superiority"])))
                        analysisView.dataViews?.add(EditView(editDatas = parseWidgetEditDataList(analysis["weakness"])))
                        analysisView.dataViews?.add(EditView(editDatas = parseWidgetEditDataList(analysis["opportunity"])))
                        analysisView.dataViews?.add(EditView(editDatas = parseWidgetEditDataList(analysis["threat"])))
                        viewList.add(analysisView)

                        // The conclusion view holds the section title and the conclusion text.
                        val conclusionView = EditView(editDatas = ArrayList())
                        val conclusion = dataMap["conclusion"] as Map<*, *>
                        conclusionView.editDatas?.add(conclusion["titleatt"].wrapEditData())
                        conclusionView.editDatas?.add(conclusion["conclusion"].wrapEditData())
                        viewList.add(conclusionView)
                    } else if (templateType == TemplateType.EXERCISES_SCHEDULE.ordinal) {
                        // 习题计划
                        val viewList = note.viewList
                        val rawValue = (map["thumewidget"] as Map<*, *>)["value"]
                        val dataMap: Map<String, Any?> = GsonUtil.gson.fromJson(
                            GsonUtil.gson.toJson(rawValue),
                            object : TypeToken<Map<String, Any?>>() {}.type
                        )
                        viewList.add(EditView(editDatas = arrayListOf(toEditData(dataMap["titleatt"]))))

                        // The info view holds timeatt then subject.
                        val infoView = EditView(editDatas = ArrayList())
                        infoView.editDatas?.add(dataMap["timeatt"].wrapEditData())
                        infoView.editDatas?.add(dataMap["subject"].wrapEditData())
                        viewList.add(infoView)

                        val recordView = EditView(editDatas = ArrayList())
                        val record = dataMap["record"] as Map<*, *>
                        recordView.editDatas?.add(record["titleatt"].wrapEditData())
                        recordView.editDatas?.add(record["content"].wrapEditData())
                        recordView.editDatas?.add(record["number"].wrapEditData())
                        viewList.add(recordView)

                        // finish and unfinish each become one view: a label (finishatt or
                        // unfinishatt) followed by that list's widgets. The two views sit side by
                        // side in a multView.
                        val finishFormView = EditView(multView = true, dataViews = ArrayList())
                        val finishView = EditView(editDatas = ArrayList())
                        finishView.editDatas?.add(dataMap["finishatt"].wrapEditData())
                        finishView.editDatas?.addAll(parseWidgetEditDataList(dataMap["finish"]))
                        finishFormView.dataViews?.add(finishView)
                        val unfinishView = EditView(editDatas = ArrayList())
                        unfinishView.editDatas?.add(dataMap["unfinishatt"].wrapEditData())
                        unfinishView.editDatas?.addAll(parseWidgetEditDataList(dataMap["unfinish"]))
                        finishFormView.dataViews?.add(unfinishView)
                        viewList.add(finishFormView)

                        val conclusionView = EditView(editDatas = ArrayList())
                        val conclusion = dataMap["conclusion"] as Map<*, *>
                        conclusionView.editDatas?.add(conclusion["titleatt"].wrapEditData())
                        conclusionView.editDatas?.add(conclusion["content"].wrapEditData())
                        conclusionView.editDatas?.add(conclusion["number"].wrapEditData())
                        viewList.add(conclusionView)

                        val tomorrowView = EditView(editDatas = ArrayList())
                        // tomorrow is the only optional section here. When it is absent an empty
                        // map is used, so the view still gets three empty EditData.
                        val tomorrow = dataMap["tomorrow"] as? Map<*, *> ?: LinkedHashMap<Any?, Any?>()
                        tomorrowView.editDatas?.add(tomorrow["titleatt"].wrapEditData())
                        tomorrowView.editDatas?.add(tomorrow["content"].wrapEditData())
                        tomorrowView.editDatas?.add(tomorrow["number"].wrapEditData())
                        viewList.add(tomorrowView)
                    } else if (templateType == TemplateType.REVIEW_PLAN.ordinal) {
                        // 复习计划
                        val viewList = note.viewList
                        val rawValue = (map["thumewidget"] as Map<*, *>)["value"]
                        val dataMap: Map<String, Any?> = GsonUtil.gson.fromJson(
                            GsonUtil.gson.toJson(rawValue),
                            object : TypeToken<Map<String, Any?>>() {}.type
                        )
                        viewList.add(EditView(editDatas = arrayListOf(toEditData(dataMap["titleatt"]))))

                        // The subjects multView holds its title view, then one toEditView per list
                        // item; list must be present.
                        val subjectsView = EditView(multView = true, dataViews = ArrayList())
                        val subjects = dataMap["subjects"] as Map<*, *>
                        subjectsView.dataViews?.add(EditView(editDatas = arrayListOf(subjects["titleatt"].wrapEditData())))
                        for (item in subjects["list"] as List<*>) {
                            subjectsView.dataViews?.add(toEditView(item))
                        }
                        viewList.add(subjectsView)

                        val progressView = EditView(editDatas = ArrayList())
                        // progress entries become checked items through parseCheckedEditDatas,
                        // which reads content and isSel; progress itself must be a list.
                        val progress = dataMap["progress"] as List<*>
                        // 复习进度
                        progressView.editDatas?.addAll(parseCheckedEditDatas(progress))
                        viewList.add(progressView)
                    } else if (templateType == TemplateType.POSTGRADUATE_PLAN.ordinal) {
                        // 考研计划
                        val viewList = note.viewList
                        val rawValue = (map["thumewidget"] as Map<*, *>)["value"]
                        val dataMap: Map<String, Any?> = GsonUtil.gson.fromJson(
                            GsonUtil.gson.toJson(rawValue),
                            object : TypeToken<Map<String, Any?>>() {}.type
                        )
                        viewList.add(EditView(editDatas = arrayListOf(toEditData(dataMap["titleatt"]))))

                        val timeView = EditView(editDatas = ArrayList())
                        timeView.editDatas?.add(dataMap["timeatt"].wrapEditData())
                        viewList.add(timeView)

                        // Each item in record's list becomes a separate view of its widgets, after
                        // the record title view.
                        val recordView = EditView(multView = true, dataViews = ArrayList())
                        val record = dataMap["record"] as Map<*, *>
                        recordView.dataViews?.add(EditView(editDatas = arrayListOf(record["titleatt"].wrapEditData())))
                        for (item in record["list"] as List<*>) {
                            recordView.dataViews?.add(EditView(editDatas = parseWidgetEditDataList(item)))
                        }
                        viewList.add(recordView)

                        val finishFormView = EditView(multView = true, dataViews = ArrayList())
                        val finishView = EditView(editDatas = ArrayList())
                        finishView.editDatas?.add(dataMap["finishatt"].wrapEditData())
                        finishView.editDatas?.addAll(parseWidgetEditDataList(dataMap["finish"]))
                        finishFormView.dataViews?.add(finishView)
                        val unfinishView = EditView(editDatas = ArrayList())
                        unfinishView.editDatas?.add(dataMap["unfinishatt"].wrapEditData())
                        unfinishView.editDatas?.addAll(parseWidgetEditDataList(dataMap["unfinish"]))
                        finishFormView.dataViews?.add(unfinishView)
                        viewList.add(finishFormView)

                        val conclusionView = EditView(editDatas = ArrayList())
                        val conclusion = dataMap["conclusion"] as Map<*, *>
                        conclusionView.editDatas?.add(conclusion["titleatt"].wrapEditData())
                        conclusionView.editDatas?.add(conclusion["timelength"].wrapEditData())
                        conclusionView.editDatas?.add(conclusion["summary"].wrapEditData())
                        viewList.add(conclusionView)
                    } else if (templateType == TemplateType.DAILY_FITNESS.ordinal) {
                        // 每日健身
                        val viewList = note.viewList
                        // record, food and sport are two-level widget lists, each flattened into
                        // one view by parseWidgetEditDatas.
                        val rawValue = (map["thumewidget"] as Map<*, *>)["value"]
                        val dataMap: Map<String, Any?> = GsonUtil.gson.fromJson(
                            GsonUtil.gson.toJson(rawValue),
                            object : TypeToken<Map<String, Any?>>() {}.type
                        )
                        viewList.add(EditView(editDatas = arrayListOf(toEditData(dataMap["titleatt"]))))

                        val dateView = EditView(editDatas = ArrayList())
                        dateView.editDatas?.add(dataMap["dateatt"].wrapEditData())
                        viewList.add(dateView)

                        viewList.add(EditView(editDatas = parseWidgetEditDatas(dataMap["record"])))
                        viewList.add(EditView(editDatas = parseWidgetEditDatas(dataMap["food"])))
                        viewList.add(EditView(editDatas = parseWidgetEditDatas(dataMap["sport"])))
                    } else if (templateType == TemplateType.EBBINGHAUS.ordinal) {
                        // 艾宾浩斯记忆
                        val viewList = note.viewList
                        // The Ebbinghaus view order is title, date, reviewed times, words.
                        val rawValue = (map["thumewidget"] as Map<*, *>)["value"]
                        val dataMap: Map<String, Any?> = GsonUtil.gson.fromJson(
                            GsonUtil.gson.toJson(rawValue),
                            object : TypeToken<Map<String, Any?>>() {}.type
                        )
                        viewList.add(EditView(editDatas = arrayListOf(toEditData(dataMap["titleatt"]))))

                        val dateView = EditView(editDatas = ArrayList())
                        dateView.editDatas?.add(dataMap["dateatt"].wrapEditData())
                        viewList.add(dateView)

                        // iskeep：1 已记住，2 未记住
                        val timeList = (dataMap["time"] as List<*>).map { item ->
                            val entry = item as Map<*, *>
                            val editData = entry["content"].wrapEditData()
                            // iskeep 1 checks the entry and 2 unchecks it; any other value,
                            // including a missing one, leaves EditData's default isCheck.
                            when (toInt(entry["iskeep"])) {
                                1 -> editData.isCheck = true
                                2 -> editData.isCheck = false
                            }
                            editData
                        }
                        viewList.add(EditView(editDatas = ArrayList(timeList)))
                        // word is a two-level widget list, flattened into the last view.
                        viewList.add(EditView(editDatas = parseWidgetEditDatas(dataMap["word"])))
                    }
                }
            }
    }

    /**
     * 解析表单 Widget 的二维列表，每一行转换成一组 EditData。
     */
    fun parseFormWidgets(raw: Any?): List<ArrayList<EditData>> {
        // Anything but a list gives no rows. Example: [[w1, w2], [w3]] gives two rows of sizes 2
        // and 1, which buildFormSpan turns into one view each.
        if (raw !is List<*>) return ArrayList()
        val widgets: ArrayList<ArrayList<NoteWidget>> = GsonHolder.gson.fromJson(
            GsonUtil.gson.toJson(raw),
            object : TypeToken<ArrayList<ArrayList<NoteWidget>>>() {}.type
        )
        return widgets.map { parseWidgetListEditDatas(it) }
    }

    /**
     * 解析 Widget 的二维列表，并展开为一个 EditData 列表。
     */
    fun parseWidgetEditDatas(raw: Any?): ArrayList<EditData> {
        // Takes the same two-level input as parseFormWidgets but flattens the rows. Example: [[w1,
        // w2], [w3]] gives three EditData in row order.
        if (raw !is List<*>) return ArrayList()
        val widgets: ArrayList<ArrayList<NoteWidget>> = GsonHolder.gson.fromJson(
            GsonUtil.gson.toJson(raw),
            object : TypeToken<ArrayList<ArrayList<NoteWidget>>>() {}.type
        )
        val result = ArrayList<EditData>()
        // Each widget's null content becomes an empty string, and its spans are built against the
        // raw widget content.
        widgets.forEach { list ->
            result.addAll(list.map { widget ->
                EditData(
                    normalizeText(widget.content),
                    collectSpans(widget.richstyle, widget.content.orEmpty())
                )
            })
        }
        return result
    }

    /**
     * 将单个 widget 值（Boolean / String / widget 字典）转换成 EditData。
     */
    fun toEditData(raw: Any?): EditData =
        when (raw) {
            is Boolean -> EditData(isCheck = raw)
            is String -> EditData(raw)
            is LinkedTreeMap<*, *> -> {
                // Spans here are built against the normalised text, whereas the list helpers pass
                // the raw widget content. Numbers and lists are not matched and yield an empty
                // EditData.
                val widget = GsonHolder.gson.fromJson(GsonUtil.gson.toJson(raw), NoteWidget::class.java)
                val text = normalizeText(widget.content)
                EditData(text, collectSpans(widget.richstyle, text))
            }
            else -> EditData()
        }

    /**
     * 将 widget 列表映射为 EditData 列表。
     */
    fun parseWidgetListEditDatas(raw: Any?): ArrayList<EditData> {
        // A one-level list in which each widget becomes one EditData with content and spans; a
        // non-list gives an empty list.
        if (raw !is List<*>) return ArrayList()
        val widgets: ArrayList<NoteWidget> = GsonHolder.gson.fromJson(
            GsonHolder.gson.toJson(raw),
            object : TypeToken<ArrayList<NoteWidget>>() {}.type
        )
        val result = ArrayList<EditData>()
        result.addAll(widgets.map { widget ->
            EditData(
                normalizeText(widget.content),
                collectSpans(widget.richstyle, widget.content.orEmpty())
            )
        })
        return result
    }

    /**
     * 解析带勾选状态的 widget 列表，适用于含 isSel 的字段。
     */
    fun parseCheckedEditDatas(raw: Any?): ArrayList<EditData> {
        if (raw !is List<*>) return ArrayList()
        val result = ArrayList<EditData>()
        // Only LinkedTreeMap items count, and others are dropped, so the result can be shorter
        // than the input. An isSel that is not a Boolean reads as unchecked.
        raw.forEach { item ->
            if (item is LinkedTreeMap<*, *>) {
                val editData = toEditData(item["content"])
                editData.isCheck = item["isSel"] as? Boolean ?: false
                result.add(editData)
            }
        }
        return result
    }

    /**
     * 规范化 widget 文本，空值视为空串
     */
    private fun normalizeText(text: String?): String =
        (text ?: "").replace(CommonChar.PH_OBJ, CommonChar.PH_Zero)

    /**
     * 将 RichStyle 转换成 EditSpan。
     */
    private fun toStyleSpan(rich: RichStyle, spanType: String, content: String): EditSpan {
        // Every style span copies position, width, height (via toInt()) and the check flag; the
        // spanType then decides which extra field is set.
        val span = EditSpan().apply {
            start = rich.location
            end = rich.location + rich.length
            this.spanType = spanType
            width = rich.width.toInt()
            height = rich.height.toInt()
            isChecked = rich.check
        }
        when (spanType) {
            "BACKGROUND" -> {
                // The background colour is always RichColor.HIGHLIGHT, whatever colour the
                // RichStyle itself carries.
                span.background = RichColor.HIGHLIGHT.ColorInt
            }
            "HEADLINE" -> span.index = rich.value.toIntOrNull() ?: 0
            "SIZE" -> {
                // A textSize of 0 counts as unset and leaves the EditSpan default in place.
                if (rich.textSize != 0) {
                    span.textSize = rich.textSize
                }
            }
            "COLOR" -> {
                // Only colours with a 0x prefix are parsed: "0xFF3366" becomes "#FF3366" for
                // Color.parseColor. Colours without the prefix leave textColor unset.
                if (rich.color.isNotEmpty() && rich.color.startsWith("0x")) {
                    span.textColor = Color.parseColor(rich.color.replace("0x", "#"))
                }
            }
            "GROUP", "QUOTE", "STRIKETHROUGH" -> {
                // 无额外属性
            }
            "IMAGE", "WRITE" -> {
                // An empty value leaves source untouched.
                if (rich.value.isNotEmpty()) span.source = rich.value
            }
            "ALIGNMENT" -> {
                // parphstyle 0, 1 and 2 map to normal, centre and opposite alignment, and any
                // other value to normal. The enum name, e.g. ALIGN_CENTER, is what gets stored.
                val align = when (rich.parphstyle) {
                    0 -> Layout.Alignment.ALIGN_NORMAL
                    1 -> Layout.Alignment.ALIGN_CENTER
                    2 -> Layout.Alignment.ALIGN_OPPOSITE
                    else -> Layout.Alignment.ALIGN_NORMAL
                }
                span.align = align.name
            }
            "LIST_BULLET",
            "LIST_TASK",
            "LIST_NUM",
            -> {
                // 列表样式延伸到所在行末尾
                val end = content.indexOf(CommonChar.NEWLINE, span.start) + 1
                // List spans ignore their length: the end runs just past the next
                // CommonChar.NEWLINE at or after start. If that character is at index 7, end is 8.
                // With none found, indexOf gives -1, end is 0, and the span runs to the end of
                // content.
                if (end == 0) {
                    span.end = content.length
                } else {
                    span.end = end
                }
            }
        }
        return span
    }

    /**
     * toEditData 的别名，语义更简洁。
     */
    private fun Any?.wrapEditData(): EditData = toEditData(this)

    /**
     * 将 widget 列表转换成 EditData 列表。
     */
    private fun parseWidgetEditDataList(raw: Any?): ArrayList<EditData> {
        // Parses a one-level widget list into one EditData per widget, the same way
        // parseWidgetListEditDatas does; a non-list gives an empty list.
        if (raw !is List<*>) return ArrayList()
        val widgets: ArrayList<NoteWidget> = GsonHolder.gson.fromJson(
            GsonUtil.gson.toJson(raw),
            object : TypeToken<ArrayList<NoteWidget>>() {}.type
        )
        val result = ArrayList<EditData>()
        result.addAll(widgets.map { widget ->
            EditData(
                normalizeText(widget.content),
                collectSpans(widget.richstyle, widget.content.orEmpty())
            )
        })
        return result
    }

    /**
     * 收集嵌套字典中所有 widget 值，用于未知内部结构的嵌套 widget 字段。
     */
    private fun collectNestedEditDatas(raw: Any?): ArrayList<EditData> {
        if (raw !is LinkedTreeMap<*, *>) return ArrayList()
        return ArrayList<EditData>().apply {
            raw.values.forEach { value ->
                if (value is LinkedTreeMap<*, *>) add(value.wrapEditData())
                if (value is List<*>) addAll(parseWidgetEditDataList(value))
            }
        }
    }

    /**
     * 将 widget 数据转换成 EditView，兼容 List/Map 两种结构。
     */
    private fun toEditView(raw: Any?): EditView =
        when (raw) {
            is List<*> -> EditView(editDatas = parseWidgetEditDataList(raw))
            is LinkedTreeMap<*, *> -> {
                // A map becomes a view with a single EditData and a list becomes one EditData per
                // widget. Anything else gives an EditView built from its defaults.
                EditView(editDatas = arrayListOf(raw.wrapEditData()))
            }
            else -> EditView()
        }

    /**
     * 取字符串值，非字符串时返回空串。
     */
    private fun toStringOrEmpty(raw: Any?): String = if (raw is String) raw else ""

    /**
     * 容错转换 Int 字段，兼容 Double/Float/String 类型。
     */
    fun toInt(value: Any?): Int = when (value) {
        is Int -> value
        is Double -> value.toInt()
        is Float -> value.toInt()
        is String -> value.toIntOrNull() ?: value.toFloatOrNull()?.toInt() ?: 0
        else -> 0
    }

    /**
     * 构建表格附件的 REPLACEMENT span，并附带表单视图。
     */
    private fun buildFormSpan(map: Map<String, Any?>, viewType: String): EditSpan {
        val span = EditSpan()
        span.apply {
            // location and length come through toInt, so Gson Doubles and numeric strings both
            // work and a missing key counts as 0.
            start = toInt(map["location"])
            end = start + toInt(map["length"])
            spanType = "REPLACEMENT"
        }
        val view = EditView(multView = true)
        view.viewType = viewType
        // Each row from parseFormWidgets becomes one EditView holding that row's EditData, so
        // dataViews mirror the row structure. A missing formcontent gives no rows.
        view.dataViews = ArrayList(parseFormWidgets(map["formcontent"]).map { EditView(editDatas = it) })
        span.view = view
        return span
    }
}
