/*
 * Bundles the VIP user with its product list, which VipMessageCodec writes under tag 131.
 */
package com.zendarel.timenote.bridge

internal data class VipPageData(
    val user: VipUserInfo,
    val products: List<VipProduct>
) {
    fun toList(): List<Any> {
        return listOf(user, products)
    }

    companion object {
        fun fromList(list: List<Any?>): VipPageData {
            // A non-list products value reads as empty and non-VipProduct entries are dropped, but
            // a wrong user value still throws on its cast.
            val productValues = list[1] as? List<*>
            return VipPageData(
                user = list[0] as VipUserInfo,
                products = productValues?.mapNotNull { it as? VipProduct } ?: emptyList()
            )
        }
    }
}
