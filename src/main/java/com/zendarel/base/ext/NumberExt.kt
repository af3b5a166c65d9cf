/*
 * Formatting and conversion helpers for numbers and booleans, plus splitting a list into
 * fixed-size sublist views.
 */
package com.zendarel.base.ext

import java.text.DecimalFormat

//用“##0.0”格式化一个数字
@Suppress("NOTHING_TO_INLINE")
fun Float.formatOneDecimal(): String {
  return DecimalFormat("##0.0").format(this)
}

//将数字格式化为0.00
fun Float.formatTwoDecimals(): String = DecimalFormat("##0.00").format(this)

//将10进制数字格式化为2进制
fun Int.toBinaryString() = run {
  var result = this
  buildString {
    // Digits are appended lowest first, so 6 builds "011", which is reversed to "110"; zero or a
    // negative number gives an empty string.
    while (result > 0) {
      append(result % 2)
      result /= 2
    }
  }.reversed()
}

//是整数1
inline fun Int.isOne(): Boolean {
  return this == 1
}

//对boolean做int转换
inline fun Boolean.toInt(): Int {
  return if (this) {
    1
  } else {
    0
  }
}

//按step大小将列表分组，最后一组可能不足step个
fun <T> List<T>.chunked(step: Int): List<List<T>> {
  val result = mutableListOf<List<T>>()
  // Size 7, step 3: two full groups [0,3),[3,6), then remainder [6,7).
  val mod = this.size / step
  repeat(mod) {
    result.add(this.subList(step * it, step * (it.plus(1))))
  }
  if (this.size % step > 0) {
    result.add(this.subList(this.size - this.size % step, this.size))
  }
  return result
}
