/*
 * Lets a fragment receive activity results only after a chosen lifecycle owner reaches a given
 * state, STARTED by default, by deferring parsing and delivery in a coroutine.
 */
package com.navercorp.android.fennonia.editor

import android.app.Activity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import annotations.EditorCallback
import kotlinx.coroutines.launch
import app.editor.state.MenuLiterals

/**
 * Registers [callback] for [contract] and delivers the result only once the editor's lifecycle owner
 * has reached at least [state].
 */
@EditorCallback
fun <I, O> Fragment.registerForActivityResultWithState(
    contract: ActivityResultContract<I, O>,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    callback: ActivityResultCallback<O>
): ActivityResultLauncher<I> {
    return registerForActivityResult(IntentResultContract(contract)) { result ->
        val ownerEditor = this@registerForActivityResultWithState as? SEEditorService
        // Prefers the editor's own lifecycle owner; otherwise the view lifecycle owner, whose
        // getter throws when no view exists, hence the fallback to the fragment itself.
        val lifecycleOwner = ownerEditor?.editorLifecycleOwner ?: runCatching {
            this@registerForActivityResultWithState.viewLifecycleOwner
        }.getOrDefault(this@registerForActivityResultWithState)
        lifecycleOwner.lifecycleScope.launch {
            // Suspends until state is reached; lifecycleScope cancels the wait if the owner is
            // destroyed first.
            lifecycleOwner.withStateAtLeast(state) {
                // A cancelled result posts MenuLiterals on the editor's event bus before the
                // callback, unless Android recreated the fragment.
                if (result.resultCode == Activity.RESULT_CANCELED && ownerEditor is SEBaseFragment && !ownerEditor.recreatedByAndroid) ownerEditor.eventBus.post(
                    MenuLiterals()
                )
                // Parsing happens here, after the wait, not when the result arrives.
                callback.onActivityResult(contract.parseResult(result.resultCode, result.data))
            }
        }
    }
}
