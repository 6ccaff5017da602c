/*
 * Holds the settings and state of one named logging instance, and turns log calls, fatal
 * throwables, NDK crash dumps and broken-info reports into events. The NeloTransport in neloClient
 * builds each event, which is tagged with this instance's name and put on the shared queue from
 * NeloLog.getEventQueue(). flushInternal later drains that queue, plus the LogFileStore backlog,
 * through the collector that NeloLog returns for each event's instance name. initInternal must run
 * first: it writes the install and app-version id files, sets the session id, creates the
 * transport and file store, and sets initialized, which most methods check before touching
 * neloClient. Boxed fields left null mean "not set", and their getters fall back to NeloConstants
 * defaults.
 */
package nelo.transport;

import nelo.util.StringUtil;
import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.navercorp.nelo2.android.CrashReportMode;
import com.navercorp.nelo2.android.Nelo2LogLevel;
import com.navercorp.nelo2.android.NeloEvent;
import com.navercorp.nelo2.android.NeloSendMode;
import com.navercorp.nelo2.android.NeloSessionMode;
import com.navercorp.nelo2.android.errorreport.BrokenInfo;
import com.navercorp.nelo2.android.exception.Nelo2Exception;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.regex.Pattern;

import app.util2.ConditionalLog;
import app.util2.FileIo;
import app.util2.IoUtils;
import app.util2.LocaleInfo;
import app.util2.NetworkUtils;
import app.util2.StringUtils2;

public class NeloLogInstance {

    /**
     * Suffix of the install-id and app-version file names in initInternal, so id files written
     * under any other suffix are not read.
     */
    public final String PROTOCOL_VERSION = "v2";
    /**
     * Custom message keys must start with a letter, then use only letters, digits, underscores or
     * hyphens: "user_1" and "a-b" match, while "1user" and "user.id" do not. KEY_PATTERN is
     * applied with matches(), so the whole key must fit.
     */
    public final String KEY_REGEX = "[a-zA-Z]+[a-zA-Z0-9_-]*";
    public final Pattern KEY_PATTERN = Pattern.compile(KEY_REGEX);

    public final String LOG_TAG = "[NELO2] NeloLog";

    public String projectName = null;
    public String projectVersion = null;
    /**
     * Upper-cased by setSessionId, replaced by a new random value on each initInternal, and
     * created lazily by getSessionId if still null.
     */
    public String sessionId = null;

    public Application application = null;
    public Context context = null;
    /**
     * Replaced in initInternal and copied onto every event built here, so that flushInternal can
     * find the collector registered under the same name.
     */
    public String instanceName = "NELO_Default";

    /**
     * Null until initInternal. The logcat and send-mode setters check for null, so they can be
     * called earlier; the stored values are copied into the transport during init.
     */
    public NeloTransport neloClient = null;

    public LogFileStore fileQueue = null;

    /**
     * Becomes true once initInternal has queued the session log, so a later initInternal on the
     * same instance does not send it again.
     */
    public boolean sendSessionLog = false;

    /**
     * Set inside initInternal after the transport is configured, and checked by checkInitialized.
     */
    public boolean initialized = false;

    /**
     * Null means "not set": isNelo2EnabledInternal and getDebug map null to NeloConstants
     * defaults.
     */
    public Boolean nelo2Enabled = null;
    public Boolean debug = null;

    public Boolean logcatMainEnabled = null;
    public Boolean logcatRadioEnabled = null;
    public Boolean logcatEventsEnabled = null;

    public NeloSessionMode sessionMode = null;

    public Nelo2LogLevel logLevelFilter = null;

    public NeloSendMode sendMode = null;

    public CrashReportMode crashReportMode = null;

    /**
     * Pending store limit, 1,048,576 by default. setQueueMaxSizeInternal caps it at
     * queueMaxSizeLimit (5,242,880), and initInternal passes it to the LogFileStore.
     */
    public int queueMaxSize = 1024*1024;
    public final int queueMaxSizeLimit = 5*1024*1024;

    public Boolean reportOption = null;

    public void setSendSessionLog(boolean sendSessionLog) {
        this.sendSessionLog = sendSessionLog;
    }

    public boolean getSendSessionLog() {
        return sendSessionLog;
    }

    /**
     * Applies the enabled flag and the level filter, then only queues the event; delivery happens
     * later in flushInternal. An event passes when the filter severity is at or below its own, so
     * with filter WARN, DEBUG and INFO calls are dropped. Every exception is logged and not
     * rethrown, including the RuntimeException from checkInitialized before init, so callers never
     * see a failure.
     */
    public void sendLogInternal(Nelo2LogLevel logLevel, String tag, String message, String extra, Throwable exception) {

        try {

            checkInitialized();

            if (!isNelo2Enabled()) {
                Log.w(LOG_TAG, "[NELO2] Nelo2 is diasbled. don't send Nelo Log");
                return;
            }

            Nelo2LogLevel currentMinLogLevel = getLogLevelFilter();

            if (currentMinLogLevel.getSeverity() <=  logLevel.getSeverity()) {

                // A null message becomes "Nelo Log". The timestamp is taken here, at queue time
                // rather than at send time.
                NeloEvent event = this.neloClient.buildNeloEvent(StringUtils2.defaultIfNull(message, "Nelo Log"), logLevel.name(), tag, extra, System.currentTimeMillis(), exception);
                event.setInstanceName(this.getInstanceName());
                NeloLog.getEventQueue().put(event);

            } else {
                Log.d(LOG_TAG, "[NELO2] Log did't send to Nelo2. because LogLevel filterd, LogLevelFilter : " + currentMinLogLevel.name() + " / now LogLevel : " + logLevel.name());
            }


        } catch (Nelo2Exception e) {
            Log.e(LOG_TAG, "[sendInteranl] : " + e.getMessage());
        } catch (Exception e) {
            Log.e(LOG_TAG, "[sendInteranl] : " + e.getMessage());
        }
    }

    /**
     * Attaches the current main, radio and events logcat output as custom messages, then lowers
     * the filter to DEBUG so the INFO event passes any configured filter. For example, with filter
     * ERROR the INFO event would otherwise be dropped. The method does nothing before init, while
     * neloClient is null.
     */
    public void sendLogcatInternal(String logType, String message, String extra) {
        if (this.neloClient != null) {
            // restored in finally
            Nelo2LogLevel oldLevel = getLogLevelFilter();
            Nelo2LogLevel sysLogLevel = Nelo2LogLevel.DEBUG;

            try {
                this.neloClient.putCustomMessage("LogcatMain", this.neloClient.readLogcat("main"));
                this.neloClient.putCustomMessage("LogcatRadio", this.neloClient.readLogcat("radio"));
                this.neloClient.putCustomMessage("LogcatEvents", this.neloClient.readLogcat("events"));

                oldLevel = getLogLevelFilter();
                // The filter is instance state, so any other log call made on this instance before
                // the finally block also passes at DEBUG.
                setLogLevel(sysLogLevel);

                sendLogInternal(Nelo2LogLevel.INFO, logType, message, extra, null);
            } catch (Nelo2Exception e) {
                Log.e(LOG_TAG, "sendLogCatInternal error occur : " + e.getMessage());
            } finally {
                // Runs even when reading logcat fails, so the old filter comes back and later
                // events no longer carry the three logcat keys.
                setLogLevel(oldLevel);
                this.neloClient.removeCustomMessage("LogcatMain");
                this.neloClient.removeCustomMessage("LogcatRadio");
                this.neloClient.removeCustomMessage("LogcatEvents");
            }
        }
    }


    public boolean getDebug() {
        // Unset debug unboxes NeloConstants.FALSE_VALUE_BOXED, so debug output stays off until
        // setDebug is called.
        return (this.debug != null)?this.debug: NeloConstants.FALSE_VALUE_BOXED;
    }

    public void setDebugEnabled(boolean enable) {
        this.setDebug(enable);
    }

    public Boolean getLogcatMain() {
        // The three logcat getters fall back to NeloConstants.DEFAULT_BOOLEAN, and initInternal
        // copies their results into the new transport.
        return (this.logcatMainEnabled != null)?this.logcatMainEnabled:NeloConstants.DEFAULT_BOOLEAN;
    }

    public void setLogcatMainEnabled(boolean enable) {
        this.setLogcatMain(enable);
    }

    public Boolean getLogcatRadio() {
        return (this.logcatRadioEnabled != null)?this.logcatRadioEnabled:NeloConstants.DEFAULT_BOOLEAN;
    }

    public void setLogcatRadioEnabled(boolean enable) {
        this.setLogcatRadio(enable);
    }

    public Boolean getLogcatEvents() {
        return (this.logcatEventsEnabled != null)?this.logcatEventsEnabled:NeloConstants.DEFAULT_BOOLEAN;
    }

    public void setLogcatEventsEnabled(boolean enable) {
        this.setLogcatEvents(enable);
    }

    public void sendLogcat(String logType, String message) {
        this.sendLogcat(logType, message, null);
    }

    public void sendLogcat(String logType, String message, String extra) {
        this.sendLogcatInternal(logType, message, extra);
    }

    public NeloSessionMode getSessionMode() {
        return getSessionModeInternal();
    }

    public void setSessionMode(NeloSessionMode sendInitLog) {
        setSessionModeInternal(sendInitLog);
    }

    public Nelo2LogLevel getLogLevelFilter() {
        return getLogLevelFilterInternal();
    }

    public void setLogLevel(Nelo2LogLevel logLevel) {
        setLogLevelFilter(logLevel);
    }

    public String getLogSource() {
        return getLogSourceInternal();
    }

    public void setLogSource(String logSource) {
        setLogSourceInternal(logSource);
    }

    public String getLogType() {
        return getLogTypeInternal();
    }

    public void setLogType(String logType) {
        setLogTypeInternal(logType);
    }

    public void setUserId(String userId) {
        setUserIdInternal(userId);
    }

    public boolean isNelo2Enabled() {
        return isNelo2EnabledInternal();
    }

    public void setNelo2Enabled(boolean enabled) {
        setNelo2EnabledInternal(enabled);
    }

    public LogFileStore getFileQueue() {
        return this.fileQueue;
    }

    public String getInstanceName() {
        return this.instanceName;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }


    public int getFileQueueSize() {
        return getFileQueueCount();
    }

    public String getFilesDir() {
        return getFilesDirPath();
    }

    public boolean isDebug() {
        return getDebug();
    }

    public void setDebug(boolean enable) {
        this.debug = enable;
    }

    public void setLogcatMain(boolean enable) {

        // Stored as well as forwarded, because before init there is no transport yet and
        // initInternal reads this field back through getLogcatMain.
        this.logcatMainEnabled = enable;

        if (this.neloClient != null) {
            this.neloClient.setLogcatMain(enable);
        }
    }

    public void setLogcatRadio(boolean enable) {

        this.logcatRadioEnabled = enable;

        if (this.neloClient != null) {
            this.neloClient.setLogcatRadio(enable);
        }
    }

    public void setLogcatEvents(boolean enable) {
        this.logcatEventsEnabled = enable;

        if (this.neloClient != null) {
            this.neloClient.setLogcatEvents(enable);
        }
    }

    public void setSessionModeInternal(NeloSessionMode sessionMode) {
        this.sessionMode = sessionMode;
    }

    public Nelo2LogLevel getLogLevelFilterInternal() {
        // An unset filter reads as NeloConstants.DEFAULT_LOG_LEVEL, and that value decides which
        // levels sendLogInternal and logFatalInternal pass.
        return (this.logLevelFilter != null)?this.logLevelFilter: NeloConstants.DEFAULT_LOG_LEVEL;
    }

    public void setLogLevelFilter(Nelo2LogLevel logLevelFilter) {
        this.logLevelFilter = logLevelFilter;
    }

    public String getLogSourceInternal() {
        // Before init, checkInitialized throws and the catch returns "nelo2-android". Any failure
        // inside the transport gives the same fallback.
        try {
            checkInitialized();
            return neloClient.getLogSource();
        } catch (Exception e) {
            Log.e(LOG_TAG, "[getLogSourceInternal] : + " + e.getMessage());
            return "nelo2-android";
        }
    }

    public void setLogSourceInternal(String logSource) {
        try {
            checkInitialized();

            ConditionalLog.logDebugIf(debug, LOG_TAG, "[NeloLog] setLogSource logSource : " + logSource);

            neloClient.setLogSource(logSource);

        } catch (Nelo2Exception e) {
            Log.e(LOG_TAG, "[setLogSourceInternal] : " + e.getMessage());
        } catch (Exception e) {
            Log.e(LOG_TAG, "[setLogSourceInternal] : " + e.getMessage());
        }
    }

    public String getLogTypeInternal() {
        // Same pattern as getLogSourceInternal: before init or on any failure, "nelo2-log" is
        // returned.
        try {
            checkInitialized();
            return neloClient.getLogType();
        } catch (Exception e) {
            Log.e(LOG_TAG, "[getLogTypeInternal] : + " + e.getMessage());
            return "nelo2-log";
        }
    }

    public void setLogTypeInternal(String logType) {
        try {

            checkInitialized();

            ConditionalLog.logDebugIf(debug, LOG_TAG, "[NeloLog] setLogType logType : " + logType);

            neloClient.setLogType(logType);

        } catch (Exception e) {
            Log.e(LOG_TAG, "[setLogTypeInternal] : " + e.getMessage());
        }
    }

    public void setUserIdInternal(String userId) {
        // Before init, only an error is logged; the user id is not kept anywhere here to be
        // applied later.
        try {

            checkInitialized();

            ConditionalLog.logDebugIf(debug, LOG_TAG, "[NeloLog] setUserID userID : " + userId);

            neloClient.setUserId(userId);

        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage());
        }
    }

    public boolean isNelo2EnabledInternal() {
        // An unset flag reads as NeloConstants.TRUE_VALUE_BOXED, so sending stays on until
        // setNelo2Enabled(false) is called.
        return (this.nelo2Enabled != null)?this.nelo2Enabled: NeloConstants.TRUE_VALUE_BOXED;
    }

    public void setNelo2EnabledInternal(boolean enabled) {
        this.nelo2Enabled = enabled;
    }

    public int getFileQueueCount() {
        // Returns the store's getTotalLogSize value, or 0 before initInternal creates the store.
        return (fileQueue != null)?fileQueue.getTotalLogSize():0;
    }

    /**
     * Gives the directory for the id files. It is the app's files directory once context is set,
     * and otherwise, or when getFilesDir throws, the path from Environment.getDataDirectory.
     */
    public String getFilesDirPath() {

        try {
            if ((context != null) && (context.getFilesDir() != null)) {
                return context.getFilesDir().getAbsolutePath();
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "[Nelo2] Init failed " + e.toString() + " / message : " + e.getMessage());
        }


        return Environment.getDataDirectory().getAbsolutePath();
    }

    public NeloSessionMode getSessionModeInternal() {
        return (this.sessionMode != null)?this.sessionMode: NeloConstants.DEFAULT_SESSION_MODE;
    }

    public int getQueueMaxSize() {
        return getQueueMaxSizeInternal();
    }

    public int getQueueMaxSizeInternal() {
        // After init, the store's live limit is reported; before init, the pending value that
        // initInternal will apply.
        return (this.fileQueue != null)?this.fileQueue.getMaxFileSize():this.queueMaxSize;
    }

    public void setQueueMaxSize(int queueSize) {
        setQueueMaxSizeInternal(queueSize);
    }

    public void setQueueMaxSizeInternal(int queueSize) {
        // Only an upper bound applies: 8,388,608 becomes 5,242,880, while values at or below the
        // limit, including zero or negative ones, are kept as given. The value is stored even
        // without a store, so that initInternal can apply it later.
        this.queueMaxSize = ((queueSize > this.queueMaxSizeLimit)?this.queueMaxSizeLimit:queueSize);
        if (this.fileQueue != null) {
            this.fileQueue.setMaxFileSize(this.queueMaxSize);
        }
    }

    /**
     * Checks run in this order: empty or null keys are rejected first (TextUtils.isEmpty covers
     * null), then reserved names from NeloConstants.KEY_NAMES compared ignoring case, then
     * KEY_PATTERN.
     */
    public boolean checkCustomMessageKey(String key) {

        if (TextUtils.isEmpty(key)) {
            ConditionalLog.logDebugIf(debug, LOG_TAG, "[NeloLog] checkCustomMessageKey key is Empty");
            return false;
        }

        for (String name : NeloConstants.KEY_NAMES) {
            if (key.equalsIgnoreCase(name)) {
                ConditionalLog.logDebugIf(debug, LOG_TAG, "[NeloLog] checkCustomMessageKey key equal reservedKeyword : " + name);
                return false;
            }
        }

        return KEY_PATTERN.matcher(key).matches();
    }

    public void checkInitialized() {
        if (!this.initialized) {
            // A plain RuntimeException, not Nelo2Exception, so only the generic Exception catches
            // in callers handle it.
            throw new RuntimeException("Nelo2Log: NeloLog is uninitialized or disabled!");
        }
    }

    public NeloSendMode getSendMode() {
        return getSendModeInternal();
    }

    public void setSendModeInternal(NeloSendMode sendMode) {
        // Stored and forwarded when a transport exists; initInternal passes getSendMode to a new
        // transport.
        this.sendMode = sendMode;

        if (this.neloClient != null) {
            this.neloClient.setSendMode(sendMode);
        }
    }

    public NeloSendMode getSendModeInternal() {
        return (this.sendMode != null)?this.sendMode: NeloConstants.DEFAULT_SEND_MODE;
    }


    public String getProjectName() {
        return this.projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectVersion() {
        return this.projectVersion;
    }

    public void setProjectVersion(String projectVersion) {
        this.projectVersion = projectVersion;
    }

    /**
     * The id is upper-cased and written to the transport handle only if a transport exists, so
     * before init nothing is kept. A null id throws from toUpperCase, and the exception is caught
     * and logged.
     */
    public void setInstallId(String installId) {
        try {
            String upperInstallId = installId.toUpperCase();
            if (getNeloClient() != null) {
                getNeloClient().getHandle().neloInstallId = upperInstallId;
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "neloInstallID occur error");
        }
    }

    public void setSessionId(String sessionId) {
        try {
            // Stored upper-cased even before init. If toUpperCase or the handle update throws, the
            // catch leaves the session id as "-".
            this.sessionId = sessionId.toUpperCase();
            if (getNeloClient() != null) {
                getNeloClient().getHandle().sessionId = this.sessionId;
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "setSessionID occur error");
            this.sessionId = "-";
        }
    }

    /**
     * Prints the raw fields, so unset boxed options show as null rather than as their defaults.
     * Transport values are appended only once neloClient exists.
     */
    public String toDebugString() {

        StringBuilder sb = new StringBuilder();

        sb.append("NeloLogInstance{\n");

        sb.append("projectName='" + projectName +"\n");
        sb.append(", projectVersion='" + projectVersion +"\n");
        sb.append(", sessionID='" + sessionId +"\n");
        sb.append(", instanceName='" + instanceName +"\n");
        sb.append(", sendSessionLog=" + sendSessionLog +"\n");
        sb.append(", isInitialized=" + initialized +"\n");
        sb.append(", nelo2Enable=" + nelo2Enabled +"\n");
        sb.append(", debug=" + debug +"\n");
        sb.append(", enableLogcatMain=" + logcatMainEnabled +"\n");
        sb.append(", enableLogcatRadio=" + logcatRadioEnabled +"\n");
        sb.append(", enableLogcatEvents=" + logcatEventsEnabled +"\n");
        sb.append(", sendInitLog=" + sessionMode +"\n");
        sb.append(", logLevelFilter=" + logLevelFilter +"\n");
        sb.append(", neloSendMode=" + sendMode +"\n");
        sb.append(", crashReportMode=" + crashReportMode +"\n");
        sb.append(", NELO_FILE_QUEUE_MAX_SIZE=" + queueMaxSize +"\n");

        if (neloClient != null) {
            sb.append(", logType=" + neloClient.getLogType() +"\n");
            sb.append(", logSource=" + neloClient.getLogSource() +"\n");
            sb.append(", userId=" + neloClient.getUserId() +"\n");
        }

        sb.append("}");

        return sb.toString();
    }



    public NeloTransport getNeloClient() {
        return this.neloClient;
    }

    public void clearCustomMessage() {
        clearCustomMessageInternal();
    }

    public void clearCustomMessageInternal() {
        try {
            checkInitialized();

            ConditionalLog.logDebugIf(debug, LOG_TAG, "[NeloLog] clearCustomMessage");

            neloClient.clearCustomMessages();
        } catch (Exception e) {
            Log.e(LOG_TAG, "[clearCustomMessageInternal] :  " + e.getMessage());
        }
    }

    /**
     * Every logDebug, logInfo, logWarn and logError overload funnels through logWithLevel or
     * logWithLevelAndThrowable into sendLogInternal, so the enabled flag and level filter apply to
     * all of them.
     */
    public void logDebug(String logType, String message) {
        logWithLevel(Nelo2LogLevel.DEBUG, logType, message, null);
    }

    public void logDebug(String logType, String message, String extra) {
        logWithLevel(Nelo2LogLevel.DEBUG, logType, message, extra);
    }

    public void logDebug(Throwable throwable, String logType, String message) {
        logWithLevelAndThrowable(Nelo2LogLevel.DEBUG, logType, message, null, throwable);
    }

    public void logDebug(Throwable throwable, String logType, String message, String extra) {
        logWithLevelAndThrowable(Nelo2LogLevel.DEBUG, logType, message, extra, throwable);
    }

    public void logInfo(String logType, String message) {
        logWithLevel(Nelo2LogLevel.INFO, logType, message, null);
    }

    public void logInfo(String logType, String message, String extra) {
        logWithLevel(Nelo2LogLevel.INFO, logType, message, extra);
    }

    public void logInfo(Throwable throwable, String logType, String message) {
        logWithLevelAndThrowable(Nelo2LogLevel.INFO, logType, message, null, throwable);
    }

    public void logInfo(Throwable throwable, String logType, String message, String extra) {
        logWithLevelAndThrowable(Nelo2LogLevel.INFO, logType, message, extra, throwable);
    }

    public void logWarn(String logType, String message) {
        logWithLevel(Nelo2LogLevel.WARN, logType, message, null);
    }

    public void logWarn(String logType, String message, String extra) {
        logWithLevel(Nelo2LogLevel.WARN, logType, message, extra);
    }

    public void logWarn(Throwable throwable, String logType, String message) {
        logWithLevelAndThrowable(Nelo2LogLevel.WARN, logType, message, null, throwable);
    }

    public void logWarn(Throwable throwable, String logType, String message, String extra) {
        logWithLevelAndThrowable(Nelo2LogLevel.WARN, logType, message, extra, throwable);
    }

    public void logError(String logType, String message) {
        logWithLevel(Nelo2LogLevel.ERROR, logType, message, null);
    }

    public void logError(String logType, String message, String extra) {
        logWithLevel(Nelo2LogLevel.ERROR, logType, message, extra);
    }

    public void logError(Throwable throwable, String logType, String message) {
        logWithLevelAndThrowable(Nelo2LogLevel.ERROR, logType, message, null, throwable);
    }

    public void logError(Throwable throwable, String logType, String message, String extra) {
        logWithLevelAndThrowable(Nelo2LogLevel.ERROR, logType, message, extra, throwable);
    }

    public void logFatal(String logType, String message) {
        logWithLevel(Nelo2LogLevel.FATAL, logType, message, null);
    }

    public void logFatal(String logType, String message, String extra) {
        logWithLevel(Nelo2LogLevel.FATAL, logType, message, extra);
    }

    /**
     * logFatalThrowable and logFatalDetail use the ordinary sendLogInternal path, unlike
     * logFatal(Throwable, ...), which goes through logFatalInternal and buildThrowableCrashEvent.
     */
    public void logFatalThrowable(Throwable throwable, String logType, String message) {
        logWithLevelAndThrowable(Nelo2LogLevel.FATAL, logType, message, null, throwable);
    }

    public void logFatalDetail(Throwable throwable, String logType, String message, String extra) {
        logWithLevelAndThrowable(Nelo2LogLevel.FATAL, logType, message, extra, throwable);
    }

    public void flush() {
        flushInternal();
    }

    public boolean clearLogcat() {
        return clearLogcatInternal();
    }

    public Boolean clearLogcatInternal() {
        try {
            // get() makes the calling thread wait until the background clear finishes. An
            // interrupt or a task failure returns false.
            return new LogcatClearTask().execute().get();
        } catch (InterruptedException e) {
            return Boolean.FALSE;
        } catch (ExecutionException e) {
            return Boolean.FALSE;
        }
    }

    public void putCustomMessage(String key, String message) {
        putCustomMessageInternal(key, message);
    }

    public void putCustomMessageInternal(String key, String message) {
        // The key is validated before the init check, so an invalid key is dropped silently even
        // before init.
        if (!checkCustomMessageKey(key)) {
            ConditionalLog.logDebugIf(debug, LOG_TAG, "[NeloLog] putCustomMessage checkCustomMessageKey is false >> return ");
            return;
        }

        try {
            checkInitialized();

            ConditionalLog.logDebugIf(debug, LOG_TAG, "[NeloLog] putCustomMessage key : " + key + " / valie : " + message);

            neloClient.putCustomMessage(key, message);
        } catch (Nelo2Exception e) {
            Log.e(LOG_TAG, "[putCustomMessageInternal] : " + e.getMessage());
        } catch (Exception e) {
            Log.e(LOG_TAG, "[putCustomMessageInternal] : " + e.getMessage());
        }
    }

    public void removeCustomMessage(String key) {
        removeCustomMessageInternal(key);
    }

    /**
     * No key validation here, unlike putCustomMessageInternal; any key is handed straight to the
     * transport.
     */
    public void removeCustomMessageInternal(String key) {
        try {
            checkInitialized();

            ConditionalLog.logDebugIf(debug, LOG_TAG, "[NeloLog] removeCustomMessage key : " + key);

            neloClient.removeCustomMessage(key);
        } catch (Exception e) {
            Log.e(LOG_TAG, "[removeCustomMessageInternal] : " + e.getMessage());
        }
    }

    public void setSendMode(NeloSendMode sendMode) {
        setSendModeInternal(sendMode);
    }

    public void logFatal(Throwable throwable, String logType, String message) {
        // isForceFlush is FALSE, so the crash event is queued and sent on the next flush. No
        // backtrace string is passed.
        logFatalInternal(Nelo2LogLevel.FATAL, logType, message, null, null, throwable, Boolean.FALSE);
    }

    public void logFatal(Throwable throwable, String logType, String message, String extra) {
        logFatalWithFlag(throwable, logType, message, extra, Boolean.FALSE);
    }

    /**
     * With isForceFlush true, logFatalInternal sends the event at once through the collector on
     * the calling thread and skips the queue.
     */
    public void logFatalWithFlag(Throwable throwable, String logType, String message, String extra, Boolean isForceFlush) {
        logFatalInternal(Nelo2LogLevel.FATAL, logType, message, extra, null, throwable, isForceFlush);
    }

    /**
     * Returns false when uninitialized, disabled or failing; true only means the event was queued.
     */
    public Boolean sendCrash(FileLogConfig logConfig, String crashReportName, byte[] dump) {
        return sendCrashInternal(Nelo2LogLevel.FATAL, logConfig, crashReportName, dump);
    }

    public void sendBrokenInfo(BrokenInfo brokenInfo, String projectName, String logType, String projectVersion, String logSource) {
        // The caller's logType fills the reporter slot of sendBrokenInfoInternal, and logSource
        // fills its logType slot.
        sendBrokenInfoInternal(Nelo2LogLevel.FATAL, projectName, logType, projectVersion, logSource, brokenInfo);
    }

    /**
     * In the background it takes one FileLogConfig and strips any text lines in front of the
     * minidump header. It then reads the file, queues a crash event named by the session id,
     * flushes, and optionally deletes the file. onPostExecute passes the result to the config's
     * SessionLimitChecker.
     */
    public class NdkDumpTask extends AsyncTask<FileLogConfig, Void, Boolean> {
        public File dumpFile = null;
        public SessionLimitChecker listener = null;
        public boolean deleteAfterSend = false;

        @Override
        public Boolean doInBackground(FileLogConfig... params) {

            try {
                // Any parameter count other than one logs an error and yields null, which is what
                // the listener then receives.
                if ((params != null) && (params.length == 1)) {

                    FileLogConfig config = params[0];

                    dumpFile = config.getLogFile();
                    listener = params[0].getChecker();
                    // sendNdkDumpInternal stores deleteAfterSend in the config's enabled flag;
                    // this line reads it back.
                    deleteAfterSend = params[0].isEnabled();

                    // Must run before reading the bytes, so that the dump sent starts at the
                    // header line.
                    checkAndroidNdkDump(dumpFile);

                    byte[] dump = IoUtils.readFileBytes(dumpFile);

                    if (dump.length > 0) {

                        // The current session id becomes the crash report name.
                        if (!sendCrash(config, getSessionId(), dump)) {
                            return false;
                        }

                        // Flushes right away instead of waiting, so the queued crash event is sent
                        // before any deletion.
                        flush();

                        if (deleteAfterSend) {
                            // The file is deleted only after a successful queue and flush. A
                            // failed delete makes the result false, even though the event was
                            // already queued.
                            if (dumpFile.delete()) {
                                Log.d(LOG_TAG, "[SendAndroidNDKDump] delete : [" + dumpFile + "]  success");
                            } else {
                                Log.e(LOG_TAG, "[SendAndroidNDKDump] delete : [" + dumpFile + "]  failed");
                                return false;
                            }
                        }

                        return true;

                    } else {
                        Log.w(LOG_TAG, "[SendAndroidNDKDump] > [" + dumpFile + "] read size :  0");
                        return false;
                    }
                } else {
                    Log.e(LOG_TAG, "[SendAndroidNDKDump] SendAndroidNDKDump : parameter length is not 1");
                }
                return null;
            } catch (Exception e) {
                Log.e(LOG_TAG, "[SendAndroidNDKDump] Exception occur > " + e.toString() + " / " + e.getMessage());
            }
            // Any exception, including a missing or unreadable file, ends as false.
            return false;
        }

        @Override
        public void onPostExecute(Boolean result) {

            if (listener != null) {
                // The listener may be null when none was given. onPostExecute runs on the main
                // thread, as AsyncTask does.
                listener.check(result);
            }

            super.onPostExecute(result);
        }

        // Looks for the minidump header line and strips the text lines before it
        public final boolean checkAndroidNdkDump(File dump) {

            BufferedReader br = null;
            FileReader fileReader = null;
            int lineNumber = 0;
            int mpmdFindLineNumber = 0;

            try {

                String currentReadLine;
                fileReader = new FileReader(dump);

                br = new BufferedReader(fileReader);

                while((currentReadLine = br.readLine()) != null) {
                    ++lineNumber;

                    // A line must be longer than four characters. A line that is exactly "MDMP" is
                    // not matched, and the prefix is compared ignoring case.
                    if (currentReadLine.length() > 4) {
                        String prefix = currentReadLine.substring(0, 4);
                        if (prefix.equalsIgnoreCase("MDMP")) {
                            System.out.println("Line number : " + lineNumber );
                            // Only the first matching line counts; the scan stops there.
                            mpmdFindLineNumber = lineNumber;
                            break;
                        }
                    }
                }

            } catch (IOException e) {
                // A read error leaves mpmdFindLineNumber at 0, so the method returns false and the
                // file is untouched.
                System.out.println(e);
            } finally {
                IoUtils.closeQuietly(br);
                IoUtils.closeQuietly(fileReader);
            }

            if (mpmdFindLineNumber > 0) {
                Log.d(LOG_TAG, "[checkAndroidNdkDump] find MDMP Line number : " + mpmdFindLineNumber);
                removeNthLine(dump, mpmdFindLineNumber);
                return true;
            }

            Log.d(LOG_TAG, "[checkAndroidNdkDump] can not find MDMP Line number : " + lineNumber);

            return false;

        }

        // Shifts the content from the given line to the start of the file
        public final void removeNthLine(File dumpFile, int lineNumber) {
            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(dumpFile, "rw");

                if( lineNumber < 2 ) {
                    Log.d(LOG_TAG, "[removeNthLine] No data to delete");
                    return; // no data to delete
                }

                // Skips lineNumber - 1 lines, so the pointer stops at the first byte of the header
                // line. With lineNumber 3 and earlier lines of 10 and 20 bytes including
                // terminators, deletePos becomes 30.
                for (int j = 1; j < lineNumber; j++) {
                    raf.readLine();
                }

                long deletePos = raf.getFilePointer();
                Log.d(LOG_TAG, "[removeNthLine] deletePos : " + deletePos);

                long writePos = 0;
                byte[] buff = new byte[4096];

                int n;
                // Copies each chunk from the read offset back to writePos. writePos stays below
                // deletePos, so writes never overwrite bytes not yet read, and both offsets move
                // forward by the same n.
                while (-1 != (n = raf.read(buff))) {
                    raf.seek(writePos);
                    raf.write(buff, 0, n);

                    deletePos += n;
                    writePos += n;

                    raf.seek(deletePos);
                }

                // Cuts off the leftover tail. For a 1,000-byte file with deletePos 30, the copy
                // ends at writePos 970 and the file shrinks to 970 bytes.
                raf.setLength(writePos);
            } catch (IOException e) {
                Log.e(LOG_TAG, "[removeNthLine] error occur : ", e);
            } finally {
                IoUtils.closeQuietly(raf);
            }
        }
    }

    /**
     * Clears the main, radio and events buffers with "logcat -c". true means the three commands
     * ran.
     */
    public class LogcatClearTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        public Boolean doInBackground(Void... params) {

            try {
                Runtime logcat = Runtime.getRuntime();
                Process process;
                // The buffers are cleared one after another, and each process is waited for before
                // the next starts.
                process = logcat.exec("logcat -b main -c");
                waitAndDestroy(process);
                process = logcat.exec("logcat -b radio -c");
                waitAndDestroy(process);
                process = logcat.exec("logcat -b events -c");
                waitAndDestroy(process);
            } catch (Exception e) {
                Log.e(LOG_TAG, "[NeloLog] LogCatClearAsyncTask : logcat clear failed Exception> " + e.getMessage());
                return false;
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Does nothing beyond the superclass; clearLogcatInternal reads the result through
            // get().
            super.onPostExecute(result);
        }
    }

    /**
     * Waits for a started process to end and then releases it; both logcat clear tasks use it.
     */
    static void waitAndDestroy(Process process) throws InterruptedException {
        try {
            process.waitFor();
        } finally {
            // destroy sits in finally, so the process is released even when waitFor is
            // interrupted.
            process.destroy();
        }
    }

    public boolean init(String instanceName, Application application, String reporter, ConnectorProvider connectorProvider, String projectName, String projectVersion) {
        // This overload passes "" as the log source.
        return initInternal(instanceName, application, reporter, connectorProvider, projectName, projectVersion, "");
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean init(String instanceName, Application application, String reporter, ConnectorProvider connectorProvider, String projectName, String projectVersion, String logSource) {
        return initInternal(instanceName, application, reporter, connectorProvider, projectName, projectVersion, logSource);
    }

    public String getSessionId() {
        // Generates an upper-cased random UUID joined with "-" only when no id is set.
        // initInternal normally sets one first through setSessionId.
        if (this.sessionId == null) {
            this.sessionId = StringUtils2.uuidToString(UUID.randomUUID(), "-").toUpperCase();
        }
        return this.sessionId;
    }

    public boolean isNeloInitialized() {
        return isInitialized();
    }

    public void logWithLevel(Nelo2LogLevel logLevel, String logType, String message, String extra) {
        sendLogInternal(logLevel, logType, message, extra, null);
    }

    public void logWithLevelAndThrowable(Nelo2LogLevel logLevel, String logType, String message, String extra, Throwable throwable) {
        sendLogInternal(logLevel, logType, message, extra, throwable);
    }

    public void sendNdkDump(String projectName, String projectVersion, final String instanceName, File dumpFile, boolean deleteAfterSend, SessionLimitChecker listener) {
        sendNdkDumpInternal(projectName, projectVersion, instanceName, dumpFile, deleteAfterSend, listener);
    }

    /**
     * Packs the arguments into a FileLogConfig: instanceName becomes the log type, and the enabled
     * flag carries deleteAfterSend. It then starts NdkDumpTask and returns at once; the outcome
     * reaches only the listener.
     */
    public void sendNdkDumpInternal(String projectName, String projectVersion, final String instanceName, File dumpFile, boolean deleteAfterSend, SessionLimitChecker listener) {

        FileLogConfig config = new FileLogConfig();

        config.setProjectVersion(projectVersion);
        config.setProjectName(projectName);
        config.setLogType(instanceName);
        config.setLogFile(dumpFile);
        config.setEnabled(deleteAfterSend);
        config.setChecker(listener);

        NdkDumpTask ndkDumpTask = new NdkDumpTask();
        ndkDumpTask.execute(config);
    }

    public Boolean sendCrashInternal(Nelo2LogLevel logLevel, FileLogConfig config, String crashReportName, byte[] dump) {

        try {

            checkInitialized();

            if (!isNelo2Enabled()) {
                Log.w(LOG_TAG, "[NELO2] Nelo2 is diasbled. don't send Nelo Log");
                return false;
            }

            // Unlike sendLogInternal, no level filter is applied to crash events here.
            NeloEvent event = this.neloClient.buildNdkCrashEvent(logLevel, config.getProjectVersion(), config.getProjectName(), config.getLogType(), crashReportName, dump);
            event.setInstanceName(this.getInstanceName());
            NeloLog.getEventQueue().put(event);

        } catch (Nelo2Exception e) {
            Log.e(LOG_TAG, "[sendCrashInteranl] : " + e.getMessage());
            return false;
        } catch (Exception e) {
            Log.e(LOG_TAG, "[sendCrashInteranl] : " + e.getMessage());
            return false;
        }

        return true;
    }

    /**
     * synchronized, so flushes on this instance run one at a time. Events whose instance name has
     * no collector are polled and then dropped, both from the queue and from the file backlog.
     */
    public synchronized void flushInternal() {
        try {

            checkInitialized();

            while (NeloLog.getEventQueue().size() > 0) {
                NeloEvent event = NeloLog.getEventQueue().poll();
                // poll can still return null when another consumer empties the queue after the
                // size check, so the loop stops instead of building a null event.
                if (event == null) {
                    break;
                }
                NeloTransport logcatCollector = NeloLog.getLogcatCollector(event.getInstanceName());
                if (logcatCollector != null) {
                    NeloSendMode org = logcatCollector.getSendMode();
                    // The collector's own mode is switched to ALL just for this send, then set
                    // back, so the flush is not held back by that collector's configured mode.
                    logcatCollector.setSendMode(NeloSendMode.ALL);
                    logcatCollector.sendNeloEvent(event);
                    logcatCollector.setSendMode(org);
                }
            }

            // After the in-memory queue, events persisted by the file store are read back and sent
            // the same way.
            List<NeloEvent> fileEvents = fileQueue.readExistingLogs();

            for(NeloEvent event: fileEvents) {
                NeloTransport logcatCollector = NeloLog.getLogcatCollector(event.getInstanceName());
                if (logcatCollector != null) {
                    NeloSendMode org = logcatCollector.getSendMode();
                    logcatCollector.setSendMode(NeloSendMode.ALL);
                    logcatCollector.sendNeloEvent(event);
                    logcatCollector.setSendMode(org);
                }
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "[flushInternal] : " + e.getMessage());
        }
    }

    public void sendBrokenInfoInternal(Nelo2LogLevel logLevel, String projectName, String reporter, String projectVersion, String logType, BrokenInfo brokenInfo) {

        try {
            checkInitialized();

            if (!isNelo2Enabled()) {
                Log.w(LOG_TAG, "[NELO2] Nelo2 is diasbled. don't send Nelo Log");
                return;
            }

            // No level filter applies, and null goes in the slot after reporter.
            NeloEvent event = this.neloClient.buildBrokenInfoCrashEvent(logLevel, projectVersion, projectName, reporter, null, logType, brokenInfo);
            event.setInstanceName(this.getInstanceName());
            NeloLog.getEventQueue().put(event);

        } catch (Exception e) {
            Log.e(LOG_TAG, "[sendCrashInteranl] : " + e.getMessage());
        }
    }

    /**
     * Applies the same enabled flag and severity filter as sendLogInternal. With isForceFlush
     * true, the event is sent synchronously through the instance's collector and never queued; if
     * NeloLog has no collector for the name, the event is discarded.
     */
    public void logFatalInternal(Nelo2LogLevel logLevel, String logType, String message, String extra, String backtrace, Throwable exception, Boolean isForceFlush) {

        try {
            checkInitialized();

            if (!isNelo2Enabled()) {
                Log.w(LOG_TAG, "[NELO2] Nelo2 is diasbled. don't send Nelo Log");
                return;
            }

            Nelo2LogLevel currentMinLogLevel = getLogLevelFilter();

            if (currentMinLogLevel.getSeverity() <=  logLevel.getSeverity()) {

                NeloEvent event = this.neloClient.buildThrowableCrashEvent(logLevel, extra, logType, message, null, backtrace, exception, isForceFlush);
                event.setInstanceName(this.getInstanceName());

                if (isForceFlush) {
                    NeloTransport logcatCollector = NeloLog.getLogcatCollector(event.getInstanceName());
                    if (logcatCollector != null) {
                        logcatCollector.sendNeloEvent(event);
                    }
                } else {
                    NeloLog.getEventQueue().put(event);
                }


            } else {
                Log.d(LOG_TAG, "[NELO2] Log did't send to Nelo2. because LogLevel filterd, LogLevelFilter : " + currentMinLogLevel.name() + " / now LogLevel : " + logLevel.name());
            }

        } catch (Nelo2Exception e) {
            Log.e(LOG_TAG, "[sendCrashInteranl] : " + e.getMessage());
        } catch (Exception e) {
            Log.e(LOG_TAG, "[sendCrashInteranl] : " + e.getMessage());
        }
    }

    public boolean initInternal(String instanceName, Application application, String reporter, ConnectorProvider connectorProvider, String projectName, String projectVersion, String logSource) {

        // These start as the plain session values, and the install or update branches below may
        // replace them. eventName becomes the NeloEvent custom message and logMessage the message
        // of the session log.
        String eventName = "SessionCreated";
        String logMessage = eventName;

        // Only Nelo2Exception is caught at this level, so other exceptions, such as a null
        // application, propagate to the caller.
        try {

            StringUtils2.checkValue(projectVersion);

            this.application = application;
            this.context = this.application.getApplicationContext();

            this.instanceName = instanceName;

            setProjectName(projectName);
            setProjectVersion(projectVersion);

            String installId = "";
            String savedAppVersion = "NoSavedVersion";

            // Both files sit in the app files directory, because context was set above. The
            // version file name includes projectName, so with projectName "demo" it is
            // "nelo2_app_version_demo.id_v2", and each project tracks its own version.
            File installIdFile = new File(getFilesDir() + File.separator + "nelo2_install.id" + "_" + PROTOCOL_VERSION);
            File appVersionIdFile = new File(getFilesDir() + File.separator + "nelo2_app_version" + "_" + projectName + ".id_" + PROTOCOL_VERSION);

            // A missing install-id file is treated as a first run. If writing the new id fails,
            // installId and the message fall back to the plain session values, and eventName stays
            // "SessionCreated", because it is assigned after writeFile.
            if (!installIdFile.exists()) {
                try {
                    logMessage = eventName + " > " + "App Installed";
                    installId = StringUtils2.uuidToString(UUID.randomUUID(), "");
                    if (StringUtil.isNotEmpty(installId)) {
                        writeFile(installId, installIdFile);
                    }
                    eventName = "AppInstalled";
                } catch (Exception e) {
                    NeloLog.installId = "";
                    logMessage = "SessionCreated";
                    installId = "";
                }

                try {
                    // Records the current version so that later runs can detect an update. A write
                    // failure is ignored.
                    if (StringUtil.isNotEmpty(projectVersion)) {
                        writeFile(projectVersion, appVersionIdFile);
                    }
                } catch (Exception e) {
                }


            } else {

                installId = readFileOrDefault(installIdFile, "");
                // A missing version file reads as "NoSavedVersion", so it counts as an update
                // unless projectVersion is that same text.
                savedAppVersion = readFileOrDefault(appVersionIdFile, "NoSavedVersion");

                // Versions are compared ignoring case. Saved "1.0" with current "1.1" gives
                // eventName "AppUpdated" and the message "SessionCreated > App Updated : 1.0 ->
                // 1.1". If the write fails, no update is reported this run, and the same change is
                // found next time.
                if (!projectVersion.equalsIgnoreCase(savedAppVersion)) {
                    try {
                        writeFile(projectVersion, appVersionIdFile);
                        eventName = "AppUpdated";
                        logMessage = logMessage + " > " + "App Updated" + " : " + savedAppVersion + " -> " + projectVersion;
                    } catch (Exception e) {
                    }
                }
            }

            // An empty id, after a failed install write, leaves NeloLog.installId unchanged.
            // neloClient still holds any previous transport here (null on first init), so the id
            // reaches the new transport through the constructor below.
            if (StringUtil.isNotEmpty(installId)) {
                setInstallId(installId);
                NeloLog.installId = installId;
            }

            // Every init starts a new session id, which setSessionId upper-cases before the
            // transport is built from getSessionId.
            setSessionId(StringUtils2.uuidToString(UUID.randomUUID(), "-"));

            neloClient = new NeloTransport(
                    this.context,
                    projectName,
                    projectVersion,
                    reporter,
                    connectorProvider,
                    logSource,
                    StringUtils2.defaultIfNull(installId, ""),
                    StringUtils2.defaultIfNull(getSessionId(), "-"),
                    getDebug()
            );

            neloClient.setInstanceName(this.getInstanceName());
            neloClient.setLogcatMain(getLogcatMain());
            neloClient.setLogcatRadio(getLogcatRadio());
            neloClient.setLogcatEvents(getLogcatEvents());
            neloClient.setRooted(LocaleInfo.isAvailable());
            neloClient.setLocale(LocaleInfo.getLanguage3());
            TelephonyManager telephonyMgr = (TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSystemService may return null, in which case carrier and country code are not
            // set. A null operator name becomes "Unknown".
            if (telephonyMgr != null) {
                neloClient.setCarrier(StringUtils2.defaultIfNull(telephonyMgr.getNetworkOperatorName(), "Unknown"));
                neloClient.setCountryCode(LocaleInfo.getNetworkCountry(telephonyMgr));
            }
            neloClient.setSendMode(getSendMode());

            // Must be set before the steps below, because getLogType, putCustomMessage and
            // logDebug all call checkInitialized.
            initialized = true;

            this.fileQueue = new LogFileStore(this.instanceName, getDebug());
            // Applies any limit set through setQueueMaxSize before init.
            this.fileQueue.setMaxFileSize(this.queueMaxSize);

            // SESSION_BASE only checks the stored logs. Other modes send them asynchronously, and
            // only when NetworkUtils allows that mode on the current network.
            if (getSendMode() == NeloSendMode.SESSION_BASE) {
                fileQueue.checkExistingLogsQuietly();
            } else if (NetworkUtils.isSendAllowed(this.context, getSendMode())) {
                fileQueue.sendExistingLogsAsync();
            }

            NeloSessionMode sendInitLog = getSessionMode();

            // The session log goes out once per instance unless the mode is NONE. The filter is
            // dropped to DEBUG and the type set to "NeloInit" so that logDebug passes; both are
            // restored after the event is queued, and the temporary custom messages are removed
            // afterwards.
            if ((!getSendSessionLog()) && (sendInitLog != NeloSessionMode.NONE)) {
                String originalType = getLogType();
                Nelo2LogLevel originalLevel = getLogLevelFilter();
                setLogLevel(Nelo2LogLevel.DEBUG);
                setLogType("NeloInit");
                putCustomMessage("NeloEvent", eventName);

                if (sendInitLog == NeloSessionMode.SEND_SESSION_WITH_SAVE) {
                    putCustomMessage("SessionSaved", "true");
                }

                // An empty tag is passed, and the message is the install, update or plain session
                // text built above.
                logDebug("", logMessage);
                setLogType(originalType);
                setLogLevel(originalLevel);

                removeCustomMessage("NeloEvent");

                if (sendInitLog == NeloSessionMode.SEND_SESSION_WITH_SAVE) {
                    removeCustomMessage("SessionSaved");
                }

                setSendSessionLog(true);
            }

            ConditionalLog.logDebugIf(debug, LOG_TAG, "[neloLogInstance] init : " + toDebugString());
            ConditionalLog.logDebugIf(debug, LOG_TAG, "[neloLogInstance] transport : " + getNeloClient().describe());

        } catch (Nelo2Exception e) {
            Log.e(LOG_TAG, "[Init] error occur : " + e.getMessage());
        }

        // Stays false when a Nelo2Exception is thrown before initialized is set. A Nelo2Exception
        // after that point is logged, and true is still returned.
        return isInitialized();
    }


    /**
     * Any read failure, such as a missing file, returns defaultString in place of the file
     * contents.
     */
    public String readFileOrDefault(File file, String defaultString) {
        String result = defaultString;

        try {
            result = FileIo.read(file);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Creates the file if needed and writes the text as UTF-8 bytes through FileIo.write. Failures
     * are rethrown, so each caller in initInternal decides whether to ignore them.
     */
    public void writeFile(String text, File file) throws Exception {

        OutputStream os = null;

        try {

            file.createNewFile();

            byte[] buffer = text.getBytes("UTF-8");
            FileIo.write(buffer, file);

        } catch (Exception e) {
            throw e;
        } finally {
            IoUtils.closeQuietly(os);
            IoUtils.closeQuietly(os);
        }

    }

}
