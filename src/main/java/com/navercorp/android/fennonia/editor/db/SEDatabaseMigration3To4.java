/*
 * Room migration from version 3 to 4 that drops the se_video_meta table and then passes the same
 * database to the VideoMetaMigrationSpec post-migrate hook, so that hook always runs after the
 * drop.
 */
package com.navercorp.android.fennonia.editor.db;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SEDatabaseMigration3To4 extends Migration {
    public final AutoMigrationSpec migrationSpec = new SEDatabase.VideoMetaMigrationSpec();

    public SEDatabaseMigration3To4() {
        super(3, 4);
    }

    @Override
    public void migrate(@NonNull final SupportSQLiteDatabase db) {
        String dropQuery = "DROP TABLE `se_video_meta`";
        db.execSQL(dropQuery);
        migrationSpec.onPostMigrate(db);
    }
}
