/*
 * Subclasses NoteEditText with only forwarding constructors, so all behavior comes from the
 * parent.
 */
package com.zendarel.timenote.ui.note.template

import android.content.Context
import android.util.AttributeSet
import com.zendarel.timenote.ui.note.component.NoteEditText

/**
 * 日记模板专用照片显示view
 * */
class DiaryPhotoView : NoteEditText {

    /**
     * Passes null attributes to the parent's two-argument constructor.
     */
    constructor(context: Context) : super(context, null)
    /**
     * Layout inflation calls this constructor.
     */
    constructor(context: Context, set: AttributeSet?) : super(context, set)

}
