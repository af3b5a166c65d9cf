/*
 * Shows a bottom sheet of paper backgrounds and reports the user's choice through callback without
 * applying anything itself. onCreate builds a horizontal list whose adapter maps each row position
 * to a background index and marks the row of the starting selection. The custom-image button
 * reports -1 with the custom flag set. The apply-to-all toggle keeps its state in the view's
 * selected flag, and the custom report reads it when tapped. The repository is set in init, before
 * the dialog is shown, and is reached only through Model.
 */
package com.zendarel.timenote.ui.note

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.getDrawableCompat
import com.zendarel.base.ext.getDrawableIdByName
import com.zendarel.base.ext.setClickListener
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogNoteBgBinding
import com.zendarel.timenote.databinding.ViewBgSelectorItemBinding
import com.zendarel.timenote.repository.DocumentNoteRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * 纸张背景选择：默认背景、预设的 note_bg_<n>、自定义图片, 可勾选"应用到所有笔记"。
 * callback(背景编号, 应用到全部, 自定义图片, 需要开通会员)。
 */
class NoteBgSelector(context: Context, private val selected: Int) : AppCompatDialog(context, R.style.commonDialog) {

    /**
     * Lets the dialog get the repository from the application-wide Hilt component, since it is
     * built with a plain constructor rather than injected.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RepositoryEntries {
        fun documentNoteRepository(): DocumentNoteRepository
    }

    lateinit var binding: DialogNoteBgBinding

    lateinit var mRepository: DocumentNoteRepository

    /**
     * Arguments are background index, apply to all, custom image and needs membership, in that
     * order; while it is null, choices are dropped.
     */
    var callback: ((Int, Boolean, Boolean, Boolean) -> Unit)? = null

    /**
     * Starts at the background passed in; select() moves it, but the adapter reads it only once,
     * when the adapter is created.
     */
    private var selectedIndex = selected

    init {
        // Runs during construction, so mRepository is set before any Model from model() can call
        // canSelect.
        NoteBgSelectorMembersInjector.injectMRepository(
            this,
            EntryPointAccessors.fromApplication(context.applicationContext, RepositoryEntries::class.java).documentNoteRepository()
        )
    }

    /** 非会员的背景次数用完时（canAddNonVipBackground 报的是"已到上限"）, 预设背景只提示开通会员 */
    inner class Model {
        /**
         * Forwards the repository's answer on every call; nothing is cached.
         */
        fun canSelect(): Boolean = mRepository.canAddNonVipBackground()
    }

    fun model() = Model()

    fun select(index: Int) {
        selectedIndex = index
    }

    /** 列表第 i 项（0 为默认）对应 note_bg_i */
    fun bgIdOf(index: Int) = index

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogNoteBgBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        window?.setGravity(Gravity.BOTTOM)
        window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        binding.closeButton.setClickListener { dismiss() }
        // The toggle state lives in the view's selected flag rather than in a field, and it is
        // read when a choice is reported.
        binding.applyAll.setClickListener { isSelected = !isSelected }
        binding.guideView.setOnClickListener(NoteBgSelectorGuideClickListener(this))
        // 自定义图片
        binding.bgImage.setClickListener {
            // -1 stands for a custom picture; the apply-all flag goes along, and the dialog closes
            // right after.
            callback?.invoke(-1, binding.applyAll.isSelected, true, false)
            dismiss()
        }
        binding.bgList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.bgList.adapter = BgSelectAdapter()
    }

    /**
     * 第 0 项留给自定义图片（上方的 bgImage）, 第 1 项是默认背景, 之后是 note_bg_1 起的预设背景。
     */
    inner class BgSelectAdapter : RecyclerView.Adapter<BgSelectAdapter.Holder>() {

        /**
         * Positions are background index plus one, so background 0 (the default) marks position 1
         * and note_bg_3 marks position 4.
         */
        private var marked = selectedIndex + 1

        inner class Holder(val item: ViewBgSelectorItemBinding) : RecyclerView.ViewHolder(item.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ViewBgSelectorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        /**
         * One hidden slot, the default and BG_COUNT presets: 6 + 2 gives 8 rows.
         */
        override fun getItemCount() = BG_COUNT + 2

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val index = position - 1
            // Position 0 is still bound, but it is gone and zero wide, so the presets keep index =
            // position - 1.
            holder.item.root.visibility = if (position == 0) View.GONE else View.VISIBLE
            // 隐藏的第 0 项不占位置
            holder.item.root.layoutParams.width = if (position == 0) 0 else dpToPx(64f)
            // Index 0 (the default) and the hidden row get no picture; position 3 loads note_bg_2.
            holder.item.bgImage.setImageDrawable(
                if (index > 0) context.getDrawableCompat(context.getDrawableIdByName("note_bg_$index")) else null
            )
            holder.item.bgStroke.visibility = if (position == marked) View.VISIBLE else View.INVISIBLE
            // The listener gets the row position plus the dialog and the adapter, so it can change
            // the marking and report the choice.
            holder.item.root.setOnClickListener(BgSelectImageClickListener(position, this@NoteBgSelector, this))
        }

        /**
         * Sets the mark to -1 so that no row shows a stroke, then redraws the row that had it.
         */
        fun clearSelection() {
            val old = marked
            marked = -1
            notifyItemChanged(old)
        }

        /**
         * Redraws only the new row; the old row keeps showing its stroke until it is rebound, for
         * example by clearSelection.
         */
        fun markSelected(position: Int) {
            marked = position
            notifyItemChanged(position)
        }
    }

    companion object {
        /** 预设背景 note_bg_1 .. note_bg_6 */
        const val BG_COUNT = 6
    }
}
