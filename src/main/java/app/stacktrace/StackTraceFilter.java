package app.stacktrace;

/**
 * Shortens a stack trace before it is reported; returns the given array when nothing is removed.
 */
public interface StackTraceFilter {

    StackTraceElement[] filter(StackTraceElement[] original);
}
