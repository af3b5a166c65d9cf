/*
 * Shows the notebooks as a dropdown under an anchor view and hands the tapped one to a callback.
 * show() replaces any popup still open and builds a FolderAdapter over the given folders. The
 * adapter's click handler closes the popup before calling onSelected. The new PopupWindow is kept
 * in popupWindow, so later calls and taps on the mask can close it.
 */
package com.zendarel.timenote.ui.note

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendarel.timenote.R
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.databinding.AdapterNotebookListItemBinding
import com.zendarel.timenote.databinding.ViewNoteBookListFloatBinding

/**
 * 编辑页的笔记本选择浮窗：列出笔记本，当前的打勾，点一个交给回调后关闭
 */
class NoteBookListPopupWindow {

    /**
     * Holds only the newest popup; it is null until the first show().
     */
    private var popupWindow: PopupWindow? = null

    fun show(activity: Activity, anchor: View, selectedId: String, folders: MutableList<NoteFolderData>, onSelected: (NoteFolderData) -> Unit) {
        // Closes a popup from an earlier call so that two never stack.
        popupWindow?.dismiss()
        val binding = ViewNoteBookListFloatBinding.inflate(LayoutInflater.from(activity))
        binding.noteBookList.layoutManager = LinearLayoutManager(activity)
        // Dismisses before calling onSelected, so the popup is already gone when the caller
        // reacts.
        binding.noteBookList.adapter = FolderAdapter(folders, selectedId) {
            popupWindow?.dismiss()
            onSelected(it)
        }
        binding.mask.setOnClickListener { popupWindow?.dismiss() }
        // Full width, content height and focusable; the transparent background together with
        // outside touch lets a tap outside close it.
        popupWindow = PopupWindow(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
            showAsDropDown(anchor)
        }
    }

    private class FolderAdapter(
        private val folders: List<NoteFolderData>,
        private val selectedId: String,
        private val onClick: (NoteFolderData) -> Unit
    ) : RecyclerView.Adapter<FolderAdapter.Holder>() {

        class Holder(val binding: AdapterNotebookListItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(AdapterNotebookListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = folders.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val folder = folders[position]
            holder.binding.name.text = folder.name
            // The check mark shows on the folder whose id equals selectedId; if no id matches, no
            // row is checked.
            holder.binding.noteBookItemSelect.visibility = if (folder.id == selectedId) View.VISIBLE else View.INVISIBLE
            holder.binding.noteBookItemSelect.setImageResource(R.drawable.ic_note_task_checked)
            holder.itemView.setOnClickListener { onClick(folder) }
        }
    }
}
