/*
 * A command that loads its components of type T in a suspend call marked for a worker thread.
 */
package com.navercorp.android.fennonia.editor.transaction.command

import android.content.Context
import androidx.annotation.WorkerThread
import com.navercorp.android.fennonia.document.component.base.Component

interface DocumentComponentCommand<T : Component> {
    @WorkerThread
    suspend fun loadComponents(context: Context): List<T>
}
