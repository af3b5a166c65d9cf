/*
 * Builds and runs an expense-ledger note template: a title, a date label, a total, and a list of
 * rows, each holding a category icon, a description field and a signed amount field.
 * inflateTemplate inflates the layout into the note's attachment area and restores saved values by
 * popping them off stacks in a fixed order. createEditViews walks the same views back into
 * EditView and EditData lists, so the two orders must stay in step. Amounts are kept as text with
 * a leading minus for spending, and updateTotals and a layout listener recompute the total from
 * them. A bottom dialog lets the user pick a spending category or an income source for a row and
 * hands the choice to a callback built with that row's views and this template.
 */
package com.zendarel.timenote.ui.note.template

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.method.DigitsKeyListener
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.allViews
import androidx.core.view.children
import androidx.core.view.forEach
import androidx.core.view.forEachIndexed
import androidx.recyclerview.widget.RecyclerView
import com.zendarel.base.ext.*
import com.zendarel.base.utils.TimeUtils
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.R
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.databinding.AdapterItemSpendingBinding
import com.zendarel.timenote.databinding.DialogAccountSpendingBinding
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplateAccountBinding
import com.zendarel.timenote.databinding.ViewTemplateAccountItemBinding
import com.zendarel.timenote.manager.NightMode
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.NoteListener
import com.zendarel.timenote.ui.note.component.NoteEditText
import com.zendarel.timenote.widget.GridItemDecoration
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Stack
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * Must be set up by appendTemplate or saveEditViews before any method that reads mTemplateBinding
 * (createEditViews, getNoteIntroduction, getTemplateTitle, updateTotals), because that field is
 * lateinit and only inflateTemplate assigns it.
 */
class ChargeAccountTemplate(
    private val viewBinding: LayoutNoteEditBinding,
    internal val noteListener: NoteListener,
    private val fragment: NoteEditFragment? = null,
    internal val changeRecorder: MultiEditChangeRecorder? = null
) : NoteTemplate, EditViewListProvider {

    /**
     * Points at the most recently inflated template; each inflateTemplate call adds a new template
     * view to attachmentLayout and repoints this field at it.
     */
    internal lateinit var mTemplateBinding: ViewTemplateAccountBinding
    /**
     * Backs hasContent; it starts false and no method in this class writes it.
     */
    internal var modified = false

    /**
     * One dialog instance is shared by all rows; each showWith call replaces its callback and
     * highlighted name, so only the row that last opened it receives the choice.
     */
    private val mSpendingTypeSelecor: SpendingIconSelector by lazy {
        SpendingIconSelector(viewBinding.root.context)
    }

    /**
     * Nullable lazy picker; while it is null, showDatePicker does nothing because of the safe
     * call.
     */
    private val mDateSelector: MothDayPickerView? by lazy {
        viewBinding.root.context?.let { MothDayPickerView(it) }
    }

    /**
     * The CJK characters are not SimpleDateFormat pattern letters, so they are emitted literally
     * around the year and the zero-padded month and day. The same format writes the label in
     * bindDate and parses it back in showDatePicker, so the label text must keep this exact shape.
     */
    internal val dateFormat = SimpleDateFormat("日期：yyyy年MM月dd日")

    companion object {
        // Flat table of (drawable id, label, resource name) triples. The third element is the kind
        // of name stored in EditData.image and matched against the dialog's selectedName, so the
        // name rather than the drawable id is what persists.
        val spendingIcons = listOf(
            Triple(R.drawable.icon_account_canyin, "餐饮", "icon_account_canyin"),
            Triple(R.drawable.icon_account_jiaotong, "交通", "icon_account_jiaotong"),
            Triple(R.drawable.icon_account_riyong, "日用", "icon_account_riyong"),
            Triple(R.drawable.icon_account_gouwu, "购物", "icon_account_gouwu"),
            Triple(R.drawable.icon_account_yule, "娱乐", "icon_account_yule"),
            Triple(R.drawable.icon_account_lingshi, "零食", "icon_account_lingshi"),
            Triple(R.drawable.icon_account_shuiguo, "水果", "icon_account_shuiguo"),
            Triple(R.drawable.icon_account_yundong, "运动", "icon_account_yundong"),
            Triple(R.drawable.icon_account_tongxun, "通讯", "icon_account_tongxun"),
            Triple(R.drawable.icon_account_fushi, "服饰", "icon_account_fushi"),
            Triple(R.drawable.icon_account_zhufang, "住房", "icon_account_zhufang"),
            Triple(R.drawable.icon_account_shejiao, "社交", "icon_account_shejiao"),
            Triple(R.drawable.icon_account_chongwu, "宠物", "icon_account_chongwu"),
            Triple(R.drawable.icon_account_qita, "其他", "icon_account_qita"),
            Triple(R.drawable.icon_account_vegetable, "蔬菜", "icon_account_vegetable"),
            Triple(R.drawable.icon_account_beauty, "美容", "icon_account_beauty"),
            Triple(R.drawable.icon_account_home, "居家", "icon_account_home"),
            Triple(R.drawable.icon_account_child, "孩子", "icon_account_child"),
            Triple(R.drawable.icon_account_elder, "长辈", "icon_account_elder"),
            Triple(R.drawable.icon_account_travel, "旅行", "icon_account_travel"),
            Triple(R.drawable.icon_account_yanjiu, "烟酒", "icon_account_yanjiu"),
            Triple(R.drawable.icon_account_digital, "数码", "icon_account_digital"),
            Triple(R.drawable.icon_account_car, "汽车", "icon_account_jiaotong"),
            Triple(R.drawable.icon_account_medical, "医疗", "icon_account_medical"),
            Triple(R.drawable.icon_account_book, "书籍", "icon_account_book"),
            Triple(R.drawable.icon_account_study, "学习", "icon_account_study"),
            Triple(R.drawable.icon_account_work, "办公", "icon_account_work"),
            Triple(R.drawable.icon_account_cashgift, "礼金", "icon_account_digital"),
            Triple(R.drawable.icon_account_gift, "礼物", "icon_account_digital"),
            Triple(R.drawable.icon_account_repair, "维修", "icon_account_digital"),
            Triple(R.drawable.icon_account_donation, "捐赠", "icon_account_digital"),
            Triple(R.drawable.icon_account_lottery, "彩票", "icon_account_digital"),
            Triple(R.drawable.icon_account_relative, "亲友", "icon_account_relative"),
            Triple(R.drawable.icon_account_express, "快递", "icon_account_express"),
            Triple(R.drawable.icon_account_licai, "理财", "icon_account_digital"),
            Triple(R.drawable.icon_account_insurance, "保险", "icon_account_insurance"),
        )
        // Spending categories keyed by tab label. selectTypeTabOf and switchSpendingIncome look a
        // tab's text up here, so each key must equal the text of a tab in typeButtonContainer. The
        // dialog's initial list is all five lists flattened in this insertion order.
        val spendingTypes = mapOf(
            "日常" to listOf(
                Triple(R.drawable.icon_account_canyin, "餐饮", "icon_account_canyin"),
                Triple(R.drawable.icon_account_jiaotong, "交通", "icon_account_jiaotong"),
                Triple(R.drawable.icon_account_lingshi, "零食", "icon_account_lingshi"),
                Triple(R.drawable.icon_account_shuiguo, "水果", "icon_account_shuiguo"),
                Triple(R.drawable.icon_account_riyong, "日用", "icon_account_riyong"),
                Triple(R.drawable.icon_account_yundong, "运动", "icon_account_yundong"),
                Triple(R.drawable.icon_account_tongxun, "通讯", "icon_account_tongxun"),
                Triple(R.drawable.icon_account_express, "快递", "icon_account_express"),
            ),
            "生活" to listOf(
                Triple(R.drawable.icon_account_gouwu, "购物", "icon_account_gouwu"),
                Triple(R.drawable.icon_account_fushi, "服饰", "icon_account_fushi"),
                Triple(R.drawable.icon_account_yule, "娱乐", "icon_account_yule"),
                Triple(R.drawable.icon_account_shejiao, "社交", "icon_account_shejiao"),
                Triple(R.drawable.icon_account_chongwu, "宠物", "icon_account_chongwu"),
                Triple(R.drawable.icon_account_vegetable, "蔬菜", "icon_account_vegetable"),
                Triple(R.drawable.icon_account_beauty, "美容", "icon_account_beauty"),
                Triple(R.drawable.icon_account_yanjiu, "烟酒", "icon_account_yanjiu"),
                Triple(R.drawable.icon_account_car, "汽车", "icon_account_car"),
                Triple(R.drawable.icon_account_travel, "旅行", "icon_account_travel"),
            ),
            "家庭" to listOf(
                Triple(R.drawable.icon_account_home, "居家", "icon_account_home"),
                Triple(R.drawable.icon_account_child, "孩子", "icon_account_child"),
                Triple(R.drawable.icon_account_elder, "长辈", "icon_account_elder"),
                Triple(R.drawable.icon_account_relative, "亲友", "icon_account_relative"),
                Triple(R.drawable.icon_account_zhufang, "住房", "icon_account_zhufang"),
                Triple(R.drawable.icon_account_medical, "医疗", "icon_account_medical"),
                Triple(R.drawable.icon_account_insurance, "保险", "icon_account_insurance"),
            ),
            "工作学习" to listOf(
                Triple(R.drawable.icon_account_digital, "数码", "icon_account_digital"),
                Triple(R.drawable.icon_account_book, "书籍", "icon_account_book"),
                Triple(R.drawable.icon_account_study, "学习", "icon_account_study"),
                Triple(R.drawable.icon_account_work, "办公", "icon_account_work"),
            ),
            "其他" to listOf(
                Triple(R.drawable.icon_account_licai, "理财", "icon_account_licai"),
                Triple(R.drawable.icon_account_cashgift, "礼金", "icon_account_cashgift"),
                Triple(R.drawable.icon_account_gift, "礼物", "icon_account_gift"),
                Triple(R.drawable.icon_account_repair, "维修", "icon_account_repair"),
                Triple(R.drawable.icon_account_donation, "捐赠", "icon_account_donation"),
                Triple(R.drawable.icon_account_lottery, "彩票", "icon_account_lottery"),
                Triple(R.drawable.icon_account_qita, "其他", "icon_account_qita"),
            )
        )

        // Handles a tap on a category tab: it deselects every tab, selects the tapped one and
        // refills the adapter's backing list in place. The list must be the same mutable instance
        // the adapter holds, because the cast mutates it directly; e.g. tapping the 家庭 tab leaves
        // exactly its 7 triples. When the tab text matches no key, the list is left empty.
        fun selectTypeTabOf(
            dialogBinding: DialogAccountSpendingBinding, spendingIconList: List<Triple<Int, String, String>>,
            adapter: SpendingIconSelector.SpendingIconAdapter, view: TextView
        ) {
            dialogBinding.typeButtonContainer.children.forEach { it.isSelected = false }
            view.isSelected = true
            (spendingIconList as MutableList<Triple<Int, String, String>>).run {
                clear()
                spendingTypes[view.text]?.let {
                    addAll(it.toList())
                    adapter.notifyDataSetChanged()
                }
            }
        }

        // Income sources, shown in place of the spending categories in income mode; there are no
        // tabs for them, so switchSpendingIncome hides typeButtonContainer.
        val incomeIcons = listOf(
            Triple(R.drawable.icon_wages_account, "工资", "icon_wages_account"),
            Triple(R.drawable.icon_jianzhi_account, "兼职", "icon_jianzhi_account"),
            Triple(R.drawable.icon_licai_account, "理财", "icon_licai_account"),
            Triple(R.drawable.icon_lijin_account, "礼金", "icon_lijin_account"),
            Triple(R.drawable.icon_hongbao_account, "红包", "icon_hongbao_account"),
            Triple(R.drawable.icon_bonus_account, "奖金", "icon_bonus_account"),
            Triple(R.drawable.icon_account_qita, "其他", "icon_account_qita"),
        )
    }

    /**
     * Parses the current label back into millis with dateFormat so the picker opens on the date
     * that is shown; the ChargeAccountSelectDate callback is given the label and this template.
     */
    internal fun showDatePicker(view: TextView) {
        val millis = TimeUtils.parseMillis(view.text.toString(), dateFormat)
        mDateSelector?.showAt(millis, ChargeAccountSelectDate(view, this))
    }

    /**
     * 填充日期文本，没有可恢复的数据时使用当前日期
     */
    private fun bindDate(view: TextView, restoreDatas: Stack<EditData>?) {
        // Takes exactly one entry from the stack when it has any, so the date is always the first
        // entry of the restored list data. It falls back to today when the popped entry or its
        // content is null.
        val content = if (restoreDatas.isNullOrEmpty()) {
            TimeUtils.formatDate(Date(), dateFormat)
        } else {
            restoreDatas.pop()?.content ?: TimeUtils.formatDate(Date(), dateFormat)
        }
        view.text = content
        // Stores a TagTextSwapListener for this label under the view_change tag, the same slot
        // setItemEvent uses for each row icon.
        view.setTag(R.id.view_change, TagTextSwapListener(view))
    }

    /**
     * Sets up every amount field and the total. IME_ACTION_GO also serves as a marker: the posted
     * pass in inflateTemplate uses it to find amount fields and switch multimedia off for them.
     */
    private fun setupAmountInput(text: NoteEditText) {
        text.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // With horizontal scrolling off and unlimited lines, a long amount wraps instead of
        // scrolling sideways.
        text.setHorizontallyScrolling(false)
        text.setMaxLines(Int.MAX_VALUE)
        text.imeOptions = EditorInfo.IME_ACTION_GO
        // MoneyFilter limits where dots and signs may go, while the key listener limits which
        // characters are accepted at all: digits, dot and minus.
        text.filters = arrayOf(MoneyFilter())
        text.keyListener = DigitsKeyListener.getInstance("1234567890.-")
    }

    @SuppressLint("SetTextI18n")
    fun ViewTemplateAccountBinding.setItemEvent(itemBinding: ViewTemplateAccountItemBinding) {
        itemBinding.edit2Text.isMultimediaEnable = false
        setupAmountInput(itemBinding.edit3Text)
        val isBottomInFirstHalf = Ref.BooleanRef()
        val incomeAccount = Ref.BooleanRef()
        itemBinding.edit3Text.addTextChangedListener(
            AmountTextWatcher(isBottomInFirstHalf, incomeAccount, this@ChargeAccountTemplate)
        )
        itemBinding.edit1Layout.setClickListener {
            // The icon's view_text tag holds the resource name of the row's current category, and
            // it is passed as the name to highlight in the dialog.
            mSpendingTypeSelecor.showWith(
                itemBinding.editIcon.getTag(R.id.view_text) as? String ?: "",
                AmountTypeCallback(incomeAccount, itemBinding, this@ChargeAccountTemplate)
            )
        }
        itemBinding.editIcon.setTag(R.id.view_change, IconTagSwapListener(itemBinding.editIcon))
    }

    /**
     * Serializes the template into one EditView for each direct child of the root that is a
     * ViewGroup or a TextView; other children are skipped. A TextView child gives a single entry,
     * or an EditView with no data set when buildEditData returns null. A ViewGroup child is
     * flattened, in allViews order, into one list. inflateTemplate reads these back by position:
     * the first EditView restores the title and the second feeds appendAccountListData, so child
     * order here must match.
     */
    override fun createEditViews(tempDrawableMap: MutableMap<EditSpan, Drawable>): MutableList<EditView> {
        val result = mutableListOf<EditView>()
        mTemplateBinding.root.forEach { templateView ->
            if (templateView is ViewGroup || templateView is TextView) {
                val noteEditView = EditView()
                if (templateView is ViewGroup) {
                    val noteEditList = arrayListOf<EditData>()
                    templateView.allViews.forEach {
                        // allViews includes the group itself, hence the identity check. By
                        // precedence this accepts any TextView, or an ImageView not tagged "date";
                        // NoteEditText descendants count as TextViews.
                        if (templateView != it && (it is TextView || it is ImageView && it.tag != "date")) {
                            buildEditData(it, tempDrawableMap)?.let { data -> noteEditList.add(data) }
                        }
                    }
                    noteEditView.editDatas = noteEditList
                } else if (templateView is TextView) {
                    buildEditData(templateView, tempDrawableMap)?.let { data -> noteEditView.editDatas = arrayListOf(data) }
                }
                result.add(noteEditView)
            }
        }
        return result
    }

    /**
     * Builds a fresh template with no restored data; with isClear, the plain note views are hidden
     * first.
     */
    override fun appendTemplate(isClear: Boolean) {
        if (isClear) {
            resetNote()
        }
        inflateTemplate(null)
    }

    /**
     * Switches the host layout to template mode: the title, its divider lines and the rich body
     * are gone, and the content background gets a fixed yellow. attachmentLayout receives new
     * params with height 0, which ConstraintLayout treats as match-constraint. Replacing the
     * params drops any earlier constraints, so only topToBottom to noteInfoBar is set afterwards.
     */
    override fun resetNote() {
        viewBinding.run {
            noteTitleEditView.setGone()
            titleBoottomLine.setGone()
            titleBoottomLine2.setGone()
            richContent.setGone()
            noteListener.getContentView().setBackgroundColor(Color.parseColor("#FEE55F"))
            attachmentLayout.layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, 0)
            (attachmentLayout.layoutParams as ConstraintLayout.LayoutParams).topToBottom = noteInfoBar.id
        }
    }

    override fun saveEditViews(viewDatas: MutableList<EditView>) {
        // A new note has no saved views yet: the fresh template (six rows, today's date) as appendTemplate builds it.
        inflateTemplate(if (viewDatas.isEmpty()) null else viewDatas.copyToStack())
    }

    override fun hasContent(): Boolean {
        return modified
    }

    /**
     * Builds a plain-text summary. The sum row's children are joined by spaces, with the three
     * title views replaced by fixed labels (summary, income, spending) and other children
     * contributing their text or nothing. Then comes the second space-separated word of every list
     * field that contains a space. E.g. a description "taxi home" adds "home", while an amount
     * such as "-12.5" adds nothing.
     */
    override fun getNoteIntroduction(): String {
        val sumText = mTemplateBinding.accountSumLayout.children.joinToString(CommonChar.SPACE) {
            return@joinToString when (it.id) {
                R.id.sum_title-> "汇总"
                R.id.income_title-> "收入"
                R.id.spending_title-> "支出"
                else -> (it as? TextView)?.text?.toString() ?: CommonChar.EMPTY
            }
        }
        // split(" ") keeps empty pieces, so a text like "abc " qualifies and contributes an empty
        // word.
        val accountListText = mTemplateBinding.accountList.allViews.filter {
            it is NoteEditText && it.text.toString().split(" ").size > 1
        }.joinToString(CommonChar.SPACE) {
            (it as? NoteEditText)?.text?.split(" ")?.getOrNull(1) ?: CommonChar.EMPTY
        }
        return sumText + CommonChar.SPACE + accountListText
    }

    override fun getTemplateTitle(): String {
        return mTemplateBinding.templateTitle.text.toString()
    }

    /**
     * Fills the list part of the template from a stack of EditData or, when the stack is null,
     * builds six blank rows. Entries are consumed in this order: date, total, then icon,
     * description and amount for each row. The total is disabled, so it changes only through code.
     */
    private fun appendAccountListData(
        binding: ViewTemplateAccountBinding,
        restoreDatas: Stack<EditData>?
    ) {
        val context = binding.root.context
        bindDate(binding.date, restoreDatas)
        binding.date.setClickListener { showDatePicker(binding.date) }
        binding.accountSum.isEnabled = false
        NoteTemplate.popAndRestore(binding.accountSum, restoreDatas, noteListener.getRecover())
        binding.accountSum.apply {
            setupAmountInput(this)
        }
        // Each row takes three entries, and the size is read after the date and total have been
        // taken; e.g. 12 remaining entries give 4 rows, and any leftover beyond a multiple of
        // three stays on the stack. With no stack, 18 / 3 gives six rows.
        val childCount = (restoreDatas?.size ?: 18) / 3
        for (i in 0 until childCount) {
            val itemBinding = ViewTemplateAccountItemBinding.inflate(LayoutInflater.from(context))
            var isIncome = false
            // Only a template with nothing to restore gives its first two rows preset categories
            // and a 0.00 hint. The other four rows of a new template go through the restore branch
            // with a null stack, so they get no icon tags and a default amount EditData.
            if (i < 2 && restoreDatas.isNullOrEmpty()) {
                itemBinding.run {
                    edit3Text.hint = "0.00"
                    if (i == 0) {
                        editIcon.setImageDrawable(context.getDrawableCompat(R.drawable.icon_account_canyin))
                        editIcon.setTag(R.id.view_text, "icon_account_canyin")
                        editIcon.setTag(R.id.change_current, "icon_account_canyin")
                    } else {
                        editIcon.setImageDrawable(context.getDrawableCompat(R.drawable.icon_account_jiaotong))
                        editIcon.setTag(R.id.view_text, "icon_account_jiaotong")
                        editIcon.setTag(R.id.change_current, "icon_account_jiaotong")
                    }
                }
            } else {
                val editData = restoreDatas?.pop()
                editData?.run {
                    // An empty image name keeps the layout's icon and leaves view_text unset.
                    // view_bool is still written from isCheck, with null counting as spending.
                    if (image.isNotEmpty()) {
                        itemBinding.editIcon.setImageResource(context.getDrawableIdByName(image))
                        itemBinding.editIcon.setTag(R.id.view_text, image)
                        itemBinding.editIcon.setTag(R.id.change_current, image)
                    }
                    isIncome = isCheck ?: false
                    itemBinding.editIcon.setTag(R.id.view_bool, isIncome)
                }
                NoteTemplate.popAndRestore(itemBinding.edit2Text, restoreDatas, noteListener.getRecover())
                // A missing amount entry becomes a default spending EditData.
                val ed: EditData = restoreDatas?.pop() ?: EditData(isCheck = false)
                // 支出金额以负号开头
                if (!isIncome) {
                    // E.g. a saved spending amount "12.5" is restored as "-12.5", while "-12.5"
                    // and empty text stay as they are; income rows keep their saved sign.
                    if (ed.content.isNotEmpty() && !ed.content.startsWith("-")) {
                        ed.content = "-" + ed.content
                    }
                }
                NoteTemplate.restoreEditData(itemBinding.edit3Text, ed, noteListener.getRecover())
            }
            // Events are wired after the restore, so restored text does not pass through the row's
            // AmountTextWatcher.
            binding.setItemEvent(itemBinding)
            binding.accountList.addView(itemBinding.root, ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        }
        // Computes total, income and spending once all rows exist; it reads mTemplateBinding,
        // which inflateTemplate has already pointed at this binding.
        updateTotals()
        binding.accountAdd.setClickListener(AddAccountItemClick(context, this, binding))
        binding.accountRemove.setClickListener(AccountRemoveItemClick(binding, this))
        // The layout listener runs on every layout pass but acts only when the row count differs
        // from the last one seen, i.e. after rows are added or removed. It then writes the plain
        // signed sum of the amount texts into the total; e.g. rows "-30" and "100" give "70.0".
        // Unlike updateTotals, it uses the sign in the text rather than the icon's view_bool flag,
        // and it leaves the income and spending labels unchanged.
        var listChildCount = binding.accountList.childCount
        binding.accountList.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (listChildCount == binding.accountList.childCount) return@addOnLayoutChangeListener
            listChildCount = binding.accountList.childCount
            var sum = 0F
            binding.accountList.forEachIndexed { index, view ->
                val text = view.findViewById<NoteEditText>(R.id.edit3)
                if (view is ViewGroup && text != null) {
                    val value = if (text.text.toString().isNotEmpty()) text.text.toString().toFloatOrNull() else null
                    sum += value ?: 0F
                }
            }
            // A focused total is not overwritten; the finally block restores editability even if
            // setText throws.
            if (binding.accountSum.isFocused) return@addOnLayoutChangeListener
            binding.accountSum.setEditable(false, true)
            try {
                binding.accountSum.setText(sum.toString())
            } finally {
                binding.accountSum.setEditable(true)
            }
        }
    }

    /**
     * Inflates one template into attachmentLayout and restores it from an EditView stack shaped
     * like createEditViews output. The first popped EditView restores the title from its first
     * entry, and the next one supplies the list data. mTemplateBinding is assigned before
     * appendAccountListData because updateTotals reads it.
     */
    private fun inflateTemplate(datas: Stack<EditView>?) {
        val binding = ViewTemplateAccountBinding.inflate(LayoutInflater.from(viewBinding.root.context))
        this.mTemplateBinding = binding
        viewBinding.attachmentLayout.addView(binding.root, ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        binding.templateTitle.setWriteEnable(false)
        // An empty stack skips the title restore, and a null stack leaves the list data null, so
        // six blank rows are built.
        if (!datas.isNullOrEmpty()) {
            NoteTemplate.restoreEditData(binding.templateTitle, datas.pop().editDatas?.firstOrNull(), noteListener.getRecover())
        }
        appendAccountListData(binding, datas?.pop()?.editDatas?.copyToStack())
        // Deferred with post to a later main-thread message. Every NoteEditText in the template is
        // linked to the note's tool container when there is one; amount fields, recognized by the
        // IME_ACTION_GO that setupAmountInput sets, also get multimedia switched off.
        binding.root.post {
            binding.root.allViews.forEach {
                if (it is NoteEditText && noteListener.getToolContainer() != null) {
                    it.setupWithToolContainer(noteListener.getToolContainer()!!)
                    if (it.imeOptions == EditorInfo.IME_ACTION_GO) {
                        it.isMultimediaEnable = false
                    }
                }
            }
        }
    }

    /**
     * Turns one view into an EditData, or null for views with nothing to save, such as a plain
     * TextView other than the date. A GONE view of any type yields only a DELETE marker entry. The
     * checks run in order and later ones overwrite data, so a NoteEditText always saves its text
     * together with spans extracted via NoteEditViewModel.
     */
    private fun buildEditData(it: View, tempDrawableMap: MutableMap<EditSpan, Drawable>): EditData? {
        var data: EditData? = null
        if (it.visibility == View.GONE) {
            return EditData(CommonChar.DELETE)
        }
        if (it is ImageView) {
            // An icon saves its resource name from view_text (empty when missing) and its income
            // flag from view_bool (false when missing).
            data = EditData(
                image = it.getTag(R.id.view_text) as? String
                    ?: "", isCheck = it.getTag(R.id.view_bool) as? Boolean ?: false
            )
        }
        if (it is TextView && it == mTemplateBinding.date) {
            data =
                EditData(content = it.text.toString())
        }
        if (it is NoteEditText) {
            val spans = NoteEditViewModel.extractEditSpans(it, null, null, tempDrawableMap)
            data = EditData(content = it.text.toString(), spans = spans)
        }
        return data
    }

    /**
     * Recomputes totals from every row that holds an edit3 amount field. Text that does not parse
     * counts as 0, and the absolute value goes to income when the icon's view_bool tag is true,
     * otherwise to spending, including rows with no tag. E.g. an income row "100" and a spending
     * row "-30" give income 100.0, spending 30.0 and a total of "70.0" as printed by
     * Float.toString.
     */
    internal fun updateTotals() {
        var income = 0F
        var spending = 0F
        val list = mTemplateBinding.accountList
        var tag: Any?
        repeat(list.childCount) {
            val view = list.getChildAt(it)
            val editText = view.findViewById<NoteEditText>(R.id.edit3)
            val icon = view.findViewById<ImageView>(R.id.edit_icon)
            if (view is ViewGroup && editText != null) {
                val value = editText.text.toString().toFloatOrNull() ?: 0F
                tag = icon?.getTag(R.id.view_bool)
                if (tag as? Boolean ?: false) {
                    income += abs(value)
                } else {
                    spending += abs(value)
                }
            }
        }
        // The computed total is written between setEditable(false, true) and setEditable(true),
        // the same pairing the layout listener uses.
        mTemplateBinding.accountSum.run {
            setEditable(false, true)
            setText((income - spending).toString())
            setEditable(true)
        }
        mTemplateBinding.income.text = income.toString()
        mTemplateBinding.spending.text = spending.toString()
    }

    /**
     * Input rules for amount fields, applied to each insertion. The checks compare the whole
     * inserted text, so they act on single-character input: a dot cannot start the text, a second
     * dot is refused, and plus or minus is refused anywhere except position 0. Returning the empty
     * string rejects the insertion; otherwise the source is accepted unchanged.
     */
    class MoneyFilter : InputFilter {
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence {
            // E.g. typing "." into an empty field is refused.
            if (dstart == 0 && source?.toString() == ".") {
                return CommonChar.EMPTY
            }
            if (dstart != 0 && source?.toString() == ".") {
                // Dots are counted over the whole current text, including any selected range being
                // replaced, so "12.5" refuses another ".".
                var dot = dest?.count { it == '.' } ?: 0
                if (dot > 0) {
                    return CommonChar.EMPTY
                }
            }
            if (dstart != 0 && (source?.toString() == "+" || source?.toString() == "-")) {
                return CommonChar.EMPTY
            }
            // Nothing can be inserted in front of an existing leading minus. A selection that
            // covers the minus may still be replaced.
            if (dstart == 0 && dend == 0 && (dest?.isNotEmpty() == true && dest[0] == '-')) {
                // E.g. typing "5" at the start of "-3" is refused, while "-" typed at the start of
                // "12" passes and gives "-12".
                return CommonChar.EMPTY
            }
            return source ?: CommonChar.EMPTY
        }
    }

    /**
     * Bottom-sheet category picker serving one row at a time. It keeps the current row's callback
     * and highlighted resource name. Its icon list is one mutable list shared by the adapter and
     * all tab and mode click handlers, which replace its contents in place.
     */
    inner class SpendingIconSelector(context: Context) : Dialog(context, R.style.commonDialog) {
        /**
         * Replaced by every showWith; it receives the picked triple together with a flag.
         */
        internal var callback: ((Triple<Int, String, String>, Boolean) -> Unit)? = null
        internal lateinit var mBinding: DialogAccountSpendingBinding
        internal var selectedIcon: Triple<Int, String, String>? = null
        private var selectedName: String = ""

        /**
         * show() must come before the adapter access, because on the first show Dialog runs
         * onCreate, which initializes the lateinit mBinding and the adapter. The refresh re-runs
         * bindItem so the highlight follows the new selectedName.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun showWith(drawableName: String, callback: (Triple<Int, String, String>, Boolean) -> Unit) {
            this.callback = callback
            this.selectedName = drawableName
            show()
            mBinding.spendingList.adapter?.notifyDataSetChanged()
        }

        /**
         * Builds the dialog once: a full-width window at the bottom, a dim or clear foreground
         * depending on NightMode.skipUiModeCheck, and the icon list. The list starts with every
         * spending category flattened, even though only the daily tab is marked selected; tab
         * clicks narrow it to one category. Spending mode starts selected.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            mBinding = DialogAccountSpendingBinding.inflate(LayoutInflater.from(context))
            setContentView(mBinding.root)
            window?.run {
                setWindowAnimations(R.style.dialogAnim)
                setGravity(Gravity.BOTTOM)
                attributes?.run {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
            mBinding.run {
                spendingCancel.setClickListener(SpendingDismissClick(this@SpendingIconSelector))
                if (NightMode.skipUiModeCheck) {
                    root.foreground = context.getDrawableCompat(R.color.translucent)
                } else {
                    root.foreground = context.getDrawableCompat(R.color.transparent)
                }
                spendingList.addItemDecoration(GridItemDecoration(5, dpToPx(27F), dpToPx(15F)))
                val spendingIconList = mutableListOf<Triple<Int, String, String>>()
                spendingIconList.addAll(spendingTypes.values.flatten())
                val adapter = SpendingIconAdapter(context, spendingIconList)
                spendingList.adapter = adapter
                typeDaily.isSelected = true
                typeDaily.setClickListener(TypeTabClickFirst(this, spendingIconList, adapter))
                typeLife.setClickListener(TypeTabClickSecond(this, spendingIconList, adapter))
                typeFamily.setClickListener(TypeTabClickThird(this, spendingIconList, adapter))
                typeWork.setClickListener(TypeTabClickFourth(this, spendingIconList, adapter))
                typeOther.setClickListener(TypeTabClickFifth(this, spendingIconList, adapter))
                spending.isSelected = true
                spending.setClickListener(SwitchModeOnClick(this@SpendingIconSelector, spendingIconList, this, adapter))
                income.setClickListener(SwitchModeOffClick(this@SpendingIconSelector, spendingIconList, this, adapter))
            }
        }

        /**
         * Switches the picker between spending and income: category tabs are shown only for
         * spending, the backing list is refilled in place and the adapter is notified. In spending
         * mode the list is rebuilt from whichever tab is selected, so a selected tab must exist or
         * the cast fails; onCreate and selectTypeTabOf each leave one selected.
         */
        internal fun switchSpendingIncome(
            spendingIconList: MutableList<Triple<Int, String, String>>,
            dialogBinding: DialogAccountSpendingBinding,
            adapter: SpendingIconAdapter,
            isSpending: Boolean
        ) {
            mBinding.typeButtonContainer.setVisibleOrGone(isSpending)
            spendingIconList.run {
                clear()
                dialogBinding.spending.isSelected = isSpending
                dialogBinding.income.isSelected = !isSpending
                if (isSpending) {
                    val selected = dialogBinding.typeButtonContainer.children.find { it.isSelected } as TextView
                    spendingTypes[selected.text]?.let { addAll(it.toList()) } ?: return
                } else {
                    addAll(incomeIcons.toList())
                }
                adapter.notifyDataSetChanged()
            }
        }

        /**
         * Adapter over the dialog's shared list. It never copies that list, so in-place edits
         * followed by notifyDataSetChanged are how the shown icons change.
         */
        inner class SpendingIconAdapter(
            private val context: Context,
            private val mutableList: MutableList<Triple<Int, String, String>>
        ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

            /**
             * The icon view most recently bound as selected, kept on the adapter that
             * SpendingItemClick receives.
             */
            internal var mLastSelected: ImageView? = null

            inner class TemplateViewHolder(val binding: AdapterItemSpendingBinding) :
                RecyclerView.ViewHolder(binding.root) {

                /**
                 * An item is highlighted when its resource name equals the name passed to
                 * showWith. Each bind attaches a fresh SpendingItemClick that holds the dialog,
                 * item, adapter and holder.
                 */
                fun bindItem(data: Triple<Int, String, String>) {
                    binding.spendingIcon.setImageResource(data.first)
                    binding.spendingName.text = data.second
                    binding.spendingIcon.isSelected = selectedName == data.third
                    if (binding.spendingIcon.isSelected) {
                        mLastSelected = binding.spendingIcon
                    }
                    binding.root.setClickListener(
                        SpendingItemClick(this@SpendingIconSelector, data, this@SpendingIconAdapter, this)
                    )
                }
            }

            override fun getItemCount() = mutableList.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder as TemplateViewHolder).bindItem(mutableList[position])
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val binding =
                    AdapterItemSpendingBinding.inflate(LayoutInflater.from(context))
                return TemplateViewHolder(binding)
            }
        }
    }
}
