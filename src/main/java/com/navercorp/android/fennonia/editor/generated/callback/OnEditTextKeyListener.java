package com.navercorp.android.fennonia.editor.generated.callback;

/**
 * Forwards an edit text's key events to the shared listener with mSourceId; the listener's answer
 * says whether the key was handled.
 */
public final class OnEditTextKeyListener implements app.editor.listeners.OnEditTextKeyListener {
    public final Listener mListener; public final  int mSourceId;
    public OnEditTextKeyListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }
    @Override
    public boolean onKey(android.widget.EditText arg0, android.view.KeyEvent arg1) {
        return mListener._internalCallbackOnKey(mSourceId , arg0, arg1);
    }
    public interface Listener {
        boolean _internalCallbackOnKey(int sourceId , android.widget.EditText editText, android.view.KeyEvent event);
    }
}
