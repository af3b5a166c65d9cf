/*
 * Reads the app's distribution channel from the `UMENG_CHANNEL` meta-data entry in the manifest.
 * If that entry is absent or the package lookup fails, it falls back to the default channel name
 * from `Channels`.
 */
package app.common

import android.content.Context
import android.content.pm.PackageManager
import com.zendarel.base.BaseApplication
import com.zendarel.base.data.Channels

object ChannelHelper {

    const val LIMIT = 10

    /**
     * The getter never stores what it reads, so while the field stays empty, each access queries
     * the package manager again.
     */
    var channel = ""
        get() = if (field.isEmpty()) readChannel(BaseApplication.getContext()) else field

    /**从清单 meta-data 中读取 UMENG_CHANNEL 渠道，读取不到时使用默认渠道*/
    fun readChannel(context: Context): String {
        try {
            val appInfo = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            return appInfo.metaData.getString("UMENG_CHANNEL") ?: Channels.XIAOMI.channelName
        } catch (ex: PackageManager.NameNotFoundException) {

        }
        return Channels.XIAOMI.channelName
    }
}
