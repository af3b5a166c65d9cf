/*
 * A singleton that opens the system app-details settings page for this package.
 */
package widgetpin

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * 添加桌面小组件被 ROM 的权限挡住时，打开本应用的权限设置页
 */
class WidgetPinHelper private constructor() {

    fun openPermissionSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // A failure to start the activity is swallowed, so the call then does nothing.
        runCatching { context.startActivity(intent) }
    }

    companion object {
        private val INSTANCE = WidgetPinHelper()

        @JvmStatic
        fun getInstance(): WidgetPinHelper = INSTANCE
    }
}
