/*
 * STAND-IN for the ad-attribution SDK's observer interface (see x3.a_2), with the callbacks
 * manager.AdSparkUtil implements. The stand-in calls a(did, id, s) once the SDK is started.
 */
package x3

import org.json.JSONObject

interface e_2 {
    fun e(flag: Boolean, json: JSONObject?)
    fun a(did: String, id: String, s: String)
    fun d(flag: Boolean, oldDid: String?, newDid: String, id1: String, id2: String, id3: String, id4: String)
    fun c(flag: Boolean, json: JSONObject)
    fun b(first: String, second: String)
}
