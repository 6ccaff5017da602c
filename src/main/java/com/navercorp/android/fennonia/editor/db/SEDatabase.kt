/*
 * Room database at version 4 that holds auto-save documents and document requests and converts
 * custom column types through DatabaseConverters. exportSchema must stay true because Room
 * generates the 1→2, 2→3 and 3→4 auto migrations from the exported schemas.
 */
package com.navercorp.android.fennonia.editor.db

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.AutoMigrationSpec
import androidx.room.DeleteTable
import com.navercorp.android.fennonia.editor.autosave.SEAutoSaveDocument
import com.navercorp.android.fennonia.editor.autosave.AutoSaveDocumentDao

@Database(
    entities = [
        SEAutoSaveDocument::class,
        SEDocumentRequest::class,
    ],
    version = 4,
    autoMigrations = [
        AutoMigration(from = 1, to = 2),
        AutoMigration(from = 2, to = 3),
        AutoMigration(
            from = 3,
            to = 4,
            spec = SEDatabase.VideoMetaMigrationSpec::class
        ),
    ],
    exportSchema = true,
)
@TypeConverters(DatabaseConverters::class)
abstract class SEDatabase : RoomDatabase() {
    abstract fun autoSaveDao(): AutoSaveDocumentDao
    abstract fun documentRequestDao(): DocumentRequestDao

    /**
     * The 3→4 migration drops the se_video_meta table, and Room reads that step from this
     * annotation, so the spec class needs no body.
     */
    @DeleteTable(tableName = "se_video_meta")
    @Suppress("unused")
    class VideoMetaMigrationSpec : AutoMigrationSpec
}
