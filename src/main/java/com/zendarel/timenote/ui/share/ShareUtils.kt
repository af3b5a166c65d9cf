/*
 * Turns a stored DocumentNote into shareable output (a PDF, a bitmap or a Markdown file) and hands
 * the result to other apps. For the PDF and the bitmap, the share layout is inflated and passed to
 * fillNoteBinding, which sets the template background, date, title and content and then replays
 * each saved EditSpan onto the content text. The root view is then measured, laid out and drawn
 * off-screen onto a PDF page or a bitmap canvas. Markdown export writes the text, with a
 * front-matter header, into the cache share folder, and shareFile, shareFileByChooser and
 * shareMarkdown wrap a FileProvider URI in an ACTION_SEND intent. The object keeps no state of its
 * own and uses TimeNoteApp.instance as its context.
 */
package com.zendarel.timenote.ui.share

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.os.Environment
import android.text.Editable
import android.text.Layout
import android.text.Spannable
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.umeng.socialize.bean.SHARE_MEDIA
import androidx.core.content.ContextCompat.getColor as colorOf
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.dpToPx as dp
import androidx.core.content.ContextCompat.getDrawable as drawableOf
import com.zendarel.base.ext.getMimeType as fileMimeType
import com.zendarel.base.ext.getDrawableIdByName
import com.zendarel.base.ext.screenWidth
import com.zendarel.base.ext.setGone
import com.zendarel.base.ext.showToast as toastMessage
import com.zendarel.database.entities.DocumentNote
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.data.AttachentData
import com.zendarel.timenote.data.AttachentType
import com.zendarel.timenote.data.TemplateType
import com.zendarel.timenote.databinding.LayoutNoteShareDrawingBoardBinding
import com.zendarel.timenote.databinding.ViewNoteAttachmentBinding
import com.zendarel.timenote.databinding.ViewNoteRecordePlayBinding
import com.zendarel.timenote.databinding.ViewNoteVideoBinding
import com.zendarel.timenote.databinding.ViewTemplateEventreviewBinding
import com.zendarel.timenote.databinding.ViewTemplateEventreviewBottombarBinding
import com.zendarel.timenote.databinding.ViewTemplateEventreviewTitleBinding
import com.zendarel.timenote.manager.NightMode
import com.zendarel.timenote.manager.SolarManager
import com.zendarel.timenote.ui.note.component.NoteEditText
import com.zendarel.timenote.ui.note.component.RichToolContainer
import com.zendarel.timenote.ui.note.component.span.IntValueHolder
import com.zendarel.timenote.ui.note.component.span.BulletListSpan
import com.zendarel.timenote.ui.note.component.span.ListNumberSpan
import com.zendarel.timenote.ui.note.component.span.QuoteSpan
import com.zendarel.timenote.ui.note.component.span.PaddedColorSpan
import com.zendarel.timenote.ui.note.component.span.RichClickToSwitchSpan
import com.zendarel.timenote.ui.note.component.span.RichClickableSpan
import com.zendarel.timenote.ui.note.component.span.RichGroupSpan
import com.zendarel.timenote.ui.note.component.span.RichImageSpan
import com.zendarel.timenote.ui.note.component.span.RichSplitLineSpan
import com.zendarel.timenote.ui.note.component.span.RichUnderlineSpan
import com.zendarel.timenote.ui.note.component.span.ViewSpan
import com.zendarel.timenote.ui.note.component.utils.BitmapUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Stack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.anko.doAsync

object ShareUtils {

    /**
     * Written into both the ContentProducer and ContentPropagator fields, in the Markdown header
     * and in the JSON from buildAigcJson.
     */
    const val AIGC_PRODUCER_CODE = "000000000000000000000000000"

    /**
     * Replaces each backslash, slash, colon, asterisk, question mark, double quote, angle bracket
     * and pipe with an underscore, so "a/b:c" becomes "a_b_c"; every other character, including
     * spaces, passes through unchanged.
     */
    fun sanitizeFileName(input: String): String =
        input.replace(Regex("[\\\\/:*?\"<>|]"), "_")

    // 在 Markdown 内容前加上 AIGC 标识头（已存在则原样返回）
    private fun prependAigcHeader(markdownContent: String, noteId: String): String {
        val header = buildAigcHeader(noteId)
        // Only an exact copy of this noteId's header counts as already present, so repeated
        // exports do not stack headers; a header built for a different id is not detected and gets
        // a second header in front of it.
        if (markdownContent.startsWith(header)) return markdownContent
        // Drops a leading byte-order mark and any surrounding line breaks so the header is the
        // first thing in the file and exactly one newline separates it from the text.
        val body = markdownContent
            .removePrefix("\uFEFF")
            .trim('\n', '\r')
        // An empty body yields the header alone, with no trailing newline.
        return if (body.isEmpty()) header else "$header\n$body"
    }

    /**
     * Produces a front-matter block between two "---" lines; trimIndent removes the common
     * indentation of the raw string, so the top keys start at column 0 and the nested keys keep
     * their two-space indent.
     */
    private fun buildAigcHeader(noteId: String): String {
        // Backslashes are doubled before quotes are escaped, so the id stays inside its
        // double-quoted value: an id of x"y becomes x\"y, and escaping quotes first would cause
        // the new backslash to be doubled as well.
        val safeId = noteId.replace("\\", "\\\\").replace("\"", "\\\"")
        return """
            ---
            AIGC:
              Label: "1"
              ContentProducer: "$AIGC_PRODUCER_CODE"
              ProduceID: "$safeId"
              ReservedCode1: ""
              ContentPropagator: "$AIGC_PRODUCER_CODE"
              PropagateID: "$safeId"
              ReservedCode2: ""
            ---
        """.trimIndent()
    }

    /**
     * Emits the same seven fields as the Markdown header as one compact JSON object with no
     * whitespace; for noteId n1 the result contains "ProduceID":"n1" and "PropagateID":"n1", and
     * the two reserved codes are empty strings.
     */
    fun buildAigcJson(noteId: String): String {
        // Uses the same escaping as buildAigcHeader, so the id cannot close its JSON string early.
        val safeId = noteId.replace("\\", "\\\\").replace("\"", "\\\"")
        return buildString {
            append("{")
            append("\"Label\":\"")
            append("1")
            append("\",")
            append("\"ContentProducer\":\"")
            append(AIGC_PRODUCER_CODE)
            append("\",")
            append("\"ProduceID\":\"")
            append(safeId)
            append("\",")
            append("\"ReservedCode1\":\"\",")
            append("\"ContentPropagator\":\"")
            append(AIGC_PRODUCER_CODE)
            append("\",")
            append("\"PropagateID\":\"")
            append(safeId)
            append("\",")
            append("\"ReservedCode2\":\"\"")
            append("}")
        }
    }

    fun writeMarkdownFile(
        context: Context,
        markdownContent: String,
        title: String,
        noteId: String
    ): File {
        // The cache "share" subfolder is the place the FileProvider URIs built in shareMarkdown
        // and shareFile point into.
        val shareDir = File(context.cacheDir, "share")
        if (!shareDir.exists()) {
            shareDir.mkdirs()
        }
        // Sanitizes, trims and keeps the first 32 characters, falling back to the default name
        // when nothing but blanks remains. A title of only spaces gets the default name; a
        // 40-character title keeps its first 32 characters.
        val safeName = sanitizeFileName(title).trim().take(32).ifBlank { "指尖笔记" }
        // writeText replaces the contents, so notes with the same title reuse and overwrite one
        // file.
        val file = File(shareDir, "$safeName.md")
        file.writeText(prependAigcHeader(markdownContent, noteId), Charsets.UTF_8)
        return file
    }

    /**
     * 导出 PDF 并用外部应用打开。
     */
    suspend fun exportToPdf(mList: DocumentNote, activity: Activity?) {
        // The whole render, including the blocking image loads done by applyImageSpan, runs on the
        // IO dispatcher instead of the caller's thread.
        val pdfFilePath = withContext(Dispatchers.IO) {
            renderNoteToPdf(mList)
        }
        // With a null activity the PDF is still written but not opened.
        openFileWithViewer(pdfFilePath, activity ?: return)
    }

    /**
     * 生成 PDF 文件并返回路径。
     */
    fun renderNoteToPdf(
        mList: DocumentNote
    ): String {
        // Stays empty if writing fails, so callers receive "" rather than an exception.
        var path = ""

        // Inflated with the application instance rather than an Activity, so the views take the
        // application's theme.
        val binding = LayoutNoteShareDrawingBoardBinding
            .inflate(LayoutInflater.from(TimeNoteApp.instance))
        fillNoteBinding(binding, mList)
        val root = binding.root

        // The width spec is UNSPECIFIED here, so the screen width is only a hint; renderNoteBitmap
        // uses EXACTLY. A height of 0 with UNSPECIFIED lets the content take its full height.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(TimeNoteApp.instance.screenWidth(), View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)

        // After layout(0, 0, …) the height equals the measured height, which is the full height of
        // the rendered note.
        val totalHeight = root.height
        val pageMaxHeight = dp(500f)
        val pageNum = Math.ceil((totalHeight.toFloat() / pageMaxHeight).toDouble()).toInt()

        val pdfDocument = PdfDocument()

        //创建一页
        val pageInfo = PdfDocument.PageInfo.Builder(1080, totalHeight, 1).create()
        // The whole note goes on a single page 1080 units wide and as tall as the rendered view,
        // so a long note produces one tall page.
        val page = pdfDocument.startPage(pageInfo)
        val pageCanvas = page.canvas
        root.draw(pageCanvas)
        pdfDocument.finishPage(page)

        try {
            // The app-specific external Documents folder, which needs no storage permission on the
            // platform.
            val directory = TimeNoteApp.instance
                .getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
            // The file is named after the sanitized title, so an older PDF of a note with the same
            // title is overwritten.
            val file = File(directory, sanitizeFileName(mList.title) + ".pdf")
            // use closes the stream even when writeTo throws.
            FileOutputStream(file).use { fileOutputStream ->
                pdfDocument.writeTo(fileOutputStream)
            }
            path = file.path

            debugTagged("exportPDF", "导出成功")
        } catch (e: IOException) {
            debugTagged("exportPDF", "导出失败")
            e.printStackTrace()
        }
        pdfDocument.close()

        return path
    }

    /**
     * Opens the file with ACTION_VIEW through a FileProvider URI whose authority is the package
     * name plus ".fileprovider"; the MIME type comes from the file-extension helper.
     */
    fun openFileWithViewer(path: String, context: Activity) {
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            // Assigning flags replaces any others; this grant lets the viewing app read the
            // content URI.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

            val uri =
                FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", File(path))

            intent.setDataAndType(uri, File(path).fileMimeType())
            // Started directly, so the system picks the default handler or shows its own resolver.
            context.startActivity(intent)

            val chooserIntent = Intent.createChooser(intent, "请选择打开方式")
        } catch (e: Exception) {
            context.toastMessage("分享失败")
        }
    }

    /**
     * Renders the note at exactly the screen width. The bitmap is screen width by measured height
     * in ARGB_8888, which is 4 bytes per pixel, so 1080 × 5000 px takes about 21.6 MB.
     */
    fun renderNoteBitmap(note: DocumentNote): Bitmap {
        val binding = LayoutNoteShareDrawingBoardBinding.inflate((LayoutInflater.from(TimeNoteApp.instance)))
        val root = binding.root
        // The binding must be filled before measuring so that the spans and any views added to the
        // attachment layout count toward the measured height.
        fillNoteBinding(binding, note)

        val width = TimeNoteApp.instance.screenWidth()
        root.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)

        val bitmap = Bitmap.createBitmap(width, root.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)

        return bitmap
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    fun fillNoteBinding(binding: LayoutNoteShareDrawingBoardBinding, note: DocumentNote) {
        // The template background is applied first; a non-zero note background below then replaces
        // it.
        applyTemplateBackground(binding, note.template)

        // Zero means no custom background. Any other value selects a drawable by name, so 3 loads
        // note_bg_3.
        if (note.backgorund != 0) {
            val context = TimeNoteApp.instance
            val backgroundResource = context.getDrawableIdByName("note_bg_${note.backgorund}")
            binding.root.background = drawableOf(context, backgroundResource)
        }

        // Uses a pattern with year/month/day characters, formatted in the device's default time
        // zone, with createTime read as epoch milliseconds.
        val simpleDateFormat = SimpleDateFormat("yyyy年MM月dd日")
        val time = simpleDateFormat.format(Date(note.createTime))
        binding.time.text = time

        binding.noteTitle.setText(note.title)
        // Span offsets are indices into this content string, so it must be set before any span is
        // replayed.
        binding.noteContent.setText(note.content)

        val text = binding.noteContent.text
        // valueOf throws IllegalArgumentException for a template name that is not a TemplateType
        // constant; applyTemplateBackground above has the same rule.
        val templateType = TemplateType.valueOf(note.template)
        // Each span except a replacement first goes through applySpan for text styling. The switch
        // below then adds the types that need images or views.
        note.spanList.forEach {
            val editText = binding.noteContent
            // applySpan has no IMAGE, AUDIO, VIDEO or FILE branch, so for those types only the
            // switch below has an effect.
            if (it.spanType != "REPLACEMENT") applySpan(editText, it, true)

            when (it.spanType) {

                "IMAGE" -> {
                    val source = it.source ?: ""
                    // Blocks until Glide has loaded the image, which is why the renderers call
                    // this off the main thread.
                    applyImageSpan(text, source, it.start, it.end)
                }

                "AUDIO" -> {
                    // The attachment is matched by id; when no attachment matches, the span is
                    // skipped and its range shows as plain text.
                    note.attachents.find { it2 -> it.attachmentId == it2.id }?.let { attachent ->
                        val attachmentData = AttachentData(AttachentType.AUDIO, attachent)
                        val view = createAudioView(attachmentData, binding.noteContent)
                        // The attachment row is turned into a fixed-size image span over the
                        // span's range.
                        applyViewSpan(binding.noteContent, view, it.start, it.end)
                    }
                }

                "VIDEO" -> {
                    note.attachents.find { it2 -> it.attachmentId == it2.id }?.let { attachent ->
                        val attachmentData = AttachentData(AttachentType.VIDEO, attachent)
                        val view = createVideoView(attachmentData, binding.noteContent)
                        applyViewSpan(binding.noteContent, view, it.start, it.end)
                    }
                }

                "FILE" -> {
                    note.attachents.find { it2 -> it.attachmentId == it2.id }?.let { attachent ->
                        val attachmentData = AttachentData(AttachentType.FILE, attachent)
                        val view = createAttachmentView(attachmentData, binding.noteContent)
                        applyViewSpan(binding.noteContent, view, it.start, it.end)
                    }
                }

                "REPLACEMENT" -> {
                    // REPLACEMENT spans were kept out of applySpan above and are handled only
                    // here.
                    with(binding.noteContent.editableText) {
                        // A replacement whose end lies beyond the text is skipped.
                        if (it.end > length) {
                            return@with
                        }

                        // With no stored view, the range gets a placeholder ViewSpan with the
                        // saved width and height.
                        if (it.view == null) {
                            setSpan(
                                ViewSpan(
                                    it.width,
                                    it.height
                                ), it.start, it.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }else{
                            // Stored views are rebuilt only for the annual-summary template; for
                            // other templates the range keeps no replacement span.
                            if(templateType == TemplateType.ANNUAL_SUMMARY)
                                applyEditViewSpan(binding, it)
                        }
                    }
                }
            }
        }

        // Editors and layouts created by createEditView and createEventReviewLayout live in this
        // container; measuring it at the screen width minus 30dp and laying it out at the origin
        // gives them sizes before the root is drawn.
        if (binding.shareAttachmentLayout.childCount != 0) {
            val widthSpec = View.MeasureSpec.makeMeasureSpec(TimeNoteApp.instance.screenWidth() - dp(30f), View.MeasureSpec.EXACTLY);
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            binding.shareAttachmentLayout.measure(widthSpec, heightSpec);
            binding.shareAttachmentLayout.layout(0, 0,
                binding.shareAttachmentLayout.measuredWidth,
                binding.shareAttachmentLayout.measuredHeight
            )
        }
    }

    /**
     * Dispatches on the stored span-type string, and unknown types are ignored. Most branches skip
     * a span whose end is past the current text length, so with a text of length 10 a span 5..12
     * is dropped while 5..10 is applied.
     */
    fun applySpan(editText: EditText, editSpan: EditSpan, isRichText: Boolean = true) {
        val editable = editText.text
        when (editSpan.spanType) {
            "BACKGROUND" -> applyBackgroundSpan(editable, editSpan)
            "BOLD" -> applyStyleSpan(editable, Typeface.BOLD, editSpan.start, editSpan.end)
            "ITALIC" -> applyStyleSpan(editable, Typeface.ITALIC, editSpan.start, editSpan.end)
            "UNDERLINE" -> applyUnderlineSpan(editable, editSpan.start, editSpan.end)
            "STRIKETHROUGH" -> {
                if (editSpan.end <= editable.length)
                    editable.setSpan(StrikethroughSpan(), editSpan.start, editSpan.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            "QUOTE" -> {
                if (editSpan.end <= editable.length)
                    editable.setSpan(
                        QuoteSpan(),
                        editSpan.start,
                        editSpan.end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
            }
            "GROUP" -> {
                if (editSpan.end <= editable.length)
                    editable.setSpan(
                        RichGroupSpan(),
                        editSpan.start,
                        editSpan.end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
            }
            "CLICK" -> {
                // The clickable span takes its colour from the textColor resource of the
                // EditText's context.
                val editableText = editText.editableText
                if (editSpan.end <= editableText.length)
                    editableText.setSpan(
                        RichClickableSpan(
                            editSpan.value,
                            colorOf(editText.context, R.color.textColor),
                            false
                        ),
                        editSpan.start,
                        editSpan.end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
            }
            "SPLIT_LINE" -> applySplitLineSpan(editText, editSpan)
            "TEXT" -> {
                if (editSpan.end <= editable.length)
                    editable.setSpan(
                        PaddedColorSpan(editSpan.textColor),
                        editSpan.start,
                        editSpan.end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
            }
            "SIZE" -> applyAbsoluteSizeSpan(editable, editSpan.start, editSpan.end, editSpan.textSize)
            "COLOR" -> applyForegroundSpan(editable, editSpan.start, editSpan.end, editSpan.textColor)
            "ALIGNMENT" -> {
                // An alignment span with no stored alignment is skipped.
                val align = editSpan.align
                if (align != null)
                    applyAlignmentSpan(editable, editSpan.start, editSpan.end, align)
            }

            "HEADLINE" -> {
                // Stores the span's index value in an IntValueHolder over the range.
                if (editSpan.end <= editable.length)
                    editable.setSpan(
                        IntValueHolder(editSpan.index),
                        editSpan.start,
                        editSpan.end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
            }

            "LIST_BULLET" -> applyBulletSpan(editable, editSpan.start, editSpan.end)
            "LIST_NUM" -> applyNumberSpan(editable, editSpan.start, editSpan.end)
            "LIST_TASK" -> applyCheckboxSpan(editable, editSpan.start, editSpan.end, editSpan.isChecked)

            "REPLACEMENT" -> {
                // Reached through restoreEditData; only replacements with no stored view get a
                // placeholder ViewSpan here.
                with(editText.editableText) {
                    if (editSpan.view == null && editSpan.end <= length) {
                        setSpan(
                            ViewSpan(
                                editSpan.width,
                                editSpan.height
                            ), editSpan.start, editSpan.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
        }
    }

    private fun applyAlignmentSpan(
        editable: Editable,
        start: Int,
        end: Int,
        align: String
    ) {
        if (end > editable.length) return
        // valueOf accepts only the Layout.Alignment constant names (ALIGN_NORMAL, ALIGN_OPPOSITE,
        // ALIGN_CENTER) and throws for any other string.
        val alignment = Layout.Alignment.valueOf(align)
        editable.setSpan(
            AlignmentSpan.Standard(alignment),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Called with Typeface.BOLD or Typeface.ITALIC; bold and italic spans on the same range
     * combine.
     */
    private fun applyStyleSpan(editable: Editable, style: Int, start: Int, end: Int) {
        if (end > editable.length) return
        editable.setSpan(StyleSpan(style), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun applySplitLineSpan(editText: EditText, editSpan: EditSpan) {
        val editable = editText.text
        if (editSpan.end > editable.length) return
        editable.setSpan(
            RichSplitLineSpan(editText.width),
            editSpan.start,
            editSpan.end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun applyBulletSpan(editable: Editable, start: Int, end: Int) {
        if (end > editable.length) return
        editable.setSpan(BulletListSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun applyCheckboxSpan(editable: Editable, start: Int, end: Int, isChecked: Boolean) {
        if (end > editable.length) return
        editable.setSpan(RichClickToSwitchSpan(isChecked), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun applyNumberSpan(editable: Editable, start: Int, end: Int) {
        if (end > editable.length) return
        editable.setSpan(ListNumberSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun applyForegroundSpan(editable: Editable, start: Int, end: Int, textColor: Int) {
        if (end > editable.length) return
        // In night mode the colour is looked up among the RichToolContainer.colors entries: an
        // entry whose element 0 equals it yields its element 1, and a colour with no match is
        // kept.
        val textColor = if (NightMode.isSystemNightActive()) {
            val pairs = RichToolContainer.colors
            pairs.find { it[0] == textColor }?.get(1) ?: textColor
        } else textColor

        editable.setSpan(
            ForegroundColorSpan(textColor),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun applyUnderlineSpan(editable: Editable, start: Int, end: Int) {
        if (end > editable.length) return
        editable.setSpan(RichUnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun applyBackgroundSpan(editable: Editable, editSpan: EditSpan) {
        if (editSpan.end > editable.length) return
        // Uses the same night-mode mapping as applyForegroundSpan, but looked up in
        // RichToolContainer.colorData.
        val bgColor = if (NightMode.isSystemNightActive()) {
            val pairs = RichToolContainer.colorData
            pairs.find { it[0] == editSpan.background }?.get(1) ?: editSpan.background
        } else editSpan.background
        editable.setSpan(
            BackgroundColorSpan(bgColor),
            editSpan.start,
            editSpan.end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun applyAbsoluteSizeSpan(editable: Editable, start: Int, end: Int, textSize: Int) {
        if (end > editable.length) return
        // With the dip flag true, textSize is read as dp, so 18 gives 18dp at any screen density.
        editable.setSpan(
            AbsoluteSizeSpan(textSize, true),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Draws a view into a bitmap of the screen width minus 60dp by 65dp and shows that bitmap as
     * an image span; the view is measured EXACTLY to those sizes.
     */
    private fun applyViewSpan(
        editText: EditText,
        view: View,
        start: Int,
        end: Int
    ) {
        val width = TimeNoteApp.instance.screenWidth() - dp(60f)
        val height = dp(65f)

        // RGB_565 stores 2 bytes per pixel and has no alpha channel.
        val bitmap = Bitmap.createBitmap(width, dp(65f), Bitmap.Config.RGB_565)
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )

        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.draw(Canvas(bitmap))
        val imageSpan = RichImageSpan(TimeNoteApp.instance, bitmap, false)
        editText.text?.setSpan(
            imageSpan, start, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        view.elevation = 5f
    }

    /**
     * Glide's submit(...).get() waits for the load to finish and throws if it fails; the exception
     * is caught and logged, so the image range stays plain text.
     */
    private fun applyImageSpan(text: Editable, source: String, start: Int, end: Int) {
        if (end > text.length) return
        try {
            val width = dp(312f)
            val height = dp(312f)
            val frameBitmap = Glide.with(TimeNoteApp.instance)
                .load(source)
                .submit(width, height)
                .get()
                ?.toBitmap()
            frameBitmap?.let {
                // The loaded bitmap is passed to BitmapUtils.resizeBitmap with 312dp as the target
                // size before it is wrapped in the span.
                val resizeBitmap = BitmapUtils.resizeBitmap(it, dp(312f))
                val imageSpan = RichImageSpan(TimeNoteApp.instance, resizeBitmap, source)
                text.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            debugTagged("applyImageSpan", "error:${e.message}")
        }
    }

    /**
     * Inflates the audio row at the screen width minus 60dp, matching the bitmap width in
     * applyViewSpan.
     */
    private fun createAudioView(data: AttachentData, view: TextView): View {
        val binding =
            ViewNoteRecordePlayBinding.inflate(LayoutInflater.from(TimeNoteApp.instance))
        val root = binding.root
        root.layoutParams = ViewGroup.LayoutParams(
            TimeNoteApp.instance.screenWidth() - dp(60f),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The duration is shown with an "s" suffix, so 12 becomes "12s".
        binding.duration.text = "${data.att.duration}" + "s"
        return root
    }

    private fun createAttachmentView(data: AttachentData, view: TextView): View {
        val binding =
            ViewNoteAttachmentBinding.inflate(LayoutInflater.from(TimeNoteApp.instance))
        val root = binding.root
        binding.fileName.text = data.att.title
        // Bytes are divided by 1024 twice, so 1572864 shows as 1.50MB; String.format without a
        // Locale uses the default locale, so the decimal separator can differ.
        binding.fileSize.text = String.format("%1.2f%s", data.att.size / 1024f / 1024, "MB")
        root.layoutParams = ViewGroup.LayoutParams(
            TimeNoteApp.instance.screenWidth() - dp(60f),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return root
    }

    private fun createVideoView(data: AttachentData, view: TextView): View {
        val binding =
            ViewNoteVideoBinding.inflate(LayoutInflater.from(TimeNoteApp.instance))
        val root = binding.root
        binding.videoName.text = data.att.title
        // Uses the same MB formatting as createAttachmentView.
        binding.fileSize.text = String.format("%1.2f%s", data.att.size / 1024f / 1024, "MB")
        root.layoutParams = ViewGroup.LayoutParams(
            TimeNoteApp.instance.screenWidth() - dp(60f),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return root
    }

    /**
     * Rebuilds a stored view for one REPLACEMENT span: "EDIT" restores a single editor from the
     * first EditData, and "EVENT_REVIEW" rebuilds the whole review block. Other view types add
     * nothing.
     */
    private fun applyEditViewSpan(binding: LayoutNoteShareDrawingBoardBinding,span: EditSpan)
    {
        val view = span.view
        if (view == null) return
        when(view.viewType)
        {
            "EDIT"->{
                val create = createEditView(binding, binding.noteContent.editableText, span.start, span.end)
                val datas = view.editDatas
                // A null or empty data list leaves the new editor empty.
                if(datas != null)
                if(datas.isNotEmpty())
                    restoreEditData(create,datas.first())
            }

            "EVENT_REVIEW"->
            {
                val stack = Stack<EditData>()
                val datas = view.editDatas
                if(datas != null)
                {
                    // 倒序入栈，使第一条数据位于栈顶
                    val toList = datas.toList().reversed()
                    stack.addAll(toList)
                    // The stack is consumed in pop order by createEventReviewLayout, so the first
                    // stored entry fills the first field.
                    createEventReviewLayout(binding, binding.noteContent.editableText, span.start, span.end,TemplateType.ANNUAL_SUMMARY,stack)
                }

            }
        }
    }

    /**
     * Places a NoteEditText in a ViewSpan sized to the content width by 100dp over start..end, and
     * also adds the editor to the attachment container.
     */
    private fun createEditView(
        binding: LayoutNoteShareDrawingBoardBinding,
        editable: Editable,
        start: Int,
        end: Int
    ): EditText {
        val context = binding.root.context
        val editText = NoteEditText(context, null)

        val theight = dp(100f)
        // The content EditText's current width, which is 0 if it has not been laid out yet.
        val screenWidth = binding.noteContent.width
        val listener = EditTextTranslationListener(editText)
        val translationSpan = ViewSpan(screenWidth, theight, editText, listener)
        editable.setSpan(
            translationSpan, start, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        editText.setBackgroundColor(colorOf(context, R.color.white))
        // Each time the editor is laid out again, adjustEditSpanHeight copies its new height into
        // the span.
        editText.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            adjustEditSpanHeight(editText, binding, translationSpan, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }

        editText.setPadding(dp(5f), dp(10f), dp(5f), dp(10f))
        val bgDrawable = drawableOf(context, R.drawable.bg_template_summary_item)
        editText.background = bgDrawable

        // The editor is measured at the screen width minus 30dp, the same width fillNoteBinding
        // uses for the container.
        val width = context.screenWidth() - dp(30f)
        val layoutParams = ViewGroup.LayoutParams(
            width, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        editText.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        binding.shareAttachmentLayout.addView(editText, layoutParams)
        return editText
    }


    /**
     * setText replaces the editor's text, then each saved span is replayed with applySpan, so span
     * offsets refer to data.content. Null spans leave plain text.
     */
    fun restoreEditData(editText: EditText, data: EditData)
    {
        editText.setText(data.content)
        val spans = data.spans
        if(spans != null)
        spans.forEach {
            applySpan(editText,it,true)
        }
    }

    /**
     * Pops one entry into the editor; a null or empty stack leaves the editor as it is.
     */
    fun restoreEditDataFromStack(editText: EditText,stack: Stack<EditData>?)
    {
        if(stack == null) return
        if (stack.isNotEmpty()) {
            val editData = stack.pop()
            restoreEditData(editText, editData)
        }
    }

    /**
     * Builds a vertical block: a title row with two editors, item rows with two editors each, and
     * a bottom bar. Entries are popped in the order title month, title name, then two per row.
     */
    private fun createEventReviewLayout(
        binding: LayoutNoteShareDrawingBoardBinding,
        editable: Editable,
        start: Int,
        end: Int,
        type : TemplateType,
        stack: Stack<EditData>? = null
    )
    {
        val context = binding.root.context
        // Appends two line breaks at the end of the content text; the span range start..end is set
        // afterwards and is not moved by this append.
        binding.noteContent.append("\n\n")
        val layout = LinearLayout(context).apply {
            isClickable = true
            orientation = LinearLayout.VERTICAL
        }

        val titleViewBinding = ViewTemplateEventreviewTitleBinding.inflate(LayoutInflater.from(context))
        if(stack != null)
            if(stack.isNotEmpty())
            {
                // These two pops need at least two entries; with exactly one left, the second pop
                // throws EmptyStackException.
                restoreEditData(titleViewBinding.headerMonth,stack.pop())
                restoreEditData(titleViewBinding.headerName,stack.pop())
            }

        layout.addView(
            titleViewBinding.root, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )

        // The row count is half of what remains after the title pops, rounded down: 7 entries left
        // give 3 rows with one entry unused, and a null stack gives 5 empty rows.
        val stackSize = stack?.size ?: 10
        for (index in 0 until stackSize/2) {
            val itemViewBinding =
                ViewTemplateEventreviewBinding.inflate(LayoutInflater.from(context))
            restoreEditDataFromStack(itemViewBinding.edit1,stack)
            restoreEditDataFromStack(itemViewBinding.edit2,stack)
            layout.addView(
                itemViewBinding.root, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }

        val bottomViewBinding = ViewTemplateEventreviewBottombarBinding.inflate(LayoutInflater.from(context))
        layout.addView(
            bottomViewBinding.root, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )

        // The span starts at the content width by 100dp; adjustSpanHeightOnLayout later replaces
        // that height with the laid-out height.
        val width = binding.noteContent.width
        val height = dp(100f)

        val listener = LayoutTranslationListener(layout)
        val translationSpan = ViewSpan(width,height,layout,listener)


        editable.setSpan(
            translationSpan, start, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        layout.background = drawableOf(context, R.drawable.bg_template_summary_item)
        // Keeps the span's height in step with the block each time it is laid out.
        layout.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            adjustSpanHeightOnLayout(layout,binding,translationSpan, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }

        val width2 = context.screenWidth() - dp(30f)
        val layoutParams = ViewGroup.LayoutParams(
            width2,ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layout.measure(
            View.MeasureSpec.makeMeasureSpec(width2,View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        // Measuring exactly at the screen width minus 30dp and laying out at the origin gives the
        // block a real height before it joins the container.
        layout.layout(0, 0, layout.measuredWidth, layout.measuredHeight);

        binding.shareAttachmentLayout.addView(layout,layoutParams)
    }

    private fun adjustEditSpanHeight(
        editText: NoteEditText,
        binding: LayoutNoteShareDrawingBoardBinding,
        span: ViewSpan,
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        debugTagged("addOnLayoutChangeListener", "bottom:$bottom")
        // An editor that is not attached to a parent is ignored.
        if (editText.parent == null) return
        //新的高度
        val newHeight = bottom - top



        val editable: Editable? = binding.noteContent.text
        if (editable == null) return

        //指定span在editable中的索引
        val startIndex = editable.getSpanStart(span).also {
            // -1 means the span is no longer in the text, so there is nothing to resize.
            if (it == -1) return
        }
        val endIndex = editable.getSpanEnd(span).also {
            if (it == -1) return
        }

        // The span is removed and set again on the same range so the text sees it as changed and
        // picks up its new height; a layout from top 0 to bottom 240 sets the height to 240.
        editable.removeSpan(span)
        span.height = newHeight
        editable.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // measure(0, 0) passes UNSPECIFIED specs of size 0, so the content is measured again at
        // its natural size with the new span height.
        binding.noteContent.measure(0, 0)
    }

    /**
     * 根布局高度有变化时调用
     */
    private fun adjustSpanHeightOnLayout(layout: LinearLayout,
                                         binding: LayoutNoteShareDrawingBoardBinding,
                                         span: ViewSpan,
                                         v: View,
                                         left: Int,
                                         top: Int,
                                         right: Int,
                                         bottom: Int,
                                         oldLeft: Int,
                                         oldTop: Int,
                                         oldRight: Int,
                                         oldBottom: Int) {
        debugTagged("addOnLayoutChangeListener", "bottom:$bottom")
        // Follows the same steps as adjustEditSpanHeight, but for the event-review block.
        if (layout.parent == null) return
        //新的高度
        val newHeight = bottom - top



            val editable: Editable? = binding.noteContent.text
            if (editable == null) return

            //指定span在editable中的索引
            val startIndex = editable.getSpanStart(span).also {
                if (it == -1) return
            }
            val endIndex = editable.getSpanEnd(span).also {
                if (it == -1) return
            }

            editable.removeSpan(span)
            span.height = newHeight
            editable.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            binding.noteContent.measure(0, 0)
    }

    /**
     * A missing or empty file ends in a toast. With a share media value, an ACTION_SEND intent is
     * started directly, aimed at a fixed component for WEIXIN and WEIXIN_CIRCLE and untargeted for
     * other values. Without one, the chooser path runs.
     */
    fun shareFile(
        context: Activity,
        file: File,
        chooserTitle: String,
        shareMedia: SHARE_MEDIA? = null,
        subject: String? = null,
        extraText: String? = null,
        mimeType: String = file.fileMimeType()
    ) {
        if (!file.exists() || file.length() == 0L) {
            context.toastMessage("分享失败")
            return
        }
        if (shareMedia != null) {
            val uri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                file
            )

            // Only these two SHARE_MEDIA values map to a component; every other value leaves the
            // intent open to any handler.
            val componentName = when (shareMedia) {
                SHARE_MEDIA.WEIXIN -> ComponentName(
                    "com.tencent.mm",
                    "com.tencent.mm.ui.tools.ShareImgUI"
                )
                SHARE_MEDIA.WEIXIN_CIRCLE -> ComponentName(
                    "com.tencent.mm",
                    "com.tencent.mm.ui.tools.ShareToTimeLineUI"
                )
                else -> null
            }

            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = mimeType
                putExtra(Intent.EXTRA_STREAM, uri)
                if (!subject.isNullOrBlank()) {
                    putExtra(Intent.EXTRA_SUBJECT, subject)
                }
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                if (componentName != null) {
                    component = componentName
                }
            }
            // Only ActivityNotFoundException is caught, as when the target component is not
            // installed; the share then falls back to the chooser.
            try {
                context.startActivity(shareIntent)
            } catch (e: ActivityNotFoundException) {
                shareFileByChooser(context, file, chooserTitle, subject, mimeType)
            }
            return
        }
        shareFileByChooser(context, file, chooserTitle, subject, mimeType)
    }

    /**
     * Always wraps the send intent in a chooser with the given title and adds the file name as
     * EXTRA_TITLE.
     */
    fun shareFileByChooser(
        context: Activity,
        file: File,
        chooserTitle: String,
        subject: String? = null,
        mimeType: String = file.fileMimeType()
    ) {
        val uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            file
        )

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = mimeType
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_TITLE, file.name)
            if (!subject.isNullOrBlank()) {
                putExtra(Intent.EXTRA_SUBJECT, subject)
            }
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(shareIntent, chooserTitle))
    }

    fun shareMarkdown(
        context: Activity,
        markdownContent: String,
        title: String,
        noteId: String,
        shareMedia: SHARE_MEDIA? = null
    ) {
        // The file written here already has the front-matter header in front of the Markdown text.
        val file = writeMarkdownFile(context, markdownContent, title, noteId)
        // This URI is used by the chooser branch below; the shareMedia branch builds its own URI
        // inside shareFile.
        val uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            file
        )

        // With a share media value, the subject is the file name and the type is forced to
        // text/markdown; the analytics event below is sent only on the chooser path.
        if (shareMedia != null) {
            shareFile(
                context = context,
                file = file,
                chooserTitle = "分享markdown文件",
                shareMedia = shareMedia,
                subject = file.name,
                extraText = "",
                mimeType = "text/markdown"
            )
            return
        }

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/markdown"
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_SUBJECT, title)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        SolarManager.trackEvent("markdown_file_share")

        context.startActivity(Intent.createChooser(shareIntent, "分享Markdown文件"))
    }

    /**
     * Only ANNUAL_SUMMARY and DIARY change the view: each sets a background, hides the date and
     * bolds the title. Other templates leave the layout as inflated, and valueOf throws on an
     * unknown name.
     */
    fun applyTemplateBackground(binding: LayoutNoteShareDrawingBoardBinding,type : String)
    {
        when (TemplateType.valueOf(type)) {
            //年度总结模板
            TemplateType.ANNUAL_SUMMARY -> {
                with(binding) {
                    root.background =
                        drawableOf(root.context, com.zendarel.timenote.R.drawable.note_bg_work)
                    time.setGone()
                    noteTitle.setTypeface(noteTitle.typeface, Typeface.BOLD)

                }
            }

            //日记模板
            TemplateType.DIARY -> {
                with(binding) {
                    // A colour resource loaded through getDrawable comes back as a ColorDrawable.
                    root.background = drawableOf(root.context, com.zendarel.timenote.R.color.white)
                    time.setGone()
                    noteTitle.setTypeface(noteTitle.typeface, Typeface.BOLD)
                }
            }

            else -> {}
        }


    }

    fun saveToAlbum(note: DocumentNote) {
        // Runs on anko's doAsync background thread, so the blocking image loads inside
        // renderNoteBitmap do not run on the main thread.
        doAsync {
            val bitmap = renderNoteBitmap(note)
            // The note title is passed to BitmapUtils.saveToPublicPictures along with the rendered
            // bitmap.
            BitmapUtils.saveToPublicPictures(
                TimeNoteApp.instance,
                bitmap,
                note.title
            )
        }
    }
}
