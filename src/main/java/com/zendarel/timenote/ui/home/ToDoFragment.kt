/*
 * Runs a to-do list screen. It observes to-do items from HomeNoteViewModel, splits them into an
 * unchecked group and a checked group with one title row between them, and submits the flattened
 * rows to a ListAdapter. Swipes, checkbox taps and multi-select deletes in that adapter write back
 * through the view model. Both the data observer and the fold clicks rebuild the rows through the
 * shared mShowToDos lambda from the cached mCurrentToDoData, and the fold state of each group is
 * kept in MMMKV. One bottom dialog creates or edits an item and keeps an unsaved draft, and a
 * second bottom dialog confirms deletes through a callback set just before it shows.
 */
package com.zendarel.timenote.ui.home

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.allViews
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.common.anyLiveData
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.getColorCompat
import com.zendarel.base.ext.getDrawableCompat
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setLongClickListener
import com.zendarel.base.ext.setGone
import com.zendarel.base.ext.setVisible
import com.zendarel.base.ext.setVisibleOrGone
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.data.ToDoData
import com.zendarel.timenote.data.UserEntity
import com.zendarel.timenote.databinding.AdapterTodoCompeleteUnfoldBinding
import com.zendarel.timenote.databinding.DialogTodoCreateBinding
import com.zendarel.timenote.databinding.DialogTodoLongpressBinding
import com.zendarel.timenote.databinding.FragmentTodoBinding
import com.zendarel.timenote.databinding.ViewTodoItem2Binding
import com.zendarel.timenote.databinding.ViewTodoItemBinding
import com.zendarel.timenote.ext.Statistical
import com.zendarel.timenote.manager.NightMode
import com.zendarel.timenote.ui.note.NoteHelper
import com.zendarel.timenote.ui.note.component.span.RichClickToSwitchSpan.applyStrikethrough
import com.zendarel.timenote.ui.note.component.span.RichClickToSwitchSpan.dimForegroundColor
import com.zendarel.timenote.ui.note.component.span.RichClickToSwitchSpan.removeStrikethrough
import com.zendarel.timenote.ui.note.component.span.RichClickToSwitchSpan.restoreForegroundColor
import com.zendarel.timenote.ui.note.component.utils.HyperLibUtils
import com.zendarel.timenote.ui.widget.ToDoWidget
import com.zendarel.timenote.widget.extension.LinearLayoutItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.ExperimentalCoroutinesApi
import skin.SkinManager
import com.zendarel.base.ext.setDebounceClick

/**
 * Fragment whose flags below are read and written by the adapter, the swipe callback and both
 * dialogs, since all of them are inner classes or closures of this instance.
 */
@AndroidEntryPoint
@ExperimentalCoroutinesApi
class ToDoFragment : Hilt_ToDoFragment() {
    /**
     * Assigned in onCreateView, so it must not be touched before the view exists.
     */
    private lateinit var mBinding: FragmentTodoBinding
    private val mViewModel: HomeNoteViewModel by viewModels()
    /**
     * Makes sure onResume opens the create dialog by itself at most once for this fragment
     * instance.
     */
    private var mIsFirstAlert = true
    private var mCreateNewTodo = false
    /**
     * True only while the create dialog was opened automatically by onResume. saveTodo clears it
     * and reports the same event as a tap on the add button.
     */
    private var mIsAutoShowKeyboard = false
    /**
     * Shared by the adapter's binding, which shows the selection checkbox, and by the swipe
     * callback, which turns swiping off while this is true.
     */
    private var isMultiSelectMode = false
    private var initData = true
    private var updateTodo = false
    /**
     * The latest raw list from the view model, holding both groups and no title row. It stays null
     * until the first emission. Fold toggles re-run mShowToDos from it, and the title row counts
     * checked items in it.
     */
    private var mCurrentToDoData: List<ToDoData>? = null
    /**
     * The swipe label built in the adapter's init and given to every content holder.
     * onSwipeModeChanged changes its icon and colour in place.
     */
    private var mDeleteAction: TabLabel? = null
    /**
     * A no-op until initFragment assigns it, so a fold click before then has no effect.
     */
    private var mShowToDos: (List<ToDoData>) -> Unit = {}
    /**
     * Kept so onDestroyView can unregister it. The adapter is a fragment field and outlives each
     * view, while this observer captures the old view's binding.
     */
    private var mTodoObserver: RecyclerView.AdapterDataObserver? = null
    /**
     * Items match by id. Contents compare only content and isChecked, so a change in any other
     * field does not count as a change for the diff.
     */
    private val diffCallback = object : DiffUtil.ItemCallback<ToDoData>() {
        override fun areItemsTheSame(oldItem: ToDoData, newItem: ToDoData): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ToDoData, newItem: ToDoData): Boolean {
            return oldItem.content == newItem.content && oldItem.isChecked == newItem.isChecked
        }
    }
    /**
     * Created with the fragment rather than the view, so the same adapter is reattached whenever
     * the view is recreated.
     */
    private val mTodoAdapter = TodoAdapter(diffCallback)
    /**
     * Lazy because the Dialog constructor needs context!!, which only exists once the fragment is
     * attached.
     */
    private val mCreateToDoDialog by lazy { CreateToDoDialog() }

    companion object {
        const val KEY_TODO_EDIT_TEXT = "key_todo_edit_text"
        const val TYPE_CONTENT = 0
        const val TYPE_TITLE = 1
        /**
         * For both fold keys, a stored value of true hides that group's items: mShowToDos skips
         * them and the arrow is drawn at -90 degrees.
         */
        const val KEY_COMPLETE_UNFOLD = "key_complete_unfold"
        const val KEY_UN_COMPLETE_UNFOLD = "key_un_complete_unfold"
    }

    /**
     * Lazy because its constructor dereferences mActivity!!.
     */
    private val mToDoLongPressMenu by lazy { ToDoLongPressMenu() }

    /**
     * A single shared title row with empty content. Filters drop it with != so it is never
     * counted, selected or treated as unchecked.
     */
    private val mTodoCompleteTitle: ToDoData by lazy { ToDoData("").apply { type = TYPE_TITLE } }

    /**
     * The delegate is kept separately so onDestroy can ask isInitialized() and release only a pool
     * that was actually built.
     */
    private val buttonSoundPoolDelegate = lazy {
        SoundPool(1, AudioManager.STREAM_MUSIC, 0)
    }
    private val buttonSoundPool: SoundPool by buttonSoundPoolDelegate

    /**
     * The sample id returned by SoundPool.load. It is only passed to play once loadSoundComplete
     * is true or the load listener has fired.
     */
    private var buttonSoundId = 0

    private var loadSoundComplete = false // 标记是否音效是否加载完成

    /**
     * Inflates a ViewTodoItemBinding row and attaches it straight to parent. A checkbox toggle
     * updates the item, and both the slide-delete button and the long-press menu delete by id. The
     * long-press listener returns false, so it does not consume the event.
     */
    private fun createToDoCell(parent: ViewGroup, toDoData: ToDoData) {
        val binding = ViewTodoItemBinding.inflate(LayoutInflater.from(context), parent, true)
        binding.itemCheckBox.isChecked = toDoData.isChecked
        binding.itemEdit.setText(toDoData.content)
        binding.itemCheckBox.setOnCheckedChangeListener { _, isChecked ->
            toDoData.isChecked = isChecked
            mViewModel.updateTodoData(toDoData)
        }
        binding.slideDelete.setDebounceClick {
            mViewModel.deleteTodoData(toDoData.id)
        }
        binding.todoItemC.setLongClickListener {
            mToDoLongPressMenu.showWithCallback {
                mViewModel.deleteTodoData(toDoData.id)
            }
            false
        }
    }

    /**
     * Resolves a position against the adapter's current list. An out-of-range position throws, and
     * the exception is printed and swallowed, so a stale position from a swipe does nothing
     * instead of crashing.
     */
    private fun removeTodoAt(absoluteAdapterPosition: Int) {
        try {
            val item = mTodoAdapter.currentList[absoluteAdapterPosition]
            removeTodo(item)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun removeTodo(item: ToDoData) {
        mViewModel.deleteTodoData(item.id)
    }

    @SuppressLint("SetTextI18n")
    override fun initFragment() {
        SkinManager.getInstance().refresh()
        initView(mBinding)
        initEvent(mBinding)
        // A null user resets initData to true. onResume sets it back to false.
        mViewModel.userInfoFlow.asLiveData().observe(viewLifecycleOwner) { user: UserEntity? ->
            if (user == null) {
                initData = true
            }
        }
        // 列表按两组的折叠状态排出；数据变化和折叠点击都走这里
        mShowToDos = { todoList ->
            mCurrentToDoData = todoList
            val empty = todoList.isEmpty()
            mBinding.todoListRv.setVisibleOrGone(!empty)
            mBinding.emptyLayout.setVisibleOrGone(empty)
            val unCompleteList = todoList.filter { !it.isChecked }
            mBinding.todoUnComplete.setVisibleOrGone(unCompleteList.isNotEmpty())
            mBinding.todoUnCompleteSize.text = "${unCompleteList.size}项"
            val completeList = todoList.filter { it.isChecked }
            val list = mutableListOf<ToDoData>()
            if (MMMKV.getValue(KEY_UN_COMPLETE_UNFOLD, false)) {
                // When the unchecked group is folded, its header is marked selected with the arrow
                // turned, and only the checked part is added to the list.
                mBinding.todoUnComplete.isSelected = true
                mBinding.todoUnCompleteArrow.rotation = -90f
            } else {
                list.addAll(unCompleteList)
            }
            if (completeList.isNotEmpty()) {
                // Example: with 3 unchecked and 2 checked items, the unchecked group open and the
                // checked group folded, the submitted list is [u1, u2, u3, title], which is 4
                // rows. With no checked items, no title row is added at all.
                list.add(mTodoCompleteTitle)
                if (!MMMKV.getValue(KEY_COMPLETE_UNFOLD, false)) {
                    list.addAll(completeList)
                }
            }
            mTodoAdapter.submitList(list)
            mTodoAdapter.notifyDataSetChanged()
        }
        // Every emission, and every fold click through mShowToDos, rebuilds and resubmits the
        // whole row list. The list is then also force-rebound by notifyDataSetChanged.
        mViewModel.getTodoLiveData().observe(viewLifecycleOwner) { mShowToDos(it) }
    }

    /**
     * Decides whether to open the create dialog by itself. If any unchecked item exists, the
     * one-time chance is simply used up. Otherwise, when the list is empty, or still null because
     * no data has arrived yet, and this is the first resume, the dialog opens once.
     */
    override fun onResume() {
        super.onResume()
        initData = false
        if (mCurrentToDoData?.any { !it.isChecked && it != mTodoCompleteTitle } == true) {
            mIsFirstAlert = false
        } else if (mIsFirstAlert) {
            // Posted on the root view's queue with a 100 ms delay instead of shown directly inside
            // onResume. It is marked as auto-shown so saveTodo reports the add event.
            mBinding.root.postDelayed({
                mIsAutoShowKeyboard = true
                mCreateToDoDialog.show()
            }, 100L)
            mIsFirstAlert = false
        }
        if (mCurrentToDoData?.isEmpty() == true && mIsFirstAlert) {
            mBinding.root.postDelayed({
                mIsAutoShowKeyboard = true
                mCreateToDoDialog.show()
            }, 100L)
            mIsFirstAlert = false
        }
    }

    override fun onPause() {
        mViewModel.updateTodoDatas()
        ToDoWidget.refreshWidget()
        super.onPause()
    }

    override fun onDestroyView() {
        // 离开待办页时收起新建待办对话框，不留在下一页（如快捷方式打开的速记）之上
        if (mCreateToDoDialog.isShowing) mCreateToDoDialog.dismiss()
        // Unregisters the scroll observer because the adapter outlives this view and would
        // otherwise keep calling into the destroyed RecyclerView.
        mTodoObserver?.let { mTodoAdapter.unregisterAdapterDataObserver(it) }
        mTodoObserver = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Releases the SoundPool only if a sound was ever requested. Checking the delegate avoids
        // building a pool just to release it.
        if (buttonSoundPoolDelegate.isInitialized()) buttonSoundPool.release()
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated without attaching to container, as the fragment manager adds the returned root
        // itself.
        mBinding = FragmentTodoBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initEvent(binding: FragmentTodoBinding) {
        binding.todoToolbar.setNavigationOnClickListener {
            mNavigation.popBackStack()
        }
        // A tap on the toolbar body expands the collapsed app bar with animation.
        binding.todoToolbar.setClickListener {
            binding.appbarLayout.setExpanded(true, true)
        }
        binding.todoAdd.setDebounceClick {
            mCreateToDoDialog.show()
            Statistical.reportEvent("xinjiandaibandianji")
        }
        // Any ACTION_DOWN in the coordinator re-expands the app bar. Returning false leaves the
        // touch unconsumed, so scrolling and child clicks still work.
        binding.todoCoordinator.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                binding.appbarLayout.setExpanded(true, true)
            }
            false
        }
        // Toggles the unchecked group's fold flag, stores it, turns the arrow, and rebuilds the
        // rows from the cached data so no reload is needed.
        binding.todoUnComplete.setDebounceClick {
            mBinding.todoUnComplete.isSelected = !binding.todoUnComplete.isSelected
            MMMKV.setValue(KEY_UN_COMPLETE_UNFOLD, binding.todoUnComplete.isSelected)
            binding.todoUnCompleteArrow.rotation = if (binding.todoUnComplete.isSelected) -90f else 0f
            mCurrentToDoData?.let(mShowToDos)
        }
        // Passes the negation of the current state before flipping it. For example, when not
        // selected, setSelectAll(true) selects every shown row, and then the button becomes
        // selected and its label switches to the cancel text.
        binding.selectAll.setDebounceClick {
            mTodoAdapter.setSelectAll(!binding.selectAll.isSelected)
            binding.selectAll.isSelected = !binding.selectAll.isSelected
            if (binding.selectAll.isSelected) {
                binding.selectAll.text = "取消全选"
            } else {
                binding.selectAll.text = resources.getString(R.string.select_all)
            }
        }
        // Reuses the long-press sheet as a delete confirmation. The adapter deletes only when the
        // user taps delete in the sheet, and then multi-select is left.
        binding.deleteAll.setDebounceClick {
            mToDoLongPressMenu.showWithCallback {
                mTodoAdapter.deleteSelected()
                leaveMultiSelect(binding)
            }
        }
        binding.deleteCancel.setDebounceClick { leaveMultiSelect(binding) }
        // A skin change rebinds every row so each holder reloads its themed border drawable.
        binding.anyLiveData("update_theme_skin").observe(viewLifecycleOwner) {
            mTodoAdapter.notifyDataSetChanged()
        }
    }

    /** 退出多选：收起全选、删除、取消，放回新建按钮 */
    private fun leaveMultiSelect(binding: FragmentTodoBinding) {
        // Clears the selection and rebinds all rows. The lines below then hide the multi-select
        // controls and reset the delete button to disabled with its plain label.
        mTodoAdapter.exitMultiSelect()
        binding.selectAll.setGone()
        binding.deleteAll.setGone()
        binding.deleteCancel.setGone()
        mBinding.todoAdd.setVisible()
        mBinding.root.findViewById<View>(R.id.todo_add_label)?.setVisible()
        binding.deleteAll.isEnabled = false
        binding.selectAll.isSelected = false
        binding.deleteAll.text = resources.getString(R.string.delete)
        binding.selectAll.text = resources.getString(R.string.select_all)
    }

    private fun initView(binding: FragmentTodoBinding) {
        // Swipe handling for the list. Mode 1 is treated as delete everywhere below, and any other
        // mode as marking the item complete.
        QMUIRVItemSwipeAction(true, object : QMUIRVItemSwipeAction.Callback() {
            var swipeMode: Int = 1
            private val mDeleteIcon: Drawable by lazy {
                TimeNoteApp.instance.getDrawableCompat(R.drawable.icon_delete_whilte)!!
            }
            private val mFinishIcon: Drawable by lazy {
                TimeNoteApp.instance.getDrawableCompat(R.drawable.icon_checkedwhite)!!
            }

            // Delete swipes keep the default animation length. Other modes settle in a fixed 100
            // ms.
            override fun getAnimationDuration(
                recyclerview: RecyclerView,
                i: Int,
                f: Float,
                f2: Float,
            ): Long {
                return if (swipeMode == 1) {
                    super.getAnimationDuration(recyclerview, i, f, f2)
                } else {
                    100L
                }
            }

            // Returns 0, which turns swiping off, for the title row and during multi-select.
            // Otherwise it finds the first CheckBox in the row's view tree: a checked item always
            // uses mode 1, so a done item can only be swiped to delete, and an unchecked item uses
            // the current mode.
            override fun getSwipeDirection(
                recyclerview: RecyclerView,
                viewholder: RecyclerView.ViewHolder,
            ): Int {
                return if (!isMultiSelectMode && viewholder !is TodoAdapter.TitleHolder) {
                    val checkBox = viewholder.itemView.allViews.firstOrNull { it is CheckBox } as? CheckBox
                    if (checkBox?.isChecked == true) 1 else swipeMode
                } else {
                    0
                }
            }

            // A delete needs the row dragged half its width. The complete mode triggers at 10%.
            override fun getSwipeThreshold(viewer: RecyclerView.ViewHolder): Float {
                return if (swipeMode == 1) {
                    0.5f
                } else {
                    .1f
                }
            }

            // Runs when the revealed action label is tapped. It deletes the row at its binding
            // position through removeTodoAt.
            override fun onSwipeAction(
                action: QMUIRVItemSwipeAction?,
                selected: RecyclerView.ViewHolder,
                swipeAction: TabLabel?,
            ) {
                val index = selected.bindingAdapterPosition
                removeTodoAt(index)
            }

            // Only acts on a real change of mode. It swaps the shared label between the delete
            // icon with red2 and the finish icon with green, and sets its content size from the
            // icon's intrinsic size.
            override fun onSwipeModeChanged(swipeMode: Int) {
                if (this.swipeMode != swipeMode) {
                    this.swipeMode = swipeMode
                    if (swipeMode == 1) {
                        mDeleteAction?.drawable = mDeleteIcon
                        mDeleteAction?.drawableWidth = context!!.getColorCompat(R.color.red2)
                        mDeleteAction?.contentWidth = mDeleteIcon.intrinsicWidth.toFloat()
                        mDeleteAction?.contentHeight = mDeleteIcon.intrinsicHeight.toFloat()
                    } else {
                        mDeleteAction?.drawable = mFinishIcon
                        mDeleteAction?.contentWidth = mFinishIcon.intrinsicWidth.toFloat()
                        mDeleteAction?.contentHeight = mFinishIcon.intrinsicHeight.toFloat()
                        mDeleteAction?.drawableWidth = context!!.getColorCompat(R.color.green)
                    }
                }
            }

            // Ignores positions outside the current list, for example when the rows changed during
            // the swipe. Direction 1 deletes; any other direction marks the item checked, which
            // also plays the check sound.
            override fun onSwiped(
                viewholder: RecyclerView.ViewHolder,
                direction: Int,
            ) {
                val position: Int = viewholder.absoluteAdapterPosition

                if (position < 0 || position >= mTodoAdapter.currentList.size) {
                    return
                }
                if (direction == 1) {
                    removeTodoAt(position)
                } else {
                    mTodoAdapter.setItemChecked(true, mTodoAdapter.getItemAt(position))
                }
            }
        }).attachToRecyclerView(binding.todoListRv)
        binding.todoListRv.adapter = mTodoAdapter
        binding.appbarLayout.setExpanded(true)
        // Adds a 7.5 dp gap between rows through the project's linear decoration.
        binding.todoListRv.addItemDecoration(LinearLayoutItemDecoration(1, 7.5f.dpToPx()))
        // When rows are inserted at position 0, as when a new item is added, the list jumps to the
        // top so the new row is visible.
        mTodoObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (positionStart == 0) {
                    binding.todoListRv.scrollToPosition(0)
                }
            }
        }.also { mTodoAdapter.registerAdapterDataObserver(it) }
        // Only on API levels above R does the list show the overscroll effect, and then only when
        // its content can scroll.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            binding.todoListRv.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
        }
    }

    /**
     * The first call loads the raw sound and waits for the pool's load-complete listener before
     * calling back. Later calls call back at once with the cached id.
     */
    private fun loadSound(callback: (Int) -> Unit) {
        if (loadSoundComplete) {
            callback(buttonSoundId)
        } else {
            // 加载音效文件
            buttonSoundId = buttonSoundPool.load(context, R.raw.gold, 1)
            buttonSoundPool.setOnLoadCompleteListener { soundPool, sampleId, status ->
                loadSoundComplete = true
                callback(buttonSoundId)
            }
        }
    }

    /**
     * Plays only while the "KEY_button_sound_switch" preference is true, which is the default when
     * the key is unset. It plays at 0.9 volume on both channels, with no loop and at normal rate.
     */
    private fun playButtonSound() {
        if (!MMMKV.getValue("KEY_button_sound_switch", true)) return
        loadSound { soundId ->
            // 播放音效
            buttonSoundPool.play(soundId, 0.9f, 0.9f, 1, 0, 1f)
        }
    }

    /**
     * Animates the root over 300 ms. y moves from the given value to 0, the height goes from 120
     * dp to the root's height measured at start, and alpha is twice the fraction. For example, at
     * fraction 0.5 the root sits at y/2, is halfway between the two heights, and is fully opaque.
     */
    private fun createHeightAnimator(y: Int): ValueAnimator {
        val binding = mBinding
        val containier = binding.root

        val heightAnimation = ValueAnimator.ofFloat(0f, 1f)
        heightAnimation.duration = 300L

        val targetHeight = 120f.dpToPx()
        val originHeight = containier.height
        val originLeft = containier.width
        val targetLeft = containier.width + 30f.dpToPx()

        heightAnimation.addUpdateListener { animation ->
            val fraction = animation.animatedValue as Float
            val layoutParams = containier.layoutParams
            containier.y = y * (1F - fraction)
            layoutParams?.height = targetHeight + ((originHeight - targetHeight) * fraction).toInt()
            debugTagged("heightAnimation", "translationY:${containier.translationY}")
            debugTagged("heightAnimation", "y:${containier.y}")
            debugTagged("heightAnimation", "height:${layoutParams?.height}")
            containier.layoutParams = layoutParams
            containier.requestLayout()
            containier.alpha = fraction * 2
        }
        heightAnimation.start()
        return heightAnimation
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    inner class TodoAdapter(
        diffUtil: DiffUtil.ItemCallback<ToDoData>,
    ) :
        ListAdapter<ToDoData, ToDoSwipeViewHolder>(diffUtil) {
        /**
         * Set from KEY_COMPLETE_UNFOLD on each title bind. The title click stores its negation.
         */
        var mCompleteGroupTitleViewState = false
        /**
         * Items chosen in multi-select. Set semantics mean selecting the same item twice keeps one
         * entry.
         */
        private var mMultiSelectList = mutableSetOf<ToDoData>()

        /**
         * Builds the swipe label once and stores it in the fragment field, so the swipe callback
         * can restyle the instance every content holder shares.
         */
        init {
            mDeleteAction = TabLabel.TabLabelBuilder()
                .setTextSize(14f.dpToPx())
                .setTextMarginLeft(-1)
                .setDrawableGravity(14f.dpToPx())
                .setDrawable(TimeNoteApp.instance.getDrawableCompat(R.drawable.icon_delete_whilte))
                .setDrawableWidth(TimeNoteApp.instance!!.getColorCompat(R.color.red2))
                .build()
        }

        fun exitMultiSelect() {
            isMultiSelectMode = false
            mMultiSelectList.clear()
            notifyDataSetChanged()
        }

        /**
         * Deletes each selected item through the view model without notifying. The rows update
         * when the data re-emits, and the caller rebinds through leaveMultiSelect.
         */
        fun deleteSelected() {
            isMultiSelectMode = false
            mMultiSelectList.forEach { todo ->
                removeTodo(todo)
            }
            mMultiSelectList.clear()
        }

        /**
         * The item's own type picks the view type, so the shared title row gets a TitleHolder and
         * every other item gets a ViewHolder.
         */
        override fun getItemViewType(position: Int): Int {
            return getItem(position).type
        }

        fun getItemAt(absoluteAdapterPosition: Int): ToDoData {
            return getItem(absoluteAdapterPosition)
        }

        override fun onBindViewHolder(holder: ToDoSwipeViewHolder, position: Int) {
            if (holder is ViewHolder) {
                holder.bind(position, getItem(position))
            } else if (holder is TitleHolder) {
                holder.bind(position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToDoSwipeViewHolder {
            val context = parent.context
            return if (viewType == TYPE_TITLE) {
                val binding: AdapterTodoCompeleteUnfoldBinding =
                    AdapterTodoCompeleteUnfoldBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                TitleHolder(binding)
            } else {
                val binding: ViewTodoItem2Binding =
                    ViewTodoItem2Binding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                // Every content holder gets the same delete label as its swipe action.
                ViewHolder(binding).apply {
                    addAction(mDeleteAction)
                }
            }
        }

        /**
         * Selects only rows currently in the list, without the title. If the checked group is
         * folded, for example, only unchecked items are selected, and the delete button shows that
         * count.
         */
        fun setSelectAll(b: Boolean) {
            mMultiSelectList.clear()
            if (b) {
                mMultiSelectList.addAll(currentList.filter { it != mTodoCompleteTitle })
                mBinding.deleteAll.isEnabled = true
                mBinding.deleteAll.text = resources.getString(R.string.delete) + "(${mMultiSelectList.size})"
            } else {
                mBinding.deleteAll.isEnabled = false
                mBinding.deleteAll.text = resources.getString(R.string.delete)
            }
            notifyDataSetChanged()
        }

        @Suppress("DEPRECATION")
        inner class ViewHolder(binding: ViewTodoItem2Binding) :
            ToDoSwipeViewHolder(binding.root) {
            val binding: ViewTodoItem2Binding = binding

            @SuppressLint("SetTextI18n")
            fun bind(i: Int, toDoData: ToDoData) {
                binding.root.background = binding.root.context.getDrawable(NoteHelper.getThemeSkinBorder())
                binding.multiSelectCheckBox.setVisibleOrGone(isMultiSelectMode)
                binding.checkBox.setVisibleOrGone(!isMultiSelectMode)
                if (isMultiSelectMode) {
                    binding.multiSelectCheckBox.setCheckedNoEvent(mMultiSelectList.contains(toDoData))
                } else {
                    binding.checkBox.setCheckedNoEvent(toDoData.isChecked)
                }
                // In multi-select, a tap toggles the selection checkbox, whose listener below
                // updates the set. Otherwise a tap opens the dialog in edit mode for this item.
                binding.itemDivider.setClickListener {
                    if (isMultiSelectMode) {
                        binding.multiSelectCheckBox.isChecked = !binding.multiSelectCheckBox.isChecked
                    } else {
                        mCreateToDoDialog.showForEdit(toDoData)
                    }
                }
                binding.textView.setText(toDoData.content)

                // Before the view has an Editable buffer, the spans are applied on a posted call
                // once one exists.
                if (binding.textView.editableText == null) {
                    binding.textView.post {
                        applySpans(binding.textView.editableText, toDoData.isChecked)
                    }
                } else {
                    applySpans(binding.textView.editableText, toDoData.isChecked)
                }

                binding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    setItemChecked(isChecked, toDoData)
                }

                // Keeps the delete button in step with the selection. For example, 3 selected
                // items show the delete string plus "(3)", and an empty set disables it.
                binding.multiSelectCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        mMultiSelectList.add(toDoData)
                    } else {
                        mMultiSelectList.remove(toDoData)
                    }
                    if (mMultiSelectList.isEmpty()) {
                        mBinding.deleteAll.isEnabled = false
                        mBinding.deleteAll.text = resources.getString(R.string.delete)
                    } else {
                        mBinding.deleteAll.isEnabled = true
                        mBinding.deleteAll.text = resources.getString(R.string.delete) + "(${mMultiSelectList.size})"
                    }
                }
                // Returns true to consume the long press, so no click follows it.
                binding.itemDivider.setLongClickListener {
                    // Long press enters multi-select mode with this item selected
                    if (!isMultiSelectMode) {
                        isMultiSelectMode = true
                        mMultiSelectList.add(toDoData)
                        mBinding.selectAll.setVisible()
                        mBinding.deleteAll.setVisible()
                        mBinding.deleteCancel.setVisible()
                        mBinding.todoAdd.setGone()
                        mBinding.root.findViewById<View>(R.id.todo_add_label)?.setGone()
                        mBinding.deleteAll.isEnabled = true
                        mBinding.deleteAll.text = resources.getString(R.string.delete) + "(${mMultiSelectList.size})"
                        notifyDataSetChanged()
                    }
                    true
                }
            }
        }

        @Suppress("DEPRECATION")
        inner class TitleHolder(binding: AdapterTodoCompeleteUnfoldBinding) :
            ToDoSwipeViewHolder(binding.root) {
            val binding: AdapterTodoCompeleteUnfoldBinding = binding

            /**
             * The first paint matches the stored fold state before bind runs.
             */
            init {
                if (MMMKV.getValue(KEY_COMPLETE_UNFOLD, false)) {
                    binding.root.isSelected = true
                    binding.todoCompleteArrow.rotation = -90f
                }
            }

            /**
             * Counts checked items from mCurrentToDoData, not from the shown rows, so a folded
             * group with 4 checked items still shows 4.
             */
            fun bind(i: Int) {
                mCompleteGroupTitleViewState = MMMKV.getValue(KEY_COMPLETE_UNFOLD, false)
                binding.todoCompleteArrow.rotation = if (mCompleteGroupTitleViewState) -90f else 0f
                binding.root.isSelected = mCompleteGroupTitleViewState
                val size = mCurrentToDoData?.count { it.isChecked } ?: 0
                binding.todoCompleteSize.text = "${size}项"
                // Writes the negation of the state read at bind time, then rebuilds. The rebuild's
                // notifyDataSetChanged rebinds this holder, which reads the new value back.
                binding.root.setDebounceClick(100L) {
                    MMMKV.setValue(KEY_COMPLETE_UNFOLD, !mCompleteGroupTitleViewState)
                    mCurrentToDoData?.let(mShowToDos)
                }
            }
        }

        /**
         * Changes the item in place, passes it to the view model with true as the second argument,
         * and plays the sound only when an item becomes checked.
         */
        fun setItemChecked(
            it: Boolean,
            toDoData: ToDoData,
        ) {
            toDoData.isChecked = it
            if (updateTodo) {
                updateTodo = true
            }
            mViewModel.updateTodoData(toDoData, true)
            if (it) {
                playButtonSound()
            }
        }

        /**
         * A checked item gets a strikethrough and a dimmed colour over its whole text. In system
         * night mode, every foreground colour span is then replaced by one b33_whiteα30 span. An
         * unchecked item has the strikethrough removed and its colour restored.
         */
        private fun applySpans(editable: Editable, isChecked: Boolean) {
            if (isChecked) {
                applyStrikethrough(0, editable.length, editable)
                dimForegroundColor(0, editable.length, 0, editable.length, editable)
                if (NightMode.isSystemNightActive()) {
                    editable.getSpans(0, editable.length, ForegroundColorSpan::class.java)
                        .forEach {
                            editable.removeSpan(it)
                        }
                    editable.setSpan(
                        ForegroundColorSpan(context!!.getColorCompat(R.color.b33_whiteα30)),
                        0,
                        editable.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } else {
                removeStrikethrough(0, editable.length, editable)
                restoreForegroundColor(0, editable.length, editable)
            }
        }
    }

    /**
     * One dialog instance serves both create and edit. A non-null editToDoData means edit mode
     * until resetDialog clears it.
     */
    inner class CreateToDoDialog : Dialog(context!!, R.style.commonDialog) {
        lateinit var binding: DialogTodoCreateBinding

        @JvmField
        var mIsEditMode = false
        var editToDoData: ToDoData? = null

        /**
         * Sets the item before show() so the show listener fills the field with its content and
         * uses the Done action.
         */
        fun showForEdit(toDoData: ToDoData) {
            editToDoData = toDoData
            mIsEditMode = true
            show()
        }

        private fun saveTodo() {
            val text = binding.editText.text?.toString() ?: return
            if (editToDoData != null) {
                editToDoData?.apply {
                    this.content = text
                }
                mViewModel.updateTodoData(editToDoData!!)
            } else {
                val toDoData = ToDoData(text)
                mViewModel.addNewTodo(toDoData)
                mBinding.todoListRv.postDelayed({
                    mBinding.appbarLayout.setExpanded(true, true)
                    mBinding.todoListRv.scrollToPosition(0)
                }, 200L)
                mCreateNewTodo = true
                if (mIsAutoShowKeyboard) {
                    mIsAutoShowKeyboard = false
                    Statistical.reportEvent("xinjiandaibandianji")
                }
                Statistical.reportEventWithValue("wanchengbiji", "待办事项")
                anyLiveData("create_new_note").value = "TODO"
            }

            // Clearing fires afterTextChanged with length 0, which disables the complete button
            // until more text is typed.
            binding.editText.text?.clear()
        }

        /**
         * Runs on every dismiss. The add button returns after 200 ms, and in create mode the
         * current text is stored as a draft before the field is cleared. For example, typing
         * "milk" and dismissing without saving restores "milk" on the next create.
         */
        private fun resetDialog() {
            mBinding.root.postDelayed({
                mBinding.todoAdd.setVisible()
                mBinding.root.findViewById<View>(R.id.todo_add_label)?.setVisible()
            }, 200L)
            if (editToDoData == null) {
                val text = binding.editText.text?.toString() ?: ""
                MMMKV.setValue(KEY_TODO_EDIT_TEXT, text)
            }

            binding.editText.text.clear()
            // Brings back the Next action because edit mode switches the field to Done.
            binding.editText.imeOptions = EditorInfo.IME_ACTION_NEXT
            mIsEditMode = false
            editToDoData = null
        }

        /**
         * If the soft keyboard is up, it is hidden first and the real dismiss runs 100 ms later.
         * Otherwise the dialog closes at once.
         */
        override fun dismiss() {
            if (HyperLibUtils.isSoftInputVisible(mActivity!!)) {
                HyperLibUtils.hideSoftInput(mActivity!!, binding.editText)
                binding.editText.postDelayed({
                    super.dismiss()
                }, 100L)
            } else {
                super.dismiss()
            }
        }

        /**
         * Places the dialog full width at the bottom, wrapping its content height, with the
         * background dimmed to 0.3.
         */
        override fun onCreate(bundle: Bundle?) {
            super.onCreate(bundle)
            binding = DialogTodoCreateBinding.inflate(LayoutInflater.from(context))
            setContentView(this.binding.root)
            val window2 = window
            window2?.setGravity(Gravity.BOTTOM)
            val params = window2?.attributes
            params?.width = -1
            params?.height = -2
            params?.dimAmount = 0.3f
            binding.completeImage.setDebounceClick {
                saveTodo()
            }
            binding.editText.apply {
                // Done and Next both save when the complete button is enabled, which means the
                // text is not empty. Only Done also closes the dialog, so Next allows entering
                // several items in a row. Returning false leaves the IME's default handling in
                // place.
                setOnEditorActionListener { editText, action, _ ->
                    if (action == EditorInfo.IME_ACTION_DONE || action == EditorInfo.IME_ACTION_NEXT) {
                        if (binding.completeImage.isEnabled) {
                            saveTodo()
                        }
                    }
                    if (action == EditorInfo.IME_ACTION_DONE) {
                        HyperLibUtils.hideSoftInput(mActivity!!, binding.editText)
                        dismiss()
                    }
                    return@setOnEditorActionListener false
                }
            }
            binding.editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int,
                ) {
                }

                override fun onTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int,
                ) {
                }

                override fun afterTextChanged(p0: Editable?) {
                    binding.completeImage.isEnabled = (p0?.length ?: 0) > 0
                }
            })
            // The complete button is disabled before setText, so the TextWatcher turns it back on
            // only when the restored content or draft is not empty.
            setOnShowListener {
                binding.completeImage.isEnabled = false
                mBinding.todoAdd.setGone()
                mBinding.root.findViewById<View>(R.id.todo_add_label)?.setGone()
                if (editToDoData != null) {
                    binding.editText.imeOptions = EditorInfo.IME_ACTION_DONE
                    binding.editText.setText(editToDoData!!.content)
                } else {
                    val editHint = MMMKV.getString(KEY_TODO_EDIT_TEXT)
                    if (editHint.isNotEmpty()) binding.editText.setText(editHint)
                }

                // After 100 ms the keyboard is shown and the cursor is moved to the end of any
                // restored text.
                binding.editText.postDelayed({
                    HyperLibUtils.showSoftInput(
                        mActivity!!,
                        binding.editText
                    )
                    if (binding.editText.text.length > 0) binding.editText.setSelection(
                        binding.editText.text?.length ?: 0
                    )
                }, 100L)
            }
            // Runs for both dismiss and cancel, so the draft is stored and edit mode is cleared
            // either way.
            setOnDismissListener {
                debugTagged("CreateToDoDialog", "setOnDismissListener")
                resetDialog()
            }
            setCanceledOnTouchOutside(true)
            setCancelable(true)
            setOnCancelListener {
                debugTagged("CreateToDoDialog", "setOnCancelListener")
            }
        }
    }

    /**
     * A bottom sheet shared by the row long press and the multi-select delete button. Each
     * showWithCallback replaces the stored action, so only the latest caller's delete runs.
     */
    inner class ToDoLongPressMenu :
        AppCompatDialog(
            mActivity!!,
            R.style.commonDialog
        ) {
        lateinit var mBinding: DialogTodoLongpressBinding
        private var mMenuClick: (() -> Unit)? = null
        fun showWithCallback(litener: () -> Unit) {
            mMenuClick = litener
            show()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            mBinding = DialogTodoLongpressBinding.inflate(LayoutInflater.from(mActivity!!))
            setContentView(this.mBinding.root)
            val window2 = window
            window2?.setGravity(Gravity.BOTTOM)
            val params = window2?.attributes
            params?.width = -1
            params?.height = -2
            initEvent(mBinding)
        }

        /**
         * Delete runs the stored callback and then closes the sheet. Cancel only closes it, so the
         * callback never runs.
         */
        private fun initEvent(mBinding: DialogTodoLongpressBinding) {
            mBinding.deleteNoteLayout.setClickListener {
                mMenuClick?.invoke()
                dismiss()
            }
            mBinding.cancelText.setClickListener {
                dismiss()
            }
        }
    }
}
