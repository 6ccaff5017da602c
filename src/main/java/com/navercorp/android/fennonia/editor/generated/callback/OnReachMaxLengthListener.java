/*
 * Forwards the editor's max-length callback to a shared Listener, prepending the fixed mSourceId
 * so one handler can tell fields apart.
 */
package com.navercorp.android.fennonia.editor.generated.callback;

public final class OnReachMaxLengthListener implements com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener {
    public final Listener mListener; public final  int mSourceId;
    public OnReachMaxLengthListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }
    @Override
    public void onReachMaxLength(android.widget.EditText arg0, int arg1, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy arg2) {
        // The maximum length and the LimitedBy value reach the listener exactly as the EditText
        // reported them; only the id is added in front.
        mListener._internalCallbackOnReachMaxLength(mSourceId , arg0, arg1, arg2);
    }
    public interface Listener {
        void _internalCallbackOnReachMaxLength(int sourceId , android.widget.EditText editText, int maxLength, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy limitedBy);
    }
}
