/*
 * Returns the activity's ViewModelStore on each call, deferring access until invocation.
 */
package com.navercorp.android.fennonia.editor.chat

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
