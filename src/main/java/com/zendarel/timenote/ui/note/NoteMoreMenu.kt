/*
 * Shows a bottom "more" menu for the note being edited, as a navigation destination, and forwards
 * each chosen action to a caller-supplied listener. A caller opens it through the companion's
 * open, which stores the listener in the companion and passes the note's flags as fragment
 * arguments. On view creation the fragment pads its container for the navigation bar, wires the
 * click handlers, and then reads those flags to choose labels and which entries are visible. Most
 * entries pop the menu off the back stack before calling the listener. Delete and clear first show
 * a confirmation dialog.
 */
package com.zendarel.timenote.ui.note

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.NavController
import com.zendarel.base.ext.setDebounceClick
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setVisible
import com.zendarel.base.ext.setVisibleOrGone
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.base.BaseFragment
import com.zendarel.timenote.databinding.DialogNoteMoreBinding
import com.zendarel.timenote.databinding.DialogNoteTextClearBinding
import com.zendarel.timenote.ext.Statistical
import com.zendarel.timenote.manager.NightMode
import com.zendarel.timenote.manager.SolarManager
import com.zendarel.timenote.ui.NewUserGuide

class NoteMoreMenu : BaseFragment() {

    private lateinit var binding: DialogNoteMoreBinding

    /**
     * Set to true only by the clear dialog's confirm button, and read through isTextCleared.
     */
    private var textCleared: Boolean = false

    /**
     * Holds the container's padding from the layout, so each insets pass adds the navigation bar
     * height to this base rather than to padding it already changed.
     */
    private var containerBottomPadding: Int = 0

    /**
     * Created on first use with the fragment's context, so it must not be touched before the
     * fragment is attached.
     */
    private val deleteDialog: NoteDeleteDialog by lazy {
        NoteDeleteDialog(requireContext())
    }

    private val clearDialog: NoteClearDialog by lazy {
        NoteClearDialog(requireContext())
    }

    companion object {

        const val KEY_IS_TOP = "key_isTop"
        const val KEY_IS_TEMPLATE = "key_isTemplate"
        const val KEY_IS_NEW_NOTE = "key_isNewNote"
        const val KEY_IS_ENCRYPT = "key_isEncrypt"
        const val KEY_IS_MARKDOWN = "key_isMarkdown"

        /**
         * Kept in the companion rather than in the fragment, so it stays set across fragment
         * instances until open replaces it or removeListener clears it.
         */
        private var listener: MoreListener? = null

        /**
         * isNewNote defaults to true here, which hides the delete entry unless the caller passes
         * false.
         */
        fun open(navigation: NavController, moreListener: MoreListener, isTop: Boolean, isTemplate: Boolean = false, isNewNote: Boolean = true, isEncrypt: Boolean = false,isMarkdown: Boolean = false) {
            this.listener = moreListener
            val bundle = Bundle()
            bundle.putBoolean(KEY_IS_TOP, isTop)
            bundle.putBoolean(KEY_IS_TEMPLATE, isTemplate)
            bundle.putBoolean(KEY_IS_NEW_NOTE, isNewNote)
            bundle.putBoolean(KEY_IS_ENCRYPT, isEncrypt)
            bundle.putBoolean(KEY_IS_MARKDOWN, isMarkdown)
            navigation.navigate(R.id.noteMoreMenu, bundle)
        }

        fun removeListener() {
            listener = null
            debugTagged("NoteMoreMenu", "removeListener")
        }
    }

    interface MoreListener {
        fun onShare()

        fun onMove()

        fun onClearText()

        fun onChangeBackground()

        fun onSaveTemplate()

        fun onSetTop()

        fun onDelete()

        fun onEncrypt()

        fun onCopyText()

        fun onCopyNote()
    }

    /**
     * There is no transaction animation on enter because applyMenuState slides the container in
     * itself; leaving uses the fade-out animation.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (enter) {
            null
        } else {
            AnimationUtils.loadAnimation(requireContext(), R.anim.anim_fade_out)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogNoteMoreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setupInsets, because the insets listener overwrites the container's
        // bottom padding.
        containerBottomPadding = binding.container.paddingBottom
        setupInsets()
        initEvents(binding)
        applyMenuState()
    }

    /**
     * Whether the note text was cleared from this menu.
     */
    fun isTextCleared(): Boolean {
        return textCleared
    }

    private fun setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            applyBottomInsets(v, insets)
        }
        // Posted so the insets request is made once the root is attached and can receive
        // dispatched insets.
        binding.root.post { requestInsets() }
    }

    /**
     * Only the bottom padding changes: it is the saved base plus the navigation bar height. For
     * example, with a base of 16 px and a 48 px bar it becomes 64 px, and it stays 64 px on a
     * later pass instead of growing to 112 px. The insets are returned unconsumed.
     */
    private fun applyBottomInsets(
        @Suppress("UNUSED_PARAMETER") v: View,
        windowInsets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
        binding.container.setPadding(
            binding.container.paddingLeft,
            binding.container.paddingTop,
            binding.container.paddingRight,
            containerBottomPadding + systemBars.bottom
        )
        return windowInsets
    }

    private fun requestInsets() {
        ViewCompat.requestApplyInsets(binding.root)
    }

    private fun initEvents(binding: DialogNoteMoreBinding) {
        // A tap on the root, outside the menu items, closes the menu without calling the listener.
        this.binding.root.setClickListener {
            mNavigation.popBackStack()
        }
        binding.setToTop.setClickListener {
            // Each action pops the menu first and then calls the listener. If no listener is set,
            // only the statistics event is reported.
            dismiss()
            listener?.onSetTop()
            Statistical.reportEventWithValue("bijishurushangfanggengduogongneng", "置顶笔记")
        }
        binding.copyNote.setClickListener {
            dismiss()
            listener?.onCopyNote()
            Statistical.reportEventWithValue("bijishurushangfanggengduogongneng", "创建副本")
        }
        binding.copyNoteText.setClickListener {
            dismiss()
            listener?.onCopyText()
            Statistical.reportEventWithValue("bijishurushangfanggengduogongneng", "复制文本")
        }
        binding.noteBg.setClickListener {
            dismiss()
            listener?.onChangeBackground()
            Statistical.reportEventWithValue("bijishurushangfanggengduogongneng", "纸张背景")
        }
        binding.deleteNote.setClickListener {
            dismiss()
            // The dialog is only shown if it is not already showing, so a second tap cannot open
            // it twice. onDelete runs only through the callback passed to showDelete.
            if (deleteDialog.isShowing) return@setClickListener
            deleteDialog.showDelete {
                listener?.onDelete()
            }
            Statistical.reportEventWithValue("bijishurushangfanggengduogongneng", "删除笔记")
        }
        binding.noteTextClear.setClickListener {
            dismiss()
            if (clearDialog.isShowing) return@setClickListener
            clearDialog.show()
            Statistical.reportEventWithValue("bijishurushangfanggengduogongneng", "一键清空")
        }
        binding.noteMoreCancel.setClickListener {
            dismiss()
            Statistical.reportEventWithValue("bijishurushangfanggengduogongneng", "取消")
        }
        binding.shareNote.setClickListener {
            dismiss()
            listener?.onShare()
            SolarManager.trackEvent("Click_Note_Share", description = "笔记分享")
            Statistical.reportEventWithValue("bijishurushangfanggengduogongneng", "分享")
        }
        binding.moveNote.setClickListener {
            dismiss()
            listener?.onMove()
            Statistical.reportEventWithValue("bijishurushangfanggengduogongneng", "移动笔记")
            SolarManager.trackEvent("Click_Move_Note", description = "移动笔记")
            Statistical.reportEventWithValue("yidongbiji", "笔记详情更多功能页")
        }

        // This entry uses a 200 ms debounced click instead of the plain click listener used by the
        // other entries.
        binding.encryptNote.setDebounceClick(200L) {
            dismiss()
            listener?.onEncrypt()
            Statistical.reportEventWithValue("bijishurushangfanggengduogongneng", "加密笔记")
            SolarManager.trackEvent("Click_Note_Encrypt", description = "笔记加密")
            Statistical.reportEventWithValue("bijijiami", "笔记加密")
        }
        // The guide is delayed 200 ms, so it runs after the menu's own setup work that was posted
        // earlier.
        binding.encryptNote.postDelayed({
            showUserGuide(binding)
        }, 200)
        binding.saveCustomTemplate.setClickListener {
            dismiss()
            listener?.onSaveTemplate()
            Statistical.reportEventWithValue("bijishurushangfanggengduogongneng", "保存自定义模版")
        }
    }

    private fun showUserGuide(binding: DialogNoteMoreBinding) {
        // The guide points at the save-template entry, which applyMenuState hides for markdown
        // notes, so it is skipped in that case.
        val isMarkDown = arguments?.getBoolean(KEY_IS_MARKDOWN, false) ?: false
        if (!isMarkDown){
            val activity = TimeNoteApp.currentActivity
            NewUserGuide.showSaveTemplateGuide(activity, binding.saveCustomTemplate)
        }
    }

    private fun revealContainer() {
        // Makes the container visible and starts the animation that applyMenuState attached to it.
        // If no animation is set, the container is just shown.
        binding.container.setVisible()
        val anim = binding.container.animation
        anim?.start()
    }

    private fun applyMenuState() {

        binding.container.animation = AnimationUtils.loadAnimation(requireContext(), R.anim.fragment_enter2)
        // Posted so the animation starts after the container has been laid out.
        binding.container.post { revealContainer() }

        // When the arguments are missing, every flag reads as false, including isNewNote. In that
        // case the delete entry is shown.
        val isTop = arguments?.getBoolean(KEY_IS_TOP, false) ?: false
        val isTemplate = arguments?.getBoolean(KEY_IS_TEMPLATE, false) ?: false
        val isNewNote = arguments?.getBoolean(KEY_IS_NEW_NOTE, false) ?: false
        val isEncrypt = arguments?.getBoolean(KEY_IS_ENCRYPT, false) ?: false
        val isMarkdown = arguments?.getBoolean(KEY_IS_MARKDOWN, false) ?: false

        if (isTop) {
            binding.setToTop.isSelected = true
            binding.setTopText.text = requireContext().resources.getString(R.string.note_cancel_top)
        } else {
            binding.setToTop.isSelected = false
            binding.setTopText.text = requireContext().resources.getString(R.string.note_set_top)
        }

        binding.encryptNote.isSelected = isEncrypt
        if (isEncrypt) {
            binding.encryptNoteText.text ="已加密"
        } else {
            binding.encryptNoteText.text = "加密笔记"
        }
        // The delete entry is hidden for a new note, and copy-text is hidden for a template.
        binding.deleteNote.setVisibleOrGone(!isNewNote)
        binding.copyNoteText.setVisibleOrGone(!isTemplate)
        // Templates keep the background entry even in night mode
        binding.noteBg.setVisibleOrGone(if (isMarkdown || (!isTemplate && NightMode.isSystemNightActive())) false else true)

        // Markdown notes also lose the save-template and encrypt entries.
        if (isMarkdown){
            binding.saveCustomTemplate.setVisibleOrGone(false)
            binding.encryptNote.setVisibleOrGone(false)
        }
    }

    private fun dismiss() {
        mNavigation.popBackStack()
    }

    /**
     * Declared inner so its confirm button can set the outer textCleared flag. It is shown at the
     * bottom of the window at full width and wraps its content height.
     */
    inner class NoteClearDialog(context: Context) : AppCompatDialog(context, R.style.commonDialog) {

        private lateinit var binding: DialogNoteTextClearBinding

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            binding = DialogNoteTextClearBinding.inflate(LayoutInflater.from(context))
            setContentView(binding.root)
            window?.setWindowAnimations(R.style.dialogAnim)
            window?.setGravity(Gravity.BOTTOM)
            window?.attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            initEvents(binding)
        }

        private fun initEvents(binding: DialogNoteTextClearBinding) {
            binding.clearNote.setClickListener {
                // Inside the dialog, this dismiss is the dialog's own method rather than the
                // fragment's, so the menu itself is not popped again here.
                dismiss()
                // The flag is set before onClearText runs, so isTextCleared already reports true
                // while the listener is handling the clear.
                textCleared = true
                listener?.onClearText()
            }
            binding.noteDeleteCancel.setClickListener {
                dismiss()
            }
        }
    }
}
