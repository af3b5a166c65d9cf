/*
 * Queries AppOpsManager for this package's shortcut op only when the manufacturer is Xiaomi,
 * compared case-insensitively.
 */
package permission

import android.app.AppOpsManager
import android.content.Context
import android.os.Binder
import android.os.Build

/**
 * 部分 ROM 把"添加桌面快捷方式/小组件"做成单独的权限（MIUI 的 AppOps 10017）。
 * check 返回该权限的 AppOps 模式：0 允许，1 拒绝，2 出错，3 默认（询问）；没有这项权限的系统返回 0。
 */
object PermissionHelper {

    private const val OP_INSTALL_SHORTCUT = 10017

    fun check(context: Context): Int {
        if (!Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)) return AppOpsManager.MODE_ALLOWED
        return try {
            val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val method = AppOpsManager::class.java.getMethod(
                "checkOpNoThrow", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java
            )
            // The overload that takes an int op code is not in the public SDK, so it is looked up
            // by reflection; outside a binder call, getCallingUid returns this app's own uid.
            method.invoke(manager, OP_INSTALL_SHORTCUT, Binder.getCallingUid(), context.packageName) as Int
        } catch (e: Exception) {
            // Any failure, including a missing method or a null result, maps to MODE_ERRORED.
            AppOpsManager.MODE_ERRORED
        }
    }
}
