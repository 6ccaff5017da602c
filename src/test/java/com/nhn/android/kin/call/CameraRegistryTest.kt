package com.nhn.android.kin.call

import android.hardware.Camera
import com.linecorp.planetkit.CameraDescriptor
import com.linecorp.planetkit.CameraRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowCamera

/**
 * The cameras a call can send from: the registry groups the device's cameras by facing and
 * keeps each camera's index, which is what opening the camera uses.
 */
@RunWith(RobolectricTestRunner::class)
class CameraRegistryTest {
    private fun camera(id: Int, facing: Int, orientation: Int) {
        ShadowCamera.addCameraInfo(id, Camera.CameraInfo().also {
            it.facing = facing
            it.orientation = orientation
        })
    }

    @Test
    fun camerasAreGroupedByFacingWithTheirIndex() {
        camera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90)
        camera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270)
        camera(2, 2, 0)

        val registry = CameraRegistry()

        val front = registry.getCameras(CameraDescriptor.Facing.FRONT)
        assertEquals(1, front.size)
        assertEquals(1, front[0].index)
        assertEquals(270, front[0].sensorOrientation)
        assertEquals(listOf(0), registry.getCameras(CameraDescriptor.Facing.BACK).map { it.index })
        // Any other facing counts as an external camera.
        assertEquals(listOf(2), registry.getCameras(CameraDescriptor.Facing.EXTERNAL).map { it.index })
    }
}
