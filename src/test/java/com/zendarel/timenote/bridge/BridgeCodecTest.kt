/*
 * Encodes values with each Pigeon codec, decodes them again, and compares the results through
 * data-class equality. The same malformed payload shows that the VIP codec throws while the
 * knowledge codec yields null. The error helpers are checked for the list they build from each
 * kind of failure: code, message, then details.
 */
package com.zendarel.timenote.bridge

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.ByteBuffer

/**
 * The bridge's Pigeon codecs carry the app's data classes to Dart and back; the error helpers
 * turn a failure into the [code, message, details] reply Dart reads.
 */
@RunWith(RobolectricTestRunner::class)
class BridgeCodecTest {

    /**
     * This equals the input only if decoding rebuilds every field, since the comparison relies on
     * the generated classes' equals.
     */
    private fun <T> roundTrip(codec: io.flutter.plugin.common.MessageCodec<Any?>, value: T): Any? =
        codec.decodeMessage(codec.encodeMessage(value))

    @Test
    fun vipPageDataRoundTripsWithItsNestedTypes() {
        val user = VipUserInfo("7", "小明", "http://127.0.0.1/a.png", true, false, 1_700_000_000_000L, "space_1")
        val product = VipProduct("annual", "连续包年", "128", "612", 10L, 5_000_000_000L, "续费说明", "最划算",
            "subscribeYear", "subscribeYear", true, true)
        val page = VipPageData(user, listOf(product))
        // The page goes in inside a list, as a call's arguments do, and the decoded list's first
        // element is compared.
        assertEquals(page, roundTrip(VipNativeApi.codec, listOf(page)).let { (it as List<*>)[0] })

        // Small numbers cross as 32-bit ints and are read back as Long.
        val small = VipUserInfo("1", "", "", false, false, 5L, "")
        // If the decoded field came back as an Int, this would fail, because a Long 5 and an Int 5
        // are not equal.
        assertEquals(small, roundTrip(VipNativeApi.codec, small))
    }

    @Test
    fun vipCodecRejectsAPayloadThatIsNoList() {
        // Tag 129 (VipUserInfo) followed by a string instead of its field list.
        val bytes = byteArrayOf(129.toByte(), 7, 1, 'x'.code.toByte())
        // Any return from decodeMessage fails the test, so only the ClassCastException passes.
        try {
            VipNativeApi.codec.decodeMessage(ByteBuffer.wrap(bytes))
            fail("a VipUserInfo needs its field list")
        } catch (expected: ClassCastException) {
        }
        // The knowledge codec reads such a payload as null and stays aligned.
        assertNull(KnowledgeAiAssistantNativeApi.codec.decodeMessage(ByteBuffer.wrap(bytes)))
    }

    @Test
    fun knowledgeRequestsAndNoteMetaRoundTrip() {
        val requests = listOf(
            KnowledgeAiAskPermissionRequest("kb1", "读书", "s1", "问题"),
            KnowledgeAiSourcesRequest("kb1", "读书", "s1", "m1", listOf("n1", "n2")),
            KnowledgeAiCreateNoteRequest("kb1", "读书", "s1", "m1", "# 标题"),
            KnowledgeAiChatStreamStateRequest(true, "kb1", "s1", "m1"),
        )
        // Four request types in one list show that each one decodes back to its own class.
        assertEquals(requests, roundTrip(KnowledgeAiAssistantNativeApi.codec, requests))

        val meta = listOf(LocalNoteMeta("n1", true, "标题", "2026-1-5"), LocalNoteMeta("n2", false, "", ""))
        assertEquals(meta, roundTrip(RecordNativeApi.codec, meta))
    }

    @Test
    fun errorsBecomeCodeMessageAndDetails() {
        // A FlutterError gives its code, message and details in that order.
        assertEquals(listOf("bad", "坏了", 3), ChannelErrorUtils.wrapError(FlutterError("bad", "坏了", 3)))
        val other = FlutterErrorUtils.wrapError(IllegalStateException("boom"))
        // Any other exception gives its simple class name as the code, its toString as the
        // message, and its cause and stack trace as the details.
        assertEquals("IllegalStateException", other[0])
        assertEquals("java.lang.IllegalStateException: boom", other[1])
        assertTrue((other[2] as String).startsWith("Cause: null, Stacktrace: java.lang.IllegalStateException: boom"))
        // Each channel family unpacks only its own error type.
        assertEquals(listOf("empty_content", "空", null), KnowledgeAiErrorUtils.wrapError(KnowledgeAiFlutterError("empty_content", "空")))
        // Given to another family's helper, a FlutterError counts as an unknown exception, so its
        // class name becomes the code.
        assertEquals("FlutterError", KnowledgeAiErrorUtils.wrapError(FlutterError("x"))[0])
        assertEquals("PhoneAuthFlutterError", ChannelErrorUtils.wrapError(PhoneAuthFlutterError("x"))[0])
        // A PhoneAuthFlutterError with only a code gives null for both message and details.
        assertEquals(listOf("x", null, null), PhoneAuthErrorUtils.wrapError(PhoneAuthFlutterError("x")))
        assertEquals(listOf("ok"), PhoneAuthErrorUtils.wrapResult("ok"))
        val channel = ChannelErrorUtils.createChannelError("android_native")
        // A channel error's details are an empty string, not null.
        assertEquals(listOf("channel-error", "Unable to establish connection on channel: 'android_native'.", ""),
            ChannelErrorUtils.wrapError(channel))
    }
}
