/*
 * Forwards the editor's EditText focus-changed callback to a shared Listener, prepending the
 * mSourceId fixed at construction.
 */
package com.navercorp.android.fennonia.editor.generated.callback;

public final class OnFocusChangedListener implements com.navercorp.android.fennonia.editor.view.edittext.OnFocusChangedListener {
    public final Listener mListener; public final  int mSourceId;
    public OnFocusChangedListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }
    @Override
    public void onFocusChanged(android.widget.EditText arg0, boolean arg1) {
        // The same EditText and focus flag reach the listener, so one handler can serve several
        // fields and branch on the id.
        mListener._internalCallbackOnFocusChanged(mSourceId , arg0, arg1);
    }
    public interface Listener {
        void _internalCallbackOnFocusChanged(int sourceId , android.widget.EditText editText, boolean isFocus);
    }
}
