/*
 * Tracking starts only once initialize registers this object with the application; after that,
 * each created or resumed activity becomes current.
 */
package com.nhn.android.kin

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Knows the activity in front: the channels open their dialogs and screens from it.
 */
object ActivityTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Null before initialize runs, and after the current activity is destroyed.
     */
    var currentActivity: Activity? = null
        private set

    fun initialize(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Compared by identity, so an older activity destroyed after a newer one has resumed
        // leaves the newer one current.
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
