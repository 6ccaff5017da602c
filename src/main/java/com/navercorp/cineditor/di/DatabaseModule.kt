/*
 * Provides the Room ResourceDatabase as a single Koin instance, built from the container's
 * Context.
 */
package com.navercorp.cineditor.di

import androidx.room.Room
import com.navercorp.cineditor.data.ResourceDatabase
import org.koin.dsl.module

val databaseModule = module {
    single {
        // A schema change with no matching migration wipes stored data instead of failing.
        Room
                .databaseBuilder(get(), ResourceDatabase::class.java, "resources")
                .fallbackToDestructiveMigration()
                .build()
    }
}
