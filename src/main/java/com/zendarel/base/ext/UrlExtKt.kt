/*
 * Extension helpers derive pieces of a URL string: a scheme-prefixed form, a query value, host,
 * base URL, favicon address, file name and last path segment, plus a Uri's extension and an HTTP
 * response-code probe. Several parse through java.net.URL or URI and return an empty string on
 * empty input or a parse failure. getFaviconUrl builds on getBaseUrl, and fixPackageUrl builds on
 * addHttpPrefix.
 */
package com.zendarel.base.ext

import android.net.Uri
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.util.regex.Pattern

/**
 * URL相关扩展函数
 */

/**
 * 如果没有协议头，默认加上http
 */
fun String.addHttpPrefix(): String {
    if (isEmpty()) return ""
    if (!startsWith("http://") && !startsWith("https://")) {
        return "http://$this"
    }
    return this
}

/**
 * 安装包地址：去掉首尾空白，没有协议头时补上
 */
fun String.fixPackageUrl(): String = trim().addHttpPrefix()

/**
 * 获取URL中指定参数的值，没有参数部分时返回null
 */
fun String.getQueryParam(name: String): String? {
    val index = indexOf("?")
    if (index == -1) {
        return null
    }
    val query = substring(index + 1)
    val split = query.split("&".toRegex())
    for (split1 in split) {
        // The first pair that contains name anywhere wins, with "name=" removed; for "?a=1&b=2"
        // and "b" the result is "2". No match yields an empty string rather than null.
        if (split1.contains(name)) {
            return split1.replace(name + "=", "")
        }
    }
    return ""
}

/**
 * 在子线程中获取响应码，出错时回调0
 */
@Throws(IOException::class)
fun String.fetchResponseCode(codeCallBack: IntCallback) {
    // The URL is parsed and the connection opened on the calling thread, so a malformed URL throws
    // to the caller; only the request runs on the new thread, which also invokes the callback.
    val connection = URL(this).openConnection() as HttpURLConnection
    Thread {
        try {
            val responseCode = connection.getResponseCode()
            codeCallBack.accept(responseCode)
        } catch (e: IOException) {
            e.printStackTrace()
            codeCallBack.accept(0)
        }
    }.start()
}

/**
 * 获取域名
 */
fun String.getHost2(): String {
    if (isEmpty()) {
        return ""
    }
    try {
        val url = URL(this)
        return url.getHost()
    } catch (e: MalformedURLException) {
        return ""
    }
}

/**
 * 获取ico
 */
fun String.getFaviconUrl(): String {
    if (isEmpty()) {
        return ""
    }
    val baseUrl: String = getBaseUrl()
    return "$baseUrl/favicon.ico"
}

/**
 * 获取文件名
 * 尽量把URL中所提供的文件名都获取到
 */
fun String.getFileNameFromUrl(): String {
    val last = substring(lastIndexOf("/") + 1)
    var filename = last
    if (!last.contains(".") && lastIndexOf("/") != -1) {
        val substring = substring(0, lastIndexOf("/"))
        filename = substring.substring(substring.lastIndexOf("/") + 1, substring.length)
    }
    if (filename.contains("?")) {
        filename = filename.substring(0, filename.indexOf("?"))
    }
    if (filename.contains("&")) {
        filename = filename.substring(0, filename.indexOf("&"))
    }
    if (filename.isEmpty() && lastIndexOf("/") > 0) {
        filename = substringFrom(lastIndexOf("/") + 1)
    }
    return filename
}

/**
 * 获取基础路径
 */
fun String.getBaseUrl(): String {
    if (isEmpty()) {
        return ""
    }
    return try {
        val uri = URI(this)
        URI(uri.scheme, uri.userInfo, uri.host, uri.port, null, null, null).toString()
    } catch (unused: URISyntaxException) {
        ""
    }
}

/**
 * 获取去除参数后的路径
 */
fun String.getUrlWithoutQuery(): String {
    if (isEmpty()) {
        return ""
    }
    return try {
        val uri = URI(this)
        URI(uri.scheme, uri.userInfo, uri.host, uri.port, uri.path, null, null).toString()
    } catch (unused: URISyntaxException) {
        ""
    }
}

/**
 * 获取去除参数后的路径，仅取最后一个/后面的部分
 */
fun String.getHostAndPath(): String {
    if (isEmpty()) {
        return ""
    }
    return try {
        val uri = URI(this)
        var host = URI(uri.scheme, uri.userInfo, uri.host, uri.port, uri.path, null, null).toString()
        if (host.contains("/")) {
            host = host.substring(host.lastIndexOf("/") + 1, host.length)
        }
        return host
    } catch (unused: URISyntaxException) {
        ""
    }
}

/** 是否包含汉字 */
fun String.containsChinese(): Boolean {
    val p = Pattern.compile("[\u4E00-\u9FA5]")
    return p.matcher(this).find()
}

/**
 *获取uri后缀名
 */
fun Uri.getUriExtension(): String {
    return try {
        val str = toString()
        var extension = ""
        // A dot as the final character leaves the extension empty.
        if (str.contains(".") && str.lastIndexOf(".") < str.length - 1) {
            extension = str.substring(str.lastIndexOf(".") + 1)
        }
        extension
    } catch (e: Throwable) {
        ""
    }
}
