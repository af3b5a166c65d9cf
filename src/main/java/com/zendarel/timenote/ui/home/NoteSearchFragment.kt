/*
 * Searches notes: the trimmed keyword and an optional folder id from the arguments go to
 * HomeNoteViewModel, and its paged result LiveData is submitted to a NoteAdapter. After each
 * load-state change, the adapter snapshot is counted without date and stick-top rows to set the
 * empty-page flag and the result-count line. Tapping a result opens the edit page with the note
 * id, the touch y, the encrypted flag and the markdown flag. An encrypted note goes through
 * password verification first when a password exists.
 */
package com.zendarel.timenote.ui.home

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setVisibleOrGone
import com.zendarel.timenote.R
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.data.NoteType
import com.zendarel.timenote.databinding.FragmentNoteSearchBinding
import com.zendarel.timenote.ui.mine.PasswordSetFragment
import com.zendarel.timenote.ui.note.NoteAdapter
import com.zendarel.timenote.ui.note.NoteEditFragmentArgs
import com.zendarel.timenote.ui.note.NoteHelper
import dagger.hilt.android.AndroidEntryPoint

/**
 * 搜索笔记：按关键字（可限定文件夹 key_folder_id）分页搜索，结果里关键字高亮，点击打开笔记。
 */
@AndroidEntryPoint
class NoteSearchFragment : Hilt_NoteSearchFragment() {

    private lateinit var mBinding: FragmentNoteSearchBinding

    private val viewModel: HomeNoteViewModel by viewModels()

    /**
     * Built on first access and kept for the fragment's life, not per view.
     */
    private val noteAdapter by lazy(NoteAdapterProvider)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentNoteSearchBinding.inflate(inflater, container, false)
        // The layout's LiveData bindings need a lifecycle owner to update; the view lifecycle
        // stops them with the view.
        mBinding.lifecycleOwner = viewLifecycleOwner
        mBinding.setViewModel(viewModel)
        return mBinding.root
    }

    override fun initFragment() {
        // A missing argument is turned into an empty string before it is passed on.
        viewModel.setSearchFolderId(arguments?.getString("key_folder_id").orEmpty())
        mBinding.homeNoteList.layoutManager = LinearLayoutManager(requireContext())
        mBinding.homeNoteList.adapter = noteAdapter
        noteAdapter.itemListener = SearchItemListener()
        noteAdapter.addLoadStateListener {
            // Counts only items already loaded, leaving out header rows; for example, 2 date rows
            // and 5 notes give 5.
            val count = noteAdapter.snapshot().items.count { it.type != NoteType.DATE && it.type != NoteType.STICK_TOP }
            // Reads the raw text without trimming, unlike the keyword sent to the view model, so
            // spaces alone count as a keyword here.
            val keyword = mBinding.searchEditView.text.toString()
            // 有关键字才显示结果数与空页面
            viewModel.adapterIsEmpty.set(keyword.isNotEmpty() && count == 0)
            mBinding.searchResultCount.setVisibleOrGone(keyword.isNotEmpty())
            mBinding.searchResultCount.text = getString(R.string.search_note_result_count, count)
        }
        viewModel.searchResultByKeywordFormBB.observe(viewLifecycleOwner) {
            // Bound to the view lifecycle so paging work stops with the view.
            noteAdapter.submitData(viewLifecycleOwner.lifecycle, it)
        }
        mBinding.searchEditView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Trimmed, so an all-space query hides the clear controls and sends an empty
                // keyword.
                val keyword = s?.toString()?.trim().orEmpty()
                mBinding.searchCloseButton.setVisibleOrGone(keyword.isNotEmpty())
                // Looked up by id with a null-safe call, so a layout without this label is
                // skipped.
                mBinding.root.findViewById<View>(R.id.search_close_label)?.setVisibleOrGone(keyword.isNotEmpty())
                viewModel.setSearchKeyword(keyword)
            }
        })
        mBinding.searchCloseButton.setClickListener {
            // Clearing the text triggers afterTextChanged, which resets the keyword and hides the
            // clear controls.
            mBinding.searchEditView.setText("")
        }
        mBinding.noteSearchCancel.setClickListener {
            mNavigation.popBackStack()
        }
        // The search box takes focus as soon as the page is set up.
        mBinding.searchEditView.requestFocus()
    }

    /** 点击结果打开笔记，加密笔记先验证密码 */
    inner class SearchItemListener : NoteAdapter.NoteItemListener {
        override fun onFolderClick(data: NoteFolderData) {
        }

        override fun onItemClick(data: NoteModel, position: Int, y: Int) {
            // Header and placeholder rows have no note to open.
            if (data.type == NoteType.DATE || data.type == NoteType.STICK_TOP || data.type == NoteType.PLACEHOLDER) return
            val bundle = NoteEditFragmentArgs.Builder(data.noteId).build().toBundle()
            bundle.putInt("key_anim_y", y)
            bundle.putBoolean("key_is_encrypt", data.isEncrypt)
            if (data.type == NoteType.MARKDOWN) bundle.putBoolean("key_is_markdown", true)
            // Verification is required only when the note is encrypted and a password has been
            // set; otherwise the editor opens directly.
            if (data.isEncrypt && NoteHelper.hasNotePassword()) {
                PasswordSetFragment.navigateWithAction(mNavigation, "action_verify_read") {
                    // On success the verify page is popped before the editor is pushed, so back
                    // from the editor returns to the results.
                    mNavigation.popBackStack()
                    mNavigation.navigate(R.id.noteEditFragment, bundle)
                }
            } else {
                mNavigation.navigate(R.id.noteEditFragment, bundle)
            }
        }

        override fun onNoteLongClick(data: NoteModel, position: Int) {
        }

        override fun onItemMove(from: Int, target: Int) {
        }
    }
}
