package com.naver.prismplayer

import io.reactivex.Observable
import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.naver.prismplayer.logger.Logger
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference

/**
 *
 * Shared application lifecycle information object
 *
 * All lifecycle information is shared at the prism level, so that only one global object is needed.
 *
 * To do this, it receives lifecycle information by hooking [Application.ActivityLifecycleCallbacks].
 *
 *
 */
object LifecycleObserver : Application.ActivityLifecycleCallbacks {

    private const val TAG = "LifecycleObserver"

    /**
     *
     * create lifecycle information object for currently connected activity
     *
     */
    class ActivityInfo(activity: Activity) {
        /**
         * Held weakly so this list does not keep a finished activity in memory; a cleared
         * reference never matches in findInfo or findInfoByClass.
         */
        val activityRef = WeakReference(activity)
        var lifecycle: Lifecycle = Lifecycle.CREATED
    }

    /**
     * List of connected activities for each application
     * */
    private val activities: MutableList<ActivityInfo> = mutableListOf()

    /**
     * Whether a lifecycle change occurs in a connected activity
     */
    val lifecycleSubject: BehaviorSubject<Lifecycle> = BehaviorSubject.createDefault(Lifecycle.DESTROYED)

    /**
     * Whether some lifecycle information of the activity changes (applies even if the state is the same)
     */

    val activitySubject: PublishSubject<ActivityInfo> = PublishSubject.create()

    /**
     * Access lifecycle information object for target activity
     *
     *
     */
    private fun findInfo(app: Activity?): ActivityInfo? =
        app?.let { activity ->
            activities.find { lifecycleInfo ->
                lifecycleInfo.activityRef.get() == activity
            }
        }

    /**
     * Get lifecycle information objects associated with the class
     *
     *
     */

    private fun findInfoByClass(clazz: Class<*>): ActivityInfo? = activities.find { activityInfo ->
        clazz.isInstance(activityInfo.activityRef.get())
    }

    /**
     * Check activity lifecycle using activity class
     *
     *
     */
    fun getLifecycleOf(clazz: Class<*>): Lifecycle = findInfoByClass(clazz)?.lifecycle ?: Lifecycle.DESTROYED

    /**
     * Get current lifecycle
     *
     * Create> Start> Stop> Destroy
     *
     *
     */
    val lifecycle: Lifecycle get() = lifecycleSubject.value ?: Lifecycle.DESTROYED

    /**
     * Observing all lifecycle changes
     *
     *
     */
    fun lifecycleChanges(): Observable<Lifecycle> = lifecycleSubject.skip(1L) // skip initial value

    /**
     * Update activity lifecycle state
     *
     *
     */
    private fun updateLifecycle(info: ActivityInfo, isChangingConfigurations: Boolean) {
        // This emits on every update, even when the combined lifecycle below stays the same.
        activitySubject.onNext(info)
        var createdCount = 0
        var startedCount = 0
        var stoppedCount = 0
        activities.forEach {
            when (it.lifecycle) {
                Lifecycle.CREATED -> createdCount++
                Lifecycle.STARTED -> startedCount++
                Lifecycle.STOPPED -> stoppedCount++
                else -> {}
            }
        }
        // Any started activity wins, then created, then stopped. For example, one STARTED and two
        // STOPPED entries give STARTED. Entries already marked DESTROYED are not counted, so a
        // list holding only those gives DESTROYED.
        val updated = when {
            activities.isEmpty() -> Lifecycle.DESTROYED
            startedCount > 0 -> Lifecycle.STARTED
            createdCount > 0 -> Lifecycle.CREATED
            stoppedCount > 0 -> Lifecycle.STOPPED
            else -> Lifecycle.DESTROYED
        }.also {
            // The flag is set before the equality check, so it is applied even when nothing is
            // emitted.
            it.isChangingConfigurations = isChangingConfigurations
        }
        // Only real transitions reach lifecycleSubject subscribers; repeated values are dropped
        // here.
        if (updated == lifecycleSubject.value) {
            return
        }
        Logger.debug(TAG, "lifecycle=$updated")
        lifecycleSubject.onNext(updated)
    }

    /**
     * Callback called after an activity is created
     *
     * Perform the lifecycle transition from the activity that has not yet been created (so the previous state is [Lifecycle.DESTROYED]) to [Lifecycle.CREATED].
     *
     *
     */

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

        Logger.error(TAG,"onActivityCreated : ${activity.localClassName} ${activity.isChangingConfigurations}")


        // The entry is added before updateLifecycle so the counts already include the new
        // activity.
        ActivityInfo(activity).apply {
            this.lifecycle = Lifecycle.CREATED
            activities.add(this)
        }.let {
            updateLifecycle(it, activity.isChangingConfigurations)
        }

    }

    /**
     * Callback called after an activity is destroyed
     *
     * Shift the lifecycle to [Lifecycle.DESTROYED] to indicate that the activity is destroyed.
     *
     *
     */
    override fun onActivityDestroyed(activity: Activity) {

        Logger.error(TAG,"onActivityDestroyed : ${activity.localClassName} ${activity.isChangingConfigurations}")

        findInfo(activity)?.apply {
            lifecycle = Lifecycle.DESTROYED
        }?.let {
            // This runs while the entry is still listed but marked DESTROYED. The counts skip it,
            // so the result reflects only the remaining activities. Removal comes after.
            updateLifecycle(it, activity.isChangingConfigurations)
            // Remove activity from list
            activities.removeAll { lifecycleInfo ->
                lifecycleInfo == it
            }
        }
        // This runs on every destroy callback, whether or not the activity was tracked.
        disposeByTag("All activities are destroyed.")
    }

    /**
     * Callback called after an activity is paused
     *
     * Only logs the event
     *
     *
     */
    override fun onActivityPaused(activity: Activity) {
        Logger.error(TAG,"onActivityPaused : ${activity.localClassName} ${activity.isChangingConfigurations}")
    }

    override fun onActivityResumed(activity: Activity) {

        Logger.error(TAG,"onActivityResumed : ${activity.localClassName} ${activity.isChangingConfigurations}")

    }

    /**
     * Callback called after activity starts
     *
     * Trigger lifecycle to change to [Lifecycle.STARTED]
     *
     *
     */
    override fun onActivityStarted(activity: Activity) {

        Logger.error(TAG,"onActivityStarted : ${activity.localClassName} ${activity.isChangingConfigurations}")

        // Activities without an entry are ignored here, such as ones created before these
        // callbacks were registered.
        findInfo(activity)?.apply {
            lifecycle = Lifecycle.STARTED
        }?.let {
            updateLifecycle(it, activity.isChangingConfigurations)
        }


    }

    /**
     * Callback called after activity stops
     *
     * Trigger lifecycle to change to [Lifecycle.STOPPED]
     *
     *
     */

    override fun onActivityStopped(activity: Activity) {

        Logger.error(TAG,"onActivityStopped : ${activity.localClassName} ${activity.isChangingConfigurations}")

        findInfo(activity)?.apply {
            lifecycle = Lifecycle.STOPPED
        }?.let {
            updateLifecycle(it, activity.isChangingConfigurations)
        }

    }

    /**
     * Callback called after the activity saves its state information
     *
     * doing nothing
     *
     *
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
}
