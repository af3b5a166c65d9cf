/*
 * Models folder list entries as a sealed set: root folder, child folder with an isLast flag, or
 * Empty.
 */
package com.zendarel.timenote.ui.dialog

import com.zendarel.timenote.data.NoteFolderData

sealed class FolderNode {
    data class Root(val folder: NoteFolderData) : FolderNode()
    data class Child(val folder: NoteFolderData, val isLast: Boolean) : FolderNode()
    object Empty : FolderNode()
}
