/*
 * Shows a dropdown of the notes in one notebook under an anchor view. A tap passes the chosen note
 * to the caller and closes the popup. Only one popup is held at a time, and it is rebuilt on every
 * show.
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
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.databinding.AdapterNoteListItemBinding
import com.zendarel.timenote.databinding.ViewNoteListFloatBinding

/**
 * 编辑页顶栏的笔记列表浮窗：列出当前笔记本里的笔记，点一篇交给回调后关闭
 */
class NoteListPopupWindow {

    /**
     * Keeps the latest popup so that show, a row tap or the mask can dismiss it.
     */
    private var popupWindow: PopupWindow? = null

    fun show(activity: Activity, anchor: View, folderId: String, notes: List<NoteModel>, onNoteClick: (NoteModel) -> Unit) {
        // Closes any popup still open before a new one is built.
        popupWindow?.dismiss()
        val binding = ViewNoteListFloatBinding.inflate(LayoutInflater.from(activity))
        // 未归类的笔记 folder 为空
        val list = notes.filter { it.folder == folderId }
        // The title counts only the notes after filtering, not the full list passed in.
        binding.listTitle.text = activity.getString(R.string.note_list_title, list.size)
        binding.noteBookList.layoutManager = LinearLayoutManager(activity)
        // Dismisses before calling back, so the callback runs with the popup already closed.
        binding.noteBookList.adapter = NoteAdapter(list) {
            popupWindow?.dismiss()
            onNoteClick(it)
        }
        // A tap on the mask area closes the popup.
        binding.mask.setOnClickListener { popupWindow?.dismiss() }
        // Created as focusable, so taps outside reach the popup and can dismiss it.
        popupWindow = PopupWindow(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            // A transparent background lets the mask show through.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
            showAsDropDown(anchor)
        }
    }

    private class NoteAdapter(
        private val notes: List<NoteModel>,
        private val onClick: (NoteModel) -> Unit
    ) : RecyclerView.Adapter<NoteAdapter.Holder>() {

        class Holder(val binding: AdapterNoteListItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(AdapterNoteListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = notes.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val note = notes[position]
            // An empty title shows the untitled-note text.
            holder.binding.name.text = note.title.ifEmpty { holder.itemView.context.getString(R.string.untitled_note) }
            // The select marker is always hidden in this list.
            holder.binding.noteListItemSelect.visibility = View.GONE
            holder.itemView.setOnClickListener { onClick(note) }
        }
    }
}
