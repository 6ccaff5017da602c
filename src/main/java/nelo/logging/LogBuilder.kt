/*
 * Assembles Log objects in layers: the shared basic info from BasicInfoManager first, then the
 * caller's additions merged with level, body and exception details, and finally the removals.
 * createLog resolves the time and adds crash-dump data for fatal or crash logs. It then builds the
 * attribute map and the set of keys to drop, and hands them all to buildLog. A shared atomic
 * counter makes the @ulogId hash input differ between logs, even within one session.
 */
package nelo.logging

import android.text.TextUtils
import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.log.Log
import com.naver.nelo.sdk.android.log.LogType
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import nelo.util.DeviceInfoCollector
import nelo.util.StringUtil

object LogBuilder {

    /**
     * Incremented once per built log. AtomicLong keeps the numbers distinct when logs are built
     * concurrently.
     */
    var sequence = AtomicLong(0)

    fun createEmptyLog(): Log {
      // This skips buildLog, so the log has no basic info and no @ulogId.
      return Log("", LogType.NORMAL, System.currentTimeMillis(), ConcurrentHashMap())
    }

    /**
     * 기본 속성과 새로 추가된 속성을 합쳐서 최종 Attribute를 만든다.
     *
     * @param reportServer   ReportServer
     * @param logType        로그 유형
     * @param attributesToAdd 추가해야할 속성 리스트
     * @param attributesToRemove 제거해야할 속성 리스트
     * @param logTime        로그 시간
     * @return 구성된 로그
     */
  private fun buildLog(
    reportServer: String,
    logType: LogType,
    attributesToAdd: Map<String, Any>,
    attributesToRemove: Set<String>,
    logTime: Long
  ): Log {

    val result = ConcurrentHashMap<String, Any>()

    BasicInfoManager.fillInBasicInfo(result)

    // Caller values replace basic info under the same key. For example, a CrashDump logSource
    // replaces "nelo2-android".
    result.putAll(attributesToAdd)

    // Removals run after the merge, so they can also drop basic info keys such as Carrier.
    attributesToRemove.forEach {
      result.remove(it)
    }
    // CLIENT_INFO_LOGTIME
    result["logTime"] = logTime
    // If NeloInstallID or SessionID was removed, that part of the string becomes the text "null".
    // For example, when the counter goes from 41 to 42, the hashed string ends in "42".
    result["@ulogId"] = StringUtil.md5Hash("" + result["NeloInstallID"] + result["SessionID"] + sequence.incrementAndGet().toString())

    return Log(reportServer, logType, logTime, result)
  }

  fun createLog(
    reportServer: String,
    logType: LogType,
    attributesToAdd: Map<String, Any>,
    attributesToRemove: Set<String>,
    logTime: Long?,
    localAttributes: Map<String, Any>,
    level: LogLevel,
    message: String,
    throwable: Throwable?
  ): Log {

    val resolvedTime = logTime ?: System.currentTimeMillis()
    val localAttrs = localAttributesFor(level, logType, throwable, localAttributes)
    val finalAttributes = buildAttributes(attributesToAdd, localAttrs, level, message, throwable)
    val finalRemoved = excludedKeys(attributesToRemove, localAttrs, throwable)

    return buildLog(reportServer, logType, finalAttributes, finalRemoved, resolvedTime)
  }

  /**
   * Uses the cause's toString when a cause exists, otherwise the throwable's own message; the
   * result is null when both are absent.
   */
  fun causeOf(throwable: Throwable): String? = throwable.cause?.toString() ?: throwable.message

  /**
   * Always returns a string, holding the full printed trace including any causes.
   */
  fun stackTraceString(throwable: Throwable): String? {
    val sw = StringWriter()
    throwable.printStackTrace(PrintWriter(sw))
    return sw.toString()
  }

  /**
   * The layers apply in order: local attributes override caller additions, then logLevel and body
   * override both. An empty message becomes "Nelo Log", and Location holds the top stack frame.
   */
  private fun buildAttributes(
    attributesToAdd: Map<String, Any>,
    localAttributes: Map<String, Any>,
    logLevel: LogLevel,
    message: String,
    throwable: Throwable?
  ): Map<String, Any> = HashMap<String, Any>(attributesToAdd).apply {
    putAll(localAttributes)
    put("logLevel", logLevel.name)
    put("body", if (TextUtils.isEmpty(message)) "Nelo Log" else message)
    if (throwable != null) {
      stackTraceString(throwable)?.let { put("Exception", it) }
      causeOf(throwable)?.let { put("Cause", it) }
      if (throwable.stackTrace.isNotEmpty()) {
        put("Location", throwable.stackTrace[0].toString())
      }
    }
  }

  /**
   * The removal set minus the keys this log sets itself. For example, {"Carrier","body"} becomes
   * {"Carrier"}. Keys from attributesToAdd, Cause and Location are not protected, so a matching
   * removal drops them.
   */
  private fun excludedKeys(
    attributesToRemove: Set<String>,
    attributes: Map<String, Any>,
    throwable: Throwable?
  ): Set<String> = Collections.synchronizedSet(HashSet<String>()).apply {
    attributesToRemove.forEach { add(it) }
    attributes.keys.forEach { remove(it) }
    remove("logLevel")
    remove("body")
    remove("sendTime")
    if (throwable != null) {
      remove("Exception")
    }
  }

  /**
   * For FATAL level or CRASH type, DmpData and logSource "CrashDump" come first, and the caller's
   * local attributes are put afterwards, so they can override both. Any other log returns the
   * caller's map unchanged.
   */
  private fun localAttributesFor(
    logLevel: LogLevel,
    logType: LogType,
    throwable: Throwable? = null,
    localAttributes: Map<String, Any> = emptyMap(),
  ): Map<String, Any> = when {
    logLevel == LogLevel.FATAL || logType == LogType.CRASH -> {
      HashMap<String, Any>().apply {
        put("DmpData", DeviceInfoCollector.buildDeviceInfo(AppLogger.context, throwable))
        put("logSource", "CrashDump")
        putAll(localAttributes)
      }
    }
    else -> localAttributes
  }
}
