/*
 * Turns platform activity and fragment lifecycle callbacks into screen start and end reports on
 * NTracker, and into app foreground and background signals. One instance registers itself for
 * activity callbacks when it is constructed. It then attaches itself to each FragmentActivity's
 * fragment manager as that activity is created, so resume and pause events from both levels reach
 * NTracker.onScreenStart and onScreenEnd. Screen reports go out only when NTracker is initialized
 * and COLLECT_SCREEN_LIFECYCLE is enabled, but the started-activity count is kept on every start
 * and stop. That counter is the only mutable state and is updated without locking, as the platform
 * delivers these callbacks on the main thread.
 */
package com.navercorp.ntracker.ntrackersdk

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.nlog.ScreenInfo
import common.ScreenNames
import ui.TrackerLogger

/**
 * Acts as both the application-wide activity listener and the fragment listener it attaches to
 * activities, so one object handles both levels.
 */
internal class ActivityLifecycleTracker(
    application: Application
) :
    FragmentManager.FragmentLifecycleCallbacks(), Application.ActivityLifecycleCallbacks {

    /**
     * Number of activities between onStart and onStop; the step from 0 to 1 marks foreground and
     * the step from 1 to 0 marks background. Example: A starts (1, foreground), B starts (2), A
     * stops (1), B stops (0, background).
     */
    private var startedActivityCount = 0

    /**
     * Fragments whose fully qualified class name is in this set are never reported as screens.
     */
    private val ignoredFragmentClasses = setOf<String>(
        // Third-party
        "com.bumptech.glide.manager.SupportRequestManagerFragment"
    )


    init {
        // Registering here means constructing the tracker is enough to start receiving activity
        // callbacks.
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (!NTracker.isInitialized() ||
            !NTracker.getLoggingOptions().contains(NTrackerLoggingOption.COLLECT_SCREEN_LIFECYCLE)) {
            return
        }

        if (activity is FragmentActivity) {
            // The true flag makes the callbacks fire for child fragments at any depth, which is
            // why the parent resolution below can find a parent fragment.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(this, true)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (!NTracker.isInitialized() ||
            !NTracker.getLoggingOptions().contains(NTrackerLoggingOption.COLLECT_SCREEN_LIFECYCLE)) {
            return
        }

        if (activity is FragmentActivity) {
            // Detaches from this activity's fragment manager so the finished activity stops
            // reporting fragment screens.
            activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(this)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (!NTracker.isInitialized() ||
            !NTracker.getLoggingOptions().contains(NTrackerLoggingOption.COLLECT_SCREEN_LIFECYCLE)) {
            return
        }

        // Uses the same name and instance id helpers as onActivityResumed, so the start and end
        // events for one activity carry the same pair.
        NTracker.onScreenEnd(
            ScreenInfo(
                ScreenNames.activityScreenName(activity),
                ScreenNames.activityInstanceId(activity),
                ScreenType.ACTIVITY,
                )
        )
    }

    override fun onActivityResumed(activity: Activity) {
        if (!NTracker.isInitialized() ||
            !NTracker.getLoggingOptions().contains(NTrackerLoggingOption.COLLECT_SCREEN_LIFECYCLE)) {
            return
        }

        NTracker.onScreenStart(
            ScreenInfo(
                ScreenNames.activityScreenName(activity),
                ScreenNames.activityInstanceId(activity),
                ScreenType.ACTIVITY,
            )
        )
    }

    override fun onActivityStarted(activity: Activity) {
        // Counted before any initialization check so the count stays correct for activities
        // started before NTracker is ready; only the first started activity continues past here.
        if (++startedActivityCount != 1) {
            return
        }

        if (NTracker.isInitialized()) {
            NTracker.onActivityStart(activity.javaClass.simpleName)
            TrackerLogger.logDebugIfEnabled(TAG, ">>>>> foreground")
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Only the last stopped activity continues, reporting background.
        if (--startedActivityCount != 0) {
            return
        }

        if (NTracker.isInitialized()) {
            // The background report goes through runOnMainThread, so it runs either inline or
            // later on the main looper.
            runOnMainThread(
                Runnable {
                    logBackgroundActivity(activity)
                }
            )
        }
    }

    /**
     * Runs inline when already on the main thread; otherwise posts to a Handler on the main
     * looper, so the runnable executes later on that thread.
     */
    private fun runOnMainThread(runnable: Runnable) {
        val currentLooper = Looper.myLooper()
        val mainLooper = Looper.getMainLooper()

        if (currentLooper != mainLooper) {
            val handler = Handler(mainLooper)
            handler.post(runnable)
        } else {
            runnable.run()
        }
    }

    override fun onFragmentPaused(fm: FragmentManager, fragment: Fragment) {
        super.onFragmentPaused(fm, fragment)

        // Checked before the NTracker state, so an ignored fragment costs only a set lookup.
        if (ignoredFragmentClasses.contains(fragment.javaClass.name)) {
            return
        }

        if (!NTracker.isInitialized() ||
            !NTracker.getLoggingOptions().contains(NTrackerLoggingOption.COLLECT_SCREEN_LIFECYCLE)) {
            return
        }

        // Parent is the enclosing fragment for a nested fragment, otherwise the host activity;
        // when the fragment has neither, the ScreenInfo carries null parents.
        val parentName = fragment.parentFragment?.let {
            ScreenNames.fragmentScreenName(it)
        } ?: fragment.activity?.let {
            ScreenNames.activityScreenName(it)
        }

        // Resolved by the same chain as parentName, so the name and id always describe the same
        // parent.
        val parentId = fragment.parentFragment?.let {
            ScreenNames.fragmentInstanceId(it)
        } ?: fragment.activity?.let {
            ScreenNames.activityInstanceId(it)
        }

        NTracker.onScreenEnd(
            ScreenInfo(
                ScreenNames.fragmentScreenName(fragment),
                ScreenNames.fragmentInstanceId(fragment),
                ScreenType.FRAGMENT,
                parentName,
                parentId,
            )
        )
    }

    /**
     * Starts the fragment's screen, resolving its parent the same way as onFragmentPaused.
     */
    override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
        super.onFragmentResumed(fm, fragment)

        if (ignoredFragmentClasses.contains(fragment.javaClass.name)) {
            return
        }

        if (!NTracker.isInitialized() ||
            !NTracker.getLoggingOptions().contains(NTrackerLoggingOption.COLLECT_SCREEN_LIFECYCLE)) {
            return
        }

        val parentName = fragment.parentFragment?.let {
            ScreenNames.fragmentScreenName(it)
        } ?: fragment.activity?.let {
            ScreenNames.activityScreenName(it)
        }

        val parentId = fragment.parentFragment?.let {
            ScreenNames.fragmentInstanceId(it)
        } ?: fragment.activity?.let {
            ScreenNames.activityInstanceId(it)
        }

        NTracker.onScreenStart(
            ScreenInfo(
            ScreenNames.fragmentScreenName(fragment),
            ScreenNames.fragmentInstanceId(fragment),
            ScreenType.FRAGMENT,
            parentName,
            parentId,
            )
        )
    }


    companion object {
        private val TAG = ActivityLifecycleTracker::class.simpleName

        /**
         * Reports the stopped activity's simple class name as the one that went to the background.
         */
        private fun logBackgroundActivity(activity: Activity) {
            NTracker.onActivityStop(activity.javaClass.simpleName)
            TrackerLogger.logDebugIfEnabled(TAG, ">>>>> background")
        }
    }

}
