/*
 * Static logging hub that fans each message out to every registered listener while holding one
 * lock. Each level method funnels into log, which walks the listener list and looks up the calling
 * stack frame lazily, at most once per message, and only when some listener reports itself
 * loggable. Adding, removing and dispatching all lock the same list, so the list cannot change
 * while a message is being delivered.
 */
package com.linecorp.andromeda.common;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public final class AndromedaLog {
    /**
     * Frames from this class are skipped by name when searching the stack for the real caller.
     */
    private static final String className = AndromedaLog.class.getName();

    /**
     * Guarded by synchronizing on the list itself, which also serves as the lock for dispatch in
     * log.
     */
    private static final ArrayList<LogListener> listeners = new ArrayList<>(3);

    private AndromedaLog() {
    }

    public static void addListener(@NonNull final LogListener listener) {
        synchronized (listeners) {
            // A second registration of the same listener is ignored, so each listener receives a
            // message once.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }


    public static void debug(@NonNull final String tag, @NonNull final String message) {
        log(Level.DEBUG, tag, message);
    }

    public static void error(@NonNull final String tag, @NonNull final String message) {
        log(Level.ERROR, tag, message);
    }

    @Nullable
    private static StackTraceElement findCallerElement() {
        final StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // Frames from Thread and from this class are skipped, so the first remaining frame is the
        // code that called a level method such as info; null is returned when no frame remains.
        for (int i = 1, length = elements.length; i < length; i++) {
            final StackTraceElement element = elements[i];
            final String name = element.getClassName();
            if (TextUtils.equals(name, className) || name.startsWith("java.lang.Thread")) {
                continue;
            }
            return element;
        }
        return null;
    }

    public static void info(@NonNull final String tag, @NonNull final String message) {
        log(Level.INFO, tag, message);
    }

    private static void log(@NonNull final Level level, @NonNull final String tag, @NonNull final String message) {
        synchronized (listeners) {
            StackTraceElement element = null;
            for (final LogListener listener : listeners) {
                if (listener.isLoggable()) {
                    // The stack walk runs only for the first loggable listener, and the element is
                    // reused for the rest; it stays null if no listener is loggable.
                    if (element == null) {
                        element = findCallerElement();
                    }
                    listener.log(level, tag, message, element);
                } else {
                    // Non-loggable listeners still receive the message, only without a caller
                    // frame.
                    listener.log(level, tag, message, null);
                }
            }
        }
    }

    public static void logDefault(@NonNull final String tag, @NonNull final String message) {
        log(Level.DEFAULT, tag, message);
    }

    public static void removeListener(@NonNull final LogListener listener) {
        synchronized (listeners) {
            // Removing a listener that was never added leaves the list unchanged.
            listeners.remove(listener);
        }
    }

    public static void verbose(@NonNull final String tag, @NonNull final String message) {
        log(Level.VERBOSE, tag, message);
    }

    public static void warn(@NonNull final String tag, @NonNull final String message) {
        log(Level.WARN, tag, message);
    }

    public interface LogListener {
        void log(@NonNull final Level level, @NonNull final String tag, @NonNull final String message, @Nullable final StackTraceElement caller);

        // When true, the caller's stack trace element is looked up and passed to log()
        boolean isLoggable();
    }

    public enum Level {
        VERBOSE, DEBUG, INFO, WARN, ERROR, DEFAULT
    }
}
