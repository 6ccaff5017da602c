/*
 * Turns the four login and logout local broadcasts into NidStateCallback calls. register keeps the
 * callback and subscribes this instance through LocalBroadcastManager, and the companion records
 * it. onReceive ignores broadcasts while no callback is set. On a login start, the id from the
 * broadcast is kept. On a login finish, that id is compared with the id signed in now, so the
 * callback learns whether the account changed.
 */
package com.navercorp.nid.login.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.navercorp.nid.login.NidLoginManager

/**
 * Hands the login-state broadcasts that the SDK sends (app.nid.login.NidLoginBroadcasts) to one
 * NidStateCallback. One receiver is registered at a time: registering again replaces it, and
 * unregister removes it, whichever instance is asked.
 */
class NidBroadcastReceiver : BroadcastReceiver() {
    private var callback: NidStateCallback? = null
    /**
     * The id from the latest login-started broadcast this instance got. It is not cleared on
     * finish, so a finish with no start before it compares against the previous start's id, or
     * null.
     */
    private var idAtStart: String? = null

    fun register(context: Context, callback: NidStateCallback) {
        unregister(context)
        this.callback = callback
        val filter = IntentFilter().apply {
            addAction(LOGIN_STARTED)
            addAction(LOGIN_FINISHED)
            addAction(LOGOUT_STARTED)
            addAction(LOGOUT_FINISHED)
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter)
        registered = this
    }

    fun unregister(context: Context) {
        // This removes the stored instance, which may not be this one. The callback field is left
        // as it is until a later register replaces it.
        registered?.let { LocalBroadcastManager.getInstance(context).unregisterReceiver(it) }
        registered = null
    }

    override fun onReceive(context: Context, intent: Intent) {
        val callback = callback ?: return
        when (intent.action) {
            LOGIN_STARTED -> {
                idAtStart = intent.getStringExtra("id")
                callback.onLoginStart(idAtStart, intent.getStringExtra("cookie"))
            }
            LOGIN_FINISHED -> {
                // The id is given only while signed in, so a failed login gives null. Kotlin's !=
                // compares the strings' contents: a start as "a" then a finish as "b" gives (true,
                // "a", "b"), and a start as "a" then a finish as "a" gives (false, "a", "a").
                val newId = if (NidLoginManager.isLoggedIn()) NidLoginManager.getEffectiveId() else null
                callback.onLoginFinish(newId)
                callback.onLoginFinish(newId != idAtStart, idAtStart, newId)
            }
            LOGOUT_STARTED -> callback.onLogoutStart(intent.getStringExtra("id"), intent.getStringExtra("cookie"))
            LOGOUT_FINISHED -> callback.onLogoutFinish()
        }
    }

    companion object {
        const val LOGIN_STARTED = "com.nhn.android.nid.login.started"
        const val LOGIN_FINISHED = "com.nhn.android.nid.login.finished"
        const val LOGOUT_STARTED = "com.nhn.android.nid.logout.started"
        const val LOGOUT_FINISHED = "com.nhn.android.nid.logout.finished"

        /**
         * This is shared by every instance, so unregister on any instance reaches the one
         * subscribed.
         */
        private var registered: NidBroadcastReceiver? = null
    }
}
