/*
 * Guards one receiver with a flag so register acts only when it is unregistered, and unregister
 * only when it is registered; null contexts and repeated calls do nothing.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.annotation.Nullable;

/**
 * Holds one connectivity-change receiver and registers/unregisters it with a context (once each).
 */
public class ReceiverRegistration {

    private final BroadcastReceiver receiver;
    /**
     * Tracks only this object's own calls, not which context the receiver went to.
     */
    private boolean registered;

    public ReceiverRegistration(BroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @SuppressWarnings("deprecation")
    public void register(@Nullable Context context) {
        if (context == null || registered) {
            return;
        }
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Set only after the call returns, so a registration that throws leaves the flag false.
        registered = true;
    }

    public void unregister(@Nullable Context context) {
        if (context == null || !registered) {
            return;
        }
        context.unregisterReceiver(receiver);
        registered = false;
    }
}
