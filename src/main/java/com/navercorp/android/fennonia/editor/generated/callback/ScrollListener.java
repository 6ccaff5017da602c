/*
 * Forwards horizontal scroll events from SEHorizontalScrollView to a shared Listener together with
 * the fixed mSourceId.
 */
package com.navercorp.android.fennonia.editor.generated.callback;

public final class ScrollListener implements com.navercorp.fennonia.core.view.SEHorizontalScrollView.OnHorizontalScrollListener {
    public final Listener mListener; public final  int mSourceId;
    public ScrollListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }
    @Override
    public void onScrolled(int arg0, int arg1) {
        // The two ints are handed to the listener as scrollX and scrollY, in that order.
        mListener._internalCallbackOnScrolled(mSourceId , arg0, arg1);
    }
    public interface Listener {
        void _internalCallbackOnScrolled(int sourceId , int scrollX, int scrollY);
    }
}
