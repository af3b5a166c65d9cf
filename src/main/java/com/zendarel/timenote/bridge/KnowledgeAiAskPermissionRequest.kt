/*
 * Carries a knowledge-base AI question permission request across the Flutter channel as a
 * four-element list, which is turned into an object by fromList on receipt and back into a list by
 * toList when sending.
 */
package com.zendarel.timenote.bridge

/**
 * 知识库 AI 问答授权请求
 */
data class KnowledgeAiAskPermissionRequest(
    /** 知识库 id */
    val knowledgeBaseId: String,
    /** 知识库名称 */
    val knowledgeBaseName: String,
    /** 业务 session id */
    val sessionId: String,
    /** 原始问题文本 */
    val question: String,
) {
    companion object {
        /**
         * Reads positions 0 to 3 in the same order toList writes them, so a shorter list or a
         * non-String element throws instead of defaulting.
         */
        fun fromList(pigeonVar_list: List<Any?>): KnowledgeAiAskPermissionRequest {
            return KnowledgeAiAskPermissionRequest(
                pigeonVar_list[0] as String,
                pigeonVar_list[1] as String,
                pigeonVar_list[2] as String,
                pigeonVar_list[3] as String,
            )
        }
    }
    fun toList(): List<Any> {
        return listOf(
            knowledgeBaseId,
            knowledgeBaseName,
            sessionId,
            question,
        )
    }
}
