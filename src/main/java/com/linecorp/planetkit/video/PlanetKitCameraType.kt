package com.linecorp.planetkit.video

import com.linecorp.planetkit.CameraDescriptor
import com.linecorp.planetkit.CameraRegistry

enum class PlanetKitCameraType(internal val deviceType: CameraDescriptor.Facing) {
    FRONT(CameraDescriptor.Facing.FRONT),
    BACK(CameraDescriptor.Facing.BACK);

    /**
     * @return `true` if camera of the same type is available on the device, `false` otherwise.
     */
    val isAvailable: Boolean by lazy {
        // Evaluated once per constant, on first access. Cameras that appear or disappear later are
        // not reflected.
        val registry = CameraRegistry()
        registry.getCameras(deviceType).isNotEmpty()
    }
}
