/*
 * Builds a punch-card checklist note inside the note editor's attachment area: a template title,
 * then six goal groups, each with an icon, a subtitle and editable rows that can be checked.
 * appendTemplate hides the standard title and content and fills in the default groups, while
 * saveEditViews rebuilds the same layout from stored EditViews. createEditViews turns the screen
 * back into that stored form: the title first, then one EditView per group. Check toggles and rows
 * added from the editor are reported to the optional recorder, and every NoteEditText is wired to
 * the listener's tool container once layout has run.
 */
package com.zendarel.timenote.ui.note.template

import androidx.constraintlayout.widget.ConstraintLayout
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.view.allViews
import androidx.core.view.children
import com.zendarel.base.ext.copyToStack
import com.zendarel.base.ext.forEachChild
import com.zendarel.base.ext.setGone
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplatePunchCardBinding
import com.zendarel.timenote.databinding.ViewTemplatePunchCardItemBinding
import com.zendarel.timenote.databinding.ViewTemplatePunchCardTodoBinding
import com.zendarel.timenote.ui.note.ViewChange
import com.zendarel.timenote.ui.note.EditChange
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.NoteListener
import com.zendarel.timenote.ui.note.component.EditChangeData
import com.zendarel.timenote.ui.note.component.NoteEditText
import java.util.Stack

@SuppressLint("SetTextI18n")
class NewYearPunchCardTemplate1 constructor(
    private val viewBinding: LayoutNoteEditBinding,
    private val noteListener: NoteListener,
    private val fragment: NoteEditFragment? = null,
    private val recorder: MultiEditChangeRecorder? = null
) : NoteTemplate, EditViewListProvider {

    /**
     * Set by each inflateTemplate call to the newest inflated copy. createEditViews,
     * getTemplateTitle and setupEditTextsWithTools read it, so calling them before any inflation
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mTemplateBinding: ViewTemplatePunchCardBinding

    private val itemCheckListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        val changeInfo = ViewChange(buttonView, isCheck = isChecked)
        val changeData = EditChangeData(changeInfo, EditChangeData.ActionType.VIEW_CHECK)
        recorder?.recordChange(EditChange(data = changeData))
    }

    /**
     * Default content in display order, as subtitle, five item texts and icon resource. Restoring
     * also reads it by group position to supply subtitles and icons, because createEditViews
     * stores only the title and the item rows.
     */
    private val templateGroups = listOf(
        Triple(
            "进阶成长",
            listOf(
                "利用21天时间改掉一个坏习惯",
                "利用21天时间培养一个好习惯",
                "找到合适自己的娱乐及健身方式",
                "找到自己的3个新优点或特长",
                "找到自己的3个新缺点或不足"
            ),
            R.drawable.icon_punchcard_jinjie
        ),
        Triple(
            "享受生活",
            listOf(
                "倾听大自然的声音",
                "在乡间居住数日",
                "一个人旅行",
                "按照自己设计的样式装饰家里",
                "把你所想到的一件浪漫的事变成现实"
            ),
            R.drawable.icon_punchcard_enjoylife
        ),
        Triple(
            "持续学习",
            listOf(
                "看完50本书",
                "学会一种乐器",
                "学习一门以前完全不了解的课程",
                "每星期反省一次，做真实的自己",
                "学习一门新的外语"
            ),
            R.drawable.icon_punchcard_study
        ),
        Triple(
            "情感升温",
            listOf(
                "找到合适的另一半",
                "为对方举办一场生日会",
                "记录ta的爱好",
                "对伴侣认真说一次我爱你",
                "一起穿情侣装出去旅游"
            ),
            R.drawable.icon_punchcard_love
        ),
        Triple(
            "阖家欢乐",
            listOf(
                "回家看父母",
                "和家人打一次1小时的视频通话",
                "带父母重拍婚纱照",
                "策划一场家庭旅行",
                "带家人去体检"
            ),
            R.drawable.icon_punchcard_family
        ),
        Triple(
            "拓宽人际",
            listOf(
                "认真聆听别人的谈话，学习沟通之道",
                "和好朋友叙旧聊天",
                "与一个陌生人搭谈",
                "给朋友切实的帮助，做真正对他有用的事",
                "衷心赞美朋友和同事"
            ),
            R.drawable.icon_punchcard_friend
        )
    )

    private fun setupEditTextsWithTools() {
        // Walks every descendant rather than only direct children, so rows nested inside group
        // lists are reached. A view is left as it is when the listener has no tool container.
        mTemplateBinding.root.allViews.forEach {
            if (it is NoteEditText) {
                noteListener.getToolContainer()?.run {
                    it.setupWithToolContainer(this)
                }
            }
        }
    }

    override fun createEditViews(tempDrawableMap: MutableMap<EditSpan, Drawable>): List<EditView> {
        val editViews = mutableListOf<EditView>()
        val titleSpans = NoteEditViewModel.extractEditSpans(
            mTemplateBinding.templateTitle,
            null,
            null,
            tempDrawableMap
        )
        val titleData = EditData(mTemplateBinding.templateTitle.text.toString(), titleSpans)
        editViews.add(EditView(editDatas = arrayListOf(titleData)))
        // One EditView per punch card group, one EditData per todo item
        mTemplateBinding.root.forEachChild { child ->
            val punchCardList = child.findViewById<ViewGroup>(R.id.punch_card_list) ?: return@forEachChild
            val itemDatas = arrayListOf<EditData>()
            punchCardList.children.forEach { todoView ->
                val row = ViewTemplatePunchCardTodoBinding.bind(todoView)
                val itemEdit = row.itemEdit
                val itemSpans = NoteEditViewModel.extractEditSpans(itemEdit, null, null, tempDrawableMap)
                // The checkbox state is stored with the text and spans so that restoring can check
                // the row again.
                itemDatas.add(EditData(itemEdit.text.toString(), itemSpans, row.itemCheckBox.isChecked))
            }
            editViews.add(EditView(editDatas = itemDatas))
        }
        return editViews
    }

    override fun appendTemplate(isLocalSave: Boolean) {
        // Clears the standard editor first so the template is the only visible content. No
        // EditViews are passed, so the default groups are built.
        resetNote()
        inflateTemplate()
    }

    override fun resetNote() {
        viewBinding.run {
            noteTitleEditView.setGone()
            titleBoottomLine.setGone()
            titleBoottomLine2.setGone()
            richContent.setGone()
            // Replaces the whole params object, so the new one carries only full width and wrapped
            // height.
            attachmentLayout.layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            noteListener.getContentView().setBackgroundColor(Color.parseColor("#ECDBD1"))
        }
    }

    override fun saveEditViews(editViews: List<EditView>) {
        // Rebuilds the template from stored EditViews. copyToStack supplies the stack that
        // appendDataToItems pops.
        inflateTemplate(editViews.copyToStack())
    }

    override fun hasContent(): Boolean {
        return false
    }

    override fun getTemplateTitle(): String {
        return mTemplateBinding.templateTitle.text.toString()
    }

    override fun getNoteIntroduction(): String {
        return ""
    }

    /**
     * Appends the template contents to the attachment layout, restoring [editViews] when given,
     * else the default items.
     */
    private fun inflateTemplate(editViews: Stack<EditView>? = null) {
        // Returns without inflating anything when there is no context.
        val inflater = LayoutInflater.from(viewBinding.root.context ?: return)
        // Inflates attached to attachmentLayout, so each call appends another copy and moves
        // mTemplateBinding to the newest one.
        mTemplateBinding = ViewTemplatePunchCardBinding.inflate(
            inflater,
            viewBinding.attachmentLayout,
            true
        )
        mTemplateBinding.templateTitle.apply {
            setImageEnable(false)
            setWriteEnable(false)
        }
        // An empty stack is treated like no saved data, so the default groups are built.
        if (editViews.isNullOrEmpty()) {
            initDefaultItems()
        } else {
            appendDataToItems(mTemplateBinding, editViews)
        }
        // Posted so that it runs after the views just inflated are attached, reaching rows from
        // both the default path and the restore path.
        mTemplateBinding.root.post {
            setupEditTextsWithTools()
        }
    }

    private fun initDefaultItems() {
        val inflater = LayoutInflater.from(viewBinding.root.context ?: return)
        // Groups are inflated attached to the template root in list order, and each group's rows
        // are attached to its own punchCardList.
        templateGroups.forEach { groupInfo ->
            val groupItem = ViewTemplatePunchCardItemBinding.inflate(
                inflater,
                mTemplateBinding.root,
                true
            )
            groupItem.titleIcon.setImageResource(groupInfo.third)
            groupItem.subTitle.setText(groupInfo.first)
            groupInfo.second.forEach { title ->
                ViewTemplatePunchCardTodoBinding.inflate(
                    inflater,
                    groupItem.punchCardList,
                    true
                ).apply {
                    itemEdit.setText(title)
                    itemCheckBox.setOnCheckedChangeListener(itemCheckListener)
                    // Rows get the editor's add-line behaviour only when the fragment is present
                    // and has an activity.
                    fragment?.activity?.apply {
                        NoteTemplate.setupEditorWithAdd(
                            itemEdit,
                            recorder,
                            this,
                            this@NewYearPunchCardTemplate1::addNewLineView
                        )
                    }
                }
            }
        }
    }

    private fun addNewLineView(position: Int, listContainer: ViewGroup, text: CharSequence? = null) {
        // Inflated unattached so that addView can place the row at position instead of at the end.
        ViewTemplatePunchCardTodoBinding.inflate(
            LayoutInflater.from(listContainer.context),
            listContainer,
            false
        ).apply {
            listContainer.addView(root, position)
            text?.let { itemEdit.setText(it) }
            itemCheckBox.setOnCheckedChangeListener(itemCheckListener)
            NoteTemplate.setupEditorWithAdd(
                itemEdit,
                recorder,
                fragment?.activity,
                this@NewYearPunchCardTemplate1::addNewLineView
            )
            noteListener.getToolContainer()?.run {
                itemEdit.setupWithToolContainer(this)
                // Multimedia is turned off only when a tool container exists.
                itemEdit.isMultimediaEnable = false
            }
            // Focus is requested in a posted call, after the row has been attached.
            itemEdit.post { itemEdit.requestFocus() }
            // Records the row, its container and its index as an ADD_VIEW change, so the recorder
            // knows where the row was placed.
            val changeInfo = ViewChange(root, listContainer, position)
            val changeData = EditChangeData(changeInfo, EditChangeData.ActionType.ADD_VIEW)
            recorder?.recordChange(EditChange(itemEdit, changeData))
        }
    }

    /**
     * Expects the stack with the title EditView on top, followed by one EditView per group, as
     * createEditViews writes them.
     */
    private fun appendDataToItems(
        templateBinding: ViewTemplatePunchCardBinding,
        editViews: Stack<EditView>
    ) {
        val root = viewBinding.root
        // Returns before popping anything when there is no context. Otherwise the title is popped
        // first, and the group loop then runs over whatever remains on the stack.
        val inflater = LayoutInflater.from(root.context ?: return)
        // Restore the template title
        NoteTemplate.restoreEditData(
            templateBinding.templateTitle,
            editViews.pop().editDatas?.firstOrNull(),
            noteListener.getRecover()
        )
        // Restore template items
        for (index in 0 until editViews.size) {
            // Restore the items group
            val itemDatas = editViews.pop().editDatas?.copyToStack() ?: break
            // The loop bound is read once, from the size left after the title pop, so seven stored
            // EditViews give indices 0 to 5. A group whose editDatas is null ends the loop through
            // break, and later groups are not restored.
            val context = root.context
            ViewTemplatePunchCardItemBinding.inflate(
                inflater,
                mTemplateBinding.root,
                true
            ).apply {
                // The group popped at a given index takes its subtitle and icon from
                // templateGroups at the same index. A seventh or later group keeps whatever
                // subtitle and icon the layout itself provides.
                val groupData = templateGroups.getOrNull(index)
                groupData?.run {
                    subTitle.setText(first)
                    titleIcon.setImageResource(third)
                }
                // Builds one row per stored item and pops one item per row, so a group with three
                // stored items gets three rows regardless of the default count.
                repeat(itemDatas.size) {
                    ViewTemplatePunchCardTodoBinding.inflate(
                        LayoutInflater.from(context),
                        punchCardList,
                        true
                    ).apply {
                        itemEdit.isMultimediaEnable = false
                        if (itemDatas.isNotEmpty()) {
                            val itemEditData = itemDatas.pop()
                            // The check state is bound before itemCheckListener is attached, so
                            // restoring a checked row records no VIEW_CHECK change.
                            NoteTemplate.bindCheckState(itemCheckBox, itemEditData)
                            NoteTemplate.restoreEditData(
                                itemEdit,
                                itemEditData,
                                noteListener.getRecover()
                            )
                            itemCheckBox.setOnCheckedChangeListener(itemCheckListener)
                            fragment?.activity?.apply {
                                NoteTemplate.setupEditorWithAdd(
                                    itemEdit,
                                    recorder,
                                    this,
                                    this@NewYearPunchCardTemplate1::addNewLineView
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
