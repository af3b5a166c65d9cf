/*
 * STAND-IN for Umeng analytics' MobclickAgent (com.umeng.umsdk:common). Maven Central serves the common AAR,
 * but it needs its device-id companion (asms) that is not served, and it sends what it collects to its vendor's
 * servers, which this build may not reach. Only the members the app calls: each event is kept in memory, in the
 * order it came, with its id and its value or parameters; nothing is sent.
 */
package com.umeng.analytics

import android.content.Context
import java.util.Collections

object MobclickAgent {

    /** One reported event: its id, the single value (onEvent with a String) or the parameter map. */
    data class Event(val id: String, val value: String?, val params: Map<String, String>?)

    private val events: MutableList<Event> = Collections.synchronizedList(ArrayList())
    private val errors: MutableList<Throwable> = Collections.synchronizedList(ArrayList())

    @JvmStatic
    fun onEvent(context: Context, eventId: String) {
        events.add(Event(eventId, null, null))
    }

    @JvmStatic
    fun onEvent(context: Context, eventId: String, value: String?) {
        events.add(Event(eventId, value, null))
    }

    @JvmStatic
    fun onEvent(context: Context, eventId: String, params: Map<String, String>) {
        events.add(Event(eventId, null, HashMap(params)))
    }

    @JvmStatic
    fun reportError(context: Context, error: Throwable) {
        errors.add(error)
    }

    /** What was reported so far (the stand-in's record; the real agent would have uploaded it). */
    @JvmStatic
    fun reportedEvents(): List<Event> = synchronized(events) { events.toList() }

    @JvmStatic
    fun reportedErrors(): List<Throwable> = synchronized(errors) { errors.toList() }
}
