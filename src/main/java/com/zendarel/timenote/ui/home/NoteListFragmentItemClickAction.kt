/*
 * Works as a plain function: it pops the navigation back stack, then passes the note, its list
 * position and its vertical offset to the fragment's click handler.
 */
package com.zendarel.timenote.ui.home

import com.zendarel.timenote.data.NoteModel

class NoteListFragmentItemClickAction(private val fragment: NoteListFragment,
		private val handler: NoteListFragment.NoteItemListenerImpl,
		private val data: NoteModel, private val position: Int, private val itemY: Int) : () -> Unit {
	override fun invoke() {
		fragment.mNavigation.popBackStack()
		handler.handleItemClick(data, position, itemY)
	}
}
