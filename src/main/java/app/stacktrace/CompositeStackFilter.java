/*
 * Shortens a stack trace to at most maxDepth frames by running each given filter in order and
 * stopping as soon as the trace is short enough. Any result that is still longer goes to a
 * MaxDepthFilter built with the same depth.
 */
package app.stacktrace;

public class CompositeStackFilter implements StackTraceFilter {

    public final int maxDepth;

    public final StackTraceFilter[] filters;

    public final MaxDepthFilter repeatFilter;

    public CompositeStackFilter(int maxDepth, StackTraceFilter... filters) {
        this.maxDepth = maxDepth;
        this.filters = filters;
        this.repeatFilter = new MaxDepthFilter(this.maxDepth);
    }

    @Override
    public StackTraceElement[] filter(StackTraceElement[] original) {
        if (original.length <= maxDepth) {
            return original;
        }

        StackTraceElement[] e = original;
        // For maxDepth 10, a 25-frame trace that the first filter cuts to 8 returns before the
        // second filter runs.
        for (StackTraceFilter filter: this.filters) {
            if (e.length <= maxDepth) {
                return e;
            }

            e = filter.filter(e);
        }

        return e.length > maxDepth ? repeatFilter.filter(e) : e;
    }
}
