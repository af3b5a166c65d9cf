/*
 * Lists the built-in note templates in a two-column grid and opens the note editor with the one
 * the user picks. filterTemplates builds one entry per TemplateType except NON, pairing it with a
 * cover from the template_covers array and a CustomTemplate that carries the type name.
 * TemplateAdapter, which the custom-template page also uses, binds each entry's cover and title,
 * highlights a keyword set through setKeyword, and shows a more button only when onMoreClick is
 * set. A tap first checks canAddNonVipTemplate and shows the membership window when it returns
 * true; otherwise it reports the choice and navigates to the editor.
 */
package com.zendarel.timenote.ui.home

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendarel.base.ext.getColorCompat
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setGone
import com.zendarel.database.entities.CustomTemplate
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.base.BaseFragment
import com.zendarel.timenote.data.TemplateType
import com.zendarel.timenote.databinding.AdapterCreateTemplateNoteBinding
import com.zendarel.timenote.databinding.FragmentTemplateLibraryBinding
import com.zendarel.timenote.ext.Statistical
import com.zendarel.timenote.repository.DocumentNoteRepository
import com.zendarel.timenote.ui.dialog.VipEquity
import com.zendarel.timenote.ui.mine.VipWindowFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * 模板库：列出可用的笔记模板，点一个即用它新建笔记（编辑页 key_template）。
 */
@AndroidEntryPoint
class TemplateLibraryFragment : Hilt_TemplateLibraryFragment() {

    @Inject
    lateinit var mRepository: DocumentNoteRepository

    private lateinit var mBinding: FragmentTemplateLibraryBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentTemplateLibraryBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun initFragment() {
        val templates = filterTemplates().toMutableList()
        mBinding.templateList.layoutManager = GridLayoutManager(requireContext(), 2)
        // The template argument is ignored here; the editor receives only the type name.
        mBinding.templateList.adapter = TemplateAdapter(templates) { type, _ ->
            // 非会员的免费模板次数用完时弹会员窗（同模板搜索）
            if (mRepository.canAddNonVipTemplate()) {
                VipWindowFragment.navigateTo(mNavigation, VipEquity.TEMPLATE)
                return@TemplateAdapter
            }
            // 用选中的模板新建笔记：先关掉模板页，再打开编辑页
            mNavigation.popBackStack()
            // Reported with the type's display name before the editor opens.
            Statistical.reportEventWithValue("mobanxuanze", type.tName)
            mNavigation.navigate(R.id.noteEditFragment, Bundle().apply { putString("key_template", type.name) })
        }
    }

    /**
     * 模板列表项：模板图、名称（搜索关键字高亮）；自定义模板带更多按钮。
     * 每项是（封面图资源, 模板类型, 模板）。
     */
    class TemplateAdapter(
        private val list: MutableList<Triple<Int, TemplateType, CustomTemplate>>,
        private val onClick: (TemplateType, CustomTemplate?) -> Unit
    ) : RecyclerView.Adapter<TemplateAdapter.Holder>() {

        /**
         * An empty keyword means nothing is highlighted.
         */
        private var keyword = ""

        /** 更多按钮（自定义模板的重命名、删除），没有时隐藏 */
        var onMoreClick: ((CustomTemplate, View) -> Unit)? = null

        fun setKeyword(keyword: String) {
            this.keyword = keyword
            // Any row's highlight may change, so every row is rebound.
            notifyDataSetChanged()
        }

        class Holder(val binding: AdapterCreateTemplateNoteBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(AdapterCreateTemplateNoteBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = list.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val (cover, type, template) = list[position]
            val context = holder.binding.root.context
            // An empty title falls back to the type's display name.
            val name = template.title.ifEmpty { type.tName }
            val text = SpannableString(name)
            // indexOf is case-sensitive and finds only the first match: the keyword "plan" in
            // "Daily plan plan" colours characters 6 to 10.
            val start = if (keyword.isEmpty()) -1 else name.indexOf(keyword)
            if (start >= 0) {
                text.setSpan(ForegroundColorSpan(context.getColorCompat(R.color.orange)), start, start + keyword.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            holder.binding.templateName.text = text
            holder.binding.templatePic.setImageResource(cover)
            // Read once into a local so the click lambda uses the handler present at bind time.
            val more = onMoreClick
            if (more == null) {
                // Rows bound with no handler show no more button.
                holder.binding.templateMore.setGone()
            } else {
                holder.binding.templateMore.visibility = View.VISIBLE
                holder.binding.templateMore.setClickListener { more(template, this) }
            }
            // Custom rows pass their own template; built-in rows pass one made by filterTemplates.
            holder.binding.root.setClickListener { onClick(type, template) }
        }
    }

    companion object {

        /**
         * 模板库的模板：编辑页 (NoteTemplate.create) 能建的全部类型，模板 id 为类型名（笔记里记的模板）；
         * 封面图取 template_covers（按类型的顺序）
         */
        fun filterTemplates(): List<Triple<Int, TemplateType, CustomTemplate>> {
            // A TypedArray must be recycled; that happens in also, after the mapping has used it.
            val covers = TimeNoteApp.instance.resources.obtainTypedArray(R.array.template_covers)
            // The cover index follows the order of the types after NON is filtered out, so the
            // array must list covers in that order; an index with no resource falls back to
            // shape_icon.
            return TemplateType.values().filter { it != TemplateType.NON }.mapIndexed { i, type ->
                Triple(covers.getResourceId(i, R.drawable.shape_icon), type,
                    CustomTemplate(type.name, type.tName, "", "", type.name, type.name))
            }.also { covers.recycle() }
        }
    }
}
