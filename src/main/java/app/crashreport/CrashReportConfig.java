/*
 * Runtime-retained, inherited annotation placed on a type to carry crash-report settings: report,
 * send and session modes, log level, which logcat buffers to send, dialog resource ids, a
 * connector provider class, and collector and project identifiers. Because it is kept at runtime
 * it can be read by reflection, and subclasses of an annotated class inherit it. Only
 * protocolFactoryClass has no default, so every use must name one.
 */
package app.crashreport;

import com.navercorp.nelo2.android.CrashReportMode;
import com.navercorp.nelo2.android.Nelo2LogLevel;
import com.navercorp.nelo2.android.NeloSendMode;
import com.navercorp.nelo2.android.NeloSessionMode;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import nelo.transport.ConnectorProvider;

/**
 * nelo 사용을 위한 설정
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CrashReportConfig {
    CrashReportMode mode() default CrashReportMode.SLIENT;
    NeloSendMode sendMode() default NeloSendMode.ALL;
    Nelo2LogLevel logLevel() default Nelo2LogLevel.INFO;

    NeloSessionMode sendInitLog() default NeloSessionMode.NONE;

    /**
     * All three logcat switches default to false, so no logcat buffer is sent unless one is turned
     * on explicitly.
     */
    boolean enableSendLogCatEvents() default false;
    boolean enableSendLogCatRadio() default false;
    boolean enableSendLogCatMain() default false;

    // Dialog Resources
    // android.R.drawable.ic_dialog_alert
    int resDialogIcon() default 17301543;
    int resDialogTitle() default 0;
    int resDialogText() default 0;

    // Connector
    Class<? extends ConnectorProvider> protocolFactoryClass();

    boolean debug() default false;

    String collectorUrl() default "nelo2-col.example";
    String logSource() default "nelo2-android";
    String logType() default "nelo2-log";
    String projectName() default "nelo2-android-test";
    String projectVersion() default "1.0.0";
}
