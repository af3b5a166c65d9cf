/*
 * STAND-IN for the Alipay SDK's payment task (the SDK is not served by Maven Central, and it takes money: this is
 * billing). It takes no payment: every order string it is handed is kept in its record and answered unpaid, with
 * resultStatus "4000" and an empty result.
 */
package com.alipay.sdk.app

import android.app.Activity
import java.util.Collections

class PayTask(private val activity: Activity?) {

    companion object {
        /** Order strings handed to payV2 so far (the stand-in's record). */
        val orders: MutableList<String> = Collections.synchronizedList(ArrayList())
    }

    fun payV2(orderInfo: String, showLoading: Boolean): Map<String, String> {
        orders.add(orderInfo)
        return mapOf("resultStatus" to "4000", "result" to "", "memo" to "未支付：本地替代不收款")
    }
}
