/*
 * STAND-IN for the ad-attribution SDK's report callback (see x3.a_2), with the callbacks manager.AdSparkUtil
 * implements. The stand-in reports to nobody, so it never calls them.
 */
package y3

interface a_2 {
    fun a(data: Map<String, String>?, e: Exception?)
    fun b(data: Map<String, String>?, e: Exception?)
    fun c(e: Exception?)
}
