package nelo.transport;

/**
 * Held by FileLogConfig as its checker, and null there until set.
 */
public interface SessionLimitChecker {
    boolean check(boolean suppressLog);
}
