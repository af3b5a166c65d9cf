/*
 * STAND-IN for Matisse's CaptureStrategy (see Matisse.kt): where a camera shot would be stored.
 */
package com.zhihu.matisse.internal.entity

class CaptureStrategy @JvmOverloads constructor(
    val isPublic: Boolean,
    val authority: String,
    val directory: String? = null
)
