/*
 * Forwards the editor's enter-key input callback to a shared Listener, adding the fixed mSourceId.
 */
package com.navercorp.android.fennonia.editor.generated.callback;

public final class OnInputEnterListener implements com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener {
    public final Listener mListener; public final  int mSourceId;
    public OnInputEnterListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }
    @Override
    public void onInputEnter(android.widget.EditText arg0, int arg1, int arg2) {
        // The two ints become the listener's start and end, in that order; swapping them here
        // would reverse the range the handler sees.
        mListener._internalCallbackOnInputEnter(mSourceId , arg0, arg1, arg2);
    }
    public interface Listener {
        void _internalCallbackOnInputEnter(int sourceId , android.widget.EditText editText, int start, int end);
    }
}
