/*
 * Adapts a View click into a ClickCallback call carrying an int fixed at construction, so one
 * handler can tell apart many views that share it.
 */
package app.listener;

import android.view.View;

/**
 * 클릭 이벤트 리스너.
 */
public final class ClickListener implements View.OnClickListener {
    /** Click handler. */
    public final ClickCallback callback;
    /** Value passed back to the handler. */
    public final int position;

    public interface ClickCallback {
        void _internalCallbackOnClick(int position, View view);
    }

    /**
     * callback must be non-null, because onClick dereferences it with no check.
     */
    public ClickListener(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Passes the stored position first, then the clicked view.
        callback._internalCallbackOnClick(this.position, view);
    }
}
