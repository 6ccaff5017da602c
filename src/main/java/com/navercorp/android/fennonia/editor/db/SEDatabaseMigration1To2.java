package com.navercorp.android.fennonia.editor.db;

import g.N_2;

public final class SEDatabaseMigration1To2 extends s4.b_2 {
    public SEDatabaseMigration1To2() {
        super(1, 2);
    }

    @Override
    public void a(@N_2 final z4.d_2 db) {
        // Same columns and four-column key as createAllTables, so upgraded and fresh databases
        // pass the same schema check.
        String createQuery = "CREATE TABLE IF NOT EXISTS `document_request` (`config_key` TEXT NOT NULL, `instance_key` TEXT NOT NULL, `target` TEXT NOT NULL, `type` TEXT NOT NULL, `document` TEXT NOT NULL, `save_date` INTEGER NOT NULL, PRIMARY KEY(`config_key`, `instance_key`, `target`, `type`))";
        db.a1(createQuery);
    }
}
