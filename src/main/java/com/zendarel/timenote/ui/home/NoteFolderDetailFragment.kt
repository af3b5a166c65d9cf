/*
 * This notebook detail screen reuses the home list layout for one folder passed in the navigation
 * arguments. It hides the home-only controls (OCR, search, voice, more, labels, notebook) and
 * shows a header with the folder's name, cover letter and description. The list hooks are
 * overridden: no date headers, back navigation on, and the folder returned as the list's folder.
 * List data comes from viewModel.postOfData(folder.id), and the screen runs its own delayed empty
 * check. The new-note button passes the folder to the edit screen.
 */
package com.zendarel.timenote.ui.home

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.zendarel.base.ext.getColorCompat
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setDebounceClick
import com.zendarel.base.ext.setGone
import com.zendarel.base.ext.setVisible
import com.zendarel.base.ext.setVisibleOrGone
import com.zendarel.timenote.R
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.data.NoteType
import dagger.hilt.android.AndroidEntryPoint

/**
 * 笔记本详情（从抽屉打开）：笔记本名称、简介，其中的笔记（不分日期），在这里新建的笔记归入这个笔记本。
 * 参数 key_folder。
 */
@AndroidEntryPoint
class NoteFolderDetailFragment : Hilt_NoteFolderDetailFragment() {

    /**
     * This is null when there are no arguments, and each later use returns early in that case.
     */
    private val folder: NoteFolderData? by lazy {
        arguments?.let { NoteFolderDetailFragmentArgs.fromBundle(it).keyFolder }
    }

    override fun shouldShowDateHeaders(): Boolean = false

    override fun isBackNavigationEnabled(): Boolean = true

    override fun getFolderData(): NoteFolderData? = folder

    override fun initFragment() {
        // The base setup runs first, so the hiding and header changes below are applied after it.
        super.initFragment()
        binding.root.apply {
            setBackgroundColor(requireContext().getColorCompat(R.color.F5F5F5))
            // 根视图拦下点击，不漏到下面的首页
            isClickable = true
        }
        binding.ocrButton.setGone()
        binding.homeMore.setGone()
        binding.searchEditView.setGone()
        binding.voiceButton.setGone()
        binding.homeHeadLayout.findViewById<View>(R.id.home_head_labels)?.setGone()
        binding.homeHeadLayout.findViewById<TextView>(R.id.home_navigation_label)?.setText(R.string.back)
        binding.notebook.setGone()
        binding.homeNavigation.setImageResource(R.drawable.icon_return)

        // With no folder, the home controls are still hidden but the header is left as it was.
        val folder = folder ?: return
        binding.folderDetailHeader.setVisible()
        binding.folderDetailName.text = folder.name
        // The cover shows the first character of the name; an empty name gives empty cover text.
        binding.folderDetailCoverText.text = folder.name.take(1)
        binding.folderDetailDescription.text = folder.description
        binding.folderDetailDescription.setVisibleOrGone(folder.description.isNotEmpty())
    }

    override fun initEvent() {
        binding.homeNavigation.setClickListener {
            mNavigation.popBackStack()
        }
        // 连点只开一个编辑页
        binding.homeNew.setDebounceClick(500L) {
            val bundle = Bundle()
            // The folder, possibly null, goes to the edit screen under key_folder so a new note is
            // filed there.
            bundle.putParcelable("key_folder", folder)
            mNavigation.navigate(R.id.noteEditFragment, bundle)
        }
    }

    override fun scheduleEmptyCheck() {
        // The adapter count is read 50 ms later. The list counts as empty with no items, or when
        // its only item is a PLACEHOLDER. Example: [PLACEHOLDER] is empty, while [PLACEHOLDER,
        // note] is not.
        binding.homeNoteList.postDelayed({
            val count = noteAdapter.itemCount
            viewModel.adapterIsEmpty.set(count == 0 || (count == 1 && noteAdapter.getNote(0)?.type == NoteType.PLACEHOLDER))
        }, 50L)
    }

    override fun postNoteListData() {
        val folder = folder ?: return
        binding.notebookName.text = folder.name
        // Each emission submits the page data, schedules the empty check and then runs
        // onNoteListUpdated, which scrolls to the top unless a delete is in progress.
        lifecycleScope.launchWhenCreated {
            viewModel.postOfData(folder.id).observe(viewLifecycleOwner) {
                submitNoteList(it)
                scheduleEmptyCheck()
                onNoteListUpdated()
            }
        }
    }
}
