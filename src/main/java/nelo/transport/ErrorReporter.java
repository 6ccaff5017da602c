/*
 * Contract for filtering errors and messages to report, logging messages, and flushing.
 */
package nelo.transport;

public interface ErrorReporter {

    void flush();

    boolean isIgnored(String message);

    void logMessage(String message);

    boolean shouldReport(Throwable throwable);
}
