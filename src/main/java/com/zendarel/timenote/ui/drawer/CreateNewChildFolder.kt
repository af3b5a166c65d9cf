/*
 * Bottom dialog for naming a nested folder and choosing one of eight cover colors, in create or
 * edit mode. showForCreate or showForEdit stores the callback and calls show(), which on first use
 * runs onCreate to inflate the binding and add one cover item per color. Only after that does it
 * fill the name and select a cover by simulating a click. Selection lives in the views themselves:
 * each cover's isSelected flag and its foreground child's visibility.
 */
package com.zendarel.timenote.ui.drawer

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.get
import com.zendarel.base.ext.getDrawableCompat
import com.zendarel.base.ext.showToast
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setGone
import com.zendarel.base.ext.setVisible
import com.zendarel.timenote.R
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.databinding.DialogCreateChildFolderBinding
import com.zendarel.timenote.databinding.ItemNotebookChildCoverBinding

class CreateNewChildFolder(context: Context) : Dialog(context, R.style.commonDialog) {

    /**
     * List order defines the cover index passed to the callback and read back from folder.cover in
     * showForEdit.
     */
    private val colorResIds = listOf(
        R.color.bg_folder_cover_0,
        R.color.bg_folder_cover_1,
        R.color.bg_folder_cover_2,
        R.color.bg_folder_cover_3,
        R.color.bg_folder_cover_4,
        R.color.bg_folder_cover_5,
        R.color.bg_folder_cover_6,
        R.color.bg_folder_cover_7,
    )

    private lateinit var mBinding: DialogCreateChildFolderBinding
    private var onConfirm: ((String, Int) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DialogCreateChildFolderBinding.inflate(LayoutInflater.from(context))
        setContentView(mBinding.root)

        window?.apply {
            setGravity(Gravity.BOTTOM)
            attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        mBinding.close.setClickListener { dismiss() }

        mBinding.complete.setClickListener {
            val name = mBinding.editName.text.toString()
            // Blank names show a toast and keep the dialog open; a non-blank name is passed on
            // untrimmed.
            if (name.trim().isEmpty()) {
                context.showToast("笔记本名称不能为空")
                return@setClickListener
            }
            // Yields -1 when no cover is selected.
            val selectedIndex = mBinding.colorContainer.children
                .indexOfFirst { it.isSelected }
            onConfirm?.invoke(name, selectedIndex)
            dismiss()
        }

        colorResIds.forEach { addColorCover(it) }
    }

    /**
     * Each call appends one cover item. Clicking an item clears the previously selected item's
     * flag and foreground, then marks the clicked item.
     */
    fun addColorCover(colorRes: Int) {
        val itemBinding = ItemNotebookChildCoverBinding.inflate(
            LayoutInflater.from(context), mBinding.colorContainer, true
        )

        itemBinding.coverImage.setImageDrawable(context.getDrawableCompat(colorRes))
        itemBinding.root.setClickListener {
            mBinding.colorContainer.children
                .firstOrNull { it.isSelected }?.let {
                it.isSelected = false
                // The second child of a cover item is its selection foreground.
                (it as ViewGroup)[1].setGone()
            }
            itemBinding.root.isSelected = true
            itemBinding.foregroundImage.setVisible()
        }
    }

    fun showForCreate(callback: (String, Int) -> Unit) {
        this.onConfirm = callback
        show()
        // Runs after show() because mBinding exists only once onCreate has run.
        mBinding.editName.text.clear()
        mBinding.colorContainer.children.elementAtOrNull(0)?.performClick()
        mBinding.title.text = "添加二级笔记本"
        // After the container's pending layout, the first cover is set selected with its
        // foreground shown directly, repeating what the click above did.
        mBinding.colorContainer.post {
            mBinding.colorContainer.children.first().apply {
                isSelected = true
                (this as ViewGroup)[1].setVisible()
            }
        }
    }

    fun showForEdit(folder: NoteFolderData, callback: (String, Int) -> Unit) {
        this.onConfirm = callback
        show()
        mBinding.editName.setText(folder.name)
        // A missing or non-numeric cover falls back to index 0, and indexes past the end are
        // clamped to the last cover; for example, "9" with eight covers selects index 7.
        val colorIndex = folder.cover?.toIntOrNull() ?: 0
        val safeIndex = kotlin.math.min(colorIndex, mBinding.colorContainer.children.count() - 1)
        mBinding.colorContainer.children.elementAtOrNull(safeIndex)?.performClick()
        mBinding.title.text = "编辑二级笔记本"
    }

}
