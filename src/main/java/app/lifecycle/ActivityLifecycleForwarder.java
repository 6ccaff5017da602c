/*
 * Adapts an ActivityLifecycleListener to the platform's Application.ActivityLifecycleCallbacks.
 * Each of the seven callbacks is passed straight to the wrapped listener with the same arguments.
 * Equality and hashing follow the identity of the wrapped listener, so ActivityLifecycleRegistrar
 * can unregister using a freshly built wrapper.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleForwarder implements Application.ActivityLifecycleCallbacks {
    /**
     * Wrapped target. It must be non-null before any callback arrives, because every callback
     * dereferences it.
     */
    public ActivityLifecycleListener listener;

    public ActivityLifecycleForwarder(ActivityLifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        listener.onActivityCreated(activity, bundle);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        listener.onActivityDestroyed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        listener.onActivityPaused(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        listener.onActivityResumed(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        listener.onActivitySaveInstanceState(activity, bundle);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        listener.onActivityStarted(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        listener.onActivityStopped(activity);
    }

    // Wrappers of the same listener are equal, so a new wrapper can remove the one registered before.
    @Override
    public boolean equals(Object other) {
        // Compares the wrapped listeners by reference, not by their equals, to match the identity
        // hash below.
        return other instanceof ActivityLifecycleForwarder
                && ((ActivityLifecycleForwarder) other).listener == listener;
    }

    @Override
    public int hashCode() {
        // The identity hash of the wrapped listener keeps hashCode consistent with the reference
        // check in equals. A null listener hashes to 0.
        return System.identityHashCode(listener);
    }
}
