/*
 * Resolves logging and crash-report settings in three tiers: a value set on this object wins,
 * otherwise the wrapped CrashReportConfig supplies it, and when that config is null a
 * NeloConstants default is returned. Object-typed overrides count as set when non-null, so boxed
 * Booleans let an explicit false outrank a true from the config; int dialog resources count as set
 * only when greater than zero. The protocol factory differs: it is created lazily by reflection
 * from the class the config names and then cached.
 */
package nelo.transport;

import android.util.Log;

import app.crashreport.CrashReportConfig;

import com.navercorp.nelo2.android.CrashReportMode;
import com.navercorp.nelo2.android.Nelo2LogLevel;
import com.navercorp.nelo2.android.NeloSendMode;
import com.navercorp.nelo2.android.NeloSessionMode;

import java.lang.annotation.Annotation;

public class NeloConfiguration {
    /**
     * Dialog resource overrides; 0, or any value not above 0, means unset and defers to neloConf
     * or the defaults.
     */
    public int resDialogIcon = 0;
    public int resDialogTitle = 0;
    public int resDialogText = 0;
    /**
     * May be null; the getters then fall back to NeloConstants defaults, and getProtocolFactory
     * throws.
     */
    public CrashReportConfig neloConf;
    public String collectorUrl = null;
    public String projectName = null;
    public String projectVersion = null;
    public String logType = null;
    public String logSource = null;
    public CrashReportMode mode = null;
    public NeloSendMode sendMode = null;
    public ConnectorProvider protocolFactory;

    /**
     * Boxed so that null means not set; the setters below store an explicit true or false that
     * outranks neloConf.
     */
    public Boolean enableSendLogCatMain;
    public Boolean enableSendLogCatRadio;
    public Boolean enableSendLogCatEvents;
    public Boolean debug;
    public NeloSessionMode sendInitLog = null;
    public Nelo2LogLevel logLevel = null;

    /**
     * neloConf is the only constructor input; every override starts unset (null, or 0 for dialog
     * resources).
     */
    public NeloConfiguration(final CrashReportConfig neloConf) {
        this.neloConf = neloConf;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setMode(CrashReportMode mode) {
        this.mode = mode;
    }

    public Class<? extends Annotation> getAnnotationClass() {
        return null;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectVersion(String projectVersion) {
        this.projectVersion = projectVersion;
    }

    public void setResDialogIcon(int res) {
        resDialogIcon = res;
    }

    public void setResDialogText(int res) {
        resDialogText = res;
    }

    public void setResDialogTitle(int res) {
        resDialogTitle = res;
    }

    public void setSendInitLog(final NeloSessionMode sendInitLog) {
        this.sendInitLog = sendInitLog;
    }

    /**
     * Example: with collectorUrl unset and neloConf null this returns
     * NeloConstants.DEFAULT_COLLECTOR_URL; after setCollectorUrl(x) it returns x regardless of
     * neloConf.
     */
    public String getCollectorUrl() {

        if (null != collectorUrl) {
            return collectorUrl;
        }

        if (null == neloConf) {
            return NeloConstants.DEFAULT_COLLECTOR_URL;
        } else {
            return neloConf.collectorUrl();
        }
    }

    public boolean isDebug() {

        // Example: setDebug(false) stores Boolean.FALSE, which is non-null, so this returns false
        // even when neloConf.debug() is true.
        if (null != debug) {
            return debug;
        }

        if (null == neloConf) {
            // Unboxes FALSE_VALUE_BOXED, so a missing config yields false.
            return NeloConstants.FALSE_VALUE_BOXED;
        } else {
            return neloConf.debug();
        }
    }

    /**
     * Each logcat flag defaults to false (DEFAULT_BOOLEAN) when neither an override nor a config
     * is present.
     */
    public boolean isEnableSendLogCatEvents() {

        if (null != enableSendLogCatEvents) {
            return enableSendLogCatEvents;
        }

        if (null == neloConf) {
            return NeloConstants.DEFAULT_BOOLEAN;
        } else {
            return neloConf.enableSendLogCatEvents();
        }
    }

    public boolean isEnableSendLogCatMain() {

        if (null != enableSendLogCatMain) {
            return enableSendLogCatMain;
        }

        if (null == neloConf) {
            return NeloConstants.DEFAULT_BOOLEAN;
        } else {
            return neloConf.enableSendLogCatMain();
        }
    }

    public boolean isEnableSendLogCatRadio() {

        if (null != enableSendLogCatRadio) {
            return enableSendLogCatRadio;
        }

        if (null == neloConf) {
            return NeloConstants.DEFAULT_BOOLEAN;
        } else {
            return neloConf.enableSendLogCatRadio();
        }
    }

    /**
     * Falls back to DEBUG when there is no override and no config.
     */
    public Nelo2LogLevel getLogLevel() {

        if (null != logLevel) {
            return logLevel;
        }

        if (null == neloConf) {
            return NeloConstants.DEFAULT_LOG_LEVEL;
        } else {
            return neloConf.logLevel();
        }
    }

    public String getLogSource() {
        if (null != logSource) {
            return logSource;
        }

        if (null == neloConf) {
            return NeloConstants.DEFAULT_LOG_SOURCE;
        } else {
            return neloConf.logSource();
        }
    }

    public String getLogType() {
        if (null != logType) {
            return logType;
        }

        if (null == neloConf) {
            return NeloConstants.DEFAULT_LOG_TYPE;
        } else {
            return neloConf.logType();
        }
    }

    /**
     * Without an override or config this is DEFAULT_CRASH_REPORT_MODE, CrashReportMode.SLIENT.
     */
    public CrashReportMode getMode() {
        if (null != mode) {
            return mode;
        }

        if (null == neloConf) {
            return NeloConstants.DEFAULT_CRASH_REPORT_MODE;
        } else {
            return neloConf.mode();
        }
    }

    public String getProjectName() {
        if (null != projectName) {
            return projectName;
        }

        if (null == neloConf) {
            return NeloConstants.DEFAULT_PROJECT_NAME;
        } else {
            return neloConf.projectName();
        }
    }

    public String getProjectVersion() {
        if (null != projectVersion) {
            return projectVersion;
        }

        if (null == neloConf) {
            return NeloConstants.DEFAULT_PROJECT_VERSION;
        } else {
            return neloConf.projectVersion();
        }
    }

    /**
     * Lazily instantiates the provider class named by the config through its accessible
     * no-argument constructor and caches it, so later calls return the same instance; a provider
     * assigned directly to protocolFactory skips reflection entirely. A null class, meaning no
     * config or a config that names none, raises RuntimeException, and reflection failures are
     * logged and rethrown as RuntimeException carrying the original message.
     */
    public ConnectorProvider getProtocolFactory() {
        if (null == protocolFactory) {
            Class<? extends ConnectorProvider> c = getProtocolFactoryClass();

            if (null == c) {
                throw new RuntimeException("Required a ProtocolFactoryClass value in NeloConf annotation.");
            } else {
                try {
                    protocolFactory = c.newInstance();
                } catch (InstantiationException e) {
                    Log.e("[NELO2] NeloLog", "[Init] : " + e.getMessage());
                    throw new RuntimeException("[Init]" + e.getMessage());
                } catch (IllegalAccessException e) {
                    Log.e("[NELO2] NeloLog", "[Init] : " + e.getMessage());
                    throw new RuntimeException("[Init]" + e.getMessage());
                }
            }
        }

        return protocolFactory;
    }

    /**
     * Returns null when no config is wrapped, which getProtocolFactory turns into an error.
     */
    public final Class<? extends ConnectorProvider> getProtocolFactoryClass() {
        if (null == neloConf) {
            return null;
        } else {
            return neloConf.protocolFactoryClass();
        }
    }

    /**
     * Example: setResDialogIcon(0) stores 0, which fails the > 0 test, so the config's icon or the
     * platform alert icon is returned instead.
     */
    public int getResDialogIcon() {
        if (resDialogIcon > 0) {
            return resDialogIcon;
        }

        if (null == neloConf) {
            return NeloConstants.DEFAULT_DIALOG_ICON;
        } else {
            return neloConf.resDialogIcon();
        }
    }

    public int getResDialogText() {
        if (resDialogText > 0) {
            return resDialogText;
        }

        if (null == neloConf) {
            return NeloConstants.DEFAULT_DIALOG_TEXT_RES;
        } else {
            return neloConf.resDialogText();
        }
    }

    public int getResDialogTitle() {
        if (resDialogTitle > 0) {
            return resDialogTitle;
        }

        if (null == neloConf) {
            return NeloConstants.DEFAULT_DIALOG_TEXT_RES;
        } else {
            return neloConf.resDialogTitle();
        }
    }

    /**
     * Falls back to NeloSessionMode.NONE.
     */
    public NeloSessionMode getSendInitLog() {
        if (null != sendInitLog) {
            return sendInitLog;
        }

        if (null == neloConf) {
            return NeloConstants.DEFAULT_SESSION_MODE;
        } else {
            return neloConf.sendInitLog();
        }
    }

    /**
     * Falls back to NeloSendMode.ALL, the same value as NeloHandle's field default.
     */
    public NeloSendMode getSendMode() {
        if (null != sendMode) {
            return sendMode;
        }

        if (null == neloConf) {
            return NeloConstants.DEFAULT_SEND_MODE;
        } else {
            return neloConf.sendMode();
        }
    }

    public void setCollectorUrl(String url) {
        collectorUrl = url;
    }

    /**
     * Prints the raw override fields, not the resolved values, so unset entries show as null or 0
     * even when the config supplies them.
     */
    @Override
    public String toString() {
        return "Nelo2Configuration{" +
                "resDialogIcon=" + resDialogIcon +
                ", resDialogTitle=" + resDialogTitle +
                ", resDialogText=" + resDialogText +
                ", neloConf=" + neloConf +
                ", collectorUrl='" + collectorUrl + '\'' +
                ", projectName='" + projectName + '\'' +
                ", projectVersion='" + projectVersion + '\'' +
                ", logType='" + logType + '\'' +
                ", logSource='" + logSource + '\'' +
                ", mode=" + mode +
                ", sendMode=" + sendMode +
                ", enableSendLogCatMain=" + enableSendLogCatMain +
                ", enableSendLogCatRadio=" + enableSendLogCatRadio +
                ", enableSendLogCatEvents=" + enableSendLogCatEvents +
                ", debug=" + debug +
                ", sendInitLog=" + sendInitLog +
                ", logLevel=" + logLevel +
                '}';
    }

    /**
     * Stores a boxed value, so after any call to this setter the config's debug flag is no longer
     * consulted.
     */
    public void setDebug(boolean b) {
        debug = b;
    }

    public void setEnableSendLogCatEvents(boolean b) {
        enableSendLogCatEvents = b;
    }

    public void setEnableSendLogCatMain(boolean b) {
        enableSendLogCatMain = b;
    }

    public void setEnableSendLogCatRadio(boolean b) {
        enableSendLogCatRadio = b;
    }

    public void setLogLevel(Nelo2LogLevel level) {
        logLevel = level;
    }

    /**
     * As with the other object-valued setters, passing null clears the override so the getter
     * falls back again.
     */
    public void setLogSource(String source) {
        logSource = source;
    }
}
