/*
 * Routes logging and configuration calls to a registry of named NeloLogInstance objects, with most
 * short-form methods targeting the instance registered under DEFAULT_INSTANCE_NAME. Each setting
 * is written to the live instance when one is registered, and always to a per-name map on the
 * singleton. The init methods read those maps through checkInitValue, so values set before
 * initialization are applied when the instance is created. Initialization runs under lock: it
 * registers or reuses the instance, records the Application and its context, creates the one
 * LogQueue and LogSendThread shared by all instances, and installs a single process-wide
 * CrashHandler. Logging methods check isInitialized and then forward to the instance, dropping the
 * call silently when nothing is registered under the name. The class also drains the shared queue,
 * clears the device logcat buffers and deletes saved log directories that no registered instance
 * is using.
 */
package nelo.transport;

import nelo.util.StringUtil;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import app.crashreport.CrashReportConfig;

import com.navercorp.nelo2.android.CrashReportMode;
import com.navercorp.nelo2.android.Nelo2LogLevel;
import com.navercorp.nelo2.android.NeloEvent;
import com.navercorp.nelo2.android.NeloSendMode;
import com.navercorp.nelo2.android.NeloSessionMode;
import com.navercorp.nelo2.android.errorreport.BrokenInfo;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Held as a single object in instance. The settings maps below are fields of that object, while
 * the registry, queue, sender, crash handler, configuration and Application are static fields.
 */
public class NeloLog {

    public static final String TAG = "[NELO2] NeloLog";
    private static final String DEFAULT_INSTANCE_NAME = "NELO_Default";
    /**
     * Fallback size in bytes, 1048576 = 1024 × 1024, used when no size was stored for an instance.
     * The setters name the value sizeInByte and pass it to setQueueMaxSize.
     */
    private static final int DEFAULT_MAX_FILE_SIZE = 1048576;
    /**
     * Eagerly created singleton. Every static setter and init method delegates to its instance
     * methods, so all settings maps are shared process-wide.
     */
    public static final NeloLog instance = new NeloLog();

    public static NeloLog getInstance() { 
        return instance;
    }

    /**
     * One queue shared by every registered instance. It is created by the first init call that
     * finds it null and is not replaced by a later init; setEventQueue can swap it. reset and
     * flushInternal drain it.
     */
    public static LogQueue eventQueue;
    /**
     * Built and started once, by the first init, around the queue that existed at that moment.
     * Later init calls and setEventQueue do not rebuild it.
     */
    public static LogSendThread eventSender;
    /**
     * At most one crash handler per process. It stays null until startCrashHandler creates one,
     * and is set back to null only when stopCrashHandler succeeds in restoring the previous
     * default handler.
     */
    public static CrashHandler crashHandler = null;
    /**
     * Lazily built by getConfig and then cached. initDefaultInternal takes its fallback settings
     * from here, while initNamedInternal uses NeloConstants defaults instead.
     */
    public static NeloConfiguration config = null;
    /**
     * Every init call overwrites these with the latest Application and its application context.
     * getDefaultLogDirectory reads context.
     */
    public static Application application = null;
    public static Context context = null;

    /**
     * Held for the whole body of both init methods, so two concurrent init calls run one after the
     * other. The setters, getters and logging methods do not take it.
     */
    public final Lock lock = new ReentrantLock();
    /**
     * Returned by getDefaultInstanceName and restored by resetInternal. The methods in this class
     * address the default instance through the constant DEFAULT_INSTANCE_NAME, so changing this
     * field does not redirect them.
     */
    public static String defaultInstanceName = DEFAULT_INSTANCE_NAME;

    /**
     * Each map holds one setting per instance name, written by the setters whether or not the
     * instance exists yet. The maps outlive the instance objects, so a value set before init, or
     * before an instance is re-created, is applied by checkInitValue during init. resetInternal
     * clears them.
     */
    public HashMap<String, Boolean> enableMap = new HashMap<String, Boolean>();
    public HashMap<String, Boolean> debugMap = new HashMap<String, Boolean>();
    public HashMap<String, Boolean> logcatMainMap = new HashMap<String, Boolean>();
    public HashMap<String, Boolean> logcatRadioMap = new HashMap<String, Boolean>();
    public HashMap<String, Boolean> logcatEventsMap = new HashMap<String, Boolean>();
    public HashMap<String, NeloSessionMode> sessionModes = new HashMap<String, NeloSessionMode>();
    public HashMap<String, Nelo2LogLevel> logLevels = new HashMap<String, Nelo2LogLevel>();
    public HashMap<String, NeloSendMode> sendModes = new HashMap<String, NeloSendMode>();
    /**
     * Null means no mode was chosen. getCrashReportModeInternal then falls back to
     * NeloConstants.DEFAULT_CRASH_REPORT_MODE, and initDefaultInternal fills it from the
     * configuration.
     */
    public CrashReportMode crashReportMode = null;
    public HashMap<String, Integer> maxFileSizes = new HashMap<String, Integer>();

    /**
     * Registry from instance name to instance, created on first use by getInstances. An init
     * replaces an entry whose instance is not initialized, and resetInternal clears the whole map.
     */
    public static HashMap<String, NeloLogInstance> instances = null;
    /**
     * Read by getInstallId, which treats an empty value as not yet set.
     */
    public static String installId = "";

    /**
     * Lazy creation without synchronization. The init methods reach this under lock, but the
     * lookup and logging paths call it without any lock.
     */
    public static HashMap<String, NeloLogInstance> getInstances() {
        if (instances == null) {
            instances = new HashMap<String, NeloLogInstance>();
        }
        return instances;
    }

    /**
     * Instance method that writes a static field. The new queue is what later flush and reset
     * calls drain, but eventSender is not rebuilt around it.
     */
    public void setEventQueue(LogQueue queue) {
        eventQueue = queue;
    }

    public static LogQueue getEventQueue () {
        return eventQueue;
    }

    public static LogSendThread getEventSender() {
        return eventSender;
    }

    /**
     * Unlike the other accessors, this throws IllegalStateException instead of returning null, so
     * an init method must have created the handler first.
     */
    public static CrashHandler getCrashHandler() {
        if (crashHandler == null) {
            throw new IllegalStateException("Cannot access crashHandler before NELO2#init");
        }
        return crashHandler;
    }

    public static void setConfig(NeloConfiguration conPara) {
        config = conPara;
    }

    /**
     * Reads the CrashReportConfig annotation from the Application's runtime class. getAnnotation
     * returns null when the class carries no such annotation, so an unannotated application and a
     * null application both produce new NeloConfiguration(null).
     */
    public static NeloConfiguration createConfig(Application application) {

        if (application != null) {
            Class<?> clazz = application.getClass();
            CrashReportConfig annotation = clazz.getAnnotation(CrashReportConfig.class);

            return new NeloConfiguration(annotation);
        }

        return new NeloConfiguration(null);

    }

    /**
     * Builds the configuration once and caches it. If this runs before any init, application is
     * still null and the cached value comes from a null annotation. A later init reuses that
     * cached value, so setConfig is the way to replace it.
     */
    public static NeloConfiguration getConfig() {

        if (config == null) {
            if (application == null) {
                Log.i(TAG, "[NeloLog] getConfig : empty nelo2Configuration");
            }
            config = createConfig(application);
        }

        return config;
    }

    public static final Application getApplication() {
        return application;
    }

    /**
     * Returns null instead of throwing when nothing is registered under the name. isInitialized
     * already logs that case, and any other failure is logged here.
     */
    public static NeloTransport getLogcatCollector(String instanceName) {

        try {
            if (!isInitialized(instanceName))
                return null;
            NeloLogInstance neloLogInstance = getInstanceOf(instanceName);
            return neloLogInstance.getNeloClient();
        } catch (Exception e) {
            Log.e(TAG, "[Nelo2] Nelo need initialized. : " + e.getMessage());
            return null;
        }
    }

    public static NeloTransport getDefaultLogcatCollector() {
        return NeloLog.getLogcatCollector(DEFAULT_INSTANCE_NAME);
    }

    /**
     * getDefaultNeloInstance and getDefaultInstance are the same lookup, and both throw when no
     * default instance is registered.
     */
    public static NeloLogInstance getDefaultNeloInstance() {
        return getInstanceOf(DEFAULT_INSTANCE_NAME);
    }

    /**
     * Never returns null. A missing name, or a null stored under it, ends in RuntimeException.
     * Callers that must not throw either check isInitialized first or use findInstance, which
     * returns null instead.
     */
    public static NeloLogInstance getInstanceOf(String instanceName) {
        try {
            HashMap<String, NeloLogInstance> instances = getInstances();
            NeloLogInstance instance = instances.get(instanceName);
            if (instance != null) {
                return instance;
            }
        } catch (Exception e) {
            Log.e(TAG, "[NELO2 > getInstance] Nelo need initialized ", e);
        }
        throw new RuntimeException("Nelo2Log: NeloLog is uninitialized or disabled!");
    }

    public static NeloLogInstance getDefaultInstance() {
        return NeloLog.getInstanceOf(DEFAULT_INSTANCE_NAME);
    }

    public static String getDefaultInstanceName() {
        return defaultInstanceName;
    }

    public static void setDefaultInstanceName(String instanceName) {
        defaultInstanceName = instanceName;
    }

    /**
     * Plain map lookup that returns null for unknown names without logging. The setters use it so
     * they can store values before any init.
     */
    public static NeloLogInstance findInstance(String instanceName) {
        return getInstances().get(instanceName);
    }

    /**
     * Returns false without changing anything when a handler already exists, so a mode change
     * needs stopCrashHandler first. A new CrashHandler is built only when the current default
     * uncaught-exception handler is not already a CrashHandler. Its debug flag is read from the
     * named instance at this moment.
     */
    public boolean startCrashHandler(Application application, CrashReportMode crashReportMode, String instanceName) {
        if (crashHandler != null) {
            Log.w(TAG, "[startCrashHandler] crashHandler already inited.");
            return false;
        }
        final Thread.UncaughtExceptionHandler curUncaughtExceptionHandler= Thread.getDefaultUncaughtExceptionHandler();
        if(curUncaughtExceptionHandler == null || !(curUncaughtExceptionHandler instanceof CrashHandler)) {
            crashHandler = new CrashHandler(application, crashReportMode, instanceName, isDebugOf(instanceName));
            return true;
        }
        return false;
    }

    public static void reset(){
        NeloLog.getInstance().resetInternal();
    }

    /**
     * Returns the singleton to its first-use state: every stored setting, the crash mode and the
     * default name are dropped, and every instance is unregistered. The crash handler is removed
     * only if it is still the default handler. The shared queue and sender thread stay alive; only
     * the events waiting in the queue are discarded below.
     */
    public final void resetInternal(){
        enableMap.clear();
        debugMap.clear();
        logcatMainMap.clear();
        logcatRadioMap.clear();
        logcatEventsMap.clear();
        sessionModes.clear();
        logLevels.clear();
        sendModes.clear();
        crashReportMode = null;
        maxFileSizes.clear();

        defaultInstanceName = DEFAULT_INSTANCE_NAME;

        instances.clear();

        stopCrashHandler();

        // Drop events that are still waiting in the queue.
        while(true) {
            if (NeloLog.getEventQueue().size() > 0) {
                NeloLog.getEventQueue().poll();
            } else {
                break;
            }
        }
    }

    /**
     * Removes the handler only while it is still the process default. If another handler has been
     * installed on top, or restoreDefaultHandler reports failure, crashHandler stays set and false
     * is returned. In that state a later startCrashHandler also returns false.
     */
    public final boolean stopCrashHandler() {
        if (crashHandler == null) {
            return false;
        }
        final Thread.UncaughtExceptionHandler uncaughtExceptionHandler= Thread.getDefaultUncaughtExceptionHandler();
        if (crashHandler != uncaughtExceptionHandler) { 
            return false;  
        } else {
            if (crashHandler.restoreDefaultHandler()) {
                crashHandler = null;
                return true;
            }
        }
        return false;
    }

    /**
     * A missing key and a key mapped to null both yield defaultValue, and any exception from the
     * lookup is logged and also answered with defaultValue. Example: after setLogLevel(X) but
     * before init, logLevels holds X under the default name, so init applies X instead of the
     * configured level.
     */
    public final <T> T checkInitValue(Map<String, T> map, String key, T defaultValue) {
        try {
            T value = map.get(key);
            return value == null ? defaultValue : value;
        } catch (Exception e) {
            Log.e(TAG, "[checkInitValue] error occur : " + e.getMessage() + " / default : " + defaultValue);
            return defaultValue;
        }
    }

    /**
     * Initializes the default instance from the cached NeloConfiguration and returns false on any
     * exception. A null application fails at getApplicationContext after the new instance has
     * already been registered. The finally block releases lock on every path.
     */
    public final boolean initDefaultInternal(Application application) {
        this.lock.lock();
        try {
            String instanceName = DEFAULT_INSTANCE_NAME;
            NeloLogInstance logInstance = NeloLog.getInstances().get(instanceName);
            // An instance that failed its own init is discarded and rebuilt. One that is already
            // initialized is kept and only reconfigured by the setters below.
            if ((logInstance == null) || (!logInstance.isNeloInitialized())) {
                NeloLog.getInstances().remove(instanceName);
                logInstance = new NeloLogInstance();

                // This is read from debugMap before the new instance is registered. If a flag was
                // saved, setDebugOf then copies it into the new instance.
                Boolean debug = debugMap.get(instanceName);
                NeloLog.getInstances().put(instanceName, logInstance);
                if (debug != null) {
                    setDebugOf(instanceName, debug);
                }
            } else {
                Log.w(TAG, "[NeloLog] Already NeloLog inited");
            }
            // Every init overwrites these, so the most recent Application is the one all instances
            // share.
            NeloLog.application = application;
            NeloLog.context = application.getApplicationContext();

            NeloConfiguration neloConfig = getConfig();
            config = neloConfig;
            // A mode set earlier through setCrashReportMode takes precedence over the
            // configuration's mode.
            crashReportMode = (crashReportMode != null) ? crashReportMode : neloConfig.getMode();

            startCrashHandler(application, crashReportMode, instanceName);

            // The queue and sender are created once for the whole process. Their debug flag is
            // taken from the default instance at this point, and later setDebug calls do not
            // update it.
            if (eventQueue == null) {
                eventQueue = new LogQueue();
                eventQueue.setDebug(isDebug());
            }
            if (eventSender == null) {
                eventSender = new LogSendThread(eventQueue);
                eventSender.setDebug(isDebug());
                eventSender.start();
            }

            // Each setting takes the value stored by an earlier setter call if there is one, and
            // otherwise the configuration's value. Enable falls back to
            // NeloConstants.TRUE_VALUE_BOXED and the size to DEFAULT_MAX_FILE_SIZE. These setters
            // run before logInstance.init, while log type and log source are applied after it.
            logInstance.setDebugEnabled(checkInitValue(debugMap, instanceName, neloConfig.isDebug()));
            logInstance.setNelo2Enabled(checkInitValue(enableMap, instanceName, NeloConstants.TRUE_VALUE_BOXED));
            logInstance.setSessionMode(checkInitValue(sessionModes, instanceName, neloConfig.getSendInitLog()));
            logInstance.setSendMode(checkInitValue(sendModes, instanceName, neloConfig.getSendMode()));
            logInstance.setQueueMaxSize(checkInitValue(maxFileSizes, instanceName, DEFAULT_MAX_FILE_SIZE));
            logInstance.setLogLevel(checkInitValue(logLevels, instanceName, neloConfig.getLogLevel()));
            logInstance.setLogcatMainEnabled(checkInitValue(logcatMainMap, instanceName, neloConfig.isEnableSendLogCatMain()));
            logInstance.setLogcatRadioEnabled(checkInitValue(logcatRadioMap, instanceName, neloConfig.isEnableSendLogCatRadio()));
            logInstance.setLogcatEventsEnabled(checkInitValue(logcatEventsMap, instanceName, neloConfig.isEnableSendLogCatEvents()));
            logInstance.init(instanceName, application, neloConfig.getCollectorUrl(), neloConfig.getProtocolFactory(), neloConfig.getProjectName(), neloConfig.getProjectVersion());
            logInstance.setLogType(neloConfig.getLogType());
            logInstance.setLogSource(neloConfig.getLogSource());

        } catch (Exception e) {
            Log.e(TAG, "[Init] : " + e.getMessage());
            return false;
        } finally {
            lock.unlock();
        }
        return true;
    }

    /**
     * Static entry point for configuration-driven setup. The init and initNamed overloads take the
     * collector details as explicit arguments instead.
     */
    public static boolean initDefault(Application application) {
        return getInstance().initDefaultInternal(application);
    }

    /**
     * Follows the same registration and reuse rule as initDefaultInternal, but the collector URL,
     * protocol and project data come from the arguments. Settings that were never set fall back to
     * NeloConstants defaults rather than a NeloConfiguration.
     */
    public final boolean initNamedInternal(String instanceName, Application application, String collectorUrl, ConnectorProvider protocol, String projectName, String projectVersion, String logSource) {
        this.lock.lock();
        try {
            NeloLogInstance logInstance = NeloLog.getInstances().get(instanceName);
            if ((logInstance == null) || (!logInstance.isNeloInitialized())) {
                NeloLog.getInstances().remove(instanceName);
                logInstance = new NeloLogInstance();

                // Read before the new instance is put in the map, so isDebugOf sees the stored
                // debugMap value, or DEFAULT_BOOLEAN if there is none. setDebugOf then writes that
                // value to the new instance and always leaves an entry in debugMap.
                boolean debug = isDebugOf(instanceName);
                NeloLog.getInstances().put(instanceName, logInstance);
                setDebugOf(instanceName, debug);
            } else {
                Log.w(TAG, "[NeloLog] Already NeloLog inited");
            }

            NeloLog.application = application;
            NeloLog.context = application.getApplicationContext();
            // The order differs from initDefaultInternal: the shared queue and sender are created
            // before the crash handler. If they do not exist yet, their debug flag comes from this
            // named instance.
            if (eventQueue == null) {
                eventQueue = new LogQueue();
                eventQueue.setDebug(isDebugOf(instanceName));
            }
            if (eventSender == null) {
                eventSender = new LogSendThread(eventQueue);
                eventSender.setDebug(isDebugOf(instanceName));
                eventSender.start();
            }
            // Uses the stored crash mode, or DEFAULT_CRASH_REPORT_MODE when none was set. If a
            // handler already exists, this call leaves it unchanged.
            startCrashHandler(application, getCrashReportMode(), instanceName);

            logInstance.setDebugEnabled(checkInitValue(debugMap, instanceName, NeloConstants.DEFAULT_BOOLEAN));
            logInstance.setNelo2Enabled(checkInitValue(enableMap, instanceName, NeloConstants.TRUE_VALUE_BOXED));
            logInstance.setSessionMode(checkInitValue(sessionModes, instanceName, NeloConstants.DEFAULT_SESSION_MODE));
            logInstance.setSendMode(checkInitValue(sendModes, instanceName, NeloConstants.DEFAULT_SEND_MODE));
            logInstance.setQueueMaxSize(checkInitValue(maxFileSizes, instanceName, DEFAULT_MAX_FILE_SIZE));
            logInstance.setLogLevel(checkInitValue(logLevels, instanceName, NeloConstants.DEFAULT_LOG_LEVEL));
            logInstance.setLogcatMainEnabled(checkInitValue(logcatMainMap, instanceName, NeloConstants.DEFAULT_BOOLEAN));
            logInstance.setLogcatRadioEnabled(checkInitValue(logcatRadioMap, instanceName, NeloConstants.DEFAULT_BOOLEAN));
            logInstance.setLogcatEventsEnabled(checkInitValue(logcatEventsMap, instanceName, NeloConstants.DEFAULT_BOOLEAN));

            // A false result from the instance's own init ends here. The finally block still
            // releases lock, and the instance stays registered under the name.
            if (!logInstance.init(instanceName, application, collectorUrl, protocol, projectName, projectVersion, logSource))
                return false;
            logInstance.setLogType(getAppVersion(instanceName));
            logInstance.setLogSource(getUserId(instanceName));
        } catch (Exception e) {
            Log.e(TAG, "[Init] error occur : " + e.getMessage());
            return false;
        } finally {
            lock.unlock();
        }
        return true;
    }

    /**
     * The default-instance overloads pass an empty log source when none is given.
     */
    public static boolean init(Application application, String collectorUrl, ConnectorProvider protocol, String projectName, String projectVersion) {
        return getInstance().initNamedInternal(DEFAULT_INSTANCE_NAME, application, collectorUrl, protocol, projectName, projectVersion, "");
    }

    public static boolean init(Application application, String collectorUrl, ConnectorProvider protocol, String projectName, String projectVersion, String logSource) {
        return getInstance().initNamedInternal(DEFAULT_INSTANCE_NAME, application, collectorUrl, protocol, projectName, projectVersion, logSource);
    }

    public static boolean initNamed(String instanceName, Application application, String collectorUrl, ConnectorProvider protocol, String projectName, String projectVersion) {
        return getInstance().initNamedInternal(instanceName, application, collectorUrl, protocol, projectName, projectVersion, "");
    }

    public static boolean initNamed(String instanceName, Application application, String collectorUrl, ConnectorProvider protocol, String projectName, String projectVersion, String logSource) {
        return getInstance().initNamedInternal(instanceName, application, collectorUrl, protocol, projectName, projectVersion, logSource);
    }

    /**
     * The setter pattern used by every set…Instance method below: update the live instance when
     * one is registered, and always record the value in the map. The value is then reapplied if a
     * later init re-creates the instance.
     */
    public final void setDebugInstance(String instanceName, boolean value) {
        NeloLogInstance logInstance = findInstance(instanceName);
        if (logInstance != null) {
            logInstance.setDebugEnabled(value);
        }
        debugMap.put(instanceName, value);
    }

    public static void setDebug(boolean value) {
        setDebugOf(DEFAULT_INSTANCE_NAME, value);
    }

    public static void setDebugOf(String instanceName, boolean value) {
        try {
            NeloLog.getInstance().setDebugInstance(instanceName, value);
        } catch (Exception e) {
            Log.e(TAG, "[NELO2] setDebug > error occur : " + e.getMessage());
        }
    }

    /**
     * The getter pattern used below: the live instance's value wins, the stored map value comes
     * next, and defaultValue is used only when neither exists. Example: after setDebugOf("A",
     * true) before init, isDebugOf("A") returns true from debugMap; after init it returns the
     * instance's own flag.
     */
    public final boolean isDebugInstance(String instanceName, boolean defaultValue) {
        NeloLogInstance logInstance = findInstance(instanceName);
        if (logInstance != null) {
            return logInstance.isDebug();
        }
        return debugMap.get(instanceName) != null ? debugMap.get(instanceName) : defaultValue;
    }

    /**
     * Any exception is logged and answered with NeloConstants.DEFAULT_BOOLEAN.
     */
    public static boolean isDebugOf(String instanceName) {
        try {
            return NeloLog.getInstance().isDebugInstance(instanceName, NeloConstants.DEFAULT_BOOLEAN);
        } catch (Exception e) {
            Log.e(TAG, "[NELO2] getDebug > error occur : " + e.getMessage());
            return NeloConstants.DEFAULT_BOOLEAN;
        }
    }

    /**
     * On failure this returns NeloConstants.DEFAULT_BOOLEAN, not defaultValue.
     */
    public static boolean isDebugOr(String instanceName, boolean defaultValue) {
        try {
            return NeloLog.getInstance().isDebugInstance(instanceName, defaultValue);
        } catch (Exception e) {
            Log.e(TAG, "[NELO2] getDebug > error occur : " + e.getMessage());
            return NeloConstants.DEFAULT_BOOLEAN;
        }
    }

    public static boolean isDebug() {
        return isDebugOf(DEFAULT_INSTANCE_NAME);
    }

    /**
     * Logcat flags are also pushed to the instance's NeloTransport client when one exists, so the
     * collector receives the change directly. The radio and events setters below follow the same
     * steps.
     */
    public final void setEnableLogcatMainInstance(String instanceName, boolean value) {
        NeloLogInstance logInstance = findInstance(instanceName);
        if (logInstance != null) {
            logInstance.setLogcatMainEnabled(value);
            NeloTransport neloClient = logInstance.getNeloClient();
            if (neloClient != null) {
                neloClient.setLogcatMain(value);
            }
        }
        logcatMainMap.put(instanceName, value);
    }

    public final Boolean isLogcatMainEnabledInstance(String instanceName, boolean defaultValue) {
        NeloLogInstance logInstance = findInstance(instanceName);
        if (logInstance != null) {
            return logInstance.getLogcatMain();
        }
        return logcatMainMap.get(instanceName) != null ? logcatMainMap.get(instanceName) : defaultValue;
    }

    public final void setEnableLogcatRadioInstance(String instanceName, boolean value) {
        NeloLogInstance logInstance = findInstance(instanceName);
        if (logInstance != null) {
            logInstance.setLogcatRadioEnabled(value);
            NeloTransport neloClient = logInstance.getNeloClient();
            if (neloClient != null) {
                neloClient.setLogcatRadio(value);
            }
        }
        logcatRadioMap.put(instanceName, value);
    }

    public final Boolean isLogcatRadioEnabledInstance(String instanceName, boolean defaultValue) {
        NeloLogInstance logInstance = findInstance(instanceName);
        if (logInstance != null) {
            return logInstance.getLogcatRadio();
        }
        return logcatRadioMap.get(instanceName) != null ? logcatRadioMap.get(instanceName) : defaultValue;
    }

    public final void setEnableLogcatEventsInstance(String instanceName, boolean value) {
        NeloLogInstance logInstance = findInstance(instanceName);
        if (logInstance != null) {
            logInstance.setLogcatEventsEnabled(value);
            NeloTransport neloClient = logInstance.getNeloClient();
            if (neloClient != null) {
                neloClient.setLogcatEvents(value);
            }
        }
        logcatEventsMap.put(instanceName, value);
    }

    public final Boolean isLogcatEventsEnabledInstance(String instanceName, boolean defaultValue) {
        NeloLogInstance logInstance = findInstance(instanceName);
        if (logInstance != null) {
            return logInstance.getLogcatEvents();
        }
        return logcatEventsMap.get(instanceName) != null ? logcatEventsMap.get(instanceName) : defaultValue;
    }

    public final void setSessionModeOf(String instanceName, NeloSessionMode mode) {
        NeloLogInstance logInstance = findInstance(instanceName);
        if (logInstance != null) {
            logInstance.setSessionMode(mode);
        }
        sessionModes.put(instanceName, mode);
    }

    public final NeloSessionMode getSessionModeOf(String instanceName, NeloSessionMode defaultValue) {
        NeloLogInstance logInstance = findInstance(instanceName);
        if (logInstance != null) {
            return logInstance.getSessionMode();
        }
        return sessionModes.get(instanceName) != null ? sessionModes.get(instanceName) : defaultValue;
    }

    public final void setLogLevelInstance(String instanceName, Nelo2LogLevel level) {
        NeloLogInstance logInstance = findInstance(instanceName);
        if (logInstance != null) {
            logInstance.setLogLevel(level);
        }
        logLevels.put(instanceName, level);
    }

    /**
     * The live value comes from getLogLevelFilter, the counterpart of setLogLevel above.
     */
    public final Nelo2LogLevel getLogLevelOf(String instanceName, Nelo2LogLevel defaultValue) {
        NeloLogInstance logInstance = findInstance(instanceName);
        if (logInstance != null) {
            return logInstance.getLogLevelFilter();
        }
        return logLevels.get(instanceName) != null ? logLevels.get(instanceName) : defaultValue;
    }

    /**
     * The size in bytes is stored as given and forwarded to setQueueMaxSize.
     */
    public final void setMaxFileSizeInstance(String instanceName, int maxSize) {
        NeloLogInstance logInstance = findInstance(instanceName);
        if (logInstance != null) {
            logInstance.setQueueMaxSize(maxSize);
        }
        maxFileSizes.put(instanceName, maxSize);
    }

    /**
     * Takes no default parameter. A name that is neither registered nor stored yields
     * DEFAULT_MAX_FILE_SIZE, 1048576.
     */
    public final int getMaxFileSizeOf(String instanceName) {
        NeloLogInstance logInstance = findInstance(instanceName);
        if (logInstance != null) {
            return logInstance.getQueueMaxSize();
        }
        return maxFileSizes.get(instanceName) != null ? maxFileSizes.get(instanceName) : DEFAULT_MAX_FILE_SIZE;
    }

    /**
     * Restarts the crash handler with the new mode for the default instance. If stopCrashHandler
     * cannot remove the current handler, startCrashHandler returns false and the existing handler
     * keeps running. crashReportMode still records the new mode for the next init.
     */
    public final void setCrashReportModeInternal(CrashReportMode mode) {
        stopCrashHandler();
        crashReportMode = mode;
        startCrashHandler(application, mode, DEFAULT_INSTANCE_NAME);
    }

    /**
     * Null-safe read of the crash mode, used by initNamedInternal and getCrashReportMode.
     */
    public final CrashReportMode getCrashReportModeInternal() {
        return crashReportMode != null ? crashReportMode : NeloConstants.DEFAULT_CRASH_REPORT_MODE;
    }

    public final void setSendModeInstance(String instanceName, NeloSendMode mode) {
        NeloLogInstance logInstance = findInstance(instanceName);
        if (logInstance != null) {
            logInstance.setSendMode(mode);
        }
        sendModes.put(instanceName, mode);
    }

    public final NeloSendMode getSendModeOf(String instanceName, NeloSendMode defaultValue) {
        NeloLogInstance logInstance = findInstance(instanceName);
        if (logInstance != null) {
            return logInstance.getSendMode();
        }
        return sendModes.get(instanceName) != null ? sendModes.get(instanceName) : defaultValue;
    }

    public final void setNeloEnableInstance(String instanceName, boolean value) {
        NeloLogInstance logInstance = findInstance(instanceName);
        if (logInstance != null) {
            logInstance.setNelo2Enabled(value);
        }
        enableMap.put(instanceName, value);
    }

    public final boolean isNeloEnabledInstance(String instanceName, boolean defaultValue) {
        NeloLogInstance logInstance = findInstance(instanceName);
        if (logInstance != null) {
            return logInstance.isNelo2Enabled();
        }
        return enableMap.get(instanceName) != null ? enableMap.get(instanceName) : defaultValue;
    }

    /**
     * True only when an instance is registered and reports isNeloInitialized. Unlike
     * isInitialized, registration alone is not enough, and nothing is logged.
     */
    public static boolean isRunning(String instanceName) {
        NeloLogInstance logInstance = getInstances().get(instanceName);
        return logInstance != null && logInstance.isNeloInitialized();
    }

    /**
     * isDefaultInitialized logs an error when nothing is registered, and && then skips
     * getDefaultInstance, which would throw in that case.
     */
    public static boolean isDefaultRunning() {
        return isDefaultInitialized() && getDefaultInstance().isNeloInitialized();
    }

    public static long getDefaultLogCount() {
        return getLogCount(DEFAULT_INSTANCE_NAME);
    }

    /**
     * Returns 0 for an unknown or not yet initialized instance, so asking for a count never throws
     * for a missing name.
     */
    public static long getLogCount(String instanceName) {
        NeloLogInstance logInstance = findInstance(instanceName);
        return logInstance != null && logInstance.isNeloInitialized() ? logInstance.getFileQueueCount() : 0L;
    }

    // Sums the counts of all initialized instances.
    public static long getTotalLogCount() {
        long total = 0L;
        for (Map.Entry<String, NeloLogInstance> entry : getInstances().entrySet()) {
            NeloLogInstance logInstance = entry.getValue();
            if (logInstance != null && logInstance.isNeloInitialized()) {
                total += logInstance.getFileQueueCount();
            }
        }
        return total;
    }

    /**
     * The static setters such as this one catch and log every exception, so a configuration call
     * never throws to the caller.
     */
    public static void setNeloEnableOf(String instanceName, boolean value) {
        try {
            getInstance().setNeloEnableInstance(instanceName, value);
        } catch (Exception e) {
            Log.e(TAG, "[NELO2] setNeloEnable > error occur : " + e.getMessage());
        }
    }

    public static void setNeloEnable(boolean value) {
        setNeloEnableOf(DEFAULT_INSTANCE_NAME, value);
    }

    /**
     * Defaults to enabled: an unknown name and a failed lookup both return
     * NeloConstants.TRUE_VALUE_BOXED.
     */
    public static boolean isNeloEnabledOf(String instanceName) {
        try {
            return getInstance().isNeloEnabledInstance(instanceName, NeloConstants.TRUE_VALUE_BOXED);
        } catch (Exception e) {
            Log.e(TAG, "[NELO2] getNeloEnable > error occur : " + e.getMessage());
            return NeloConstants.TRUE_VALUE_BOXED;
        }
    }

    /**
     * On failure this returns TRUE_VALUE_BOXED, whatever defaultValue was passed.
     */
    public static boolean isNeloEnabledOr(String instanceName, boolean defaultValue) {
        try {
            return getInstance().isNeloEnabledInstance(instanceName, defaultValue);
        } catch (Exception e) {
            Log.e(TAG, "[NELO2] getNeloEnable > error occur : " + e.getMessage());
            return NeloConstants.TRUE_VALUE_BOXED;
        }
    }

    public static boolean isNeloEnabledDefault() {
        return isNeloEnabledOf(DEFAULT_INSTANCE_NAME);
    }

    public static void setSendModeOf(String instanceName, NeloSendMode mode) {
        try {
            getInstance().setSendModeInstance(instanceName, mode);
        } catch (Exception e) {
            Log.e(TAG, "[NELO2] setNeloSendMode > error occur : " + e.getMessage());
        }
    }

    public static void setSendModeDefault(NeloSendMode mode) {
        setSendModeOf(DEFAULT_INSTANCE_NAME, mode);
    }

    /**
     * On failure this returns DEFAULT_SEND_MODE, whatever defaultValue was passed.
     * getSendInitLogOr and getLogLevelOr below do the same with their own defaults.
     */
    public static NeloSendMode getSendModeOr(String instanceName, NeloSendMode defaultValue) {
        try {
            return getInstance().getSendModeOf(instanceName, defaultValue);
        } catch (Exception e) {
            Log.e(TAG, "[NELO2] getNeloSendMode > error occur : " + e.getMessage());
            return NeloConstants.DEFAULT_SEND_MODE;
        }
    }

    public static NeloSendMode getSendMode(String instanceName) {
        try {
            return getInstance().getSendModeOf(instanceName, NeloConstants.DEFAULT_SEND_MODE);
        } catch (Exception e) {
            Log.e(TAG, "[NELO2] getNeloSendMode > error occur : " + e.getMessage());
            return NeloConstants.DEFAULT_SEND_MODE;
        }
    }

    public static NeloSendMode getDefaultSendMode() {
        return getSendMode(DEFAULT_INSTANCE_NAME);
    }

    /**
     * Session mode goes through the setSendInitLog methods into sessionModes. initDefaultInternal
     * fills an unset session mode from the configuration's getSendInitLog.
     */
    public static void setSessionModeDefault(NeloSessionMode mode) {
        setSendInitLog(DEFAULT_INSTANCE_NAME, mode);
    }

    public static void setSendInitLog(String instanceName, NeloSessionMode mode) {
        try {
            getInstance().setSessionModeOf(instanceName, mode);
        } catch (Exception e) {
            Log.e(TAG, "[NELO2] setSendInitLog > error occur : " + e.getMessage());
        }
    }

    public static NeloSessionMode getSendInitLogOr(String instanceName, NeloSessionMode defaultValue) {
        try {
            return getInstance().getSessionModeOf(instanceName, defaultValue);
        } catch (Exception e) {
            Log.e(TAG, "[NELO2] getSendInitLog > error occur : " + e.getMessage());
            return NeloConstants.DEFAULT_SESSION_MODE;
        }
    }

    public static NeloSessionMode getSendInitLog(String instanceName) {
        try {
            return getInstance().getSessionModeOf(instanceName, NeloConstants.DEFAULT_SESSION_MODE);
        } catch (Exception e) {
            Log.e(TAG, "[NELO2] getSendInitLog > error occur : " + e.getMessage());
            return NeloConstants.DEFAULT_SESSION_MODE;
        }
    }

    public static NeloSessionMode getDefaultSessionMode() {
        return getSendInitLog(DEFAULT_INSTANCE_NAME);
    }

    public static void setLogLevelOf(String instanceName, Nelo2LogLevel level) {
        try {
            getInstance().setLogLevelInstance(instanceName, level);
        } catch (Exception e) {
            Log.e(TAG, "[NELO2] setLogLevelFilter > error occur : " + e.getMessage());
        }
    }

    public static void setLogLevel(Nelo2LogLevel level) {
        setLogLevelOf(DEFAULT_INSTANCE_NAME, level);
    }

    public static Nelo2LogLevel getLogLevelOr(String instanceName, Nelo2LogLevel defaultValue) {
        try {
            return getInstance().getLogLevelOf(instanceName, defaultValue);
        } catch (Exception e) {
            Log.e(TAG, "[NELO2] getLogLevelFilter > error occur : " + e.getMessage());
            return NeloConstants.DEFAULT_LOG_LEVEL;
        }
    }

    public static Nelo2LogLevel getLogLevel(String instanceName) {
        try {
            return getInstance().getLogLevelOf(instanceName, NeloConstants.DEFAULT_LOG_LEVEL);
        } catch (Exception e) {
            Log.e(TAG, "[NELO2] getLogLevelFilter > error occur : " + e.getMessage());
            return NeloConstants.DEFAULT_LOG_LEVEL;
        }
    }

    public static Nelo2LogLevel getDefaultLogLevel() {
        return getLogLevel(DEFAULT_INSTANCE_NAME);
    }

    public static void setMaxFileSizeOf(String instanceName, int sizeInByte) {
        try {
            getInstance().setMaxFileSizeInstance(instanceName, sizeInByte);
        } catch (Exception e) {
            Log.e(TAG, "[NELO2] setMaxFileSize > error occur : " + e.getMessage());
        }
    }

    public static void setMaxFileSize(int sizeInByte) {
        setMaxFileSizeOf(DEFAULT_INSTANCE_NAME, sizeInByte);
    }

    public static int getMaxFileSize(String instanceName) {
        try {
            return getInstance().getMaxFileSizeOf(instanceName);
        } catch (Exception e) {
            Log.e(TAG, "[NELO2] getMaxFileSize > error occur : " + e.getMessage());
            return DEFAULT_MAX_FILE_SIZE;
        }
    }

    public static int getDefaultMaxFileSize() {
        return getMaxFileSize(DEFAULT_INSTANCE_NAME);
    }

    /**
     * Not wrapped in a try, so exceptions from stopping or starting the handler reach the caller,
     * unlike the other static setters.
     */
    public static void setCrashReportMode(CrashReportMode mode) {
        getInstance().setCrashReportModeInternal(mode);
    }

    public static CrashReportMode getCrashReportMode() {
        return getInstance().getCrashReportModeInternal();
    }

    /**
     * Logs and returns without effect when called before an init method has created the crash
     * handler. The listener is attached to the handler that exists at this moment.
     */
    public static void setListener(ErrorReporter listener) {

        if (crashHandler == null) {
            Log.e(TAG, "[NeloLog] crashHandler is null. It need to NeloLog.init().");
            return;
        }
        crashHandler.setListener(listener);
    }

    /**
     * Overloads without logSource and logType label the dump with "Android NDK Dump" as source and
     * "Native" as type.
     */
    public static void sendNdkDumpOf(String instanceName, String appMsg, File tombStoneFile, boolean shouldRemoveTombstoneFile, SessionLimitChecker stateChecker) {
        sendNdkDumpInstance(instanceName, appMsg, "Android NDK Dump", "Native", tombStoneFile, shouldRemoveTombstoneFile, stateChecker);
    }

    public static void sendNdkDumpDefault(String appMsg, File tombStoneFile, boolean shouldRemoveTombstoneFile, SessionLimitChecker stateChecker) {
        sendNdkDumpInstance(DEFAULT_INSTANCE_NAME, appMsg, "Android NDK Dump", "Native", tombStoneFile, shouldRemoveTombstoneFile, stateChecker);
    }

    public static void sendNdkDumpDefault(String appMsg, String logSource, String logType, File tombStoneFile, boolean shouldRemoveTombstoneFile, SessionLimitChecker stateChecker) {
        sendNdkDumpInstance(DEFAULT_INSTANCE_NAME, appMsg, logSource, logType, tombStoneFile, shouldRemoveTombstoneFile, stateChecker);
    }

    /**
     * Does nothing when the name is not registered. Unlike the logging methods, it does not log
     * that case, because findInstance returns null without logging.
     */
    public static void sendNdkDumpInstance(String instanceName, String appMsg, String logSource, String logType, File tombStoneFile, boolean shouldRemoveTombstoneFile, SessionLimitChecker stateChecker) {
        NeloLogInstance logInstance = findInstance(instanceName);
        if (logInstance != null) {
            logInstance.sendNdkDump(appMsg, logSource, logType, tombStoneFile, shouldRemoveTombstoneFile, stateChecker);
        }
    }

    public static void sendNdkDumpFromPathOf(String instanceName, String appMsg, String tombStoneFilePath, boolean shouldRemoveTombstoneFile, SessionLimitChecker stateChecker) {
        sendNdkDumpFromPath(instanceName, appMsg, "Android NDK Dump", "Native", tombStoneFilePath, shouldRemoveTombstoneFile, stateChecker);
    }

    public static void sendNdkDumpFromPathDefault(String appMsg, String logSource, String logType, String tombStoneFilePath, boolean shouldRemoveTombstoneFile, SessionLimitChecker stateChecker) {
        sendNdkDumpFromPath(DEFAULT_INSTANCE_NAME, appMsg, logSource, logType, tombStoneFilePath, shouldRemoveTombstoneFile, stateChecker);
    }

    public static void sendNdkDumpFromPathDefault(String appMsg, String tombStoneFilePath, boolean shouldRemoveTombstoneFile, SessionLimitChecker stateChecker) {
        sendNdkDumpFromPath(DEFAULT_INSTANCE_NAME, appMsg, "Android NDK Dump", "Native", tombStoneFilePath, shouldRemoveTombstoneFile, stateChecker);
    }

    /**
     * Checks the path before sending. A missing path, and a path that exists but is not a regular
     * file, such as a directory, are logged and dropped. Only a regular file reaches
     * sendNdkDumpInstance.
     */
    public static void sendNdkDumpFromPath(String instanceName, String appMsg, String logSource, String logType, String tombStoneFilePath, boolean shouldRemoveTombstoneFile, SessionLimitChecker stateChecker) {
        File file = new File(tombStoneFilePath);
        if (!file.exists()) {
            Log.e(TAG, "[NeloLog] NDK Dump file not exist : " + tombStoneFilePath);
        } else if (file.isFile()) {
            sendNdkDumpInstance(instanceName, appMsg, logSource, logType, file, shouldRemoveTombstoneFile, stateChecker);
        } else {
            Log.e(TAG, "[NeloLog] NDK Dump file path exist  but it's not a file : " + tombStoneFilePath);
        }
    }

    
    public static void sendLog(String projectName, String projectVersion){
        sendLogInternal(projectName, projectVersion, null);
    }
        
    /**
     * Passes a null device id; sendLogWithOptions is the variant that supplies one.
     */
    public static void sendLogTo(String instanceName, String projectName, String projectVersion){
        if (!isInitialized(instanceName)) {
            return;
        }
        NeloLogInstance logger = getInstanceOf(instanceName);
        logger.sendLogcat(projectName, projectVersion, null);
    }

    public static void sendLogWithOptions(String instanceName, String projectName, String projectVersion, String deviceId){
        if (!isInitialized(instanceName)) {
            return;
        }
        NeloLogInstance logger = getInstanceOf(instanceName);
        logger.sendLogcat(projectName, projectVersion, deviceId);
    }

    /**
     * There is no isInitialized check here. With no default instance registered, the
     * RuntimeException from getInstanceOf reaches the caller of sendLog.
     */
    public static void sendLogInternal(String projectName, String projectVersion, String deviceId){
        NeloLogInstance defaultNeloInstance = getDefaultNeloInstance();
        if (defaultNeloInstance != null) {
            defaultNeloInstance.sendLogcat(projectName, projectVersion, deviceId);
        }
    }

    // Clears the main, radio and events logcat buffers in the background.
    public class LogcatClearTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Runs on the AsyncTask background thread. An exception from exec or from waiting stops at
         * that command, so later buffers are left uncleared and false is returned.
         */
        @Override
        public Boolean doInBackground(Void... params) {
            boolean executed = false;

            try {
                // Each process is waited for and then released. True means the three commands
                // ran, not that the buffers are empty.
                NeloLogInstance.waitAndDestroy(Runtime.getRuntime().exec("logcat -b main -c"));
                NeloLogInstance.waitAndDestroy(Runtime.getRuntime().exec("logcat -b radio -c"));
                NeloLogInstance.waitAndDestroy(Runtime.getRuntime().exec("logcat -b events -c"));
                executed = true;
            } catch (IOException ex) {
                Log.e(TAG, "[NeloLog] LogCatClearAsyncTask : logcat clear failed IOException> " + ex.getMessage());
            } catch (Exception ex) {
                Log.e(TAG, "[NeloLog] LogCatClearAsyncTask : logcat clear failed Exception> " + ex.getMessage());
            }
            return executed;
        }

        /**
         * Only defers to AsyncTask's default. The result is consumed through get() in
         * clearLogcatBuffersInternal instead.
         */
        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
        }
    }

    /**
     * LogcatClearTask is a non-static inner class, so it needs this outer object and is launched
     * from an instance method. get() blocks the calling thread until all three logcat commands
     * finish. An interrupt or an execution failure is swallowed and reported as false.
     */
    public final Boolean clearLogcatBuffersInternal() {

        boolean executed = false;
        try {
            executed  = new LogcatClearTask().execute().get(); 
        } catch (InterruptedException ex) {

        } catch (ExecutionException ex) {

        }

        return executed;
    }

    public static boolean clearLogcatBuffers() {
        return getInstance().clearLogcatBuffersInternal();
    }

    /**
     * The logging entry points below share one shape. isInitialized logs and returns false when no
     * instance is registered under the name, so the call is dropped without an exception;
     * otherwise the registered instance handles it. Registration is enough, so an instance whose
     * own init failed still receives the call.
     */
    public static void logCrashTo(String instanceName, Throwable error, String tagName, String keys) {

        if (!isInitialized(instanceName)) {
            return;
        }

        NeloLogInstance logger = getInstanceOf(instanceName);
        logger.logFatal(error, tagName, keys);
    }

    public static void logCrashDetail(Throwable error, String title, String logKey, String exHeader) {
        logCrashDetailTo(DEFAULT_INSTANCE_NAME, error, title, logKey, exHeader);
    }

    public static void logCrashDetailTo(String instanceName, Throwable error, String title, String logKey, String exHeader) {
        if (!isInitialized(instanceName)) {
            return;
        }

        NeloLogInstance logger = getInstanceOf(instanceName);
        logger.logFatal(error, title, logKey, exHeader);
    }

    public static void logCrash(Throwable error, String title, String keys) {
        logCrashTo(DEFAULT_INSTANCE_NAME, error, title, keys);
    }

    public static void logKeyValue(String key, String value) {
        logTo(DEFAULT_INSTANCE_NAME, key, value);
    }

    public static void logTo(String instanceName, String key, String value) {
        if (!isInitialized(instanceName)) {
            return;
        }
        NeloLogInstance logger = getInstanceOf(instanceName);
        logger.logDebug(key, value);
    }

    public static void logKeyValues(String key, String value1, String value2) {
        logMessageWithKeyValueTo(DEFAULT_INSTANCE_NAME, key, value1, value2);
    }

    public static void logMessageWithKeyValueTo(String instanceName, String key, String value1, String value2) {

        if (!isInitialized(instanceName)) {
            return;
        }
        NeloLogInstance logger = getInstanceOf(instanceName);
        logger.logDebug(key, value1, value2);
    }

    public static void logDebugTo(String instanceName, Throwable error, String tagName, String key) {
        if (!isInitialized(instanceName)) {
            return;
        }
        NeloLogInstance logger = getInstanceOf(instanceName);
        logger.logDebug(error, tagName, key);
    }

    public static void logThrowableForKeyTo(String instanceName, Throwable throwable, String key, String message, String value) {

        if (!isInitialized(instanceName)) {
            return;
        }
        NeloLogInstance logger = getInstanceOf(instanceName);
        logger.logDebug(throwable, key, message, value);
    }

    /**
     * Always targets the default instance; reportBrokenInfoTo is the named variant.
     */
    public static void logNeloBrokenInfo(BrokenInfo brokenInfo, String title, String key, String value1, String value2)
    {
        if (!isDefaultInitialized()) {
            return;
        }
        getDefaultInstance().sendBrokenInfo(brokenInfo, title, key, value1, value2);
    }

    public static void reportBrokenInfoTo(String instanceName, BrokenInfo brokenInfo, String title, String key, String value1, String value2)
    {
        if (!isInitialized(instanceName)) {
            return;
        }
        getInstanceOf(instanceName).sendBrokenInfo(brokenInfo, title, key, value1, value2);
    }

    
    /**
     * On failure this returns DEFAULT_BOOLEAN, whatever defaultValue was passed. The main and
     * events variants below behave the same way.
     */
    public static boolean isLogcatRadioEnabledOr(String instanceName, boolean defaultValue) {
        try {
            return getInstance().isLogcatRadioEnabledInstance(instanceName, defaultValue);
        } catch (Exception e) {
            Log.e(TAG, "[NELO2] setEnableLogcatRadio > error occur : " + e.getMessage());
            return NeloConstants.DEFAULT_BOOLEAN;
        }
    }

    public static boolean isLogcatRadioEnabled(String instanceName) {
        try {
            return getInstance().isLogcatRadioEnabledInstance(instanceName, NeloConstants.DEFAULT_BOOLEAN);
        } catch (Exception e) {
            Log.e(TAG, "[NELO2] setEnableLogcatRadio > error occur : " + e.getMessage());
            return NeloConstants.DEFAULT_BOOLEAN;
        }
    }

    public static boolean isLogcatRadioEnabledDefault() {
        return isLogcatRadioEnabled(DEFAULT_INSTANCE_NAME);
    }

    public static void setEnableLogcatRadioOf(String instanceName, boolean value) {
        try {
            NeloLog.getInstance().setEnableLogcatRadioInstance(instanceName, value);
        } catch (Exception e) {
            Log.e(TAG, "[NELO2] setEnableLogcatRadio > error occur : " + e.getMessage());
        }
    }

    public static void setEnableLogcatRadio(boolean value) {
        setEnableLogcatRadioOf(DEFAULT_INSTANCE_NAME, value);
    }

    public static boolean isLogcatMainEnabledOr(String instanceName, boolean defaultValue) {
        try {
            return getInstance().isLogcatMainEnabledInstance(instanceName, defaultValue);
        } catch (Exception e) {
            Log.e(TAG, "[NELO2] setEnableLogcatMain > error occur : " + e.getMessage());
            return NeloConstants.DEFAULT_BOOLEAN;
        }
    }

    public static boolean isLogcatMainEnabledOf(String instanceName) {
        try {
            return getInstance().isLogcatMainEnabledInstance(instanceName, NeloConstants.DEFAULT_BOOLEAN);
        } catch (Exception e) {
            Log.e(TAG, "[NELO2] setEnableLogcatMain > error occur : " + e.getMessage());
            return NeloConstants.DEFAULT_BOOLEAN;
        }
    }

    public static boolean isLogcatMainEnabledDefault() {
        return isLogcatMainEnabledOf(DEFAULT_INSTANCE_NAME);
    }

    public static void setEnableLogcatMainOf(String instanceName, boolean value) {
        try {
            getInstance().setEnableLogcatMainInstance(instanceName, value);
        } catch (Exception e) {
            Log.e(TAG, "[NELO2] setEnableLogcatMain > error occur : " + e.getMessage());
        }
    }

    public static void setEnableLogcatMain(boolean value) {
        setEnableLogcatMainOf(DEFAULT_INSTANCE_NAME, value);
    }

    public static void setEnableLogcatEventsOf(String instanceName, boolean value) {
        try {
            getInstance().setEnableLogcatEventsInstance(instanceName, value);
        } catch (Exception e) {
            Log.e(TAG, "[NELO2] setEnableLogcatEvents > error occur : " + e.getMessage());
        }
    }

    public static void setEnableLogcatEvents(boolean value) {
        setEnableLogcatEventsOf(DEFAULT_INSTANCE_NAME, value);
    }

    public static boolean isLogcatEventsEnabledOr(String instanceName, boolean defaultValue) {
        try {
            return getInstance().isLogcatEventsEnabledInstance(instanceName, defaultValue);
        } catch (Exception e) {
            Log.e(TAG, "[NELO2] setEnableLogcatEvents > error occur : " + e.getMessage());
            return NeloConstants.DEFAULT_BOOLEAN;
        }
    }

    public static boolean isLogcatEventsEnabledOf(String instanceName) {
        try {
            return getInstance().isLogcatEventsEnabledInstance(instanceName, NeloConstants.DEFAULT_BOOLEAN);
        } catch (Exception e) {
            Log.e(TAG, "[NELO2] setEnableLogcatEvents > error occur : " + e.getMessage());
            return NeloConstants.DEFAULT_BOOLEAN;
        }
    }

    public static boolean isLogcatEventsEnabledDefault() {
        return isLogcatEventsEnabledOf(DEFAULT_INSTANCE_NAME);
    }

    /**
     * Stores the message on the instance as a custom message keyed by tag. clearLogsOf removes it
     * by the same tag, and shutdown clears all of them.
     */
    public static void logTrace(String tag, String message) {
        logTraceTo(DEFAULT_INSTANCE_NAME, tag, message);
    }

    public static void logTraceTo(String instanceName, String tag, String message) {
        if (!isInitialized(instanceName)) {
            return;
        }
        NeloLogInstance logger = getInstanceOf(instanceName);
        logger.putCustomMessage(tag, message);
    }

   
    public static void clearCachedLogs(String tag) {
        clearLogsOf(DEFAULT_INSTANCE_NAME, tag);
    }

    public static void clearLogsOf(String instanceName, String tag) {
        if (!isInitialized(instanceName)) {
            return;
        }
        NeloLogInstance logger = getInstanceOf(instanceName);
        logger.removeCustomMessage(tag);
    }

    /**
     * Delegates to the instance's own flush. flushInternal, which drains the shared queue, is a
     * separate path.
     */
    public static void flush() {
        flushOf(DEFAULT_INSTANCE_NAME);
    }

    public static void flushOf(String instanceName) {
        if (!isInitialized(instanceName)) {
            return;
        }
        NeloLogInstance logger = getInstanceOf(instanceName);
        logger.flush();
    }

    /**
     * Synchronizes on this object rather than on lock, so it can run alongside an init call. Each
     * queued event is taken and sent synchronously on the caller's thread through the default
     * instance's client until the queue reports empty. A missing or uninitialized default
     * instance, or any send failure, is logged and stops the drain, leaving the remaining events
     * queued.
     */
    public final void flushInternal() {
        synchronized (this) {
            try {
                NeloLogInstance logger = getDefaultInstance();
                if (logger != null) {
                    if (!logger.isNeloInitialized()) {
                        throw new RuntimeException("Nelo2Log: NeloLog is uninitialized or disabled!");
                    }

                    // The exit test reads size() on each pass, so events added by other threads
                    // while draining are sent too.
                    while (true) {
                        if (eventQueue.size() <= 0)
                            break;
                        NeloEvent event = eventQueue.take();
                        getDefaultInstance().getNeloClient().sendNeloEvent(event);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "[flushInternal] : " + e.getMessage());
            }
        }
    }

    /**
     * True whenever an instance is registered under the name, even if its own init failed. For a
     * missing name, getInstanceOf throws; the catch logs that and returns false.
     */
    public static boolean isInitialized(String instanceName) {
        try {
            NeloLogInstance logInstance = NeloLog.getInstanceOf(instanceName);
            if (logInstance != null) {
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, "[Nelo2] Nelo need initialized. : " + e.getMessage());
            return false;
        }
        Log.e(TAG, "[Nelo2] Nelo need initialized. ");
        return false;
    }

    public static boolean isDefaultInitialized() {
        return isInitialized(DEFAULT_INSTANCE_NAME);
    }

    /**
     * Only clears the default instance's custom messages. The shared queue, the sender thread and
     * the crash handler keep running.
     */
    public static void shutdown() {
        if (!isDefaultInitialized()) {
            return;
        }
        NeloLogInstance logger = getDefaultInstance();
        logger.clearCustomMessage();
    }

    /**
     * The named variant, with the same limited effect as shutdown.
     */
    public static void shutdownInstance(String instanceName) {
        if (!isInitialized(instanceName)) {
            return;
        }
        NeloLogInstance logger = getInstanceOf(instanceName);
        logger.clearCustomMessage();
    }

    /**
     * Clears with shouldClear true, so directories that still hold more than one file after
     * LogFileStore's check are kept.
     */
    public static boolean clearSavedLogFiles() {
        return clearSavedLogFilesInternal(true);
    }

    // Deletes saved log directories that no registered instance is using.
    public static boolean clearSavedLogFilesInternal(boolean shouldClear) {

        // Ends true when every unused directory was removed, or when there was nothing to remove.
        // Ends false when any directory was kept or failed to delete, or when no log directory
        // path is available.
        boolean result = false;
        try {
            // Folder names of registered instances that own a file queue. Directories matching
            // these names are skipped whatever shouldClear is.
            Set<String> exceptionList = new HashSet<String>();
            HashMap<String, NeloLogInstance> savedInstance = NeloLog.getInstances();
            for (Map.Entry<String, NeloLogInstance> e : savedInstance.entrySet()) {
                NeloLogInstance log = e.getValue();
                if (log.getFileQueue() != null) {
                    String folderName = log.getFileQueue().getLogName(); 
                    exceptionList.add(folderName);
                }
            } 

            // When the default instance is not registered, getLogDirectory returns the system data
            // directory path, so the scan runs under that path's nelolog folder.
            String nelologPath = getLogDirectory();
            if (nelologPath == null) {
                return false;
            }

            File rootdir = new File(nelologPath + File.separator + "nelolog");

           
            // Only subdirectories are considered. listFiles returns null when the root does not
            // exist or is not a directory, and that counts as nothing to clear.
            File[] dirs = rootdir.listFiles(File::isDirectory);

            if (dirs != null) {
                result = true;
                for (File dir:dirs) {

                    try {  
                        final String absoultePath = dir.getAbsolutePath();
                        // The directory is matched against the registered folder names by the id
                        // LogFileStore derives from its path. A directory is treated as in use
                        // only if that id equals the name getLogName reports.
                        final String dirname = LogFileStore.getHashedIdFromPath(absoultePath);
                        if (exceptionList.contains(dirname)) {
                            continue;
                        }

                        // With shouldClear, LogFileStore first runs checkExistingLogs(true, null)
                        // on the directory, and only then are the leftover files counted.
                        if (shouldClear) {
                            LogFileStore fileStore = new LogFileStore(absoultePath);
                            fileStore.checkExistingLogs(true, null);
                        }

                        File[] files = dir.listFiles();
                        if (files != null) {

                            // More than one leftover file marks the directory as not cleaned: it
                            // is kept and the result becomes false, while a single leftover file
                            // is deleted along with the directory. Example: unused directories B
                            // with one file and C with three, shouldClear true, so B is removed, C
                            // is kept and the result is false.
                            if (files.length > 1 && shouldClear) {
                                result = false;
                                Log.e(TAG, "[NELOLOG] fail to delete log dir, not clean. / dirname : " + absoultePath);
                                continue;
                            }

                            for (File neloFile:files) {
                                neloFile.delete();
                            } 

                            // java.io.File.delete removes a directory only when it is empty, so
                            // any file that failed to delete above makes this fail.
                            if (!dir.delete()) {
                                result = false;
                                Log.w(TAG, "[NELOLOG] fail to delete log dir : " + absoultePath);
                            }
                        }
                    } catch (Exception ex) {
                        Log.w(TAG, "[NELOLOG] clearSavedNeloLogFile error occur delete file : " + ex.getMessage());
                        result = false;
                    } finally {
                        try {
                            dir.delete(); 
                        } catch (Exception ex) {
                            result = false;
                        }
                    } 
                } 

            } else {
                result = true;
            }
        } catch (Exception ex) {
            Log.w(TAG, "[NELOLOG] clearSavedNeloLogFile error occur : " + ex.getMessage());
        }
        return result;
    }

    /**
     * Stored as a custom message under the fixed key "Tag".
     */
    public static void addTag(String tag) {
        if (!isDefaultInitialized()) {
            return;
        }
        getDefaultInstance().putCustomMessage("Tag", tag);
    }

    public static void addTagTo(String instanceName, String tag) {
        if (!isInitialized(instanceName)) {
            return;
        }
        NeloLogInstance logger = getInstanceOf(instanceName);
        logger.putCustomMessage("Tag", tag);
    }

    /**
     * The user id is kept as the instance's log source: setUserIdOf writes it with setLogSource
     * and getUserId reads getLogSource. An unregistered name reads as an empty string.
     */
    public static String getDefaultUserId() {
        return getUserId(DEFAULT_INSTANCE_NAME);
    }

    public static void setUserId(String tag) {
        setUserIdOf(DEFAULT_INSTANCE_NAME, tag);
    }

    public static void setUserIdOf(String instanceName, String tag) {
        if (!isInitialized(instanceName)) {
            return;
        }
        NeloLogInstance logger = getInstanceOf(instanceName);
        logger.setLogSource(tag);
    }

    public static String getUserId(String instanceName) {

        String tag = "";
        if (!isInitialized(instanceName)) {
            return tag;
        }

        NeloLogInstance logger = getInstanceOf(instanceName);
        tag = logger.getLogSource();

        return tag;
    }

    /**
     * The app version is kept as the instance's log type through setLogType and getLogType. An
     * unregistered name reads as an empty string.
     */
    public static String getDefaultAppVersion() {
        return getAppVersion(DEFAULT_INSTANCE_NAME);
    }

    public static void setAppVersion(String appVersion) {
        setAppVersionOf(DEFAULT_INSTANCE_NAME, appVersion);
    }

    public static void setAppVersionOf(String instanceName, String appVersion) {
        if (!isInitialized(instanceName)) {
            return;
        }
        NeloLogInstance logger = getInstanceOf(instanceName);
        logger.setLogType(appVersion);
    }

    public static String getAppVersion(String instanceName) {
        String appVersion = "";
        if (!isInitialized(instanceName)) {
            return appVersion;
        }

        NeloLogInstance logger = getInstanceOf(instanceName);
        appVersion = logger.getLogType();

        return appVersion;
    }

    /**
     * The app name reported here is the instance's session id, and an unregistered default yields
     * an empty string.
     */
    public static String getDefaultAppName() {
        if (!isDefaultInitialized()) {
            return "";
        }
        NeloLogInstance logger = getDefaultInstance();
        return logger.getSessionId();
    }

    public static String getAppName(String instanceName) {
        String projectName = "";
        if (!isInitialized(instanceName)) {
            return projectName;
        }
        NeloLogInstance logger = getInstanceOf(instanceName);
        projectName = logger.getSessionId();

        return projectName;
    }

    public static String getDefaultVersion() {
        return getVersion(DEFAULT_INSTANCE_NAME);
    }

    /**
     * An unregistered name yields the literal "1.0" rather than the empty string the neighbouring
     * getters return.
     */
    public static String getVersion(String instanceName) {
        if (!isInitialized(instanceName)) {
            return "1.0";
        }
        NeloLogInstance logger = getInstanceOf(instanceName);

        return logger.getProjectVersion();
    }

    public static String getDefaultInstallId() {
        return getInstallIdOf(DEFAULT_INSTANCE_NAME);
    }

    /**
     * Reads only the static installId, which starts empty; an empty value is logged and returned
     * as an empty string. getInstallIdOf is a separate lookup that returns the instance's project
     * name.
     */
    public static String getInstallId() {
        if (StringUtil.isNotEmpty(installId)) {
            return installId;
        } else {
            Log.e(TAG, "[NeloLog] neloInstallID is null. It need to NeloLog.init(). ");
            return "";
        }
    }

    public static String getInstallIdOf(String instanceName) {
        if (!isInitialized(instanceName)) {
            return "";
        }
        return getInstanceOf(instanceName).getProjectName();
    }

    public static void logThrowableDetailTo(String instanceName, Throwable error, String tagName, String key, String value) {

        if (!isInitialized(instanceName)) {
            return;
        }

        NeloLogInstance logger = getInstanceOf(instanceName);
        logger.logError(error, tagName, key, value);
    }

    public static void logExceptionDetailTo(String instanceName, Throwable error, String tagName, String key, String value) {

        if (!isInitialized(instanceName)) {
            return;
        }

        NeloLogInstance logger = getInstanceOf(instanceName);
        logger.logFatal(error, tagName, key, value);
    }

    public static void logError(String tag, String message, String messageValue) {
        logErrorTo(DEFAULT_INSTANCE_NAME, tag, message, messageValue);
    }

    public static void logErrorTo(String instanceName, String tag, String message, String messageValue) {

        if (!isInitialized(instanceName)) {
            return;
        }
        NeloLogInstance logger = getInstanceOf(instanceName);
        logger.logError(tag, message, messageValue);
    }

   
    public static void logExceptionDetail(Throwable error, String tagName, String key, String exLabel) {
        logExceptionDetailTo(DEFAULT_INSTANCE_NAME, error, tagName, key, exLabel);
    }

    public static void logError(String tag, String message) {
        logErrorTo(DEFAULT_INSTANCE_NAME, tag, message);
    }

    public static void logErrorTo(String instanceName, String tag, String message) {

        if (!isInitialized(instanceName)) {
            return;
        }
        NeloLogInstance logger = getInstanceOf(instanceName);
        logger.logError(tag, message);
    }

    
    public static void logThrowable(Throwable error, String tagName, String key) {
        logThrowableTo(DEFAULT_INSTANCE_NAME, error, tagName, key);
    }

    public static void logThrowableDetail(Throwable error, String tagName, String key, String exLabel) {
        logThrowableDetailTo(DEFAULT_INSTANCE_NAME, error, tagName, key, exLabel);
    }

    public static void logThrowableTo(String instanceName, Throwable error, String tagName, String key) {

        if (!isInitialized(instanceName)) {
            return;
        }

        NeloLogInstance logger = getInstanceOf(instanceName);
        logger.logError(error, tagName, key);
    }

    public static void logException(Throwable error, String tagName, String key) {
        logExceptionTo(DEFAULT_INSTANCE_NAME, error, tagName, key);
    }

    public static void logExceptionTo(String instanceName, Throwable error, String tagName, String key) {

        if (!isInitialized(instanceName)) {
            return;
        }

        NeloLogInstance logger = getInstanceOf(instanceName);
        logger.logFatal(error, tagName, key);
    }

    public static void addField(String instanceName, String field, String value) {

        if (!isInitialized(instanceName)) {
            return;
        }

        NeloLogInstance logger = getInstanceOf(instanceName);
        logger.logInfo(field, value);
    }

    public static void addFieldTo(String instanceName, String fieldName, String fieldValue) {
        if (!isInitialized(instanceName)) {
            return;
        }
        NeloLogInstance logger = getInstanceOf(instanceName);
        logger.logWarn(fieldName, fieldValue);
    }

    public static void addMultiField(String key, String value1, String value2) {
        if (!isDefaultInitialized()) {
            return;
        }

        NeloLogInstance logger = getDefaultInstance();
        logger.logWarn(key, value1, value2);
    }

    public static void logWarn(Throwable error, String tagName, String key) {

        if (!isDefaultInitialized()) {
            return;
        }
        getDefaultInstance().logWarn(error, tagName, key);
    }

    public static void logWarn(Throwable error, String tagName, String key, String exLabel) {

        if (!isDefaultInitialized()) {
            return;
        }
        getDefaultInstance().logWarn(error, tagName, key, exLabel);
    }

    public static void logWarnTo(String instanceName, Throwable error, String tagName, String key) {
        if (!isInitialized(instanceName)) {
            return;
        }

        NeloLogInstance logger = getInstanceOf(instanceName);
        logger.logWarn(error, tagName, key);
    }

    public static void logWarnTo(String instanceName, Throwable error, String tagName, String key, String exLabel) {
        if (!isInitialized(instanceName)) {
            return;
        }

        NeloLogInstance logger = getInstanceOf(instanceName);
        logger.logWarn(error, tagName, key, exLabel);
    }

    public static void logInfo(Throwable error, String tagName, String key, String exLabel) {

        if (!isDefaultInitialized()) {
            return;
        }

        NeloLogInstance logger = getDefaultInstance();
        logger.logInfo(error, tagName, key, exLabel);

    }

   
    public static void logMessage(String key, String value) {
        logMessageTo(DEFAULT_INSTANCE_NAME, key, value);
    }

    public static void logMessageTo(String instanceName, String key, String value) {
        if (!isInitialized(instanceName)) {
            return;
        }
        NeloLogInstance logger = getInstanceOf(instanceName);
        logger.logFatal(key, value);
    }

    public static void logMessageWithKey(String key, String value1, String value2) {
        logMessageWithKeyTo(DEFAULT_INSTANCE_NAME, key, value1, value2);
    }

    public static void logMessageWithKeyTo(String instanceName, String key, String value1, String value2) {

        if (!isInitialized(instanceName)) {
            return;
        }
        NeloLogInstance logger = getInstanceOf(instanceName);
        logger.logFatal(key, value1, value2);
    }

   
    public static void logFatal(Throwable error, String tagName, String key) {
        logFatalTo(DEFAULT_INSTANCE_NAME, error, tagName, key);
    }

    public static void logFatalTo(String instanceName, Throwable error, String tagName, String key) {
        if (!isInitialized(instanceName)) {
            return;
        }

        NeloLogInstance logger = getInstanceOf(instanceName);
        logger.logInfo(error, tagName, key);
    }

    public static void logFatalTo(String instanceName, Throwable error, String tagName, String key, String exLabel) {
        if (!isInitialized(instanceName)) {
            return;
        }

        NeloLogInstance logger = getInstanceOf(instanceName);
        logger.logInfo(error, tagName, key, exLabel);
    }

    
    public static void logDebug(Throwable error, String tagName, String key) {
        if (!isDefaultInitialized()) {
            return;
        }

        NeloLogInstance logger = getDefaultInstance();
        logger.logDebug(error, tagName, key);
    }

    public static void logDebug(Throwable error, String tagName, String key, String exLabel) {
        if (!isDefaultInitialized()) {
            return;
        }

        NeloLogInstance logger = getDefaultInstance();
        logger.logDebug(error, tagName, key, exLabel);
    }

    public static void addCustomField(String key, String value) {
        if (!isDefaultInitialized()) {
            return;
        }

        getDefaultInstance().logWarn(key, value);
    }

    public static void addCustomKey(String field, String value) {
        if (!isDefaultInitialized()) {
            return;
        }

        getDefaultInstance().logInfo(field, value);
    }

    public static void logEventWithKey(String projectName, String tag, String message) {
        logEventWithKeyTo(DEFAULT_INSTANCE_NAME, projectName, tag, message);
    }

    public static void addMultiFieldTo(String instanceName, String key, String v1, String v2) {
        if (!isInitialized(instanceName)) {
            return;
        }
        NeloLogInstance logger = getInstanceOf(instanceName);
        logger.logWarn(key, v1, v2);
    }

    public static void logEventWithKeyTo(String instanceName, String projectName, String tag, String message) {

        if (!isInitialized(instanceName)) {
            return;
        }

        getInstanceOf(instanceName).logInfo(projectName, tag, message);
    }

    /**
     * Returns null when there is no context yet, no package manager, or WRITE_EXTERNAL_STORAGE is
     * not granted. Otherwise it returns a "nelo" folder under the app-specific external files
     * directory from getExternalFilesDir(null).
     */
    @Nullable
    public static String getDefaultLogDirectory() {
        
        if(context == null) {
            return null;
        }

        PackageManager pm = context.getPackageManager();
        if(pm == null) {
            return null;
        }

        String dirPath = null;
        String pkgName = context.getPackageName();
        int res = pm.checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, pkgName);
        if (res == PackageManager.PERMISSION_GRANTED) {
            dirPath = context.getExternalFilesDir(null).getPath() + File.separator + "nelo"; 
        }

        return dirPath;
    }

    /**
     * A registered instance reports its own files directory. An unregistered name yields the
     * device data directory path rather than null, and an exception falls back to
     * getDefaultLogDirectory, which can return null.
     */
    @Nullable
    public static String getLogDirectoryOf(String instanceName) {
        String dirPath = null;

        try {
            if (!isInitialized(instanceName)) {
                return Environment.getDataDirectory().getAbsolutePath();  
            }
            NeloLogInstance instance = NeloLog.getInstanceOf(instanceName);
            dirPath = instance.getFilesDir();
        } catch(Exception e) {
            dirPath = getDefaultLogDirectory();
        }

        return dirPath;
    }

    /**
     * Follows the same fallbacks for the default instance. clearSavedLogFilesInternal builds its
     * nelolog root from this path.
     */
    @Nullable
    public static String getLogDirectory() {
        return getLogDirectoryOf(DEFAULT_INSTANCE_NAME);
    }
}
