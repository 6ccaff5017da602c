package com.navercorp.android.fennonia.editor.db;

import g.N_2;

public final class SEDatabaseMigration3To4 extends s4.b_2 {
    public final s4.a_2 migrationSpec = new SEDatabase.VideoMetaMigrationSpec();

    public SEDatabaseMigration3To4() {
        super(3, 4);
    }

    @Override
    public void a(@N_2 final z4.d_2 db) {
        // There is no IF EXISTS, so this throws if the table is missing. The spec runs after the
        // drop.
        String dropQuery = "DROP TABLE `se_video_meta`";
        db.a1(dropQuery);
        migrationSpec.a(db);
    }
}
