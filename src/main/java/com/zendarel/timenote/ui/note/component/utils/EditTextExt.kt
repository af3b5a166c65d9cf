/*
 * Kotlin shortcuts over BitmapUtils, so they share its rule of layout lines when laid out and
 * paragraphs otherwise; queryStart and queryEnd step one character either side, clamped to
 * 0..length, e.g. cursor 0 in "ab" gives 0 and 1.
 */
package com.zendarel.timenote.ui.note.component.utils

import android.widget.TextView

/** 编辑框行、段落位置的扩展函数（行与段落的含义见 BitmapUtils） */

fun Int.lineStartOffset(tv: TextView): Int = BitmapUtils.getLineStart(this, tv)

fun Int.lineEndOffset(tv: TextView): Int = BitmapUtils.getLineEnd(this, tv)

fun TextView.lineCountInRange(start: Int, end: Int): Int = BitmapUtils.getLineCount(this, start, end)

/** 光标前一个字符的位置，查询 span 用 */
fun Int.queryStart(tv: TextView): Int = (this - 1).coerceIn(0, tv.length())

/** 光标后一个字符的位置，查询 span 用 */
fun Int.queryEnd(tv: TextView): Int = (this + 1).coerceIn(0, tv.length())

fun paragraphStart(offset: Int, tv: TextView): Int = BitmapUtils.getParagraphStart(offset, tv)

fun paragraphEnd(offset: Int, tv: TextView): Int = BitmapUtils.getParagraphEnd(offset, tv)

fun selectedLineCount(tv: TextView, start: Int, end: Int): Int = BitmapUtils.getParagraphCount(tv, start, end)
