/*
 * Adapts a no-argument Kotlin function returning Integer into a call on a shared Listener, passing
 * the fixed mSourceId so one listener can tell which binding site asked.
 */
package com.navercorp.android.fennonia.editor.generated.callback;

@SuppressWarnings({"unchecked","deprecation"})
public final class Function0 implements kotlin.jvm.functions.Function0<java.lang.Integer> {
    public final Function0.Listener mListener; public final  int mSourceId;
    public Function0(Function0.Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }
    @Override
    public java.lang.Integer invoke() {
        // The listener's Integer result is returned as is, so invoke yields whatever it yields.
        return mListener._internalCallbackInvoke(mSourceId );
    }
    public interface Listener {
        java.lang.Integer _internalCallbackInvoke(int sourceId );
    }
}
