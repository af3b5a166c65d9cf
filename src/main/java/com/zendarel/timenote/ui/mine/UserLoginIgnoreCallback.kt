package com.zendarel.timenote.ui.mine

/**
 * UserViewModel.userLogin 更新用户向导的回调，无须关心结果
 */
val UserLoginIgnoreCallback = { success: Boolean -> }
