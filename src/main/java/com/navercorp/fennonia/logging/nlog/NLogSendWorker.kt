/*
 * Background WorkManager job that posts one JSON NLog payload, rebuilding the HTTP service from
 * the sender config and URL passed in its input data; an exception while building the body or
 * sending asks WorkManager to retry.
 */
package com.navercorp.fennonia.logging.nlog

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import nlogclient.NLogServiceFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import sender.LogSenderInfo

class NLogSendWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        // runAttemptCount starts at 0, so with MAX_ATTEMPTS 3 the job sends on up to four runs
        // (counts 0 to 3) and returns failure unsent on the fifth.
        if (runAttemptCount > MAX_ATTEMPTS) return Result.failure()

        val data = inputData.getString(NLOG_DATA_KEY) ?: return Result.failure()
        // The config string is the Gson form of LogSenderInfo that NLogSender writes into the
        // input data.
        val config = inputData.getString(CONFIG_KEY) ?: return Result.failure()
        val url = inputData.getString(URL_KEY) ?: return Result.failure()
        val configObject = Gson().fromJson(config, LogSenderInfo::class.java)
        val service = NLogServiceFactory.create(configObject, url)
        return try {
            val requestBody = data.toRequestBody("application/json".toMediaType())
            service.sendLog(data = requestBody)
            Result.success()
        } catch (e: Exception) {
            Result.retry()
        }
    }

    companion object {
        const val NLOG_DATA_KEY = "nlogData"
        const val CONFIG_KEY = "config"
        const val URL_KEY = "url"
        const val MAX_ATTEMPTS = 3
    }
}
