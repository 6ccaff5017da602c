/*
 * Keeps, for each set of permissions, an ordered set of actions to run when a request for that set
 * finishes. Registration and removal both switch to the same dispatcher before touching the map.
 * removeActionForPermissions hands out a set's actions in reverse insertion order and forgets them
 * in the same step. A lifecycle observer drops only the caller's action when its owner is
 * destroyed, so the default action and the key stay in place.
 */
package com.navercorp.android.fennonia.commons.permission

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.navercorp.android.fennonia.commons.SeDispatchers
import kotlinx.coroutines.withContext

internal class PermissionActionRegistry {

    private val actionsByPermissions = mutableMapOf<Key, LinkedHashSet<PermissionAction>>()

    suspend fun registerActionForPermissions(
        lifecycle: Lifecycle?,
        withDefaultFailureHandler: Boolean,
        permissions: Set<String>,
        action: PermissionAction,
    ) = withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
        val actions: LinkedHashSet<PermissionAction> = permissions
            .let { Key(it) }
            .let { key -> actionsByPermissions.getOrPut(key) { LinkedHashSet() } }
            .also { actions ->
                actions.add(action)
                // The default action is a single object, so adding it to a set that already holds
                // it changes nothing, and it keeps its first position.
                if (withDefaultFailureHandler) {
                    actions.add(PermissionAction.getDefaultPermissionAction())
                }
            }

        lifecycle?.addObserver(
            LifecycleActionRemover(
                actions = actions,
                action = action,
            )
        )
    }

    suspend fun removeActionForPermissions(
        permissions: Set<String>,
    ): List<PermissionAction> {
        return withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
            actionsByPermissions.remove(permissions.let { Key(it) }).orEmpty()
                .toList()
                .asReversed()
        }
    }

    data class Key(
        val permissions: List<String>,
    ) {
        /**
         * Sorting means two sets with the same names in any order produce equal keys.
         */
        constructor(permissions: Set<String>) : this(
            permissions = permissions.sorted()
        )
    }

    class LifecycleActionRemover(
        private val actions: MutableSet<PermissionAction>,
        private val action: PermissionAction,
    ) : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            actions.remove(action)
        }
    }
}
