/*
 * For each LinearLayout passed in, collects the state of its punch-card rows into one EditView and
 * adds it to the shared editViews list. Each row is read as a ViewGroup whose first child is a
 * CheckBox and whose second child is a NoteEditText. Each row's text, spans and checked flag
 * become one EditData.
 */
package com.zendarel.timenote.ui.note.template

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import com.zendarel.base.ext.forEachChild
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.R
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.component.NoteEditText

/** Turns each LinearLayout's punch-card rows (check box + text) into an [EditView] appended to [editViews]. */
internal class EditViewBuilder(
	private val editViews: ArrayList<EditView>,
	private val tempDrawableMap: Map<EditSpan, Drawable>
) : Function1<View, Unit> {
	override fun invoke(it: View) {
		// Views that are not a LinearLayout add nothing to editViews.
		if (it is LinearLayout) {
			val editView = EditView(editDatas = ArrayList())
			val punchCardList = it.findViewById<LinearLayout>(R.id.punch_card_list)
			punchCardList?.forEachChild { itemTodoView ->
				val itemTodoEditView = itemTodoView as ViewGroup
				val checkBox = itemTodoEditView.getChildAt(0) as CheckBox
				val editText = itemTodoEditView.getChildAt(1) as NoteEditText
				// Spans are read with null for both middle arguments, and drawables are looked up
				// in tempDrawableMap.
				val editSpans = NoteEditViewModel.extractEditSpans(editText, null, null, tempDrawableMap)
				editView.editDatas?.add(
					EditData(
						editText.text.toString(),
						editSpans,
						checkBox.isChecked
					)
				)
			}
			editViews.add(editView)
		}
	}
}
