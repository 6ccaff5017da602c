/*
 * Persists log entries in a per-table SQLite database, storing each entry's JSON base64-encoded
 * next to its timestamp. The constructor builds a LogDbHelper; if that fails, the lateinit helper
 * stays unset and every public method returns an empty or default result through isUnavailable.
 * Callers add rows with insertEntry, read a batch with getEntries, remove handled rows with
 * deleteEntries, and keep the table bounded with trimOldEntries. Exceptions are logged and
 * swallowed throughout.
 */
package ui

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.text.TextUtils
import android.util.Base64
import data.LogEntry
import kotlin.math.max

class LogStore(context: Context, private val tableName: String) {

    companion object {
        internal const val DB_VERSION = 1
        internal const val LOG_TABLE = "ntracker_log_v2"
        internal const val EXT_LOG_TABLE = "ntracker_ext_log_v2"
        private val TAG: String = LogStore::class.java.simpleName
        internal const val COLUMN_ID = "ID"
        internal const val COLUMN_TIMESTAMP = "TIMESTAMP"
        internal const val COLUMN_JSON_DATA = "JSONDATA"
    }

    /**
     * Set only by the constructor; its initialized state is what isUnavailable checks.
     */
    private lateinit var dbHelper: LogDbHelper

    /**
     * Max allowed log count
     */
    var MAX_ROW_COUNT: Int = 2048

    /**
     * Extra rows removed when truncating
     */
    var retainCount = 100

    init {
        if (TextUtils.isEmpty(tableName)) {
            throw IllegalArgumentException("tableName")
        }
        try {
            // For tableName "Events" this yields the file ntracker_log_v2_events.db, so each table
            // name gets its own database file.
            val dbFile = if ("ntracker".contentEquals("ntrackerExt")) EXT_LOG_TABLE else LOG_TABLE
            val dbName = "${dbFile}_${tableName.lowercase()}.db"
            TrackerLogger.logDebugIfEnabled(TAG, "database file : $dbName")
            dbHelper = LogDbHelper(context, dbName)
        } catch (ex: Exception) {
            // Store stays unavailable
        }
    }

    private fun isUnavailable(): Boolean {
        return !::dbHelper.isInitialized
    }

    /**
     * @return the numbers of rows in log table.
     */
    fun getEntryCount(): Int {
        if (isUnavailable()) return 0
        try {
            // queryNumEntries runs a COUNT over the table, and the Long result is narrowed to Int.
            return DatabaseUtils.queryNumEntries(dbHelper.readableDatabase, tableName).toInt()
        } catch (ex: Exception) {
            TrackerLogger.logDebugIfEnabled(TAG, "exception : ${ex.message}")
        }
        return 0
    }

    /**
     * Decode base64 json data to string format
     */
    private fun decodeBase64(input: String): String {
        val decodedBytes = Base64.decode(input, Base64.NO_WRAP)
        return String(decodedBytes, Charsets.UTF_8)
    }

    /**
     * Delete all data from table.
     */
    fun deleteAllEntries() {
        if (isUnavailable()) return
        try {
            dbHelper.writableDatabase.delete(tableName, null, null)
            TrackerLogger.logDebugIfEnabled(TAG, "deleteAllEntries ($tableName)")
        } catch (ex: Exception) {
            TrackerLogger.logDebugIfEnabled(TAG, "exception : ${ex.message}")
        }
    }

    /**
     * delete data from table for the given Ids.
     */
    fun deleteEntries(idList: List<Long>) {
        if (isUnavailable()) return
        try {
            // Ids are joined into a literal IN list, so [3, 7, 9] becomes "ID IN (3, 7, 9)".
            val ids = TextUtils.join(", ", idList)
            TrackerLogger.logDebugIfEnabled(TAG, "deleteEntries ($tableName) : ${idList.size}")
            dbHelper.writableDatabase.delete(tableName, "$COLUMN_ID IN ($ids)", null)
        } catch (ex: Exception) {
            TrackerLogger.logDebugIfEnabled(TAG, "exception : ${ex.message}")
        }
    }

    /**
     * Encode to base64 string format
     */
    private fun encodeBase64(input: String): String {
        val textBytes = input.toByteArray(Charsets.UTF_8)
        return Base64.encodeToString(textBytes, Base64.NO_WRAP)
    }

    /**
     * To get the Entries to Post (at most MAX_ROW_COUNT)
     */
    fun getEntries(): MutableList<LogEntry> {
        val logEntries = mutableListOf<LogEntry>()
        val idListForNullData = mutableListOf<Long>()
        if (isUnavailable()) return logEntries
        var cursor: Cursor? = null
        try {
            // Reads at most MAX_ROW_COUNT rows with no ORDER BY, so row order is whatever SQLite
            // returns.
            val query = "SELECT * FROM $tableName" + " LIMIT $MAX_ROW_COUNT"
            cursor = dbHelper.readableDatabase.rawQuery(query, null);
            if (cursor!!.moveToFirst()) {
                do {
                    // Column indexes 0, 1 and 2 follow the ID, TIMESTAMP, JSONDATA order set in
                    // createSqlStatement; reordering that schema breaks these reads.
                    val idForData = cursor.getLong(0)
                    val timeStamp = cursor.getLong(1)
                    val jsonData = cursor.getString(2)
                    // Rows for which LogEntry.create returns null are collected for deletion so
                    // they are not read again on the next call.
                    val createEvent = LogEntry.create(timeStamp, decodeBase64(jsonData!!), idForData, true)
                    createEvent?.let {
                        logEntries.add(it)
                    } ?: run {
                        idListForNullData.add(idForData)
                    }
                } while (cursor.moveToNext());
            }
        } catch (ex: Exception) {
            TrackerLogger.logDebugIfEnabled(TAG, "exception : ${ex.message}")
        } finally {
            cursor?.close()
            if (idListForNullData.isNotEmpty()) {
                // Runs after the cursor is closed, even when the loop threw midway, and deletes
                // only the rejected rows seen up to that point.
                deleteEntries(idListForNullData)
            }
        }
        TrackerLogger.logDebugIfEnabled(TAG, "getEntries ($tableName) : ${logEntries.size}")

        return logEntries
    }

    /**
     * To insert a event to table
     */
    @Synchronized
    fun insertEntry(entry: LogEntry): Long {
        // Synchronized on this store so concurrent inserts are serialized. Returns the new row id,
        // or -1 when the store is unavailable or the insert fails, matching the error value of
        // SQLiteDatabase.insert.
        if (isUnavailable()) return -1
        try {
            val writableDatabase = dbHelper.writableDatabase
            val values = ContentValues().apply {
                put(COLUMN_TIMESTAMP, entry.timestamp)
                // Base64 stores the JSON text as one opaque string, and getEntries reverses it
                // with decodeBase64.
                put(COLUMN_JSON_DATA, encodeBase64(entry.toJson()))
            }
            return writableDatabase.insert(tableName, null, values)
        } catch (ex: Exception) {
            TrackerLogger.logDebugIfEnabled(TAG, "exception : ${ex.message}")
            return -1
        }
    }

    /**
     * Declared as an inner class so it can read the outer tableName when creating or dropping the
     * table.
     */
    inner class LogDbHelper(context: Context, name: String) : SQLiteOpenHelper(context, name, null, DB_VERSION) {
        override fun onCreate(db: SQLiteDatabase) {
            try {
                TrackerLogger.logDebugIfEnabled(TAG, "onCreate : $tableName")
                db.execSQL(createSqlStatement(tableName))
            } catch (ex: Exception) {
            }
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            try {
                TrackerLogger.logDebugIfEnabled(TAG, "onUpgrade : $tableName")
                // Any version change drops the table with all stored entries, then recreates it
                // empty.
                db.execSQL("DROP TABLE IF EXISTS $tableName")
                onCreate(db)
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * To truncate the old data (rows over MAX_ROW_COUNT plus retainCount)
     */
    fun trimOldEntries() {
        if (isUnavailable()) return
        val entryCount = getEntryCount()
        // Below the cap nothing is deleted; at or above it, count minus cap plus retainCount rows
        // are removed. Example: 2100 rows with cap 2048 and retainCount 100 delete 152 rows,
        // leaving 1948.
        if (entryCount < MAX_ROW_COUNT) return
        try {
            val writableDatabase = dbHelper.writableDatabase
            val limit = max(0, entryCount - MAX_ROW_COUNT) + retainCount
            // The subquery takes the first limit IDs in SQLite's scan order, because it has no
            // ORDER BY.
            writableDatabase.delete(tableName, "$COLUMN_ID IN (SELECT ID FROM $tableName LIMIT $limit )", null)
            TrackerLogger.logDebugIfEnabled(TAG, "truncate ($tableName) : $limit")
        } catch (ex: Exception) {
            TrackerLogger.logDebugIfEnabled(TAG, "exception : ${ex.message}")
        }
    }

    private fun createSqlStatement(tableName: String): String {
        // ID autoincrements, so insert order follows ascending ID, and both data columns reject
        // NULL.
        return "CREATE TABLE IF NOT EXISTS $tableName" + "($COLUMN_ID INTEGER PRIMARY KEY AUTOINCREMENT,$COLUMN_TIMESTAMP LONG" + " NOT NULL," + "$COLUMN_JSON_DATA TEXT NOT NULL)"
    }

}
