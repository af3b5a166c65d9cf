/*
 * Loads custom templates from the local database on the IO dispatcher, hides those with status
 * del, sorts the newest createTime first and posts the result to templates. Rename and delete
 * change the given object in place, set its updateTime, write it through the DAO insert, reload
 * the list and then call syncNotes.
 */
package com.zendarel.timenote.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendarel.database.AppDataBase
import com.zendarel.database.entities.CustomTemplate
import com.zendarel.timenote.remote.NoteSynchronizer
import com.zendarel.timenote.repository.DocumentNoteRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * 我的模板：用户存下的自定义模板，重命名、删除（标为 del 后同步）。
 */
@HiltViewModel
class TemplateCustomViewModel @Inject constructor(
    val appDataBase: AppDataBase,
    val repository: DocumentNoteRepository,
    val noteSynchronizer: NoteSynchronizer,
) : ViewModel() {

    private val _templates = MutableLiveData<List<CustomTemplate>>()

    /** 没删除的自定义模板，新的在前 */
    val templates: LiveData<List<CustomTemplate>> get() = _templates

    fun loadTemplates() {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is used because this runs off the main thread.
            _templates.postValue(appDataBase.customTemplateDao().getAll()
                .filter { it.status != "del" }
                .sortedByDescending { it.createTime })
        }
    }

    fun renameTemplate(template: CustomTemplate, name: String) {
        // apply changes the passed object itself, the same instance the fragment's list holds.
        saveTemplate(template.apply { title = name; status = "edit" })
    }

    fun deleteTemplate(template: CustomTemplate) {
        // Deletion only marks the row; loadTemplates then filters it out.
        saveTemplate(template.apply { status = "del" })
    }

    private fun saveTemplate(template: CustomTemplate) {
        viewModelScope.launch(Dispatchers.IO) {
            template.updateTime = System.currentTimeMillis()
            appDataBase.customTemplateDao().insert(template)
            // loadTemplates starts its own coroutine, so syncNotes does not wait for the reload.
            loadTemplates()
            noteSynchronizer.syncNotes()
        }
    }
}
