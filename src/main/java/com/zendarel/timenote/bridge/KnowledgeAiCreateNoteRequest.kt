/*
 * Carries a create-note request across the Flutter channel as a flat five-element list, which
 * KnowledgeMessageCodec writes after type tag 131 and rebuilds through fromList.
 */
package com.zendarel.timenote.bridge

data class KnowledgeAiCreateNoteRequest(
    val knowledgeBaseId: String,
    val knowledgeBaseName: String,
    val sessionId: String,
    val messageId: String,
    val content: String
) {
    fun toList(): List<Any> {
        return listOf(knowledgeBaseId, knowledgeBaseName, sessionId, messageId, content)
    }

    companion object {
        /**
         * Reads positions 0..4 in the order toList writes them; a shorter list throws
         * IndexOutOfBoundsException, and a null or non-String element fails its cast.
         */
        fun fromList(pigeonVar_list: List<Any?>): KnowledgeAiCreateNoteRequest {
            return KnowledgeAiCreateNoteRequest(
                pigeonVar_list[0] as String,
                pigeonVar_list[1] as String,
                pigeonVar_list[2] as String,
                pigeonVar_list[3] as String,
                pigeonVar_list[4] as String
            )
        }
    }
}
