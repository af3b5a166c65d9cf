/*
 * Message codec for the Flutter channel whose two overrides only delegate to StandardMessageCodec,
 * so it handles just the standard value types.
 */
package com.zendarel.timenote.bridge

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

open class PhoneAuthMessageCodec : StandardMessageCodec() {

    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return super.readValueOfType(type, buffer)
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        super.writeValue(stream, value)
    }
}
