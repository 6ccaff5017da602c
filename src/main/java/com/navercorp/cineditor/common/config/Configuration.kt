/*
 * Holds the single host delegate and exposes its values with fallbacks: empty ids, the unchanged
 * URL, or EncodingDefaults.DEVICE_CHECK when no delegate is set. Until setDelegate runs, every
 * getter returns these fallbacks. setDelegate also plants two Timber trees at ERROR level,
 * registers the delegate with NeloLogDispatcher, points EventLogger at movieEditNds, and
 * configures the picker with NdsLoggerAdapter.
 */
package com.navercorp.cineditor.common.config

import analytics.EventLogger
import android.util.Log
import app.encode.EncodingDefaults
import com.navercorp.cineditor.picker.PickerConfigurator
import com.navercorp.cineditor.transcoding.DeviceSupportList
import logging2.AppLogTree
import logging2.PrefixedTree
import timber.log.Timber

object Configuration {

    private var delegate: CineditorConfigDelegate? = null

    fun addNDSLogger() {
        EventLogger.listener = { screen, category, action ->
            delegate?.movieEditNds(screen, category, action)
        }
    }

    fun registerNeloLogger() {
        delegate?.let { NeloLogDispatcher.registerLogger(it) }
    }

    /**
     * Root of the resource sync API (filters, music), with a trailing slash; the network module
     * adds "<consumerId>/prism-sync-api/" to it.
     */
    @JvmStatic
    var apiHost: String = "https://apis.service.example/"

    fun getServiceId() = delegate?.getServiceId() ?: ""
    fun getConsumerId() = delegate?.getConsumerId() ?: ""
    fun getDeviceCheck(): DeviceSupportList.Check = when (delegate?.getDeviceSupportCheckPolicy()) {
        DeviceSupportCheckPolicy.BLACK_LIST -> DeviceSupportList.Check.BLACK_LIST
        DeviceSupportCheckPolicy.WHITE_LIST -> DeviceSupportList.Check.WHITE_LIST
        null -> EncodingDefaults.DEVICE_CHECK
    }

    /**
     * Falls back to the given url when there is no delegate or the delegate returns an empty
     * string.
     */
    fun getEncodedUrl(url: String): String =
        delegate?.getHmacEncryptedUrl(url)?.ifEmpty { null }
            ?: url

    /**
     * A repeat call plants the Timber trees again, while NeloLogDispatcher skips a delegate that
     * is already registered.
     */
    fun setDelegate(delegate: CineditorConfigDelegate) {
        this.delegate = delegate
        registerLogEvents()
        registerNeloLogger()
        addNDSLogger()
        PickerConfigurator.configure(NdsLoggerAdapter())
    }

    fun registerLogEvents() {
        Timber.plant(PrefixedTree(Log.ERROR, ""))
        Timber.plant(AppLogTree(Log.ERROR))
    }
}
