/*
 * Builds the final log text, adding a stack trace when a throwable is given, and passes it with
 * its tag and level to every registered Connector in insertion order. The level wrappers map to
 * android.util.Log priorities, with wtf using ASSERT, and all of them go through dispatch.
 * Connectors are added with addHandler before logging; dispatch holds the instance lock while it
 * builds the text and walks the list.
 */
package com.linecorp.planetkit;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.ArrayList;

public final class LogDispatcher {
    /**
     * Raw list of Connector objects, cast to ArrayList<Connector> when dispatch iterates it.
     */
    public final ArrayList handlers = new ArrayList();

    public LogDispatcher() {
        new ThreadLocal<>();
    }

    public synchronized final LogCallerInfo dispatch(int level, @NonNull String tag, @Nullable Throwable throwable, @NonNull String message) {
        LogCallerInfo logCallerInfo;
        synchronized (this) {
            if (throwable != null) {
                // With a throwable, the result has the form message + " : " + detail.
                StringBuilder builder = new StringBuilder().append(message).append(" : ");
                String detail;
                Throwable cause = throwable;
                // Walks the cause chain. If any link is an UnknownHostException the detail is
                // empty, so a wrapped host failure logs as "connect failed : " with no trace.
                // Otherwise the full stack trace of the outer throwable is used.
                for (;;) {
                    if (cause != null) {
                        // Host lookup failures are logged without a stack trace
                        if (cause instanceof UnknownHostException) {
                            detail = "";
                            break;
                        }
                        cause = cause.getCause();
                        continue;
                    }
                    StringWriter stringWriter = new StringWriter();
                    PrintWriter printWriter = new PrintWriter(stringWriter);
                    throwable.printStackTrace(printWriter);
                    printWriter.flush();
                    detail = stringWriter.toString();
                    break;
                }
                message = builder.append(detail).toString();
            }
            if (throwable != null && message == null) {
                Throwable cause = throwable;
                for (;;) {
                    if (cause == null) {
                        StringWriter stringWriter = new StringWriter();
                        PrintWriter printWriter = new PrintWriter(stringWriter);
                        throwable.printStackTrace(printWriter);
                        printWriter.flush();
                        message = stringWriter.toString();
                        break;
                    }
                    if (cause instanceof UnknownHostException) {
                        message = "";
                        break;
                    }
                    cause = cause.getCause();
                }
            }
            // Null or empty text is replaced, so handlers always receive non-empty text.
            if (message == null || message.length() == 0) {
                message = "Empty/NULL log message";
            }
            // With no handlers, this fresh LogCallerInfo is what gets returned.
            logCallerInfo = new LogCallerInfo();
            // Each connector gets release and then create. Only the last connector's create result
            // is returned.
            for (Connector connector : (ArrayList<Connector>) handlers) {
                connector.release();
                logCallerInfo = connector.create(tag, message, level);
            }
        }
        return logCallerInfo;
    }

    public final LogCallerInfo debug(@NonNull String tag, @NonNull String message, @Nullable Throwable throwable) {
        return dispatch(Log.DEBUG, tag, throwable, message);
    }

    public final void addHandler(@NonNull Connector connector) {
        handlers.add(connector);
    }

    public final LogCallerInfo error(@NonNull String tag, @NonNull String message, @Nullable Throwable throwable) {
        return dispatch(Log.ERROR, tag, throwable, message);
    }

    public final LogCallerInfo info(@NonNull String tag, @NonNull String message, @Nullable Throwable throwable) {
        return dispatch(Log.INFO, tag, throwable, message);
    }

    public final LogCallerInfo verbose(@NonNull String tag, @NonNull String message, @Nullable Throwable throwable) {
        return dispatch(Log.VERBOSE, tag, throwable, message);
    }

    public final LogCallerInfo warn(@NonNull String tag, @NonNull String message, @Nullable Throwable throwable) {
        return dispatch(Log.WARN, tag, throwable, message);
    }

    public final LogCallerInfo wtf(@NonNull String tag, @NonNull String message, @Nullable Throwable throwable) {
        return dispatch(Log.ASSERT, tag, throwable, message);
    }
}
