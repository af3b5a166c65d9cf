/*
 * Shows the recycle bin: a list of deleted notes with date header rows, a multi-select mode for
 * restoring or deleting notes in bulk, and a tap on a row that opens the note in the editor in
 * recycle mode. The fragment observes the view model's notes, copies each new list into
 * NoteAdapter, and the adapter picks one of four holder classes by note kind. The voice-note rows
 * also follow AudioPlaybackManager through a listener that the adapter registers while it is
 * attached to a RecyclerView. Selection state lives in the view model (isSelect, selectNoteList,
 * selectCount) and the toolbar buttons change it directly.
 */
package com.zendarel.timenote.ui.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.getColorCompat
import com.zendarel.base.ext.getDrawableCompat
import com.zendarel.base.ext.setEmptyView
import com.zendarel.base.ext.setVisibleOrGone
import com.zendarel.base.ui.DataBindingViewHolder
import com.zendarel.timenote.R
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.data.NoteType
import com.zendarel.timenote.data.TemplateType
import com.zendarel.timenote.databinding.AdapterItemNoteDateBinding
import com.zendarel.timenote.databinding.AdapterItemRecycledNoteAiFileBinding
import com.zendarel.timenote.databinding.AdapterItemRecycledNoteAiVoiceBinding
import com.zendarel.timenote.databinding.AdapterItemRecycledNoteBinding
import com.zendarel.timenote.databinding.FragmentRecycleBinBinding
import com.zendarel.timenote.databinding.LayoutEmptyRecycleBinBinding
import com.zendarel.timenote.manager.AudioPlaybackManager
import com.zendarel.timenote.manager.AudioPlaybackManager.PlaybackListener
import com.zendarel.timenote.manager.AudioPlaybackManager.PlaybackSnapshot
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditFragmentArgs
import com.zendarel.timenote.ui.note.component.span.ClickToSwitchSpan
import dagger.hilt.android.AndroidEntryPoint
import com.zendarel.base.ext.setDebounceClick

@AndroidEntryPoint
class NoteRecycleBinFragment : Hilt_NoteRecycleBinFragment() {
    lateinit var mBinding: FragmentRecycleBinBinding
    private val mViewModel: NoteRecycleBinViewModel by viewModels()
    /**
     * Created together with the fragment rather than the view, so the adapter and its adapterData
     * persist across view recreation; initFragment reattaches it to each new RecyclerView.
     */
    private val mNoteAdapter = NoteAdapter(mutableListOf())

    /**
     * Inflated once, on first use, with the fragment's context, and then handed to setEmptyView
     * after every notes update.
     */
    private val mEmptyView by lazy {
        LayoutEmptyRecycleBinBinding.inflate(LayoutInflater.from(requireContext())).root
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentRecycleBinBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onDestroyView() {
        // Clearing the adapter makes RecyclerView call NoteAdapter.onDetachedFromRecyclerView,
        // which unregisters the playback listener and drops the stored RecyclerView reference.
        mBinding.recyclerBinView.adapter = null
        super.onDestroyView()
    }

    @SuppressLint("SetTextI18n")
    override fun initFragment() {
        mBinding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
        // Toggles multi-select mode: the button's selected flag is the source of truth, copied
        // into mViewModel.isSelect and used to show or hide the bottom bar.
        mBinding.multiSelectButton.setDebounceClick(300L) {
            it.isSelected = !it.isSelected
            mViewModel.isSelect.set(it.isSelected)
            mBinding.recyclerBinBottomBar.setVisibleOrGone(it.isSelected)
        }
        mBinding.selectAll.setDebounceClick(300L) {
            mBinding.selectAll.isSelected = !mBinding.selectAll.isSelected
            val isSelected = mBinding.selectAll.isSelected
            // The selection is rebuilt from scratch on every toggle, and date header rows are
            // excluded, so selecting all on [date, note A, note B] selects just A and B.
            mViewModel.selectNoteList.clear()
            if (isSelected) {
                mViewModel.selectNoteList.addAll(mNoteAdapter.adapterData.filter { it.type != NoteType.DATE })
            }
            mBinding.selectAllText.text = getString(
                if (mBinding.selectAll.isSelected) R.string.un_select_all else R.string.select_all
            )
        }
        // The multi-select button stays clickable only while the notes flow has at least one note.
        lifecycleScope.launchWhenResumed {
            mViewModel.notesFlow
                .collect {
                    (mBinding.multiSelectButton).isClickable = it.isNotEmpty()
                }
        }
        // 底栏显示选中的条数
        lifecycleScope.launchWhenResumed { mViewModel.selectCount.collect(CountCollector(this@NoteRecycleBinFragment)) }
        // The button click runs first to toggle multi-select mode, so the bottom bar hides when it
        // was showing, and then the view model acts on the current selection; deleteNote below
        // follows the same order.
        mBinding.restoreNote.setDebounceClick {
            mBinding.multiSelectButton.performClick()
            mViewModel.restoreSelected()
        }
        mBinding.deleteNote.setDebounceClick {
            mBinding.multiSelectButton.performClick()
            mViewModel.deleteSelected()
        }
        mBinding.recyclerBinView.adapter = mNoteAdapter
        mBinding.recyclerBinView.setEmptyView(mEmptyView)
        // Each update replaces the adapter's whole list and redraws every row, and the button and
        // its label hide when the bin is empty.
        mViewModel.notes.observe(this) {
            mBinding.multiSelectButton.setVisibleOrGone(it.isNotEmpty())
            mBinding.root.findViewById<View>(R.id.multi_select_label)?.setVisibleOrGone(it.isNotEmpty())
            mNoteAdapter.adapterData.clear()
            mNoteAdapter.adapterData.addAll(it)
            mNoteAdapter.notifyDataSetChanged()
            mBinding.recyclerBinView.setEmptyView(mEmptyView)
        }
    }

    /**
     * 打开已删除的笔记详情
     */
    private fun openNote(data: NoteModel, position: Int, itemY: Int) {
        // Returns early when the editor is already the current destination, so a second tap does
        // not push a second editor.
        val cd = findNavController().currentDestination
        if (cd?.label == NoteEditFragment::class.java.simpleName) {
            return
        }
        val bundle = NoteEditFragmentArgs.Builder(data.noteId).build().toBundle()
        bundle.putInt("key_anim_y", itemY)
        if (data.templateType != TemplateType.NON && data.templateType != TemplateType.TODO) {
            bundle.putString("key_template", data.templateType.name)
        }
        if (data.type == NoteType.MARKDOWN) {
            bundle.putBoolean("key_is_markdown", true)
        }
        bundle.putBoolean("key_in_recycle", true)
        findNavController().navigate(R.id.noteEditFragment, bundle)
    }

    /**
     * Holder for date header rows (view type 0); it only binds the model and is not clickable.
     */
    inner class DateViewModel(view: View) : DataBindingViewHolder<NoteModel>(view) {
        private val mBinding: AdapterItemNoteDateBinding by lazy(LazyThreadSafetyMode.NONE) {
            AdapterItemNoteDateBinding.bind(view)
        }

        override fun bind(data: NoteModel, position: Int) {
            view.apply {
                // Header rows react to no taps, and focus cannot land on them.
                isClickable = false
                isFocusable = false
            }
            mBinding.noteModel = data
            mBinding.executePendingBindings()
        }
    }

    /**
     * Holder for ordinary and OCR notes (view types 1 and 2). Because holders are reused, bind
     * resets every layout, visibility, icon and color choice it makes instead of relying on the
     * inflated defaults.
     */
    inner class NoteViewModel(view: View) : DataBindingViewHolder<NoteModel>(view) {
        private val mBinding: AdapterItemRecycledNoteBinding by lazy(LazyThreadSafetyMode.NONE) {
            AdapterItemRecycledNoteBinding.bind(view)
        }

        override fun bind(data: NoteModel, position: Int) {
            mBinding.note = data
            mBinding.viewModel = mViewModel
            mBinding.executePendingBindings()
            // The spacer under the content column shows only when the note has a non-empty source.
            val hasSource = !data.source.isNullOrEmpty()
            val lp = mBinding.contentColumn.layoutParams as ConstraintLayout.LayoutParams
            // The layout params are written back only when the height differs from WRAP_CONTENT,
            // which avoids an extra layout request on most binds.
            if (lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                mBinding.contentColumn.layoutParams = lp
            }
            mBinding.contentColumnSpacer.setVisibleOrGone(hasSource)
            // Height WRAP_CONTENT and weight 0 are reapplied on every bind so the description
            // sizes to its text whatever the reused view had before.
            val describeLp = mBinding.describeEdit.layoutParams as LinearLayout.LayoutParams
            describeLp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            describeLp.weight = 0f
            mBinding.describeEdit.layoutParams = describeLp
            debugTagged("synchronousState", "synchronousState:${data.uploadState}")
            val isMarkdown = data.type == NoteType.MARKDOWN
            mBinding.dateText.text = data.dateDisplay ?: ""
            mBinding.dateText.visibility = View.VISIBLE
            val hasVoice = if (isMarkdown) data.audioSource.isNotEmpty() else false
            val hasTitle = data.title.isNotEmpty() || isMarkdown
            mBinding.titleText.setVisibleOrGone(hasTitle)
            // Markdown notes always show a title row, with a fixed placeholder when the title is
            // empty.
            if (isMarkdown && data.title.isEmpty()) {
                mBinding.titleText.text = "未命名Markdown"
            } else {
                mBinding.titleText.text = data.title
            }
            // With a title showing the description gets 2 lines, otherwise 3, which keeps the row
            // height close to the same.
            if (hasTitle) {
                mBinding.describeEdit.maxLines = 2
            } else {
                mBinding.describeEdit.maxLines = 3
            }
            if (isMarkdown) {
                // Converts 17dp to pixels; on a display with density 3.0 that is 51 px, and the
                // 8dp padding below becomes 24 px.
                val iconSize = (17f * view.resources.displayMetrics.density).toInt()
                val icon = view.context.getDrawableCompat(
                    if (hasVoice) R.mipmap.home_file_icon_voice
                    else R.mipmap.home_file_icon_md
                )
                // setCompoundDrawables draws the icon at its bounds, so the bounds must be set
                // first or the icon has no size.
                icon?.setBounds(0, 0, iconSize, iconSize)
                mBinding.titleText.setCompoundDrawables(icon, null, null, null)
                mBinding.titleText.compoundDrawablePadding =
                    (8f * view.resources.displayMetrics.density).toInt()
            } else {
                mBinding.titleText.setCompoundDrawables(null, null, null, null)
                mBinding.titleText.compoundDrawablePadding = 0
            }

            // The listener is replaced on each bind so a tap opens the note now bound, not one
            // from an earlier use of this holder.
            mBinding.clickView.setDebounceClick(500L) {
                openNote(data, position, mBinding.clickView.y.toInt())
            }
            mBinding.describeEdit.setTextColor(view.context.getColorCompat(R.color.textColor2))
            if (data.templateType == TemplateType.TODO) {
                // Rebuilds the spans only when the description text differs from what the view
                // already shows; when the text matches, the existing spanned text stays.
                if (data.describe != mBinding.describeEdit.text.toString()) {
                    // A null description returns from bind here, leaving the description view as
                    // it was.
                    val smb = SpannableStringBuilder(data.describe ?: return)
                    data.describe?.let {
                        var lastLength = 0
                        // lastLength always equals index, since it grows by one per character.
                        // Each marker's span runs from the marker to the next newline, or to
                        // length when none follows. Example: a marker at 0 in a 10-char text
                        // with a newline at 4 spans 0..4. With no newline, it spans 0..10.
                        it.forEachIndexed { index, c ->
                            val itemLength = lastLength + 1
                            when (c.toString()) {
                                CommonChar.ZeroLength, CommonChar.ZeroLength2 -> {
                                    smb.setSpan(
                                        ClickToSwitchSpan(c.toString() == CommonChar.PH_Zero),
                                        lastLength,
                                        data.describe!!.indexOf(CommonChar.NEWLINE, lastLength)
                                            .takeIf { it != -1 } ?: smb.length,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }
                            }
                            lastLength = itemLength
                        }
                    }
                    mBinding.describeEdit.text = smb
                    mBinding.describeEdit.setVisibleOrGone(true)
                }
            } else if (isMarkdown) {
                // Markdown notes show a summary built by getNoteSummary, and the view hides when
                // that summary is empty.
                val summary = getNoteSummary(data)
                if (summary.isEmpty()) {
                    mBinding.describeEdit.setVisibleOrGone(false)
                } else {
                    mBinding.describeEdit.setVisibleOrGone(true)
                    mBinding.describeEdit.setText(summary)
                }
            } else {
                // Other notes show the raw description, hidden when it is null or empty.
                mBinding.describeEdit.setVisibleOrGone(data.describe?.isNotEmpty() == true)
                mBinding.describeEdit.setText(data.describe)
            }
        }
    }

    /**
     * Feeds the recycle bin list: adapterData is filled by the fragment, getItemViewType picks a
     * holder kind, and a playback listener keeps the voice-note rows in step with
     * AudioPlaybackManager while the adapter is attached.
     */
    inner class NoteAdapter(val adapterData: MutableList<NoteModel>) :
        RecyclerView.Adapter<DataBindingViewHolder<NoteModel>>() {
        private var mViewModel: HomeNoteViewModel? = null
        private var attachedRecyclerView: RecyclerView? = null
        /**
         * The last snapshot seen, kept so the listener can compare each new snapshot with the one
         * before it.
         */
        private var currentAiPlaybackSnapshot: PlaybackSnapshot = AudioPlaybackManager.getSnapshot()
        private val aiPlaybackListener = object : PlaybackListener {
            // When the requested audio changes to an unlinked path, both the old and new rows are
            // rebound and the visible new row is updated at once. When only progress or play state
            // changes on the same audio, the visible holder is updated in place without rebinding.
            override fun onPlaybackChanged(snapshot: PlaybackSnapshot) {
                val previous = currentAiPlaybackSnapshot
                currentAiPlaybackSnapshot = snapshot
                if (!AudioPlaybackManager.areLinked(previous.requestedPath, snapshot.requestedPath)) {
                    notifyItemByPath(previous.requestedPath)
                    notifyItemByPath(snapshot.requestedPath)
                    updateAiPlayback(snapshot.requestedPath, snapshot)
                    return
                }
                // A null path on the same audio means nothing is playing, so there is no row to
                // update.
                val requestedPath = snapshot.requestedPath ?: return
                // Skips updates where progress, playing and preparing all match the previous
                // snapshot, so repeated callbacks with the same state cost nothing.
                if (previous.progressPercent == snapshot.progressPercent &&
                    previous.isPlaying == snapshot.isPlaying &&
                    previous.isPreparing == snapshot.isPreparing
                ) {
                    return
                }
                updateAiPlayback(requestedPath, snapshot)
            }
        }

        /**
         * Linear scan that returns the first row whose playbackUrl is linked to the path, or -1
         * when no row matches.
         */
        private fun findPositionByPath(path: String): Int {
            for (index in adapterData.indices) {
                if (AudioPlaybackManager.areLinked(adapterData[index].playbackUrl, path)) {
                    return index
                }
            }
            return -1
        }

        override fun getItemCount() = adapterData.size

        /**
         * Order matters: a markdown note with audio is type 6 before the file check, and a pdf,
         * word or txt note is type 8 even if it is also OCR. For example, an OCR note with subtype
         * "pdf" gets 8, not 2.
         */
        override fun getItemViewType(position: Int): Int {
            val note = adapterData[position]
            return when {
                note.type == NoteType.DATE -> 0
                note.type == NoteType.MARKDOWN && note.audioSource.isNotEmpty() -> 6
                note.sourceSubType in listOf("pdf", "word", "txt") -> 8
                note.type == NoteType.OCR -> 2
                else -> 1
            }
        }

        private fun inflateItemView(parent: ViewGroup, @LayoutRes layoutId: Int): View =
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

        /**
         * Empty or unknown paths are ignored, so a snapshot for audio that is not in this list
         * changes nothing.
         */
        private fun notifyItemByPath(path: String?) {
            if (path.isNullOrEmpty()) {
                return
            }
            val position = findPositionByPath(path)
            if (position == -1) {
                return
            }
            notifyItemChanged(position)
        }

        @SuppressLint("ClickableViewAccessibility", "ObjectAnimatorBinding", "Recycle")
        override fun onBindViewHolder(holder: DataBindingViewHolder<NoteModel>, position: Int) {
            holder.bind(adapterData[position], position)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): DataBindingViewHolder<NoteModel> {
            return when (viewType) {
                0 -> DateViewModel(inflateItemView(parent, R.layout.adapter_item_note_date))
                // Types 1 and 2 share one layout and holder; the else branch covers any other
                // value with the same holder.
                1, 2 -> NoteViewModel(inflateItemView(parent, R.layout.adapter_item_recycled_note))
                6 -> AiVoiceViewModel(
                    inflateItemView(
                        parent,
                        R.layout.adapter_item_recycled_note_ai_voice
                    )
                )

                8 -> AiFileViewModel(
                    inflateItemView(
                        parent,
                        R.layout.adapter_item_recycled_note_ai_file
                    )
                )

                else -> NoteViewModel(inflateItemView(parent, R.layout.adapter_item_recycled_note))
            }
        }

        /**
         * Clearing the bound URL makes later playback updates to this recycled holder do nothing
         * until it is bound again.
         */
        override fun onViewRecycled(holder: DataBindingViewHolder<NoteModel>) {
            if (holder is AiVoiceViewModel) {
                holder.resetPlaybackUrl()
            }
            super.onViewRecycled(holder)
        }

        /**
         * Reaches only a holder that is attached and on screen; a row that is off screen picks up
         * the current state through getCurrentSnapshot when it is next bound.
         */
        private fun updateAiPlayback(
            path: String?,
            snapshot: PlaybackSnapshot = currentAiPlaybackSnapshot
        ) {
            if (path.isNullOrEmpty()) {
                return
            }
            val position = findPositionByPath(path)
            if (position == -1) {
                return
            }
            val holder = attachedRecyclerView?.findViewHolderForAdapterPosition(position)
            if (holder is AiVoiceViewModel) {
                holder.updatePlaybackState(snapshot)
            }
        }

        /**
         * The playback listener is registered for exactly as long as the adapter is attached.
         */
        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            attachedRecyclerView = recyclerView
            AudioPlaybackManager.addListener(aiPlaybackListener)
        }

        /**
         * The stored view is cleared only when it is the one detaching, so a detach from some
         * other RecyclerView does not drop the current one.
         */
        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            AudioPlaybackManager.removeListener(aiPlaybackListener)
            if (attachedRecyclerView === recyclerView) {
                attachedRecyclerView = null
            }
            super.onDetachedFromRecyclerView(recyclerView)
        }
    }

    /**
     * Holder for markdown notes with audio (view type 6): it shows the title, duration and
     * description, and a play button whose icon and progress follow the shared playback snapshot.
     */
    inner class AiVoiceViewModel(view: View) : DataBindingViewHolder<NoteModel>(view) {
        private val mBinding by lazy(LazyThreadSafetyMode.NONE) {
            AdapterItemRecycledNoteAiVoiceBinding.bind(view)
        }
        /**
         * The playback URL this holder is showing; it stays empty when the note has no audio or
         * the holder was recycled, and then updatePlaybackState returns early.
         */
        private var boundPlaybackUrl: String = ""

        override fun bind(data: NoteModel, position: Int) {
            boundPlaybackUrl = data.playbackUrl
            mBinding.note = data
            mBinding.viewModel = mViewModel
            mBinding.executePendingBindings()

            mBinding.dateHourMinute.text = data.dateDisplay ?: ""
            mBinding.tvSpeed.text = data.title.takeIf { it.isNotEmpty() } ?: "未命名Markdown"
            mBinding.recordTime.text = data.duration ?: ""
            // Progress starts at 0 on each bind and is set from the snapshot below only when this
            // row's audio is the one requested.
            mBinding.playProgress.progress = 0
            mBinding.triplePoint.visibility = View.GONE
            mBinding.playDate.text = data.describe.orEmpty()
            mBinding.playDate.visibility =
                if (data.describe.isNullOrBlank()) View.GONE else View.VISIBLE

            // Rows without a playback URL hide the voice controls and clear the click listener, so
            // a reused holder cannot start another note's audio.
            if (data.playbackUrl.isNotEmpty()) {
                mBinding.voice.visibility = View.VISIBLE
                mBinding.voice.translationZ = 0f
                mBinding.playVoice.visibility = View.VISIBLE
                mBinding.playVoice.isEnabled = true
                mBinding.playVoice.setImageResource(R.mipmap.notes_icon_voice_play)
                mBinding.playVoice.setOnClickListener {
                    AudioPlaybackManager.play(view.context, data.playbackUrl)
                }
                // Applies the manager's current state at bind time, so a row that scrolls back
                // into view during playback shows the pause icon and its progress.
                updatePlaybackState(getCurrentSnapshot())
            } else {
                mBinding.voice.visibility = View.GONE
                mBinding.voice.translationZ = 0f
                mBinding.playVoice.visibility = View.GONE
                mBinding.playVoice.setOnClickListener(null)
            }

            mBinding.clickView.setDebounceClick(500L) {
                openNote(data, position, mBinding.clickView.y.toInt())
            }
        }

        fun resetPlaybackUrl() {
            boundPlaybackUrl = ""
        }

        /**
         * A row counts as current when the snapshot's requested path is linked to its URL.
         * Preparing shows the pause icon just like playing does, and rows that are not current
         * show the play icon at 0 progress.
         */
        fun updatePlaybackState(snapshot: PlaybackSnapshot) {
            if (boundPlaybackUrl.isEmpty()) {
                return
            }
            val isCurrent = AudioPlaybackManager.areLinked(snapshot.requestedPath, boundPlaybackUrl)
            val isPlaying = isCurrent && (snapshot.isPreparing || snapshot.isPlaying)
            mBinding.playVoice.setImageResource(
                if (isPlaying) R.mipmap.notes_icon_voice_pause else R.mipmap.notes_icon_voice_play
            )
            mBinding.playProgress.progress = if (isCurrent) snapshot.progressPercent else 0
        }

        /**
         * Returns the manager's snapshot only when its requested path is linked to this row's URL;
         * otherwise it returns a fresh PlaybackSnapshot instead of another note's state.
         */
        private fun getCurrentSnapshot(): PlaybackSnapshot {
            val snapshot = AudioPlaybackManager.getSnapshot()
            if (!AudioPlaybackManager.areLinked(snapshot.requestedPath, boundPlaybackUrl)) {
                return PlaybackSnapshot()
            }
            return snapshot
        }
    }

    /**
     * Holder for pdf, word and txt notes (view type 8): it shows a file-type icon, the title with
     * a placeholder, and a description that is hidden when blank.
     */
    inner class AiFileViewModel(view: View) :
        DataBindingViewHolder<NoteModel>(view) {
        private val mBinding by lazy(LazyThreadSafetyMode.NONE) {
            AdapterItemRecycledNoteAiFileBinding.bind(view)
        }

        override fun bind(data: NoteModel, position: Int) {
            mBinding.note = data
            mBinding.viewModel = mViewModel
            mBinding.executePendingBindings()

            mBinding.dateHourMinute.text = data.dateDisplay ?: ""
            mBinding.title.text = data.title.takeIf { it.isNotEmpty() } ?: "未命名文档"
            // Subtypes other than pdf, txt and word fall back to the markdown icon.
            val iconRes = when (data.sourceSubType) {
                "pdf" -> R.mipmap.notes_file_icon_pdf
                "txt" -> R.mipmap.notes_file_icon_txt
                "word" -> R.mipmap.notes_file_icon_word
                else -> R.mipmap.home_file_icon_md
            }
            mBinding.fileTypeIcon.setImageResource(iconRes)
            // Markdown descriptions go through toPlainText before display; other descriptions are
            // shown as stored.
            var describe = data.describe.orEmpty()
            if (data.type == NoteType.MARKDOWN) {
                describe = toPlainText(describe)
            }
            mBinding.noteContent.setTextColor(view.context.getColorCompat(R.color.textColor2))
            // A blank description hides the content view, and its old text is not replaced.
            if (describe.isNotBlank()) {
                mBinding.noteContent.text = describe
                mBinding.noteContent.visibility = View.VISIBLE
            } else {
                mBinding.noteContent.visibility = View.GONE
            }
            mBinding.clickView.setDebounceClick(500L) {
                openNote(data, position, mBinding.clickView.y.toInt())
            }
        }
    }
}
