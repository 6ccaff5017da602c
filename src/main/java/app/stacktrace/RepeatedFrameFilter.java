/*
 * Removes repeated runs of stack frames, keeping at most frameLimit consecutive copies of each
 * repeating block.
 */
package app.stacktrace;

import java.util.HashMap;
import java.util.Map;

public class RepeatedFrameFilter implements StackTraceFilter {

    /**
     * The number of consecutive copies of a repeating block that survive; the default constructor
     * keeps one.
     */
    public final int frameLimit;

    public RepeatedFrameFilter() {
        this(1);
    }

    public RepeatedFrameFilter(int frameLimit) {
        this.frameLimit = frameLimit;
    }

    /**
     * True when the frames from i up to j repeat exactly starting at j, and false if that second
     * copy would run past the array. For i=0 and j=2 it compares e[0],e[1] with e[2],e[3].
     */
    public static boolean isRepeatingSequence(StackTraceElement[] e, int i, int j) {
        int seqLen = j - i;
        if (j + seqLen > e.length) {
            return false;
        }

        for (int n = 0; n < seqLen; n++) {
            if (!e[i + n].equals(e[j + n])) {
                return false;
            }
        }

        return true;
    }

    /**
     * For A B A B A B with frameLimit 1: A and B are new. At i=2, A was last seen at 0 and the
     * block A B repeats; repeats is not below 1, so two frames are dropped and i moves on to 4.
     * There A was last seen at 2, and that block is dropped too, leaving A B. With frameLimit 2,
     * the first repeat is copied instead, giving A B A B.
     */
    public static StackTraceElement[] collapseRepeats(StackTraceElement[] original, int frameLimit) {
        Map<StackTraceElement, Integer> lastIndexMap = new HashMap<>();

        StackTraceElement[] es = new StackTraceElement[original.length];

        int removed = 0;
        int repeats = 1;
        for (int i = 0; i < original.length; i++) {
            StackTraceElement e = original[i];
            Integer j = lastIndexMap.get(e);
            // Remember where this frame started before the index skips past a repeated run.
            lastIndexMap.put(e, i);

            if (j != null) {
                if (isRepeatingSequence(original, j, i)) {
                    int seqLen = i - j;
                    if (repeats < frameLimit) {
                        System.arraycopy(original, i, es, i - removed, seqLen);
                        repeats++;
                    } else {
                        removed += seqLen;
                    }

                    i += seqLen - 1;

                } else {
                    es[i - removed] = original[i];
                    repeats = 1;
                }
            } else {
                es[i - removed] = original[i];
                repeats = 1;
            }
        }

        final int newLength = original.length - removed;
        StackTraceElement[] newEs = new StackTraceElement[newLength];
        System.arraycopy(es, 0, newEs, 0, newLength);

        return newEs;
    }

    @Override
    public StackTraceElement[] filter(StackTraceElement[] original) {
        StackTraceElement[] es = collapseRepeats(original, frameLimit);
        // Returns the caller's array itself when nothing was removed.
        return es.length < original.length ? es : original;
    }
}
