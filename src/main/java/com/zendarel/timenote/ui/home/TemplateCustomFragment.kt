/*
 * Shows the user's custom templates in a two-column grid, reusing
 * TemplateLibraryFragment.TemplateAdapter over a local list that is rebuilt whenever
 * TemplateCustomViewModel.templates emits. Tapping a template closes this page and opens the
 * editor with the template's type name and id. The more button opens a bottom sheet whose rename
 * and delete items go through dialogs to the view model. After each emission, the empty page and
 * the membership prompts are set from list emptiness and NoteHelper.isVip.
 */
package com.zendarel.timenote.ui.home

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setVisibleOrGone
import com.zendarel.database.entities.CustomTemplate
import com.zendarel.timenote.R
import com.zendarel.timenote.data.TemplateType
import com.zendarel.timenote.databinding.DialogCustomTemplateMoreBinding
import com.zendarel.timenote.databinding.FragmentCustomTemplateBinding
import com.zendarel.timenote.ui.dialog.CustomTemplateDeleteDialog
import com.zendarel.timenote.ui.dialog.CustomTemplateNameDialog
import com.zendarel.timenote.ui.note.NoteHelper
import dagger.hilt.android.AndroidEntryPoint

/**
 * 我的模板：自定义模板列表，点一个用它新建笔记；更多菜单里重命名、删除。非会员看到开通会员的入口。
 */
@AndroidEntryPoint
class TemplateCustomFragment : Hilt_TemplateCustomFragment() {

    private lateinit var mBinding: FragmentCustomTemplateBinding

    private val viewModel: TemplateCustomViewModel by viewModels()

    /**
     * Each entry is a cover drawable, a type and a template; the adapter holds this same list
     * object, so changes show after notifyDataSetChanged.
     */
    private val templates = mutableListOf<Triple<Int, TemplateType, CustomTemplate>>()

    /**
     * Built on first use and reused for every later rename.
     */
    private val nameDialog by lazy { CustomTemplateNameDialog(requireContext()) }

    /**
     * Built on first use and reused for every later delete.
     */
    private val deleteDialog by lazy { CustomTemplateDeleteDialog(requireContext()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentCustomTemplateBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun initFragment() {
        val adapter = TemplateLibraryFragment.TemplateAdapter(templates) { type, template ->
            mNavigation.popBackStack()
            mNavigation.navigate(R.id.noteEditFragment, Bundle().apply {
                putString("key_template", type.name)
                // The callback's template parameter is nullable, so a null gives a null id.
                putString("key_custom_template", template?.templateId)
            })
        }
        // Setting this handler makes the adapter show the more button on every row.
        adapter.onMoreClick = { template, _ -> showMore(template) }
        mBinding.templateList.layoutManager = GridLayoutManager(requireContext(), 2)
        mBinding.templateList.adapter = adapter
        viewModel.templates.observe(viewLifecycleOwner) { list ->
            templates.clear()
            list.forEach { template ->
                val type = TemplateType.values().firstOrNull { it.name == template.type } ?: TemplateType.NON
                // Every custom template uses the same generic cover.
                templates.add(Triple(R.drawable.shape_icon, type, template))
            }
            // The whole list is replaced, so the adapter refreshes everything.
            adapter.notifyDataSetChanged()
            val vip = NoteHelper.isVip()
            mBinding.emptyPage.setVisibleOrGone(list.isEmpty())
            mBinding.openVip.setVisibleOrGone(!vip)
            // For a member with no templates, the empty page and the create prompt show and
            // openVip is hidden; a non-member sees openVip and never the create prompt.
            mBinding.openVipCreateOne.setVisibleOrGone(vip && list.isEmpty())
        }
        // Called after the observer is registered; the result arrives later by postValue.
        viewModel.loadTemplates()
    }

    /** 更多菜单：重命名、删除 */
    private fun showMore(template: CustomTemplate) {
        // A bottom-anchored, full-width menu dialog built on each tap.
        val dialog = AppCompatDialog(requireContext(), R.style.commonDialog)
        val binding = DialogCustomTemplateMoreBinding.inflate(LayoutInflater.from(requireContext()))
        dialog.setContentView(binding.root)
        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            attributes?.apply { width = ViewGroup.LayoutParams.MATCH_PARENT }
        }
        binding.renameCustomTemplate.setClickListener {
            // The menu closes before the name dialog opens, so only one dialog shows at a time.
            dialog.dismiss()
            nameDialog.showForName(template.title) { viewModel.renameTemplate(template, it) }
        }
        binding.deleteCustomTemplate.setClickListener {
            // The menu closes before the confirmation dialog opens.
            dialog.dismiss()
            deleteDialog.showDelete(template.title) { viewModel.deleteTemplate(template) }
        }
        binding.cancel.setClickListener { dialog.dismiss() }
        dialog.show()
    }
}
