/*
 * String and Char extensions that parse timestamps, pull hosts, domain pieces, file extensions and
 * URLs out of text, and classify characters. Most extractors catch exceptions and return an empty
 * string, an empty list or 0. The small checks near the end, such as isDigits, containsSymbol,
 * isChineseChar and safeSubstring, are what parseToMillis, the domain helpers and extractUrl build
 * on.
 */
package com.zendarel.base.ext

import android.util.Patterns
import java.net.URLDecoder
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.regex.Pattern

/**
 *  String 扩展
 */

// url解码
fun String?.urlDecode(): String{
    // Null or empty gives an empty string; otherwise percent-encoded bytes are decoded as gb2312.
    return if (this == null || this.isEmpty()) "" else URLDecoder.decode(this, "gb2312")
}

// 支持的日期格式：10位秒时间戳、13位毫秒时间戳、yyyyMMddHHmmssSSSS、yyyy-MM-dd HH:mm:ss.SSSS、yyyy-MM-dd HH:mm:ss、yyyy/MM/dd HH:mm:ss
// String转毫秒时间戳，解析失败返回 0
fun String?.parseToMillis(): Long{
    if (this == null || this.isEmpty()) return 0
    // Digit-length checks run first: "1700000000.123456" (17 characters, dot at index 10) gives
    // 1700000000000, and a 10- or 13-digit string is read as seconds or millis.
    if (this.length == 17 && this[10] == '.') {
        // 带小数部分的秒级时间戳，取前10位秒数
        return this.substring(0, 10).toLong() * 1000
    } else if (this.length == 13 && this.isDigits()) {
        // 13位毫秒时间戳
        return this.toLong()
    } else if (this.length == 10 && this.isDigits()) {
        // 10位秒时间戳
        return this.toLong() * 1000
    } else {
        // The pattern is picked from the separators: dash, colon and dot select the fractional
        // pattern; dash and colon the plain one; slash and colon the slashed one; anything else
        // the compact one.
        val format: DateFormat = if (this.contains("-") && this.contains(":") && this.contains(".")) {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSS")
        } else if (this.contains("-") && this.contains(":")) {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        } else if (this.contains("/") && this.contains(":")) {
            SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
        } else {
            SimpleDateFormat("yyyyMMddHHmmssSSSS")
        }
        try {
            var t = format.parse(this)!!.time
            // 处理毫秒时间戳超过13位的情况
            if (t.toString().length > 13) {
                t = t.toString().substring(0, 13).toLong()
            }
            return t
        } catch (e: Exception) {
            return 0
        }
    }
}

/**
 * 从包含域名或者URL的String中获取域名，按分隔符.划分的各级域名列表
 */
fun String?.getHostParts(): List<String>{
    val parts = arrayListOf<String>()
    if (this == null) return parts
    // 解析域名，有的域名前面有http:// 但有的没有
    var indexFirst = 0
    var indexSecond = 0
    var indexThird = 0
    if (this.contains("/")) {
        for (index in 0 until this.length) {
            if (this[index] == '/') {
                indexFirst++
                if (this.split("/").size - 1 == 2) {
                    if (indexFirst == 2) {
                        indexSecond = index
                    }
                    indexThird = this.length
                } else if (indexFirst == 2) {
                    indexSecond = index
                } else if (indexFirst == 3) {
                    indexThird = index
                }
            }
        }
    } else {
        indexSecond = -1
        indexThird = this.length
    }
    // With a single slash the bounds are invalid, so the result is a list holding one empty
    // string.
    val host = try { this.substring(indexSecond + 1, indexThird) } catch (e: Exception) { "" }
    return host.split(".")
}

// 获取host，String是网址或者path均可
fun String?.getHostOrPath(isFullPath: Boolean = false): String{
    if (this == null) return ""
    if (!this.contains("/")) return this
    var host = ""
    var indexFirst = 0
    var indexSecond = 0
    var indexThird = 0
    for (index in 0 until this.length) {
        if (this[index] == '/') {
            indexFirst++
            if (this.split("/").size - 1 == 2) {
                if (indexFirst == 2) {
                    indexSecond = index
                }
                indexThird = this.length
            } else if (indexFirst == 2) {
                indexSecond = index
            } else if (indexFirst == 3) {
                indexThird = index
            }
        }
    }
    try {
        host = if (isFullPath) {
            this.substring(0, indexThird)
        } else {
            this.substring(indexSecond + 1, indexThird)
        }
    } catch (e: Exception) {

    }
    return host
}

/**
 * 获取域名后缀，传入的为某个二级域名或更外侧的域名，结果不包括.
 */
fun String.getDomainSuffix(): String{
    var ret = ""
    try {
        if (this.isNotEmpty()) {
            val split = this.split(".")
            val last = split.last()
            if (split.size > 1 && last.isNotEmpty()) {
                ret = last.trim()
                if (ret[ret.length - 1].toString().containsSymbol()) {
                    // 去除最后一个符号
                    ret = ret.substring(0, ret.length - 1)
                }
            }
        }
    } catch (e: Exception) {

    }
    return ret
}

// 判断是否为中文字符
fun Char.isChineseChar(): Boolean{
    return this >= '\u4E00' && this < '\u9FA5'
}

// 是否全部为中文字符
fun String.isAllChinese(): Boolean {
    // An empty string returns true because the loop never runs.
    this.forEach {
        if (!it.isChineseChar()) return false
    }
    return true
}

/**
 * 取按.分隔后的最后一段，去掉其首字符，末尾为符号时一并去掉
 */
fun String.getDomainName(): String{
    var ret = ""
    try {
        val length = this.length
        if (length > 0) {
            val split = this.split(".")
            val last = split.last()
            if (split.size > 1 && last.isNotEmpty()) {
                ret = last.trim()
                // 截取掉首字符，末尾为符号时也截取掉
                ret = if (ret[ret.length - 1].toString().containsSymbol()) {
                    ret.substring(1, ret.length - 1)
                } else {
                    ret.substring(1, ret.length)
                }
            }
        }
    } catch (e: Exception) {

    }
    return ret
}

// 获取URL最后一段文件名的后缀，文件名中包含?时先截取到?
fun String.getFileExtension(): String{
    var ret = ""
    try {
        if (this.isNotEmpty()) {
            // Only the last path segment counts, cut at its first ?. Empty pieces after trailing
            // dots are dropped, so "file.tar.gz?x=1" gives "gz". A trailing slash gives an empty
            // string.
            val split = this.split("/")
            var last = split[split.size - 1]
            if (last.contains("?")) {
                // 去掉?及后面的参数
                last = last.substring(0, last.indexOf("?"))
            }
            val split1 = last.split(Regex("\\."))
            val split2 = split1.dropLastWhile { it.isEmpty() }
            ret = split2.last()
        }
    } catch (e: Exception) {

    }
    return ret
}

// 提取url部分，若没找到，返回null
fun String?.extractUrl(): String?{
    if (this == null || !this.contains("http")) return null
    // The URL starts at the first "http" and ends before the first CJK character or at the end of
    // the text, then is trimmed.
    val substring = this.substringFrom(this.indexOf("http"))
    // 找到第一个中文字符，url不包含
    var indexOfFirst = substring.indexOfFirst { it.isChineseChar() }
    if (indexOfFirst == -1) indexOfFirst = substring.length
    return substring.safeSubstring(0, indexOfFirst).trim()
}

/**
 * 判断给定的字符串里面非文字或非数字字符的占比是否大于 0.4
 */
fun String.isMostlySymbols(): Boolean {
    // Whitespace and Unicode punctuation are stripped first, so only what remains counts as a
    // symbol: "$$a" gives 2 of 3, above 0.4. If nothing remains, the ratio is NaN and the result
    // is false.
    val patternLeft: Pattern = Pattern.compile("\\s*|t*|r*|n*")
    val matcher = patternLeft.matcher(this)
    val replaceLeft = matcher.replaceAll("")
        .replace(Regex("\\p{P}"), "")
        .trim { it <= ' ' }
    var symbolCount = 0
    for (c in replaceLeft) {
        if (!c.isLetterOrDigit() && !c.isChineseChar()) {
            symbolCount++
        }
    }
    return symbolCount / replaceLeft.length.toFloat() > 0.4
}

// String是否为数字
fun String.isDigits(): Boolean {
    // matches needs the whole string to fit, and the star allows zero digits, so an empty string
    // returns true.
    val pattern: Pattern = Pattern.compile("[0-9]*") // 正则表达式
    val isNum = pattern.matcher(this) // matcher是全匹配
    return isNum.matches()
}

// 是否包含符号
fun String.containsSymbol(): Boolean {
    // find succeeds on any single match, including a space, ASCII or full-width punctuation,
    // newline, carriage return or tab.
    val regex = "[ _`~!@#\$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？《》]|\n|\r|\t"
    return Pattern.compile(regex).matcher(this).find()
}

fun String?.isWebUrl(): Boolean{
    return Patterns.WEB_URL.matcher(this ?: return false).matches()
}

fun String.substringFrom(startIndex: Int): String{
    return try {
        this.substring(startIndex)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

// substring容错处理
fun String.safeSubstring(startIndex: Int, endIndex: Int): String{
    return try {
        // A start outside 0 until length becomes 0 and an end past the length is clamped, so "abc"
        // with 5 and 10 gives "abc". An end below the start gives an empty string.
        if (endIndex > this.length) {
            this.substring(if (startIndex in 0 until this.length) startIndex else 0, this.length)
        } else this.substring(if (startIndex in 0 until this.length) startIndex else 0, endIndex)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

// 是否为带 scheme 的 uri 字符串（content://、file:// 等），普通文件路径返回 false
fun String.isUri(): Boolean = Regex("^[a-zA-Z][a-zA-Z0-9+.-]*://.*").matches(this)

// md5 摘要的 16 进制串，upperCase 为 true 时用大写字母
fun md5(text: String, upperCase: Boolean): String {
    // Each digest byte becomes two lowercase hex digits, 32 characters in all.
    val digest = java.security.MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
    val hex = digest.joinToString("") { "%02x".format(it) }
    return if (upperCase) hex.uppercase() else hex
}
