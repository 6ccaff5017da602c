package listeners;

import android.view.View;

/**
 * A {@link View.OnClickListener} that forwards clicks to a callback together with a source id.
 */
public final class ClickListenerAdapter implements View.OnClickListener {
    
    /**
     * sourceId lets one callback serve several views and tell which one was clicked.
     */
    public interface ClickCallback {
        void _internalCallbackOnClick(int sourceId, View view);
    }
    
    public final ClickCallback callback;
    public final int sourceId;
    
    /**
     * Creates a new listener that forwards clicks to the given callback.
     *
     * @param callback The callback.
     * @param sourceId The id passed to the callback with each click.
     */
    public ClickListenerAdapter(ClickCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }
    
    /**
     * A null callback is not checked in the constructor and fails here on the first click.
     */
    @Override
    public void onClick(View v) {
        this.callback._internalCallbackOnClick(sourceId, v);
    }
}
