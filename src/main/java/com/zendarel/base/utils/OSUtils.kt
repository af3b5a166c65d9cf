/*
 * Detects the device's vendor ROM by reading system properties through a getprop child process,
 * then caches the result. The first isRom call tests the MIUI, EMUI, OPPO, VIVO and Smartisan
 * version properties in that order, then checks Build.DISPLAY for Flyme, and otherwise falls back
 * to the uppercased manufacturer. Later calls only compare against the cached name. getRom and
 * getRomVersion run detection first if the cache is empty. isHarmony works apart from the cache,
 * using reflection.
 */
package com.zendarel.base.utils

import android.os.Build
import android.text.TextUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object OSUtils{
    const val ROM_MIUI = "MIUI"
    const val ROM_EMUI = "EMUI"
    const val ROM_OPPO = "OPPO"
    const val ROM_VIVO = "VIVO"
    const val ROM_SMARTISAN = "SMARTISAN"
    const val ROM_FLYME = "FLYME"
    const val ROM_QIKU = "QIKU"
    const val ROM_HARMONY = "harmony"

    const val PROP_MIUI_VERSION = "ro.miui.ui.version.name"
    const val PROP_EMUI_VERSION = "ro.build.version.emui"
    const val PROP_OPPO_VERSION = "ro.build.version.opporom"
    const val PROP_SMARTISAN_VERSION = "ro.smartisan.version"
    const val PROP_VIVO_VERSION = "ro.vivo.os.version"

    /**
     * Stays null until the first isRom call; after that it holds a ROM constant or the uppercased
     * manufacturer, and detection does not run again.
     */
    private var cachedRom:String? = null
    private var cachedRomVersion:String? = null

    fun isRom(rom: String): Boolean {
        if (cachedRom != null) {
            return cachedRom == rom
        }

        // Each property read overwrites cachedRomVersion, so it ends up holding the value of the
        // property that matched, or "unknown" on the fallback path.
        cachedRomVersion = getSystemProperty(PROP_MIUI_VERSION)
        if (!TextUtils.isEmpty(cachedRomVersion)) {
            cachedRom = ROM_MIUI
        }else{
            cachedRomVersion = getSystemProperty(PROP_EMUI_VERSION)
            if (!TextUtils.isEmpty(cachedRomVersion)) {
                cachedRom = ROM_EMUI
            } else {
                cachedRomVersion = getSystemProperty(PROP_OPPO_VERSION)
                if (!TextUtils.isEmpty(cachedRomVersion)) {
                    cachedRom = ROM_OPPO
                } else {
                    cachedRomVersion = getSystemProperty(PROP_VIVO_VERSION)
                    if (!TextUtils.isEmpty(cachedRomVersion)) {
                        cachedRom = ROM_VIVO
                    } else {
                        cachedRomVersion = getSystemProperty(PROP_SMARTISAN_VERSION)
                        if (!TextUtils.isEmpty(cachedRomVersion)) {
                            cachedRom = ROM_SMARTISAN
                        } else {
                            cachedRomVersion = Build.DISPLAY
                            // The match ignores case: a display string such as "Flyme 8.0" becomes
                            // "FLYME 8.0" and matches.
                            if (cachedRomVersion!=null && cachedRomVersion!!.uppercase().contains(ROM_FLYME)) {
                                cachedRom = ROM_FLYME
                            }else{
                                cachedRomVersion = "unknown"
                                // The fallback lets isRom match brands that have no dedicated
                                // property; isQikuOrQihoo, for example, compares this value with
                                // QIKU or 360.
                                cachedRom = Build.MANUFACTURER.uppercase()
                            }
                        }
                    }
                }
            }
        }

        return cachedRom == rom
    }

    fun getRom():String?{
        if (cachedRom == null) {
            // Passing an empty string only forces detection; the boolean result is discarded.
            isRom("")
        }
        return cachedRom
    }

    fun getSystemProperty(propName: String): String? {
        var reader: BufferedReader? = null
        try {
            // Only the first line of getprop output is kept; an empty or missing line counts as an
            // unset property in isRom.
            val p = Runtime.getRuntime().exec("getprop $propName")
            reader = BufferedReader(InputStreamReader(p.inputStream), 1024)
            val line = reader.readLine()
            reader.close()
            return line
        } catch (ex: IOException) {
            // A failure to start the process or read its output gives null, which isRom treats the
            // same as an unset property.
            return null
        } finally {
            try {
                if (reader != null) {
                    reader.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun getRomVersion():String?{
        if (cachedRomVersion == null) {
            // After detection this field is never null, because every branch of isRom ends by
            // assigning a non-empty value or "unknown".
            isRom("")
        }
        return cachedRomVersion
    }

    fun isQikuOrQihoo():Boolean = isRom(ROM_QIKU) || isRom("360")

    fun isEmui(): Boolean {
        return isRom(ROM_EMUI)
    }

    fun isFlyme(): Boolean{
        return isRom(ROM_FLYME)
    }

    fun isHarmony(): Boolean {
        var ret = false
        try {
            // If the Huawei system class or its method is missing, or the call fails in any way,
            // the exception is swallowed and false is returned.
            val c = Class.forName("com.huawei.system.BuildEx")
            val m = c.getMethod("getOsBrand")
            // getOsBrand is invoked as a static method, so the receiver argument is ignored, and
            // its result must equal "harmony" exactly, including case.
            ret = ROM_HARMONY == m.invoke(c)
        }catch (e:Exception){

        }
        return ret
    }

    fun isMiui(): Boolean {
        return isRom(ROM_MIUI)
    }

    fun isOppo(): Boolean = isRom(ROM_OPPO)

    fun isSmartisan():Boolean{
        return isRom(ROM_SMARTISAN)
    }

    fun isVivo() = isRom(ROM_VIVO)
}
