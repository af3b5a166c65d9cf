/*
 * Extends Flutter's standard codec so the four knowledge AI request classes travel as one tag byte
 * followed by their toList form. Each tag written must match the tag read, and every other value
 * uses the standard encoding.
 */
package com.zendarel.timenote.bridge

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

// Encodes the knowledge AI request types with custom type tags 129..132; non-list payloads read as null.
internal open class KnowledgeMessageCodec : StandardMessageCodec() {
    /**
     * A tag arrives as a signed Byte, so 129 reads back as -127 (129 - 256) and 132 as -124. Each
     * branch decodes the nested list with readValue before passing it to that type's fromList.
     */
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            (-127).toByte() -> (readValue(buffer) as? List<Any?>)?.let { KnowledgeAiAskPermissionRequest.fromList(it) }
            (-126).toByte() -> (readValue(buffer) as? List<Any?>)?.let { KnowledgeAiSourcesRequest.fromList(it) }
            (-125).toByte() -> (readValue(buffer) as? List<Any?>)?.let { KnowledgeAiCreateNoteRequest.fromList(it) }
            (-124).toByte() -> (readValue(buffer) as? List<Any?>)?.let { KnowledgeAiChatStreamStateRequest.fromList(it) }
            else -> super.readValueOfType(type, buffer)
        }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is KnowledgeAiAskPermissionRequest -> {
                // write keeps only the low eight bits of its int, so 129 goes out as byte 0x81,
                // which readValueOfType sees as -127.
                stream.write(129)
                // Recursing into writeValue lets the standard codec encode the list body after the
                // tag.
                writeValue(stream, value.toList())
            }

            is KnowledgeAiSourcesRequest -> {
                stream.write(130)
                writeValue(stream, value.toList())
            }

            is KnowledgeAiCreateNoteRequest -> {
                stream.write(131)
                writeValue(stream, value.toList())
            }

            is KnowledgeAiChatStreamStateRequest -> {
                stream.write(132)
                writeValue(stream, value.toList())
            }

            else -> super.writeValue(stream, value)
        }
    }
}
