/*
 * Registers no custom types: both overrides defer straight to StandardMessageCodec, so values
 * encode exactly as the standard codec does while open subclasses can still extend it.
 */
package com.zendarel.timenote.bridge

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

internal open class PassthroughMessageCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? =
        super.readValueOfType(type, buffer)

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        super.writeValue(stream, value)
    }
}
