package com.zendarel.base

import android.app.Application
import android.content.Context

/**
 * 基础 Application：保存进程内唯一的实例，供基础库在没有 Context 参数时使用。
 */
open class BaseApplication : Application() {

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Set before onCreate, so code that runs while the subclass injects its fields can
        // already read the instance.
        instance = this
    }

    companion object {
        lateinit var instance: BaseApplication

        val app: BaseApplication
            get() = instance

        @JvmStatic
        fun getContext(): Context = instance
    }
}
