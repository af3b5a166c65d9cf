/*
 * This move-note screen shows a three-column grid of top-level notebooks, or an opened notebook
 * followed by its subfolders, with a final "new" cell. loadFolders reads the note's current folder
 * and the folder list on IO through the activity-scoped MainViewModel, then marks the current
 * folder, fills the counts and submits the list to FolderAdapter. currentFolder is shared state:
 * the adapter reads it to choose view types, and holders set it to open a folder. The row snapshot
 * and the finish callback are static companion fields that stay set until finish clears them.
 */
package com.zendarel.timenote.ui.home

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendarel.base.ext.getColorCompat
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setGone
import com.zendarel.base.ext.setVisible
import com.zendarel.base.ext.showToast
import com.zendarel.timenote.R
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.databinding.AdapterItemNoteFolderItemBinding
import com.zendarel.timenote.databinding.DialogNoteMoveBinding
import com.zendarel.timenote.ui.dialog.CreateNoteFolder
import com.zendarel.timenote.ui.drawer.CreateNewChildFolder
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 移动笔记到文件夹：列出一级笔记本，点开后是它自己与它的二级笔记本；末尾一项新建笔记本。
 * 参数 key_note_id：要移动的笔记。
 */
@AndroidEntryPoint
class NoteMoveFragment : Hilt_NoteMoveFragment() {

    /**
     * Set in onCreateView; the adapter also reads it to scroll the list.
     */
    lateinit var mBinding: DialogNoteMoveBinding

    /** 取 activity 的：移动后本页马上关闭，移动要在它之后做完 */
    val mainViewModel: MainViewModel by activityViewModels()

    /** 打开的一级笔记本，null 为最上层 */
    var currentFolder: NoteFolderData? = null

    /** 新建二级笔记本（带封面） */
    val newFolderDialog by lazy { CreateNewChildFolder(requireContext()) }

    /** 新建一级笔记本（只要名字） */
    val folderNameDialog by lazy { CreateNoteFolder(requireActivity()) }

    /**
     * Without the argument, the id is an empty string.
     */
    private val noteId by lazy { arguments?.getString("key_note_id").orEmpty() }

    /** 笔记所在的文件夹 */
    private var noteFolderId = ""

    private lateinit var adapter: FolderAdapter

    companion object {
        /**
         * These static fields hold one value shared by every instance until finish resets them.
         */
        private var itemSnapshot: Bitmap? = null
        private var onFinishListener: (() -> Unit)? = null

        /** 列表里被移动那行的截图 */
        fun setItemSnapshot(bitmap: Bitmap) {
            itemSnapshot = bitmap
        }

        /** 移动页关闭时回调（列表里的那行重新显示） */
        fun setOnFinishListener(listener: () -> Unit) {
            onFinishListener = listener
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DialogNoteMoveBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun initFragment() {
        // 被移动那行的截图显示在标题栏右边
        itemSnapshot?.let { mBinding.moveNoteImage.setImageBitmap(it) }
        adapter = FolderAdapter(this)
        mBinding.folderList.layoutManager = GridLayoutManager(requireContext(), 3)
        mBinding.folderList.adapter = adapter
        // Tapping the background closes the screen.
        mBinding.background.setClickListener { finish() }
        mBinding.back.setClickListener {
            // Back returns to the top level.
            currentFolder = null
            loadFolders()
        }
        // Each emission reloads the current level; the emitted list itself is not used, and
        // loadFolders reads fresh data.
        mainViewModel.fetchFolderList("").observe(viewLifecycleOwner) {
            loadFolders()
        }
    }

    /** 最上层列出一级笔记本；打开一级笔记本后列出它自己与它的二级笔记本 */
    fun loadFolders() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The level is captured before the IO work, so a change to currentFolder during the
            // load does not mix levels.
            val folder = currentFolder
            val list = withContext(Dispatchers.IO) {
                // The note's folder is re-read on every load; a missing note gives "", and no
                // folder matches that.
                noteFolderId = mainViewModel.findNote(noteId)?.folder.orEmpty()
                val children = mainViewModel.fetchFolderDataList(folder?.id ?: "")
                    .onEach { it.parentId = folder?.id ?: "" }
                // The opened folder comes first. Example: opening A with children B and C gives
                // [A, B, C], so A itself is a move target.
                if (folder != null) mutableListOf(folder).apply { addAll(children) } else children
            }
            list.forEach {
                it.current = it.id == noteFolderId
                // The counts run outside withContext, on the lifecycle scope's dispatcher.
                it.amount = mainViewModel.noteRepository.countNotesInFolder(it.id).toString()
            }
            // The back button shows only inside a folder.
            if (folder == null) {
                mBinding.back.setGone()
                mBinding.folderName.setText(R.string.move_to)
            } else {
                mBinding.back.setVisible()
                mBinding.folderName.text = folder.name
            }
            // The parent id tells the "new" cell where a folder would be created.
            adapter.submit(list, folder?.id ?: "")
        }
    }

    /** 关闭移动页 */
    fun finish() {
        // The listener is dropped after it runs, so it fires at most once for each
        // setOnFinishListener call.
        itemSnapshot = null
        onFinishListener?.invoke()
        onFinishListener = null
        mNavigation.popBackStack()
    }

    class FolderAdapter(private val fragment: NoteMoveFragment) : RecyclerView.Adapter<FolderAdapter.FolderHolder>() {

        private val folders = mutableListOf<NoteFolderData>()

        /** 末尾「新建」一项所在文件夹的 id（新建在这里） */
        private var parentId = ""

        /** 刚新建了笔记本，列表更新后滚到末尾 */
        private var folderCreating = false

        /**
         * The whole list is replaced and redrawn.
         */
        fun submit(list: List<NoteFolderData>, parent: String) {
            folders.clear()
            folders.addAll(list)
            parentId = parent
            notifyDataSetChanged()
            // The flag is cleared, so only the first submit after a creation scrolls; the last
            // position is the "new" cell.
            if (folderCreating) {
                folderCreating = false
                fragment.mBinding.folderList.scrollToPosition(itemCount - 1)
            }
        }

        /**
         * The extra item is the "new" cell. Example: 4 folders give 5 items, and position 4 is
         * "new".
         */
        override fun getItemCount(): Int = folders.size + 1

        /**
         * The type depends on the fragment's state, not on the data: inside a folder every
         * non-"new" cell, including the opened folder, is TYPE_CHILD.
         */
        override fun getItemViewType(position: Int): Int = when {
            position == folders.size -> TYPE_NEW
            fragment.currentFolder != null -> TYPE_CHILD
            else -> TYPE_FOLDER
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderHolder =
            FolderHolder(AdapterItemNoteFolderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: FolderHolder, position: Int) {
            val viewType = getItemViewType(position)
            val data = if (viewType == TYPE_NEW) {
                // The "new" cell is built on the fly with an empty id and the current parentId.
                NoteFolderData("", holder.binding.root.context.getString(R.string.move_new_folder), "", parentId = parentId)
            } else {
                folders[position]
            }
            holder.binding.folderName.text = data.name
            holder.binding.noteSize.text = if (viewType == TYPE_NEW) "" else data.amount
            holder.binding.root.isSelected = data.current
            holder.binding.folderCover.setBackgroundColor(holder.binding.root.context.getColorCompat(
                if (viewType == TYPE_NEW) R.color.text_second else R.color.bg_folder_cover_0))
            // The click handler gets the type, adapter, data, fragment and holder, which covers
            // every action the holder offers.
            holder.binding.root.setClickListener(FolderClickListener(viewType, this, data, fragment, holder))
        }

        inner class FolderHolder(val binding: AdapterItemNoteFolderItemBinding) : RecyclerView.ViewHolder(binding.root) {

            /** 选中文件夹：标出选中，随后移动 */
            fun selectFolder(fragment: NoteMoveFragment, holder: FolderHolder, viewType: Int, data: NoteFolderData) {
                // The highlight is set now, and the move is posted so it runs after this click
                // returns.
                holder.binding.root.isSelected = true
                holder.binding.root.post(MoveNoteToFolder(holder, viewType, data))
            }

            /** 打开一级笔记本，列出它的二级笔记本 */
            fun openFolder(data: NoteFolderData) {
                fragment.currentFolder = data
                fragment.loadFolders()
            }

            /** 把笔记移到文件夹，提示后关闭 */
            fun moveNoteToFolder(viewType: Int, data: NoteFolderData, close: Boolean) {
                fragment.mainViewModel.moveNoteToFolder(fragment.noteId, data.id)
                fragment.activity?.showToast(fragment.getString(R.string.move_note_done, data.name))
                // Without close, the screen stays open after the move and the toast.
                if (close) fragment.finish()
            }
        }

        companion object {
            const val TYPE_FOLDER = 0
            const val TYPE_CHILD = 1
            const val TYPE_NEW = 2

            /** 「新建」一项的类型 */
            fun getSelectedPosition(adapter: FolderAdapter): Int = TYPE_NEW

            /** 打开的笔记本里各项的类型（点击即选中） */
            fun getCurrentPosition(adapter: FolderAdapter): Int = TYPE_CHILD

            /**
             * Set this before the list reloads so the next submit scrolls to the end.
             */
            fun setFolderCreating(adapter: FolderAdapter, creating: Boolean) {
                adapter.folderCreating = creating
            }
        }
    }
}
