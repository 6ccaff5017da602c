/*
 * Stores log events through a content provider, encrypting each JSON payload together with its
 * hash, and reads them back as size-limited JSON array batches for upload. addLog and addLogs
 * first compare the database file size plus the incoming size against a cache limit. They delete
 * the oldest rows in batches that grow or shrink until the new data fits. loadPendingData returns
 * the id of the last row in a batch so that deleteEventsBeforeId can later remove exactly those
 * rows. Every method that reads or changes the events URI is synchronized on the object, so space
 * checks, deletes and inserts from different threads cannot interleave.
 */
package app.crypto

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.log.Log
import nelo.logging.LogBuilder
import nelo.util.DeviceChecks
import nelo.util.JsonUtils
import nelo.util.NeloLogUtil
import app.logging2.LoggerConfig
import java.io.File

/**
 * Contains bridge and CRUD methods to access Nelo logs and other data
 *
 * @suppress
 */
@SuppressLint("StaticFieldLeak")
object EventStore {

    /**
     * Read when EventStore is first touched, so AppLogger.context must already be set by then
     * or initialization fails.
     */
    private val context = AppLogger.context
    /**
     * Every provider call in this object goes through this resolver, so assigning a different one
     * redirects all reads and writes.
     */
    var contentResolver: ContentResolver = context.contentResolver
    private val packageName = context.applicationContext.packageName
    /**
     * The space checks read this file's length on disk; while the file does not exist, both of
     * them report that nothing needs to be freed.
     */
    private val databaseFile: File = context.getDatabasePath("nelologdata")
    /**
     * The authority is built from the app's own package name, so a provider with that authority
     * must be registered in the same app for any call to resolve.
     */
    private val eventsUri: Uri = Uri.parse("content://$packageName.NeloDataContentProvider/events")
    private val cacheSizeUri: Uri = Uri.parse("content://$packageName.NeloDataContentProvider/events_cache_size")
    private val installIdUri: Uri = Uri.parse("content://$packageName.NeloDataContentProvider/install_id")
    private val projectVersionUri: Uri = Uri.parse("content://$packageName.NeloDataContentProvider/project_version")

    /**
     * The delete batch size starts at 1 and changes by a factor of 2, so it takes the values 1, 2,
     * 4, 8, 16 and 32.
     */
    const val MIN_BATCH = 1
    const val MAX_BATCH = 32

    /**
     * If one delete round frees less than 1/20 of the bytes still needed, the batch doubles. If it
     * frees more than 1/4, the batch halves.
     */
    const val SLOW_DELETE_RATIO = 20
    const val FAST_DELETE_RATIO = 4
    const val BATCH_STEP_FACTOR = 2

    /**
     * Calling this only touches the object, which runs its initializers and so reads
     * AppLogger.context and builds the URIs at a point the caller chooses.
     */
    fun init() {
        // Because static
    }

    /**
     * Insert to Content Provider a nelo data from the JSON
     *
     * @param log the log to store
     * @return event count after insert. -1 if error occurs,
     * -2 if deleting old events to free space failed
     */
    @JvmSynthetic
    @Synchronized
    fun addLog(log: Log): Int {
        val attributes = log.jsonObject
        val projectUrl: String? = log.projectUrl
        var countOfEvents = -1
        var cursor: Cursor? = null
        try {
            // A positive value is the number of bytes above the cache limit. Zero or negative
            // means the log already fits.
            val releaseSpaceTarget = spaceNeededForLog(log)
            var batchSize = MIN_BATCH
            var releaseSpaceLeft = releaseSpaceTarget
            while (releaseSpaceLeft > 0) {
                NeloLogUtil.logger.error("Not enough space will delete some old events to free $releaseSpaceLeft bytes")
                // Until the insert below succeeds, countOfEvents holds this delete count. If a
                // later step throws, that count is what the method returns.
                val deleteResult = deleteOldestEvents(batchSize)
                countOfEvents = deleteResult
                NeloLogUtil.logger.debug("cleanupEvents result: $deleteResult")
                if (deleteResult > 0) {
                    // The file is measured again rather than subtracting a row size, because the
                    // deleted rows' size is never known here. If deletes stop freeing space, the
                    // loop continues until the table is empty and deleteOldestEvents returns a
                    // value that is not positive, which leads to -2.
                    val spaceNeededAfterDeleteEvents = spaceNeededForLog(log)

                    // Worked example: releaseSpaceLeft is 10000 and the new measurement is 9800.
                    // The round freed 200, and 20 × 200 = 4000 < 10000, so the batch doubles. If
                    // the new measurement were 7000 instead, then 4 × 3000 = 12000 > 10000, and
                    // the batch would halve once it is above 1.
                    if (batchSize < MAX_BATCH && spaceNeededAfterDeleteEvents > 0L && SLOW_DELETE_RATIO * (releaseSpaceLeft - spaceNeededAfterDeleteEvents) < releaseSpaceLeft) {
                        batchSize *= BATCH_STEP_FACTOR
                    } else if (batchSize > MIN_BATCH  && spaceNeededAfterDeleteEvents > 0L && FAST_DELETE_RATIO * (releaseSpaceLeft - spaceNeededAfterDeleteEvents) > releaseSpaceLeft) {
                        batchSize /= BATCH_STEP_FACTOR
                    }

                    releaseSpaceLeft = spaceNeededAfterDeleteEvents
                } else {
                    NeloLogUtil.logger.error("Delete old events failed")
                    return -2
                }
            }
            val contentValues = ContentValues()
            // The plain JSON text is used both for the stored payload and for its hash.
            // loadPendingData later splits on the last tab and compares the hash to reject rows
            // that do not match.
            val data = attributes.toString()
            NeloLogUtil.logger.debug(
                "addJSON: Log(projectUrl='${log.projectUrl}', logType=${log.logType}, time=${log.time}, attributes=${JsonUtils.format(data)})"
            )
            contentValues.put(
                "data",
                CryptoHelper.encrypt("$data\t${data.hashCode()}")
            )
            // Every new row starts with upload_mark 0 and created_at set to the log's own time.
            // deleteEventsBeforeTime filters on created_at.
            contentValues.put("upload_mark", 0)
            contentValues.put("created_at", log.time)
            contentValues.put("url", projectUrl)
            contentValues.put("log_type", log.logType.value)
            contentResolver.insert(eventsUri!!, contentValues)
            // The count covers every stored row, not just rows for this log's project or type.
            cursor = contentResolver.query(eventsUri, arrayOf("_id"), null, null, null)
            if (cursor != null) {
                countOfEvents = cursor.count
            }
        } catch (e: Exception) {
            NeloLogUtil.logger.error("addJSON error", e)
        } finally {
            cursor?.close()
        }
        return countOfEvents
    }

    @JvmSynthetic
    @Synchronized
    fun addLogs(logList: List<Log>): Int {
        var countOfEvents = -1
        var cursor: Cursor? = null
        try {
            // The sizes of all logs are summed before any delete, so room is made for the whole
            // list at once rather than for each log in turn.
            var releaseSpaceLeft = spaceNeededForLogs(logList)
            var batchSize = MIN_BATCH
            var spaceNeededAfterDeleteEvents: Long
            while (releaseSpaceLeft > 0) {
                NeloLogUtil.logger.error("Not enough space will delete some old events to free $releaseSpaceLeft bytes")
                // As in addLog, this delete count is the return value if a later step throws.
                countOfEvents = deleteOldestEvents(batchSize)
                NeloLogUtil.logger.debug("cleanupEvents result: $countOfEvents")
                if (countOfEvents > 0) {

                    spaceNeededAfterDeleteEvents = spaceNeededForLogs(logList)

                    if (batchSize < MAX_BATCH && spaceNeededAfterDeleteEvents > 0L && SLOW_DELETE_RATIO * (releaseSpaceLeft - spaceNeededAfterDeleteEvents) < releaseSpaceLeft) {
                        batchSize *= BATCH_STEP_FACTOR
                    } else if (batchSize > MIN_BATCH  && spaceNeededAfterDeleteEvents > 0L && FAST_DELETE_RATIO * (releaseSpaceLeft - spaceNeededAfterDeleteEvents) > releaseSpaceLeft) {
                        batchSize /= BATCH_STEP_FACTOR
                    }

                    releaseSpaceLeft = spaceNeededAfterDeleteEvents
                } else {
                    NeloLogUtil.logger.error("Delete old events failed")
                    return -2
                }
            }
            var i = 0
            val size = logList.size
            // The array is filled by index in list order, so it has exactly one entry per log and
            // bulkInsert receives no placeholder ContentValues.
            val contentValuesList = Array(size) { ContentValues() }
            for (log: Log in logList) {
                val attributes = log.jsonObject
                val projectUrl = log.projectUrl
                val contentValues = ContentValues()
                val data = attributes.toString()
                NeloLogUtil.logger.debug(
                    "addJSONList: Log(projectUrl='${log.projectUrl}', logType=${log.logType}, time=${log.time}, attributes=${JsonUtils.format(data)})"
                )
                contentValues.put(
                    "data",
                    CryptoHelper.encrypt("$data\t${data.hashCode()}")
                )
                contentValues.put("upload_mark", 0)
                contentValues.put("created_at", log.time)
                contentValues.put("url", projectUrl)
                contentValues.put("log_type", log.logType.value)
                contentValuesList[i] = contentValues
                i = i + 1
            }
            // All rows are handed to the provider in one bulkInsert call instead of one insert
            // call per log.
            contentResolver.bulkInsert(eventsUri, contentValuesList)
            // The returned count is the total number of stored rows after the insert, across all
            // projects.
            cursor = contentResolver.query(eventsUri, arrayOf("_id"), null, null, null)
            if (cursor != null) {
                countOfEvents = cursor.count
            }
        } catch (e: java.lang.Exception) {
            NeloLogUtil.logger.error("addJSONList error", e)
        } finally {
            try {
                cursor?.close()
            } catch (e: java.lang.Exception) {
                NeloLogUtil.logger.error("addJSONList close error", e)
            }
        }
        return countOfEvents
    }


    /**
     * Get the cache size limit
     *
     * @return cache size limit. 16 MB if no cache size is saved
     */
    @JvmSynthetic
    fun getCacheSizeLimit(): Long {
        // The checks run in this order. A memoised value wins first. Low-end devices use
        // LoggerConfig.maxFileSize without querying the provider. Otherwise the saved size is read
        // and memoised. The 16 MB fallback is not memoised, so the provider is queried again on
        // each call until a size has been saved.
        return when {
            cachedCacheSize != -1L -> cachedCacheSize
            DeviceChecks.isLowEndDevice(context) -> LoggerConfig.maxFileSize
            else -> {
                val savedCacheSize = readCacheSize()
                if (savedCacheSize != -1L) {
                    cachedCacheSize = savedCacheSize
                    savedCacheSize
                } else {
                    16777216L // 16 MB
                }
            }
        }
    }

    /**
     * Bytes to free before the log fits in the cache; not positive if it already fits
     */
    @SuppressLint("UsableSpace")
    @JvmSynthetic
    fun spaceNeededForLog(log: Log = LogBuilder.createEmptyLog()): Long {
        // Example: a file of 16,700,000 bytes plus a log of 100,000 bytes, against the 16,777,216
        // default limit, gives 22,784. That many bytes must be freed first.
        return if (databaseFile.exists()) {
            databaseFile.length() + log.lengthApproximate - getCacheSizeLimit()
        } else 0L
    }


    @JvmSynthetic
    @SuppressLint("UsableSpace")
    fun spaceNeededForLogs(logs: List<Log>): Long {
        var sum = 0L
        if (databaseFile.exists()) {
            for (log in logs) {
                sum += log.lengthApproximate
            }
            // The file length and the limit are counted once, not once per log. If the file is
            // missing, the result is 0 whatever the list holds.
            sum = databaseFile.length() + sum - getCacheSizeLimit()
        }
        return sum
    }

    /**
     * Delete stored nelo data specified by ID
     *
     * @param id of the last event to delete, inclusive
     * @return remaining event count after delete. -1 if error occurs
     */
    @Synchronized
    fun deleteEventsBeforeId(id: String?, projectUrl: String? = null, queue: Int? = null): Int {
        var cursor: Cursor? = null
        var countOfEvents = -1
        try {
            var where = "_id <= ?"
            var selectionArgs: Array<String?> = arrayOf(id)
            // Without a project URL, rows up to the id are deleted for every project and log type,
            // and the returned count covers all remaining rows.
            if (projectUrl == null) {
                contentResolver.delete(
                    eventsUri!!,
                    where,
                    selectionArgs
                )
                cursor = contentResolver.query(eventsUri, arrayOf("_id"), null, null, null)
            } else {
                var queryWhere = "url = ?"
                var whereNaxArgs = arrayOf(projectUrl)
                // The queue narrows both the delete and the follow-up count to one log type.
                // Without a queue, every log type of this URL is affected.
                if (queue != null) {
                    where = "_id <= ? and url = ? and log_type = ?"
                    selectionArgs = arrayOf(id, projectUrl, queue.toString())
                    queryWhere = "url = ? and log_type = ?"
                    whereNaxArgs = arrayOf(projectUrl, queue.toString())
                } else {
                    where = "_id <= ? and url = ?"
                    selectionArgs = arrayOf(id, projectUrl)
                }
                contentResolver.delete(
                    eventsUri!!,
                    where,
                    selectionArgs
                )
                // The count is limited to the same URL, and to the same log type when one is
                // given. The return value is therefore what remains for that project and queue,
                // not for the whole table.
                cursor = contentResolver.query(eventsUri, arrayOf("_id"), queryWhere, whereNaxArgs, null)
            }
            if (cursor != null) {
                countOfEvents = cursor.count
            }
        } catch (e: Exception) {
            NeloLogUtil.logger.error("cleanupEventsBeforeId error", e)
        } finally {
            try {
                cursor?.close()
            } catch (e: Exception) {
                NeloLogUtil.logger.error("cleanupEventsBeforeId close error", e)
            }
        }
        return countOfEvents
    }

    /**
     * Delete stored nelo data specified by create time
     *
     *  @param logType what queue to delete
     *  @param createdAt created before
     */
    @Synchronized
    fun deleteEventsBeforeTime(logType: Int, createdAt: Long) {
        try {
            // Only rows of this log type are removed, and the time bound is inclusive. Nothing is
            // returned, and failures are only logged.
            contentResolver.delete(
                eventsUri!!,
                "log_type = ? and created_at <= ?",
                arrayOf(logType.toString(), createdAt.toString())
            )
        } catch (e: Exception) {
            NeloLogUtil.logger.error("cleanupEventsBeforeTime error, logType = $logType, createTime = $createdAt", e)
        }
    }

    /**
     * Delete the oldest stored nelo data
     *
     * @param minimumNumOld number of events
     * @return number of deleted events. 0 if there is nothing to delete, -1 if error occurs
     */
    @Synchronized
    fun deleteOldestEvents(minimumNumOld: Int): Int {
        var cursor: Cursor? = null
        try {
            // The LIMIT is placed in the sort-order argument, so at most minimumNumOld ids are
            // fetched, lowest ids first.
            cursor = contentResolver.query(eventsUri!!, arrayOf("_id"), null, null, "_id ASC LIMIT $minimumNumOld")
            if (cursor != null) {
                val listIds = ArrayList<String>(minimumNumOld)
                // Each id adds one "?" and one "," to the IN list, so two characters per id is
                // enough capacity.
                val queryBuilder = StringBuilder(minimumNumOld * 2 /* pessimistic */)
                while (cursor!!.moveToNext()) {
                    val id = cursor!!.getInt(cursor!!.getColumnIndexOrThrow("_id"))
                    listIds.add(id.toString())
                    queryBuilder.append("?")
                    // The comma is skipped after the last row, which gives a list such as "?,?,?"
                    // for three ids.
                    if (!cursor!!.isLast()) {
                        queryBuilder.append(",")
                    }
                }
                val where = "_id IN ($queryBuilder)"
                // The provider's count of deleted rows is returned. With an empty table the IN
                // list is empty, so the call either deletes nothing or throws. In both cases the
                // callers in addLog and addLogs get a value that is not positive.
                return contentResolver.delete(eventsUri!!, where, listIds.toTypedArray())
            } else {
                NeloLogUtil.logger.error("No event to release")
                return 0
            }
        } catch (e: Exception) {
            NeloLogUtil.logger.error("cleanupEventsByNum error", e)
        } finally {
            if (cursor != null) {
                cursor!!.close()
            }
        }
        // Reached only after an exception, so -1 tells the caller the delete failed rather than
        // that nothing was deleted.
        return -1
    }

    /**
     * Saves cache size parameter
     *
     * @param cacheSize maximum cache size
     */
    @JvmSynthetic
    fun commitCacheSize(cacheSize: Long) {
        try {
            val cv = ContentValues()
            // The saved value is only read back through readCacheSize. cachedCacheSize is not
            // changed here, so getCacheSizeLimit keeps any value it has already memoised.
            cv.put("events_cache_size", cacheSize)
            contentResolver.insert(cacheSizeUri!!, cv)
        } catch (e: Exception) {
            NeloLogUtil.logger.error("commitCacheSize error", e)
        }
    }

    /**
     * Saves install unique id
     *
     * @param installId unique install id
     */
    @JvmSynthetic
    fun commitInstallId(installId: String) {
        try {
            val cv = ContentValues()
            cv.put("install_id", installId)
            contentResolver.insert(installIdUri!!, cv)
        } catch (e: Exception) {
            NeloLogUtil.logger.error("commitInstallId error", e)
        }
    }

    /**
     * Saves project version
     *
     * @param version project version
     * @param project project token
     */
    @JvmSynthetic
    fun commitProjectVersion(version: String, project: String) {
        try {
            val cv = ContentValues()
            cv.put("project_version", version)
            // The version is stored alongside the project token. getProjectVersion passes the
            // token as its selection to find it again.
            cv.put("project_token", project)
            contentResolver.insert(projectVersionUri!!, cv)
        } catch (e: Exception) {
            NeloLogUtil.logger.error("commitProjectVersion error", e)
        }
    }

    /**
     * Delete all stored events
     */
    @JvmSynthetic
    @Synchronized
    fun deleteAllEvents() {
        try {
            contentResolver.delete(eventsUri!!, null, null)
        } catch (e: Exception) {
            NeloLogUtil.logger.error("deleteAllEvents error", e)
        }
    }

    /**
     * Create a pending batch for sending
     *
     * @param limit of events in the batch
     * @return the ID of the last event in the batch and the JSON array of events, or null if there is none
     */
    @Synchronized
    fun loadPendingData(
        limit: Int,
        urlString: String? = null,
        queue: Int? = null,
        eventsBatchSize: Long = (512 * 1024).toLong()
    ): Array<String?>? {
        var cursor: Cursor? = null
        var stringId: String? = null
        try {
            var where: String
            // Rows are filtered by URL, and by log type only when a URL is also given. With no
            // URL, the queue argument is ignored.
            if (urlString != null) {
                var selectionArgs = arrayOf(urlString)
                where = "url=?"
                if (queue != null) {
                    where = "url=? and log_type=?"
                    selectionArgs = arrayOf(urlString, queue.toString())
                }

                cursor = contentResolver.query(
                    eventsUri!!, null, where, selectionArgs,
                    "_id ASC LIMIT $limit"
                )
            } else {
                cursor = contentResolver.query(
                    eventsUri!!, null, null, null,
                    "_id ASC LIMIT $limit"
                )
            }
        } catch (e: Exception) {
            // A failed query returns null, the same value as an empty table, so the caller cannot
            // tell the two cases apart.
            NeloLogUtil.logger.debug("Could not pull records for Nelo Data out of database. Waiting to send.", e)
            return null
        }
        try {
            var jsonArrayString: String? = null
            if (cursor != null) {
                val jsonArray = StringBuilder()

                // Once overflow is set, the row that set it is still appended, and the loop stops
                // before reading another row.
                var overflow = false
                // Rows are joined with "," and the closing row uses "]". That closing row is
                // either the last cursor row or the row that crosses the size limit.
                var charType = ","
                jsonArray.append("[")
                while (cursor!!.moveToNext() && !overflow) {
                    val isLast = cursor!!.isLast()
                    if (isLast) {
                        charType = "]"
                        // The id is taken before the row is decrypted. A last row that fails
                        // decryption or the hash check therefore still marks the batch end, and it
                        // is deleted along with the sent rows.
                        stringId = cursor!!.getString(cursor!!.getColumnIndexOrThrow("_id"))
                    }
                    try {
                        val decryptedRowData = CryptoHelper.decrypt(cursor!!.getString(
                            cursor!!.getColumnIndexOrThrow("data")))
                        var data = decryptedRowData
                        if (!TextUtils.isEmpty(data)) {
                            val endIndex = decryptedRowData.lastIndexOf("\t")
                            var validateData = true
                            // Text with no tab is accepted whole without a hash check. Otherwise,
                            // a hash that does not match drops the row silently.
                            if (endIndex > -1) {
                                val hashCodeString = decryptedRowData.substring(endIndex).replaceFirst("\t".toRegex(), "")
                                data = decryptedRowData.substring(0, endIndex)
                                if (TextUtils.isEmpty(data) || TextUtils.isEmpty(hashCodeString) || hashCodeString != data.hashCode().toString()) {
                                    validateData = false
                                }
                            }
                            if (validateData) {
                                // Close the batch with this event once the size limit is exceeded
                                if (jsonArray.length + data.length > eventsBatchSize) {
                                    overflow = true
                                    charType = "]"
                                    stringId = cursor!!.getString(cursor!!.getColumnIndexOrThrow("_id"))
                                }
                                // The payload's last character, expected to be the closing brace
                                // of a JSON object, is dropped so a sendTime field can be added.
                                // For example, {"a":1} becomes {"a":1,"sendTime":<now>} followed
                                // by the separator.
                                jsonArray.append(data, 0, data.length - 1)
                                jsonArray.append(",\"sendTime\":")
                                jsonArray.append(System.currentTimeMillis())
                                jsonArray.append("}")
                                jsonArray.append(charType)
                            }
                        }
                    } catch (e: Exception) {
                        // A row that fails to decrypt is skipped, and the rest of the batch is
                        // still built.
                        NeloLogUtil.logger.error("generateDataString error", e)
                    }
                }
                // If the last rows were skipped, the text can end with a comma or lack its
                // bracket. These two steps trim and close it, so a batch with no valid rows
                // becomes "[]".
                if (jsonArray.endsWith(",")) {
                    jsonArray.setLength(jsonArray.length - 1)
                }
                if (!jsonArray.endsWith("]")) {
                    jsonArray.append("]")
                }
                jsonArrayString = jsonArray.toString()
            }
            // The result is null only when no end id was set, which means the cursor returned no
            // rows. A batch whose rows were all rejected still returns an id with "[]".
            return if (stringId != null) {
                arrayOf(stringId, jsonArrayString)
            } else {
                null
            }
        } catch (e: Exception) {
            NeloLogUtil.logger.debug("Could not pull records for Nelo Data out of database. Waiting to send.", e)
        } finally {
            if (cursor != null) {
                cursor?.close()
            }
        }
        return null
    }

    /**
     * Show the number of stored events
     *
     * @return the number of events stored in the database
     */
    @Synchronized
    fun countEvents(url: String? = null, queue: Int? = null): Int {
        var cursor: Cursor? = null
        try {
            // Without a URL, every row is counted and the queue is ignored. Errors return -1.
            if (url == null) {
                cursor = contentResolver.query(eventsUri!!, arrayOf("_id"), null, null, null)
                return cursor!!.count
            }

            var where = "url=?"
            var selectionArgs: Array<String> = arrayOf(url)
            if (queue != null) {
                where = "url=? and log_type=?"
                selectionArgs = arrayOf(url, queue.toString())
            }
            cursor = contentResolver.query(eventsUri!!, arrayOf("_id"), where, selectionArgs, null)
            return cursor!!.count!!
        } catch (e: Exception) {
            NeloLogUtil.logger.error("getCount error", e)
        } finally {
            if (cursor != null) {
                cursor!!.close()
            }
        }
        return -1
    }

    /**
     * A value of -1 means nothing is memoised yet. getCacheSizeLimit fills this the first time
     * readCacheSize finds a saved size.
     */
    var cachedCacheSize = -1L

    /**
     * The first column of the last returned row wins. The result is -1 when the query has no rows
     * or fails.
     */
    fun readCacheSize(): Long {
        var cacheSize = -1L
        var cursor: Cursor? = null
        try {
            cursor = contentResolver.query(cacheSizeUri!!, null, null, null, null)
            if (cursor != null && cursor!!.count > 0) {
                while (cursor!!.moveToNext()) {
                    cacheSize = cursor!!.getLong(0)
                }
            }
        } catch (e: Exception) {
            NeloLogUtil.logger.error("getCacheSize error", e)
        } finally {
            if (cursor != null) {
                cursor!!.close()
            }
        }
        return cacheSize
    }

    /**
     * Get the install id of stored
     *
     * @return stored if exists, else empty string
     */
    @JvmSynthetic
    fun getInstallId(): String {
        // This returns an empty string when nothing is stored or the query fails. Otherwise it
        // returns the first column of the last row.
        var cursor: Cursor? = null
        var installId = ""
        try {
            cursor = contentResolver.query(installIdUri!!, null, null, null, null)
            if (cursor != null && cursor!!.count > 0) {
                while (cursor!!.moveToNext()) {
                    installId = cursor!!.getString(0)
                }
            }
        } catch (e: Exception) {
            NeloLogUtil.logger.error("getInstallId error", e)
        } finally {
            if (cursor != null) {
                cursor!!.close()
            }
        }
        return installId
    }

    /**
     * Get the existing urls
     *
     * @return urls
     */
    @JvmSynthetic
    @Synchronized
    fun getURLs(queue: Int? = null): MutableList<String> {
        val urls: MutableList<String> = mutableListOf()
        var cursor: Cursor? = null
        // GROUP BY is placed inside the selection, so each URL appears once. Ordering by
        // MIN(created_at) puts the project with the oldest stored event first.
        var where = "url IS NOT NULL GROUP BY url"
        var selectionArgs: Array<String>? = null
        try {
            if (queue != null) {
                where = "log_type = ? and url IS NOT NULL GROUP BY url"
                selectionArgs = arrayOf(queue.toString())
            }

            cursor = contentResolver.query(
                eventsUri!!,
                arrayOf("distinct url"),
                where, selectionArgs,
                "MIN(created_at) ASC"
            )
            if (cursor != null) {
                while (cursor!!.moveToNext()) {
                    try {
                        // A row whose URL cannot be read is logged and skipped, and the remaining
                        // URLs are still collected.
                        urls.add(cursor!!.getString(cursor!!.getColumnIndexOrThrow("url")))
                    } catch (e: Exception) {
                        NeloLogUtil.logger.error("generateDataString error", e)
                    }
                }
            }
            return urls
        } catch (e: Exception) {
            NeloLogUtil.logger.error("getURLs error", e)
        } finally {
            if (cursor != null) {
                cursor!!.close()
            }
        }
        return urls
    }

    /**
     * Get the stored version
     *
     * @param project project token
     * @return project version if stored, else NoSavedVersion
     */
    fun getProjectVersion(project: String): String {
        var cursor: Cursor? = null
        // This default is returned when no row matches or the query fails. The project token is
        // passed as the raw selection string with no arguments.
        var projectVersion = "NoSavedVersion"
        try {
            cursor = contentResolver.query(projectVersionUri!!, null, project, null, null)
            if (cursor != null && cursor!!.count > 0) {
                while (cursor!!.moveToNext()) {
                    projectVersion = cursor!!.getString(0)!!
                }
            }
        } catch (e: Exception) {
            NeloLogUtil.logger.error("getProjectVersion error", e)
        } finally {
            if (cursor != null) {
                cursor!!.close()
            }
        }
        return projectVersion
    }
}
