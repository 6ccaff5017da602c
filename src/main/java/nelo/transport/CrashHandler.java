/*
 * Catches uncaught exceptions for the whole process and acts on the crash report mode given at
 * construction. It either forwards them, reports them silently, or launches a dialog activity and
 * ends the process. The constructor records the previous default handler and installs itself. On
 * API level 14 and up it also registers lifecycle callbacks that keep a weak reference to the
 * latest created activity other than CrashDialogActivity. uncaughtException dispatches on the
 * mode: silent mode runs SilentReportTask, which calls notifyCrash to flush and log through the
 * NeloLog instances. Dialog mode runs CrashReportDialogTask, which starts CrashDialogActivity via
 * showCrashDialog and then calls exitProcess.
 */
package nelo.transport;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import app.lifecycle.ActivityLifecycleListener;
import app.lifecycle.ActivityLifecycleRegistrar;
import app.lifecycle.Compatibility;
import app.util2.ConditionalLog;
import app.util2.StringUtils2;

import com.navercorp.nelo2.android.CrashReportMode;
import com.navercorp.nelo2.android.NeloSendMode;
import com.navercorp.nelo2.android.errorreport.BrokenInfo;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static String TAG = "[NELO2] CrashHandler";

    /**
     * Starts empty; below API 14 it is never updated, so exitProcess then has no activity to
     * finish.
     */
    public WeakReference<Activity> activityRef = new WeakReference<Activity>(null);
    public final Thread.UncaughtExceptionHandler defaultHandler;
    public ErrorReporter listener;
    public final CrashReportMode reportMode;
    public final Application application;
    public final boolean debugMode;
    public final String sessionId;

    /**
     * The previous default handler is captured before this one is installed, so it can still be
     * forwarded to and restored later.
     */
    public CrashHandler(final Application application, final CrashReportMode crashReportMode, final String sessionId, final boolean debugMode) {
        this.application = application;
        this.sessionId = sessionId;
        this.debugMode = debugMode;
        reportMode = crashReportMode;
        ConditionalLog.logDebugIf(debugMode, TAG, "[CrashHandler] crashReportMode : " + reportMode);

        if (Compatibility.getAPILevel() >= 14) {
            ConditionalLog.logDebugIf(debugMode, TAG, "Compatibility.getAPILevel() ?= 14");
            ActivityLifecycleRegistrar.registerCallbacks(application, new ActivityLifecycleListener() {

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // The crash dialog itself is skipped, so exitProcess finishes the app's own
                    // screen rather than the dialog.
                    if (activity instanceof CrashDialogActivity == false) {
                        activityRef = new WeakReference<Activity>(activity);
                    }
                }
            });
        } else {
            ConditionalLog.logDebugIf(debugMode, TAG, "CrashReportDialog.getAPILevel() < 14");
        }

        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public final String describeActivity(Activity activity) {
        if (activity == null) {
            return "[Activity is null]";
        }
        return activity.getPackageName() + "/" + activity.getLocalClassName();
    }

    /**
     * Static, with only a weak reference to the handler, so a pending task does not keep the
     * handler reachable; if the handler has been collected, the task does nothing.
     */
    public static class SilentReportTask extends AsyncTask<Void, Void, Void> {

        public final WeakReference<CrashHandler> handlerRef;
        public final Thread thread;
        public final Throwable throwable;

        public SilentReportTask(final CrashHandler handler, final Thread thread, final Throwable throwable) {
            handlerRef = new WeakReference<CrashHandler>(handler);
            this.thread = thread;
            this.throwable = throwable;
        }

        @Override
        public Void doInBackground(Void... arg0) {
            final CrashHandler handler = handlerRef.get();
            if (handler == null) {
                return null;
            }

            // With a listener, the crash is reported only when shouldReport accepts the throwable,
            // followed by the listener's flush. Without a listener, it is always reported and no
            // extra flush is made.
            if (handler.getListener() != null) {
                if (handler.getListener().shouldReport(throwable)) {
                    handler.notifyCrash(thread, throwable);
                    handler.getListener().flush();
                }
            } else {
                handler.notifyCrash(thread, throwable);
            }

            return null;
        }
    }

    /**
     * An inner class, so it can call this handler's showCrashDialog and exitProcess directly.
     */
    public class CrashReportDialogTask extends AsyncTask<Throwable, Void, Void> {

        @Override
        public Void doInBackground(Throwable... errors) {
            // Expects exactly one throwable; otherwise it logs an error and skips the dialog, but
            // exitProcess runs in both cases.
            if (errors == null || errors.length != 1) {
                Log.e(TAG, "[CrashReportDialogAsyncTask] doInBackground : errors is null or length is not 1");
            } else {
                showCrashDialog(errors[0]);
            }

            exitProcess();
            return null;
        }
    }

    /**
     * Finishes the tracked activity if it is still alive and clears the reference, then kills this
     * process. System.exit runs only if killProcess returns without ending it.
     */
    public final void exitProcess() {
        final Activity activity = activityRef.get();
        if (activity != null) {
            activity.finish();
            activityRef.clear();
        }

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    public ErrorReporter getListener() {
        return listener;
    }

    /**
     * Walks every instance registered in NeloLog, and null or uninitialized entries are logged and
     * skipped. Session-based instances are flushed; when a listener is set, only those it marks as
     * ignored are flushed, and those also get listener.logMessage. The instance whose name matches
     * the default name, ignoring case, is switched to send mode ALL and logs the fatal crash.
     * Example: instances "default" and "extra", no listener, both session-based: both are flushed,
     * and only "default" gets the fatal entry.
     */
    public final void notifyCrash(final Thread thread, final Throwable throwable) {
        final Map<String, NeloLogInstance> instances = NeloLog.getInstances();
        Set<Map.Entry<String, NeloLogInstance>> entrySet = instances.entrySet();
        for (Map.Entry<String, NeloLogInstance> entry : entrySet) {
            String instanceName = entry.getKey();
            NeloLogInstance instance = entry.getValue();

            if (instance == null || instance.isNeloInitialized() == false) {
                Log.e(TAG, "[Nelo2] Nelo need initialized.");
                continue;
            }
            if (listener != null) {
                if (listener.isIgnored(instanceName)) {
                    if (instance.getSendMode() == NeloSendMode.SESSION_BASE) {
                        instance.flush();
                    }
                    listener.logMessage(instanceName);
                }
            } else {
                if (instance.getSendMode() == NeloSendMode.SESSION_BASE) {
                    instance.flush();
                }
            }

            // Runs for the default instance whether or not the listener ignored it; a null
            // throwable yields a generic "Nelo2 Crash Log" entry.
            if (instanceName.equalsIgnoreCase(NeloLog.getDefaultInstanceName())) {
                if (throwable != null) {
                    instance.getNeloClient().setSendMode(NeloSendMode.ALL);
                    instance.logFatalWithFlag(throwable, StringUtils2.getCauseMessage(throwable.getCause(),
                            throwable.getMessage()), throwable.toString(), null, Boolean.TRUE);
                } else {
                    instance.getNeloClient().setSendMode(NeloSendMode.ALL);
                    instance.logFatal((Throwable) null, "Nelo2 Crash Log", "Nelo2 Crash Log");
                }
            }
        }
    }

    /**
     * Returns false and leaves this handler installed when no handler existed before construction.
     */
    public boolean restoreDefaultHandler() {
        if (defaultHandler == null) {
            return false;
        }

        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        return true;
    }

    /**
     * Every branch except DIALOG forwards to the saved default handler if there is one; DIALOG
     * relies on CrashReportDialogTask to end the process instead. Any Exception thrown while
     * handling falls to the outer catch, which logs and forwards.
     */
    @Override
    public void uncaughtException(final Thread thread, final Throwable throwable) {
        try {
            if (reportMode == CrashReportMode.NONE) {
                ConditionalLog.logDebugIf(debugMode, TAG, "[uncaughtException] CrashReportMode is None. Don't send any infomation");
                ConditionalLog.logDebugIf(debugMode, TAG, "[uncaughtException] error occur : " + throwable.toString() + " / message : " + throwable.getMessage());
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, throwable);
                }
            } else if (reportMode == CrashReportMode.SLIENT) {
                ConditionalLog.logDebugIf(debugMode, TAG, "[uncaughtException] CrashReportMode is SLIENT. Don't ask for user");
                ConditionalLog.logDebugIf(debugMode, TAG, "[uncaughtException] error occur : " + throwable.toString() + " / message : " + throwable.getMessage());
                try {
                    // Blocks the crashing thread for at most two seconds while waiting for the
                    // report. A timeout, interruption, cancellation or failure is only logged, and
                    // the default handler is called afterwards either way.
                    new SilentReportTask(CrashHandler.this, thread, throwable).execute().get(2, TimeUnit.SECONDS);
                } catch (CancellationException ex) {
                    ConditionalLog.logDebugIf(debugMode, TAG, "CancellationException ex: " + ex.toString());
                } catch (ExecutionException ex) {
                    ConditionalLog.logDebugIf(debugMode, TAG, "ExecutionException ex: " + ex.toString());
                } catch (InterruptedException ex) {
                    ConditionalLog.logDebugIf(debugMode, TAG, "InterruptedException ex: " + ex.toString());
                } catch (TimeoutException ex) {
                    ConditionalLog.logDebugIf(debugMode, TAG, "TimeoutException ex: " + ex.toString());
                }
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, throwable);
                }
            } else if (reportMode == CrashReportMode.DIALOG) {
                ConditionalLog.logDebugIf(debugMode, TAG, "[uncaughtException] CrashReportMode is DIALOG.");
                ConditionalLog.logDebugIf(debugMode, TAG, "[uncaughtException] error occur : " + throwable.toString() + " / message : " + throwable.getMessage());
                // Returns without waiting for the task and without calling the default handler.
                new CrashReportDialogTask().execute(throwable);
            } else {
                Log.e(TAG, "[uncaughtException] CrashReportMode is unknown");
                Log.e(TAG, "[uncaughtException] error occur : " + throwable.toString() + " / message : " + throwable.getMessage());
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, throwable);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "[uncaughtException] error occur : " + throwable.toString() + " / message : " + throwable.getMessage());
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, throwable);
            }
        }
    }

    public void setListener(ErrorReporter listener) {
        this.listener = listener;
    }

    /**
     * Snapshots the current NeloLog settings and dialog resource ids into a BrokenInfo parcel so
     * CrashDialogActivity can restore them in its onCreate; the extra keys must match those read
     * there. Does nothing when no Application was given, and any failure while building or
     * starting is logged, not thrown.
     */
    public void showCrashDialog(final Throwable throwable) {
        if (application == null) {
            return;
        }

        Intent intent = new Intent(application, CrashDialogActivity.class);
        try {
            BrokenInfo brokenInfo = new BrokenInfo();
            brokenInfo.setThrowable(throwable);
            brokenInfo.setResDialogIcon(NeloLog.getConfig().getResDialogIcon());
            brokenInfo.setResDialogTitle(NeloLog.getConfig().getResDialogTitle());
            brokenInfo.setResDialogText(NeloLog.getConfig().getResDialogText());
            brokenInfo.setCrashReportMode(NeloLog.getCrashReportMode());
            brokenInfo.setNeloSendMode(NeloLog.getDefaultSendMode());
            brokenInfo.setNeloEnable(NeloLog.isNeloEnabledDefault());
            brokenInfo.setNeloDebug(NeloLog.isDebug());
            brokenInfo.setMaxFileSize(NeloLog.getDefaultMaxFileSize());
            brokenInfo.setSendInitLog(NeloLog.getDefaultSessionMode());

            intent.putExtra("BROKEN_INFO", brokenInfo);
            intent.putExtra("SessionID", NeloLog.getDefaultAppName());
            // Required because the activity is started from the Application context, which is not
            // an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "[notifyDialog] notifyDialog : " + e.toString() + " / message : " + e.getMessage());
        }
    }

    public static String getTag() {
        return TAG;
    }

    public static ErrorReporter getListenerOf(CrashHandler handler) {
        return handler.listener;
    }

    public static void notifyCrashOf(CrashHandler handler, Thread thread, Throwable throwable) {
        handler.notifyCrash(thread, throwable);
    }

    public static void exitAppOf(CrashHandler handler) {
        handler.exitProcess();
    }
}
