/*
 * Supplies the data behind the home-screen widgets: it reads active to-dos and per-widget style
 * settings from the database DAOs, saves those settings, and routes widget actions through
 * DocumentNoteRepository. Ticking a to-do on a widget reuses the app's own update path with the
 * item marked checked. Saving a quick note builds a DocumentNote, with a span for each attachment,
 * on the caller's thread and stores it later on a background scope.
 */
package com.zendarel.timenote.repository

import com.zendarel.database.AppDataBase
import com.zendarel.database.entities.DocumentNote
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.ToDoEntity
import com.zendarel.database.entities.WidgetSetting
import com.zendarel.timenote.data.AttachentData
import com.zendarel.timenote.data.ToDoData
import com.zendarel.timenote.netservice.ApiService
import com.zendarel.timenote.remote.NoteSynchronizer
import com.zendarel.timenote.ui.home.updateTodoData
import com.zendarel.timenote.ui.note.component.NoteEditText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * @Description: 桌面小组件的数据: 待办列表、小组件样式、速记保存
 */
class WidgetRepository(
    private val database: AppDataBase,
    private val netService: ApiService,
    private val synchronizer: NoteSynchronizer,
    private val noteRepository: DocumentNoteRepository,
) {

    /**
     * SupervisorJob keeps one failed save from cancelling the scope for later saves, and
     * Dispatchers.IO keeps database writes off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** 未删除的待办 */
    fun getTodoList(): List<ToDoEntity> = database.toDoDao().getActive()

    /** 小组件的样式设置, 没有设置过时为 null */
    fun getWidgetSetting(widgetName: String): WidgetSetting? = database.widgetSettingDao().findById(widgetName)

    /** 保存小组件的样式设置（小组件设置页） */
    fun saveWidgetSetting(setting: WidgetSetting) = database.widgetSettingDao().insert(setting)

    /** 在小组件上勾选待办: 和应用里勾选一样记为已完成（小组件只列未完成的）, 再同步 */
    fun removeTodo(todoId: String) {
        // An unknown id is ignored silently.
        val todo = database.toDoDao().findById(todoId) ?: return
        noteRepository.updateTodoData(ToDoData(todo.id, todo.content, isChecked = true), setUpdateTime = true)
    }

    /**
     * 保存速记: 正文与录音等附件存为一条文档笔记
     */
    fun saveNote(noteId: String, richContent: NoteEditText, attachents: Map<Any, AttachentData>) {
        val content = richContent.text?.toString().orEmpty()
        // The title is the first non-blank line, trimmed: for "\n  Buy milk \nat 5" it is "Buy
        // milk". Empty text gives an empty title.
        val note = DocumentNote(noteId, content.lineSequence().firstOrNull { it.isNotBlank() }?.trim().orEmpty(), content)
        // Map keys are unused, and each attachment is stored twice: as an attachment and as a span
        // from start to end that points back to it by id.
        attachents.values.forEach { data ->
            note.attachents.add(data.att)
            note.spanList.add(EditSpan().apply {
                spanType = data.type.name
                start = data.start
                end = data.end
                source = data.att.path
                attachmentId = data.att.id
            })
        }
        // saveNote returns before the note is stored, so callers cannot wait for the write.
        scope.launch {
            noteRepository.createNote("DOCUMENT", note, isTop = false, isSave = true, applyAll = false)
        }
    }
}
