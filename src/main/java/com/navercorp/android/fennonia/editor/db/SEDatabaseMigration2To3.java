package com.navercorp.android.fennonia.editor.db;

import g.N_2;

public final class SEDatabaseMigration2To3 extends s4.b_2 {
    public SEDatabaseMigration2To3() {
        super(2, 3);
    }

    @Override
    public void a(@N_2 final z4.d_2 db) {
        // This table exists only between versions 3 and 4, because the next migration drops it.
        String createQuery = "CREATE TABLE IF NOT EXISTS `se_video_meta` (`id` TEXT NOT NULL, `videos` TEXT NOT NULL, `save_date` INTEGER NOT NULL, PRIMARY KEY(`id`))";
        db.a1(createQuery);
    }
}
