/*
 * Checks under Robolectric that the app's binding classes inflate and bind its layouts.
 * Data-binding layouts yield their Impl subclasses with each view in a field, and roots with a
 * missing or unknown layout tag are refused. Variables pushed with setVariable or setters reach
 * the views once executePendingBindings runs, and a recycle-bin row's check box writes into
 * NoteRecycleBinViewModel. A reflective sweep inflates each plain ViewBinding class to prove its
 * layout holds every view it expects. JUnit builds a new instance for each test method, so each
 * test gets a fresh activity and parent.
 */
package com.zendarel.timenote.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.zendarel.timenote.BR
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.data.NoteType
import com.zendarel.timenote.ui.home.DateViewHolderBinding
import com.zendarel.timenote.ui.home.NoteRecycleBinViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataBindingTest {
    /**
     * setup() drives the activity through create, start and resume, so its layoutInflater and
     * theme are ready before any layout is inflated.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * The parent only supplies layout params, because every inflate of it passes attachToRoot
     * false and no view is ever added to it.
     */
    private val parent = FrameLayout(activity)

    /**
     * Returns null when the layout is not a data-binding one, as the second test shows, so callers
     * that expect a binding use !!. T is whatever type the caller names.
     */
    private fun <T : ViewDataBinding> inflate(layout: Int): T? =
        DataBindingUtil.inflate(activity.layoutInflater, layout, parent, false)

    @Test
    fun dataBindingUtilInflatesTheImplWithItsBoundViews() {
        val asr = inflate<AdapterItemNoteAsrBinding>(R.layout.adapter_item_note_asr)!!
        // The declared type is the abstract binding, but the mapper returns its Impl subclass, and
        // that subclass fills the fields.
        assertTrue(asr is AdapterItemNoteAsrBindingImpl)
        // Views found by their binding_N tag and by id, each in its own field.
        assertEquals(R.id.title, asr.title.id)
        assertEquals(R.id.note_content, asr.noteContent.id)
        assertEquals(R.id.records_duration, asr.recordsDuration.id)
        assertEquals(R.id.date_hour_minute, asr.dateHourMinute.id)
        assertEquals(R.id.playrecordesProgress, asr.playRecordesProgress.id)
        // record_button sits inside recordsPlayLayout, yet the binding keeps a direct field to the
        // same instance.
        assertSame(asr.recordButton, asr.recordsPlayLayout.findViewById<View>(R.id.record_button))
        // The root keeps a link back to its binding, so getBinding returns the very object that
        // inflated it.
        assertSame(asr, DataBindingUtil.getBinding<ViewDataBinding>(asr.root))

        val preview = inflate<FragmentVoiceNotePreviewBinding>(R.layout.fragment_voice_note_preview)!!
        assertTrue(preview is FragmentVoiceNotePreviewBindingImpl)
        // The container field and the scroll view's first child are the same object.
        assertSame(preview.voiceTextContainer, preview.voiceTextScrollView.getChildAt(0))
        assertEquals(R.id.voiceRecord, preview.voiceRecord.id)

        // The list's own holder binds a plainly inflated row through the same mapper.
        val row = activity.layoutInflater.inflate(R.layout.adapter_item_note_date, parent, false)
        // DateViewHolderBinding takes a row that is already inflated, and invoke() binds that row
        // instead of inflating a new one.
        val date = DateViewHolderBinding(row).invoke()
        assertTrue(date is AdapterItemNoteDateBindingImpl)
        assertSame(row, date.root)
        assertEquals(R.id.date_text, (date as AdapterItemNoteDateBinding).dateText.id)

        val folder = inflate<AdapterItemNoteFolderBinding>(R.layout.adapter_item_note_folder)!!
        // Field names can differ from ids: folderList maps to home_list_folder and titleView maps
        // to title.
        assertEquals(R.id.home_list_folder, folder.folderList.id)
        assertEquals(R.id.title, folder.titleView.id)
        assertTrue(inflate<AdapterItemNoteEmptyBinding>(R.layout.adapter_item_note_empty) is AdapterItemNoteEmptyBindingImpl)
    }

    @Test
    fun theMapperKnowsOnlyDataBindingLayoutsAndTheirTags() {
        // A ViewBinding layout is not a data-binding one: the mappers give no binding for it.
        assertNull(inflate<ViewDataBinding>(R.layout.fragment_main))
        // A root without its layout tag is refused.
        val untagged = activity.layoutInflater.inflate(R.layout.adapter_item_note_empty, parent, false)
        // Clearing the tag removes the layout marker that bind() looks up to choose a binding
        // class.
        untagged.tag = null
        assertThrows(IllegalArgumentException::class.java) { DataBindingUtil.bind<ViewDataBinding>(untagged) }
        // So is a layout tag that no mapper lists.
        val wrong = activity.layoutInflater.inflate(R.layout.adapter_item_note_empty, parent, false)
        // A tag with the shape of a layout tag but naming no known layout still fails the lookup.
        wrong.tag = "layout/no_such_layout_0"
        assertThrows(IllegalArgumentException::class.java) {
            DataBindingUtil.bind<ViewDataBinding>(wrong)
        }
        // Variable names come back through the merged mappers (the app's, base, base adapters).
        assertEquals("viewModel", DataBindingUtil.convertBrIdToString(BR.viewModel))
        // _all is the data-binding id that stands for every variable at once.
        assertEquals("_all", DataBindingUtil.convertBrIdToString(BR._all))
    }

    @Test
    fun aNoteModelSetOnAnItemShowsInItsViews() {
        val asr = inflate<AdapterItemNoteAsrBinding>(R.layout.adapter_item_note_asr)!!
        // The note's fields are copied unchanged into their views, so non-ASCII text must survive
        // the round trip.
        val note = NoteModel("n1", NoteType.ASR, title = "周会录音").apply {
            describe = "讨论下周计划"
            duration = "03:25"
            dateDisplay = "12月15日 20:30"
        }
        // setVariable returns true only because this layout declares noteModel. The views stay
        // unchanged until executePendingBindings runs the pending work on this thread.
        assertTrue(asr.setVariable(BR.noteModel, note))
        asr.executePendingBindings()
        assertSame(note, asr.noteModel)
        assertEquals("周会录音", asr.title.text.toString())
        assertEquals("讨论下周计划", asr.noteContent.text.toString())
        // A non-empty describe keeps the summary line visible.
        assertEquals(View.VISIBLE, asr.noteContent.visibility)
        assertEquals("03:25", asr.recordsDuration.text.toString())
        assertEquals("12月15日 20:30", asr.dateHourMinute.text.toString())

        // An empty summary hides its line; a new model replaces the old texts.
        asr.setNoteModel(NoteModel("n2", NoteType.ASR, title = "采访").apply { describe = "" })
        // The setter only marks the binding dirty, so nothing on screen changes until the next
        // execute.
        assertTrue(asr.hasPendingBindings())
        asr.executePendingBindings()
        assertEquals("采访", asr.title.text.toString())
        assertEquals(View.GONE, asr.noteContent.visibility)
        // The second model sets no duration, so the old value is replaced by an empty text.
        assertEquals("", asr.recordsDuration.text.toString())

        // A variable the layout does not declare is refused.
        assertFalse(asr.setVariable(BR.viewModel, Any()))

        // The home list's note row: summary line and thumbnail hide when empty, the lock shows when encrypted.
        val item = inflate<AdapterItemNoteBinding>(R.layout.adapter_item_note)!!
        assertTrue(item is AdapterItemNoteBindingImpl)
        item.setVariable(BR.noteModel, NoteModel("n3", NoteType.DOCUMENT, title = "读书笔记").apply {
            describe = ""
            isEncrypt = true
            dateDisplay = "昨天 09:12"
        })
        item.executePendingBindings()
        assertEquals("读书笔记", item.title.text.toString())
        assertEquals("昨天 09:12", item.dateHourMinute.text.toString())
        // eliEditView is the summary line and hides because describe is empty. sourceImage and
        // imgSizeText hide because source and imgSize are unset.
        assertEquals(View.GONE, item.eliEditView.visibility)
        assertEquals(View.VISIBLE, item.encryptState.visibility)
        assertEquals(View.GONE, item.sourceImage.visibility)
        assertEquals(View.GONE, item.imgSizeText.visibility)
        // The model is changed in place, so invalidateAll is called to mark every expression dirty
        // before the next execute reads the fields again.
        item.noteModel!!.apply { describe = "第一章"; isEncrypt = false; source = "/data/pic.jpg"; imgSize = "3张" }
        item.invalidateAll()
        item.executePendingBindings()
        assertEquals(View.VISIBLE, item.eliEditView.visibility)
        assertEquals(View.GONE, item.encryptState.visibility)
        assertEquals(View.VISIBLE, item.sourceImage.visibility)
        assertEquals("3张", item.imgSizeText.text.toString())

        val ocr = inflate<AdapterItemNoteOcrBinding>(R.layout.adapter_item_note_ocr)!!
        // The OCR row names its variable note, not noteModel, so BR.note is the id that works
        // here.
        ocr.setVariable(BR.note, NoteModel("n4", NoteType.OCR, title = "发票识别"))
        ocr.executePendingBindings()
        assertEquals("发票识别", ocr.ocrText.text.toString())

        // A date row shows its date, which the list puts in the model's title.
        val date = inflate<AdapterItemNoteDateBinding>(R.layout.adapter_item_note_date)!!
        // For a DATE model the third argument is the title, and the date row shows it.
        date.setVariable(BR.noteModel, NoteModel("2026-12", NoteType.DATE, "2026年12月"))
        date.executePendingBindings()
        assertEquals("2026年12月", date.dateText.text.toString())
    }

    @Test
    fun aCheckBoxClickBoundInARecycleBinItemReachesItsViewModel() {
        // A provider scoped to the activity hands back the same NoteRecycleBinViewModel, and both
        // rows below share it.
        val viewModel = ViewModelProvider(activity)[NoteRecycleBinViewModel::class.java]
        val note = NoteModel("r1", NoteType.DOCUMENT, title = "旧会议").apply { describe = "已作废" }
        val item = inflate<AdapterItemRecycledNoteBinding>(R.layout.adapter_item_recycled_note)!!
        assertTrue(item.setVariable(BR.note, note))
        assertTrue(item.setVariable(BR.viewModel, viewModel))
        item.executePendingBindings()
        assertEquals("旧会议", item.titleText.text.toString())
        // The box shows only in select mode, which the view model's observable drives.
        assertEquals(View.GONE, item.checkBox.visibility)
        // isSelect is observed by the binding, so setting it schedules a rebind, and
        // executePendingBindings applies it at once.
        viewModel.isSelect.set(true)
        item.executePendingBindings()
        assertEquals(View.VISIBLE, item.checkBox.visibility)

        // The click toggles the note in selectNoteList: the first click adds it and the second
        // removes it.
        item.checkBox.performClick()
        assertEquals(listOf(note), viewModel.selectNoteList.toList())
        item.checkBox.performClick()
        assertTrue(viewModel.selectNoteList.isEmpty())
        // A selection made elsewhere (select all) checks the box.
        viewModel.selectNoteList.add(note)
        // Rebinding reads membership from selectNoteList, so the box ends up checked without any
        // click.
        item.executePendingBindings()
        assertTrue(item.checkBox.isChecked)

        // The AI file row reaches the same view model through the same generated callback.
        val file = NoteModel("r2", NoteType.AI_FILE_DRAFT, title = "合同.pdf")
        val fileItem = inflate<AdapterItemRecycledNoteAiFileBinding>(R.layout.adapter_item_recycled_note_ai_file)!!
        fileItem.setVariable(BR.note, file)
        fileItem.setVariable(BR.viewModel, viewModel)
        fileItem.executePendingBindings()
        // isSelect is still true from above, so this row's favoriteIcon, which plays the check
        // box's role, is visible.
        assertEquals(View.VISIBLE, fileItem.favoriteIcon.visibility)
        fileItem.favoriteIcon.performClick()
        // The list was not cleared, so it now holds both the earlier note and this file.
        assertTrue(file in viewModel.selectNoteList)
        viewModel.isSelect.set(false)
        fileItem.executePendingBindings()
        assertEquals(View.GONE, fileItem.favoriteIcon.visibility)
    }

    @Test
    fun everyViewBindingFindsItsViewsInItsLayout() {
        // Each ViewBinding's bind() throws when its layout lacks an id or has a view of another type.
        val dir = java.io.File("target/classes/com/zendarel/timenote/databinding")
        // Loads every class whose file ends in Binding.class and keeps those that do not extend
        // ViewDataBinding. dir.list()!! fails the test if the directory is absent.
        val bindings = dir.list()!!.filter { it.endsWith("Binding.class") }
            .map { Class.forName("com.zendarel.timenote.databinding." + it.removeSuffix(".class")) }
            .filter { !ViewDataBinding::class.java.isAssignableFrom(it) }
            // Their root is a nav-host <fragment>, which only their activity's setContentView inflates.
            .filter { it.simpleName !in setOf("ActivityShorthandBinding", "ActivityWidgetBinding", "ActivityVipWindowHostBinding") }
        // A floor on the count stops the sweep from passing with nothing checked if the listing
        // comes back nearly empty.
        assertTrue(bindings.size > 200)
        val failed = bindings.mapNotNull { type ->
            try {
                // Bindings that lack the three-argument inflate expose inflate(inflater, parent),
                // which attaches the view, so each gets a fresh FrameLayout and the shared parent
                // stays untouched.
                val inflate = type.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 }
                val binding = if (inflate != null) inflate.invoke(null, activity.layoutInflater, parent, false)
                else type.getMethod("inflate", android.view.LayoutInflater::class.java, android.view.ViewGroup::class.java)
                    .invoke(null, activity.layoutInflater, FrameLayout(activity))
                assertTrue(binding is androidx.viewbinding.ViewBinding)
                null
            } catch (e: java.lang.reflect.InvocationTargetException) {
                // Reflection wraps failures from bind() in InvocationTargetException. Recording
                // each cause with its class name reports every broken binding at once instead of
                // stopping at the first.
                type.simpleName + ": " + e.targetException
            }
        }
        // Comparing with an empty list puts every failure into the assertion message.
        assertEquals(emptyList<String>(), failed)

        val main = FragmentMainBinding.inflate(activity.layoutInflater, parent, false)
        // Passing false for animate opens the drawer at once, so isDrawerOpen holds without
        // advancing the looper.
        main.drawerLayout.openDrawer(android.view.Gravity.LEFT, false)
        assertTrue(main.drawerLayout.isDrawerOpen(android.view.Gravity.LEFT))
    }
}
