/*
 * STAND-IN for the install-attribution SDK that manager.SolarManager wraps (the vendor SDK is not served by
 * Maven Central, and it reports to its vendor's servers). It keeps every tracked event in memory, in order,
 * with its properties, and sends nothing. The ids are this install's own: made once, kept in the app's
 * preferences. Online config values are whatever has been put (the real SDK fetches them from its console);
 * a key never put has no value.
 */
package standin.attribution

import android.content.Context
import org.json.JSONObject
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object AttributionStandIn {

    data class TrackedEvent(val name: String, val properties: Map<String, String>)

    private const val PREFS = "attribution_standin"

    private val events: MutableList<TrackedEvent> = Collections.synchronizedList(ArrayList())
    private val onlineConfig = ConcurrentHashMap<String, String>()

    fun track(name: String, properties: JSONObject) {
        val map = LinkedHashMap<String, String>()
        properties.keys().forEach { key -> map[key] = properties.optString(key) }
        events.add(TrackedEvent(name, map))
    }

    fun distinctId(context: Context): String = installId(context, "distinct_id")

    fun deviceId(context: Context): String = installId(context, "device_id")

    fun onlineConfig(key: String): String? = onlineConfig[key]

    fun putOnlineConfig(key: String, value: String) {
        onlineConfig[key] = value
    }

    /** What was tracked so far (the stand-in's record). */
    fun trackedEvents(): List<TrackedEvent> = synchronized(events) { events.toList() }

    private fun installId(context: Context, key: String): String {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.getString(key, null)?.let { return it }
        val id = UUID.randomUUID().toString()
        prefs.edit().putString(key, id).apply()
        return id
    }
}
