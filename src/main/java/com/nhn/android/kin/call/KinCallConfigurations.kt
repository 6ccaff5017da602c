package com.nhn.android.kin.call

import com.nhn.android.kin.call.data.gateway.AuthSource
import com.nhn.android.kin.call.log.ILog
import com.nhn.android.kin.call.network.KinHmacDelegate
import com.nhn.android.kin.call.network.interceptor.HmacDelegate
import com.nhn.android.kin.call.notification.NotificationConfigurations

/**
 * Everything KinCall.initialize needs: the server phase, the signed-in user, the host's callbacks
 * and error handler, the URL signing, the notification setup and an optional log sink.
 */
data class KinCallConfigurations(
    val phase: Phase = Phase.REAL,
    val appVersionName: String = "",
    val authSource: AuthSource,
    val callbacks: KinCallCallbacks? = null,
    val errorHandler: ErrorHandler? = null,
    val hmacDelegate: HmacDelegate = KinHmacDelegate(),
    val notificationConfig: NotificationConfigurations = NotificationConfigurations.kin(),
    val logger: ILog? = null,
)
