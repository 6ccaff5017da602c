/*
 * Registers and unregisters an ActivityLifecycleListener in one of two ways: with the Application,
 * wrapped in an ActivityLifecycleForwarder, or with the shared ActivityLifecycleDispatcher. The
 * constant usePreIcs makes the choice. Because it is false, registerCallbacks and
 * unregisterCallbacks take the Application path. Debug lines are logged through ConditionalLog
 * only while debug is set.
 */
package app.lifecycle;

import android.annotation.TargetApi;
import android.app.Application;
import android.os.Build;

import app.util2.ConditionalLog;

public class ActivityLifecycleRegistrar {
    /**
     * Compile-time constant false, so the pre-ICS branches in registerCallbacks and
     * unregisterCallbacks are never taken as written.
     */
    public static final boolean usePreIcs = false;
    /**
     * Static, so setDebug turns logging on or off for every later call in the process.
     */
    public static boolean debug = false;
    public static String logTag = "[NELO2]";

    public static boolean isDebug() {
        return debug;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void registerPostIcs(Application app, ActivityLifecycleListener listener) {
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleForwarder(listener));
        ConditionalLog.logDebugIf(debug, logTag, "postIcsRegisterActivityLifecycleCallbacks end ");
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void unregisterPostIcs(Application app, ActivityLifecycleListener listener) {
        // A fresh wrapper is built here, so removal depends on ActivityLifecycleForwarder.equals
        // matching the wrapper registered earlier for the same listener instance.
        app.unregisterActivityLifecycleCallbacks(new ActivityLifecycleForwarder(listener));
        ConditionalLog.logDebugIf(debug, logTag, "preIcsUnregisterActivityLifecycleCallbacks end ");
    }

    /**
     * Only adds the listener to the dispatcher's list. It receives events only when the
     * dispatcher's own handlers are invoked, and registering twice makes it receive each event
     * twice.
     */
    public static void registerPreIcs(ActivityLifecycleListener listener) {
        ActivityLifecycleDispatcher.getInstance().addListener(listener);
        ConditionalLog.logDebugIf(debug, logTag, "preIcsRegisterActivityLifecycleCallbacks end ");

    }

    public static void unregisterPreIcs(ActivityLifecycleListener listener) {
        ActivityLifecycleDispatcher.getInstance().removeListener(listener);
        ConditionalLog.logDebugIf(debug, logTag, "unregisterActivityLifecycleCallbacks end ");

    }

    /**
     * Static entry point. The log line after the branch runs on both paths.
     */
    public static void registerCallbacks(Application app, ActivityLifecycleListener listener) {
        if (usePreIcs) {
            ConditionalLog.logDebugIf(debug, logTag, "registerActivityLifecycleCallbacks PRE_ICS start ");
            registerPreIcs(listener);
        } else {
            ConditionalLog.logDebugIf(debug, logTag, "registerActivityLifecycleCallbacks else start ");
            registerPostIcs(app, listener);
        }
        ConditionalLog.logDebugIf(debug, logTag, "registerActivityLifecycleCallbacks end ");
    }

    public static void setDebug(boolean state) {
        debug = state;
    }

    /**
     * Unlike registerCallbacks, this is an instance method, so callers need a registrar object to
     * unregister.
     */
    public void unregisterCallbacks(Application app, ActivityLifecycleListener listener) {
        if (usePreIcs) {
            ConditionalLog.logDebugIf(debug, logTag, "unregisterActivityLifecycleCallbacks PRE_ICS start ");
            unregisterPreIcs(listener);
        } else {
            ConditionalLog.logDebugIf(debug, logTag, "unregisterActivityLifecycleCallbacks start ");
            unregisterPostIcs(app, listener);
        }
        ConditionalLog.logDebugIf(debug, logTag, "unregisterActivityLifecycleCallbacks end ");
    }
}
