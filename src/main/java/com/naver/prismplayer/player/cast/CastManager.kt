/*
 * Keeps a process-wide registry of cast providers and event listeners, and starts or stops
 * scanning on every registered provider based on a reference count and an enabled flag. Scanning
 * runs only while enabled is true and at least one start() is not matched by a stop(). While it
 * runs, each provider's events pass through a CastEventForwarder to every registered listener.
 * Device lookups are answered by asking the providers.
 */
package com.naver.prismplayer.player.cast

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

object CastManager {
    private const val TAG = "CastOn"

    /**
     * Number of start() calls not yet matched by stop(), and stop() never takes it below zero.
     * Example: start, start, stop leaves 1, so scanning continues; a second stop reaches 0 and
     * stops scanning.
     */
    private val startCount: AtomicInteger = AtomicInteger(0)
    private val scanning: AtomicBoolean = AtomicBoolean(false)
    var providers: CopyOnWriteArraySet<CastProvider> = CopyOnWriteArraySet()
    var listeners: CopyOnWriteArraySet<CastProvider.CastEventListener> = CopyOnWriteArraySet()

    class CastEventForwarder : CastProvider.CastEventListener {
        override fun onCastEvent(castEvent: CastEvent) {
            dispatchEvent(castEvent)
        }
    }

    @JvmStatic
    fun getActiveProvider(): CastProvider? {
        return providers.firstOrNull { it.activeDevice != null }
    }

    @JvmStatic
    fun getActiveDevice(): CastProvider.CastDevice? {
        return getActiveProvider()?.activeDevice
    }

    @JvmStatic
    fun hasActiveDevice(): Boolean {
        return getActiveDevice() != null
    }

    @JvmStatic
    fun isCastActive(player: PrismPlayer?): Boolean {
        // Both the player's cast session and the manager's active device must be connected, so a
        // null player or no active device yields false.
        return player?.castSession?.connected?.value == true &&
                getActiveDevice()?.connected?.value == true
    }

    @JvmStatic
    fun getDevices(): List<CastProvider.CastDevice>? {
        return getActiveProviders()?.flatMap { it.devices.values }
    }

    @JvmStatic
    fun getActiveProviders(): List<CastProvider>? {
        return providers.filter { it.devices.isNotEmpty() }
    }

    @JvmStatic
    @Synchronized
    fun setActiveDevice(device: CastProvider.CastDevice?) {
        // A null device clears the active device of the provider that currently has one. Otherwise
        // the call goes to the provider whose device map holds the device's id, and it is dropped
        // if no provider does.
        if (device == null) {
            getActiveProvider()?.setActiveDevice(null)
        } else {
            getActiveProviders()?.find { it.devices[device.id] != null }?.setActiveDevice(device)
        }
    }

    @JvmStatic
    fun install(vararg castProviderFactory: CastProvider.CastProviderFactory) {
        // A factory whose create() throws is logged and skipped, so the remaining factories are
        // still installed.
        castProviderFactory.forEach { factory ->
            runCatching { factory.create() }
                .onFailure { Logger.error(TAG, "install: provider.create() failed e=$it") }
                .getOrNull()
                ?.let { addProvider(it) }
        }
    }

    @JvmStatic
    fun registerProviders(vararg castProvider: CastProvider) {
        addProviders(*castProvider)
    }

    /**
     * A provider added while scanning is running is neither started nor given a forwarder until
     * scanning restarts.
     */
    fun addProvider(provider: CastProvider) {
        providers.add(provider)
    }

    fun addProviders(vararg newProviders: CastProvider) {
        providers.addAll(newProviders)
    }

    fun removeProvider(provider: CastProvider) {
        providers.remove(provider)
    }

    @JvmStatic
    fun addEventListener(castEventListener: CastProvider.CastEventListener) {
        this.listeners.add(castEventListener)
    }

    @JvmStatic
    fun removeEventListener(castEventListener: CastProvider.CastEventListener) {
        this.listeners.remove(castEventListener)
    }

    @JvmStatic
    @Synchronized
    fun start() {
        Logger.error(TAG, "start:")
        startCount.incrementAndGet()

        if (startCount.get() > 0) {
            startScanning()
        }
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        Logger.error(TAG, "stop:")
        if (startCount.get() > 0) {
            startCount.decrementAndGet()
        }

        if (startCount.get() == 0) {
            stopScanning()
        }
    }

    @Synchronized
    fun isEnabled(): Boolean {
        return enabled
    }

    @Synchronized
    fun setEnabled(enabled: Boolean) {
        // Disabling stops scanning but keeps startCount, so enabling again resumes scanning when
        // start() calls are still outstanding.
        if (enabled == this.enabled) {
            return
        }

        this.enabled = enabled

        if (enabled) {
            if (startCount.get() > 0) {
                startScanning()
            }
        } else {
            stopScanning()
        }
    }

    private fun startScanning() {
        if (!enabled) {
            return
        }

        if (startCount.get() == 0) {
            return
        }

        if (scanning.get()) {
            return
        }

        scanning.set(true)
        Logger.error(TAG, "startScan:")
        providers.forEach {
            // Each provider gets its own forwarder, which sends that provider's events to all
            // manager listeners.
            it.eventListener = CastEventForwarder()
            it.start()
        }
    }

    private fun stopScanning() {
        if (!scanning.get()) {
            return
        }

        scanning.set(false)
        Logger.error(TAG, "stopScan:")
        providers.forEach {
            // The listener is detached before stop(), so events the provider raises through
            // eventListener while stopping are not forwarded.
            it.eventListener = null
            it.stop()
        }
    }

    private fun dispatchEvent(event: CastEvent) {
        listeners.forEach {
            it.onCastEvent(event)
        }
    }

    private var enabled = true
}
