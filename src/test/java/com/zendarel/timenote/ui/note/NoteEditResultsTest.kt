package com.zendarel.timenote.ui.note

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ui.NavHostFragment
import com.zendarel.database.entities.DocumentNote
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.data.UserEntity
import com.zendarel.timenote.databinding.ViewNoteAttachmentBinding
import com.zendarel.timenote.databinding.ViewNoteTableBinding
import com.zendarel.timenote.testing.idleUntil
import com.zendarel.timenote.testing.tapAt
import com.zendarel.timenote.testing.texts
import com.zendarel.timenote.ui.attachment.ImageBrowserFragment
import com.zendarel.timenote.ui.dialog.CustomTemplateNameDialog
import com.zendarel.timenote.ui.home.HomeNoteFragment
import com.zendarel.timenote.ui.note.component.RichToolContainer
import com.zendarel.timenote.ui.note.component.span.IntValueHolder
import com.zendarel.timenote.ui.note.component.span.RichFirstLineIndentSpan
import com.zendarel.timenote.ui.note.component.span.RichImageSpan
import com.zendarel.timenote.ui.note.component.span.RichSplitLineSpan
import com.zendarel.timenote.ui.note.component.span.ViewSpan
import com.zendarel.timenote.ui.note.template.NoteTemplateEditor
import io.noties.markwon.ext.tables.TableRowSpan
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/**
 * From the home page: what a user does in the editor is there when the note is saved and opened
 * again from the list (headline, split line, indentation, line spacing, table; attachments deleted, added and
 * browsed, the linked-note picker; a new to-do and a custom template note; the Markdown bar's table and highlight and the table preview;
 * a file card after a reopen, a handwritten word (a tap on the board writes a dot; the pen in the colour picked in its window after a reopen), a custom background picture, a template name that may not be blank;
 * pictures tapped (not long-pressed, not beside them, also at an indent; a handwritten word beside a photo shows itself) into the browser and as wide after it, shown and saved from it, deleted with the delete key with a recording; the board's 删除 and its 粗细 sizes;
 * the note in view above the board and after 切换).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class NoteEditResultsTest {

    private lateinit var activity: MainActivity

    @After
    fun forget() {
        NoteHelper.setCurrentUser(null)
        MMMKV.clear()
        ShadowAudioRecord.clearSource()
    }

    private fun repository() = (ApplicationProvider.getApplicationContext<TimeNoteApp>().generatedComponent()
            as TimeNoteComponent.SingletonCImpl).getDocumentNoteRepository()

    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    private fun waitFor(what: String, check: () -> Boolean) = idleUntil(what, 900, 50, check)

    private fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    private val nav get() = activity.mNavigationController

    private fun page() = (activity.supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!

    private fun home() = activity.supportFragmentManager.fragments.filterIsInstance<HomeNoteFragment>().single()

    /** Long press on the home "+", then a note type from its popup: the editor opens. */
    private fun create(entry: Int): NoteEditFragment {
        home().binding.homeNew.performLongClick()
        idle()
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow.contentView
            .findViewById<View>(entry)!!.performClick()
        idle()
        return page() as NoteEditFragment
    }

    /** The editor's back button (it saves first), then, once [saved] holds, a tap on the note titled [title] in the list. */
    private fun reopen(title: String, saved: () -> Boolean): NoteEditFragment {
        (page() as NoteEditFragment).binding.editReturn.performClick()
        waitFor("back home") { nav.currentDestination?.id == R.id.mainFragment }
        waitFor("saved") { saved() }
        val list = home().binding.homeNoteList
        // the list pages the saved note in off the main thread; a layout pass draws its row
        waitFor("listed") { list.requestLayout(); title in texts(list) }
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { title in texts(it) }
        row.findViewById<View>(R.id.click_view)!!.performClick()
        idle()
        assertEquals(R.id.noteEditFragment, nav.currentDestination?.id)
        return page() as NoteEditFragment
    }

    private fun stored(title: String): DocumentNote? = repository().getAllNotes().map { it.noteId }
        .mapNotNull { repository().database().documentNoteDao().findById(it) }.singleOrNull { it.title == title }

    private fun <T> spans(editor: NoteEditFragment, type: Class<T>): List<T> =
        editor.editBinding.richContent.text!!.let { it.getSpans(0, it.length, type).toList() }

    private fun covered(editor: NoteEditFragment, span: Any): String =
        editor.editBinding.richContent.text!!.let { it.substring(it.getSpanStart(span), it.getSpanEnd(span)) }

    @Test
    fun headlineSplitLineIndentLineSpacingAndTableComeBackWithTheNote() {
        start()
        val editor = create(R.id.create_ordinary_note)
        val tools = editor.binding.richToolContainer.binding
        val body = editor.editBinding.richContent
        editor.editBinding.noteTitleEditView.setText("样式")
        body.setText("大标题\n正文")
        body.requestFocus()
        idle()
        body.setSelection(0, 3)
        tools.textListH1.performClick()
        val bold = spans(editor, StyleSpan::class.java).single { it.style == Typeface.BOLD }
        assertEquals("大标题", covered(editor, bold))
        assertEquals(26, spans(editor, AbsoluteSizeSpan::class.java).single().size)

        body.setSelection(body.length())
        tools.textSplitLine.performClick()
        tools.textListIndentation.performClick()
        tools.lineSpaceSeekbar.progress = 3
        body.setSelection(body.length())
        editor.binding.bottomTable.performClick()
        idle()
        val table = ViewNoteTableBinding.bind(editor.editBinding.attachmentLayout.getChildAt(0))
        ((table.tabLayout.getChildAt(0) as ViewGroup).getChildAt(0) as EditText).setText("单元格")
        idle()

        val reopened = reopen("样式") { stored("样式")?.spanList?.any { it.spanType == "REPLACEMENT" } == true }
        waitFor("the body") { reopened.editBinding.richContent.text.toString().startsWith("大标题\n正文") }
        waitFor("the table") { spans(reopened, ViewSpan::class.java).isNotEmpty() }
        assertEquals(1, spans(reopened, IntValueHolder::class.java).single().value)
        assertEquals("大标题", covered(reopened, spans(reopened, StyleSpan::class.java).single { it.style == Typeface.BOLD }))
        assertEquals(26, spans(reopened, AbsoluteSizeSpan::class.java).single().size)
        assertEquals(1, spans(reopened, RichSplitLineSpan::class.java).size)
        assertEquals(1, spans(reopened, RichFirstLineIndentSpan::class.java).size)
        assertTrue(reopened.binding.richToolContainer.binding.textListIndentation.isSelected)
        assertEquals(3, reopened.binding.richToolContainer.binding.lineSpaceSeekbar.progress)
        val cells = ViewNoteTableBinding.bind(reopened.editBinding.attachmentLayout.getChildAt(0))
        assertEquals("单元格", ((cells.tabLayout.getChildAt(0) as ViewGroup).getChildAt(0) as EditText).text.toString())
    }

    private fun png(name: String) = java.io.ByteArrayOutputStream().also {
        ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", it)
    }.toByteArray().let { PickedFileProvider.offer(activity, name, it) }

    private fun attach(editor: NoteEditFragment, name: String) {
        editor.binding.bottomAttachment.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().setData(PickedFileProvider.offer(activity, name, "季度报告".toByteArray())))
        waitFor("$name attached") { editor.editBinding.attachmentLayout.childCount == 1 }
    }

    /** A new note ([entry] of the home "+" popup) titled [title], its body [text] focused at the end. */
    private fun newNote(title: String, text: String, entry: Int = R.id.create_ordinary_note): NoteEditFragment =
        create(entry).also {
            it.editBinding.noteTitleEditView.setText(title)
            it.editBinding.richContent.setText(text)
            it.editBinding.richContent.requestFocus()
            it.editBinding.richContent.setSelection(text.length)
            idle()
        }

    @Test
    fun aDeletedAttachmentLeavesNothingBehindAndImagesAreBrowsedTogether() {
        start()
        PickedFileProvider.install()
        val editor = newNote("附件", "附件：")
        val body = editor.editBinding.richContent

        // Deleted from its menu: the card, its place in the body and its count go; another file may be attached.
        attach(editor, "报告.txt")
        ViewNoteAttachmentBinding.bind(editor.editBinding.attachmentLayout.getChildAt(0)).moreButton.performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.attachment_delete)!!.performClick()
        idle()
        assertEquals(0, editor.editBinding.attachmentLayout.childCount)
        assertFalse(CommonChar.PH_Zero in body.text.toString())
        assertEquals(0, editor.attachmentCount)
        attach(editor, "图表.txt")
        assertEquals(R.id.noteEditFragment, nav.currentDestination?.id)

        // A member picks two images; tapping the second opens the browser on 2 of 2.
        NoteHelper.setCurrentUser(UserEntity(id = "u1", vip = 1))
        body.setSelection(0)
        editor.binding.bottomImage.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        val a = png("a.png")
        val b = png("b.png")
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().apply {
            clipData = ClipData.newRawUri("images", a).apply { addItem(ClipData.Item(b)) }
        })
        waitFor("two images") { spans(editor, RichImageSpan::class.java).count { it.spanTypeName == "IMAGE" } == 2 }
        val images = spans(editor, RichImageSpan::class.java).filter { it.spanTypeName == "IMAGE" }
            .sortedBy { body.text!!.getSpanStart(it) }
        images[1].onClick(body)
        idle()
        assertEquals(R.id.imageBrowserFragment, nav.currentDestination?.id)
        val browser = page() as ImageBrowserFragment
        assertEquals("2/2", browser.requireView().findViewById<TextView>(R.id.openFileName)!!.text.toString())

        // Back in the editor the attachment is there once, and once in the saved note.
        nav.popBackStack()
        idle()
        val back = page() as NoteEditFragment
        waitFor("the card again") { back.editBinding.attachmentLayout.childCount == 1 && back.attachmentCount == 1 }
        Thread.sleep(600)
        idle()
        assertEquals(1, back.editBinding.attachmentLayout.childCount)
        val reopened = reopen("附件") { stored("附件")?.attachents?.map { it.title } == listOf("图表.txt") }
        waitFor("the card") { reopened.editBinding.attachmentLayout.childCount == 1 }
        assertEquals(1, stored("附件")!!.spanList.count { it.spanType == "FILE" })

        // The linked-note picker lists the saved notes, not the home list's placeholder row.
        reopened.binding.bottomAssociated.performClick()
        val notes = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.note_list_rv)!!
        waitFor("the notes to link") { notes.measure(0, 0); notes.layout(0, 0, 1000, 2000); "附件" in texts(notes) }
        assertEquals(listOf("附件"), texts(notes))
    }

    @Test
    fun aNewToDoHasARowAndACustomTemplateOpensWithItsContent() {
        runCatching { repository().saveAsTemplate(DocumentNote("tpl-week", "周报模板", "本周完成："), "", "我的周报") }.getOrThrow()
        start()
        fun templates(tab: Int): ViewGroup {
            // "+": the new-note dialog (the first time after the long-press tip); its template entry
            Thread.sleep(600)
            home().binding.homeNew.performClick()
            idle()
            if (ShadowDialog.getLatestDialog().findViewById<View>(R.id.createTemplateNote) == null) {
                ShadowDialog.getLatestDialog().dismiss()
                idle()
            }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.createTemplateNote)!!.performClick()
            idle()
            assertEquals(R.id.createTemplateNote, nav.currentDestination?.id)
            page().requireView().findViewById<View>(tab)!!.performClick()
            idle()
            return page().requireView().findViewById<ViewGroup>(R.id.template_viewPager)!!
        }
        fun pick(pager: ViewGroup, name: String) {
            waitFor(name) { name in texts(pager) }
            val list = pager.findViewById<ViewGroup>(
                if (name == "待办清单") R.id.create_template_list else R.id.template_list)!!
            (0 until list.childCount).map { list.getChildAt(it) }.first { name in texts(it) }.performClick()
            idle()
            assertEquals(R.id.noteEditFragment, nav.currentDestination?.id)
        }

        // 待办: the new note has a row to type in, and the typed to-do comes back.
        pick(templates(R.id.template_library), "待办清单")
        val todo = page() as NoteEditFragment
        waitFor("the to-do list") { todo.template is NoteTemplateEditor && todo.editBinding.attachmentLayout.childCount > 0 }
        val row = todo.editBinding.attachmentLayout.getChildAt(0) as ViewGroup
        assertEquals(1, row.childCount)
        val item = row.getChildAt(0).findViewById<EditText>(R.id.item_edit)!!
        assertTrue(item.isShown)
        todo.editBinding.noteTitleEditView.setText("今日待办")
        item.setText("买菜")
        val again = reopen("今日待办") { stored("今日待办")?.viewList?.isNotEmpty() == true }
        waitFor("the row") { "买菜" in texts(again.editBinding.attachmentLayout) }
        again.binding.editReturn.performClick()
        waitFor("back home") { nav.currentDestination?.id == R.id.mainFragment }

        // 我的模板: the template's title and body open as a new note; saving it leaves the template as it was.
        pick(templates(R.id.mine_template), "我的周报")
        val note = page() as NoteEditFragment
        waitFor("the template's content") { note.editBinding.richContent.text.toString() == "本周完成：" }
        assertEquals("周报模板", note.editBinding.noteTitleEditView.text.toString())
        note.editBinding.richContent.text!!.append("上线")
        val copy = reopen("周报模板") { stored("周报模板")?.content == "本周完成：上线" }
        waitFor("the note") { copy.editBinding.richContent.text.toString() == "本周完成：上线" }
        assertEquals("本周完成：", repository().database().documentNoteDao().findById("tpl-week")!!.content)
    }

    @Test
    fun theMarkdownBarEditsATableAndThePreviewDrawsIt() {
        start()
        val editor = newNote("表格", "", R.id.create_markdown_note)
        val bar = editor.binding
        val body = editor.editBinding.richContent
        bar.mdBtnSheet.performClick()
        idle()
        val inserted = "| 标题 | 标题 |\n| --- | --- |\n|  |  |"
        assertEquals(inserted, body.text.toString())

        // The cursor in the table shows the table bar; its buttons add a row above and a column to the left.
        assertTrue(bar.markdownTableFeaturePanel.isShown)
        assertFalse(bar.markdownNormalFeaturePanel.isShown)
        body.setSelection(body.text!!.lastIndexOf('|') - 1)
        bar.mdTableAddRowAbove.performClick()
        body.setSelection(2)
        bar.mdTableAddColumnLeft.performClick()
        val table = "|  | 标题 | 标题 |\n| --- | --- | --- |\n|  |  |  |\n|  |  |  |"
        assertEquals(table, body.text.toString())

        // Outside the table the main bar is back; highlight wraps the words.
        body.text!!.append("\n重点")
        body.setSelection(body.length() - 2, body.length())
        assertTrue(bar.markdownNormalFeaturePanel.isShown)
        bar.mdBtnHighlight.performClick()
        bar.markdownDoneText.performClick()
        val markdown = "$table\n==重点=="
        assertEquals(markdown, body.text.toString())

        // Saved and opened again from the list; the preview draws the table, not its | lines.
        previewDrawsTheTable("表格", markdown)
    }

    /**
     * The Markdown note [title] saved as [markdown], opened again from the list: its preview draws a table, no | lines;
     * once drawn, each row is laid out taller than a line of text (the cell's text and its padding). Returns the preview.
     */
    private fun previewDrawsTheTable(title: String, markdown: String): EditText {
        val reopened = reopen(title) { stored(title)?.content == markdown }
        val text = reopened.editBinding.richContent
        waitFor("the Markdown") { text.text.toString() == markdown }
        reopened.binding.noteEditButton.performClick()
        waitFor("the preview") { text.text.toString() != markdown }
        assertFalse('|' in text.text.toString())
        val rows = text.text!!.getSpans(0, text.length(), TableRowSpan::class.java)
        assertTrue(rows.isNotEmpty())
        // Drawn (as on the screen), the rows are laid out again to their cells: every row, the last one too, has room
        // for its text and padding, more than a plain line of text.
        text.draw(Canvas(Bitmap.createBitmap(text.width, text.height, Bitmap.Config.ARGB_8888)))
        idle()
        val plain = text.paint.fontMetricsInt.let { it.descent - it.ascent }
        rows.map { text.layout.getLineForOffset(text.text!!.getSpanStart(it)) }.forEach { line ->
            assertTrue(-text.layout.getLineAscent(line) > plain)
        }
        return text
    }

    /** The more menu's entry [id] (the menu opens as a page of its own). */
    private fun moreMenu(editor: NoteEditFragment, id: Int) {
        editor.binding.moreButton.performClick()
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        (page() as NoteMoreMenu).requireView().findViewById<View>(id)!!.performClick()
        idle()
    }

    @Test
    fun aFileCardBackAfterAReopenSitsUnderItsTextAndIsDeletedWithItsPlace() {
        start()
        PickedFileProvider.install()
        val editor = newNote("长文", (1..60).joinToString("\n") { "第${it}行" })
        attach(editor, "报告.txt")

        // The card of the reopened note sits under the 60 lines before its placeholder (off screen) is drawn.
        val reopened = reopen("长文") { stored("长文")?.attachents?.size == 1 }
        val text = reopened.editBinding.richContent
        waitFor("the card") { reopened.editBinding.attachmentLayout.childCount == 1 }
        val card = reopened.editBinding.attachmentLayout.getChildAt(0)
        waitFor("the card under the text") { card.translationY > text.layout.getLineTop(59) }

        // A line typed above, then deleted: its place and its count go, a non-member may attach another file, and
        // the deleted one stays away.
        text.text!!.insert(0, "前言\n")
        ViewNoteAttachmentBinding.bind(card).moreButton.performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.attachment_delete)!!.performClick()
        idle()
        assertEquals("前言\n" + (1..60).joinToString("\n") { "第${it}行" }, text.text.toString().trimEnd())
        assertEquals(0, reopened.attachmentCount)
        attach(reopened, "图表.txt")
        assertEquals(R.id.noteEditFragment, nav.currentDestination?.id)
        val again = reopen("长文") { stored("长文")?.attachents?.map { it.title } == listOf("图表.txt") }
        waitFor("one card") { "图表.txt" in texts(again.editBinding.attachmentLayout) }
        assertEquals(1, again.editBinding.attachmentLayout.childCount)
    }

    @Test
    fun aWordWrittenOnTheBoardIsInTheNoteAfterAReopen() {
        start()
        val editor = newNote("手写", "")
        writeOnTheBoard(editor)

        val reopened = reopen("手写") { stored("手写")?.spanList?.any { it.spanType == "WRITE" } == true }
        waitFor("the word again") { spans(reopened, RichImageSpan::class.java).any { it.spanTypeName == "WRITE" } }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aWordWrittenWithTheBoardsStartingPenIsReadable() {
        start()
        val editor = newNote("十", "")
        writeOnTheBoard(editor, listOf(listOf(40f to 120f, 200f to 120f, 200f to 120f), listOf(120f to 40f, 120f to 200f, 120f to 200f)))

        // the word as the note draws it, on white: both strokes are dark lines through its middle
        val word = spans(editor, RichImageSpan::class.java).single().drawable
        val shown = Bitmap.createBitmap(word.bounds.width(), word.bounds.height(), Bitmap.Config.ARGB_8888)
        Canvas(shown).apply { drawColor(Color.WHITE); word.draw(this) }
        val dark = { x: Int, y: Int -> Color.red(shown.getPixel(x, y)) < 128 }
        assertTrue("the stroke across", (0 until shown.width).count { dark(it, shown.height / 2) } > shown.width / 2)
        assertTrue("the stroke down", (0 until shown.height).count { dark(shown.width / 2, it) } > shown.height / 2)
        // the board's key that deletes the character before the cursor
        assertTrue("删除" in texts(editor.binding.writeTablet))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTapOnTheBoardWritesADotOfThePensSizeAndColour() {
        start()
        val editor = newNote("丶", "点")
        val body = editor.editBinding.richContent
        // drawn on white, the pixels in the board's starting pen colour (#333333, as its 颜色 window marks when none is picked)
        fun onWhite(w: Int, h: Int, draw: Canvas.() -> Unit) =
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also { Canvas(it).apply { drawColor(Color.WHITE); draw() } }
        fun inked(shown: Bitmap, rows: IntRange = 0 until shown.height) =
            rows.sumOf { y -> (0 until shown.width).count { shown.getPixel(it, y) == 0xFF333333.toInt() } }
        val before = inked(onWhite(body.width, body.height) { body.draw(this) })
        writeOnTheBoard(editor, listOf(listOf(120f to 120f, 120f to 120f)))

        assertTrue("the dot shows after 点", inked(onWhite(body.width, body.height) { body.draw(this) }) > before)
        // the word is cut with the pen's width around the tap: the dot across its middle is about half its width
        val word = spans(editor, RichImageSpan::class.java).single().drawable
        val shown = onWhite(word.bounds.width(), word.bounds.height()) { word.draw(this) }
        assertTrue("as wide as the pen", inked(shown, shown.height / 2..shown.height / 2) in shown.width / 4..shown.width * 3 / 4)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theColourPickedInTheBoardsWindowIsThePensColourAfterAReopen() {
        start()
        val editor = newNote("红字", "")
        editor.binding.windowTablet.performClick()
        idle()
        editor.binding.paintColor.performClick()
        val red = RichToolContainer.colors[2][0]
        val swatches = shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow.contentView
            .findViewById<ViewGroup>(R.id.setting_layout)!!
        (swatches.getChildAt(2) as ViewGroup).getChildAt(0).performClick()
        editor.binding.paintColor.performClick()

        val reopened = reopen("红字") { stored("红字") != null }
        reopened.editBinding.richContent.requestFocus()
        idle()
        writeOnTheBoard(reopened, listOf(listOf(40f to 120f, 200f to 120f, 200f to 120f)))
        // the word as the note draws it, on white: the stroke across its middle is red
        val word = spans(reopened, RichImageSpan::class.java).single().drawable
        val shown = Bitmap.createBitmap(word.bounds.width(), word.bounds.height(), Bitmap.Config.ARGB_8888)
        Canvas(shown).apply { drawColor(Color.WHITE); word.draw(this) }
        assertTrue((0 until shown.width).count { shown.getPixel(it, shown.height / 2) == red } > shown.width / 2)
    }

    @Test
    fun theWidthWindowShowsEachPenSizeWhole() {
        start()
        val editor = newNote("粗细", "")
        editor.binding.windowTablet.performClick()
        idle()
        val width = editor.binding.paintWidth.parent as View
        tapAt(width, width.width / 2f, width.height / 2f)
        val sizes = shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow.contentView
            .findViewById<ViewGroup>(R.id.setting_layout)!!
        // each size is a dot as wide as the size, whole in its own place (the widest were cut)
        assertEquals(6, sizes.childCount)
        (0 until sizes.childCount).map { sizes.getChildAt(it) as ViewGroup }.forEach { place ->
            assertTrue(place.getChildAt(0).width <= place.width)
        }
    }

    /** A tap (held [held] ms) in the middle of the picture [index] of the note's body. */
    private fun tapPicture(editor: NoteEditFragment, index: Int = 0, held: Long = 50) {
        val body = editor.editBinding.richContent
        val span = spans(editor, RichImageSpan::class.java).sortedBy { body.text!!.getSpanStart(it) }[index]
        val line = body.layout.getLineForOffset(body.text!!.getSpanStart(span))
        val x = body.totalPaddingLeft + body.layout.getPrimaryHorizontal(body.text!!.getSpanStart(span)) + span.drawable.bounds.width() / 2f
        tapAt(body, x, body.totalPaddingTop + (body.layout.getLineTop(line) + body.layout.getLineBottom(line)) / 2f, held)
    }

    /** A new note [title] with the album pictures [names] picked into it, after [first] was done to it. */
    private fun noteWithPictures(title: String, vararg names: String, first: (NoteEditFragment) -> Unit = {}): NoteEditFragment {
        PickedFileProvider.install()
        NoteHelper.setCurrentUser(UserEntity(id = "u1", vip = 1))
        val editor = newNote(title, "$title：").also(first)
        editor.binding.bottomImage.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        val uris = names.map { png(it) }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().apply {
            clipData = ClipData.newRawUri("images", uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        })
        waitFor("the pictures") { spans(editor, RichImageSpan::class.java).size == names.size }
        // the editor takes the focus back 200 ms after the pictures (InsertPictureCallback): let it, before leaving
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS)
        return editor
    }

    /** The browser opened by a tap on a picture: its "n/m", then back to the note. */
    private fun browsed(editor: NoteEditFragment, index: Int = 0): String {
        tapPicture(editor, index)
        assertEquals(R.id.imageBrowserFragment, nav.currentDestination?.id)
        val count = (page() as ImageBrowserFragment).mBinding.openFileName.text.toString()
        nav.popBackStack()
        idle()
        return count
    }

    @Test
    fun aTapOnAPictureOpensTheBrowserAfterAReturnAndAReopen() {
        start()
        val editor = noteWithPictures("相册", "a.png", "b.png")
        val widths = spans(editor, RichImageSpan::class.java).map { it.drawable.bounds.width() }
        assertEquals("2/2", browsed(editor, 1))
        val back = page() as NoteEditFragment
        waitFor("the pictures again") { spans(back, RichImageSpan::class.java).size == 2 }
        assertEquals("1/2", browsed(back, 0))
        val reopened = reopen("相册") { stored("相册")?.spanList?.count { it.spanType == "IMAGE" } == 2 }
        waitFor("the pictures after a reopen") { spans(reopened, RichImageSpan::class.java).size == 2 }
        assertEquals("2/2", browsed(reopened, 1))
        // back from the browser the pictures are as wide as before, not at the album pictures' own size
        val again = page() as NoteEditFragment
        waitFor("the pictures again after a reopen") { spans(again, RichImageSpan::class.java).size == 2 }
        assertEquals(widths, spans(again, RichImageSpan::class.java).map { it.drawable.bounds.width() })
    }

    @Test
    fun aTapOnAWrittenWordInANoteWithAPhotoShowsTheWordAfterAReopenAndAReturn() {
        start()
        writeOnTheBoard(noteWithPictures("字画", "a.png"))
        var editor = reopen("字画") { stored("字画")?.spanList?.map { it.spanType }?.containsAll(listOf("IMAGE", "WRITE")) == true }
        repeat(2) {
            waitFor("the photo and the word") { spans(editor, RichImageSpan::class.java).count { it.clickListener != null } == 2 }
            val body = editor.editBinding.richContent
            val pictures = spans(editor, RichImageSpan::class.java).sortedBy { body.text!!.getSpanStart(it) }
            val word = pictures.indexOfFirst { it.spanTypeName == "WRITE" }
            tapPicture(editor, word)
            // the browser shows the word, not the photo
            val browser = page() as ImageBrowserFragment
            assertEquals("1/1", browser.mBinding.openFileName.text.toString())
            assertEquals(pictures[word].uri.path, browser.mImageUriList[browser.mBinding.imageViewPager.currentItem])
            nav.popBackStack()
            idle()
            editor = page() as NoteEditFragment
        }
    }

    @Test
    fun aLongPressOnAPictureOpensNoBrowser() {
        start()
        val editor = noteWithPictures("长按", "a.png")
        tapPicture(editor, held = 800)
        assertEquals(R.id.noteEditFragment, nav.currentDestination?.id)
        assertEquals("1/1", browsed(editor))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTapBesideAWrittenWordAtALinesEndSetsTheCursorAndOpensNoBrowser() {
        start()
        writeOnTheBoard(newNote("行尾", "行尾"))
        val editor = reopen("行尾") { stored("行尾")?.spanList?.any { it.spanType == "WRITE" } == true }
        waitFor("the word again") { spans(editor, RichImageSpan::class.java).any { it.clickListener != null } }
        val body = editor.editBinding.richContent
        val y = body.totalPaddingTop + (body.layout.getLineTop(0) + body.layout.getLineBottom(0)) / 2f
        // the right half of 尾, just before the word: the cursor goes between them
        tapAt(body, body.totalPaddingLeft + body.layout.getPrimaryHorizontal(2) - 2f, y)
        assertEquals(R.id.noteEditFragment, nav.currentDestination?.id)
        assertEquals(2, body.selectionStart)
        // the empty space right of the word: the cursor goes to the line's end
        tapAt(body, body.width - body.totalPaddingRight - 4f, y)
        assertEquals(R.id.noteEditFragment, nav.currentDestination?.id)
        assertEquals(body.length(), body.selectionStart)
    }

    @Test
    fun aTapOnAPictureAtAnIndentedLinesStartOpensTheBrowser() {
        start()
        val editor = noteWithPictures("缩进", "a.png") { it.binding.richToolContainer.binding.textListIndentation.performClick() }
        val body = editor.editBinding.richContent
        val line = body.layout.getLineForOffset(body.text!!.getSpanStart(spans(editor, RichImageSpan::class.java).single()))
        // the picture is drawn from the left edge, not at the indent
        tapAt(body, body.totalPaddingLeft + 10f, body.totalPaddingTop + (body.layout.getLineTop(line) + body.layout.getLineBottom(line)) / 2f)
        assertEquals(R.id.imageBrowserFragment, nav.currentDestination?.id)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anAlbumPictureShowsInTheBrowserAndIsSaved() {
        start()
        noteWithPictures("海边", "sea.png")
        fun shown(): ImageBrowserFragment {
            tapPicture(page() as NoteEditFragment)
            val browser = page() as ImageBrowserFragment
            val pages = browser.mBinding.imageViewPager.getChildAt(0) as RecyclerView
            waitFor("the picture shown") { (pages.getChildAt(0) as? android.widget.ImageView)?.drawable != null }
            return browser
        }
        fun more(browser: ImageBrowserFragment, item: Int) {
            browser.mBinding.moreButton.performClick()
            idle()
            ShadowDialog.getLatestDialog().findViewById<View>(item)!!.performClick()
        }
        more(shown(), R.id.image_save_album)
        waitFor("saved") { ShadowToast.getTextOfLatestToast() == "保存成功" }
        nav.popBackStack()
        idle()
        waitFor("the picture in the note") { spans(page() as NoteEditFragment, RichImageSpan::class.java).size == 1 }
        reopen("海边") { stored("海边")?.spanList?.any { it.spanType == "IMAGE" } == true }
        waitFor("the picture after a reopen") { spans(page() as NoteEditFragment, RichImageSpan::class.java).size == 1 }
        ShadowToast.reset()
        more(shown(), R.id.image_save_album)
        waitFor("saved again") { ShadowToast.getTextOfLatestToast() == "保存成功" }
    }

    private fun deleteKey(body: EditText) {
        body.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        body.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
        idle()
    }

    @Test
    fun aPictureOrRecordingDeletedWithTheDeleteKeyIsGoneFromTheNoteAndTheBrowser() {
        start()
        noteWithPictures("删图", "a.png", "b.png")
        // The first picture deleted with the delete key after a reopen: gone from view, the browser and the saved note.
        val reopened = reopen("删图") { stored("删图")?.spanList?.count { it.spanType == "IMAGE" } == 2 }
        val text = reopened.editBinding.richContent
        waitFor("the pictures") { spans(reopened, RichImageSpan::class.java).size == 2 }
        val first = spans(reopened, RichImageSpan::class.java).minByOrNull { text.text!!.getSpanStart(it) }!!
        text.requestFocus()
        text.setSelection(text.text!!.getSpanEnd(first))
        deleteKey(text)
        assertEquals(1, spans(reopened, RichImageSpan::class.java).size)
        assertEquals("1/1", browsed(reopened))
        waitFor("one picture after a return") { spans(page() as NoteEditFragment, RichImageSpan::class.java).size == 1 }
        val again = reopen("删图") { stored("删图")?.spanList?.count { it.spanType == "IMAGE" } == 1 }
        waitFor("one picture after a reopen") { spans(again, RichImageSpan::class.java).isNotEmpty() }
        assertEquals(1, spans(again, RichImageSpan::class.java).size)
        assertEquals("1/1", browsed(again))

        // A recording from the bottom bar, then taken away with the delete key: its card goes at once, and stays away.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                Thread.sleep(20)
                return minOf(sizeInBytes, 640)
            }
        })
        val editor = page() as NoteEditFragment
        val body = editor.editBinding.richContent
        body.requestFocus()
        body.setSelection(body.length())
        editor.binding.bottomRecord.performClick()
        Thread.sleep(1200)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.records_complete)!!.performClick()
        waitFor("the recording's card") { editor.editBinding.attachmentLayout.childCount == 1 }
        deleteKey(body.apply { setSelection(body.text!!.getSpanEnd(editor.getAttachmentSpanMap().keys.single())) })
        assertEquals(0, editor.editBinding.attachmentLayout.childCount)
        moreMenu(editor, R.id.note_bg)
        ShadowDialog.getLatestDialog().dismiss()
        idle()
        assertEquals(0, (page() as NoteEditFragment).editBinding.attachmentLayout.childCount)
        val last = reopen("删图") { stored("删图")?.let { it.attachents.isEmpty() && it.spanList.none { s -> s.spanType == "AUDIO" } } == true }
        waitFor("the picture") { spans(last, RichImageSpan::class.java).size == 1 }
        assertEquals(0, last.editBinding.attachmentLayout.childCount)
    }

    /** The handwriting board opened from the editor's bar, [strokes] (one by default) written on it: the word goes into the body. */
    private fun writeOnTheBoard(
        editor: NoteEditFragment,
        strokes: List<List<Pair<Float, Float>>> = listOf(listOf(20f to 10f, 60f to 30f, 100f to 50f))
    ) {
        editor.binding.windowTablet.performClick()
        idle()
        val t = SystemClock.uptimeMillis()
        strokes.forEach { points ->
            points.forEachIndexed { i, (x, y) ->
                val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; points.lastIndex -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
                editor.binding.writeTabletView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 40L, action, x, y, 0))
            }
        }
        waitFor("the written word") { spans(editor, RichImageSpan::class.java).any { it.spanTypeName == "WRITE" } }
    }

    /** The board's 删除, tapped where it shows: the written word goes, no AI dialog opens. */
    private fun clearOnTheBoard(editor: NoteEditFragment) {
        editor.editBinding.richContent.requestFocus()
        idle()
        writeOnTheBoard(editor)
        val clear = editor.binding.deleteWrite.parent as View
        tapAt(clear, clear.width / 2f, clear.height / 2f)
        assertTrue(spans(editor, RichImageSpan::class.java).none { it.spanTypeName == "WRITE" })
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
        editor.binding.switchKeyboard.performClick()
        assertTrue(editor.binding.btnAiAssistant.isShown)
    }

    @Test
    fun theBoardsClearIsNotCoveredAfterAReturnAndAReopen() {
        start()
        val editor = newNote("清除", "清除")
        clearOnTheBoard(editor)
        moreMenu(editor, R.id.note_bg)
        ShadowDialog.getLatestDialog().dismiss()
        idle()
        clearOnTheBoard(page() as NoteEditFragment)
        clearOnTheBoard(reopen("清除") { stored("清除") != null }.also { waitFor("the text") { it.editBinding.richContent.text.toString() == "清除" } })
    }

    /** The title and the body's text are on screen: neither behind the board nor squeezed out of view. */
    private fun noteInView(editor: NoteEditFragment) = listOf(editor.editBinding.noteTitleEditView, editor.editBinding.richContent)
        .all { val shown = Rect(); it.getGlobalVisibleRect(shown) && shown.height() >= it.lineHeight }

    @Test
    @Config(qualifiers = "w400dp-h700dp")
    fun theNoteIsInViewAboveTheBoardAndAfterTheSwitchBackAlsoAfterAReturn() {
        start()
        var editor = newNote("板上", "板上方的正文")
        repeat(2) {
            writeOnTheBoard(editor)
            assertTrue("above the board", noteInView(editor))
            editor.binding.switchKeyboard.performClick()
            idle()
            assertTrue("after 切换", noteInView(editor))
            moreMenu(editor, R.id.note_bg)
            ShadowDialog.getLatestDialog().dismiss()
            idle()
            editor = page() as NoteEditFragment
        }
    }

    @Test
    fun aCustomBackgroundPictureIsThereAfterAReopen() {
        start()
        PickedFileProvider.install()
        val editor = newNote("枫叶", "秋天")
        moreMenu(editor, R.id.note_bg)
        (ShadowDialog.getLatestDialog() as NoteBgSelector).binding.bgImage.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(png("枫叶.png")))
        val shown = page() as NoteEditFragment
        waitFor("the picture") { shown.binding.noteScrollView.background is BitmapDrawable }

        val reopened = reopen("枫叶") { stored("枫叶")?.customBg?.isNotEmpty() == true }
        waitFor("the picture again") { reopened.binding.noteScrollView.background is BitmapDrawable }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPickedBackgroundThatIsNoPictureLeavesTheNoteWithoutOne() {
        start()
        PickedFileProvider.install()
        val editor = newNote("枫叶", "秋天")
        moreMenu(editor, R.id.note_bg)
        (ShadowDialog.getLatestDialog() as NoteBgSelector).binding.bgImage.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().setData(PickedFileProvider.offer(activity, "枫叶.png", "不是图片".toByteArray())))
        val shown = page() as NoteEditFragment
        waitFor("the pick handled") { shown.viewModel.currentNote?.tempCustomBg != null }
        assertEquals(null, shown.binding.noteScrollView.background)
    }

    @Test
    fun theMarkdownBarsTableAfterTextIsATableAndABoldIsOneUndoStep() {
        start()
        val editor = newNote("引用", "> 引用\n重点", R.id.create_markdown_note)
        val (bar, body) = editor.binding to editor.editBinding.richContent
        body.setSelection(body.length() - 2, body.length())
        bar.mdBtnBold.performClick()
        assertEquals("> 引用\n**重点**", body.text.toString())
        bar.mdShortcutUndo.performClick()
        assertEquals("> 引用\n重点", body.text.toString())

        // The table after the quote is a paragraph of its own: the preview draws it, not its | lines.
        body.setSelection(body.length())
        bar.mdBtnSheet.performClick()
        val markdown = "> 引用\n重点\n\n| 标题 | 标题 |\n| --- | --- |\n|  |  |"
        assertEquals(markdown, body.text.toString())
        previewDrawsTheTable("引用", markdown)
    }

    @Test
    fun aTableInsertedBetweenTwoLinesLeavesTheSecondLineOutOfIt() {
        start()
        val editor = newNote("两行", "第一行\n第二行", R.id.create_markdown_note)
        val body = editor.editBinding.richContent
        body.setSelection(3)
        editor.binding.mdBtnSheet.performClick()
        val markdown = "第一行\n\n| 标题 | 标题 |\n| --- | --- |\n|  |  |\n\n第二行"
        assertEquals(markdown, body.text.toString())

        // In the preview 第二行 is text under the table, not a row of it.
        val preview = previewDrawsTheTable("两行", markdown).text!!
        val second = preview.indexOf("第二行")
        assertTrue(preview.getSpans(second, second + 3, TableRowSpan::class.java).isEmpty())
    }

    @Test
    fun aTemplateIsNotSavedWithABlankName() {
        start()
        val editor = newNote("", "本周完成：")
        moreMenu(editor, R.id.save_custom_template)
        val dialog = ShadowDialog.getLatestDialog() as CustomTemplateNameDialog
        val confirm = dialog.findViewById<View>(R.id.confirm)!!
        fun tap() {
            val t = SystemClock.uptimeMillis()
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
                confirm.dispatchTouchEvent(MotionEvent.obtain(t, t, it, 5f, 5f, 0))
            }
            idle()
        }

        // 确定 with no name (or only spaces) does nothing.
        tap()
        dialog.findViewById<EditText>(R.id.template_name)!!.setText("  ")
        tap()
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.template_name)!!.setText("周报")
        tap()
        waitFor("the template") { repository().database().customTemplateDao().getAll().map { it.title } == listOf("周报") }
    }
}
