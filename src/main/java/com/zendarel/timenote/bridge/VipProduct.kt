/*
 * Describes a VIP product entry passed over the Flutter channel as a twelve-element list. fromList
 * decodes it by position and toList writes the fields back in the same order, so both must change
 * together.
 */
package com.zendarel.timenote.bridge

/**
 * VIP 商品信息
 */
data class VipProduct(
    /** 档位 */
    val slot: String,
    /** 标题 */
    val title: String,
    /** 当前价 */
    val price: String,
    /** 原价 */
    val originalPrice: String,
    /** 空间 */
    val storage: Long,
    /** 算力 */
    val tokens: Long,
    /** 续期说明文案 */
    val renewalDescription: String,
    /** 标签 */
    val tag: String,
    /** iOS端ProductID */
    val productIdIOS: String,
    /** Android端ProductID */
    val productIdAndroid: String,
    /** 是否推荐档位 */
    val isRecommended: Boolean,
    /** 是否可用 */
    val isAvailable: Boolean
) {
    companion object {
        fun fromList(list: List<Any?>): VipProduct {
            val slot = list[0] as String
            val title = list[1] as String
            val price = list[2] as String
            val originalPrice = list[3] as String
            // storage / tokens 可能超出 32 位，StandardMessageCodec 在小值时编码为
            // 32 位 int（解码为 Int），大值编码为 64 位（解码为 Long）。兼容两种形态，
            // Kotlin 的 `as Long` 遇到 Int 会抛 ClassCastException 直接崩溃
            val storage = (list[4] as? Int)?.toLong() ?: (list[4] as? Long) ?: 0L
            // Handles tokens the same way as storage. For example, a decoded Int 500 becomes 500L,
            // while null or any other type falls back to 0L instead of throwing.
            val tokens = (list[5] as? Int)?.toLong() ?: (list[5] as? Long) ?: 0L
            // The remaining fields use hard casts, so a missing index or a value of the wrong type
            // throws rather than defaulting.
            val renewalDescription = list[6] as String
            val tag = list[7] as String
            val productIdIOS = list[8] as String
            val productIdAndroid = list[9] as String
            val isRecommended = list[10] as Boolean
            val isAvailable = list[11] as Boolean
            return VipProduct(
                slot,
                title,
                price,
                originalPrice,
                storage,
                tokens,
                renewalDescription,
                tag,
                productIdIOS,
                productIdAndroid,
                isRecommended,
                isAvailable
            )
        }
    }
    /**
     * Sends storage and tokens as Long, at the positions fromList reads them from.
     */
    fun toList(): List<Any> {
        return listOf(
            slot,
            title,
            price,
            originalPrice,
            storage,
            tokens,
            renewalDescription,
            tag,
            productIdIOS,
            productIdAndroid,
            isRecommended,
            isAvailable
        )
    }
}
