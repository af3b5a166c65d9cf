/*
 * Creates a new notebook or edits the one passed in the arguments, depending on whether that
 * argument is present. initView fills the title, button text, fields and any custom cover, and
 * initEvent wires back navigation, cover picking and saving. A picked cover path is kept in
 * mCustomImagePath and later read by saveNoteFolder, which runs on the IO dispatcher through the
 * view model's update or create call.
 */
package com.zendarel.timenote.ui.drawer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import coil.load
import com.zendarel.base.ext.getStatusBarHeight
import com.zendarel.base.ext.setDebounceClick
import com.zendarel.base.ext.isWebUrl
import com.zendarel.base.ext.safeLaunch
import com.zendarel.base.ext.showToast
import com.zendarel.timenote.base.BaseFragment
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.databinding.FragmentCreateNewNotebookBinding
import com.zendarel.timenote.ui.home.MainViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.Dispatchers

@AndroidEntryPoint
class CreateNewNoteBook : Hilt_CreateNewNoteBook() {

    private lateinit var mBinding: FragmentCreateNewNotebookBinding
    private val mViewModel by viewModels<MainViewModel>()

    /**
     * Null when no parcelable is stored under NOTEBOOK_KEY, and that null switches the screen into
     * create mode.
     */
    private val mCurrentNoteBook: NoteFolderData? by lazy {
        arguments?.getParcelable(NOTEBOOK_KEY)
    }

    /** 用户选择的自定义封面图片路径 */
    private var mCustomImagePath: String = ""

    /** 默认封面列表 */
    private val mDefaultCovers = listOf(
        "bg_note_free", "bg_note_1", "bg_note_2", "bg_note_3",
        "bg_note_4", "bg_note_5", "bg_note_6", "bg_note_7",
        "bg_note_8", "bg_note_9", "bg_note_10", "bg_note_11"
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentCreateNewNotebookBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun initFragment() {
        initView()
        initEvent()
    }

    private fun initView() {
        // 适配状态栏
        context?.let {
            val statusBarHeight = it.getStatusBarHeight()
            (mBinding.toolbar.layoutParams as ViewGroup.MarginLayoutParams).topMargin = statusBarHeight
        }

        if (mCurrentNoteBook != null) {
            // 编辑模式
            mBinding.tvPageTitle.text = "编辑知识库"
            mBinding.btnAction.text = "保存"
            mBinding.etName.setText(mCurrentNoteBook!!.name)
            mBinding.etDescription.setText(mCurrentNoteBook!!.description)
            // 加载已有的自定义封面，内置封面以 "bg" 开头
            val cover = mCurrentNoteBook!!.cover
            // Covers starting with "bg" are skipped, so only custom covers are loaded into the
            // image view; every built-in name in mDefaultCovers begins that way.
            if (cover.isNotEmpty() && !cover.startsWith("bg")) {
                loadCoverImage(cover)
            }
        } else {
            // 创建模式
            mBinding.tvPageTitle.text = "新建知识库"
            mBinding.btnAction.text = "创建"
        }
    }

    private fun initEvent() {
        // 返回按钮
        mBinding.toolbar.setNavigationOnClickListener {
            mNavigation.popBackStack()
        }
        // 选择封面图片
        mBinding.coverPicker.setDebounceClick(300L) {
            // Each pick replaces mCustomImagePath, so the last picked image is the one saved.
            selectImage { path ->
                mCustomImagePath = path
                loadCoverImage(path)
            }
        }
        // 保存/创建按钮
        mBinding.btnAction.setDebounceClick(300L) {
            saveNoteBook()
        }
    }

    private fun loadCoverImage(pathOrUrl: String) {
        // Web URLs are handed to Coil as strings, and anything else is treated as a local file
        // path.
        if (pathOrUrl.isWebUrl()) {
            mBinding.coverImage.load(pathOrUrl)
        } else {
            mBinding.coverImage.load(File(pathOrUrl))
        }
        // Once a cover is loaded, the image replaces the add icon.
        mBinding.coverImage.isVisible = true
        mBinding.coverAddIcon.isVisible = false
    }

    /**
     * 保存/创建知识库
     */
    private fun saveNoteBook() {
        // The text is trimmed, so a name of only spaces counts as empty and stops the save with a
        // toast.
        val name = mBinding.etName.text?.toString()?.trim() ?: ""
        if (name.isEmpty()) {
            mActivity?.showToast("知识库名称不能为空")
            return
        }
        val description = mBinding.etDescription.text?.toString()?.trim() ?: ""

        mViewModel.run {
            // The save runs on Dispatchers.IO inside the fragment's lifecycleScope, so it is tied
            // to the fragment's lifecycle.
            lifecycleScope.safeLaunch(Dispatchers.IO) {
                block {
                    saveNoteFolder(name, description)
                }
                onError { }
            }
        }
    }

    private suspend fun saveNoteFolder(name: String, description: String): NoteFolderData? {
        val current = mCurrentNoteBook
        // Edit mode changes the passed-in NoteFolderData in place and returns null, while create
        // mode returns whatever createFolder gives back.
        return if (current != null) {
            // 编辑模式
            current.name = name
            current.description = description
            // With no new image picked, the notebook keeps its existing cover.
            if (mCustomImagePath.isNotEmpty()) {
                current.cover = mCustomImagePath
            }
            mViewModel.updateFolder(current)
            null
        } else {
            // 创建模式
            val cover = if (mCustomImagePath.isNotEmpty()) {
                mCustomImagePath
            } else {
                // Without a pick, one of the twelve built-in covers is chosen at random, for
                // example "bg_note_4".
                mDefaultCovers.random()
            }
            mViewModel.createFolder(name, cover, description = description)
        }
    }

    companion object {
        /**
         * Callers store the NoteFolderData to edit under this key.
         */
        const val NOTEBOOK_KEY = "key_notebook"
    }
}
