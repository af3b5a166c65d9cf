/*
 * Shows the home list of notes and keeps its search highlighting. setBindingAbstract fills each
 * note's summary field and marks the keyword in it, and stripMarkdown reduces Markdown text to one
 * plain line. NoteAdapter maps each NoteType to its own holder. A folder row holds a nested
 * FolderAdapter, and dragging in it reorders that list right away and then passes the same
 * positions to itemListener.
 */
package com.zendarel.timenote.ui.note

import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.BindingAdapter
import com.zendarel.base.ext.getColorCompat
import com.zendarel.base.ext.highlightSpans
import com.zendarel.base.ext.highlightText
import com.zendarel.timenote.R
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.data.NoteType
import com.zendarel.timenote.data.TemplateType
import com.zendarel.timenote.databinding.AdapterItemNoteBinding
import com.zendarel.timenote.databinding.AdapterItemNoteDateBinding
import com.zendarel.timenote.databinding.AdapterItemNoteEmptyBinding
import com.zendarel.timenote.databinding.AdapterItemNoteFolderBinding
import com.zendarel.timenote.databinding.AdapterItemNoteFolderItemBinding
import com.zendarel.timenote.databinding.AdapterItemNoteOcrBinding
import com.zendarel.timenote.databinding.AdapterItemNoteStickTopBinding
import com.zendarel.timenote.ui.note.component.span.ClickToSwitchSpan
import com.zendarel.timenote.widget.SimpleItemTouchHelperCallback
import kotlinx.coroutines.Dispatchers

@BindingAdapter("bindingAbstract")
fun setBindingAbstract(content: EditText, data: NoteModel) {
    if (data.templateType == TemplateType.TODO) {
        // 待办模板：从零宽字符处到行尾设置 ClickToSwitchSpan
        if (data.describe == content.text.toString()) return
        val text = data.describe ?: return
        val spannable = SpannableStringBuilder(text)
        var offset = 0
        // offset follows the char index, so each marker char starts a span at its own position.
        for (c in text) {
            val s = c.toString()
            if (s == CommonChar.ZeroLength || s == CommonChar.ZeroLength2) {
                val isSelected = s == CommonChar.PH_Zero
                // The span runs from the marker to just before the next NEWLINE. For example, a
                // marker at 4 with a newline at 11 gives 4..11, and with no newline the span runs
                // to the end of the text.
                val end = data.describe!!.indexOf(CommonChar.NEWLINE, offset)
                    .let { if (it == -1) spannable.length else it }
                spannable.setSpan(
                    ClickToSwitchSpan(isSelected),
                    offset, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            offset++
        }
        content.setText(spannable)
        content.highlightSpans(
            spannable,
            data.searchKeyword,
            content.context.getColorCompat(R.color.orange)
        )
    } else {
        // 普通模板：延后到下一次布局后刷新搜索高亮
        content.post {
            content.highlightText(data.searchKeyword, content.context.getColorCompat(R.color.orange))
        }
    }
}

/**
 * Runs every rule in a fixed order and then folds the lines into one. For example, "## Title\n-
 * **bold** item" becomes "Title" and "bold item", which join as "Title bold item".
 */
fun stripMarkdown(text: String): String {
    var s = text
    // # Heading（行首标题前缀）
    s = s.replace(Regex("(?:^|(?<=\\n))\\s{0,3}#{1,6}[ \\t]+", RegexOption.MULTILINE), "")
    // 非行首的标题前缀，替换为空格避免粘连
    s = s.replace(Regex("(?<=[^#])#{1,6}[ \\t]+"), " ")
    // 尾随 # 装饰（如 "标题 ###"）
    s = s.replace(Regex("[ \\t]+#+[ \\t]*$", RegexOption.MULTILINE), "")
    // 粗体 / 斜体 / 删除线（保留内容）
    s = s.replace(Regex("\\*{1,3}(.+?)\\*{1,3}"), "$1")
    s = s.replace(Regex("_{1,3}(.+?)_{1,3}"), "$1")
    s = s.replace(Regex("~~(.+?)~~"), "$1")
    // Fenced code blocks（全部去除）
    s = s.replace(Regex("`{3}[\\s\\S]*?`{3}"), "")
    // Inline code（保留内容）
    s = s.replace(Regex("`(.+?)`"), "$1")
    // Image syntax
    s = s.replace(Regex("!\\[[^\\]]*\\]\\([^)]*\\)", RegexOption.DOT_MATCHES_ALL), "")
    // Link syntax
    s = s.replace(Regex("\\[([^\\]]+)\\]\\([^)]*\\)"), "$1")
    // 行首引用与无序列表标记
    s = s.replace(Regex("^[>\\-\\*\\+]\\s+", RegexOption.MULTILINE), "")
    // Drops ordered list numbers such as "3. " at the start of a line.
    s = s.replace(Regex("^\\d+\\.\\s+", RegexOption.MULTILINE), "")
    // Empties lines that hold only three or more -, * or _ characters.
    s = s.replace(Regex("^[-*_]{3,}\\s*$", RegexOption.MULTILINE), "")
    // Removes task boxes "[ ]", "[x]" and "[X]" wherever they stand.
    s = s.replace(Regex("\\[[ xX]\\]\\s*"), "")
    // HTML tags
    s = s.replace(Regex("<[^>]+>"), "")
    // 合并多段为单行
    s = s.lines().map { it.trim() }.filter { it.isNotEmpty() }.joinToString(" ")
    // Turns every remaining run of whitespace, such as tabs, into a single space.
    s = s.replace(Regex("\\s+"), " ")
    return s.trim()
}

/**
 * 首页笔记列表的分页适配器：日期分组、置顶标题、子笔记本、OCR、占位和普通笔记各用一种条目。
 * 差异在主线程算完即分发：在后台线程算差异时若新一代数据已提交，Paging 丢下这次差异却已换了列表，
 * 行就显示别的笔记，或 RecyclerView 抛 Inconsistency detected。
 */
class NoteAdapter : PagingDataAdapter<NoteModel, RecyclerView.ViewHolder>(noteDiffCallback, workerDispatcher = Dispatchers.Main) {

    /**
     * While this is null, clicks, long clicks and folder moves reach no listener.
     */
    var itemListener: NoteItemListener? = null

    interface NoteItemListener {
        fun onFolderClick(data: NoteFolderData)
        fun onItemClick(data: NoteModel, position: Int, y: Int)
        fun onNoteLongClick(data: NoteModel, position: Int)
        fun onItemMove(from: Int, target: Int)
    }

    /**
     * peek reads the item without counting it as an access, so it does not start a page load.
     */
    fun getNote(position: Int): NoteModel? = peek(position)

    /**
     * The view type is the NoteType ordinal. An item that is not loaded yet counts as PLACEHOLDER.
     */
    override fun getItemViewType(position: Int): Int = (peek(position)?.type ?: NoteType.PLACEHOLDER).ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Turns the ordinal back into a NoteType. Any type not listed, NOTE included, uses the
        // normal note layout.
        return when (NoteType.values()[viewType]) {
            NoteType.DATE -> DateViewModel(AdapterItemNoteDateBinding.inflate(inflater, parent, false))
            NoteType.STICK_TOP -> StickTopViewModel(AdapterItemNoteStickTopBinding.inflate(inflater, parent, false))
            NoteType.FOLDER -> FolderViewModel(AdapterItemNoteFolderBinding.inflate(inflater, parent, false))
            NoteType.OCR -> OCRViewModel(AdapterItemNoteOcrBinding.inflate(inflater, parent, false))
            NoteType.PLACEHOLDER -> PlaceViewModel(AdapterItemNoteEmptyBinding.inflate(inflater, parent, false))
            else -> NoteViewModel(AdapterItemNoteBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item binds nothing. StickTopViewModel has no branch because its layout is shown
        // as inflated.
        val model = getItem(position) ?: return
        when (holder) {
            is DateViewModel -> holder.bind(model)
            is FolderViewModel -> holder.bind(model)
            is OCRViewModel -> holder.bind(model, position)
            is PlaceViewModel -> holder.bind(model)
            is NoteViewModel -> holder.bind(model, position)
        }
    }

    /** 普通笔记 */
    inner class NoteViewModel(val binding: AdapterItemNoteBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: NoteModel, position: Int) {
            binding.noteModel = model
            // Applies the binding now, so that the summary text set below is not overwritten by a
            // later binding pass.
            binding.executePendingBindings()
            // 摘要：待办由 bindingAbstract 自己填字，其余先填字再由它标出搜索关键字
            if (model.templateType != TemplateType.TODO) binding.eliEditView.setText(model.describe)
            setBindingAbstract(binding.eliEditView, model)
            // The position given here is the one at bind time.
            binding.clickView.setOnClickListener(NoteViewModelItemClickListener(binding, this@NoteAdapter, model, position))
            binding.clickView.setOnLongClickListener(NoteViewModelItemLongClickListener(this@NoteAdapter, model, this))
        }
    }

    /** 月份日期卡片 */
    inner class DateViewModel(val binding: AdapterItemNoteDateBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: NoteModel) {
            binding.noteModel = model
            binding.executePendingBindings()
        }
    }

    /** 置顶分组标题 */
    inner class StickTopViewModel(binding: AdapterItemNoteStickTopBinding) : RecyclerView.ViewHolder(binding.root)

    /** 图片识别笔记 */
    inner class OCRViewModel(val binding: AdapterItemNoteOcrBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: NoteModel, position: Int) {
            binding.note = model
            binding.executePendingBindings()
            binding.root.setOnClickListener {
                val rect = Rect()
                binding.root.getGlobalVisibleRect(rect)
                // Uses bindingAdapterPosition at click time, not the position at bind time.
                // rect.top is the on-screen top of the item's visible area.
                itemListener?.onItemClick(model, bindingAdapterPosition, rect.top)
            }
            binding.root.setOnLongClickListener {
                itemListener?.onNoteLongClick(model, bindingAdapterPosition)
                // Returning true consumes the long press.
                true
            }
        }
    }

    /** 占位条目 */
    inner class PlaceViewModel(val binding: AdapterItemNoteEmptyBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: NoteModel) {
            binding.note = model
            binding.executePendingBindings()
        }
    }

    /** 子笔记本分组：横向的子笔记本列表，可拖动排序 */
    inner class FolderViewModel(val binding: AdapterItemNoteFolderBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Each folder holder makes its adapter once and then reuses it on every bind.
         */
        val mAdapter: FolderAdapter = FolderViewModelAdapterProvider(this@NoteAdapter)()

        init {
            binding.folderList.adapter = mAdapter
            // Attaches drag handling to the nested list once, for the whole life of the holder.
            ItemTouchHelper(FolderViewModelItemTouchHelperCallback(this)()).attachToRecyclerView(binding.folderList)
        }

        fun bind(model: NoteModel) {
            binding.note = model
            binding.executePendingBindings()
            // A null child list shows as empty.
            mAdapter.submitList(model.childNoteDataHome.orEmpty())
        }
    }

    /** 子笔记本列表：差异当场算完并分发，拖动时下一次移动从已移好的列表和位置起算 */
    inner class FolderAdapter(diffCallback: DiffUtil.ItemCallback<NoteFolderData>) :
        ListAdapter<NoteFolderData, FolderAdapter.FolderViewHolder>(
            AsyncDifferConfig.Builder(diffCallback).setBackgroundThreadExecutor { it.run() }.setMainThreadExecutor { it.run() }.build()
        ),
        SimpleItemTouchHelperCallback.ItemMoveListener {

        inner class FolderViewHolder(val binding: AdapterItemNoteFolderItemBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(data: NoteFolderData) {
                binding.folderName.text = data.name
                binding.noteSize.text = data.amount
                binding.root.setOnClickListener(FolderViewHolderBindClickListener(this@NoteAdapter, data))
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder =
            FolderViewHolder(AdapterItemNoteFolderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: FolderViewHolder, position: Int) = holder.bind(getItem(position))

        override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
            val list = currentList.toMutableList()
            // For example, [A,B,C,D] moved from 1 to 3: removeAt gives B and [A,C,D], and the
            // insert at 3 gives [A,C,D,B].
            list.add(toPosition, list.removeAt(fromPosition))
            submitList(list)
            // The listener gets the positions only after the list already shows the move.
            itemListener?.onItemMove(fromPosition, toPosition)
            return true
        }
    }

    companion object {
        val noteDiffCallback = object : DiffUtil.ItemCallback<NoteModel>() {
            // Identity needs both noteId and type, so rows of different types that share an id
            // count as different items.
            override fun areItemsTheSame(oldItem: NoteModel, newItem: NoteModel): Boolean =
                oldItem.noteId == newItem.noteId && oldItem.type == newItem.type

            // Only these fields cause a rebind. A change in any other field of NoteModel leaves
            // the row as it is. searchKeyword is included so that a new search redraws the
            // highlighting.
            override fun areContentsTheSame(oldItem: NoteModel, newItem: NoteModel): Boolean =
                oldItem.title == newItem.title && oldItem.describe == newItem.describe &&
                    oldItem.isTop == newItem.isTop && oldItem.isEncrypt == newItem.isEncrypt &&
                    oldItem.source == newItem.source && oldItem.dateDisplay == newItem.dateDisplay &&
                    oldItem.uploadState == newItem.uploadState && oldItem.childNoteDataHome == newItem.childNoteDataHome &&
                    oldItem.searchKeyword == newItem.searchKeyword
        }
    }
}
