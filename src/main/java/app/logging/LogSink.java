package app.logging;

import Nullability.NonNull2;

/**
 * Receives each log message; a subclass decides where it goes.
 */
public abstract class LogSink {
    public abstract void write(@NonNull2 String logMessage);
}
