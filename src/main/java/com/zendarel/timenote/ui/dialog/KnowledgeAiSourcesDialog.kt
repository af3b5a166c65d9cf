/*
 * Lists the note titles of models in a system dialog; tapping one closes it and passes that note's
 * id to onSelected.
 */
package com.zendarel.timenote.ui.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.zendarel.timenote.data.NoteModel

/**
 * 知识库 AI 回答的笔记来源列表，点一条把它的笔记 id 交给 [onSelected]。
 */
class KnowledgeAiSourcesDialog(
    private val activity: Activity,
    private val models: List<NoteModel>,
    private val onSelected: (String) -> Unit
) {
    fun show(): AlertDialog =
        AlertDialog.Builder(activity)
            .setTitle("笔记来源")
            .setItems(models.map { it.title.ifBlank { "无标题笔记" } }.toTypedArray()) { dialog, which ->
                dialog.dismiss()
                // which indexes models directly, since the items were built from models in the
                // same order.
                onSelected(models[which].noteId)
            }
            .setNegativeButton("关闭", null)
            .show()
}
