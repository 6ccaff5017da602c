/*
 * Event parameter carrying an app version string under the app_ver key.
 */
package app.nlog

data class NLogParamAppVersion(val appVersions: String) : EventParam {
    override val key = "app_ver"
    override val value: Any get() = appVersions
}
