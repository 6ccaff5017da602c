package com.navercorp.android.fennonia.editor.generated.callback;

/**
 * Forwards the pasted-into EditText and its TextChangedData to the shared listener; mSourceId
 * distinguishes the fields that share one listener instance.
 */
public final class OnTextPastedListener implements com.navercorp.android.fennonia.editor.view.edittext.OnTextPastedListener {
    public final Listener mListener; public final  int mSourceId;
    public OnTextPastedListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }
    @Override
    public void onTextPasted(android.widget.EditText arg0, com.navercorp.android.fennonia.editor.view.SEEditText.TextChangedData arg1) {
        mListener._internalCallbackOnTextPasted(mSourceId , arg0, arg1);
    }
    public interface Listener {
        void _internalCallbackOnTextPasted(int sourceId , android.widget.EditText editText, com.navercorp.android.fennonia.editor.view.SEEditText.TextChangedData arg1);
    }
}
