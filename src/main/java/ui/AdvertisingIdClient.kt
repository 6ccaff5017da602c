/*
 * Reads the advertising identifier and limit-ad-tracking flag by binding to a Play services intent
 * action and calling the returned binder directly with hand-built parcels. getAdvertisingIdInfo
 * first rejects a null context or a main-thread caller, then checks that the com.android.vending
 * package is installed. It binds with an AdServiceConnection, blocks in takeBinder until the
 * binder arrives, and wraps it in AdIdBinderProxy for two transactions. It unbinds afterwards.
 * Every failure on this path yields null rather than an exception, except a main-thread call,
 * which throws.
 */
package ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import android.os.Parcel
import android.os.RemoteException
import java.util.concurrent.LinkedBlockingQueue

/**
 * Utility class for fetching Ad Id
 *
 */
object AdvertisingIdClient {

    private const val PLAY_SERVICES_PACKAGE = "com.google.android.gms"
    private const val VENDING_PACKAGE = "com.android.vending"
    private const val ADVERTISING_ID_ACTION = "com.google.android.gms.ads.identifier.service.START"
    private const val AD_ID_INTERFACE_NAME = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService"
    private val TAG = AdvertisingIdClient::class.java.simpleName

    /**
     * To get ad id
     *
     * @Param context
     * @return AdInfo2
     */
    fun getAdvertisingIdInfo(context: Context?): AdInfo2? {
        if (context == null) {
            return null
        }
        // Binding callbacks are delivered on the main thread, so blocking in takeBinder there
        // would wait for a callback that could never run.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw IllegalStateException("Cannot be called from the main thread")
        }
        try {
            // getPackageInfo throws when the package is absent, which ends the lookup with null
            // before any binding is attempted.
            context.packageManager.getPackageInfo(VENDING_PACKAGE, 0)
        } catch (e: Exception) {
            TrackerLogger.logError(TAG, "$VENDING_PACKAGE is not exist. ${e.message}")
            return null
        }
        val connection = AdServiceConnection()
        val intent = Intent(ADVERTISING_ID_ACTION)
        intent.setPackage(PLAY_SERVICES_PACKAGE)
        try {
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                context.unbindService(connection)
                return null
            }
            try {
                // Blocks until onServiceConnected puts the binder into the queue; there is no
                // timeout on this wait.
                val adInterface = AdIdBinderProxy(connection.takeBinder())
                // When the service returns that fixed all-zero value, the id is reported as an
                // empty string, and the limit flag is still read and returned.
                val adId = if (adInterface.getAdvertisingId() == "00000000-0000-0000-0000-000000000000") "" else adInterface.getAdvertisingId()
                return AdInfo2(adId, adInterface.isLimitAdTrackingEnabled())
            } finally {
                // Runs after success and after an exception from either transaction, so the
                // binding does not outlive this call.
                context.unbindService(connection)
            }
        } catch (exception: Exception) {
            // Ad id is unavailable
        }
        return null
    }

    /**
     * AdInfo class to return AdId and LimitTrackingFlag
     */
    class AdInfo2(val id: String, val limitAdTracking: Boolean)

    /**
     * A ServiceConnection for binding connection
     */
    private class AdServiceConnection : ServiceConnection {
        /**
         * Capacity one: the connection hands over a single binder, and put blocks if a second one
         * arrives before the first is taken.
         */
        private val binderQueue: LinkedBlockingQueue<IBinder> = LinkedBlockingQueue<IBinder>(1)
        var bound: Boolean = false

        public override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            try {
                binderQueue.put(iBinder)
            } catch (_: InterruptedException) {
                // No-op
            }
        }

        public override fun onServiceDisconnected(componentName: ComponentName) {
            // No-op
        }

        fun takeBinder(): IBinder {
            // takeBinder may be used once per connection; a second call throws instead of waiting
            // forever on an already-drained queue.
            if (bound) throw IllegalStateException()
            bound = true
            return binderQueue.take()
        }
    }

    /**
     * Binder Proxy Class to get the Info from Play Services
     */
    private class AdIdBinderProxy(private val binder: IBinder) : IInterface {
        override fun asBinder(): IBinder {
            return binder
        }

        @Throws(RemoteException::class)
        fun getAdvertisingId(): String {
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            try {
                // The token lets the receiving stub check the interface descriptor; readException
                // rethrows any exception the remote side wrote before the payload is read.
                data.writeInterfaceToken(getAdIdInterfaceName())
                binder.transact(1, data, reply, 0)
                reply.readException()
                return "${reply.readString()}"
            } finally {
                reply.recycle()
                data.recycle()
            }
        }

        @Throws(RemoteException::class)
        fun isLimitAdTrackingEnabled(): Boolean {
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            try {
                data.writeInterfaceToken(getAdIdInterfaceName())
                data.writeInt(1)
                binder.transact(2, data, reply, 0)
                reply.readException()
                return reply.readInt() != 0
            } finally {
                reply.recycle()
                data.recycle()
            }
        }
    }

    fun getAdIdInterfaceName(): String {
        return AD_ID_INTERFACE_NAME
    }
}
