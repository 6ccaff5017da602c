/*
 * Serves the SDK's log storage through Android's ContentProvider interface. URIs under
 * <package>.NeloDataContentProvider are matched to codes: the events path reads and writes an
 * SQLite events table, while the events_cache_size, install_id and project_version paths read or
 * store single values in a persistent store or in encrypted files. Inserts on the non-event paths
 * go to applyValues, and queries on them go to buildInfoCursor, which answers with a one-row
 * cursor. onCreate sets up the matcher, database helper and cache-size store, and a shared
 * writable flag, cleared on the first SQLiteException, afterwards makes every data method return
 * early.
 */
package com.naver.nelo.sdk.android.buffer

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.text.TextUtils
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.logger.log
import com.naver.nelo.sdk.android.logger.logError
import app.crypto.CryptoHelper
import app.crypto.EventDatabaseHelper
import java.util.UUID
import app.persistence.LogsCacheSizeStore
import app.persistence.PersistentLoader
import nelo.util.NeloLogUtil
import nelo.util.StringUtil

internal class NeloDataContentProvider : ContentProvider() {
    /**
     * Filled in onCreate; an unmatched URI yields UriMatcher.NO_MATCH (-1), which insert and query
     * send to their non-event branches.
     */
    var uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
    var dbHelper: EventDatabaseHelper? = null
    lateinit var persistentCacheSize: LogsCacheSizeStore
    /**
     * Starts true and is only ever set to false, on an SQLiteException while opening the database,
     * so once cleared, bulkInsert, delete, insert, query and update all return at once for the
     * life of this instance.
     */
    var writable:Boolean = true

    override fun attachInfo(context: Context?, info: ProviderInfo?) {
        // The base attachInfo runs onCreate, so the matcher and database helper exist before
        // AppLogger.internalInit is called; a null context throws here.
        super.attachInfo(context, info)
        AppLogger.internalInit(context!!)
    }

    /**
     * Wraps one database transaction around repeated insert() calls, so rows commit together or
     * roll back together. Each insert() fetches the writable database on its own.
     */
    override fun bulkInsert(uri: Uri, values: Array<ContentValues>): Int {
        var successNumber = 0
        if (!writable) {
            NeloLogUtil.logger.log("bulkInsert: The current DB is not writable! ")
            return successNumber
        }

        var e: Exception? = null
        var mDb: SQLiteDatabase? = null

        try {
            try {
                mDb = dbHelper!!.writableDatabase
            }catch (e:SQLiteException){
                writable = false
                NeloLogUtil.logger.log("db for bulk insert turn not writable", e)
                return successNumber
            } catch (ex: Exception) {
                e = ex
            }

            if (e == null) {
                try {
                    mDb!!.beginTransaction()

                    val count = values.size
                    // The count is set before the loop, so the return value is the number of
                    // values passed in, not a count of rows confirmed by insert().
                    successNumber = count
                    for (i in 0 until count) {
                        insert(uri, values[i])
                    }

                    mDb.setTransactionSuccessful()
                    return successNumber
                } catch (ex: Exception) {
                    e = ex
                }
            }

            NeloLogUtil.logger.log("db bulk insert error", e)
        } finally {
            // Without a prior setTransactionSuccessful(), endTransaction() rolls back; it is
            // skipped when the database was never obtained.
            mDb?.endTransaction()

        }

        return successNumber
    }

    /**
     * Handles inserts on the non-event URIs: cache size goes to persistentCacheSize, install ID
     * and project version are written encrypted to files, and any other code, including NO_MATCH,
     * changes nothing.
     */
    private fun applyValues(code: Int, uri: Uri, contentValues: ContentValues) {
        when(code){
            CODE_EVENTS_CACHE_SIZE -> {
                persistentCacheSize.save(contentValues.getAsLong("events_cache_size"))
            }
            CODE_INSTALL_ID -> {
                val installId = contentValues.getAsString("install_id")

                val deviceIdFile = NeloLogUtil.getDeviceIdFile(context!!)
                CryptoHelper.writeEncryptedString(installId, deviceIdFile)
            }
            CODE_PROJECT_VERSION -> {
                val version = contentValues.getAsString("project_version")
                val project = contentValues.getAsString("project_token")

                // The version file is keyed by the Base64 form of the project token;
                // buildInfoCursor encodes the token the same way to find it, so both encodings
                // must stay identical.
                val projectNameEncode = CryptoHelper.encodeUtf8Base64(project)
                CryptoHelper.writeEncryptedString(
                    version,
                    NeloLogUtil.getVersionFile(
                        context!!,
                        projectNameEncode
                    )
                )


            }
        }
    }
    /**
     * Only the events URI deletes rows; every other URI returns 0.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        var deleteCount = 0
        if (!writable) {
            NeloLogUtil.logger.log("delete: The current DB is not writable! ")
            return deleteCount
        }

        try {
            if (CODE_EVENTS == uriMatcher.match(uri)) {
                try{
                    deleteCount = dbHelper!!.writableDatabase.delete(
                        "events", selection, selectionArgs
                    )
                }catch (e:SQLiteException){
                    writable = false
                    NeloLogUtil.logger.log("db for delete turn not writable", e)
                }

            }
        } catch (e: Exception) {
            NeloLogUtil.logger.log("db delete error", e)
        }

        return deleteCount
    }

    /**
     * Builds a one-column, one-row cursor named after the requested setting. For a code not listed
     * here, both key and value stay null.
     */
    private fun buildInfoCursor(code: Int, selection: String?): Cursor? {
        var key: String ?=null
        var value: Any ?=null
        when (code) {
            CODE_EVENTS_CACHE_SIZE -> {
                key = "events_cache_size"
                value = persistentCacheSize.get()
            }
            CODE_INSTALL_ID -> {
                key = "install_id"
                // The boxed constant 3 comes from Integer's shared cache, so every call locks the
                // same object, and concurrent first queries cannot each create a different ID.
                synchronized(CODE_INSTALL_ID as Any) {
                    val deviceId: String?
                    val idFile = NeloLogUtil.getDeviceIdFile(context!!)
                    // An existing file is decrypted, with "-" as the fallback; otherwise a random
                    // UUID is created and saved so later queries return that same ID.
                    if(idFile.exists()){
                        deviceId = CryptoHelper.readEncryptedOrDefault(
                            context?.let { NeloLogUtil.getDeviceIdFile(it) },
                            "-"
                        )
                    }else {
                        AppLogger.internalLogEnabled = true

                        deviceId = StringUtil.toStringOrDefault(UUID.randomUUID(), "-")
                        if (!TextUtils.isEmpty(deviceId)) {
                            CryptoHelper.writeEncryptedString(
                                deviceId,
                                NeloLogUtil.getDeviceIdFile(context!!)
                            )
                        }
                    }
                    value = deviceId
                }
            }
            CODE_PROJECT_VERSION -> {

                key = "project_version"
                 // For this path, selection carries the project token rather than SQL; a null
                 // selection throws, which query() logs before returning null. Missing data reads
                 // back as "NoSavedVersion".
                 value = CryptoHelper.readEncryptedOrDefault(
                    if (context != null) NeloLogUtil.getVersionFile(
                        context!!,
                        CryptoHelper.encodeUtf8Base64(selection!!)
                    ) else null,
                    "NoSavedVersion"
                )
            }
        }

        val matrixCursor = MatrixCursor(arrayOf(key))
        matrixCursor.addRow(arrayOf(value))
        return matrixCursor
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * On the events path, returns the URI with the new row ID appended (SQLiteDatabase.insert
     * gives -1 on failure). On other paths, and on every early exit, returns the URI unchanged.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        if(!writable){
            NeloLogUtil.logger.log("insert: The current DB is not writable! ")
            return uri
        }
        if (values == null || values.size() == 0) {
            NeloLogUtil.logger.log("insert: ContentValues error!")
            return uri
        }

        try {
            val code = uriMatcher.match(uri)
            when(code){
                CODE_EVENTS -> {

                    val db: SQLiteDatabase
                    try {
                    db= dbHelper!!.writableDatabase
                    }catch (e:SQLiteException){
                        writable = false
                        NeloLogUtil.logger.log("db for insert turn not writable", e)
                        return uri
                    }
                    // All five columns must be present; otherwise nothing is written and the URI
                    // is returned unchanged.
                    if (!values.containsKey("data")
                        || !values.containsKey("upload_mark")
                        || !values.containsKey("created_at")
                        || !values.containsKey("url")
                        || !values.containsKey("log_type")
                    ) {
                        NeloLogUtil.logger.log(
                            "insert: ContentValues missing necessary key! "
                        )
                        return uri
                    }

                    return ContentUris.withAppendedId(
                        uri,
                        db.insert(
                            "events",
                            "_id",
                            values
                        )
                    )
                }
                else ->{

                    applyValues(code,uri,values)
                }
            }
        } catch (e: Exception) {
            NeloLogUtil.logger.log("db insert error", e)
        }

        return uri
    }

    /**
     * Registers the four paths under an authority built from the package name, then opens the
     * database helper and the cache-size store. It returns true even after an error, so the
     * provider still loads; persistentCacheSize may then stay uninitialized, and access to it
     * throws inside the callers' catch blocks.
     */
    override fun onCreate(): Boolean {
        try {
            val context = context
            if (context != null) {
                var packageName: String
                // If applicationContext throws UnsupportedOperationException, a fixed package name
                // is used in its place for the authority.
                packageName = try {
                    context.applicationContext.packageName
                } catch (e: UnsupportedOperationException) {
                    "com.naver.nelo.sdk.android.test"
                }
                val authorities = "$packageName.NeloDataContentProvider"
                uriMatcher.addURI(authorities, "events", CODE_EVENTS)
                uriMatcher.addURI(
                    authorities, "events_cache_size",
                    CODE_EVENTS_CACHE_SIZE
                )
                uriMatcher.addURI(
                    authorities, "project_version",
                    CODE_PROJECT_VERSION
                )
                uriMatcher.addURI(
                    authorities,
                    "install_id",
                    CODE_INSTALL_ID
                )

                dbHelper = EventDatabaseHelper(context)
            }
            if (context != null) {
                PersistentLoader.init(context)
            }
            // A store of another type makes this cast throw, and the exception is logged by the
            // catch below.
            persistentCacheSize =
                PersistentLoader.create("logs_cache_size") as LogsCacheSizeStore
        } catch (e: Exception) {
            NeloLogUtil.logger.logError("NeloDataContentProvider, onCreate error", e)
        }

        return true
    }

    /**
     * The events path returns a raw table cursor and other paths return buildInfoCursor's one-row
     * cursor; the caller must close it. It returns null when the flag is cleared or on any error.
     */
    override fun query(
        uri: Uri, projection: Array<String>?,
        selection: String?, selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        var cursor: Cursor? = null

        if (!writable) {
            NeloLogUtil.logger.log("query: The current DB is not available! ")
            return cursor
        }

        try {
            val code = uriMatcher.match(uri)
            when(code){
                CODE_EVENTS -> {
                    try{
                    cursor = dbHelper!!.writableDatabase.query(
                        "events", projection,
                        selection, selectionArgs, null, null, sortOrder
                    )
                    }catch (e:SQLiteException){
                        writable = false
                        NeloLogUtil.logger.log("db for query turn not writable", e)
                    }

                }else -> {
                    cursor = buildInfoCursor(code, selection)
                }
            }

        } catch (e: Exception) {
            NeloLogUtil.logger.log("db query error", e)
        }

        return cursor
    }

    /**
     * Updates the events table for whatever URI is passed, since no matcher check is made. It
     * returns the number of rows changed, or 0 on error.
     */
    override fun update(
        uri: Uri, values: ContentValues?,
        selection: String?, selectionArgs: Array<String>?
    ): Int {
        var updateCount = 0

        if(!writable){
            NeloLogUtil.logger.log("update: The current DB is not writable! ")
            return updateCount
        }
        try {
            val db:SQLiteDatabase
            try {
                 db= dbHelper!!.writableDatabase

            }catch (e:SQLiteException){
                writable = false
                NeloLogUtil.logger.log("db for update turn not writable", e)
                return updateCount
            }

            updateCount = db.update("events", values, selection, selectionArgs)
        } catch (e: Exception) {
            NeloLogUtil.logger.log("db update error", e)
        }

        return updateCount
    }

    /**
     * Values returned by uriMatcher.match for the registered paths; all differ from NO_MATCH (-1).
     */
    companion object {
        private const val CODE_EVENTS = 1
        private const val CODE_EVENTS_CACHE_SIZE = 2
        private const val CODE_INSTALL_ID = 3
        private const val CODE_PROJECT_VERSION = 4
    }
}
