/*
 * Gives implementers default methods that set up and tear down crash logging and start the event
 * log sender for a service key. Each default method forwards to a static method of
 * CrashLoggingHelper, which works on the shared DefaultCrashHandler.INSTANCE and keeps no
 * per-facade state. initCrashLogger installs the handler and, when CrashLogger is enabled, records
 * the app version and the service's API config as custom keys. releaseLogging uninstalls that same
 * handler.
 */
package com.navercorp.fennonia.core.logging;

import androidx.annotation.NonNull;

import editor.config.ApiConfigRegistry;
import environment.AppEnvironment;

import android.content.Context;

import com.navercorp.android.fennonia.commons.util.PackageInfoUtilsKt;
import com.navercorp.android.smarteditor.network.api.SENetwork;
import com.navercorp.android.fennonia.network.configuration.EditorConfiguration;
import com.navercorp.fennonia.logging.nlog.NLogSender;

import crash.CrashLogger;

import java.util.Map;

import kotlin.collections.MapsKt;

import sender.LogSenderInfo;

public interface LoggingFacade {
    @NonNull
    LoggingConstants CONSTANTS = LoggingConstants.INSTANCE;

    default void releaseLogging() {
        CrashLoggingHelper.stopLogging(this);
    }

    default void initCrashLogger(@NonNull Context context, @NonNull String serviceKey) {
        CrashLoggingHelper.initLogging(this, context, serviceKey);
    }

    default void setEventLogger(@NonNull Context context, @NonNull String serviceKey) {
        CrashLoggingHelper.sendToNLog(this, context, serviceKey);
    }

    /**
     * These are the map keys and the fallback version used by logServiceInfo.
     */
    final class LoggingConstants {
        @NonNull
        public static final String VERSION_NOT_DEFINED = "version_not_defined";
        @NonNull
        public static final String SERVICE_APP_VERSION_KEY = "ServiceAppVersion";
        @NonNull
        public static final String SERVICE_API_CONFIG_KEY = "ServiceApiConfig";

        public static final LoggingConstants INSTANCE = new LoggingConstants();

    }
    final class CrashLoggingHelper {

        /**
         * The handler is installed before the enabled check, so it is set up even when CrashLogger
         * is disabled; only the service info step depends on that check.
         */
        public static void initLogging(@NonNull LoggingFacade facade, @NonNull Context context, @NonNull String serviceKey) {
            DefaultCrashHandler crashHandler = getCrashHandler(facade);
            crashHandler.installHandler();
            if (CrashLogger.INSTANCE.isEnabled()) {
                logServiceInfo(facade, context, serviceKey);
            }
        }

        public static void stopLogging(@NonNull LoggingFacade facade) {
            DefaultCrashHandler crashHandler = getCrashHandler(facade);
            crashHandler.uninstallHandler();
        }

        /**
         * Returns the same shared handler whatever facade is passed, so releaseLogging on any
         * facade uninstalls the handler that any other facade installed.
         */
        public static DefaultCrashHandler getCrashHandler(LoggingFacade facade) {
            return DefaultCrashHandler.INSTANCE;
        }

        // 앱 버전과 API 설정 정보 로깅
        public static void logServiceInfo(LoggingFacade facade, Context context, String serviceKey) {
            String versionName = PackageInfoUtilsKt.getPackageInfo2(context, 0).versionName;
            // A null versionName is replaced by VERSION_NOT_DEFINED, so the map never holds a null
            // version.
            if (versionName == null) versionName = LoggingConstants.VERSION_NOT_DEFINED;

            // The builder gets two entries and is then finished by MapsKt.build into the map
            // handed to CrashLogger.
            Map<String, String> logMap = MapsKt.createMapBuilder();
            logMap.put(LoggingConstants.SERVICE_APP_VERSION_KEY, versionName);
            String loggingInfo = ApiConfigRegistry.INSTANCE.getConfig(serviceKey).getLoggingInfo();
            logMap.put(LoggingConstants.SERVICE_API_CONFIG_KEY, loggingInfo);
            Map<String, String> config = MapsKt.build(logMap);

            // Both keys are set in one call, together with the current environment's user id.
            CrashLogger.INSTANCE.setCustomKeys(config, AppEnvironment.current().getUserId());
        }

        public static void sendToNLog(@NonNull LoggingFacade facade, @NonNull Context context, @NonNull String serviceKey) {
            EditorConfiguration config = ApiConfigRegistry.INSTANCE.getConfig(serviceKey);
            // The sender info combines the service key, the current login cookie, and the
            // serviceId and appVersionName from the config registered for that key.
            LogSenderInfo logSenderInfo = new LogSenderInfo(
                    serviceKey,
                    AppEnvironment.current().getLoginCookie(),
                    config.getServiceId(),
                    config.getAppVersionName()
            );

            // The application context is passed rather than the caller's context, and the current
            // network phase is sent as its enum name.
            NLogSender.Companion.initialize(context.getApplicationContext(), logSenderInfo, SENetwork.INSTANCE.getPhase().name());
        }
    }
}
