/*
 * Copies a throwable and its cause chain into plain records, each holding a message, a class name
 * and a filtered stack trace.
 */
package app.stacktrace;

import androidx.annotation.Nullable;

import java.util.Stack;

public class ThrowableInfo {

    public final String message;
    public final String className;
    public final StackTraceElement[] stackTrace;

    public final @Nullable ThrowableInfo cause;

    public ThrowableInfo(String message, String className, StackTraceElement[] stackTrace, @Nullable ThrowableInfo cause) {
        this.message = message;
        this.className = className;
        this.stackTrace = stackTrace;
        this.cause = cause;
    }

    /**
     * The chain is pushed from the outermost throwable to the deepest cause and popped in reverse,
     * so each cause record exists before the record that points to it. The last record built, for
     * the outermost throwable, is returned, or null when throwable is null.
     */
    public static ThrowableInfo fromThrowable(Throwable throwable, StackTraceFilter filter) {
        Stack<Throwable> stack = new Stack<>();

        for (Throwable t = throwable; t != null; t = t.getCause()) {
            stack.push(t);
        }

        ThrowableInfo result = null;
        while (!stack.isEmpty()) {
            Throwable t = stack.pop();
            result = new ThrowableInfo(t.getLocalizedMessage(), t.getClass().getName(), filter.filter(t.getStackTrace()), result);
        }

        return result;
    }
}
