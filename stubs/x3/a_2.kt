/*
 * STAND-IN for the entry object of the ad-attribution SDK that manager.AdSparkUtil wraps. The vendor SDK is not
 * served and reports to its vendor's servers; AdSparkUtil names it only by obfuscated names (x3.a_2, x3.r_2,
 * x3.e_2, y3.a_2) whose members can't be mapped to the vendor's own names from their use, so the stand-in keeps
 * those names. It sends nothing: events go to standin.attribution.AttributionStandIn's record, the device id is
 * the recorder's install id, settings are kept as given, and registered observers hear the device id once the
 * SDK is started.
 */
package x3

import android.app.Activity
import android.content.Context
import org.json.JSONObject
import standin.attribution.AttributionStandIn
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object a_2 {

    private var context: Context? = null
    private var config: r_2? = null
    private val observers = CopyOnWriteArrayList<e_2>()
    private val reportCallbacks = CopyOnWriteArrayList<y3.a_2>()

    /** Values set through X0 and P0, by name (the stand-in's record). */
    val settings = ConcurrentHashMap<String, Any>()

    /** Starts the SDK with [config]. */
    fun S(context: Context, config: r_2) {
        this.context = context.applicationContext
        this.config = config
        val did = s()
        observers.forEach { it.a(did, AttributionStandIn.distinctId(context), "") }
    }

    /** Starts the SDK with [config] from [activity]. */
    fun T(context: Context, config: r_2, activity: Activity) {
        S(context, config)
    }

    fun X0(key: String, value: Int) {
        settings[key] = value
    }

    fun P0(flag: Boolean) {
        settings["P0"] = flag
    }

    /** Registers a report callback. */
    fun H0(callback: y3.a_2) {
        reportCallbacks.add(callback)
    }

    /** Registers an observer of the device id. */
    fun b(observer: e_2) {
        observers.add(observer)
    }

    fun onEventV3(event: String) {
        checkNotNull(context) { "SDK not started" }
        AttributionStandIn.track(event, JSONObject())
    }

    /** The device id: empty until the SDK is started. */
    fun s(): String = context?.let { AttributionStandIn.deviceId(it) } ?: ""

    /** The configuration the SDK was started with, null before. */
    fun startedWith(): r_2? = config
}
