/*
 * A bound foreground service runs a storyboard video export through VideoExporter, shows its
 * progress in a notification and relays export events to a client's EncoderCallback. A client
 * binds, gets the service from LocalBinder and calls startEncoding. That call stores the callback,
 * promotes the service to the foreground with a progress notification, and then starts the export.
 * The inner callback object is the only bridge: each export event updates the shared notification
 * builder, then forwards the event to the stored EncoderCallback if one is set. Unbinding clears
 * that callback, destroying the service cancels the export, and removing the task stops the
 * service.
 */
package com.navercorp.cineditor.encoder

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.IBinder

import androidx.annotation.RequiresApi

import com.navercorp.cineditor.R
import com.navercorp.vtech.vodsdk.editor.models.StoryboardModel

import androidx.core.app.NotificationCompat

import logging.ErrorLogger

internal class EncodingService : Service() {

    /**
     * Receives the export events that the callback object below forwards; a client supplies it
     * through startEncoding.
     */
    interface EncoderCallback {
        fun onProgress(progress: Int)
        fun onCompleted(uri: Uri)
        fun onCanceled()
        fun onException(exception: Exception?)
    }

    private val notificationManager: NotificationManager by lazy {
        getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }
    /**
     * Lazy, so on O and later the channel is created once, before the first builder that names it.
     * One builder is shared by all notifications: startForegroundNotification sets the icon, title
     * and tap intent, and each export event only changes progress and text on top of that.
     */
    private val notificationBuilder: NotificationCompat.Builder by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
            NotificationCompat.Builder(applicationContext, "cineditor")
        } else NotificationCompat.Builder(this)
    }
    /**
     * Every onBind returns this binder, so every client reaches the same service instance.
     */
    private val binder = LocalBinder()

    inner class LocalBinder : Binder() {
        fun getService(): EncodingService = this@EncodingService
    }

    /**
     * Low importance keeps the frequent progress updates from making sound, and the badge is
     * turned off.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
        val notificationChannel =
            NotificationChannel(
                "cineditor",
                getString(R.string.cineditor_notification_channel_name),
                NotificationManager.IMPORTANCE_LOW
            )
        notificationChannel.setShowBadge(false)
        notificationManager.createNotificationChannel(notificationChannel)
    }

    /**
     * A single instance for the service's lifetime; its encoderCallback is null before
     * startEncoding and after onUnbind, and then events only update notifications.
     */
    private val callback = object : VideoExporter.ExportCallback() {
        var encoderCallback: EncoderCallback? = null
        override fun onProgress(progress: Int) {
            super.onProgress(progress)
            // Posts under the foreground notification's id, so the existing notification is
            // updated in place; for example, progress 42 fills 42 of 100 and formats 42 into the
            // text.
            notificationBuilder
                .setProgress(100, progress, false)
                .setContentText(applicationContext.getString(R.string.cineditor_notification_encoding, progress))
            notificationManager.notify(PROGRESS_NOTIFICATION_ID, notificationBuilder.build())
            encoderCallback?.onProgress(progress)
        }

        // Posted under the second id, so stopForeground(true), which removes the progress
        // notification, leaves this result on screen.
        override fun onException2(e: Exception?) {
            super.onException2(e)
            notificationBuilder
                .setProgress(0, 0, false)
                .setContentText(applicationContext.getString(R.string.cineditor_notification_error))
            notificationManager.notify(FINSIHED_NOTIFICATION_ID, notificationBuilder.build())
            encoderCallback?.onException(e)
            ErrorLogger.log(e)
        }

        override fun onComplete(outputUri: Uri) {
            notificationBuilder
                .setProgress(0, 0, false)
                .setContentText(applicationContext.getString(R.string.cineditor_notification_complete))
            notificationManager.notify(FINSIHED_NOTIFICATION_ID, notificationBuilder.build())
            encoderCallback?.onCompleted(outputUri)
        }

        // A cancel only removes the progress notification and posts no result notification.
        override fun onCanceled2() {
            super.onCanceled2()
            notificationManager.cancel(PROGRESS_NOTIFICATION_ID)
            encoderCallback?.onCanceled()
        }
    }

    /**
     * The callback is stored before the export starts so the client gets even the earliest events.
     * The service is also in the foreground before encoding begins.
     */
    fun startEncoding(
        storyboard: StoryboardModel,
        outputDirName: String,
        encoderCallback: EncoderCallback
    ) {
        callback.encoderCallback = encoderCallback
        startForegroundNotification()
        VideoExporter.startExport(applicationContext, storyboard, outputDirName, callback)
    }

    private fun startForegroundNotification() {
        // The app's launch intent is used so that tapping the notification opens the app.
        val intent = packageManager.getLaunchIntentForPackage(applicationContext.packageName)?.apply {
            setPackage(null)
        }
        // From S on a PendingIntent must declare its mutability. With request code 0 and
        // FLAG_UPDATE_CURRENT, repeated calls reuse and refresh the same PendingIntent.
        val notificationIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        } else {
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        val applicationInfo = packageManager.getApplicationInfo(applicationContext.packageName, 0)
        val appName = packageManager.getApplicationLabel(applicationInfo)
        notificationBuilder
            .setSmallIcon(applicationInfo.icon)
            .setContentTitle(appName)
            .setContentText(getString(R.string.cineditor_notification_encoding, 0))
            .setContentIntent(notificationIntent)
            .setProgress(100, 0, false)
            .setSound(null)
            .setAutoCancel(true)
        // From Q on the foreground service type is passed with the call; here it is data sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(
                PROGRESS_NOTIFICATION_ID,
                notificationBuilder.build(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            startForeground(PROGRESS_NOTIFICATION_ID, notificationBuilder.build())
        }
    }

    /**
     * The outcome arrives later through the callback's onCanceled2.
     */
    fun cancelEncoding() {
        VideoExporter.cancelExport()
    }

    /**
     * stopForeground(true) removes the progress notification; result notifications under the other
     * id stay.
     */
    fun stopEncodingService() {
        stopForeground(true)
        stopSelf()
    }

    override fun onBind(intent: Intent?): IBinder = binder

    /**
     * Cancels any running export so it does not continue after the service is gone.
     */
    override fun onDestroy() {
        cancelEncoding()
        super.onDestroy()
    }

    /**
     * When the app's task is removed the service stops itself, which leads to onDestroy and so
     * cancels the export.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        stopEncodingService()
        super.onTaskRemoved(rootIntent)
    }

    /**
     * Later events no longer reach the unbound client, but notifications keep updating.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        callback.encoderCallback = null
        return super.onUnbind(intent)
    }

    companion object {
        const val PROGRESS_NOTIFICATION_ID = 1001
        const val FINSIHED_NOTIFICATION_ID = 1002

        fun getIntent(context: Context): Intent = Intent(context, EncodingService::class.java)
    }
}
