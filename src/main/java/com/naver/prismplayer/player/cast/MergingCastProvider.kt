/*
 * Presents several cast providers as one provider whose device map holds virtual devices, each
 * standing for a group of child devices that the DeviceMerger accepts as the same device. Every
 * child provider's events reach handleEvent through the forwarder set in init. Add and remove
 * events create, grow, refresh, shrink or drop virtual devices. Scan and connection events set one
 * child's flag, then recompute the virtual device's flag from all its children. A virtual device
 * keeps its children in a DeviceGroup stored in its session, and its playerState is a
 * DevicePlayerFactory that builds the player from one chosen child.
 */
package com.naver.prismplayer.player.cast

import android.content.Context
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerMedia
import com.naver.prismplayer.player.cast.CastProvider.CastDevice
import com.naver.prismplayer.player.cast.CastProvider.CastEventListener
import com.naver.prismplayer.player.cast.CastProvider.CastProviderFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 복수의 `CastProvider`를 Managing하기 위한 `CastProvider`.
 * - 동일한 디바이스를 merge 하기 위한 로직이 필요함.
 */
class MergingCastProvider(
        private val context: Context,
        castProviders: List<CastProvider>,
        private val merger: DeviceMerger) : CastProvider {
    companion object {
        /// `DeviceGroup`이 없는 디바이스를 위한 공용 빈 Set
        @Deprecated("Internal fallback for devices without a DeviceGroup")
        val allDevices = CopyOnWriteArraySet<CastDevice>()

        /**
         * Empties the shared set and returns it, so each call hands back an empty set;
         * mergedDevices uses this for devices whose session is not a DeviceGroup.
         */
        fun clearDevices() = allDevices.apply {
            clear()
        }

        /**
         * Children of a virtual device; a device without a DeviceGroup session reports no
         * children, so findExistingDevice never matches it.
         */
        val CastDevice.mergedDevices: CopyOnWriteArraySet<CastDevice>
            get() = (session as? DeviceGroup)?.devices ?: clearDevices()

        /**
         * Log label with an "O" mark while the device's scanning flag is set, followed by type, id
         * and quoted name.
         */
        fun CastDevice.describeDevice() = "[${if (scanning.value) "O" else " "}] $type($id `$name`)"
    }

    /**
     * 개별 디바이스 Merge를 위한 프로바이더
     */
    interface DeviceMerger {
        fun canMerge(device1: CastDevice, device2: CastDevice): Boolean
        /**
         * Returning null lets DevicePlayerFactory fall back to the first child.
         */
        fun pickDevice(devices: Collection<CastDevice>, media: PlayerMedia?): CastDevice?
    }

    /**
     * `CastProvider` Factory
     */
    class MergingCastProviderFactory(
            private val context: Context,
            private val merger: DeviceMerger,
            vararg factories: CastProviderFactory) : CastProviderFactory {
        private val factories = factories.toList()

        /**
         * Asks every factory for a child provider on each call and hands them to a new merging
         * provider.
         */
        override fun create(): CastProvider {
            return MergingCastProvider(context, factories.map {
                it.create()
            }, merger)
        }
    }

    /**
     * Device Group
     */
    class DeviceGroup(device: CastDevice) {
        /**
         * Starts with the device whose arrival created the group; once the set is empty,
         * handleDeviceChange removes the virtual device.
         */
        val devices = CopyOnWriteArraySet<CastDevice>()

        init {
            devices.add(device)
        }
    }

    /**
     * Merge 된 디바이스 전용 `Player` Factory
     */
    class DevicePlayerFactory(val merger: DeviceMerger,
                              val device: CastDevice) : Player.PlayerFactory {
        override fun createPlayer(media: PlayerMedia?): Player {
            // The merger chooses among the children for this media; if it returns null, the first
            // child in the set is used, and with no children usedDevice stays null.
            val usedDevice = merger.pickDevice(device.mergedDevices, media) ?: device.mergedDevices.firstOrNull()
            Logger.info("MergingCastProvider", "create `Player` using `${usedDevice?.let {
                it.describeDevice()
            }}`")

            // The player comes from the chosen child's own factory; no child, or a child without
            // playerState, ends in the exception.
            return usedDevice?.playerState?.createPlayer(media)
                    ?: throw IllegalStateException("No factory specified")
        }

        /**
         * Builds a new player without media on each read.
         */
        override val player2: Player
            get() = createPlayer(null)
    }

    // private properties
    private val providers: List<CastProvider> = castProviders
    /**
     * Joins child types in list order with ';', e.g. providers of type A and B give "A;B"; new
     * virtual devices are copied with this type.
     */
    private val typeLazy: Lazy<String> = lazy {
        StringBuilder().apply {
            providers.forEachIndexed { index, cp ->
                if (index > 0) append(';')
                append(cp.type)
            }
        }.toString()
    }

    // override properties
    override val devices: ConcurrentHashMap<String, CastDevice> = ConcurrentHashMap()
    override val playerState: Player.PlayerFactory? get() = playerFactory
    override val session: Any? get() = tag
    override val type: String
        get() = typeLazy.value

    override fun setActiveDevice(device: CastDevice?) {
        // With null, falls back to the current active device so its children can be cleared in
        // their providers; with nothing active the call does nothing.
        val currentDevice = device ?: activeDevice ?: return

        currentDevice.mergedDevices.forEach {
            // Null clears each child's provider instead of selecting that child.
            val other = if (device == null) null else it
            // The first provider whose type equals the child's type receives the call.
            providers.find { p ->
                p.type == it.type
            }?.setActiveDevice(other)
        }
    }

    override var eventListener: CastEventListener? = null
    override val scanning: AtomicBoolean
        get() {
            // True only when every child provider is scanning, and also true with no providers;
            // the result is written into the connected field, and that same object is returned on
            // each read.
            providers.all { cp ->
                cp.scanning.get()
            }.let {
                connected.set(it)
                return connected
            }
        }

    // private properties
    private val connected = AtomicBoolean(false)
    private var tag: Any? = null
    private var playerFactory: Player.PlayerFactory? = null
    private var deviceCounter = 0
    /**
     * Declared before init so it is already set when init assigns it to the child providers.
     */
    private val forwarder = object : CastEventListener {
        override fun onCastEvent(castEvent: CastEvent) {
            handleEvent(castEvent)
        }
    }

    init {
        castProviders.forEach {
            it.eventListener = forwarder
        }
    }

    /// Device들을 Merge 가능한 장치를 찾는다.
    private fun findMergeableDevice(device: CastDevice): CastDevice? {
        // Returns the first virtual device whose every child the merger accepts together with the
        // new device; a virtual device with no children matches any device.
        devices.values.forEach { castDevice ->
            if (castDevice.mergedDevices.all { other ->
                        merger.canMerge(other, device)
                    }) {
                return castDevice
            }
        }
        return null
    }

    /// 같은 key의 하위 장치를 가진 장치를 찾는다.
    private fun findExistingDevice(device: CastDevice): CastDevice? = devices.values.find {
        // Matches by child id, so a device reported again by its provider resolves to the virtual
        // device that already holds it.
        it.mergedDevices.any { d -> d.id == device.id }
    }

    /// 개별 Device 변경 대응 (merge, update)
    private fun handleDeviceChange(device: CastDevice, added: Boolean) {
        val tag = "MergingCastProvider"
        Logger.verbose(tag, "onDevice${if (added) "Added" else "Removed"}: ${device.describeDevice()}")

        val existingDevice = findExistingDevice(device)

        if (added) {
            if (existingDevice == null) {
                val mergeableDevice = findMergeableDevice(device)
                if (mergeableDevice == null) {
                    // 개별 Device를 위한 개별 가상 Device 생성
                    device.copy((deviceCounter++).toString(), type).also {
                        val group = DeviceGroup(device)
                        it.name = device.name
                        it.expiresAt = device.expiresAt
                        it.displayName = device.displayName
                        it.address = device.address
                        it.session = group
                        it.playerState = DevicePlayerFactory(merger, it)

                        Logger.info("MergingCastProvider", "Add new `${it.describeDevice()}`")
                        addDevice(it)
                    }
                } else {
                    Logger.error(tag, "Merge `${device.describeDevice()}` with `${
                        mergeableDevice.describeDevice()}")
                    // Joins the existing group; expiresAt then becomes the latest expiry among its
                    // children.
                    mergeableDevice.mergedDevices.add(device)
                    mergeableDevice.updateTimestamp()
                }
            } else {
                Logger.error(tag, "Update `${existingDevice.name}` by `${
                    device.describeDevice()}`")
                // A re-reported child extends the virtual device's expiry.
                existingDevice.updateTimestamp()

                // If the virtual device is already selected, the re-added child is made active in
                // the provider of its type.
                if (existingDevice.scanning.value) {
                    Logger.info(tag, "Select a newly added device. ${
                        device.describeDevice()}")
                    providers.firstOrNull { it.type == device.type }?.setActiveDevice(device)
                }
            }
        } else if (existingDevice != null) {
            // Removes only the child with the same id; other children stay.
            existingDevice.mergedDevices.find {
                it.id == device.id
            }?.let {
                existingDevice.mergedDevices.remove(it)
            }

            // When the last child is gone the virtual device is removed; otherwise its flags are
            // recomputed from the remaining children, which can stop a scan or disconnect it.
            if (existingDevice.mergedDevices.isEmpty()) {
                Logger.info(tag, "Remove `${existingDevice.describeDevice()}`")
                removeDevice(existingDevice)
            } else {
                Logger.error(tag, "Child `${device.describeDevice()}` removed")
                existingDevice.updateSelectionState()
                existingDevice.updateConnectionState()
            }
        }
    }

    /**
     * Only Error events reach this provider's own listener unchanged; add, remove, scan and
     * connection events are applied to virtual devices, and all other events are dropped.
     */
    private fun handleEvent(castEvent: CastEvent) {
        when (castEvent) {
            is CastEvent.DeviceAdded -> {
                handleDeviceChange(castEvent.castDevice, true)
            }
            is CastEvent.DeviceRemoved -> {
                handleDeviceChange(castEvent.castDevice, false)
            }
            is CastEvent.ScanStarted -> {
                handleSelectionChange(castEvent.castDevice, true)
            }
            is CastEvent.ScanStopped -> {
                handleSelectionChange(castEvent.castDevice, false)
            }
            is CastEvent.DeviceConnected -> {
                updateConnection(castEvent.castDevice, true)
            }
            is CastEvent.DeviceDisconnected -> {
                updateConnection(castEvent.castDevice, false)
            }
            is CastEvent.Error -> {
                eventListener?.onCastEvent(castEvent)
            }
            else -> {}
        }
    }

    private fun handleSelectionChange(device: CastDevice, selected: Boolean) {
        Logger.verbose("MergingCastProvider", "onSelectionChanged: selected=$selected, `${
            device.describeDevice()}`")
        // Events for devices that sit in no group are ignored.
        val castDevice = findExistingDevice(device) ?: return

        castDevice.mergedDevices.forEach {
            if (it.id == device.id) {
                if (it.scanning.value != selected) {
                    // Only the child with the event's id changes; the virtual device follows in
                    // updateSelectionState.
                    it.scanning.value = selected
                }
            }
        }

        castDevice.updateSelectionState()
    }

    /**
     * Here selected is the connected state reported by the event.
     */
    private fun updateConnection(device: CastDevice, selected: Boolean) {
        Logger.verbose("MergingCastProvider", "onConnectionChanged: selected=$selected, `${
            device.describeDevice()}`")
        val castDevice = findExistingDevice(device) ?: return

        castDevice.mergedDevices.forEach {
            if (it.id == device.id) {
                if (it.connected.value != selected) {
                    it.connected.value = selected
                }
            }
        }

        castDevice.updateConnectionState()
    }

    private fun CastDevice.updateTimestamp() {
        // E.g. children expiring at 100 and 250 give 250; with no children the current value
        // stays.
        expiresAt = mergedDevices.maxByOrNull {
            it.expiresAt
        }?.expiresAt ?: expiresAt
    }

    private fun CastDevice.updateSelectionState() {
        // The virtual device counts as selected while any child scans; startDeviceScan or
        // stopDeviceScan runs only when this differs from its own flag, so repeated events don't
        // repeat the call.
        val scanning = mergedDevices.any {
            it.scanning.value
        }
        if (scanning != this.scanning.value) {
            if (scanning) {
                Logger.error("MergingCastProvider", "Selected: `${
                    describeDevice()}`")
                startDeviceScan(this)
            } else {
                Logger.error("MergingCastProvider", "UnSelected: `${
                    describeDevice()}`")
                stopDeviceScan(this)
            }
        }
    }

    private fun CastDevice.updateConnectionState() {
        // Connected while any child is connected; connectDevice or disconnectDevice runs only when
        // this differs from the virtual device's own flag.
        val connected = mergedDevices.any {
            it.connected.value
        }
        if (connected != this.connected.value) {
            if (connected) {
                Logger.error("MergingCastProvider", "Connected: `${
                    describeDevice()}`")
                connectDevice(this)
            } else {
                Logger.error("MergingCastProvider", "Disconnected: `${
                    describeDevice()}`")
                disconnectDevice(this)
            }
        }
    }

    /**
     * Logs one virtual device, or every one prefixed "#index-", each followed by its children at
     * verbose level.
     */
    fun dumpDevices(device: CastDevice? = null,
                    tag: String = "MergingCastProvider") {
        fun logDevice(device: CastDevice, prefix: String = "") {
            Logger.error(tag, "$prefix| ${device.describeDevice()}")

            device.mergedDevices.forEachIndexed { index, d ->
                Logger.verbose(tag, "$prefix$index | ${d.describeDevice()}")
            }
        }

        if (device != null) {
            logDevice(device)
        } else {
            devices.values.forEachIndexed { index, d ->
                logDevice(d, "#$index-")
            }
        }
    }

// override functions

    override fun release() {
        // Stops every child provider; the merged device map is left as it is.
        providers.forEach {
            it.stop()
        }
    }

    override fun onStart() {
        // Starts every child provider in list order.
        providers.forEach {
            it.start()
        }
    }
}
