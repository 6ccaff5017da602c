/*
 * Each test starts the permission activity the way a caller would: a plain activity calls
 * NidPermissionActivity.startActivity with the permissions in an extra and a callback, and the
 * intent that call started is then built into the screen under test. The callback appends
 * "granted" or the refused list to heard, so every assertion checks both what was reported and
 * that it was reported exactly once. Every case also checks that the screen finishes after
 * answering.
 */
package com.naver.login.core.permission

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The permission screen as a caller starts it: the callback hears whether the permissions were
 * granted, or which stay refused.
 */
@RunWith(RobolectricTestRunner::class)
class NidPermissionActivityTest {
    /**
     * Holds strings and lists side by side, so one list comparison proves the count, order and
     * content of the callback calls.
     */
    private val heard = mutableListOf<Any>()
    private val callback = object : PermissionCallback {
        override fun onPermissionsGranted() {
            heard.add("granted")
        }

        override fun onPermissionsDenied(deniedPermissions: ArrayList<String>) {
            heard.add(deniedPermissions)
        }
    }

    private fun start(vararg permissions: String): NidPermissionActivity {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        NidPermissionActivity.startActivity(caller, Intent().putExtra(PermissionExtras.EXTRA_PERMISSIONS, permissions), callback)
        // The screen is built from the very intent that startActivity sent, so it receives the
        // same permission extras.
        return Robolectric.buildActivity(NidPermissionActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
    }

    @Test
    fun grantedPermissionsAnswerAtOnce() {
        // Granted before the screen starts, so the screen answers at once without making a system
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val screen = start(Manifest.permission.CAMERA)
        assertEquals(listOf<Any>("granted"), heard)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aRefusedRequestNamesTheRefusedPermissions() {
        val screen = start(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // The recorded request carries the request code, which the result call below must pass
        // back.
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())

        // This keeps the app's permission state in line with the results passed below, so that
        // only CAMERA stays refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED))
        assertEquals(listOf<Any>(arrayListOf(Manifest.permission.CAMERA)), heard)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun anInterruptedRequestIsNotTakenAsGranted() {
        val screen = start(Manifest.permission.CAMERA)
        val asked = shadowOf(screen).lastRequestedPermission
        // The system answers an interrupted request with empty arrays.
        screen.onRequestPermissionsResult(asked.requestCode, arrayOf(), intArrayOf())
        // With empty result arrays, CAMERA is still reported as refused, so an interrupted request
        // never counts as granted.
        assertEquals(listOf<Any>(arrayListOf(Manifest.permission.CAMERA)), heard)
        assertTrue(screen.isFinishing)
    }
}
