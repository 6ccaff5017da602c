/*
 * Opens the SQLite database that stores pending log events in one events table, each row holding a
 * payload, target url, log type, upload mark and creation time. onCreate builds the table and a
 * created_at index, and onUpgrade throws away every stored row by dropping and rebuilding both.
 */
package app.crypto

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.naver.nelo.sdk.android.logger.NeloLogger2

internal class EventDatabaseHelper(context: Context?) : SQLiteOpenHelper(
    context,
    "nelologdata",
    null,
    1
) {

    override fun onCreate(db: SQLiteDatabase) {
        nelo.util.NeloLogUtil.logger.info("Creating a new Nelo DB")
        db.execSQL(CREATE_TABLE_SQL)
        db.execSQL(CREATE_INDEX_SQL)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        nelo.util.NeloLogUtil.logger.info("Upgrading")
        // In SQLite, dropping the table also drops time_idx, so the index is rebuilt from scratch
        // and any buffered events are lost.
        db.execSQL("DROP TABLE IF EXISTS events")
        db.execSQL(CREATE_TABLE_SQL)
        db.execSQL(CREATE_INDEX_SQL)
    }

    companion object {
        private const val CREATE_TABLE_SQL =
            "CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL, url TEXT NOT NULL, log_type INTEGER NOT NULL, upload_mark INTEGER NOT NULL, created_at INTEGER NOT NULL);"

        const val CREATE_INDEX_SQL =
            "CREATE INDEX IF NOT EXISTS time_idx ON events (created_at);"
    }
}
