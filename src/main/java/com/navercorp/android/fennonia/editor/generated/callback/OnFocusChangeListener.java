/*
 * Forwards Android view focus changes to a shared Listener with the fixed mSourceId prepended.
 */
package com.navercorp.android.fennonia.editor.generated.callback;

public final class OnFocusChangeListener implements android.view.View.OnFocusChangeListener {
    public final Listener mListener; public final  int mSourceId;
    public OnFocusChangeListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }
    @Override
    public void onFocusChange(android.view.View arg0, boolean arg1) {
        // The second argument is the new focus state; it goes to the listener's isFocus parameter
        // unchanged.
        mListener._internalCallbackOnFocusChange(mSourceId , arg0, arg1);
    }
    public interface Listener {
        void _internalCallbackOnFocusChange(int sourceId , android.view.View view, boolean isFocus);
    }
}
