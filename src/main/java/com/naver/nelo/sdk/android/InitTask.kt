/*
 * Holds the startup work that AppLogger.internalInit enqueues on EventTaskQueue after installing
 * the crash handler, so these setup calls run later from that queue, one after another in the
 * order listed.
 */
package com.naver.nelo.sdk.android

import app.crypto.CryptoHelper
import app.crypto.EventStore
import nelo.logging.BasicInfoManager
import app.cyvevik.receiver.EventFlusher
import app.cyvevik.receiver.FlushReceiver
import app.cyvevik.receiver.NetworkChangeReceiver

internal object InitTask : Runnable {

    override fun run() {
        CryptoHelper.initialize()
        NetworkChangeReceiver.init()
        EventStore.init()
        BasicInfoManager.noop()
        EventFlusher.onCleanup()
        FlushReceiver.init()
    }
}
