/*
 * Runs every TemplateType through the note editor to check that what is typed survives a save and
 * a reopen. Each type is first probed through NoteTemplate.create on a throwaway editor. Each type
 * that can be built then gets a note, and every visible enabled NoteEditText is given a unique
 * text. The activity is paused to save and then opened again. Saved texts are read from viewList
 * for view-style templates and from REPLACEMENT span views for span-style ones. Failures are
 * gathered per type so that one broken template does not hide the others. A second test checks how
 * a reading-notes note picks its template version.
 */
package com.zendarel.timenote.ui.note.template

import android.content.Intent
import android.view.View
import androidx.core.view.allViews
import androidx.test.core.app.ApplicationProvider
import com.zendarel.base.data.MMMKV
import com.zendarel.database.entities.DocumentNote
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.data.TemplateType
import com.zendarel.timenote.testing.idleUntil
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditFragmentArgs
import com.zendarel.timenote.ui.note.NoteEditHostActivity
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.component.NoteEditText
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * A template note opened in the editor gets its template from NoteTemplate.create; its fields
 * are filled, the note saved (a view-style template as viewList, a span-style one as REPLACEMENT
 * spans in the body) with every typed text, and opened again with the same texts. Walks every type
 * the factory offers.
 */
@RunWith(RobolectricTestRunner::class)
class NoteTemplateFactoryTest {
    /**
     * Every controller opened, including the probes, is destroyed in close.
     */
    private val controllers = mutableListOf<ActivityController<NoteEditHostActivity>>()

    @After
    fun close() {
        controllers.forEach { it.destroy() }
        MMMKV.clear()
    }

    private fun repository() = (ApplicationProvider.getApplicationContext<TimeNoteApp>().generatedComponent()
            as TimeNoteComponent.SingletonCImpl).getDocumentNoteRepository()

    /**
     * The repository's database, reached the same way as the editor reaches it.
     */
    private fun database() = repository().database

    /**
     * Returns null while the note has not been written.
     */
    private fun load(id: String): DocumentNote? = runBlocking { database().documentNoteDao().loadById(id) }

    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    private fun open(id: String): ActivityController<NoteEditHostActivity> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), NoteEditHostActivity::class.java)
            .putExtras(NoteEditFragmentArgs.Builder(id).build().toBundle())
        val controller = Robolectric.buildActivity(NoteEditHostActivity::class.java, intent).setup()
        controllers += controller
        // Lets the editor start loading its note before callers look at it.
        idle()
        return controller
    }

    private fun editor(controller: ActivityController<NoteEditHostActivity>): NoteEditFragment {
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.note_edit_nav_host)!!
        return host.childFragmentManager.primaryNavigationFragment as NoteEditFragment
    }

    private fun waitFor(check: () -> Boolean) = idleUntil("", 100, 50, check)

    /** The template's own editors, in layout order. */
    private fun fields(editor: NoteEditFragment): List<NoteEditText> =
        editor.editBinding.attachmentLayout.allViews
            .filter { it is NoteEditText && it.visibility == View.VISIBLE && it.isEnabled }
            .map { it as NoteEditText }.toList()

    /**
     * Texts per view, in order, so two lists compare by structure and content.
     */
    private fun texts(views: List<EditView>) = views.map { view -> view.editDatas?.map { it.content } }

    @Test
    fun everyTemplateTypeIsFilledSavedAndReopenedTheSame() {
        // Opens one editor per type, with ids that match no stored note. A type counts as offered
        // when the factory returns a template for it.
        val offered = TemplateType.values().filter { type ->
            val probe = open("probe-${type.name}")
            val made = NoteTemplate.create(type.name, editor(probe).editBinding, editor(probe))
            made != null
        }
        // A change to the set of types the factory builds changes this count.
        assertEquals(29, offered.size)
        val failed = mutableListOf<String>()
        // A throw inside one type's run is caught at the end of the loop, so the other types still
        // run.
        offered.forEach { type -> try {
            val id = "template-${type.name}"
            runBlocking {
                // The type's tName becomes the title, and its name becomes the note's template.
                repository().createNote("DOCUMENT", DocumentNote(id, type.tName, "").apply { template = type.name },
                    false, false, false)
            }
            val first = open(id)
            val editor = editor(first)
            waitFor { editor.template != null }
            val template = editor.template!!
            // The editor's template has the same class as the one the factory gives for this type.
            assertEquals(NoteTemplate.create(type.name, editor.editBinding, editor)!!::class, template::class)
            val fields = fields(editor)
            assertTrue("${type.name} has fields", fields.isNotEmpty())
            // Texts such as tName plus 0, tName plus 1 make each field's text unique, so a lost
            // one can be named.
            fields.forEachIndexed { i, field -> field.setText("${type.tName}$i") }
            val typed = fields.map { it.text.toString() }

            // Pausing starts the save.
            first.pause()
            // Templates that are not EditViewListProvider keep their fields as REPLACEMENT spans
            // in the body.
            val spanStyle = template !is EditViewListProvider
            fun savedViews(note: DocumentNote?): List<EditView> =
                if (spanStyle) note?.spanList.orEmpty().filter { it.spanType == "REPLACEMENT" }.mapNotNull { it.view }
                else note?.viewList.orEmpty()
            // Depth first: a view's own editDatas, then those of its nested dataViews.
            fun flat(v: EditView): List<EditData> = v.editDatas.orEmpty() + v.dataViews.orEmpty().flatMap { flat(it) }
            val headings = fields.filter { it.id in listOf(R.id.sub_title, R.id.sub_item_title, R.id.punchcard_summary) }.map { it.text.toString() }
            fun lost(): List<String> {
                val savedTexts = savedViews(load(id)).flatMap { flat(it) }.map { it.content }
                val templateData = repository().database.templateDataDao().findByNoteId(id)?.dataJson.orEmpty()
                // A typed text counts as kept if it is a saved view's content, appears anywhere in
                // the template data JSON, or is a heading.
                return typed.filter { it !in savedTexts && !templateData.contains(it) && it !in headings }
            }
            // The save reads the editor's views on its IO thread and writes the note's views, then its template data:
            // the main thread stays still (no layout passes) until both are written.
            val end = System.currentTimeMillis() + 10_000
            // Sleeps without idling the looper, for up to 10 s. waitFor then idles until views
            // exist, even if some text is still missing.
            while (System.currentTimeMillis() < end && !(savedViews(load(id)).isNotEmpty() && lost().isEmpty())) Thread.sleep(20)
            waitFor { savedViews(load(id)).isNotEmpty() }
            val saved = load(id)!!
            // A view-style note keeps its body empty.
            if (!spanStyle) assertEquals("", saved.content)
            val savedTexts = savedViews(saved).flatMap { flat(it) }.map { it.content }
            // Every typed text is kept: in the saved views, or in the template data (the lose-weight days, the
            // self-discipline summaries). Not kept: headings the template sets itself on every open (the punch
            // card's group names), the learning note page's own sub_item_title, which its code never reads, and
            // the self-discipline summary, kept per punch type (the walk's note has none).
            assertEquals(type.name, emptyList<String>(), lost())

            val again = editor(open(id))
            waitFor { again.template != null && fields(again).isNotEmpty() }
            val reloaded = if (spanStyle) {
                // A span-style template's views are rebuilt by collecting its spans from the rich
                // text field.
                NoteEditViewModel.collectTemplateSpans(again.editBinding.richContent, again.template as EditSpanHandler, mutableMapOf())
                    .mapNotNull { it.view }
            } else (again.template as EditViewListProvider).createEditViews(mutableMapOf())
            // Compares the saved and reloaded views list by list, in order.
            assertEquals(type.name, texts(savedViews(saved)), texts(reloaded))
            // What was typed and saved shows again in the reopened template's editors.
            assertTrue(type.name, fields(again).map { it.text.toString() }.containsAll(typed.filter { it in savedTexts }))
        } catch (e: Throwable) { failed += type.name + ": " + e.toString().take(3000) + e.stackTrace.filter { "zendarel" in it.className }.take(3) } }
        // Empty means every offered type passed.
        assertEquals(emptyList<String>(), failed)
    }

    /**
     * A note whose body carries a card span opens with ReadingNoteTemplate. One with an empty body
     * and no spans opens with ReadingNoteTemplate1.
     */
    @Test
    fun aNoteWhoseBodyCarriesTemplateCardsOpensWithTheCardVersionAndANewOneWithTheViewVersion() {
        runBlocking {
            repository().createNote("DOCUMENT", DocumentNote("cards-1", "读书笔记", " \n").apply {
                template = TemplateType.READING_NOTES.name
                // The span covers the body's first character, the space, and carries the card's
                // view type name.
                spanList = arrayListOf(EditSpan("REPLACEMENT", 0, 1).apply {
                    view = EditView(ReadingNoteTemplate.VIEW_TYPE_NAME, arrayListOf(EditData("三体")))
                })
            }, false, false, false)
            repository().createNote("DOCUMENT", DocumentNote("views-1", "读书笔记", "").apply {
                template = TemplateType.READING_NOTES.name
            }, false, false, false)
        }
        val cards = editor(open("cards-1"))
        waitFor { cards.template != null && fields(cards).isNotEmpty() }
        assertEquals(ReadingNoteTemplate::class, cards.template!!::class)
        // The card's stored text is loaded into an editor field.
        assertTrue(fields(cards).map { it.text.toString() }.contains("三体"))
        val views = editor(open("views-1"))
        waitFor { views.template != null }
        assertEquals(ReadingNoteTemplate1::class, views.template!!::class)
    }
}
