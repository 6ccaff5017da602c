/*
 * Turns the editor's delete-key callback for an EditText into a call on a shared Listener, adding
 * the constant mSourceId.
 */
package com.navercorp.android.fennonia.editor.generated.callback;

public final class OnDeleteKeyDownListener implements com.navercorp.android.fennonia.editor.view.edittext.OnDeleteKeyDownListener {
    public final Listener mListener; public final  int mSourceId;
    public OnDeleteKeyDownListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }
    @Override
    public void onDeleteKeyDown(android.widget.EditText arg0) {
        // The mSourceId tells apart the fields that share one Listener; the EditText is forwarded
        // unchanged.
        mListener._internalCallbackOnDeleteKeyDown(mSourceId , arg0);
    }
    public interface Listener {
        void _internalCallbackOnDeleteKeyDown(int sourceId , android.widget.EditText editText);
    }
}
