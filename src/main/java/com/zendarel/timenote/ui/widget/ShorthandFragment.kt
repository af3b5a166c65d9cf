/*
 * A quick-note screen where the user types rich text, inserts gallery images or camera photos, and
 * records audio clips, then saves everything through WidgetRepository and finishes the activity.
 * Images go through RichImageTool straight into the editor as spans. Each audio clip becomes an
 * AttachentData that is stored in addedAttachents under a placeholder span and shown as a player
 * view in attachmentLayout. Text changes and span removals keep the complete button enabled only
 * while there is content. Taps outside the card, or the keyboard closing, go through handleExit,
 * which asks for a second tap when text exists.
 */
package com.zendarel.timenote.ui.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.animation.doOnEnd
import androidx.core.content.FileProvider
import androidx.core.view.allViews
import androidx.core.view.isVisible
import androidx.documentfile.provider.DocumentFile
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.dpToPxFloat
import com.zendarel.base.ext.getColorCompat
import com.zendarel.base.ext.setDebounceClick as onClick
import com.zendarel.base.ext.setCornerRadiusOutline
import com.zendarel.base.ext.showToast
import com.zendarel.database.entities.DocumentNote
import com.zendarel.timenote.R
import com.zendarel.timenote.base.BaseFragment
import com.zendarel.timenote.data.AttachentData
import com.zendarel.timenote.data.AttachentType
import com.zendarel.timenote.databinding.FragmentShorthandBinding
import com.zendarel.timenote.databinding.ViewNoteRecordePlayWidgetBinding
import com.zendarel.timenote.ext.onEventWithValue
import com.zendarel.timenote.manager.NightMode
import com.zendarel.timenote.manager.StorageDirectories
import com.zendarel.timenote.repository.ResourceRepository
import com.zendarel.timenote.repository.WidgetRepository
import com.zendarel.timenote.ui.dialog.NoteRecordingDialog
import com.zendarel.timenote.ui.note.NoteHelper
import com.zendarel.timenote.ui.note.component.NoteEditChangeListener
import com.zendarel.timenote.ui.note.component.NoteEditText
import com.zendarel.timenote.ui.note.component.span.RichImageSpan
import com.zendarel.timenote.ui.note.component.span.ViewSpan
import com.zendarel.timenote.ui.note.component.toolitem.RichImageTool
import com.zendarel.timenote.ui.note.component.toolitem.RichToolItem
import com.zendarel.timenote.ui.note.component.utils.HyperLibUtils
import dagger.hilt.android.AndroidEntryPoint
import media.MediaPlayerListener
import media.MediaPlayerWrapper
import com.zendarel.base.ext.setDebounceClick as singleClick
import java.io.File
import javax.inject.Inject
import kotlin.math.ceil

/**
 * 便签 Fragment
 */
@AndroidEntryPoint
class ShorthandFragment : Hilt_ShorthandFragment() {

    /**
     * Assigned in onCreateView, so initFragment and every listener below depend on that having run
     * first.
     */
    private lateinit var binding: FragmentShorthandBinding

    @Inject
    lateinit var repository: WidgetRepository

    @Inject
    lateinit var resourceRepository: ResourceRepository

    /**
     * Declared as RichToolItem, but every use casts it to RichImageTool; initView attaches it to
     * richContent.
     */
    private val toolImage: RichToolItem by lazy { RichImageTool() }

    /**
     * Created once per fragment instance. It is used both as the id for saveNote and as the
     * subdirectory name for recordings.
     */
    private val noteId: String by lazy { HyperLibUtils.generatorLocalId() }

    private val recordingDialog by lazy { NoteRecordingDialog(requireContext()) }

    /**
     * Saved in onSaveInstanceState and restored in onCreateView, so the camera result can still
     * find its file if the fragment is recreated while the camera app is open.
     */
    private var takePictureUri: Uri? = null
    /**
     * The image, camera and record buttons set this to false before acting. After that, the
     * keyboard hiding for those actions no longer triggers handleExit from the keyboard listener.
     */
    private var isBack = true

    /**
     * Keys are the placeholder spans returned by createImageSpan and values are the audio
     * attachments; the whole map is passed to saveNote, and its size counts toward enabling the
     * complete button.
     */
    private val addedAttachents = mutableMapOf<Any, AttachentData>()

    /**
     * On success, the size of the captured file is checked first; when insertFileCheck returns
     * true, the photo is not inserted.
     */
    private val takePictureLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            if (success) takePictureUri?.let {
                val docFile = DocumentFile.fromSingleUri(requireContext(), it)
                // A null DocumentFile is treated as size 0.
                val size = docFile?.length() ?: 0L
                if (NoteHelper.insertFileCheck(size, mNavigation)) return@registerForActivityResult
                (toolImage as RichImageTool).insertLocalImage(it, RichImageSpan.ImageType.URI)
            }
        }

    private val onEditChangeListener by lazy {
        object : NoteEditChangeListener() {
            override fun onSelectTextChange(text: CharSequence, start: Int, end: Int, isSelectAll: Boolean) {
            }

            override fun onTextChange(text: Editable?, start: Int, before: Int, count: Int) {
                // For example, empty text with one recorded clip gives 0 + 1 > 0, so the button
                // stays enabled.
                binding.completeButton.isEnabled =
                    text?.isNotEmpty() == true || getNoteResourcesSize() + addedAttachents.size > 0
            }
        }
    }

    /**
     * The first exit attempt with non-empty text only sets this and shows a toast; any later
     * attempt exits.
     */
    private var clickExit: Boolean = false

    override fun initFragment() {
        initEvent(binding)
        initView(binding)
    }

    private fun initEvent(binding: FragmentShorthandBinding) {
        binding.richContent.addTextChangedListener(onEditChangeListener)
        binding.image.singleClick {
            isBack = false
            insertPicture()
        }
        binding.takeButton.singleClick {
            isBack = false
            takePicture()
        }
        binding.recordButton.singleClick {
            isBack = false
            // The keyboard is hidden before the recording dialog opens; because isBack is already
            // false, this does not count as an exit.
            HyperLibUtils.hideSoftInput(mActivity!!)
            onRecordClick()
        }
        binding.completeButton.singleClick {
            // The success toast is shown before saveNote runs; after saving, the keyboard is
            // hidden and the activity finishes.
            mActivity?.showToast("保存成功")
            repository.saveNote(noteId, binding.richContent, addedAttachents)
            HyperLibUtils.hideSoftInput(mActivity!!)
            mActivity?.finish()
        }
        binding.root.singleClick {
            handleExit()
        }
        binding.scrollView.singleClick {
            handleExit()
        }
        // Registered after 300 ms, later than the keyboard request scheduled at 100 ms in
        // initView.
        binding.root.postDelayed({
            registerKeyboardListener()
        }, 300)
    }

    /**
     * True while the recording dialog is running; onRecordClick refuses to start another recording
     * until the dialog callback clears it.
     */
    private var onRecordingOrPlay = false

    private fun initView(binding: FragmentShorthandBinding) {
        toolImage.attachEditText(binding.richContent)
        // Starts disabled; onTextChange and onImageRemove recompute it.
        binding.completeButton.isEnabled = false
        binding.richContent.postDelayed({
            HyperLibUtils.showSoftInput(mActivity!!, binding.richContent)
            binding.richContent.requestFocus()
            binding.richContent.setSelection(0)
        }, 100)
        binding.root.postDelayed({
            mActivity?.window?.setBackgroundDrawableResource(R.color.translucent)
            mActivity?.window?.statusBarColor = context!!.getColorCompat(R.color.translucent)
        }, 300)

        // Any selection update reveals the camera and record buttons.
        binding.richContent.setOnSelectionListener(object : NoteEditText.OnSelectionListener {
            override fun onSelectionUpdate(
                selected: CharSequence?,
                selStart: Int,
                selEnd: Int,
                isSelectAll: Boolean
            ) {
                binding.takeButton.isVisible = true
                binding.recordButton.isVisible = true
            }
        })
        // 设置CornerRadius
        binding.scrollView.setCornerRadiusOutline(20f.dpToPxFloat())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The URI is restored before the binding is inflated, so it is ready before any camera
        // result arrives.
        savedInstanceState?.getParcelable<Uri>("key_take_picture_uri")?.let { takePictureUri = it }
        binding = FragmentShorthandBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("key_take_picture_uri", takePictureUri)
    }

    private fun insertPicture() {
        // The image is inserted only after the permission check passes and the picker returns a
        // URI.
        checkImagePermissions {
            selectImage { uri ->
                (toolImage as RichImageTool).insertLocalImage(uri, RichImageSpan.ImageType.URI)
            }
        }
    }

    private fun takePicture() {
        val packageManager = requireContext()
        /* 创建File和uri */
        val captureIntent = Intent("android.media.action.IMAGE_CAPTURE")
        // An empty jpg named after the current millis is created in the app's external DCIM
        // directory and exposed through the packageName.fileprovider authority, so the camera app
        // can write to it.
        val tmpFile =
            File(packageManager.getExternalFilesDir(Environment.DIRECTORY_DCIM), "${System.currentTimeMillis()}.jpg")
                .also { if (!it.exists()) it.createNewFile() }
        captureIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        val captureUri = FileProvider.getUriForFile(
            packageManager, "${packageManager.packageName}.fileprovider", tmpFile
        )
        checkOnlyCameraPermissions {
            NightMode.switchingNightMode = true
            takePictureLauncher.launch(captureUri)
            // Stored so the result callback and onSaveInstanceState can find the file.
            takePictureUri = captureUri
        }
    }

    private fun onRecordClick() {
        if (onRecordingOrPlay) {
            mActivity?.showToast("请停止当前录音后再操作")
            return
        }
        requestRecordPermission { startRecord() }
    }

    private fun startRecord() {
        onRecordingOrPlay = true
        // The callback clears the busy flag whether or not the recording completed; incomplete
        // recordings are dropped.
        recordingDialog.startRecording(getRecordPath()) { complete, savePath, duration ->
            debugTagged("doRecode", "complete:$complete")
            onRecordingOrPlay = false
            if (!complete) return@startRecording
            // The duration is bucketed for analytics. For example, 60 gives ceil(1.0) = 1, which
            // counts as within a minute; 61 gives ceil(1.016) = 2, which counts as outside; 0 also
            // counts as within.
            if (ceil(duration / 60.0).toInt() <= 1) {
                onEventWithValue(
                    "luyinshichang",
                    "1分钟之内"
                )
            } else {
                onEventWithValue(
                    "luyinshichang",
                    "1分钟之外"
                )
            }
            // A null path ends the callback without adding anything.
            val fileSize = File(savePath.path ?: return@startRecording).length()
            // 插入文件前判断空间是否足够
            if (NoteHelper.insertFileCheck(fileSize, mNavigation)) return@startRecording
            val recordeAttachment =
                DocumentNote.Attachent(savePath.path ?: return@startRecording, duration.toLong())
            val data = AttachentData(AttachentType.AUDIO, recordeAttachment)
            val view = createRecordingView(data)
            addRecordingView(view, data)
        }
    }

    private fun getRecordPath(): String = StorageDirectories.ensureSubDir(noteId)

    @SuppressLint("SetTextI18n")
    fun createRecordingView(attachent: AttachentData): View {
        val recoredBinding = ViewNoteRecordePlayWidgetBinding.inflate(LayoutInflater.from(context))
        val root = recoredBinding.root
        val mediaPlayer = MediaPlayerWrapper.getInstance()
        recoredBinding.duration.text = "${attachent.att.duration}s"
        val max = attachent.att.duration.toInt() * 100
        recoredBinding.progress.max = max
        val valueAnim = ValueAnimator.ofInt(0, max)
        valueAnim.interpolator = LinearInterpolator()
        valueAnim.duration = attachent.att.duration * 1000
        valueAnim.addUpdateListener {
            recoredBinding.progress.progress = it.animatedValue as Int
        }
        // ValueAnimator.cancel also fires the end callback, so stopping manually or on completion
        // both reset the bar to 0.
        valueAnim.doOnEnd {
            recoredBinding.progress.progress = 0
        }
        recoredBinding.play.onClick {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
                valueAnim.cancel()
            } else {
                val path = attachent.att.path ?: return@onClick
                valueAnim.start()
                mediaPlayer.play(
                    requireContext(),
                    path,
                    object : MediaPlayerListener {
                        override fun onComplete(uri: Uri?) {
                        mediaPlayer.stop()
                        valueAnim.cancel()
                    }

                        override fun onStart(uri: Uri?) {}

                        override fun onStop(uri: Uri?) {}
                    })
            }
        }
        // The row is given a fixed size of 170 × 30 dp.
        root.layoutParams = ViewGroup.LayoutParams(170f.dpToPx(), 30f.dpToPx())
        return root
    }

    private fun addRecordingView(view: View, data: AttachentData) {
        // A blank 77 × 6 dp bitmap serves as the in-text placeholder span for the clip, whose real
        // UI lives in attachmentLayout.
        val bitmap = Bitmap.createBitmap(77f.dpToPx(), 6f.dpToPx(), Bitmap.Config.ARGB_8888)
        data.view = view
        val span = ((toolImage as RichImageTool).createImageSpan(context, bitmap,
            data.type,
            object : RichImageTool.AttachmentCallback {
                override fun onImageRemove(spanId: String, attId: String) {
                    // Removes the first map entry whose value equals data; the button state is
                    // then recomputed from the remaining spans and attachments.
                    addedAttachents.values.remove(data)
                    binding.completeButton.isEnabled =
                        countResourceSpans(binding.richContent.text) + addedAttachents.size > 0
                }

                override fun onImageClick(attId: String?) {
                    // Tapping the placeholder span forwards a click to the clip's view.
                    data.view?.performClick()
                }

                override fun onImageLoadFailed(exception: Exception?) {
                }

            })) ?: return
        // This point is reached only when createImageSpan returned a span; otherwise the clip is
        // neither tracked nor shown.
        addedAttachents[span] = data
        val ll = binding.attachmentLayout
        ll.addView(view)
        // The clip's size is added to the temporary size total kept by NoteHelper.
        NoteHelper.addTempOssSize(data.att.size.toInt())
    }

    /**
     * Keyboard state is inferred from the gap between the decor view height and the visible frame.
     * For example, decor 2400 px with visible 1500 px gives diff 900, so the keyboard is open;
     * visible 2300 px gives diff 100, so it is closed. The listener reacts only when diff changes,
     * and exits on close only while isBack is still true.
     */
    private fun registerKeyboardListener() {
        val rectLast = Rect()
        var oldDiff = 0
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            val decorView: View = mActivity?.window?.decorView
                ?: return@addOnGlobalLayoutListener
            decorView.getWindowVisibleDisplayFrame(rectLast)
            val diff = decorView.height - rectLast.height()
            val isOpen = diff > 350
            if (diff != oldDiff) {
                debugTagged("keyboard", "keyboard open: $isOpen")
                oldDiff = diff
                if (!isOpen && isBack) {
                    handleExit()
                }
            }
        }
    }

    private fun handleExit() {
        val text = binding.richContent.text
        // Only typed text triggers the second-tap confirmation; attachments alone let the first
        // attempt exit.
        if (text?.isNotEmpty() == true && !clickExit) {
            clickExit = true
            mActivity?.showToast("再次点击或返回退出")
        } else {
            HyperLibUtils.hideSoftInput(mActivity!!)
            mActivity?.finish()
        }
    }

    /**
     * Counts resource spans only; typed text and audio attachments are checked separately by the
     * callers.
     */
    private fun getNoteResourcesSize(): Int = countResourceSpans(binding.richContent.text)

    // 统计资源 span 数量，表格等嵌入视图中的 NoteEditText 递归计入
    private fun countResourceSpans(editable: Editable?): Int {
        // RichImageSpans whose spanTypeName is WRITE are excluded. For each ViewSpan with a view,
        // every NoteEditText in that view's hierarchy is counted recursively; a null editable
        // gives 0.
        var count = 0
        editable?.let {
            count += it.getSpans(0, it.length, RichImageSpan::class.java)
                .filter { item -> item.spanTypeName != "WRITE" }.size
            val imgTable = it.getSpans(0, it.length, ViewSpan::class.java).filter { item ->
                item.view != null
            }
            imgTable.forEach { tableSpan ->
                tableSpan.view?.let { tableView ->
                    tableView.allViews.filter { v -> v is NoteEditText }.forEach { item ->
                        count += countResourceSpans((item as NoteEditText).text)
                    }
                }
            }
        }
        return count
    }
}
