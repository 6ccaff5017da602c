/*
 * Base type for a destination that receives each finished log message as a string.
 */
package app.logging;

import androidx.annotation.NonNull;

public abstract class LogSink {
    public abstract void write(@NonNull String logMessage);
}
