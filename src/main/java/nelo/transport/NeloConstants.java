/*
 * Shared constants: collector host names and a port, the fallback values NeloConfiguration returns
 * when neither an override nor a CrashReportConfig supplies a setting, and the field key names
 * used in events. Changing a default here changes what every config-less NeloConfiguration
 * reports.
 */
package nelo.transport;

import com.navercorp.nelo2.android.CrashReportMode;
import com.navercorp.nelo2.android.Nelo2LogLevel;
import com.navercorp.nelo2.android.NeloSendMode;
import com.navercorp.nelo2.android.NeloSessionMode;

public class NeloConstants {
    /**
     * Host returned by NeloConfiguration.getCollectorUrl when no override or config exists; a host
     * name only, with no scheme or port.
     */
    public static final String DEFAULT_COLLECTOR_URL = "nelo2-col.navercorp.com";
    public static final String ALT_COLLECTOR_URL_NHN = "nelo2-col.nhnent.com";
    public static final String ALT_COLLECTOR_URL_USP = "nelo2.usp.toastoven.net";
    public static final String ALT_COLLECTOR_URL_LINE = "nelo2-col.linecorp.com";

    /**
     * Default Thrift port; ThriftConnectorFactory.getDefaultPort returns it unless the system
     * property kin.nelo.thrift.port is set.
     */
    public static final int DEFAULT_PROTOCOL_PORT = 10006;
    public static final int DEFAULT_SSL_PORT = 443;
    public static final String CHARSET_NAME_UTF8 = "UTF-8";
    public static final String CRASH_DUMP_TYPE = "CrashDump";
    public static final String THRIFT_PROTOCOL = "thrift";
    /**
     * Same placeholder that ThriftConnector.putEncodedField writes as a literal for empty field
     * values.
     */
    public static final String EMPTY_VALUE_PLACEHOLDER = "-";
    public static final String UNKNOWN_VALUE = "Unknown";

    public static final String DEFAULT_LOG_TYPE = "nelo2-log";
    public static final String DEFAULT_PROJECT_NAME = "nelo2-android-test";
    public static final String DEFAULT_PROJECT_VERSION = "1.0.0";
    /**
     * Crash mode reported when neither an override nor a config sets one.
     */
    public static final CrashReportMode DEFAULT_CRASH_REPORT_MODE = CrashReportMode.SLIENT;
    public static final String DEFAULT_LOG_SOURCE = "nelo2-android";
    public static final String LOCALHOST_ADDRESS = "127.0.0.1";
    public static final String LOG_FORMAT_VERSION = "1_0";
    public static final String ANDROID_PREFIX = "Android ";
    public static final String ANDROID_NDK_PREFIX = "AndroidNDK ";
    public static final String ANDROID_NDK_DUMP_NAME = "Android NDK Dump";

    /* NELO KEY VALUE */
    public static final String KEY_LOG_LEVEL = "logLevel";
    public static final String KEY_BODY = "body";
    public static final String NATIVE_TYPE = "Native";
    public static final String KEY_ERROR_CODE = "errorCode";
    public static final String ROOTED_STATUS = "Rooted";
    public static final String KEY_RES_DIALOG_ICON = "resDialogIcon";
    public static final String KEY_RES_DIALOG_TITLE = "resDialogTitle";
    public static final String KEY_RES_DIALOG_TEXT = "resDialogText";
    public static final String KEY_BROKEN_INFO = "BROKEN_INFO";
    public static final String KEY_USER_ID = "UserId";
    public static final String NOT_ROOTED_STATUS = "Not Rooted";
    public static final String KEY_LOCATION = "Location";
    /**
     * Platform alert icon; returned by getResDialogIcon when there is no override above 0 and no
     * config.
     */
    public static final int DEFAULT_DIALOG_ICON = android.R.drawable.ic_dialog_alert;
    public static final String KEY_PLATFORM = "Platform";
    /**
     * Zero, which NeloConfiguration's > 0 test treats as unset; returned as the config-less
     * fallback for both dialog text and title.
     */
    public static final int DEFAULT_DIALOG_TEXT_RES = 0;
    public static final String KEY_CARRIER = "Carrier";
    public static final String CRASH_LOG_TITLE = "Nelo Crash Log";
    public static final String KEY_NETWORK_TYPE = "NetworkType";
    public static final String LOG_TITLE = "Nelo Log";
    public static final String KEY_DEVICE_MODEL = "DeviceModel";
    public static final String DEFAULT_CONFIG_NAME = "NELO_Default";
    public static final String KEY_COUNTRY_CODE = "CountryCode";
    public static final String KEY_NELO_SDK = "NeloSDK";
    public static final String KEY_EXCEPTION = "Exception";
    public static final String KEY_CAUSE = "Cause";
    public static final String KEY_SESSION_ID = "SessionID";
    public static final String KEY_NELO_INSTALL_ID = "NeloInstallID";
    public static final String KEY_LOCALE = "Locale";
    /**
     * Spells the same literal that ThriftConnector uses as the key for the Base64-encoded native
     * dump.
     */
    public static final String KEY_DMP_DATA = "DmpData";
    /**
     * Equals 1024 × 1024.
     */
    public static final int MAX_DUMP_SIZE = 1048576;
    /**
     * Shares the literal "Rooted" with ROOTED_STATUS, so a key and a value can read the same.
     */
    public static final String KEY_ROOTED = "Rooted";
    public static final int DEFAULT_LOG_CODE_14 = 14;
    public static final String KEY_LOGCAT_MAIN = "LogcatMain";
    public static final int DEFAULT_LOG_CODE_17 = 17;
    public static final String KEY_LOGCAT_RADIO = "LogcatRadio";
    public static final String KEY_LOGCAT_EVENTS = "LogcatEvents";
    public static final String KEY_PROJECT_NAME = "projectName";
    public static final String KEY_PROJECT_VERSION = "projectVersion";
    public static final String KEY_LOG_SOURCE = "logSource";
    public static final String KEY_LOG_TYPE = "logType";
    public static final String KEY_HOST = "host";
    public static final String KEY_SEND_TIME = "sendTime";

    /**
     * Holds 26 of the KEY_ constants; the three KEY_RES_DIALOG_ keys, KEY_BROKEN_INFO and
     * KEY_NELO_INSTALL_ID are left out.
     */
    public static final String KEY_NAMES[] = {KEY_BODY,
            KEY_CARRIER,
            KEY_CAUSE,
            KEY_COUNTRY_CODE,
            KEY_DEVICE_MODEL,
            KEY_DMP_DATA,
            KEY_ERROR_CODE,
            KEY_EXCEPTION,
            KEY_HOST,
            KEY_LOCALE,
            KEY_LOCATION,
            KEY_LOG_SOURCE,
            KEY_LOG_TYPE,
            KEY_LOGCAT_EVENTS,
            KEY_LOGCAT_MAIN,
            KEY_LOGCAT_RADIO,
            KEY_LOG_LEVEL,
            KEY_NELO_SDK,
            KEY_NETWORK_TYPE,
            KEY_PLATFORM,
            KEY_PROJECT_NAME,
            KEY_PROJECT_VERSION,
            KEY_ROOTED,
            KEY_SEND_TIME,
            KEY_SESSION_ID,
            KEY_USER_ID
    };

    /**
     * Boxed constants; FALSE_VALUE_BOXED is auto-unboxed where NeloConfiguration.isDebug returns
     * it.
     */
    public static final Boolean TRUE_VALUE_BOXED = Boolean.TRUE;
    public static final Boolean FALSE_VALUE_BOXED = Boolean.FALSE;

    /**
     * Fallback for the three logcat flags in NeloConfiguration, so each reads false unless an
     * override or config says otherwise.
     */
    public static final Boolean DEFAULT_BOOLEAN = FALSE_VALUE_BOXED;
    public static final NeloSessionMode DEFAULT_SESSION_MODE = NeloSessionMode.NONE;
    public static final Nelo2LogLevel DEFAULT_LOG_LEVEL = Nelo2LogLevel.DEBUG;
    /**
     * NeloSendMode.ALL, also NeloHandle's initial sendMode.
     */
    public static final NeloSendMode DEFAULT_SEND_MODE = NeloSendMode.ALL;
}
