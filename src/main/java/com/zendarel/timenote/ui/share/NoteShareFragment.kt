/*
 * Renders a saved note off-screen and sends the image to one of three outputs, chosen by a string
 * argument: a bitmap shared through UmengManager, a bitmap inserted into the photo album, or a PDF
 * that is then opened or shared. startShareFlow reads the note, the share type and an optional
 * media name from the arguments. Class-schedule notes are built as a standalone table view and
 * drawn after a delay. All other notes are laid out in the inflated editor layout through a
 * template object and NoteEditRecover, then drawn from shareContainer once loading and layout
 * finish or a timeout fires. Night mode is forced to day while the fragment is shown and switched
 * back in onPause.
 */
package com.zendarel.timenote.ui.share

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnNextLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.common.LiveDataStore
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.dpToPxFloat
import com.zendarel.base.ext.setGone
import com.zendarel.base.ext.showToast
import com.zendarel.database.entities.DocumentNote
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.base.BaseFragment
import com.zendarel.timenote.data.ShareData
import com.zendarel.timenote.data.TemplateType
import com.zendarel.timenote.databinding.FragmentNoteShareBinding
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.manager.NightMode
import com.zendarel.timenote.manager.UmengManager
import com.zendarel.timenote.ui.home.DayNightHelper.setDayMode
import com.zendarel.timenote.ui.note.NoteEditRecover
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.NoteHelper
import com.zendarel.timenote.ui.note.NoteListener
import com.zendarel.timenote.ui.note.component.RichToolContainer
import com.zendarel.timenote.ui.note.template.AnnualSummaryTemplate
import com.zendarel.timenote.ui.note.template.AnnualWishTemplate
import com.zendarel.timenote.ui.note.template.ChargeAccountTemplate
import com.zendarel.timenote.ui.note.template.ClassScheduleTemplate
import com.zendarel.timenote.ui.note.template.CornellNoteTemplate
import com.zendarel.timenote.ui.note.template.CornellNoteTemplate1
import com.zendarel.timenote.ui.note.template.DailyFitnessTemplate
import com.zendarel.timenote.ui.note.template.DailyToDoTemplate
import com.zendarel.timenote.ui.note.template.DiaryTemplate
import com.zendarel.timenote.ui.note.template.EbbinghausTemplate
import com.zendarel.timenote.ui.note.template.FourQuadrantTemplate
import com.zendarel.timenote.ui.note.template.FourQuadrantTemplate1
import com.zendarel.timenote.ui.note.template.KeepingPetsTemplate
import com.zendarel.timenote.ui.note.template.LearningNoteTemplate
import com.zendarel.timenote.ui.note.template.LearningRecordTemplate
import com.zendarel.timenote.ui.note.template.LoseWeightTemplate
import com.zendarel.timenote.ui.note.template.MeetingMinutesTemplate
import com.zendarel.timenote.ui.note.template.MeetingMinutesTemplate1
import com.zendarel.timenote.ui.note.template.NewYearFlagTemplate
import com.zendarel.timenote.ui.note.template.NewYearPunchCardTemplate
import com.zendarel.timenote.ui.note.template.NewYearPunchCardTemplate1
import com.zendarel.timenote.ui.note.template.NoteTemplate
import com.zendarel.timenote.ui.note.template.PostgraduatePlanTemplate
import com.zendarel.timenote.ui.note.template.ReadingNoteTemplate
import com.zendarel.timenote.ui.note.template.ReadingNoteTemplate1
import com.zendarel.timenote.ui.note.template.ReadingProgramTemplate
import com.zendarel.timenote.ui.note.template.ReviewPlanTemplate
import com.zendarel.timenote.ui.note.template.SWOTTemplate
import com.zendarel.timenote.ui.note.template.SelfDisciplineTemplate
import com.zendarel.timenote.ui.note.template.TelevisonPlayTemplate
import com.zendarel.timenote.ui.note.template.TravelWIshTemplate1
import com.zendarel.timenote.ui.note.template.TravelWishTemplate
import com.zendarel.timenote.ui.note.template.WeekSummaryTemplate
import com.zendarel.timenote.ui.note.template.WorkDiaryTemplate
import com.zendarel.timenote.ui.note.template.WorkDiaryTemplate1
import com.zendarel.timenote.ui.note.template.NoteTemplateEditor
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * editBinding must be inflated in onCreateView before initFragment runs, because the listener,
 * noteEditRecover and every template constructed in setupTemplate read it.
 */
@AndroidEntryPoint
class NoteShareFragment : Hilt_NoteShareFragment() {

    /**
     * Assigned in onCreateView, so touching it from a constructor or field initializer would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentNoteShareBinding
    private val viewModel: NoteEditViewModel by viewModels()
    /**
     * Inflated into binding.mNoteEditContainer, so whatever the editor shows is part of what
     * shareContainer draws.
     */
    private lateinit var editBinding: LayoutNoteEditBinding

    // 模板接口
    private var templateNote: NoteTemplate? = null

    /**
     * Passed both to NoteEditRecover and to each template. Callbacks with empty bodies do nothing
     * here, so hyperlink, content, title and attachment requests from them are ignored on this
     * screen.
     */
    private val noteEditRecoverListener = object : NoteListener {

        override fun setToolbarHeight(height: Int) {
            // Line spacing is derived from the reported toolbar height and applied in pixels with
            // a multiplier of 1f, so it only adds extra space to each line without scaling it.
            val lineSpace = RichToolContainer.getLineSpacing(height)
            editBinding.richContent.setLineSpacing(lineSpace.dpToPxFloat(), 1f)
        }

        override fun openHyperlink(
            url: String,
            title: String
        ) {
        }

        override fun setContent(noteId: String) {
        }

        override fun getToolbarView(): View? {
            return null
        }

        // Reading this property creates the lazy noteEditRecover if it does not exist yet.
        override fun getRecover(): NoteEditRecover {
            return noteEditRecover
        }

        // Templates and the recover treat bgView as the content view, which sits inside what gets
        // rendered.
        override fun getContentView(): View {
            return binding.bgView
        }

        // Returns whatever setupTemplate last assigned, which is null until setupTemplate has run.
        override fun getTemplatePanel(): NoteTemplate? {
            return templateNote
        }

        override fun getToolContainer(): RichToolContainer? {
            return null
        }

        override fun setTitle(bg: String) {
        }

        override fun addAttachment(att: DocumentNote.Attachent) {
        }
    }

    /**
     * Lazy because editBinding and mActivity are only usable after the view exists. The first
     * access is in appendEditData, and the !! throws NullPointerException if the fragment has no
     * activity at that moment.
     */
    private val noteEditRecover: NoteEditRecover by lazy {
        NoteEditRecover(editBinding, mActivity!!, null, noteEditRecoverListener)
    }

    /**
     * Draws drawView at its current laid-out size into an ARGB_8888 bitmap. A view with zero width
     * or height makes Bitmap.createBitmap throw IllegalArgumentException, which the catch turns
     * into a failure toast and a back-stack pop.
     */
    fun shareDrawView(type: String, note: DocumentNote, media: String?, drawView: View) {
        try {
            debugTagged("NoteShareFragment", "width:" + drawView.width)

            debugTagged("NoteShareFragment", "height:" + drawView.height)

            val bitmap = Bitmap.createBitmap(
                drawView.width,
                drawView.height,
                Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(bitmap)
            canvas.save()
            drawView.draw(canvas)
            canvas.restore()
            // A type string that matches none of the three constants falls through without drawing
            // output or popping.
            when (type) {
                SHARE_TYPE_SHARE -> {
                    // With no media name the bitmap is not shared, but the screen is still popped.
                    media?.let {
                        // SHARE_MEDIA.valueOf throws IllegalArgumentException for a name that is
                        // not an enum constant; the catch below handles it.
                        shareBitmap(SHARE_MEDIA.valueOf(it), bitmap)
                    }
                    mNavigation.popBackStack()
                }
                SHARE_TYPE_ALBUM -> {
                    saveBitmapToAlbum(bitmap, note);mNavigation.popBackStack()
                }
                // The PDF path does not use the bitmap. exportPdfAndShare re-renders
                // binding.shareContainer and pops the back stack itself when it finishes.
                SHARE_TYPE_PDF -> {
                    exportPdfAndShare(note, media)
                }
            }
        } catch (e: Exception) {
            mActivity?.showToast("分享失败")
            mNavigation.popBackStack()
        }
    }

    /**
     * Wraps the bitmap in a UMImage with quality compression and compressed loading off, and
     * passes it as the thumbnail alongside the title, content and URL of a freshly constructed
     * ShareData.
     */
    private fun shareBitmap(mediaStr: SHARE_MEDIA, bitmap: Bitmap) {
        val shareData = ShareData()
        val image = UMImage(mActivity!!, bitmap).apply {
            isLoadImgByCompress = false
            compressStyle = UMImage.CompressStyle.QUALITY
        }
        shareData.thumb = image
        UmengManager.shareWebLink(
            mActivity!!,
            mediaStr,
            shareData.title,
            shareData.content,
            shareData.shareUrl,
            shareData.thumb
        )
    }

    /**
     * Same as shareBitmap but builds the UMImage from a file; exceptions from the share call are
     * printed instead of propagated.
     */
    private fun shareFile(mediaStr: SHARE_MEDIA, file: File) {
        val shareData = ShareData()
        val image = UMImage(mActivity!!, file).apply {
            isLoadImgByCompress = false
            compressStyle = UMImage.CompressStyle.QUALITY
        }
        shareData.thumb = image
        try {
            UmengManager.shareWebLink(
                mActivity!!,
                mediaStr,
                shareData.title,
                shareData.content,
                shareData.shareUrl,
                shareData.thumb
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Puts the whole view on a single PDF page whose size equals the view's pixel size, used
     * directly as PostScript points. A 1080 x 4000 px view therefore becomes one 1080 x 4000 page.
     * Returns the written file path, or an empty string if writing failed.
     */
    private fun renderViewToPdf(view: View, data: DocumentNote): String {
        val pageHeight = view.height
        val pageCount = ceil((view.height.toFloat() / 500f.dpToPx()).toDouble())
        // Stays empty when the write throws IOException, and exportPdfAndShare treats a blank path
        // as failure.
        var targetPath = ""
        // 创建一个 PdfDocument 实例
        val mPdfDocument = PdfDocument()
        // 通过传递页面信息来启动页面
        val pageInfo: PdfDocument.PageInfo = PdfDocument.PageInfo.Builder(
            view.width, pageHeight, 1
        ).create()
        // 开始一个新的页面
        val page = mPdfDocument.startPage(pageInfo)
        view.draw(page.canvas)
        // 完成页面
        mPdfDocument.finishPage(page)
        try {
            val timeNoteApp =
                TimeNoteApp.instance
            val externalFilesDir =
                timeNoteApp.getExternalFilesDir(
                    Environment.DIRECTORY_DOCUMENTS
                )
            // The file name comes from the sanitized note title, so exporting two notes with the
            // same title overwrites the earlier PDF.
            val picture =
                File(externalFilesDir, "${ShareUtils.sanitizeFileName(data.title)}.pdf").also {
                    // use closes the stream even when writeTo throws.
                    FileOutputStream(it).use { out -> mPdfDocument.writeTo(out) }
                    targetPath = it.path
                }
            debugTagged("exportPDF", "导出成功")
        } catch (e: IOException) {
            debugTagged("exportPDF", "导出失败")
            e.printStackTrace()
        }
        // 一旦结束，我们需要关闭 PdfDocument
        mPdfDocument.close()
        // The document is closed on both the success and the IOException path before the path is
        // returned.
        return targetPath
    }

    /**
     * Renders on Dispatchers.IO inside a coroutine tied to the fragment's lifecycle scope, then
     * returns to the coroutine's context to open or share the file. With no media name the PDF is
     * opened in a viewer; otherwise it is sent to that platform with the PDF MIME type.
     */
    private fun exportPdfAndShare(data: DocumentNote, drawmedia: String? = null) {
        lifecycleScope.launchWhenCreated {
            val path = withContext(Dispatchers.IO) {
                renderViewToPdf(binding.shareContainer, data)
            }
            // If the activity is already gone the coroutine ends here without a toast or a pop.
            val safeActivity = mActivity ?: return@launchWhenCreated
            if (path.isBlank()) {
                safeActivity.showToast("分享失败")
                mNavigation.popBackStack()
                return@launchWhenCreated
            }
            val file = File(path)
            if (drawmedia.isNullOrEmpty()) {
                ShareUtils.openFileWithViewer(path, safeActivity)
            } else {
                ShareUtils.shareFile(
                    context = safeActivity,
                    file = file,
                    chooserTitle = "分享PDF文件",
                    shareMedia = SHARE_MEDIA.valueOf(drawmedia),
                    extraText = data.title.takeIf { it.isNotBlank() },
                    mimeType = "application/pdf"
                )
            }
            // Reached after both the viewer and the share branch, so a successful export always
            // leaves the screen.
            mNavigation.popBackStack()
        }
    }

    /**
     * Class schedules bypass the editor layout. The table is built from a copy of the note's
     * viewList and given a fixed size of 812 by 375 dp, passed through dpToPx, with EXACTLY specs.
     * The manual measure and layout give the unattached view a nonzero size for shareDrawView.
     */
    private fun shareClassSchedule(type: String, data: DocumentNote, drawmedia: String?) {
        val drawview = ClassScheduleTemplate.createScheduleTable(
            ArrayList(data.viewList),
            requireContext()
        )
        drawview.measure(
            View.MeasureSpec.makeMeasureSpec(812f.dpToPx(), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(375f.dpToPx(), View.MeasureSpec.EXACTLY)
        )
        drawview.layout(
            0, 0,
            drawview.measuredWidth,
            drawview.measuredHeight
        )
        Looper.getMainLooper()?.let {
            // Draws after a fixed 3.5 s. The isAdded check stops a detached fragment from drawing
            // or touching mNavigation.
            Handler(it).postDelayed({
                if (isAdded) {
                    debugTagged("NoteShareFragment", "postDelayed")
                    // drawview is never attached to the window, so it draws from the size and
                    // position set by the measure and layout calls above.
                    shareDrawView(type, data, drawmedia, drawview)
                }
            }, 3500)
        }
    }

    /**
     * Entry point called from initFragment. Missing arguments end the flow without popping. A
     * missing DATA_KEY note falls back to pendingNote, and a missing share type pops.
     * data.template must name a TemplateType constant, or valueOf throws IllegalArgumentException.
     */
    @SuppressLint("SimpleDateFormat")
    fun startShareFlow() {
        val arguments = arguments ?: return
        val source = arguments.getParcelable<DocumentNote>(DATA_KEY)
        val data = when (source) {
            // pendingNote is the static fallback set through setPendingNote; if it is also null
            // the screen is popped.
            null -> pendingNote ?: run {
                mNavigation.popBackStack()
                return
            }
            else -> source
        }
        val drawmedia = arguments.getString(MEDIA_KEY)
        val type = arguments.getString(SHARE_TYPE_KEY)
            ?: run {
                mNavigation.popBackStack()
                return
            }
        val template = TemplateType.valueOf(data.template)
        if (template == TemplateType.CLASS_SCHEDULE){
            shareClassSchedule(type, data, drawmedia)
            return
        }
        // 渲染
        if (data.title.isEmpty()) {
            editBinding.noteTitleEditView.setGone()
            editBinding.titleBoottomLine.setGone()
        }
        // The template is chosen before binding, so getTemplatePanel already returns it when
        // bindNote runs.
        setupTemplate(data)
        // post defers binding to a later main-thread message. By then appendEditData, called below
        // in the same pass, has already registered the all-loaded callback, so the callback cannot
        // be missed.
        editBinding.richContent.post {
            noteEditRecover.bindNote(data)
        }
        // After 666 ms the rich text is redrawn and laid out again; this layout request can
        // produce the shareContainer layout that appendEditData waits for.
        editBinding.richContent.postDelayed({
            editBinding.richContent.invalidate()
            editBinding.richContent.requestLayout()
        }, 666)
        appendEditData(type, data, drawmedia)
    }

    /**
     * Inserts the bitmap on a background thread, using the note title as both image title and
     * description. The result of insertImage is not checked, and callers pop the screen without
     * waiting for it.
     */
    private fun saveBitmapToAlbum(bitmap: Bitmap, data: DocumentNote) {
        doAsync {
            MediaStore.Images.Media.insertImage(
                TimeNoteApp.instance.contentResolver,
                bitmap, data.title, data.title
            )
        }
    }

    /**
     * Mirrors shareDrawView but always draws binding.shareContainer at its current size. The share
     * branch creates and draws the bitmap inside doAsync and shares and pops on the UI thread. The
     * album branch draws synchronously before handing off to saveBitmapToAlbum.
     */
    private fun shareByType(
        type: String,
        data: DocumentNote,
        drawmedia: String?
    ) {
        try {
            debugTagged("NoteShareFragment", "width:" + binding.shareContainer.width)
            debugTagged("NoteShareFragment", "height:" + binding.shareContainer.height)
            when (type) {
                SHARE_TYPE_SHARE -> {
                    doAsync {
                        val bitmap = Bitmap.createBitmap(
                            binding.shareContainer.width,
                            binding.shareContainer.height,
                            Bitmap.Config.ARGB_8888
                        )
                        binding.shareContainer.draw(Canvas(bitmap))
                        uiThread {
                            drawmedia?.let {
                                shareBitmap(SHARE_MEDIA.valueOf(it), bitmap)
                            }
                            mNavigation.popBackStack()
                        }
                    }
                }
                SHARE_TYPE_ALBUM -> {
                    val bitmap = Bitmap.createBitmap(
                        binding.shareContainer.width,
                        binding.shareContainer.height,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    canvas.save()
                    binding.shareContainer.draw(canvas)
                    canvas.restore()
                    saveBitmapToAlbum(bitmap, data)
                    mNavigation.popBackStack()
                }
                SHARE_TYPE_PDF -> {
                    exportPdfAndShare(data, drawmedia)
                }
            }
        } catch (e: Exception) {
            mActivity?.showToast("分享失败")
            mNavigation.popBackStack()
        }
    }

    /**
     * Shares exactly once: on the first layout after the recover reports that everything has
     * loaded, or after a 5 s fallback if that has not happened by then. The one-element array is
     * a mutable flag that both lambdas can capture.
     */
    private fun appendEditData(
        type: String,
        data: DocumentNote,
        drawmedia: String?
    ) {
        val array = booleanArrayOf(false)
        // 确保回调(异步)成功后分享
        noteEditRecover.setOnAllLoaded {
            // 等绑定的正文排好版再绘制（此时 shareContainer 还是绑定前的高度）
            binding.shareContainer.doOnNextLayout {
                // Example: if loading finishes at 1.2 s and a layout follows, the share runs then
                // and the flag makes the 5 s fallback do nothing. If no layout happens by 5 s, the
                // fallback shares and a later layout is ignored.
                if (!array[0]) {
                    array[0] = true
                    shareByType(type, data, drawmedia)
                }
            }
        }

        // 超时5s
        Looper.getMainLooper()?.let {
            Handler(it).postDelayed({
                // The fallback runs only if the share has not run yet and the fragment is still
                // attached.
                if (!array[0] && isAdded) {
                    array[0] = true
                    debugTagged("NoteShareFragment", "postDelayed")
                    shareByType(type, data, drawmedia)
                }
            }, 5000)
        }
    }

    /**
     * Maps the note's template name to a template object built on editBinding and the shared
     * listener. hasView is true only when the note has no text content but has a non-empty
     * viewList. For seven template types it selects the variant ending in 1. Example: a
     * READING_NOTES note with empty content and three views gets ReadingNoteTemplate1, while one
     * with any content gets ReadingNoteTemplate.
     */
    private fun setupTemplate(data: DocumentNote) {
        val targetTemplate =
            TemplateType.valueOf(data.template)
        val hasView =
            data.content.isEmpty() && data.viewList.isNotEmpty()
        templateNote = when (targetTemplate) {
            TemplateType.DAILY_TODO -> DailyToDoTemplate(
                editBinding,
                noteEditRecoverListener
            )
            TemplateType.WEEK_SUMMARY -> WeekSummaryTemplate(
                editBinding,
                noteEditRecoverListener
            )
            TemplateType.ANNUAL_WISH -> AnnualWishTemplate(
                editBinding,
                noteEditRecoverListener
            )
            TemplateType.ANNUAL_SUMMARY -> AnnualSummaryTemplate(
                editBinding,
                noteEditRecoverListener
            )
            TemplateType.DIARY -> DiaryTemplate( editBinding, noteEditRecoverListener )
            TemplateType.READING_NOTES -> {
                if (hasView) ReadingNoteTemplate1(editBinding, noteEditRecoverListener)
                else ReadingNoteTemplate(editBinding, noteEditRecoverListener)
            }
            TemplateType.MEETING_MINUTES -> {
                templateNote = MeetingMinutesTemplate1(editBinding, noteEditRecoverListener)
                if (hasView) MeetingMinutesTemplate1(editBinding, noteEditRecoverListener)
                else MeetingMinutesTemplate(editBinding, noteEditRecoverListener)
            }
            TemplateType.TRAVEL_WISH -> {
                if (hasView) TravelWIshTemplate1(editBinding, noteEditRecoverListener)
                else TravelWishTemplate(editBinding, noteEditRecoverListener)
            }
            TemplateType.FOUR_QUADRANT -> {
                if (hasView) FourQuadrantTemplate1(editBinding, noteEditRecoverListener)
                else FourQuadrantTemplate(editBinding, noteEditRecoverListener)
            }
            TemplateType.CHARGE_ACCOUNT -> ChargeAccountTemplate(editBinding, noteEditRecoverListener)
            TemplateType.PUNCH_CARD -> {
                if (hasView) NewYearPunchCardTemplate1(editBinding, noteEditRecoverListener)
                else NewYearPunchCardTemplate(editBinding, noteEditRecoverListener)
            }
            TemplateType.WORK_DIARY -> {
                if (hasView) WorkDiaryTemplate1(editBinding, noteEditRecoverListener)
                else WorkDiaryTemplate(editBinding, noteEditRecoverListener)
            }
            TemplateType.CORNELL_NOTE -> {
                if (hasView) CornellNoteTemplate1(editBinding, noteEditRecoverListener)
                else CornellNoteTemplate(editBinding,noteEditRecoverListener)
            }
            TemplateType.FLAG    -> NewYearFlagTemplate(editBinding, noteEditRecoverListener)
            TemplateType.PET     -> KeepingPetsTemplate(editBinding, noteEditRecoverListener)
            TemplateType.TODO    -> NoteTemplateEditor(editBinding, noteEditRecoverListener)
            TemplateType.READING_PROGRAM -> ReadingProgramTemplate(
                editBinding,
                noteEditRecoverListener
            )
            TemplateType.TELEVISION_PLAY -> TelevisonPlayTemplate(
                editBinding,
                noteEditRecoverListener
            )
            TemplateType.LOSE_WEIGHT -> LoseWeightTemplate(editBinding, noteEditRecoverListener)
            TemplateType.CLASSROOM_LEARNING -> LearningNoteTemplate(
                editBinding,
                noteEditRecoverListener
            )
            TemplateType.SELF_DISCIPLINE -> SelfDisciplineTemplate(
                editBinding,
                noteEditRecoverListener
            )
            TemplateType.LEARNING_RECORD -> LearningRecordTemplate(
                editBinding,
                noteEditRecoverListener
            )
            TemplateType.SWOT_ANALYSE -> SWOTTemplate(editBinding, noteEditRecoverListener)
            TemplateType.REVIEW_PLAN -> ReviewPlanTemplate(editBinding, noteEditRecoverListener)
            TemplateType.POSTGRADUATE_PLAN -> PostgraduatePlanTemplate(
                editBinding,
                noteEditRecoverListener
            )
            TemplateType.DAILY_FITNESS -> DailyFitnessTemplate(
                editBinding,
                noteEditRecoverListener
            )
            TemplateType.EBBINGHAUS -> EbbinghausTemplate(editBinding, noteEditRecoverListener)
            else -> templateNote
        }
    }

    /**
     * Hides the note info bar and, when NoteHelper asks for it, the share logo before starting the
     * flow. Views set to gone are not drawn, so neither appears in the captured image.
     */
    override fun initFragment() {
        val editInfoBar = editBinding.noteInfoBar
        editInfoBar.setGone()
        setDisplayed(false)
        if (NoteHelper.shouldHideShareLogo()) {
            binding.shareLogo.setGone()
        }
        startShareFlow()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When the system is in night mode, or the flag was already set, the activity is switched
        // to day mode and true is posted on the key_night_mask live data. The flag tells onPause
        // to switch back.
        if (NightMode.isSystemNightActive() || NightMode.skipUiModeCheck) {
            NightMode.skipUiModeCheck = true
            setDayMode(mActivity, true)
            // poster show night
            LiveDataStore.getInstance().liveData<Boolean>("key_night_mask").setValue(true)
        }
        // Inflated without a parent; the editor layout below is attached into this binding's
        // container.
        binding = FragmentNoteShareBinding.inflate(inflater)
        // The editor layout is inflated into mNoteEditContainer, so it is drawn as part of
        // binding.shareContainer.
        editBinding =
            LayoutNoteEditBinding.inflate(inflater, binding.mNoteEditContainer)
        // Inflate the layout for this fragment
        return binding.root
    }

    /**
     * Clearing the static fallback here means a later instance started without a DATA_KEY note
     * pops instead of reusing this note.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        pendingNote = null
    }

    /**
     * Undoes what onCreateView did when the flag is set, applying night mode to
     * TimeNoteApp.currentActivity and posting false on the same live-data key.
     */
    override fun onPause() {
        super.onPause()
        if (NightMode.skipUiModeCheck) {
            setDayMode(TimeNoteApp.currentActivity, false)
            LiveDataStore.getInstance().liveData<Boolean>("key_night_mask").setValue(false)
        }
    }

    /**
     * Argument keys and the three share-type values that startShareFlow, shareDrawView and
     * shareByType compare against.
     */
    companion object {
        const val SHARE_TYPE_KEY = "key_share_type"
        const val SHARE_TYPE_SHARE = "share"

        const val SHARE_TYPE_ALBUM = "album"
        const val SHARE_TYPE_PDF = "pdf"

        /**
         * Static, so it outlives any single fragment instance: set through setPendingNote, read in
         * startShareFlow when the arguments carry no note, and cleared in onDestroyView.
         */
        private var pendingNote: DocumentNote? = null

        const val DATA_KEY = "key_data"
        const val MEDIA_KEY = "key_media"

        /**
         * Must be called before the fragment reaches startShareFlow for the note to be used as the
         * fallback.
         */
        fun setPendingNote(data: DocumentNote?) {
            pendingNote = data
        }
    }
}
