/*
 * Lets the VIP user, product and page types cross the Flutter channel as a tag byte followed by
 * their toList form; every other value uses the standard encoding.
 */
package com.zendarel.timenote.bridge

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

// Encodes the VIP page types with custom type tags 129..131 (-127..-125 as signed bytes).
internal open class VipMessageCodec : StandardMessageCodec() {
    /**
     * The hard casts throw ClassCastException when a tagged payload is not a list, and a null
     * payload fails the cast as well.
     */
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            (-127).toByte() -> VipUserInfo.fromList(readValue(buffer) as List<Any?>)
            (-126).toByte() -> VipProduct.fromList(readValue(buffer) as List<Any?>)
            (-125).toByte() -> VipPageData.fromList(readValue(buffer) as List<Any?>)
            else -> super.readValueOfType(type, buffer)
        }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is VipUserInfo -> {
                stream.write(129)
                writeValue(stream, value.toList())
            }

            is VipProduct -> {
                stream.write(130)
                writeValue(stream, value.toList())
            }

            is VipPageData -> {
                // VipPageData's toList holds a VipUserInfo and VipProduct objects, so this
                // recursive writeValue emits their own 129 and 130 tags inside the page's list.
                stream.write(131)
                writeValue(stream, value.toList())
            }

            else -> super.writeValue(stream, value)
        }
    }
}
