/*
 * Supplies CreationExtras to MainActivity's viewModels delegate as a callable object.
 */
package com.zendarel.timenote

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/** 为 [MainActivity] 的 viewModels 委托提供 CreationExtras，未指定时使用 Activity 的默认值。 */
internal class MainActivityViewModelExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    /**
     * The fallback applies only when no producer is given, because a producer's result is never
     * null.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
