/*
 * Holds nullable app and OS version strings, printed by a custom toString.
 */
package ui

data class EnvironmentInfo (val appVersion: String?, val osVersion: String?){
    override fun toString(): String {
        return "EnvirnomentInfo(appVersion=$appVersion, osVersion=$osVersion)"
    }
}
