/*
 * STAND-IN for the ad-attribution SDK's start configuration (see x3.a_2): the app id and channel it is built
 * with, and every option set on it, kept by the setter's name.
 */
package x3

class r_2(val appId: String, val channel: String) {

    val options = LinkedHashMap<String, Any>()

    fun a2(value: Int) { options["a2"] = value }
    fun p1(flag: Boolean) { options["p1"] = flag }
    fun S0(flag: Boolean) { options["S0"] = flag }
    fun v1(flag: Boolean) { options["v1"] = flag }
    fun M0(flag: Boolean) { options["M0"] = flag }
    fun Y0(flag: Boolean) { options["Y0"] = flag }
    fun R0(flag: Boolean) { options["R0"] = flag }
    fun f() { options["f"] = true }
}
