package com.navercorp.fennonia.logging.nlog.model

import android.os.Build
import androidx.annotation.Keep
import java.util.Locale
import java.util.TimeZone
import json.JsonName

/**
 * 서버 전송을 위한 JSON 데이터의 최상위 객체
 */
@Keep
data class NLogModel(
    val evts: List<NLogEvent>,
    val location: String,
    val corp: String = CORP,
    val svc: String = SVC,
    @JsonName("send_ts")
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
     * Defaults are evaluated each time an instance is built, so initTs records that moment and
     * osVer, deviceModel, deviceLocale and timezone reflect the device settings then.
     */
    @Keep
    data class NlogEnvironment(
        @JsonName("platform_type")
        val platformType: String = PLATFORM_TYPE,
        @JsonName("os_type")
        val osType: String = OS_TYPE,
        @JsonName("os_ver")
        val osVer: String = Build.VERSION.RELEASE,
        @JsonName("service_id")
        val serviceId: String,
        @JsonName("service_version")
        val serviceVersion: String,
        @JsonName("network_type")
        val networkType: String,
        @JsonName("device_type")
        val deviceType: String,
        @JsonName("device_sr")
        val deviceSr: String,
        @JsonName("device_model")
        val deviceModel: String = Build.MODEL,
        @JsonName("device_locale")
        val deviceLocale: String = Locale.getDefault().toString(),
        @JsonName("app_ver")
        val appVer: String = "2.36.0",
        @JsonName("app_id")
        val appId: String = APP_ID,
        @JsonName("init_ts")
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
             * One shared instance is enough because every property is a read-only val.
             */
            private val Default = NlogTool()

            fun getDefault(): NlogTool {
                return Default
            }
        }
    }

    companion object{
        private const val CORP = "example_corp"
        private const val SVC = "fennonia"
    }
}
