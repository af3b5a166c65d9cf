/*
 * Turns the clipboard text held by the dialog into a document note and saves it through the
 * activity's repository. The note's fields are filled at once. The save runs later, in a coroutine
 * tied to the activity lifecycle, while the dialog is dismissed straight away.
 */
package com.zendarel.timenote

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.common.anyLiveData
import com.zendarel.database.entities.DocumentNote
import com.zendarel.timenote.databinding.DialogCreateNoteByClipBinding
import com.zendarel.timenote.ext.onEventWithValue
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateNoteByClipGenerateClick(
    private val binding: DialogCreateNoteByClipBinding,
    private val clip: MainActivity.CreateNoteByClip,
    private val activity: MainActivity,
) : (View) -> Unit {
    override fun invoke(it: View) {
        binding.onEventWithValue("jianqiebanfaxiantishi", "点击生成")
        // When the dialog holds no clip text, the handler returns here, so the dialog is not
        // dismissed; the event has already been reported.
        val text = clip.clipText ?: return

        val uuid: String = UUID.randomUUID().toString()
        val note = DocumentNote(uuid)
        note.content = text
        // One timestamp feeds both fields, so a new note has equal create and update times.
        val currentTime = System.currentTimeMillis()
        note.createTime = currentTime
        note.updateTime = currentTime

        // The block waits until the activity is resumed, so the save can happen after the dialog
        // is gone.
        activity.lifecycleScope.launchWhenResumed {

            //查询当前配置默认壁纸
            val generalWallpaperConfig =
                activity.documentRepository.getConfigEntity("GeneralWallpaper")
            // Without a GeneralWallpaper config entry, applyAllBg is left unchanged.
            if (generalWallpaperConfig != null) {
                note.applyAllBg = generalWallpaperConfig.value
            }

            activity.documentRepository
                .createNote("DOCUMENT", note, isTop = false, isSave = true, applyAll = false)
            withContext(Dispatchers.Main) {
                Toast.makeText(
                    TimeNoteApp.appContext,
                    "笔记保存成功",
                    Toast.LENGTH_SHORT
                ).apply { show() }
            }

            // This posts only after createNote returns, so observers see the note type once it is
            // saved.
            anyLiveData("create_new_note").value = "DOCUMENT"

            onEventWithValue("wanchengbiji", "来自粘贴板")

        }

        clip.dismiss()
    }
}
