/*
 * Bottom-anchored dialog that lets the user pick a target folder and passes it to a callback when
 * the select-file button is pressed. The choice starts as initialFolder and changes whenever the
 * lazily built selector reports one; the label follows it, showing "无" for null.
 */
package com.zendarel.timenote.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import com.zendarel.base.ext.setClickListener
import com.zendarel.timenote.R
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.databinding.DialogImportToKnowledgeBaseBinding

/**
 * 导入到知识库操作弹窗
 */
class ImportToKnowledgeBaseDialog(
    context: Context,
    private val folderItems: List<FolderNode>,
    private val initialFolder: NoteFolderData? = null,
    private val onSelectFile: ((NoteFolderData?) -> Unit)
) : AppCompatDialog(context, R.style.commonDialog) {
    
    private lateinit var binding: DialogImportToKnowledgeBaseBinding

    /**
     * Seeded with initialFolder, so pressing select-file without opening the selector still passes
     * the initial folder on.
     */
    private var selectedFolder: NoteFolderData? = initialFolder

    // 选择目标文件夹的弹窗，选中后记录所选文件夹并更新显示的名称
    private val folderSelector by lazy {
        // Built on the first tap, after onCreate has assigned binding, so its callback can safely
        // update the label.
        SelectKnowledgeBaseDialog(context, folderItems) { folder ->
            selectedFolder = folder
            binding.tvFolderName.text = folder?.name ?: "无"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogImportToKnowledgeBaseBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        window?.apply {
            setWindowAnimations(R.style.dialogAnim)
            setGravity(Gravity.BOTTOM)
            attributes?.apply {
                // Full width with content height makes the dialog a strip along the bottom edge.
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        binding.tvFolderName.text = initialFolder?.name ?: "无"
        binding.llTargetFolder.setClickListener {
            // Passes the current choice so the selector opens on it.
            folderSelector.showWithFolder(selectedFolder)
        }
        binding.btnSelectFile.setClickListener {
            // Dismissed first, so the callback runs after this dialog has begun closing.
            dismiss()
            onSelectFile.invoke(selectedFolder)
        }
    }
}
