package com.linecorp.planetkit

import android.hardware.Camera
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.util.concurrent.CountDownLatch

/**
 * The call's camera: closing it while its camera thread reports an error ends, and the closed
 * camera is not opened again by that error.
 * It runs in the call tests' sandbox (native graphics, as in com.nhn.android.kin.call): the call
 * engine stand-in loads into one sandbox only.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class CameraDeviceControlTest {
    private val user = object : CameraDeviceControl.CameraStateCallback {
        override fun onUserChanged(device: CameraDescriptor) {}
        override fun onDisconnected(device: CameraDescriptor) {}
        override fun onError2() {}
        override fun onOpened(camera: Camera, device: CameraDescriptor) {}
        override fun onRestored(camera: Camera, device: CameraDescriptor) {}
    }

    @Test
    fun closeEndsWhileTheCameraThreadReportsAnError() {
        val control = CameraDeviceControl.INSTANCE
        val device = CameraDescriptor(CameraDescriptor.Facing.BACK, 0, 90)
        assertTrue(control.connectCamera(device, user))
        val holder = control.holder!!
        val cameraThread = holder.thread
        val reporting = CountDownLatch(1)
        val closing = CountDownLatch(1)
        // The camera thread reports its error once the closing thread holds the lock.
        holder.handler.post {
            reporting.countDown()
            closing.await()
            control.errorCallback.onError(Camera.CAMERA_ERROR_UNKNOWN, holder.camera)
        }
        val closer = Thread {
            synchronized(control.lock) {
                closing.countDown()
                control.closeCamera(device, user)
            }
        }
        closer.isDaemon = true
        reporting.await()
        closer.start()

        closer.join(5000)
        assertFalse(closer.isAlive)
        assertFalse(cameraThread.isAlive)
        assertNull(control.holder)
    }
}
