/*
 * Drives the home drawer. It observes MainViewModel for the folder tree, note counts and user
 * info, feeds the tree into a sticky-section adapter where each top-level folder is a header and
 * its subfolders and notes are items, and routes taps to navigation. Fold state lives in
 * folderExpandState and is read back by submit() on every tree emission, so it survives rebuilds.
 * Dragging headers reorders sections in memory and saves the move on an IO coroutine. Subfolders
 * load their notes only when expanded, behind a password check when they are encrypted.
 */
package com.zendarel.timenote.ui.drawer

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.section.QMUISection
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.getColorCompat
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setGone
import com.zendarel.base.ext.setVisible
import com.zendarel.base.ext.setVisibleOrGone
import com.zendarel.timenote.R
import com.zendarel.timenote.base.BaseFragment
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.databinding.AdapterNoteFolderListBinding
import com.zendarel.timenote.databinding.AdapterNoteFolderListItemBinding
import com.zendarel.timenote.databinding.AdapterNoteFolderListNoteBinding
import com.zendarel.timenote.databinding.DialogDeleteNoteFolderBinding
import com.zendarel.timenote.databinding.DialogFolderMoreBinding
import com.zendarel.timenote.databinding.FragmentHomeDrawerBinding
import com.zendarel.timenote.ui.home.MainFragment
import com.zendarel.timenote.ui.home.MainViewModel
import com.zendarel.timenote.ui.note.NoteEditFragmentArgs
import com.zendarel.timenote.ui.note.NoteHelper
import com.zendarel.timenote.ui.dialog.VipEquity
import com.zendarel.timenote.ui.mine.PasswordSetFragment
import com.zendarel.timenote.ui.mine.VipFragment
import com.zendarel.timenote.ui.mine.util.loadUserAvatar
import dagger.hilt.android.AndroidEntryPoint
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 首页侧边抽屉：全部笔记、笔记本树（一级笔记本可展开二级笔记本与笔记）、回收站、待办、模板。
 * 笔记本的更多菜单：新建二级笔记本、编辑、加密、删除；长按拖动调整顺序。
 */
@AndroidEntryPoint
class HomeDrawerFragment : Hilt_HomeDrawerFragment() {

    /**
     * Assigned in onCreateView; it must not be read before the view is created.
     */
    lateinit var mBinding: FragmentHomeDrawerBinding

    val mainViewModel: MainViewModel by viewModels()

    /**
     * These dialogs are built on first use, because requireContext() needs the fragment to be
     * attached.
     */
    val createNewChildFolder by lazy { CreateNewChildFolder(requireContext()) }

    val folderMoreDialog by lazy { FolderMoreDialog(requireContext()) }

    /** 删除笔记本前的确认（是否同时删除笔记） */
    val passwordGuard by lazy { DeleteNoteFolder(requireContext()) }

    /** 各一级笔记本是否收起（切换后记下的 isFold），没有记录的为收起 */
    val folderExpandState: MutableMap<String, Boolean> = mutableMapOf()

    /**
     * Created together with the fragment. isLongPressDrag starts false, so the built-in long-press
     * drag is off until something sets it.
     */
    val dragCallback = FolderDragCallback()

    /**
     * Holds a reference back to this fragment. It reads folderExpandState in submit and
     * mainViewModel.currentNoteBookId when binding headers.
     */
    private val folderAdapter by lazy { FolderAdapter(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentHomeDrawerBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    /**
     * The layout and adapter are set up before any observer is registered, so the first tree
     * emission always has an adapter to land in. Every observer is tied to viewLifecycleOwner.
     */
    override fun initFragment() {
        mBinding.folderSectionLayout.setLayoutManager(LinearLayoutManager(requireContext()))
        mBinding.folderSectionLayout.setAdapter(folderAdapter)
        // Attached to the section layout's inner RecyclerView. Only FolderHolder headers get
        // movement flags, so only top-level folders can be dragged.
        ItemTouchHelper(dragCallback).attachToRecyclerView(mBinding.folderSectionLayout.recyclerView)

        // Each emission rebuilds every section. Fold state comes from folderExpandState, not from
        // the previous sections.
        mainViewModel.fetchFolderListWithChildren().observe(viewLifecycleOwner) { tree ->
            folderAdapter.submit(tree)
        }
        mainViewModel.fetchAllNoteAmount().observe(viewLifecycleOwner) {
            mBinding.allNoteSize.text = it.toString()
        }
        mainViewModel.fetchAllRecycledNoteAmount().observe(viewLifecycleOwner) {
            mBinding.recyclerBinText.text = getString(R.string.drawer_recycle_bin_amount, it)
        }

        mBinding.allNoteContainer.setClickListener {
            // 回到全部笔记
            MMMKV.setValue("key_home_list_folder", "")
            mainViewModel.setCurrentFolder("")
            // appToast calls closeDrawer on the parent only when the parent is a MainFragment;
            // with any other parent it does nothing.
            appToast()
        }
        mBinding.addNoteFolder.setClickListener {
            mNavigation.navigate(R.id.createNewNoteBook)
        }
        mBinding.recyclerBin.setClickListener {
            mNavigation.navigate(R.id.noteRecycleBinFragment)
        }
        mBinding.menuTodo.setClickListener {
            mNavigation.navigate(R.id.toDoFragment)
        }
        mBinding.menuTemplate.setClickListener {
            mNavigation.navigate(R.id.createTemplateNote)
        }
        // 头像进「我的」；未登录时点名字去登录
        mBinding.userProfile.setClickListener { mNavigation.navigate(R.id.homeMineFragment) }
        mBinding.clickLoginLayout.setClickListener {
            // Login is checked at tap time, so a login that completes while the drawer is open
            // routes to the mine page.
            mNavigation.navigate(if (NoteHelper.isLoggedIn()) R.id.homeMineFragment else R.id.loginFragment)
        }
        mBinding.vipEntrance.setClickListener { VipFragment.navigateToVip(mNavigation, VipEquity.VIP.trigger) }
        mBinding.menuWidget.setClickListener { mNavigation.navigate(R.id.widgetFragment) }
        // user may be null. The name falls back to the login prompt when the nickname is missing
        // or empty, and the VIP mark and button texts follow NoteHelper.isVipUser.
        mainViewModel.userInfoFlow.asLiveData().observe(viewLifecycleOwner) { user ->
            mBinding.profileName.text = user?.nickName?.takeIf { it.isNotEmpty() } ?: getString(R.string.mine_login_now)
            mBinding.profilePhoto.loadUserAvatar(user?.photo)
            val vip = NoteHelper.isVipUser(user)
            mBinding.vipMark.setVisibleOrGone(vip)
            mBinding.vipT1.text = getString(if (vip) R.string.mine_vip_opened else R.string.mine_vip_open)
            mBinding.vip.text = getString(if (vip) R.string.mine_vip_renew else R.string.mine_vip_open_now)
        }
        // Folds every current section both in folderExpandState and on the section objects, then
        // passes the same list back to setData so the adapter redraws. The stored state keeps the
        // folders folded after the next tree emission.
        mBinding.drawerPackUp.setClickListener {
            // 收起全部一级笔记本
            setAllFolded(true)
            folderAdapter.sections.forEach { it.isFold = true }
            folderAdapter.setData(folderAdapter.sections)
        }
    }

    /** 打开笔记本前收起抽屉 */
    fun appToast() {
        (parentFragment as? MainFragment)?.closeDrawer()
    }

    /**
     * Writes only ids present in the current sections. A folder added later has no entry and
     * starts folded in submit.
     */
    fun setAllFolded(folded: Boolean) {
        folderAdapter.sections.forEach { folderExpandState[it.header.data.id] = folded }
    }

    /** 打开笔记本里的笔记 */
    fun openNote(note: NoteFolderData) {
        // key_is_markdown is put only when true, so for other notes the receiver finds the key
        // absent.
        val open = {
            appToast()
            val bundle = NoteEditFragmentArgs.Builder(note.id).build().toBundle()
            bundle.putBoolean("key_is_encrypt", note.isEncrypt)
            if (note.isMarkdown) bundle.putBoolean("key_is_markdown", true)
            mNavigation.navigate(R.id.noteEditFragment, bundle)
        }
        // Verification is required only when the note is encrypted and a note password exists. The
        // callback pops the verify screen before navigating, so it does not stay in the back stack
        // under the editor.
        if (note.isEncrypt && NoteHelper.hasNotePassword()) {
            PasswordSetFragment.navigateWithAction(mNavigation, "action_verify_read") {
                mNavigation.popBackStack()
                open()
            }
        } else {
            open()
        }
    }

    /** 长按拖动一级笔记本调整顺序（全部收起后才可拖动） */
    inner class FolderDragCallback : ItemTouchHelper.Callback() {
        /**
         * ItemTouchHelper reads this at each long press; while it is false, long-press dragging
         * does not start.
         */
        var isLongPressDrag = false

        override fun isLongPressDragEnabled(): Boolean = isLongPressDrag

        /**
         * Headers move only up or down. Swipe flags are 0, so onSwiped is never triggered.
         */
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
            if (viewHolder is FolderAdapter.FolderHolder) makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) else 0

        /**
         * Maps both adapter positions to section indexes, moves the section inside sections,
         * notifies the move and saves the new order. Example: dragging the third header onto the
         * first gives from=2 and to=0, so [a, b, c] becomes [c, a, b] and reorderFolders receives
         * 2 and 0.
         */
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            if (target !is FolderAdapter.FolderHolder) return false
            val from = folderAdapter.getSectionIndex(viewHolder.adapterPosition)
            val to = folderAdapter.getSectionIndex(target.adapterPosition)
            // A negative index means getSectionIndex found no section for that position. Returning
            // false leaves the holder where it is.
            if (from < 0 || to < 0 || from == to) return false
            val moved = folderAdapter.sections.removeAt(from)
            folderAdapter.sections.add(to, moved)
            folderAdapter.notifyItemMoved(viewHolder.adapterPosition, target.adapterPosition)
            // Each step of a drag makes its own reorderFolders call, so dragging across several
            // headers sends several calls.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { mainViewModel.reorderFolders("", from, to) }
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    }

    /** 笔记本更多菜单 */
    inner class FolderMoreDialog(context: Context) : AppCompatDialog(context, R.style.commonDialog) {
        /**
         * Set by show(data, callback) before the dialog opens. The click listeners are built only
         * once, in onCreate, so they must take the current folder and onResult from this dialog at
         * click time.
         */
        var folder: NoteFolderData? = null

        /** 删除确认的结果（是否同时删除笔记） */
        var onResult: ((Boolean) -> Unit)? = null

        private lateinit var binding: DialogFolderMoreBinding

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            binding = DialogFolderMoreBinding.inflate(LayoutInflater.from(context))
            setContentView(binding.root)
            window?.apply {
                setGravity(Gravity.BOTTOM)
                attributes?.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
            binding.folderRename.setClickListener(FolderMoreEditClick(this, this@HomeDrawerFragment))
            binding.createChildFolder.setClickListener(CreateChildClick(this, this@HomeDrawerFragment, binding))
            binding.folderDelete.setClickListener(FolderEncryptClick(this, this@HomeDrawerFragment))
            binding.folderEncrypt.setClickListener(EncryptClick(this, this@HomeDrawerFragment))
            binding.folderCancel.setClickListener { dismiss() }
        }

        /**
         * show() must come before the binding lines, because the first show() runs onCreate, which
         * creates binding.
         */
        fun show(data: NoteFolderData, callback: (Boolean) -> Unit) {
            folder = data
            onResult = callback
            show()
            // 二级笔记本下不能再建子笔记本
            binding.createChildFolder.setVisibleOrGone(data.parentId.isEmpty())
            // The label switches between decrypt and encrypt by isEncrypt, which
            // FolderTreeCollector sets only when a note password exists.
            binding.folderEncryptText.text = getString(if (data.isEncrypt) R.string.drawer_folder_decrypt else R.string.drawer_folder_encrypt)
        }
    }

    /** 删除笔记本确认：可勾选同时删除其中的笔记 */
    inner class DeleteNoteFolder(context: Context) : AppCompatDialog(context, R.style.commonDialog) {
        /**
         * Replaced on every verify call. The confirm listener receives this dialog and its
         * binding, so it can read the checkbox.
         */
        var onConfirmListener: ((Boolean) -> Unit)? = null

        private lateinit var binding: DialogDeleteNoteFolderBinding

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            binding = DialogDeleteNoteFolderBinding.inflate(LayoutInflater.from(context))
            setContentView(binding.root)
            binding.inputConfirm.setClickListener(DeleteNoteFolderConfirmListener(this, binding))
            binding.inputCancel.setClickListener(DeleteNoteFolderDismissListener(this))
        }

        /**
         * show() comes first so that binding exists. The checkbox is then cleared, so a choice
         * from an earlier delete does not carry over.
         */
        fun verify(callback: (Boolean) -> Unit) {
            onConfirmListener = callback
            show()
            binding.deleteNote.isChecked = false
        }
    }

    /** 一级笔记本为分组头，分组里是二级笔记本与笔记 */
    class FolderModel(val data: NoteFolderData) : QMUISection.Model<FolderModel> {
        override fun cloneForDiff(): FolderModel = FolderModel(data.copy())
        /**
         * Items count as the same when their ids match, and as unchanged only when all of their
         * data compares equal.
         */
        override fun isSameItem(other: FolderModel): Boolean = data.id == other.data.id
        override fun isSameContent(other: FolderModel): Boolean = data == other.data
    }

    class FolderAdapter(private val fragment: HomeDrawerFragment) :
        QMUIStickySectionAdapter<FolderModel, FolderModel, QMUIStickySectionAdapter.ViewHolder>() {

        /** 当前的分组（一级笔记本） */
        val sections: MutableList<QMUISection<FolderModel, FolderModel>> = mutableListOf()

        /**
         * Rebuilds sections from scratch and hands that same list to setData. Example: with
         * folderExpandState {a: false}, folder a opens expanded and every other folder arrives
         * folded.
         */
        fun submit(tree: List<Pair<NoteFolderData, MutableList<NoteFolderData>>>) {
            sections.clear()
            tree.forEach { (folder, children) ->
                val fold = fragment.folderExpandState[folder.id] ?: true
                sections.add(QMUISection(FolderModel(folder), children.map { FolderModel(it) }, fold))
            }
            setData(sections)
        }

        override fun onCreateSectionHeaderViewHolder(parent: ViewGroup): ViewHolder =
            FolderHolder(AdapterNoteFolderListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onCreateSectionItemViewHolder(parent: ViewGroup): ViewHolder =
            FolderItemHolder(AdapterNoteFolderListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onCreateSectionLoadingViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(View(parent.context))

        override fun onCreateCustomItemViewHolder(parent: ViewGroup, type: Int): ViewHolder =
            NoteHolder(AdapterNoteFolderListNoteBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        /**
         * Note children get type ITEM_TYPE_CUSTOM_OFFSET + 1, which onCreateCustomItemViewHolder
         * turns into a NoteHolder. Subfolders keep the default item type and get a
         * FolderItemHolder. A negative itemIndex falls through to the default.
         */
        override fun getCustomItemViewType(itemIndex: Int, position: Int): Int {
            val section = getSection(position) ?: return super.getCustomItemViewType(itemIndex, position)
            return if (itemIndex >= 0 && section.getItemAt(itemIndex).data.isNote) ITEM_TYPE_CUSTOM_OFFSET + 1
            else super.getCustomItemViewType(itemIndex, position)
        }

        /**
         * Listeners are rebuilt on every bind, so they capture this bind's position and data. The
         * cover text is the first character of the name.
         */
        override fun onBindSectionHeader(holder: ViewHolder, position: Int, section: QMUISection<FolderModel, FolderModel>) {
            val h = holder as FolderHolder
            val data = section.header.data
            h.c = true
            h.binding.name.text = data.name
            h.binding.amount.text = data.amount
            h.binding.coverText.text = data.name.take(1)
            setCover(h.binding.cover, data.cover)
            h.binding.encryptState.setVisibleOrGone(data.isEncrypt)
            h.binding.currentSign.setVisibleOrGone(data.id == fragment.mainViewModel.currentNoteBookId)
            h.binding.foldState.setImageResource(if (section.isFold) R.drawable.btn_triangle_close_note else R.drawable.btn_triangle_open_note)
            h.binding.foldState.setClickListener(FolderHolderToggleListener(h, position, this, data, fragment))
            h.binding.folderItem.setClickListener(FolderHolderClickListener(data, fragment))
            // The value returned by the long-press listener is handed back to the view as its
            // consumed flag.
            h.binding.folderItem.setOnLongClickListener { FolderHolderLongPressListener(this, fragment).invoke(it) }
            h.binding.folderMore.setClickListener(FolderHolderMoreClickListener(fragment, data, h))
        }

        /**
         * NoteHolder rows only show the name and lock and open the note. Subfolder rows are reset
         * to collapsed on every bind, so a recycled holder never keeps another folder's notes on
         * screen.
         */
        override fun onBindSectionItem(holder: ViewHolder, position: Int, section: QMUISection<FolderModel, FolderModel>, itemIndex: Int) {
            val data = section.getItemAt(itemIndex).data
            if (holder is NoteHolder) {
                holder.binding.name.text = data.name
                holder.binding.encryptState.setVisibleOrGone(data.isEncrypt)
                holder.binding.root.setClickListener { fragment.openNote(data) }
                return
            }
            val h = holder as FolderItemHolder
            h.binding.name.text = data.name
            setCover(h.binding.cover, data.cover)
            h.binding.encryptState.setVisibleOrGone(data.isEncrypt)
            h.binding.childNote.setGone()
            h.binding.foldState.setImageResource(R.drawable.btn_triangle_close_note)
            h.binding.foldState.setClickListener {
                // The visibility of childNote is the only expand state a subfolder has, so it is
                // lost whenever the row is rebound.
                if (h.binding.childNote.visibility == View.VISIBLE) {
                    h.binding.childNote.setGone()
                    h.binding.foldState.setImageResource(R.drawable.btn_triangle_close_note)
                } else if (data.isEncrypt && NoteHelper.hasNotePassword()) {
                    // FolderItemHolderOpenCallback receives the fragment, the holder and the
                    // folder, so it can act on this row after verification.
                    PasswordSetFragment.navigateWithAction(fragment.mNavigation, "action_verify_read",
                        FolderItemHolderOpenCallback(fragment, h, data))
                } else {
                    h.binding.foldState.setImageResource(R.drawable.btn_triangle_open_note)
                    h.binding.childNote.setVisible()
                    // Notes are fetched again on every expansion; nothing is cached between
                    // expansions.
                    FolderItemHolder.showChildNotes(data, fragment, h)
                }
            }
            h.binding.folderItem.setClickListener(FolderHolderClickListener(data, fragment))
            h.binding.folderMore.setClickListener {
                // The callback gets whether the folder's notes are deleted too, and the viewmodel
                // is also told whether this subfolder is the notebook currently shown.
                fragment.folderMoreDialog.show(data) { deleteNotes ->
                    val current = data.id == fragment.mainViewModel.currentNoteBookId
                    fragment.mainViewModel.deleteNoteFolder(data.id, deleteNotes, current)
                }
            }
        }

        private fun setCover(view: ImageView, cover: String) {
            // Parses cover as an index into COVER_COLORS and clamps it to the list's range.
            // Example: "3" gives bg_folder_cover_3, "12" gives the last color, "-1" and "blue"
            // both give the first.
            val index = cover.toIntOrNull()?.coerceIn(0, COVER_COLORS.size - 1) ?: 0
            view.setImageDrawable(android.graphics.drawable.ColorDrawable(view.context.getColorCompat(COVER_COLORS[index])))
        }

        class FolderHolder(val binding: AdapterNoteFolderListBinding) : ViewHolder(binding.root) {
            /** 已绑定过位置 */
            var c = false
        }

        class FolderItemHolder(val binding: AdapterNoteFolderListItemBinding) : ViewHolder(binding.root) {
            companion object {
                /** 展开二级笔记本下的笔记 */
                fun showChildNotes(data: NoteFolderData, fragment: HomeDrawerFragment, holder: FolderItemHolder) {
                    // Runs on the view's lifecycle scope, so it is cancelled with the view. A new
                    // layout manager and adapter are set on every expansion.
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        val notes = fragment.mainViewModel.fetchNotesByFolderId(data.id)
                        holder.binding.childNote.layoutManager = LinearLayoutManager(holder.binding.root.context)
                        holder.binding.childNote.adapter = ChildNoteAdapter(fragment, notes)
                    }
                }
            }
        }

        class NoteHolder(val binding: AdapterNoteFolderListNoteBinding) : ViewHolder(binding.root)

        companion object {
            val COVER_COLORS = listOf(
                R.color.bg_folder_cover_0, R.color.bg_folder_cover_1, R.color.bg_folder_cover_2, R.color.bg_folder_cover_3,
                R.color.bg_folder_cover_4, R.color.bg_folder_cover_5, R.color.bg_folder_cover_6, R.color.bg_folder_cover_7,
            )
        }
    }

    /** 二级笔记本展开后的笔记列表 */
    class ChildNoteAdapter(private val fragment: HomeDrawerFragment, private val notes: List<NoteFolderData>) :
        RecyclerView.Adapter<FolderAdapter.NoteHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            FolderAdapter.NoteHolder(AdapterNoteFolderListNoteBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        /**
         * notes is the list fetched when the subfolder was expanded. Later changes show up only
         * after the next expansion.
         */
        override fun getItemCount() = notes.size

        override fun onBindViewHolder(holder: FolderAdapter.NoteHolder, position: Int) {
            val data = notes[position]
            holder.binding.name.text = data.name
            holder.binding.encryptState.setVisibleOrGone(data.isEncrypt)
            // Going through openNote gives these notes the same password check as notes listed
            // directly under a top-level folder.
            holder.binding.root.setClickListener { fragment.openNote(data) }
        }
    }
}
