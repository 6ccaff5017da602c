package app.stacktrace;

/**
 * Keeps at most maxDepth frames: the top and the bottom of the trace, dropping its middle. The top
 * gets the extra frame when maxDepth is odd.
 */
public class MaxDepthFilter implements StackTraceFilter {

    public final int maxDepth;

    public MaxDepthFilter(int maxDepth) {
        this.maxDepth = maxDepth;
    }

    @Override
    public StackTraceElement[] filter(StackTraceElement[] original) {
        if (original.length <= maxDepth) {
            return original;
        }
        int bottom = maxDepth / 2;
        int top = maxDepth - bottom;
        StackTraceElement[] trimmed = new StackTraceElement[maxDepth];
        System.arraycopy(original, 0, trimmed, 0, top);
        System.arraycopy(original, original.length - bottom, trimmed, top, bottom);
        return trimmed;
    }
}
