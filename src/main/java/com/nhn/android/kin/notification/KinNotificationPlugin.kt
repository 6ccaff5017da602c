/*
 * Flutter plugin that forwards notification broadcasts from FirebaseMessagingService to
 * NotificationCheckManager and resets the badge whenever the host activity resumes. Attaching to
 * the engine stores the application context, runs the preferences migration and registers the
 * plugin as a local receiver, and detaching undoes both. The activity attach and detach callbacks
 * add and remove the plugin as an observer of the activity lifecycle, which triggers the badge
 * reset.
 */
package com.nhn.android.kin.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.embedding.engine.plugins.lifecycle.FlutterLifecycleAdapter

class KinNotificationPlugin : BroadcastReceiver(), FlutterPlugin, ActivityAware, LifecycleObserver {
    /**
     * Guards context, so engine attach and detach cannot interleave their setup and teardown.
     */
    private val initializationLock = Any()
    /**
     * Non-null exactly between engine attach and detach, and also serves as the already-attached
     * flag.
     */
    private var context: Context? = null
    /**
     * Kept so the observer is removed from the same lifecycle it was added to.
     */
    private var currentLifecycle: Lifecycle? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        synchronized(initializationLock) {
            // Setup runs once per attachment. A later attach before a detach returns early, so
            // migration and receiver registration are not repeated.
            if (context != null) {
                return
            }

            context = flutterPluginBinding.applicationContext

            // Runs before the receiver is registered, so migrated preferences are in place before
            // any broadcast arrives.
            PreferencesHelper.migrateIfNeeded()

            val localBroadcastManager = LocalBroadcastManager.getInstance(context!!)
            val localFilter = IntentFilter().apply {
                addAction(FirebaseMessagingService.ACTION_NEW_NOTIFICATION)
            }
            localBroadcastManager.registerReceiver(this, localFilter)
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        synchronized(initializationLock) {
            // Unregisters through the binding's context rather than the stored one, which is
            // cleared on the next line.
            LocalBroadcastManager.getInstance(binding.applicationContext).unregisterReceiver(this)
            // Clearing the context lets a later attach run the full setup again.
            context = null
        }
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        registerLifecycle(binding)
    }

    override fun onDetachedFromActivityForConfigChanges() {
        unregisterLifecycle()
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        // A config change supplies a new activity, so the observer is attached to that activity's
        // lifecycle.
        registerLifecycle(binding)
    }

    override fun onDetachedFromActivity() {
        unregisterLifecycle()
    }

    private fun registerLifecycle(binding: ActivityPluginBinding) {
        val lifecycle = FlutterLifecycleAdapter.getActivityLifecycle(binding)
        lifecycle.addObserver(this)
        currentLifecycle = lifecycle
    }

    private fun unregisterLifecycle() {
        // Does nothing when no lifecycle is registered, so repeated detach callbacks are harmless.
        currentLifecycle?.removeObserver(this)
        currentLifecycle = null
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Only ACTION_NEW_NOTIFICATION is handled, and every other action is ignored.
        when (intent.action) {
            FirebaseMessagingService.ACTION_NEW_NOTIFICATION -> {
                @Suppress("UNCHECKED_CAST")
                val notificationData =
                    intent.getSerializableExtra(FirebaseMessagingService.EXTRA_NOTIFICATION_DATA) as Map<String?, Any?>
                // Hands the map, as FirebaseMessagingService built it, on to the Dart side.
                NotificationCheckManager.onMessage(notificationData)
            }

            else -> {}
        }
    }

    /**
     * Called on every ON_RESUME to set the badge to zero; it uses context!!, so it relies on the
     * engine being attached while the activity is observed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun clearBadgeCount() = BadgeUtil.updateBadgeCount(context!!, 0)
}
