/*
 * Carries an active flag and three string identifiers across the bridge, flattening them to a
 * positional list and rebuilding them from one in the same order.
 */
package com.zendarel.timenote.bridge

data class KnowledgeAiChatStreamStateRequest(
    val active: Boolean,
    val knowledgeBaseId: String,
    val localSessionId: String,
    val messageId: String,
) {
    companion object {
        /**
         * Reads each field by fixed index with an unchecked cast, so the list must follow toList
         * order; a shorter list or a wrong element type throws.
         */
        fun fromList(pigeonVar_list: List<Any?>) =
            KnowledgeAiChatStreamStateRequest(
                active = pigeonVar_list[0] as Boolean,
                knowledgeBaseId = pigeonVar_list[1] as String,
                localSessionId = pigeonVar_list[2] as String,
                messageId = pigeonVar_list[3] as String,
            )
    }

    fun toList() = listOf(
        active,
        knowledgeBaseId,
        localSessionId,
        messageId,
    )
}
