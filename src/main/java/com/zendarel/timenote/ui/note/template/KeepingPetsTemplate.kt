/*
 * Builds a pet diary as one view inflated into attachmentLayout, hiding the normal title and
 * rich-text body. appendTemplateData builds both a blank note and saved data. createEditViews
 * writes the six groups back in the same order, and each group is read back as a stack whose
 * entries the fields consume one by one. The builder sets mTemplateBinding, cardEdits and avatar,
 * and the save and summary methods read them, so appendTemplate or saveEditViews must run first.
 */
package com.zendarel.timenote.ui.note.template

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.allViews
import androidx.lifecycle.lifecycleScope
import com.zendarel.base.common.FileUtils
import com.zendarel.base.ext.copyToStack
import com.zendarel.base.ext.loadImageUrl
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setGone
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplatePetsBinding
import com.zendarel.timenote.databinding.ViewTemplatePetsFeedItemBinding
import com.zendarel.timenote.databinding.ViewTemplatePetsGrowthItemBinding
import com.zendarel.timenote.databinding.ViewTemplatePetsHealthItemBinding
import com.zendarel.timenote.databinding.ViewTemplatePetsTodoItemBinding
import com.zendarel.timenote.manager.StorageDirectories
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.NoteListener
import com.zendarel.timenote.ui.note.component.NoteEditText
import java.io.File
import java.util.Stack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 萌宠日记: viewList 依次为 标题、宠物名片 (头像、名字、年龄、品种、到家日期)、证件 (每项: 完成、名称、备注)、
 * 成长记录 (每项: 日期、阶段、记录)、饮食 (每项: 早餐、午餐、晚餐)、健康 (每项: 日期、医院、病因),
 * 与 NoteDetailMapper / NoteDetailInverseMapper 的 PET 分支同序。
 */
class KeepingPetsTemplate(
    private val viewBinding: LayoutNoteEditBinding,
    private val noteListener: NoteListener,
    private val fragment: NoteEditFragment? = null,
    private val recorder: MultiEditChangeRecorder? = null
) : NoteTemplate, EditViewListProvider {

    /**
     * Reading it before appendTemplateData throws UninitializedPropertyAccessException; each build
     * points it at the newly inflated view.
     */
    lateinit var mTemplateBinding: ViewTemplatePetsBinding

    /**
     * Name, age, breed and home-date editors in that order; cleared and refilled on each build, so
     * saving writes exactly four card entries.
     */
    private val cardEdits = ArrayList<NoteEditText>()
    /**
     * Avatar path or URL, saved in EditData.image; empty means none.
     */
    private var avatar = ""

    override fun getTemplateTitle(): String = mTemplateBinding.templateTitle.text.toString()

    /**
     * Joins the non-blank fields with spaces, leaving out the title; if every field is blank it
     * returns a single space.
     */
    override fun getNoteIntroduction(): String =
        mTemplateBinding.root.allViews.filter { it is NoteEditText && it != mTemplateBinding.templateTitle }
            .map { (it as NoteEditText).text.toString() }.filter { it.isNotBlank() }
            .joinToString(CommonChar.SPACE).ifEmpty { CommonChar.SPACE }

    /**
     * The title alone does not count as content.
     */
    override fun hasContent(): Boolean =
        mTemplateBinding.root.allViews.any { it is NoteEditText && it != mTemplateBinding.templateTitle && !it.text.isNullOrBlank() }

    override fun appendTemplate(autoFocus: Boolean) {
        resetNote()
        appendTemplateData(listOf())
    }

    override fun resetNote() {
        viewBinding.noteTitleEditView.setGone()
        viewBinding.titleBoottomLine.setGone()
        viewBinding.titleBoottomLine2.setGone()
        viewBinding.richContent.setGone()
        // Sets a fixed background color on the whole content view, not only the template.
        noteListener.getContentView().setBackgroundColor(Color.parseColor("#FFF8EE"))
        // New params replace the old ones: full width, height 0 (match constraints), top pinned
        // below noteInfoBar. Constraints from the old params are not carried over.
        viewBinding.attachmentLayout.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        (viewBinding.attachmentLayout.layoutParams as ConstraintLayout.LayoutParams)
            .topToBottom = viewBinding.noteInfoBar.id
    }

    override fun saveEditViews(editViews: List<EditView>) {
        // Saved data goes through the same reset and build as a new note.
        resetNote()
        appendTemplateData(editViews)
    }

    override fun createEditViews(tempDrawableMap: Map<EditSpan, Drawable>): List<EditView> {
        // Each text field saves its text, spans and an optional check flag.
        fun data(edit: NoteEditText, check: Boolean? = null) =
            EditData(edit.text.toString(), NoteEditViewModel.extractEditSpans(edit, null, null, tempDrawableMap), check)
        val b = mTemplateBinding
        val list = ArrayList<EditView>()
        // Group 0 holds the title only.
        list.add(EditView(editDatas = arrayListOf(data(b.templateTitle))))
        // Group 1 holds the avatar first, then the four card fields, read back in this order by
        // appendTemplateData.
        list.add(EditView(editDatas = ArrayList<EditData>().apply {
            // 头像的路径存在 image (同步取它, 首页摘要不显示), 其后四项按名片顺序
            add(EditData(image = avatar))
            cardEdits.forEach { add(data(it)) }
        }))
        list.add(EditView(editDatas = ArrayList<EditData>().apply {
            // Three entries per certificate row: check state, name, remark. The loader divides the
            // entry count by three.
            rows(b.petCertificateList).forEach {
                val row = ViewTemplatePetsTodoItemBinding.bind(it)
                add(EditData(isCheck = row.itemCheckBox.isChecked))
                add(data(row.itemTodo))
                add(data(row.itemRemark))
            }
        }))
        list.add(EditView(editDatas = ArrayList<EditData>().apply {
            rows(b.petGrowthListContainer).forEach {
                val row = ViewTemplatePetsGrowthItemBinding.bind(it)
                listOf(row.itemEdit1, row.itemEdit2, row.itemEdit3).forEach { edit -> add(data(edit)) }
            }
        }))
        list.add(EditView(editDatas = ArrayList<EditData>().apply {
            rows(b.petFeedList).forEach {
                val row = ViewTemplatePetsFeedItemBinding.bind(it)
                // headerFeed1, the day label, is not saved; it is rebuilt from the row index.
                listOf(row.headerFeed2, row.headerFeed3, row.headerFeed4).forEach { edit -> add(data(edit)) }
            }
        }))
        list.add(EditView(editDatas = ArrayList<EditData>().apply {
            rows(b.petHealthListContainer).forEach {
                val row = ViewTemplatePetsHealthItemBinding.bind(it)
                listOf(row.headerHealth1, row.headerHealth2, row.headerHealth3).forEach { edit -> add(data(edit)) }
            }
        }))
        // Six groups, which appendTemplateData reads by index 0 to 5 with getOrNull.
        return list
    }

    /**
     * Children in display order, which is also the saved order.
     */
    private fun rows(container: LinearLayout) = (0 until container.childCount).map { container.getChildAt(it) }

    private fun appendTemplateData(list: List<EditView>) {
        val context = viewBinding.root.context ?: return
        val inflater = LayoutInflater.from(context)
        val b = ViewTemplatePetsBinding.inflate(inflater, viewBinding.attachmentLayout, true)
        mTemplateBinding = b
        val recover = noteListener.getRecover()
        b.templateTitle.hint = "萌宠日记"
        // The title comes from the first entry of group 0 when there is one; the hint is set
        // before restore.
        NoteTemplate.restoreEditData(b.templateTitle, list.getOrNull(0)?.editDatas?.firstOrNull(), recover)
        setupEditText(b.templateTitle)

        // 名片: 头像一项, 名字、年龄、品种、到家日期各一个输入框
        val card = list.getOrNull(1)?.editDatas?.copyToStack()
        // The first group-1 entry is the avatar: its image is preferred, and content is used when
        // image is empty. No entry means no avatar.
        avatar = card?.takeIf { it.isNotEmpty() }?.pop()?.let { it.image.ifEmpty { it.content } } ?: ""
        if (avatar.isNotEmpty()) b.petPhoto.loadImageUrl(avatar)
        b.petSetPhoto.setClickListener { pickAvatar() }
        // Cleared so cardEdits holds only the editors of this build.
        cardEdits.clear()
        // popAndRestore takes the next card entry for each editor, so this list order fixes the
        // saved order.
        listOf(b.petName to "名字", b.petAge to "年龄", b.petVariety to "品种", b.petBusinessCard to "到家日期").forEach { (parent, hint) ->
            val edit = NoteEditText(context).apply { this.hint = hint }
            NoteTemplate.popAndRestore(edit, card, recover)
            setupEditText(edit)
            parent.addView(edit, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            cardEdits.add(edit)
        }

        // 各列表: 存的项数 (每项三条), 新建时给默认项
        val certificates = list.getOrNull(2)?.editDatas?.copyToStack()
        val certificateDefaults = listOf("疫苗", "驱虫", "绝育")
        // Saved rows equal entries divided by three, e.g. 7 entries give 2 rows. A new note gets
        // the three default rows, and saved rows past the third get the generic hint.
        repeat(certificates?.size?.div(3) ?: certificateDefaults.size) { i ->
            addCertificate(certificates, certificateDefaults.getOrNull(i))
        }
        // Added rows start empty with the generic name hint.
        b.petCertificateAdd.setClickListener { addCertificate(null, null) }
        b.petCertificateDelete.setClickListener { removeLast(b.petCertificateList) }

        val growth = list.getOrNull(3)?.editDatas?.copyToStack()
        // Growth, feed and health each default to one empty row when nothing was saved.
        repeat(growth?.size?.div(3) ?: 1) { addGrowth(growth) }
        b.petGrowthAdd.setClickListener { addGrowth(null) }
        b.petGrowthDelete.setClickListener { removeLast(b.petGrowthListContainer) }

        val feed = list.getOrNull(4)?.editDatas?.copyToStack()
        // Feed rows are only created here; no add or delete handler is set for this list.
        repeat(feed?.size?.div(3) ?: 1) { i ->
            val row = ViewTemplatePetsFeedItemBinding.inflate(inflater, b.petFeedList, true)
            // The day label is 1-based from the row index, e.g. i = 0 shows 第1天.
            row.headerFeed1.text = "第${i + 1}天"
            listOf(row.headerFeed2 to "早餐", row.headerFeed3 to "午餐", row.headerFeed4 to "晚餐").forEach { (edit, hint) ->
                edit.hint = hint
                NoteTemplate.popAndRestore(edit, feed, recover)
                setupEditText(edit)
            }
        }

        val health = list.getOrNull(5)?.editDatas?.copyToStack()
        repeat(health?.size?.div(3) ?: 1) { addHealth(health) }
        b.petHealthAdd.setClickListener { addHealth(null) }
        b.petHealthDelete.setClickListener { removeLast(b.petHealthListContainer) }
    }

    /** 点照片、相机或"拍照"用编辑页的选图选一张头像; 不选则不变 */
    private fun pickAvatar() {
        // Without a host fragment the avatar can't be picked.
        val fragment = fragment ?: return
        // Launched in the fragment's lifecycleScope, so the work is cancelled when that lifecycle
        // is destroyed.
        fragment.pickImage { uri ->
            fragment.lifecycleScope.launch {
                // 同自定义背景先复制到临时目录, 再同正文的本地图片移进笔记的资源目录
                val temp = File(StorageDirectories.getTempDir(), "pet_${System.currentTimeMillis()}")
                // The stream copy runs on Dispatchers.IO; the rest resumes on lifecycleScope's
                // main dispatcher.
                withContext(Dispatchers.IO) { fragment.requireContext().contentResolver.openInputStream(uri)?.let { FileUtils.writeStreamToFile(it, temp) } }
                // A null result leaves avatar and the shown photo unchanged.
                avatar = NoteEditViewModel.processSource(temp.path) ?: return@launch
                mTemplateBinding.petPhoto.loadImageUrl(avatar)
            }
        }
    }

    /**
     * Pops the check state, then name, then remark, matching the three entries per row written by
     * createEditViews. A null stack gives a fresh row.
     */
    private fun addCertificate(stack: Stack<EditData>?, name: String?) {
        val row = ViewTemplatePetsTodoItemBinding.inflate(LayoutInflater.from(viewBinding.root.context), mTemplateBinding.petCertificateList, true)
        NoteTemplate.popCheckState(row.itemCheckBox, stack)
        // name comes from appendTemplateData's defaults; null falls back to the generic hint.
        row.itemTodo.hint = name ?: "证件名称"
        row.itemRemark.hint = "备注"
        NoteTemplate.popAndRestore(row.itemTodo, stack, noteListener.getRecover())
        NoteTemplate.popAndRestore(row.itemRemark, stack, noteListener.getRecover())
        setupEditText(row.itemTodo)
        setupEditText(row.itemRemark)
    }

    /**
     * Consumes three entries per row in date, stage, record order.
     */
    private fun addGrowth(stack: Stack<EditData>?) {
        val row = ViewTemplatePetsGrowthItemBinding.inflate(LayoutInflater.from(viewBinding.root.context), mTemplateBinding.petGrowthListContainer, true)
        listOf(row.itemEdit1 to "日期", row.itemEdit2 to "阶段", row.itemEdit3 to "成长记录").forEach { (edit, hint) ->
            edit.hint = hint
            NoteTemplate.popAndRestore(edit, stack, noteListener.getRecover())
            setupEditText(edit)
        }
    }

    /**
     * Consumes three entries per row in date, hospital, cause order.
     */
    private fun addHealth(stack: Stack<EditData>?) {
        val row = ViewTemplatePetsHealthItemBinding.inflate(LayoutInflater.from(viewBinding.root.context), mTemplateBinding.petHealthListContainer, true)
        listOf(row.headerHealth1 to "日期", row.headerHealth2 to "医院", row.headerHealth3 to "病因").forEach { (edit, hint) ->
            edit.hint = hint
            NoteTemplate.popAndRestore(edit, stack, noteListener.getRecover())
            setupEditText(edit)
        }
    }

    // 至少留一项
    private fun removeLast(container: LinearLayout) {
        // With only one row left, delete does nothing.
        if (container.childCount > 1) container.removeViewAt(container.childCount - 1)
    }

    /**
     * Same editor setup as each field in the other templates: tool container, multimedia off, and
     * recorder-backed editing through NoteTemplate.setupEditor.
     */
    private fun setupEditText(editText: NoteEditText) {
        noteListener.getToolContainer()?.let { editText.setupWithToolContainer(it) }
        editText.isMultimediaEnable = false
        NoteTemplate.setupEditor(editText, recorder, fragment?.activity)
    }
}
