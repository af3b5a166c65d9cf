/*
 * Shows the notes of a single folder, reusing the home note-list screen with its search, OCR,
 * voice and notebook controls hidden and a back button in their place. The folder arrives as a
 * parcelable argument and is read once. postNoteListData observes that folder's notes from the
 * view model. Each emission is submitted to the adapter, followed by a delayed empty-state check.
 * The new-note button opens the editor with the same folder.
 */
package com.zendarel.timenote.ui.home

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.getColorCompat
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setGone
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.data.NoteType
import com.zendarel.timenote.ext.onEvent
import com.zendarel.timenote.R
import dagger.hilt.android.AndroidEntryPoint
import com.zendarel.base.ext.setDebounceClick

@AndroidEntryPoint
class NoteBookNoteListFragment: Hilt_NoteBookNoteListFragment() {

    /**
     * Null when no argument was passed under NOTE_BOOK_ID_KEY; in that case postNoteListData loads
     * nothing.
     */
    private val folder: NoteFolderData? by lazy {
        arguments?.getParcelable<NoteFolderData>(NOTE_BOOK_ID_KEY)
    }

    /**
     * Folder lists are shown without date grouping.
     */
    override fun shouldShowDateHeaders(): Boolean {
        return false
    }

    override fun initFragment() {
        super.initFragment()
        binding.root.apply {
            setBackgroundColor(requireContext().getColorCompat(R.color.F5F5F5))
            isClickable = true
        }

        binding.ocrButton.setGone()
        binding.homeMore.setGone()
        binding.searchEditView.setGone()
        binding.voiceButton.setGone()
        binding.homeHeadLayout.findViewById<View>(R.id.home_head_labels)?.setGone()
        binding.homeHeadLayout.findViewById<TextView>(R.id.home_navigation_label)?.setText(R.string.back)

        binding.notebook.setGone()

        binding.homeNavigation.apply {
            //显示返回按钮
            setImageResource(R.drawable.icon_return)
            setClickListener {
                mNavigation.popBackStack()
            }
        }
    }

    override fun initEvent() {
        super.initEvent()
        // A 500 ms debounce ignores repeat taps; the folder, which may be null, goes to the editor
        // under "key_folder".
        binding.homeNew.setDebounceClick(500L) {
            val bundle = Bundle()
            bundle.putParcelable("key_folder", folder)
            mNavigation.navigate(R.id.noteEditFragment, bundle)
            onEvent("xinjianbijidianji")
        }

        binding.homeNavigation.apply {
            setClickListener {
                mNavigation.popBackStack()
            }
        }
    }

    override fun isBackNavigationEnabled(): Boolean {
        return true
    }

    companion object {

        const val NOTE_BOOK_ID_KEY = "key_note_book_id"
    }

    /**
     * The 50 ms delay lets the adapter apply the submitted list first. One placeholder item gives
     * true, zero items gives true, and one real note gives false.
     */
    override fun scheduleEmptyCheck() {
        binding.homeNoteList.postDelayed({
            // The list counts as empty when it holds nothing or only the placeholder item
            val emptyState = viewModel.adapterIsEmpty
            val itemCount = noteAdapter.itemCount
            emptyState.set(
                (itemCount == 1 && noteAdapter.getNote(0)?.type == NoteType.PLACEHOLDER) ||
                    noteAdapter.itemCount == 0
            )
        }, 50L)
    }

    override fun postNoteListData() {
        // Returns early when the folder or its name is null, so folder is non-null in the block
        // below.
        binding.notebookName.text = folder?.name ?: return
        lifecycleScope.launchWhenCreated {
            // Each emission runs submit, then the empty check, then the update hook, in that
            // order.
            viewModel.postOfData(folder!!.id).observe(viewLifecycleOwner){
                debugTagged("insertSeparators", "postOfData")
                submitNoteList(it)
                scheduleEmptyCheck()
                onNoteListUpdated()
            }
        }
    }

    override fun getFolderData(): NoteFolderData? {
        return folder
    }
}
