/*
 * Wraps three PigeonNF.pigeon calls for VOD playback, turning each asynchronous result into a
 * Boolean callback or discarding it.
 */
package com.nhn.android.kin.vodplayer

import com.nhn.android.kin.pigeon.PigeonNF

class VodPlayCheckManager {
    companion object {
        const val VERIFY_INTERVAL = 30L
    }

    fun playHistory(productId: Long, purchaseNo: Long, callback: (Boolean) -> Unit) {
        PigeonNF.pigeon.playHistory(productId, purchaseNo) {
            callback(it.isSuccess)
        }
    }

    fun playVerify(purchaseNo: Long, callback: (Boolean) -> Unit) {
        PigeonNF.pigeon.playVerify(purchaseNo) {
            // A failed call reports false; on success the returned value is passed on.
            callback(if (it.isSuccess) it.getOrDefault(true) else false)
        }
    }

    fun saveLastPoint(productId: Long, purchaseNo: Long, videoLastPlayPoint: Long) {
        // The result is discarded.
        PigeonNF.pigeon.saveLastPoint(productId, purchaseNo, videoLastPlayPoint){}
    }
}
