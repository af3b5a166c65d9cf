/*
 * Binds NewYearPunchCardTemplate1's addNewLineView to one receiver as a function of id, parent and
 * text, used while the default items are created.
 */
package com.zendarel.timenote.ui.note.template

import android.view.ViewGroup
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to [NewYearPunchCardTemplate1]'s `addNewLineView`, used when creating the default items. */
internal class InitDefaultItemsAddNewLineRef(receiver: Any) : FunctionReferenceImpl(
	3, receiver, NewYearPunchCardTemplate1::class.java,
	"addNewLineView",
	"addNewLineView(ILandroid/view/ViewGroup;Ljava/lang/CharSequence;)V",
	0
), Function3<Int, ViewGroup, CharSequence?, Unit> {
	override fun invoke(id: Int, parent: ViewGroup, text: CharSequence?) {
		// Any receiver other than a NewYearPunchCardTemplate1 fails this cast with
		// ClassCastException when invoked.
		NewYearPunchCardTemplate1.addNewLineViewFromReceiver(
			receiver as NewYearPunchCardTemplate1,
			id, parent, text
		)
	}
}
