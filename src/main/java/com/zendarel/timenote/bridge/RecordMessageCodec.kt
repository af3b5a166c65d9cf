/*
 * Extends StandardMessageCodec with one custom type tag, 129, which marks a LocalNoteMeta encoded
 * as its toList list; every other value and tag falls through to the standard handling.
 */
package com.zendarel.timenote.bridge

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * 用于把自定义数据类序列化/反序列化到 Flutter 端
 */
open class RecordMessageCodec : StandardMessageCodec() {

    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            129.toByte() -> {
                return LocalNoteMeta.fromList(readValue(buffer) as List<Any?>)
            }

            else -> {
                super.readValueOfType(type, buffer)
            }
        }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is LocalNoteMeta -> {
                // Writes the tag byte first so readValueOfType can recognise the value, then the
                // field list through the standard list encoding.
                stream.write(129)
                writeValue(stream, value.toList())
            }
            // 非以上自定义类型，交给父类处理
            else -> super.writeValue(stream, value)
        }
    }


}
