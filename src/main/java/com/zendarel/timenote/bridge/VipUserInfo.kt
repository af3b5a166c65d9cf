package com.zendarel.timenote.bridge

/**
 * VIP 用户信息
 */
data class VipUserInfo (
    /** 用户ID */
    val userId: String,
    /** 昵称 */
    val nickName: String,
    /** 头像地址 */
    val photo: String,
    /** 是否已登录 */
    val isLoggedIn: Boolean,
    /** 是否VIP */
    val isVip: Boolean,
    /** VIP到期时间戳 */
    val memEndTs: Long,
    /** VIP包商品ID */
    val vipPackageProductId: String
){
    companion object {
        /**
         * Positions 0–6 follow toList order. Only memEndTs tolerates a missing or odd type; the
         * other slots throw on a mismatch.
         */
        fun fromList(list: List<Any?>): VipUserInfo {
            // StandardMessageCodec 在小值时编码为 32 位 int（解码为 Int），大值才走 64 位 long（解码为 Long），
            // 而 Kotlin 这里 `as Long` 遇到 Int 会抛 ClassCastException 直接崩溃。
            // 因此兼容 Int 和 Long 两种形态，统一转 Long。
            val memEndTs = when (val value = list[5]) {
                is Int -> value.toLong()
                is Long -> value
                else -> 0L
            }

            return VipUserInfo(
                list[0] as String,
                list[1] as String,
                list[2] as String,
                list[3] as Boolean,
                list[4] as Boolean,
                memEndTs,
                list[6] as String
            )
        }
    }

    /**
     * Keep this order in step with the fromList indexes.
     */
    fun toList(): List<Any> {
        // 发往 Dart 端统一用 Long，Dart 可直接按 int 读取
        return listOf(
            userId,
            nickName,
            photo,
            isLoggedIn,
            isVip,
            memEndTs,
            vipPackageProductId,
        )
    }
}
