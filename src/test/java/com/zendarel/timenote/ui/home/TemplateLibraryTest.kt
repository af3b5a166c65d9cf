package com.zendarel.timenote.ui.home

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ui.NavHostFragment
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import androidx.test.core.app.ApplicationProvider
import com.zendarel.timenote.data.UserEntity
import com.zendarel.timenote.testing.idleUntil
import com.zendarel.timenote.testing.tapAt
import com.zendarel.timenote.testing.texts
import com.zendarel.timenote.ui.mine.pickTemplate
import com.zendarel.timenote.ui.mine.tapInDrawer
import com.zendarel.timenote.ui.note.NoteHelper
import com.zendarel.timenote.ui.note.PickedFileProvider
import com.zendarel.timenote.ui.note.component.span.ViewSpan
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The drawer's template entry opens the template page; the library offers every type the editor makes (the
 * diary among them), and picking one opens the editor for it; the search finds 日记; both pass the template gate.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class TemplateLibraryTest {

    @After
    fun forget() {
        NoteHelper.setCurrentUser(null)
        MMMKV.clear()
    }

    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    private fun waitFor(what: String, check: () -> Boolean) = idleUntil(what, 300, 25, check)

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    private val nav get() = activity.mNavigationController
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment) as NavHostFragment
    private fun editor() = host.childFragmentManager.primaryNavigationFragment as com.zendarel.timenote.ui.note.NoteEditFragment
    private val notes get() = activity.supportFragmentManager.fragments.filterIsInstance<HomeNoteFragment>().single().binding.homeNoteList

    /** A second passes on the main looper, then [button] is tapped. */
    private fun leave(button: View) = ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS).also { button.performClick() }

    /** Opens the home row that shows [text]. */
    private fun openRow(text: String) = (0 until notes.childCount).map { notes.getChildAt(it) }.first { texts(it).any { t -> text in t } }
        .findViewById<View>(R.id.click_view)!!.performClick()

    @Test
    fun pickingALibraryTemplateOpensTheEditorForIt() {
        tapInDrawer(activity, R.id.menu_template)
        assertEquals(R.id.createTemplateNote, nav.currentDestination?.id)

        // The library page lists the templates by name: all 29 the editor makes, the diary and the weekly summary too.
        val library = activity.supportFragmentManager.fragments.filterIsInstance<TemplateLibraryFragment>().single()
        val list = library.requireView().findViewById<RecyclerView>(R.id.create_template_list)!!
        waitFor("templates listed") { "日记" in texts(list) }
        assertTrue("周总结" in texts(list))
        assertEquals(29, list.adapter!!.itemCount)
        // Readable: the page's close and search buttons have their words; each card keeps off the screen's edge and
        // shows a cover of its own.
        assertTrue(texts(host.childFragmentManager.primaryNavigationFragment!!.requireView()).containsAll(listOf("关闭", "搜索")))
        val cards = (0 until list.childCount).map { list.getChildAt(it) }
        assertTrue(cards.size > 10)
        assertTrue(cards.all { IntArray(2).also(it.findViewById<View>(R.id.template_name)!!::getLocationInWindow)[0] > 0 })
        val covers = cards.map { (it.findViewById<ImageView>(R.id.template_pic)!!.drawable as GradientDrawable).color!!.defaultColor }
        assertEquals(cards.size, covers.toSet().size)

        val listed = activity.supportFragmentManager.fragments.filterIsInstance<HomeNoteFragment>().single().binding.homeNoteList.adapter!!.itemCount
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "日记" in texts(it) }
        row.performClick()
        idle()
        // The template page closes and the editor opens for a new note of that template.
        assertEquals(R.id.noteEditFragment, nav.currentDestination?.id)
        assertEquals("DIARY", host.childFragmentManager.primaryNavigationFragment!!.requireArguments().getString("key_template"))
        // The new note carries the template, and the editor shows that template.
        val editor = host.childFragmentManager.primaryNavigationFragment as com.zendarel.timenote.ui.note.NoteEditFragment
        waitFor("template") { editor.template != null }
        assertEquals("DiaryTemplate", editor.template!!.javaClass.simpleName)
        nav.popBackStack()
        idle()
        assertEquals(R.id.mainFragment, nav.currentDestination?.id)
        // The diary note saved on leaving is listed before the test ends (no late list update reaches the next test).
        waitFor("the diary note listed") { notes.adapter!!.itemCount > listed }
    }

    /** The 周总结 note shows each of its cards at its own line, also those below the screen, when made and reopened. */
    @Test
    fun theWeekSummaryCardsSitAtTheirLinesWhenMadeAndReopened() {
        fun cardsAtTheirLines(): Boolean {
            val body = editor().editBinding.richContent
            val text = body.text!!
            val spans = text.getSpans(0, text.length, ViewSpan::class.java)
            return spans.size == 8 && spans.all { it.view!!.translationY == body.layout.getLineTop(body.layout.getLineForOffset(text.getSpanStart(it))).toFloat() }
        }
        pickTemplate(activity, "周总结")
        waitFor("the cards at their lines") { cardsAtTheirLines() }

        editor().editBinding.attachmentLayout.findViewById<EditText>(R.id.item_edit)!!.text!!.insert(1, "上线")
        editor().binding.editReturn.performClick()
        waitFor("back home") { nav.currentDestination?.id == R.id.mainFragment }
        waitFor("listed") { notes.requestLayout(); texts(notes).any { it.startsWith("周工作总结") } }
        openRow("周工作总结")
        idle()
        waitFor("the cards at their lines again") { texts(editor().editBinding.attachmentLayout).any { "上线" in it } && cardsAtTheirLines() }
    }

    /**
     * The 年度总结 note keeps its five cards, each at its own line, and what is typed in them: after the more
     * menu's page, on leaving (its home row shows the typed title) and reopened; a card goes when its placeholder does
     * and comes back with it on an undo.
     */
    @Test
    fun theAnnualSummaryCardsStayAtTheirLinesWithWhatIsTyped() {
        fun body() = editor().editBinding.richContent
        fun spans() = body().text!!.let { text -> text.getSpans(0, text.length, ViewSpan::class.java).sortedBy { text.getSpanStart(it) } }
        fun cardsAtTheirLines(count: Int) = spans().size == count && spans().all {
            it.view!!.parent == editor().editBinding.attachmentLayout &&
                it.view!!.translationY == body().layout.getLineTop(body().layout.getLineForOffset(body().text!!.getSpanStart(it))).toFloat()
        }
        fun shown() = cardsAtTheirLines(5) && texts(editor().editBinding.attachmentLayout).containsAll(listOf("2025个人年度总结", "升职"))
        pickTemplate(activity, "年度总结")
        waitFor("the cards at their lines") { cardsAtTheirLines(5) }
        // 事件回顾 reads as a table: its header names the columns, and each row's month stands beside its event.
        val events = editor().editBinding.attachmentLayout
        assertEquals(listOf("月份", "事件"), listOf(R.id.header_month, R.id.header_name).map { events.findViewById<EditText>(it)!!.hint })
        assertEquals(events.findViewById<View>(R.id.edit1)!!.top, events.findViewById<View>(R.id.edit2)!!.top)
        (spans().first().view as EditText).setText("2025个人年度总结")
        editor().editBinding.attachmentLayout.findViewById<EditText>(R.id.edit1)!!.setText("升职")
        leave(editor().binding.moreButton)
        waitFor("the more menu's page") { nav.currentDestination?.id == R.id.noteMoreMenu }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the cards and what is typed after the more menu") { editor().editBinding.attachmentLayout.isAttachedToWindow && shown() }
        leave(editor().binding.editReturn)
        waitFor("the title on its home row") { nav.currentDestination?.id == R.id.mainFragment && notes.requestLayout().let { "2025个人年度总结" in texts(notes) } }
        openRow("2025个人年度总结")
        waitFor("the cards and what is typed reopened") { shown() }

        val last = spans().last()
        body().text!!.delete(body().text!!.getSpanStart(last), body().text!!.getSpanEnd(last))
        waitFor("only that card gone") { last.view!!.parent == null && cardsAtTheirLines(4) }
        editor().binding.undoButton.performClick()
        waitFor("the card back with its placeholder") { cardsAtTheirLines(5) }
        leave(editor().binding.editReturn)
        waitFor("back home") { nav.currentDestination?.id == R.id.mainFragment }
    }

    /**
     * The 追剧清单 note shows its title card, wish list and weekly record one under another, when made and reopened,
     * on a screen where the record's line is below the part shown; each record row reads across: 周一, then its fields.
     */
    @Test
    @Config(qualifiers = "w400dp-h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTvPlayCardsLieOneUnderAnotherWhenMadeAndReopened() {
        // Drawn as on the screen: a card follows its placeholder line when the body draws it, and is put there once laid out.
        fun cardsAtTheirLines(): Boolean {
            val window = activity.window.decorView
            window.draw(Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)))
            val body = editor().editBinding.richContent
            val text = body.text!!
            val spans = text.getSpans(0, text.length, ViewSpan::class.java).sortedBy { text.getSpanStart(it) }
            return spans.size == 3 && spans.all { it.view!!.translationY == body.layout.getLineTop(body.layout.getLineForOffset(text.getSpanStart(it))).toFloat() } &&
                spans.zipWithNext().all { (upper, lower) -> upper.view!!.translationY < lower.view!!.translationY }
        }
        fun field(id: Int) = editor().editBinding.attachmentLayout.findViewById<EditText>(id)
        fun wish() = field(R.id.item_edit1)
        pickTemplate(activity, "追剧清单")
        waitFor("the cards one under another") { cardsAtTheirLines() }
        wish()!!.setText("漫长的季节")
        leave(editor().binding.editReturn)
        waitFor("listed") { nav.currentDestination?.id == R.id.mainFragment && notes.requestLayout().let { texts(notes).any { "漫长的季节" in it } } }
        openRow("漫长的季节")
        waitFor("the cards one under another again") { wish()?.text.toString() == "漫长的季节" && cardsAtTheirLines() }
        val row = listOf(R.id.date, R.id.book_name, R.id.author, R.id.platform).map { IntArray(2).also(field(it)!!::getLocationInWindow) }
        assertTrue(row.all { it[1] == row[0][1] } && row.zipWithNext().all { (left, right) -> left[0] < right[0] })
        leave(editor().binding.editReturn)
        waitFor("back home") { nav.currentDestination?.id == R.id.mainFragment }
    }

    /**
     * A 追剧清单 note's home row reads its title, its wish, then its weekly record, also when the title and then the
     * wish were typed on the page shown (a card laid out anew has its span set again, last in the body's list).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTvPlayRowReadsTitleWishThenRecord() {
        fun field(id: Int) = editor().editBinding.attachmentLayout.findViewById<EditText>(id)
        pickTemplate(activity, "追剧清单")
        waitFor("the cards laid out") { field(R.id.item_edit1)?.isLaidOut == true }
        field(R.id.titleEdit)!!.setText("寒假追剧计划")
        idle()
        field(R.id.item_edit1)!!.setText("漫长的季节")
        leave(editor().binding.editReturn)
        waitFor("listed") { nav.currentDestination?.id == R.id.mainFragment && notes.requestLayout().let { texts(notes).any { "漫长的季节" in it } } }
        val summary = texts(notes).first { "漫长的季节" in it }
        assertTrue(summary, Regex("^\\s*寒假追剧计划\\s*漫长的季节\\s*周一周二周三周四周五周六周日\\s*$").matches(summary))
    }

    /** A template note back from the more menu's page shows its fields as typed, saves them on leaving and reopens with them. */
    @Test
    fun aTemplateNoteBackFromTheMoreMenuKeepsItsFields() {
        NoteHelper.setCurrentUser(UserEntity(id = "1", vip = 1))
        // 周总结 (cards in the body): the department; 萌宠日记 (views saved beside the body): the pet's name
        listOf<Triple<String, String, (View) -> EditText?>>(Triple("周总结", "研发部") { it.findViewById(R.id.item_edit4) },
            Triple("萌宠日记", "小白") { it.findViewById<ViewGroup>(R.id.pet_name)?.getChildAt(0) as EditText? }).forEach { (name, typed, field) ->
            fun shown() = editor().editBinding.attachmentLayout.let { it.isAttachedToWindow && field(it)?.text.toString() == typed }
            pickTemplate(activity, name)
            waitFor("$name fields") { field(editor().editBinding.attachmentLayout) != null }
            field(editor().editBinding.attachmentLayout)!!.setText(typed)
            leave(editor().binding.moreButton)
            waitFor("the more menu's page") { nav.currentDestination?.id == R.id.noteMoreMenu }
            activity.onBackPressedDispatcher.onBackPressed()
            waitFor("$name fields after the more menu") { shown() }
            leave(editor().binding.editReturn)
            waitFor("$name listed") { nav.currentDestination?.id == R.id.mainFragment && notes.requestLayout().let { texts(notes).any { typed in it } } }
            openRow(typed)
            waitFor("$name reopened") { shown() }
            leave(editor().binding.editReturn)
            waitFor("back home") { nav.currentDestination?.id == R.id.mainFragment }
        }
    }

    /** A new 萌宠日记 note reads as its form: the title box, the pet's card, then each list under a heading saying what it holds. */
    @Test
    fun aNewPetDiaryReadsAsItsForm() {
        // The words shown (a box's hint while it is empty), top to bottom on the screen
        fun shown(view: View): List<Pair<Int, String>> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOf(IntArray(2).also(view::getLocationInWindow)[1] to view.text.ifEmpty { view.hint ?: "" }.toString())
            view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
            else -> emptyList()
        }
        val form = listOf("萌宠日记", "名字", "品种", "年龄", "到家日期", "证件卡片", "疫苗", "成长记录", "阶段", "饮食管理", "早餐", "就医日志", "医院")
        pickTemplate(activity, "萌宠日记")
        waitFor("the form") { editor().editBinding.attachmentLayout.findViewById<View>(R.id.template_title) != null }
        idle()
        val words = shown(editor().editBinding.attachmentLayout).sortedBy { it.first }.map { it.second }
        assertEquals(form, words.filter { it in form }.distinct())
    }

    /**
     * A tap on the 萌宠日记 card's photo place opens the editor's picture picker: nothing picked leaves the grey
     * photo as it was; the picture picked shows on the card at once, after the more menu's page and reopened.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPetDiaryPhotoPickedShowsOnItsCardAlsoReopened() {
        fun card() = editor().editBinding.attachmentLayout
        fun photo() = card().findViewById<ImageView>(R.id.pet_photo)?.drawable
        fun photoShown() = card().isAttachedToWindow && (photo() as? BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) == Color.RED } == true
        // A finger on [id]'s middle, through the window
        fun tap(id: Int) = card().findViewById<View>(id)!!.let { tapAt(it, it.width / 2f, it.height / 2f) }
        fun picker(): Intent = shadowOf(activity).nextStartedActivityForResult.also { assertNotNull("the picker opens", it) }.intent
        PickedFileProvider.install()
        val red = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        pickTemplate(activity, "萌宠日记")
        waitFor("the card") { card().findViewById<ViewGroup>(R.id.pet_name)?.childCount == 1 }
        idle()

        tap(R.id.camera)
        shadowOf(activity).receiveResult(picker(), Activity.RESULT_CANCELED, null)
        idle()
        assertTrue(photo() is GradientDrawable)
        tap(R.id.pet_photo)
        shadowOf(activity).receiveResult(picker(), Activity.RESULT_OK,
            Intent().setData(PickedFileProvider.offer(activity, "团子.png", red.toByteArray())))
        waitFor("the photo") { photoShown() }

        (card().findViewById<ViewGroup>(R.id.pet_name)!!.getChildAt(0) as EditText).setText("团子")
        leave(editor().binding.moreButton)
        waitFor("the more menu's page") { nav.currentDestination?.id == R.id.noteMoreMenu }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the photo after the more menu") { photoShown() }
        leave(editor().binding.editReturn)
        // The home row reads the pet's name, not where its photo is kept
        waitFor("listed") { nav.currentDestination?.id == R.id.mainFragment && notes.requestLayout().let { texts(notes).any { it.trim() == "团子" } } }
        openRow("团子")
        waitFor("the photo reopened") { photoShown() }
        leave(editor().binding.editReturn)
        waitFor("back home") { nav.currentDestination?.id == R.id.mainFragment }
    }

    /**
     * A new 会议纪要 note (its template tells of no change in its fields) is saved on leaving: the home row shows
     * the subject typed, the reopened note its 会议内容 line, also back from the more menu's page (the lines share one id).
     */
    @Test
    fun aNewMeetingMinutesNoteIsSavedOnLeavingAndKeepsItsLines() {
        fun field(id: Int) = editor().editBinding.attachmentLayout.findViewById<EditText>(id)
        fun lineShown() = editor().editBinding.attachmentLayout.isAttachedToWindow && field(R.id.item_edit)?.text.toString() == "讨论预算"
        NoteHelper.setCurrentUser(UserEntity(id = "1", vip = 1))
        pickTemplate(activity, "会议纪要")
        waitFor("the fields") { field(R.id.item_edit) != null }
        field(R.id.template_title)!!.setText("季度评审会")
        field(R.id.item_edit)!!.setText("讨论预算")
        leave(editor().binding.editReturn)
        waitFor("listed") { nav.currentDestination?.id == R.id.mainFragment && notes.requestLayout().let { texts(notes).any { "季度评审会" in it } } }
        openRow("季度评审会")
        waitFor("reopened") { lineShown() }
        leave(editor().binding.moreButton)
        waitFor("the more menu's page") { nav.currentDestination?.id == R.id.noteMoreMenu }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the line after the more menu") { lineShown() }
        leave(editor().binding.editReturn)
        waitFor("back home") { nav.currentDestination?.id == R.id.mainFragment }
    }

    /** A 会议纪要 note's title is the one typed in the template, on its home row after 返回, and after a reopen and an edit. */
    @Test
    fun aTemplateNotesTitleIsItsHomeRowsTitleAlsoAfterAReopenAndAnEdit() {
        fun titleBox() = editor().editBinding.attachmentLayout.findViewById<EditText>(R.id.template_title)
        fun rowTitled(title: String) = notes.requestLayout().let { (0 until notes.childCount).map { notes.getChildAt(it) } }
            .firstOrNull { it.findViewById<TextView>(R.id.title)?.let { t -> t.isShown && t.text.toString() == title } == true }
        fun backHome(title: String) {
            leave(editor().binding.editReturn)
            waitFor("$title on its home row") { nav.currentDestination?.id == R.id.mainFragment && rowTitled(title) != null }
        }
        pickTemplate(activity, "会议纪要")
        waitFor("the template's title") { titleBox() != null }
        titleBox()!!.setText("产品周会")
        backHome("产品周会")
        rowTitled("产品周会")!!.findViewById<View>(R.id.click_view)!!.performClick()
        waitFor("the title reopened") { titleBox()?.text.toString() == "产品周会" }
        titleBox()!!.setText("产品评审会")
        backHome("产品评审会")
    }

    /**
     * The template gate: a non-member's first template note is free; after it, a pick in the library or the search
     * gets the VIP window, while a member opens any template.
     */
    @Test
    fun aNonMemberHasAFreeTemplateThenTheVipWindowAndMembersOpenAny() {
        fun page() = host.childFragmentManager.primaryNavigationFragment!!
        fun pickInLibrary() {
            pickTemplate(activity, "日记")
            idle()
        }
        fun pickInSearch() {
            tapInDrawer(activity, R.id.menu_template)
            page().requireView().findViewById<View>(R.id.template_search)!!.performClick()
            idle()
            assertEquals(R.id.templateSearchFragment, nav.currentDestination?.id)
            page().requireView().findViewById<android.widget.EditText>(R.id.search)!!.setText("日记")
            val list = page().requireView().findViewById<ViewGroup>(R.id.create_template_list)!!
            waitFor("matches") { texts(list).containsAll(listOf("日记", "萌宠日记")) }
            // The field's clear button has its word, beside 取消.
            assertTrue(texts(page().requireView()).containsAll(listOf("清空", "取消")))
            (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it) == listOf("日记") }.performClick()
            idle()
        }

        // The free one: the diary opens, and the note written with it is counted.
        pickInLibrary()
        assertEquals(R.id.noteEditFragment, nav.currentDestination?.id)
        val editor = page() as com.zendarel.timenote.ui.note.NoteEditFragment
        editor.editBinding.noteTitleEditView.setText("我的日记")
        editor.binding.editReturn.performClick()
        waitFor("saved and back") { nav.currentDestination?.id == R.id.mainFragment && templatesCounted() == "1" }

        pickInLibrary()
        assertEquals(R.id.vipWindowFragment, nav.currentDestination?.id)
        nav.popBackStack(R.id.mainFragment, false)
        idle()
        pickInSearch()
        assertEquals(R.id.vipWindowFragment, nav.currentDestination?.id)

        nav.popBackStack(R.id.mainFragment, false)
        idle()
        NoteHelper.setCurrentUser(UserEntity(id = "1", vip = 1))
        pickInSearch()
        assertEquals(R.id.noteEditFragment, nav.currentDestination?.id)
        assertEquals("DIARY", page().requireArguments().getString("key_template"))
        nav.popBackStack(R.id.mainFragment, false)
        idle()
        pickInLibrary()
        assertEquals(R.id.noteEditFragment, nav.currentDestination?.id)
    }

    private fun templatesCounted() = (ApplicationProvider.getApplicationContext<TimeNoteApp>().generatedComponent()
            as TimeNoteComponent.SingletonCImpl).getDocumentNoteRepository().getConfigEntity("nonVipTemplateCount")?.value
}
