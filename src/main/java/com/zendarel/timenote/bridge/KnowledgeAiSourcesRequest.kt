/*
 * Carries a sources request, including the list of note ids, across the Flutter channel as a
 * five-element list that KnowledgeMessageCodec writes after type tag 130.
 */
package com.zendarel.timenote.bridge

data class KnowledgeAiSourcesRequest(
    val knowledgeBaseId: String,
    val knowledgeBaseName: String,
    val sessionId: String,
    val messageId: String,
    val noteIds: List<String>
) {
    fun toList(): List<Any> {
        return listOf(knowledgeBaseId, knowledgeBaseName, sessionId, messageId, noteIds)
    }

    companion object {
        fun fromList(pigeonVar_list: List<Any?>): KnowledgeAiSourcesRequest {
            // The cast to List<String> is unchecked, so a list with non-String elements passes
            // here and fails only when an element is later read as a String.
            @Suppress("UNCHECKED_CAST")
            return KnowledgeAiSourcesRequest(
                pigeonVar_list[0] as String,
                pigeonVar_list[1] as String,
                pigeonVar_list[2] as String,
                pigeonVar_list[3] as String,
                pigeonVar_list[4] as List<String>
            )
        }
    }
}
