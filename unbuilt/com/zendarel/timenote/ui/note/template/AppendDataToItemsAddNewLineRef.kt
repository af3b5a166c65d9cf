/*
 * Wraps NewYearPunchCardTemplate1's addNewLineView as a three-argument Kotlin function bound to
 * one receiver, for use when appending data to items.
 */
package com.zendarel.timenote.ui.note.template

import android.view.ViewGroup
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to [NewYearPunchCardTemplate1]'s `addNewLineView`, used when appending data to items. */
internal class AppendDataToItemsAddNewLineRef(receiver: Any) : FunctionReferenceImpl(
	3, receiver, NewYearPunchCardTemplate1::class.java,
	"addNewLineView",
	"addNewLineView(ILandroid/view/ViewGroup;Ljava/lang/CharSequence;)V",
	0
), Function3<Int, ViewGroup, CharSequence?, Unit> {
	override fun invoke(
		id: Int,
		parent: ViewGroup,
		text: CharSequence?
	) {
		// The receiver must be a NewYearPunchCardTemplate1, or this cast throws
		// ClassCastException.
		NewYearPunchCardTemplate1.addNewLineViewFromReceiver(
			receiver as NewYearPunchCardTemplate1,
			id, parent, text
		)
	}
}
