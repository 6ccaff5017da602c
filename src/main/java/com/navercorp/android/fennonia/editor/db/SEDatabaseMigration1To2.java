/*
 * Room migration from schema version 1 to 2 that adds the document_request table, keyed on
 * config_key, instance_key, target and type together; IF NOT EXISTS leaves an existing table
 * untouched instead of failing.
 */
package com.navercorp.android.fennonia.editor.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SEDatabaseMigration1To2 extends Migration {
    public SEDatabaseMigration1To2() {
        super(1, 2);
    }

    @Override
    public void migrate(@NonNull final SupportSQLiteDatabase db) {
        String createQuery = "CREATE TABLE IF NOT EXISTS `document_request` (`config_key` TEXT NOT NULL, `instance_key` TEXT NOT NULL, `target` TEXT NOT NULL, `type` TEXT NOT NULL, `document` TEXT NOT NULL, `save_date` INTEGER NOT NULL, PRIMARY KEY(`config_key`, `instance_key`, `target`, `type`))";
        db.execSQL(createQuery);
    }
}
