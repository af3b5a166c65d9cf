/*
 * A toolbar item that only keeps its bound view. It keeps no selection state and exposes the text
 * used for a split line.
 */
package com.zendarel.timenote.ui.note.component.toolitem

import android.view.View

class RichToolSplitLine:RichToolItem(){
    override fun onSelectionChanged(
        selStart: Int,
        selEnd: Int,
        fromUserTap: Boolean
    ) {
    }

    override fun bindView(toolContainer: View) {
        view=toolContainer
    }

    override fun refreshState(){

    }
    override fun updateSelectionState(start:Int,end:Int){

    }
    companion object{
        /**
         * The marker text sits between newlines, so it fills a line of its own.
         */
        const val splitLineText = "\n[splitLine]\n"
    }
}
