/*
 * Declares the Room database that holds the local filter and music tables and exposes one DAO for
 * each. SCHEME_VERSION feeds the annotation, so changing either entity's schema needs a new
 * version here.
 */
package com.navercorp.cineditor.data

import androidx.room.Database
import androidx.room.RoomDatabase
import com.navercorp.cineditor.data.filter.datasource.FilterRoomDao
import com.navercorp.cineditor.data.filter.model.LocalFilterModel
import com.navercorp.cineditor.data.music.datasource.MusicRoomDao
import com.navercorp.cineditor.data.music.model.LocalMusicModel

@Database(
    entities = [
        LocalFilterModel::class,
        LocalMusicModel::class
    ],
    version = ResourceDatabase.SCHEME_VERSION,
    exportSchema = false
)
/**
 * Room generates the concrete class and the DAO implementations for these abstract members.
 */
abstract class ResourceDatabase : RoomDatabase() {
    abstract fun filterDao(): FilterRoomDao

    abstract fun musicDao(): MusicRoomDao

    companion object {
        const val SCHEME_VERSION = 2
    }
}
