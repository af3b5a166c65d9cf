package com.zendarel.timenote.data

/**
 * 登录用户信息
 */
data class UserEntity(
    val id: String = "",
    var nickName: String? = null,
    var photo: String? = null,
    val vip: Int = 0, // 1 为会员
    val memEndTs: Long = 0, // 会员到期时间, 0 为永久
    val createTime: Long = 0,
    var guideCompleted: Int = 0,
    var lockPw: String? = null, // 应用锁密码
    var notePw: String? = null, // 笔记密码
    val christmasVIP: Int = 0,
    val ossUpTs: Long = 0 // 云空间数据更新时间
)
