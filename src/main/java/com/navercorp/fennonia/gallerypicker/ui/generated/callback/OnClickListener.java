/*
 * Adapts View clicks to one shared Listener and adds a fixed callback id, so a single listener can
 * tell which bound click handler fired. Both fields are set once, at construction.
 */
package com.navercorp.fennonia.gallerypicker.ui.generated.callback;

import android.view.View;

public final class OnClickListener implements View.OnClickListener {
    public final Listener mListener;
    public final int mCallbackId;
    public OnClickListener(Listener listener, int callbackId) {
        mListener = listener;
        mCallbackId = callbackId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener._internalCallbackOnClick(
            mCallbackId,
            callbackArg_0
        );
    }
    public interface Listener {
        void _internalCallbackOnClick(int callbackId, View callbackArg_0);
    }
}
