/*
 * Defines the log-server payload as nested data classes that Gson turns into JSON: a top-level
 * model holding events, a location, user and environment blocks and a tool descriptor. Defaulted
 * values such as timestamps, device and locale details are read each time an instance is built.
 * @Keep keeps the classes and field names through shrinking, and @SerializedName supplies the
 * snake_case JSON keys.
 */
package com.navercorp.fennonia.logging.nlog.model

import android.os.Build
import androidx.annotation.Keep
import java.util.Locale
import java.util.TimeZone
import com.google.gson.annotations.SerializedName

/**
 * 서버 전송을 위한 JSON 데이터의 최상위 객체
 */
@Keep
data class NLogModel(
    val evts: List<NLogEvent>,
    val location: String,
    val corp: String = CORP,
    val svc: String = SVC,
    @SerializedName("send_ts")
    val sendTs: Long = System.currentTimeMillis(),
    val tool: NlogTool = NlogTool.getDefault(),
    val usr: Usr,
    val env: NlogEnvironment
) {

    @Keep
    data class Usr(
        val ni: String
    )

    /**
     * Fields without defaults (service, network and device identifiers) must be supplied by the
     * caller.
     */
    @Keep
    data class NlogEnvironment(
        @SerializedName("platform_type")
        val platformType: String = PLATFORM_TYPE,
        @SerializedName("os_type")
        val osType: String = OS_TYPE,
        @SerializedName("os_ver")
        val osVer: String = Build.VERSION.RELEASE,
        @SerializedName("service_id")
        val serviceId: String,
        @SerializedName("service_version")
        val serviceVersion: String,
        @SerializedName("network_type")
        val networkType: String,
        @SerializedName("device_type")
        val deviceType: String,
        @SerializedName("device_sr")
        val deviceSr: String,
        @SerializedName("device_model")
        val deviceModel: String = Build.MODEL,
        @SerializedName("device_locale")
        val deviceLocale: String = Locale.getDefault().toString(),
        @SerializedName("app_ver")
        val appVer: String = "2.36.0",
        @SerializedName("app_id")
        val appId: String = APP_ID,
        @SerializedName("init_ts")
        val initTs: Long = System.currentTimeMillis(),
        val timezone: String = TimeZone.getDefault().id
    ) {
        companion object {
            private const val OS_TYPE = "android"
            private const val PLATFORM_TYPE = "app"
            const val APP_ID = "YOUR_APP_ID"
        }
    }

    @Keep
    data class NlogTool(
        val name: String = "custom",
        val ver: String = "0.9.0",
    ) {

        companion object {
            /**
             * Built once with the companion and returned by getDefault, so every model created
             * without a tool argument shares this same instance.
             */
            private val Default = NlogTool()

            fun getDefault(): NlogTool {
                return Default
            }
        }
    }

    /**
     * Defaults for the corp and svc fields.
     */
    companion object{
        private const val CORP = "example_corp"
        private const val SVC = "fennonia"
    }
}
