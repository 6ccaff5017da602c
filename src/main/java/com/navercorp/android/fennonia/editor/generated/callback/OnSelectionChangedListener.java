/*
 * Forwards EditText selection changes to a shared Listener, prefixed by the mSourceId fixed at
 * construction.
 */
package com.navercorp.android.fennonia.editor.generated.callback;

public final class OnSelectionChangedListener implements com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener {
    public final Listener mListener; public final  int mSourceId;
    public OnSelectionChangedListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }
    @Override
    public void onSelectionChanged(android.widget.EditText arg0, int arg1, int arg2) {
        // Both ints keep their order on the way to the listener, so the handler reads them in the
        // order the edit text reported them.
        mListener._internalCallbackOnSelectionChanged(mSourceId , arg0, arg1, arg2);
    }
    public interface Listener {
        void _internalCallbackOnSelectionChanged(int sourceId , android.widget.EditText editText, int arg1, int arg2);
    }
}
