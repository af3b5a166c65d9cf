/*
 * Predicate that matches a CustomTemplate whose id is among the list's templateId values, and each
 * call rebuilds that id list.
 */
package com.zendarel.timenote.remote

import com.zendarel.database.entities.CustomTemplate
import com.zendarel.timenote.data.MediationCustomTemplate

internal class LocalUploadTemplateFilter(private val list: List<MediationCustomTemplate>) : (CustomTemplate) -> Boolean {
    override fun invoke(customTemplate: CustomTemplate) = list.map {
        it.templateId
    }.contains(customTemplate.id)
}
