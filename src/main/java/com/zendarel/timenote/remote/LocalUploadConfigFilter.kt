/*
 * Predicate that keeps a ConfigEntity only when its id equals a guid in the given sync list.
 */
package com.zendarel.timenote.remote

import com.zendarel.database.entities.ConfigEntity
import com.zendarel.timenote.data.NoteConfigSynchronData

internal class LocalUploadConfigFilter(private val list: List<NoteConfigSynchronData>) : (ConfigEntity) -> Boolean {
    override fun invoke(config: ConfigEntity) = list.map {
        it.guid
    }.contains(config.id)
}
