/*
 * Shows the images picked for AI recognition in a three-column grid and lets the user add more (up
 * to nine), delete them by dragging onto a delete zone, and then start recognition. New images
 * come from the camera or the album. Each batch goes through AiImageValidator first, and only a
 * batch that fully passes is appended to the inner adapter, which owns the list. The done button
 * is refreshed after every list change. Long-press dragging is handled by a RecyclerView touch
 * listener, which keeps its state in the drag fields until endDrag resets them. Cancel and system
 * back both go through the abandon dialog.
 */
package com.zendarel.timenote.ui.note

import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.navigation.NavOptions
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.zendarel.base.ext.setClickListener
import com.zendarel.timenote.R
import com.zendarel.timenote.base.BaseFragment
import com.zendarel.timenote.databinding.FragmentAiImageSelectResultBinding
import com.zendarel.timenote.databinding.ItemAiSelectedImageBinding
import com.zendarel.timenote.manager.AiImageAnalytics
import com.zendarel.timenote.manager.AiVoiceTaskManager
import com.zendarel.timenote.manager.NightMode
import com.zendarel.timenote.ui.dialog.AiImageAbandonDialog
import com.zendarel.timenote.ui.dialog.AiImageErrorDialog
import com.zendarel.timenote.ui.dialog.AiImageSourceDialog
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class AiImageSelectResultFragment : Hilt_AiImageSelectResultFragment() {

    /**
     * Assigned in onCreateView and used by every view update, so nothing here may touch it before
     * the view exists.
     */
    private lateinit var binding: FragmentAiImageSelectResultBinding
    /**
     * Created in initFragment; it holds the only live copy of the selected URI strings, and the
     * done button, capacity checks and navigation all read from it.
     */
    private lateinit var adapter: SelectedImageAdapter
    
    @Inject
    lateinit var aiVoiceTaskManager: AiVoiceTaskManager
    
    // 拍照 URI
    private var cameraUri: Uri? = null
    
    // 相机拍照回调
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success) {
            // The field is cleared before the URI is used, so a later callback cannot reuse an old
            // photo file.
            val uri = cameraUri
            cameraUri = null
            if (uri != null) {
                // A successful capture reports two events: the photo itself, then the picker
                // result with a count of one.
                AiImageAnalytics.track(
                    "take_photo",
                    "source" to "camera",
                    "scene" to "append"
                )
                AiImageAnalytics.track(
                    "image_picker_result",
                    "source" to "camera",
                    "scene" to "append",
                    "result" to "success",
                    "image_count" to 1
                )
                // The camera image goes through the same validation as album picks, with "camera"
                // as the analytics source.
                handleSelectedUris(listOf(uri), "camera")
            } else {
                // Success without a stored URI, for example if the field was lost, is reported as
                // an error and nothing is added.
                AiImageAnalytics.track(
                    "image_picker_result",
                    "source" to "camera",
                    "scene" to "append",
                    "result" to "error"
                )
            }
        } else {
            AiImageAnalytics.track(
                "image_picker_result",
                "source" to "camera",
                "scene" to "append",
                "result" to "cancel"
            )
            // On cancel the target file was still created by takePhoto; only the URI reference is
            // dropped here.
            cameraUri = null
        }
    }

    companion object {
        /**
         * Argument key holding the initial image URIs as a String array.
         */
        const val KEY_IMAGE_URIS = "key_image_uris"
        const val KEY_RESULT_URIS = "key_result_uris"
        /**
         * Argument key for the folder passed on to the recognition task; if it is missing, an
         * empty string is used.
         */
        const val KEY_FOLDER_ID = "key_folder_id"
        /**
         * Upper limit on the number of images; the add tile, the album quota and addImages all
         * check against it.
         */
        private const val MAX_IMAGE_COUNT = 9
        /**
         * Saved-state key, so that the pending camera URI survives the fragment being recreated
         * while the camera app is open.
         */
        private const val KEY_CAMERA_URI = "key_camera_uri"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The URI is restored before the result callback can run, so that a photo taken across
        // recreation still finds its target.
        savedInstanceState?.getParcelable<Uri>(KEY_CAMERA_URI)?.let { cameraUri = it }
        binding = FragmentAiImageSelectResultBinding.inflate(inflater, container, false)
        // 阻止点击穿透
        binding.root.isClickable = true
        // A clickable, focusable root takes the touches itself, so they do not reach views
        // underneath this fragment.
        binding.root.isFocusable = true
        binding.root.isFocusableInTouchMode = true
        return binding.root
    }

    /**
     * Only the pending camera URI is saved; the image list is rebuilt from the arguments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_CAMERA_URI, cameraUri)
    }

    /**
     * The lambda passed to the adapter refers to the adapter field itself; this works because the
     * field is assigned before any delete callback can fire.
     */
    override fun initFragment() {
        // 从参数接收图片 URI 列表
        val initList = arguments?.getStringArray(KEY_IMAGE_URIS)?.toMutableList() ?: mutableListOf()
        
        // 初始化图片 Adapter
        adapter = SelectedImageAdapter(initList) { index ->
            adapter.removeImage(index)
            // Removing the last image turns the done button off again.
            updateDoneButton()
        }
        
        // The inset is 4dp on every side of every cell, so neighbouring cells are 8dp apart; at a
        // density of 3.0 that is 12px per side.
        val spacing = (4 * resources.displayMetrics.density).toInt()
        binding.rvImages.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.rvImages.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.set(spacing, spacing, spacing, spacing)
            }
        })
        binding.rvImages.adapter = adapter
        
        // 取消按钮
        binding.tvCancel.setClickListener {
            showAbandonDialog()
        }
        
        // 完成按钮 - 跳转到识别进度页
        binding.tvDone.setClickListener {
            navigateToRecognize()
        }
        
        // 初始化完成按钮状态
        updateDoneButton()
        
        // 设置图片拖拽功能
        setupDragListener()
        
        // 系统返回键处理
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            // The callback is tied to viewLifecycleOwner, so it goes away with the view and does
            // not pile up across view recreations.
            override fun handleOnBackPressed() {
                showAbandonDialog()
            }
        })
    }

    
    /**
     * 跳转到识别进度页
     */
    private fun navigateToRecognize() {
        // A snapshot copy is taken, so the task and the navigation arguments do not change with
        // later edits to the list.
        val images = adapter.getImages()
        if (images.isEmpty()) return
        
        // 上报识别开始事件
        AiImageAnalytics.track(
            "ai_summary_start",
            "source" to "image",
            "trigger" to "initial",
            "image_count" to images.size
        )
        
        // An absent folder id is sent as an empty string rather than null.
        val folderId = arguments?.getString(KEY_FOLDER_ID) ?: ""
        
        // 创建任务
        val taskId = aiVoiceTaskManager.enqueueImageRecognition("", images, folderId)
        
        // 跳转到进度页
        val args = Bundle().apply {
            // The progress screen gets the new task id, the category "IMAGE" and the same path
            // list that was queued.
            putString("key_task_id", taskId)
            putString("key_category", "IMAGE")
            putStringArrayList("key_image_paths", ArrayList(images))
        }
        
        // Popping up to this fragment inclusively removes it from the back stack, so back from the
        // progress screen skips the selection screen.
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.aiImageSelectResultFragment, true)
            .build()
        
        mNavigation.navigate(R.id.aiRecognizeProgressFragment, args, navOptions)
    }

    /**
     * The dialog is kept in abandonDialog; confirming reports a user-cancel exit at the selection
     * stage and pops this screen.
     */
    private fun showAbandonDialog() {
        context?.let { ctx ->
            abandonDialog = AiImageAbandonDialog(
                context = ctx,
                onConfirm = {
                    AiImageAnalytics.track(
                        "image_flow_exit",
                        "stage" to "selection",
                        "reason" to "user_cancel"
                    )
                    mNavigation.popBackStack()
                }
            )
            abandonDialog?.show()
        }
    }

    private fun updateDoneButton() {
        // The button is enabled only when at least one image is selected, and the background and
        // text colour switch with it.
        val hasImage = adapter.getImageCount() > 0
        binding.tvDone.isEnabled = hasImage
        binding.tvDone.setBackgroundResource(
            if (hasImage) R.drawable.bg_orange_radius_99 else R.drawable.bg_eeeee_radius_99
        )
        binding.tvDone.setTextColor(
            if (hasImage) Color.parseColor("#333333") else Color.parseColor("#999999")
        )
    }

    // ==================== 图片选择功能 ====================

    /**
     * 显示图片来源选择弹窗
     */
    private fun showImageSourceDialog() {
        // Both choices report the source first. The camera path always launches; the album path
        // opens only while there is room left.
        context?.let { ctx ->
            val dialog = AiImageSourceDialog(
                context = ctx,
                onCameraClick = {
                    AiImageAnalytics.track(
                        "image_source_select",
                        "source" to "camera",
                        "scene" to "append"
                    )
                    takePhoto()
                },
                onAlbumClick = {
                    AiImageAnalytics.track(
                        "image_source_select",
                        "source" to "album",
                        "scene" to "append"
                    )
                    // 基于 MAX_IMAGE_COUNT 计算最大选择数量
                    val maxSelect = MAX_IMAGE_COUNT - adapter.getImageCount()
                    if (maxSelect > 0) {
                        // The album quota is the remaining capacity; for example, six images allow
                        // three more picks, and at nine nothing opens. Picked URIs come back
                        // through the last lambda.
                        showPermissionRationale(
                            "示例应用需要访问您的文件或相册，用于导入图片以及生成AI笔记等功能。",
                            maxSelect, {}, {}, { uris -> handleSelectedUris(uris, "album") }
                        )
                    }
                }
            )
            dialog.show()
        }
    }

    /**
     * 处理选择的图片 URI
     */
    private fun handleSelectedUris(uris: List<Uri>, source: String) {
        // 验证图片
        val context = context ?: return
        // The whole batch is validated at once, and any single failure rejects every URI in it;
        // the failure events still report the full batch size.
        val errorType = AiImageValidator.validateAll(context, uris)
        
        when (errorType) {
            // Each failure case reports its own fail_type and then shows an error dialog that
            // offers to pick again.
            AiImageValidator.Result2.UnsupportedType -> {
                AiImageAnalytics.track(
                    "image_check_fail",
                    "source" to source,
                    "scene" to "append",
                    "fail_type" to "invalid_format",
                    "image_count" to uris.size
                )
                showValidationError("不支持的文件格式", "只支持格式为 .jpg, .jpeg, .png的图片，请重新选择")
            }
            AiImageValidator.Result2.TooLarge -> {
                AiImageAnalytics.track(
                    "image_check_fail",
                    "source" to source,
                    "scene" to "append",
                    "fail_type" to "too_large",
                    "image_count" to uris.size
                )
                showValidationError("照片大小超出限制", "文件不能大于20MB，请选择更小的图片")
            }
            AiImageValidator.Result2.TooSmall -> {
                AiImageAnalytics.track(
                    "image_check_fail",
                    "source" to source,
                    "scene" to "append",
                    "fail_type" to "low_resolution",
                    "image_count" to uris.size
                )
                showValidationError("照片分辨率过低", "图片分辨率不能低于480p，会影响识别效果")
            }
            // On success the URIs are stored as strings. addImages drops any beyond the limit, so
            // the count reported here can be larger than the number actually added.
            AiImageValidator.Result2.Valid -> {
                // 所有检查通过，继续添加图片
                AiImageAnalytics.track(
                    "image_check_pass",
                    "source" to source,
                    "scene" to "append",
                    "image_count" to uris.size
                )
                val uriStrings = uris.map { it.toString() }
                adapter.addImages(uriStrings)
                updateDoneButton()
            }
        }
    }
    
    /**
     * 显示校验错误弹窗
     */
    private fun showValidationError(title: String, message: String) {
        // Reselect reopens the source dialog only while the grid is below the limit.
        context?.let { ctx ->
            AiImageErrorDialog(
                context = ctx,
                title = title,
                message = message,
                onReselect = {
                    // 如果图片数量未满，再次弹出图片选择窗
                    if (adapter.getImageCount() < MAX_IMAGE_COUNT) {
                        showImageSourceDialog()
                    }
                }
            ).show()
        }
    }

    // ==================== 图片 Adapter ====================

    private inner class SelectedImageAdapter(
        private val items: MutableList<String>,
        private val onDelete: (Int) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The cell height comes from the raw screen width in pixels minus 40; for example, a width
         * of 1080px gives (1080 - 32 - 8) / 3 = 346px.
         */
        private val itemSize by lazy { (resources.displayMetrics.widthPixels - 16 * 2 - 4 * 2) / 3 }
        private var TYPE_IMAGE = 0
        private val TYPE_ADD = 1

        /**
         * Loading is chosen by the string's prefix: content URIs are parsed, anything starting
         * with "http" is loaded as a URL, and everything else is treated as a file path.
         */
        inner class ImageVH(private val binding: ItemAiSelectedImageBinding) : RecyclerView.ViewHolder(binding.root) {
            fun loadImage(uri: String) {
                try {
                    when {
                        uri.startsWith("content://") -> {
                            // content:// URI 使用 Uri 解析方式
                            binding.imageView.load(android.net.Uri.parse(uri)) {
                                // Turning off hardware bitmaps keeps the image drawable into the
                                // software Canvas that startDrag uses for the drag shadow.
                                allowHardware(false)
                            }
                        }
                        uri.startsWith("http") -> {
                            binding.imageView.load(uri) {
                                allowHardware(false)
                            }
                        }
                        else -> {
                            binding.imageView.load(java.io.File(uri)) {
                                allowHardware(false)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // 忽略加载异常
                }
            }
        }

        /**
         * The add tile checks the limit again on click, even though it is shown only below the
         * limit.
         */
        inner class AddVH(view: View) : RecyclerView.ViewHolder(view) {
            fun bind() {
                itemView.setClickListener {
                    // The count is read from the fragment's adapter field, which is this same
                    // adapter instance.
                    if (adapter.getImageCount() < MAX_IMAGE_COUNT) { // 使用外部类的方法
                        showImageSourceDialog()
                    }
                }
            }
        }

        override fun getItemViewType(position: Int): Int {
            // Every position after the last image is the add tile.
            return if (position < items.size) TYPE_IMAGE else TYPE_ADD
        }

        /**
         * The add tile is appended only below the limit: five images give six cells, nine images
         * give nine.
         */
        override fun getItemCount(): Int = when {
            items.size < MAX_IMAGE_COUNT -> items.size + 1
            else -> items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == TYPE_IMAGE) {
                val binding = ItemAiSelectedImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // Both cell types get the same fixed height, so the add tile lines up with the
                // image cells.
                binding.root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize)
                ImageVH(binding)
            } else {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ai_add_image, parent, false)
                view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize)
                AddVH(view)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is ImageVH -> holder.loadImage(items[position])
                is AddVH -> holder.bind()
            }
        }

        /**
         * Adding is clamped to the remaining room. For example, with seven images and four
         * incoming, only two are taken and inserted at positions 7 and 8.
         */
        fun addImages(uris: List<String>) {
            val canAdd = MAX_IMAGE_COUNT - items.size
            val toAdd = uris.take(canAdd)
            val hadAddButton = items.size < MAX_IMAGE_COUNT
            
            val start = items.size
            items.addAll(toAdd)
            notifyItemRangeInserted(start, toAdd.size)
            
            // 如果达到上限，移除添加按钮
            if (hadAddButton && items.size >= MAX_IMAGE_COUNT) {
                notifyItemRemoved(items.size)
            }
        }

        /**
         * Positions at or beyond the image count, such as the add tile, are ignored.
         */
        fun removeImage(position: Int) {
            if (position < items.size) {
                items.removeAt(position)
                notifyItemRemoved(position)
                // 如果之前达到上限，添加按钮会重新出现
                if (items.size == MAX_IMAGE_COUNT - 1) {
                    notifyItemInserted(items.size)
                }
            }
        }
        
        fun getImageCount(): Int = items.size

        /**
         * A copy is returned, so callers cannot change the adapter's list without sending
         * notifications.
         */
        fun getImages(): List<String> = items.toList()
    }

    // ==================== 拖拽功能 ====================
    
    private var isDragging = false
    /**
     * The floating snapshot shown in the root overlay while a drag is in progress.
     */
    private var dragShadowView: android.widget.ImageView? = null
    private var draggingView: View? = null
    /**
     * Adapter position of the dragged image, or -1 when there is no drag; endDrag uses it for
     * deletion.
     */
    private var draggingPosition: Int = -1
    /**
     * Half the snapshot size in pixels, stored so that each move can centre the shadow under the
     * finger.
     */
    private var dragShadowHalfWidth = 0
    private var dragShadowHalfHeight = 0
    
    private fun setupDragListener() {
        // 长按检测器
        val longPressDetector = androidx.core.view.GestureDetectorCompat(requireContext(), object : android.view.GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: android.view.MotionEvent) {
                // Only image cells can be dragged; a long press on the add tile or on empty space
                // does nothing.
                val child = binding.rvImages.findChildViewUnder(e.x, e.y) ?: return
                val position = binding.rvImages.getChildAdapterPosition(child)
                if (position != RecyclerView.NO_POSITION && position < adapter.getImageCount()) {
                    draggingView = child
                    draggingPosition = position
                    // 隐藏原视图但保持占位
                    child.alpha = 0f
                    // 开始拖拽
                    isDragging = true
                    // 显示删除区域
                    binding.layoutDeleteZone.visibility = View.VISIBLE
                    // The original cell is hidden but keeps its slot, while the snapshot follows
                    // the finger.
                    startDrag(child, e.rawX, e.rawY)
                }
            }
        })
        
        binding.rvImages.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            // The gesture detector gets events only until a drag starts. Returning true afterwards
            // makes the RecyclerView send later events to onTouchEvent instead of scrolling.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: android.view.MotionEvent): Boolean {
                if (!isDragging) {
                    longPressDetector.onTouchEvent(e)
                }
                return isDragging
            }
            
            override fun onTouchEvent(rv: RecyclerView, e: android.view.MotionEvent) {
                // rawX/rawY 已经是屏幕绝对坐标，直接减去 rootView 在屏幕上的偏移即可得到相对坐标
                val rootLocation = IntArray(2)
                // The root's screen position is read on every event, so the coordinates stay right
                // even if the root has moved since the drag began.
                binding.root.getLocationOnScreen(rootLocation)
                val relativeX = e.rawX - rootLocation[0]
                val relativeY = e.rawY - rootLocation[1]
                
                when (e.actionMasked) {
                    android.view.MotionEvent.ACTION_MOVE -> {
                        updateDragShadow(e.rawX, e.rawY)
                        // 根据是否在删除区域改变背景透明度
                        binding.layoutDeleteZone.alpha = if (isOverDeleteZone(relativeX, relativeY)) 0.85f else 1f
                    }
                    android.view.MotionEvent.ACTION_UP -> {
                        // Only a finger lifted over the zone deletes; endDrag checks the release
                        // point itself.
                        endDrag(relativeX, relativeY, shouldDelete = true)
                    }
                    android.view.MotionEvent.ACTION_CANCEL -> {
                        // A cancelled gesture never deletes; the coordinates are placeholders
                        // because shouldDelete is false.
                        endDrag(0f, 0f, shouldDelete = false)
                    }
                }
            }
        })
    }
    
    private fun startDrag(view: View, touchX: Float, touchY: Float) {
        // 创建拖拽阴影
        val width = view.width
        val height = view.height
        // A view that has not been laid out cannot be drawn into a bitmap, so no shadow is
        // created.
        if (width <= 0 || height <= 0) return
        
        val bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888)
        val canvas = android.graphics.Canvas(bitmap)
        view.draw(canvas)
        
        val dragShadow = android.widget.ImageView(requireContext()).apply {
            setImageBitmap(bitmap)
            alpha = 0.85f
            // Views added to an overlay are not laid out by their parent, so the shadow is given
            // its size by hand.
            layout(0, 0, width, height)
        }
        
        // dragShadow 跟随绝对屏幕坐标，减去 root 的屏幕偏移
        val rootLocation = IntArray(2)
        binding.root.getLocationOnScreen(rootLocation)
        // The shadow is centred on the touch point. For example, a touch at (500, 800) with the
        // root at (0, 100) and a 300×300 cell gives a translation of (350, 550).
        dragShadow.translationX = touchX - rootLocation[0] - width / 2f
        dragShadow.translationY = touchY - rootLocation[1] - height / 2f
        
        // 将阴影添加到 root view
        binding.root.overlay.add(dragShadow)
        dragShadowView = dragShadow
        
        // 保存宽高用于后续更新位置
        dragShadowHalfWidth = width / 2
        dragShadowHalfHeight = height / 2
    }
    
    private fun updateDragShadow(rawX: Float, rawY: Float) {
        val shadow = dragShadowView ?: return
        
        // 获取 root 在屏幕上的位置
        val rootLocation = IntArray(2)
        binding.root.getLocationOnScreen(rootLocation)
        
        // 计算相对于 root 的坐标
        shadow.translationX = rawX - rootLocation[0] - dragShadowHalfWidth
        // Integer half sizes are used here, so odd sizes can shift the shadow by half a pixel
        // compared with startDrag.
        shadow.translationY = rawY - rootLocation[1] - dragShadowHalfHeight
    }
    
    private fun removeDragShadow() {
        dragShadowView?.let {
            binding.root.overlay.remove(it)
        }
        dragShadowView = null
    }
    
    /**
     * The bounds are inclusive, and they come from the zone's own left, top, right and bottom in
     * its parent's coordinates.
     */
    private fun isOverDeleteZone(x: Float, y: Float): Boolean {
        val zone = binding.layoutDeleteZone
        return y >= zone.top && y <= zone.bottom &&
               x >= zone.left && x <= zone.right
    }
    
    private fun endDrag(x: Float, y: Float, shouldDelete: Boolean) {
        // The flag is cleared first, so the touch listener goes back to feeding the long-press
        // detector.
        isDragging = false
        removeDragShadow()
        
        // 隐藏删除区域
        binding.layoutDeleteZone.visibility = View.GONE
        binding.layoutDeleteZone.alpha = 1f
        
        // 检查是否拖到删除区域
        val inDeleteZone = shouldDelete && isOverDeleteZone(x, y)
        
        // The image is deleted through the adapter, which also brings the add tile back when the
        // count drops below the limit.
        if (inDeleteZone && draggingPosition >= 0) {
            adapter.removeImage(draggingPosition)
            updateDoneButton()
        }
        
        // 恢复原视图
        draggingView?.alpha = 1f
        draggingView = null
        draggingPosition = -1
    }
    

    
    /**
     * Only the most recently shown abandon dialog is kept here.
     */
    private var abandonDialog: AiImageAbandonDialog? = null
    
    /**
     * 拍照并添加到列表
     */
    private fun takePhoto() {
        val context = this.context ?: return
        // The file is named by the current time in milliseconds and placed in the app's own
        // external DCIM folder; it is created before the permission check, so it exists even if
        // the permission is denied.
        val photoFile = File(context.getExternalFilesDir(Environment.DIRECTORY_DCIM), "${System.currentTimeMillis()}.jpg")
        if (!photoFile.exists()) {
            photoFile.createNewFile()
        }
        // FileProvider needs a provider declared with this exact authority, or getUriForFile
        // throws.
        val authority = "${context.packageName}.fileprovider"
        val photoUri = FileProvider.getUriForFile(context, authority, photoFile)
        
        this.checkCameraPermissions(onDenied = {}) {
            // The URI is stored only after the permission is granted, just before the launch, so
            // the result callback finds it.
            NightMode.switchingNightMode = true
            cameraUri = photoUri
            takePicture.launch(photoUri)
        }
    }
}
