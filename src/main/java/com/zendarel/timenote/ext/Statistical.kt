/*
 * Defines the analytics event names and the methods that send them to the Umeng MobclickAgent,
 * plus an optional on-screen log of what was sent. Each report method checks debugMode first. When
 * it is true, a text form of the event goes to appendToTestInfoContainer, which writes a debug log
 * line and, only if enabled is also true, appends to an overlay EditText that testInfoContainer
 * builds on first use. The event is then sent whatever either flag holds. Several constants share
 * one string, such as toolbarAddClick through toolbarAddClickE, so the analytics side cannot tell
 * them apart.
 */
package com.zendarel.timenote.ext

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import com.umeng.analytics.MobclickAgent
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.getColorCompat
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.data.CommonChar

/**
 * As a Kotlin object it keeps one process-wide enabled flag and one overlay, shared by every
 * caller.
 */
object Statistical {

    /**
     * Read only by appendToTestInfoContainer, which returns before touching testInfoContainer
     * while this is false, so that call never builds the overlay; the report methods send events
     * whether or not it is set.
     */
    var enabled = false

    /**
     * The string value, not the Kotlin name, is the event ID sent to MobclickAgent, so a name can
     * change freely but a changed value reports under a new ID.
     */
    const val ocrFileClick = "ocrwenjiandianji"

    const val ocrTakePhotoClick = "ocrdianjipaizhao"

    const val ocrExtractTextClick = "ocrtiquwenzidianji"

    const val ocrEditName = "ocrbianjimingcheng"

    const val recordNoteClick = "luyinbijidianji"

    const val recordEditName = "luyinbianjimingcheng"

    const val newNoteClick = "xinjianbijidianji"

    const val finishNoteClick = "wanchengbijidianji"

    /**
     * These hold Chinese text rather than IDs. takePhotoLabel equals takePhotoButton and
     * insertImageLabel equals insertImageButton, so either name yields the same string.
     */
    const val takePhotoLabel = "拍照"

    const val insertImageLabel = "插入图片"

    const val insertVideoLabel = "插入视频"

    const val recordAudioLabel = "录制音频"

    const val addAttachmentLabel = "添加附件"

    const val shortcutNoteClick = "kuaijiebijidianji"

    /**
     * Same string as newNoteClick, so reports through either name arrive as one event ID.
     */
    const val newNoteEntryClick = "xinjianbijidianji"

    const val finishNote = "wanchengbiji"

    /**
     * Distinct from noteShareEvent ("note_share") and from noteShare, so the three share-related
     * names report three separate IDs.
     */
    const val noteShareClick = "note_share_click"

    /**
     * Like the label constants above, bold, italic and underline hold Chinese text.
     */
    const val bold = "加粗"

    const val italic = "斜体"

    const val underline = "下划线"

    const val moreCharFeature = "gengduozifugongneng"

    /**
     * Its value differs from fontSettings only by a trailing "dianji", so the two are separate
     * IDs.
     */
    const val fontSettingsClick = "zifushezhidianji"

    const val fontSettings = "zifushezhi"

    /**
     * 点击笔记内图片
     */
    const val noteImageClick = "dianjibijineitupian"

    const val noteImageMoreClick = "dianjibijineitupiangengduo"

    const val shareNoteImage = "fenxiangbijineitupian"

    /**
     * 权限请求
     */
    const val permissionRequest = "permission_request"

    /**
     * 图片入口显示
     */
    const val imageEntryShow = "image_entry_show"

    /**
     * 图片选择结果
     */
    const val imagePickerResult = "image_picker_result"

    /**
     * 图片审核通过
     */
    const val imageCheckPass = "image_check_pass"

    /**
     * 图片审核失败
     */
    const val imageCheckFail = "image_check_fail"

    /**
     * 图片识别结果展示
     */
    const val imageResultShow = "image_result_show"

    /**
     * 图片流程退出
     */
    const val imageFlowExit = "image_flow_exit"

    /**
     * 点击音频入口
     */
    const val clickAudioEntry = "click_audio_entry"

    /**
     * Token不足
     */
    const val tokenNotEnough = "token_not_enough"

    /**
     * ASR开始
     */
    const val asrStart = "asr_start"

    /**
     * ASR结束
     */
    const val asrEnd = "asr_end"

    /**
     * ASR失败
     */
    const val asrFail = "asr_fail"

    /**
     * 录音开始
     */
    const val recordStart = "record_start"

    /**
     * 录音时长上限触发
     */
    const val recordLimitHit = "record_limit_hit"

    /**
     * 录音超时提醒
     */
    const val timeoutWarning = "timeout_warning"

    /**
     * 笔记保存成功
     */
    const val noteSaveSuccess = "note_save_success"

    /**
     * 笔记保存失败
     */
    const val noteSaveFail = "note_save_fail"

    /**
     * 点击图片入口
     */
    const val clickImageEntry = "click_image_entry"

    /**
     * 图片来源选择
     */
    const val imageSourceSelect = "image_source_select"

    /**
     * 拍照
     */
    const val takePhoto = "take_photo"

    /*****  文件相关事件 Start *****/

    const val fileSelectOpen = "file_select_open"

    /**
     * The file group is mostly snake_case IDs, with Chinese text constants at its end.
     */
    const val fileSelected = "file_selected"

    const val selectFileSuccess = "select_file_success"

    const val fileFormatError = "file_format_error"

    const val fileUploadSuccess = "file_upload_success"

    const val fileUploadFail = "file_upload_fail"

    const val aiParseFileStart = "ai_parse_file_start"

    const val aiParseFileSuccess = "ai_parse_file_success"

    const val aiParseFileFail = "ai_parse_file_fail"

    const val fileNoteCreateSuccess = "file_note_create_success"

    /**
     * Chinese text; addAttachment below holds the same string as addAttachmentLabel.
     */
    const val quickPreview = "快速预览"

    const val rename = "重命名"

    const val delete = "删除"

    const val addAttachment = "添加附件"
    /*****  文件相关事件 End *****/

    /**
     * 笔记搜索点击
     */
    const val noteSearchClick = "bijisousuodianji"

    /**
     * 设置意见反馈
     */
    const val settingsFeedbackClick = "shezhiyijianfankuidianji"

    /**
     * 设置好评
     */
    const val settingsRateClick = "shezhihaopingdianji"

    /**
     * 设置联系
     */
    const val settingsContactClick = "shezhilianxidianji"

    /**
     * 导入文件
     */
    const val importFile = "import_file"

    /**
     * 笔记打开
     */
    const val noteOpen = "note_open"

    /**
     * 用笔记项目打开文件
     */
    const val openNoteProjectFile = "yongbijixiangmudakaiwenjian"

    /**
     * 切换手写
     */
    const val switchHandwriting = "qiehuanshouxie"

    /**
     * 收起键盘点击
     */
    const val collapseKeyboardClick = "shouqijianpananniudianji"

    /**
     * 点击阴影退出
     */
    const val clickShadowExit = "dianjiyinyingchutuichu"

    /**
     * 系统更多按钮弹窗
     */
    const val systemMoreDialog = "xitonggengduoanniutankuang"

    /**
     * 添加更多按钮
     */
    const val addAttachmentMoreButtonClick = "tianjiafujiangengduoanniudianji"

    /**
     * 插入图片
     */
    const val insertImageButton = "插入图片"

    /**
     * 拍照
     */
    const val takePhotoButton = "拍照"

    /**
     * 插入音频
     */
    const val insertAudioButton = "插入音频"

    /**
     * 插入视频
     */
    const val insertVideoButton = "插入视频"

    /**
     * 手写工能栏
     */
    const val handwritingToolbar = "shouxiegongnenglan"

    /**
     * 手写笔触大小
     */
    const val handwritingPenSize = "shouxiebichudaxiao"

    /**
     * 操作栏添加点击A
     */
    const val toolbarAddClick = "caozuolantianjiaanniudianji"

    /**
     * 操作栏添加点击B
     */
    const val toolbarAddClickB = "caozuolantianjiaanniudianji"

    /**
     * 操作栏添加点击C
     */
    const val toolbarAddClickC = "caozuolantianjiaanniudianji"

    /**
     * 操作栏添加点击D
     */
    const val toolbarAddClickD = "caozuolantianjiaanniudianji"

    /**
     * 操作栏添加点击E
     */
    const val toolbarAddClickE = "caozuolantianjiaanniudianji"

    /**
     * 更多功能快捷方式
     */
    const val moreFeatureShortcut = "gengduogongnengkuaijiefangshi"

    /**
     * 笔记输入上方更多功能
     */
    const val noteInputMoreFeature = "bijishurushangfanggengduogongneng"

    /**
     * 笔记输入页面上方功能栏
     */
    const val noteInputToolbar = "bijishuruyemianshangfanggongnenglan"

    /**
     * 快捷笔记工能栏
     */
    const val shortcutNoteToolbar = "kuaijiebijigongnenglan"

    /**
     * 选择笔记背景
     */
    const val selectNoteBackground = "xuanzebijibeijing"

    /**
     * 笔记分享
     */
    const val noteShare = "bijifenxiang"

    /**
     * 笔记列表左滑
     */
    const val noteListOperate = "bijiliebiaozuohua"

    /**
     * 模版选择
     */
    const val templateSelect = "mobanxuanze"

    /**
     * 模版搜索关键词
     */
    const val templateSearchKeyword = "mobansousuoguanjianci"

    /**
     * 转文件生成按钮
     */
    const val fileGenerateClick = "file_generate_click"

    /***** 知识库相关事件 Start *********/
    const val kbAiGenerateNoteClick = "kb_ai_generate_note_click"
    /**
     * Both IDs in this group carry the kb_ai_ prefix, which keeps this ID apart from the general
     * tokenNotEnough ID.
     */
    const val kbAiTokenNotEnough = "kb_ai_token_not_enough"
    /****** 知识库相关事件 End *******/

    /**
     * 快速笔记（快捷便签）
     */
    const val quickRecordEntryClick = "quick_record_entry_click"
    /**
     * The three IDs after the entry click share its quick_record_ prefix and have no doc comments
     * of their own.
     */
    const val quickRecordSetupPageShow = "quick_record_setup_page_show"
    const val quickRecordFloatBallEnableClick = "quick_record_float_ball_enable_click"
    const val quickRecordFloatBallEnableSuccess = "quick_record_float_ball_enable_success"

    /**
     * 笔记分享事件
     */
    const val noteShareEvent = "note_share"

    /**
     * recordEvent, audioEvent and fileEvent are bare one-word IDs, unlike the prefixed IDs
     * elsewhere.
     */
    const val recordEvent = "record"

    /**
     * 录制音频 audio
     */
    const val audioEvent = "audio"

    /**
     * 转文件 file
     */
    const val fileEvent = "file"

    /**
     * AI总结开始
     */
    const val aiSummaryStart = "ai_summary_start"

    /**
     * AI失败
     */
    const val aiFailEvent = "ai_fail"

    /**
     * AI总结结束
     */
    const val aiSummaryEnd = "ai_summary_end"

    /**
     * AI总结重试
     */
    const val aiSummaryRetry = "ai_summary_retry"

    /**
     * AI总结重新打开
     */
    const val aiSummaryReopen = "ai_summary_reopen"

    /**
     * AI总结后台
     */
    const val aiSummaryBackground = "ai_summary_background"

    /**
     * The AI refine IDs have no doc comments; each value is its name written in snake_case.
     */
    const val aiRefineEntryClick = "ai_refine_entry_click"

    const val aiRefineSubmitClick = "ai_refine_submit_click"

    const val aiRefineSuccess = "ai_refine_success"

    const val aiRefineFailed = "ai_refine_failed"

    const val aiRefineResultShow = "ai_refine_result_show"

    const val aiRefineApplyClick = "ai_refine_apply_click"

    const val aiRefineApplySuccess = "ai_refine_apply_success"

    const val aiRefineApplyFailed = "ai_refine_apply_failed"

    const val aiRefineCopyClick = "ai_refine_copy_click"

    const val aiRefineCancel = "ai_refine_cancel"


    /**
     * MD 笔记创建
     */
    const val mdNoteCreate = "md_note_create"

    /**
     * The value is spelled "md_date_toobig", with no separator inside "toobig", so any search by
     * value must use that spelling.
     */
    const val mdDateTooBig = "md_date_toobig"

    /**
     * 导入解析 Markdown 成功
     */
    const val mdImportSuccess  = "md_import_success"

    /**
     * 导入解析 Markdown 失败
     */
    const val mdImportFail = "md_import_fail"

    /**
     * 导入解析 Markdown 开始
     */
    const val mdImportStart = "md_import_start"

    /**
     * 点击分享 MD 文档
     */
    const val mdShareClick = "md_share_click"

    /**
     * 切换到 Markdown 预览
     */
    const val mdPreviewToggle = "md_preview_toggle"

    /**
     * 打开Markdown编辑页
     */
    const val markdownEditorOpen = "markdown_editor_open"

    /**
     * 点击保存按钮
     */
    const val markdownEditorSave = "markdown_editor_save"

    /**
     * 点击标题/加粗/表格等功能按钮
     */
    const val markdownEditorToolbarAction = "markdown_editor_toolbar_action"

    /**
     * 格式操作
     */
    const val markdownEditorFormatAction = "markdown_editor_format_action"

    /**
     * 表格操作
     */
    const val markdownEditorTableAction = "markdown_editor_table_action"

    /**
     * 切换键盘
     */
    const val markdownEditorKeyboardSwitch = "markdown_editor_keyboard_switch"

    /**
     * 编辑器错误
     */
    const val markdownEditorError = "markdown_editor_error"

    /**
     * 分享Markdown文件
     */
    const val markdownFileShare = "markdown_file_share"

    /**
     * 分享类型弹窗展示
     */
    const val shareTypeSheetShow = "share_type_sheet_show"

    /**
     * 点击MD分享按钮
     */
    const val shareTypeMdClick = "share_type_md_click"

    /**
     * 点击pdf分享按钮
     */
    const val shareTypePdfClick = "share_type_pdf_click"

    /**
     * pdf生成开始
     */
    const val pdfExportStart = "pdf_export_start"

    /**
     * pdf生成成功
     */
    const val pdfExportSuccess = "pdf_export_success"

    /**
     * pdf生成失败
     */
    const val pdfExportFailed = "pdf_export_failed"

    const val pdfFileShare = "pdf_file_share"

    /**
     * Built on first access, which adds a window over the current page (an application window
     * needs that page's token). This object never removes that window, so it stays until that
     * page is destroyed.
     */
    val testInfoContainer: EditText by lazy {
        // Resolved from TimeNoteApp.currentActivity at first access, so that activity must be
        // alive then; later activity changes do not move the window.
        val windowManager =
            TimeNoteApp.currentActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The window is 200 by 100 dp, converted by dpToPx. The 0 flags passed here are replaced
        // in the apply block below.
        val layoutParams = WindowManager.LayoutParams(
            dpToPx(200f),
            dpToPx(100f),
            WindowManager.LayoutParams.TYPE_APPLICATION,
            0, PixelFormat.TRANSLUCENT
        )
        layoutParams.apply {
            // Keeps the overlay from taking key focus, so keyboard input stays with the page
            // beneath; Android also lets touches outside a window with this flag reach the windows
            // behind it.
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            // Replaces the TRANSLUCENT format passed to the constructor.
            format = PixelFormat.RGBA_8888
            // Only vertical gravity is set, so the window sits at the top and horizontal gravity
            // is left unset.
            gravity = Gravity.TOP
        }

        // The views use the application context while the window belongs to the activity. The
        // container stacks its children vertically.
        val mLayout = LinearLayout(TimeNoteApp.appContext)
        mLayout.orientation = LinearLayout.VERTICAL

        // The container is attached before the EditText is added. A child added afterward still
        // shows, because adding it requests a new layout.
        windowManager.addView(mLayout, layoutParams)


        val editText = EditText(TimeNoteApp.appContext).apply {
            // The child is 300 by 200 dp, larger than the 200 by 100 dp window, so what shows is
            // clipped to the window. LinearLayout keeps only the width and height from these
            // params.
            this.layoutParams = WindowManager.LayoutParams(
                dpToPx(300f),
                dpToPx(200f)
            )
            // Drops the default field background so only the red text shows over the page.
            background = null
        }
        mLayout.addView(editText)

        // This apply is the block's last expression and returns the EditText, so the lazy value is
        // the text field, not the container.
        editText.apply {
            setTextColor(TimeNoteApp.appContext.getColorCompat(R.color.red2))
            // With focus and clicks disabled, the field only shows text; the user cannot edit or
            // tap it.
            isFocusableInTouchMode = false
            isFocusable = false
            isClickable = false
        }
    }

    /**
     * Sends a bare event ID. While debugMode is false, the overlay branch is skipped and only
     * MobclickAgent is called.
     */
    fun reportEvent(event: String) {
        if (debugMode) {
            appendToTestInfoContainer(event)
        }
        // Runs after any overlay echo, so an exception thrown by the echo stops the event from
        // being sent.
        MobclickAgent.onEvent(TimeNoteApp.instance, event)
    }

    /**
     * The value may be null; the overlay then shows "x->null" for event "x".
     */
    fun reportEventWithValue(event: String, value: String?) {
        if (debugMode) {
            appendToTestInfoContainer(event + "->" + value)
        }
        MobclickAgent.onEvent(TimeNoteApp.instance, event, value)
    }

    /**
     * The overlay text uses the map's toString, so event "x" with mapOf("a" to "1") shows
     * "x->{a=1}".
     */
    fun reportEventWithParams(event: String, parma: Map<String, String>) {
        if (debugMode) {
            appendToTestInfoContainer(event + "->" + parma)
        }
        MobclickAgent.onEvent(TimeNoteApp.instance, event, parma)
    }

    /**
     * Changes views, so it must run on the thread that created the overlay's view hierarchy, as
     * Android requires; callers on other threads must switch first.
     */
    @SuppressLint("SetTextI18n")
    fun appendToTestInfoContainer(text: String) {
        // The debug log line is written before the enabled check, so every call logs even when the
        // overlay is off.
        debugTagged("showReportEvent", "text:$text")
        if (!Statistical.enabled) {
            return
        }
        testInfoContainer.apply {
            // Appends CommonChar.NEWLINE and the new text to all earlier text, which is never
            // trimmed. The first entry also starts with CommonChar.NEWLINE, because the field
            // begins empty.
            setText(this.text?.toString() + CommonChar.NEWLINE + text)
            // Moves the cursor to the end so the newest entry follows the end of the text.
            setSelection(this.text.length)
            // Scrolls down by the text layout's height to keep the newest line in view; before the
            // first layout pass, layout is null and this scrolls to 0.
            scrollTo(0, this.layout?.height ?: 0)
        }
    }
}
