package device

/**
 * 设备标识：归因 SDK 分配的设备 id（SDK 启动前为空）
 */
object DeviceIdUtil {

    fun getDid(): String = x3.a_2.s()
}
