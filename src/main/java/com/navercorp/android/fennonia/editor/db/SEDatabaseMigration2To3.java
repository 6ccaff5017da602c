/*
 * Room migration from version 2 to 3 that creates the se_video_meta table, one row per TEXT id
 * with videos text and save_date; IF NOT EXISTS skips a table already present.
 */
package com.navercorp.android.fennonia.editor.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SEDatabaseMigration2To3 extends Migration {
    public SEDatabaseMigration2To3() {
        super(2, 3);
    }

    @Override
    public void migrate(@NonNull final SupportSQLiteDatabase db) {
        String createQuery = "CREATE TABLE IF NOT EXISTS `se_video_meta` (`id` TEXT NOT NULL, `videos` TEXT NOT NULL, `save_date` INTEGER NOT NULL, PRIMARY KEY(`id`))";
        db.execSQL(createQuery);
    }
}
