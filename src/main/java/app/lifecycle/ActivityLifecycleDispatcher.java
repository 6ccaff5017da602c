/*
 * Sends each activity lifecycle event to every registered ActivityLifecycleListener through one
 * shared instance that is itself a listener. Adding and removing listeners lock the listener list.
 * Each event handler first copies the list under that same lock, then calls the copied listeners
 * outside it, in registration order. A listener added or removed while an event is being delivered
 * therefore only takes part from the next event. ActivityLifecycleRegistrar adds and removes
 * listeners here on its pre-ICS path.
 */
package app.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

public class ActivityLifecycleDispatcher implements ActivityLifecycleListener {
    /**
     * Shared instance returned by getInstance and used by ActivityLifecycleRegistrar for its
     * pre-ICS registrations.
     */
    public static final ActivityLifecycleDispatcher INSTANCE = new ActivityLifecycleDispatcher();
    /**
     * Listeners in registration order. Duplicates are kept, so a listener added twice is called
     * twice per event, and removeListener drops only the first equal entry. Code that touches this
     * list must lock on it, as every method here does.
     */
    public ArrayList<ActivityLifecycleListener> listeners = new ArrayList<>();
    public static String logTag = "[NELO@-LOGCAT] MainLifecycleDispatcher";

    public static ActivityLifecycleDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Copies the listeners while holding the list lock so that callers can iterate without it.
     * Returns null, not an empty array, when no listener is registered, which is why every handler
     * checks for null.
     */
    public final Object[] snapshot() {
        Object[] objArr = null;
        synchronized (this.listeners) {
            if (this.listeners.size() > 0) {
                objArr = this.listeners.toArray();
            }
        }
        return objArr;
    }

    public void addListener(ActivityLifecycleListener listener) {
        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(ActivityLifecycleListener listener) {
        synchronized (this.listeners) {
            this.listeners.remove(listener);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Each handler follows this pattern: take the snapshot, do nothing when it is null, then
        // call the same method on each copied listener in order. An exception thrown by one
        // listener stops delivery to the ones after it.
        Object[] toSnapshot = snapshot();
        if (toSnapshot != null) {
            for (Object preDispatchListener : toSnapshot) {
                ((ActivityLifecycleListener) preDispatchListener).onActivityCreated(activity, bundle);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Object[] toSnapshot = snapshot();
        if (toSnapshot != null) {
            for (Object preDispatchListener : toSnapshot) {
                ((ActivityLifecycleListener) preDispatchListener).onActivityDestroyed(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Object[] toSnapshot = snapshot();
        if (toSnapshot != null) {
            for (Object preDispatchListener : toSnapshot) {
                ((ActivityLifecycleListener) preDispatchListener).onActivityPaused(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Object[] toSnapshot = snapshot();
        if (toSnapshot != null) {
            for (Object preDispatchListener : toSnapshot) {
                ((ActivityLifecycleListener) preDispatchListener).onActivityResumed(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // The same bundle instance is handed to every listener in turn, so each one sees whatever
        // the listeners before it wrote into it.
        Object[] toSnapshot = snapshot();
        if (toSnapshot != null) {
            for (Object preDispatchListener : toSnapshot) {
                ((ActivityLifecycleListener) preDispatchListener).onActivitySaveInstanceState(activity, bundle);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Object[] toSnapshot = snapshot();
        if (toSnapshot != null) {
            for (Object preDispatchListener : toSnapshot) {
                ((ActivityLifecycleListener) preDispatchListener).onActivityStarted(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Same snapshot-then-deliver pattern as the other handlers, so a listener that removes
        // itself here still receives this stop event.
        Object[] toSnapshot = snapshot();
        if (toSnapshot != null) {
            for (Object preDispatchListener : toSnapshot) {
                ((ActivityLifecycleListener) preDispatchListener).onActivityStopped(activity);
            }
        }
    }
}
