package com.zendarel.timenote.data

import com.zendarel.database.entities.DocumentNote

/**
 * 编辑器中的一个附件及其类型
 */
data class AttachentData(val type: AttachentType, val att: DocumentNote.Attachent)
