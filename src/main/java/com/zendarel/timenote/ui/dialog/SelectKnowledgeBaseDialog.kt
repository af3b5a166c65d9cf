/*
 * Bottom sheet listing folderItems as none, root and child rows, with one check mark whose
 * position is held in selectedId. Tapping a row only moves the check. Confirm closes the sheet,
 * maps selectedId back to the first node whose folder has that id, and passes that folder or null.
 * showWithFolder seeds the selection before showing. The adapter reads folderItems and selectedId
 * directly, so any selection change must be followed by a redraw.
 */
package com.zendarel.timenote.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendarel.base.ext.setClickListener
import com.zendarel.timenote.R
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.databinding.DialogSelectKnowledgeBaseBinding
import com.zendarel.timenote.databinding.ItemSelectKbChildBinding
import com.zendarel.timenote.databinding.ItemSelectKbNoneBinding
import com.zendarel.timenote.databinding.ItemSelectKbRootBinding

/**
 * 选择知识库：“无”、各知识库及其子知识库，点选后“确定”把所选的知识库（“无”为 null）交给回调。
 */
class SelectKnowledgeBaseDialog(
    context: Context,
    private val folderItems: List<FolderNode>,
    private val onSelected: (NoteFolderData?) -> Unit
) : AppCompatDialog(context, R.style.commonDialog) {

    private lateinit var binding: DialogSelectKnowledgeBaseBinding

    /** 当前选中的知识库 id，null 为“无” */
    private var selectedId: String? = null

    /** 打开弹窗并选中 [folder]（null 为“无”） */
    fun showWithFolder(folder: NoteFolderData?) {
        // Set before show so the rows drawn for this opening already reflect it.
        selectedId = folder?.id
        show()
        // On the first show, binding is only created inside show, and the fresh adapter already
        // reads selectedId; on later shows the existing rows must be redrawn to move the check.
        if (::binding.isInitialized) binding.rvFolderList.adapter?.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogSelectKnowledgeBaseBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        window?.apply {
            setWindowAnimations(R.style.dialogAnim)
            setGravity(Gravity.BOTTOM)
            attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        binding.rvFolderList.layoutManager = LinearLayoutManager(context)
        binding.rvFolderList.adapter = FolderAdapter()
        binding.btnConfirm.setClickListener {
            dismiss()
            // Empty nodes yield no folder and are skipped; if no folder matches selectedId, the
            // callback receives null, the same as for none.
            onSelected(folderItems.firstNotNullOfOrNull { node -> folderOf(node)?.takeIf { it.id == selectedId } })
        }
    }

    private fun folderOf(node: FolderNode): NoteFolderData? = when (node) {
        is FolderNode.Root -> node.folder
        is FolderNode.Child -> node.folder
        FolderNode.Empty -> null
    }

    private inner class FolderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = folderItems.size

        /**
         * These codes must match the inflate choice in onCreateViewHolder: 0 none, 1 root,
         * anything else child.
         */
        override fun getItemViewType(position: Int) = when (folderItems[position]) {
            FolderNode.Empty -> 0
            is FolderNode.Root -> 1
            is FolderNode.Child -> 2
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val root = when (viewType) {
                0 -> ItemSelectKbNoneBinding.inflate(inflater, parent, false).root
                1 -> ItemSelectKbRootBinding.inflate(inflater, parent, false).root
                else -> ItemSelectKbChildBinding.inflate(inflater, parent, false).root
            }
            // A bare holder; the row binding is looked up again from itemView on every bind.
            return object : RecyclerView.ViewHolder(root) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val node = folderItems[position]
            val folder = folderOf(node)
            // The none row has a null folder, so it is checked exactly when selectedId is null;
            // with selectedId "a", only rows whose folder id is "a" are checked.
            val checked = folder?.id == selectedId
            val check = when (node) {
                FolderNode.Empty -> ItemSelectKbNoneBinding.bind(holder.itemView).ivCheck
                is FolderNode.Root -> ItemSelectKbRootBinding.bind(holder.itemView).also {
                    it.tvName.text = node.folder.name
                    // 没有封面时显示名称的第一个字
                    it.tvCoverChar.text = node.folder.name.take(1)
                }.ivCheck
                is FolderNode.Child -> ItemSelectKbChildBinding.bind(holder.itemView).also {
                    it.nameText.text = node.folder.name
                }.checkIcon
            }
            check.setImageResource(R.drawable.ic_note_task_checked)
            // INVISIBLE keeps the icon's space, so rows do not shift when the check moves.
            check.visibility = if (checked) View.VISIBLE else View.INVISIBLE
            holder.itemView.setClickListener {
                // Updates only the pending choice and redraws every row so the old check clears;
                // nothing is reported until confirm.
                selectedId = folder?.id
                notifyDataSetChanged()
            }
        }
    }
}
