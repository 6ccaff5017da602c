/*
 * Starts the process-wide Koin container with the app's dependency modules, but only if no
 * container exists yet. A later call leaves the running container untouched and returns false.
 */
package com.navercorp.cineditor

import android.content.Context
import com.navercorp.cineditor.di.coreModule
import com.navercorp.cineditor.di.databaseModule
import com.navercorp.cineditor.di.networkModule
import com.navercorp.cineditor.di.file.fileModule
import com.navercorp.cineditor.di.filter.filterModule
import com.navercorp.cineditor.di.music.musicModule
import com.navercorp.cineditor.di.ui.viewModelModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.module.Module

object KoinManager {

    /**
     * JvmStatic lets Java callers invoke this directly on KoinManager.
     */
    @JvmStatic
    fun getModules(): List<Module> = listOf(
        coreModule,
        networkModule,
        databaseModule,
        fileModule,
        filterModule,
        musicModule,
        viewModelModule
    )

    @JvmStatic
    fun startKoin(context: Context): Boolean {
        // Returns true only when this call created the container.
        return if (GlobalContext.getOrNull() == null) {
            org.koin.core.context.startKoin {
                // Registers the given context in Koin so modules can resolve it as the Android
                // context.
                androidContext(context)
                modules(getModules())
            }
            true
        } else {
            false
        }
    }
}
