/*
 * Bridges ImageTagPinLayout pin selection to a shared Listener, passing the selected ImageTag
 * together with the mSourceId given at construction.
 */
package com.navercorp.android.fennonia.editor.generated.callback;

public final class OnImageTagPinSelectListener implements com.navercorp.android.fennonia.editor.imagetag.ImageTagPinLayout.PinSelectListener {
    public final Listener mListener; public final  int mSourceId;
    public OnImageTagPinSelectListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }
    @Override
    public void onPinSelected(com.navercorp.android.fennonia.editor.imagetag.ImageTag arg0) {
        // The ImageTag from the pin layout is forwarded unchanged; mSourceId tells apart layouts
        // that share one listener.
        mListener._internalCallbackOnImageTagPinSelect(mSourceId , arg0);
    }
    public interface Listener {
        void _internalCallbackOnImageTagPinSelect(int sourceId , com.navercorp.android.fennonia.editor.imagetag.ImageTag imageTag);
    }
}
