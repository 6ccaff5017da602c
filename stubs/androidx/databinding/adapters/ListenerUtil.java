// Stand-in for the AndroidX data binding runtime (not served by the registry).
package androidx.databinding.adapters;

import android.view.View;

/**
 * Remembers the listener a binding adapter last added to a view, so the next call can remove it
 * before adding its replacement (for listeners a view keeps a list of, like TextWatchers).
 */
public class ListenerUtil {

    /**
     * Tag keys: resource ids with type byte 0, which aapt never assigns, so they cannot clash
     * with a real id (View.setTag(int, Object) only rejects package bytes 0 and 1).
     */
    static final int TEXT_WATCHER_KEY = 0x7f00db11;

    private ListenerUtil() {
    }

    /** Stores {@code listener} on the view under {@code key}; returns the one stored before. */
    @SuppressWarnings("unchecked")
    public static <T> T trackListener(View view, T listener, int key) {
        T previous = (T) view.getTag(key);
        view.setTag(key, listener);
        return previous;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getListener(View view, int key) {
        return (T) view.getTag(key);
    }
}
