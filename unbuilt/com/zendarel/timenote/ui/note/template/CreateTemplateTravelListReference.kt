/*
 * Exposes a TravelWishTemplate's addNewLineView as a Function3 over Int, ViewGroup and a nullable
 * CharSequence.
 */
package com.zendarel.timenote.ui.note.template

import android.view.ViewGroup
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [TravelWishTemplate]'s addNewLineView.
 */
internal class CreateTemplateTravelListReference(o: Any) : FunctionReferenceImpl(
    3, o, TravelWishTemplate::class.java, "addNewLineView",
    "addNewLineView(ILandroid/view/ViewGroup;Ljava/lang/CharSequence;)V", 0
), Function3<Int, ViewGroup, CharSequence?, Unit> {
    /**
     * Each call is passed unchanged to the receiver, which must be a TravelWishTemplate or the
     * cast fails.
     */
    override operator fun invoke(
        p1: Int,
        p2: ViewGroup,
        p3: CharSequence?
    ) {
        (receiver as TravelWishTemplate).addNewLineView(p1, p2, p3)
    }
}
