/*
 * Builds the se_database Room database through the MemoizedFunction and exposes it as a Context
 * extension property. Queries and transactions both run on the shared IO dispatcher.
 */
@file:JvmName("SEDatabaseKt")

package com.navercorp.android.fennonia.editor.db

import android.content.Context
import androidx.room.Room
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.util.MemoizedFunction
import kotlinx.coroutines.asExecutor

private val singleton: MemoizedFunction<Context, SEDatabase> =
    MemoizedFunction { context: Context ->
        Room.databaseBuilder(context.applicationContext, SEDatabase::class.java, "se_database")
            .setQueryExecutor(SeDispatchers.ioDispatcher.asExecutor())
            .setTransactionExecutor(SeDispatchers.ioDispatcher.asExecutor())
            .build()
    }

val Context.seDatabase: SEDatabase
    get() = singleton.get(this)
