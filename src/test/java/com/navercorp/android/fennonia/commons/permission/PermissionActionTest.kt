/*
 * Checks how PermissionAction's handler dispatches: an empty denied set calls the granted
 * callback, and a non-empty one calls the denied callback with that set. The default action is
 * checked by the toast it shows for a denied camera permission. That text is the request message
 * with the camera item name in both placeholders.
 */
package com.navercorp.android.fennonia.commons.permission

import android.Manifest
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PermissionActionTest {
    @Test
    fun emptyDeniedSetRunsGrantedHandlerOtherwiseDeniedHandler() {
        val context = RuntimeEnvironment.getApplication()
        var granted = 0
        var denied: Set<String>? = null
        val action = PermissionAction.create({ granted++ }, { denied = it })

        // Empty set: granted runs once and denied stays null.
        action.handler(context, emptySet())
        assertEquals(1, granted)
        assertNull(denied)

        action.handler(context, setOf(Manifest.permission.CAMERA))
        // Still 1, because a non-empty denied set does not call the granted callback.
        assertEquals(1, granted)
        assertEquals(setOf(Manifest.permission.CAMERA), denied)
    }

    @Test
    fun defaultActionToastsTheRequestForTheFirstDeniedPermission() {
        val context = RuntimeEnvironment.getApplication()

        PermissionAction.getDefaultPermissionAction().handler(context, setOf(Manifest.permission.CAMERA))

        // The same item text fills both format arguments of the request message.
        val item = context.getString(com.navercorp.android.fennonia.commons.R.string.se_popup_message_permission_item_camera)
        assertEquals(
            context.getString(com.navercorp.android.fennonia.commons.R.string.se_popup_message_permission_request, item, item),
            ShadowToast.getTextOfLatestToast()
        )
    }
}
