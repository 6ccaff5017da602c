/*
 * Listens for connectivity-change broadcasts, queues a refresh of cached network type and host for
 * each, and tells registered listeners whether the device is now connected. Registration happens
 * in the object's initializer, which init() triggers. If registration throws, the error is logged
 * and the receiver stays unregistered. The first broadcast received skips the listener callbacks,
 * because ignoreFirst starts true and is cleared then.
 */
package app.cyvevik.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import app.crypto.EventTaskQueue
import com.naver.nelo.sdk.android.AppLogger
import nelo.logging.BasicInfoManager
import nelo.util.NeloLogUtil

object NetworkChangeReceiver : BroadcastReceiver() {
    private const val TAG = "NetworkChangeReceiver"

    /**
     * Listeners are notified in the order they were added. A listener added twice is called twice,
     * and removeListener drops only one copy.
     */
    private val listeners = mutableListOf<NetworkChangeListener>()

    // While set, the next received broadcast only refreshes the network info.
    var ignoreFirst = true

    /**
     * The body is empty; calling it loads the object so that registration in the init block
     * happens.
     */
    fun init() {}

    init {
        try {
            val context = AppLogger.context
            val intentFilter = IntentFilter()
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            context.registerReceiver(this, intentFilter)
        } catch (e: Exception) {
            NeloLogUtil.getLogger().warn("NetworkChangeReceiver, init error")
        }
    }

    interface NetworkChangeListener {
        fun onConnected()
        fun onDisconnected()
    }

    private fun notifyConnected() {
        listeners.forEach {
            it.onConnected()
        }
    }

    private fun notifyDisconnected() {
        listeners.forEach {
            it.onDisconnected()
        }
    }

    fun addListener(onNetworkChangeListener: NetworkChangeListener) {
        listeners.add(onNetworkChangeListener)
    }

    fun removeListener(onNetworkChangeListener: NetworkChangeListener) {
        listeners.remove(onNetworkChangeListener)
    }


    override fun onReceive(context: Context, intent: Intent?) {
        try {
            // The refresh is queued before the ignoreFirst check, so it runs for every broadcast,
            // including the one whose callbacks are skipped.
            EventTaskQueue.enqueue(RefreshTask)
            if (ignoreFirst) {
                ignoreFirst = false
                return
            }
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetworkInfo
            // A null active network counts as disconnected, so listeners get onDisconnected.
            val isConnected = activeNetwork != null && activeNetwork.isConnected
            if (isConnected) {
                NeloLogUtil.getLogger().info("$TAG onReceive: connected")
                notifyConnected()
            } else {
                NeloLogUtil.getLogger().info("$TAG onReceive: disconnected")
                notifyDisconnected()
            }
        } catch (e: Exception) {
            NeloLogUtil.getLogger().warn("$TAG, onReceive error")
        }
    }

    /**
     * Run later by EventTaskQueue; the network type is updated before the host.
     */
    private object RefreshTask : Runnable {
        override fun run() {
            BasicInfoManager.updateNetworkType()
            BasicInfoManager.updateNetworkHost()
        }
    }
}
