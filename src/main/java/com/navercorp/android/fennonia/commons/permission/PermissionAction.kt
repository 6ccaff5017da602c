/*
 * Wraps a callback that receives a context and the set of denied permissions. create builds an
 * action that calls the granted handler when nothing was denied and the optional denied handler
 * otherwise. The default action instead shows a toast naming the first denied permission, with its
 * text looked up in permissionMessages.
 */
package com.navercorp.android.fennonia.commons.permission

import android.content.Context
import com.navercorp.android.fennonia.commons.R as CommonResources
import android.widget.Toast
import com.navercorp.android.fennonia.commons.extfunc.showToastText

sealed class PermissionAction(
    val handler: (Context, Set<String>) -> Unit,
) {
    companion object {
        fun getDefaultPermissionAction(): PermissionAction {
            return defaultAction
        }

        private val defaultAction: PermissionAction = DefaultPermissionAction

        fun create(
            onAllGrantedHandler: () -> Unit,
            onDeniedHandler: ((Set<String>) -> Unit)?,
        ): PermissionAction {
            return CustomPermissionAction { _, deniedSet: Set<String> ->
                if (deniedSet.isEmpty()) {
                    onAllGrantedHandler()
                } else {
                    // A null denied handler makes a denial silent.
                    onDeniedHandler?.invoke(deniedSet)
                }
            }
        }
    }

    class CustomPermissionAction(
        handler: (Context, Set<String>) -> Unit,
    ) : PermissionAction(handler)

    data object DefaultPermissionAction : PermissionAction(
        handler = { context: Context, deniedSet: Set<String> ->
            deniedSet.firstOrNull()?.let { permission ->
                val message = permissionMessages[permission]?.let { context.getString(it) } ?: ""
                context.showToastText(
                    context.getString(
                        CommonResources.string.se_popup_message_permission_request,
                        message,
                        message,
                    ),
                    Toast.LENGTH_SHORT,
                    false,
                )
            }
        }
    )
}
