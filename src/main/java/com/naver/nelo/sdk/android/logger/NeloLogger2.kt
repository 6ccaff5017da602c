/*
 * Wraps a LogHandler and turns SDK calls into guarded handler calls that catch their own
 * exceptions and report problems through NeloLogUtil.logger instead of throwing; startSession and
 * filterLocalMap have no such catch. Most operations go on only when the handler is a
 * NeloLogHandler; removeAttribute, getAttribute and handleLog work with any handler. The level
 * methods all funnel into handleLog, which screens per-call attributes through filterLocalMap
 * before handler.log. Logger-wide attributes go through the checks in addAttribute. startSession
 * picks a SessionCreated, AppInstalled or AppUpdated event from stored project versions in
 * EventStore and hands it to handleSessionLog.
 */
package com.naver.nelo.sdk.android.logger

import app.crypto.EventStore
import app.logging3.LogHandler
import app.logging3.NeloLogHandler
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.SessionMode
import com.naver.nelo.sdk.android.log.Log
import nelo.util.NeloLogUtil
import nelo.util.StringUtil

open class NeloLogger2(val handler: LogHandler) {

    /**
     * build() runs BaseBuilder's build() before returning the inherited logger field, so whatever
     * setup super.build() does is finished before the caller gets the logger.
     */
    class Builder(txtToken: String?, projectVersion: String?, reportServer: String?) :
        BaseBuilder<Builder>(txtToken, projectVersion, reportServer) {
        override fun build(): NeloLogger2 {
            super.build()
            return logger
        }
    }

    /**
     * Sends a DEBUG entry with logType NeloInit and the given NeloEvent. SessionSaved is added
     * only for SEND_WITH_SAVE, and time defaults to the clock reading when the call is made.
     */
    fun handleSessionLog(neloEvent: String, message: String, sessionMode: SessionMode, time: Long? = System.currentTimeMillis()) {
        try {
            if (handler !is NeloLogHandler) {
                NeloLogUtil.logger.warn("handleSessionLog, The Logger has no NeloLogHandler")
                return
            }
            val localAttributes = hashMapOf<String, Any>("logType" to  "NeloInit")
            localAttributes["NeloEvent"] = neloEvent
            if (sessionMode == SessionMode.SEND_WITH_SAVE) {
                localAttributes["SessionSaved"] = "true"
            }
            handler.handleSessionLog(LogLevel.DEBUG, message, localAttributes, time)
        } catch (e: Exception) {
            NeloLogUtil.logger.warn("handleSessionLog error", e)
        }
    }

    fun setUserId(userId: String?) {
        try {
            NeloLogUtil.logger.info("Logger.setUserId userId = $userId")
            // needCheckReserved is false here, so the 40-attribute cap and the reserved-key check
            // are skipped, while the key length and valid-name checks still apply.
            addAttribute("UserId", userId, false)
        } catch (e: java.lang.Exception) {
            NeloLogUtil.logger.error("Logger setUserId error", e)
        }
    }

    /**
     * Checks run in a fixed order: null key, key over 64 chars, handler type, 40-attribute cap,
     * reserved key, valid name, then value length. The first check that fails logs an error and
     * drops the call.
     */
    @JvmOverloads
    fun addAttribute(key: String?, value: String?, needCheckReserved: Boolean = true) {
        try {
            NeloLogUtil.logger.info("Logger.addAttribute, {$key, $value}, needCheckReserved = $needCheckReserved")
            key ?: let {
                NeloLogUtil.logger.error("addAttribute, key null will be ignored")
                return
            }
            if (key.length > 64) {
                // Only the logged name is truncated; the attribute itself is rejected, not
                // shortened.
                val name = NeloLogUtil.truncateName(key)
                NeloLogUtil.logger.error("The key [$name] name is too long, maximum supported length 64")
                return
            }

            if (handler !is NeloLogHandler) {
                NeloLogUtil.logger.error("addAttribute, The Logger has no NeloLogHandler")
                return
            }
            // The cap blocks only new keys. With 40 attributes already set, replacing an existing
            // key still goes through.
            if (needCheckReserved && handler.getAttributeCount() >= 40 && !handler.hasAttribute(key)) {
                NeloLogUtil.logger.error("Logger can't contain more than 40 custom attrs, $key ignored")
                return
            }
            if (needCheckReserved && StringUtil.isReservedKey(key)) {
                NeloLogUtil.logger.error("The key [$key] can not be override in logger!")
                return
            }
            if (!StringUtil.isValidName(key)) {
                NeloLogUtil.logger.error("Logger key [$key] is invalid!")
                return
            }
            // A null value counts as length 0 and is passed on as null. A 40000-char value is cut
            // to its first 30720 chars and stored, and the error is logged after the store.
            if (value?.length ?: 0 > 30 * 1024) {
                handler.addAttribute(key, value?.substring(0, 30 * 1024), needCheckReserved)
                NeloLogUtil.logger.error("The attr value is too long, maximum supported length 30720 attr: $key, value length: ${value?.length ?: 0}")
                return
            }
            handler.addAttribute(key, value, needCheckReserved)
        } catch (e: java.lang.Exception) {
            NeloLogUtil.logger.warn("addAttribute error", e)
        }
    }

    fun setLogLevel(logLevel: LogLevel?) {
        try {
            NeloLogUtil.logger.info("Logger.setLogLevel logLevel = $logLevel")
            if (handler !is NeloLogHandler) {
                NeloLogUtil.logger.warn("setLogLevel, The Logger has no NeloLogHandler")
                return
            }
            handler.setLogLevel(logLevel)
        } catch (e: Exception) {
            NeloLogUtil.logger.error("Logger setLogLevel error", e)
        }
    }


    fun removeAttribute(key: String?) {
        // This log line sits outside the try, so it runs even for a null key.
        NeloLogUtil.logger.info("Logger.removeAttribute, key = $key")
        try {
            key ?: let {
                NeloLogUtil.logger.error("removeAttribute, the key is null")
                return
            }
            // Internal keys stay in place. Any other key is passed to the handler of any type,
            // since there is no NeloLogHandler check here.
            if (StringUtil.isInternalKey(key)) {
                NeloLogUtil.logger.error("The key [$key] can not be removed in logger!")
                return
            }
            // The handler keeps the attribute map, and this class only screens the key.
            handler.removeAttribute(key)
        } catch (e: java.lang.Exception) {
            NeloLogUtil.logger.warn("removeAttribute error", e)
        }
    }

    fun getAttribute(key: String?): String? {
        try {
            key ?: let {
                NeloLogUtil.logger.error("getAttribute, the key is null")
                return null
            }
            // There is no handler-type check, so any LogHandler is asked. startSession reads
            // txtToken and projectVersion through this method.
            return handler.getAttribute(key)
        } catch (e: java.lang.Exception) {
            NeloLogUtil.logger.warn("getAttribute error", e)
            return null
        }
    }

    fun handleCrash(message: String, throwable: Throwable? = null) {
        try {
            if (handler !is NeloLogHandler) {
                NeloLogUtil.logger.warn("handleCrash, The Logger has no NeloLogHandler")
                return
            }
            // Passes the crash to reportCrash, while handleGenerateCrashLog below only returns the
            // Log built by createCrashLog.
            handler.reportCrash(message, throwable)
        } catch (e: java.lang.Exception) {
            NeloLogUtil.logger.warn("handleCrash error", e)
        }
    }

    /**
     * Returns null when the handler is not a NeloLogHandler or creation throws.
     */
    fun handleGenerateCrashLog(message: String, throwable: Throwable? = null): Log? {
        try {
            if (handler !is NeloLogHandler) {
                NeloLogUtil.logger.warn("handleGenerateCrashLog, The Logger has no NeloLogHandler")
                return null
            }
            return handler.createCrashLog(message, throwable)
        } catch (e: java.lang.Exception) {
            NeloLogUtil.logger.warn("handleGenerateCrashLog error", e)
        }

        // Reached only after the catch block has logged an exception.
        return null
    }

    /**
     * Always sends at ERROR with a fixed message and logType nelo-anr-log. The throwable may be
     * null.
     */
    fun handleAnr(throwable: Throwable? = null, time: Long? = System.currentTimeMillis()) {
        try {
            if (handler !is NeloLogHandler) {
                NeloLogUtil.logger.warn("handleAnr, The Logger has no NeloLogHandler")
                return
            }
            val localAttributes = hashMapOf<String, Any>("logType" to  "nelo-anr-log")
            handler.handleAnr(LogLevel.ERROR, "ANR detected by NELO", throwable, localAttributes, time)
        } catch (e: Exception) {
            NeloLogUtil.logger.warn("handleAnr error", e)
        }
    }

    /**
     * There is no try here. With appStart true, the txtToken and projectVersion attributes must be
     * set, or the !! throws and the exception reaches the caller.
     */
    fun startSession(appStart: Boolean, time: Long?) {
        val handler = handler
        if (handler !is NeloLogHandler) {
            NeloLogUtil.logger.error("Logger startSession, NoOpLogHandler startSession canceled")
            return
        }
        // skip SessionCreated logging when the session mode is NONE
        if (handler.sessionMode == SessionMode.NONE) {
            NeloLogUtil.logger.info("Logger startSession, sessionMode == SessionMode.NONE")
            return
        }

        var msg = "SessionCreated"
        var neloEvent = "SessionCreated"
        if (appStart) {
            val txtToken = getAttribute("txtToken")!!
            val projectVersion = getAttribute("projectVersion")!!

            val es = EventStore
            val currentVersion = es.getProjectVersion(txtToken)
            // When AppLogger.internalLogEnabled is true, the event is AppInstalled and the version
            // is committed, whatever currentVersion holds. Only when the flag is false are the
            // versions compared.
            if (AppLogger.internalLogEnabled) {
                es.commitProjectVersion(projectVersion, txtToken)
                msg += " > App Installed"
                neloEvent = "AppInstalled"
            } else if (!projectVersion.equals(currentVersion, true)) {
                msg += " > App Updated : $currentVersion -> $projectVersion"
                es.commitProjectVersion(projectVersion, txtToken)
                neloEvent = "AppUpdated"
            }
        } else {
            // A foreground return only changes the message, and the event stays SessionCreated.
            msg += " > Turning foreground"
        }

        handleSessionLog(neloEvent,msg, handler.sessionMode, time)
    }

    /**
     * message.toString() turns a null message into the text "null". The same holds for each level
     * method below.
     */
    @JvmOverloads
    fun error(message: String?, throwable: Throwable? = null, attributes: Map<String, Any?> = mapOf()) {
        handleLog(LogLevel.ERROR, message.toString(), throwable, attributes)
    }

    @JvmOverloads
    fun crash(message: String?, throwable: Throwable? = null, attributes: Map<String, Any?> = mapOf()) {
        // crash always sends a throwable at FATAL, making a RuntimeException when the caller
        // passes none.
        val cause = throwable ?: RuntimeException("No Throwable param passed for crash() API, so this is just a pre-defined Exception ")
        handleLog(LogLevel.FATAL, message.toString(), cause, attributes)
    }

    @JvmOverloads
    fun verbose(message: String?, throwable: Throwable? = null, attributes: Map<String, Any?> = mapOf()) {
        handleLog(LogLevel.VERBOSE, message.toString(), throwable, attributes)
    }

    @JvmOverloads
    fun warn(message: String?, throwable: Throwable? = null, attributes: Map<String, Any?> = mapOf()) {
        handleLog(LogLevel.WARN, message.toString(), throwable, attributes)
    }

    @JvmOverloads
    fun debug(message: String?, throwable: Throwable? = null, attributes: Map<String, Any?> = mapOf()) {
        handleLog(LogLevel.DEBUG, message.toString(), throwable, attributes)
    }

    @JvmOverloads
    fun wtf(message: String?, throwable: Throwable? = null, attributes: Map<String, Any?> = mapOf()) {
        handleLog(LogLevel.ASSERT, message.toString(), throwable, attributes)
    }

    @JvmOverloads
    fun info(message: String?, throwable: Throwable? = null, attributes: Map<String, Any?> = mapOf()) {
        handleLog(LogLevel.INFO, message.toString(), throwable, attributes)
    }

    /**
     * Returns a new map and leaves the caller's map untouched. Rejected keys are skipped one by
     * one, and only accepted keys count toward the limit of 20.
     */
    fun filterLocalMap(localAttributes: Map<String, Any?>): Map<String, Any?>{
        val resultLocalAttributesMap = hashMapOf<String, Any?>()
        for (key in localAttributes.keys) {
            key ?: let {
                NeloLogUtil.logger.error("filterLocalMap, key null will be ignored")
                continue
            }
            // This is a break, not a continue. Once 20 keys are accepted, every later key in
            // iteration order is dropped, even valid ones. For example, 25 valid keys keep the
            // first 20.
            if (resultLocalAttributesMap.size >= 20 && !resultLocalAttributesMap.containsKey(key)) {
                NeloLogUtil.logger.error("localAttributes can't contain more than 20 attrs, key [$key] ignored")
                break
            }
            if (key.length > 64) {
                val name = NeloLogUtil.truncateName(key)
                NeloLogUtil.logger.error("The key [$name] name is too long, maximum supported length 64")
                continue
            }
            // Unlike addAttribute, the reserved-key check here always applies.
            if (StringUtil.isReservedKey(key)) {
                NeloLogUtil.logger.error("The key [$key] can not be override!")
                continue
            }
            if (!StringUtil.isValidName(key)) {
                NeloLogUtil.logger.error("[handleLog] The key [$key] is invalid!");
                continue
            }
            // toString() is used only to measure the value. Values that fit keep their own type,
            // and only a truncated value becomes a String.
            val len = localAttributes[key]?.toString()?.length
            if (len ?: 0 > 30 * 1024) {
                resultLocalAttributesMap[key] = localAttributes[key]?.toString()?.substring(0, 30 * 1024)
                NeloLogUtil.logger.error("[handleLog] The attr value is too long, maximum supported length 30720 " +
                        "attr: $key, value Length: ${localAttributes[key]?.toString()?.length ?: 0}")
            } else {
                resultLocalAttributesMap[key] = localAttributes[key]
                if (localAttributes[key] == null) {
                    // A null value is stored as the string "null", so the handler never receives
                    // null values from this map.
                    resultLocalAttributesMap[key] = "null"
                }
            }
        }
        return resultLocalAttributesMap
    }

    /**
     * Open for subclasses. There is no NeloLogHandler check, so any handler gets the filtered map.
     * th defaults to the clock reading when the call is made.
     */
    open fun handleLog(level: LogLevel, message: String, throwable: Throwable?, localAttributes: Map<String, Any?>, th: Long? = System.currentTimeMillis()) {
        try {
            if(localAttributes.isNotEmpty()) {
                // This logs the raw attributes before filtering, so it includes keys that
                // filterLocalMap later drops.
                NeloLogUtil.logger.info("handleLog, localAttributes = $localAttributes")
            }
            val localAttributesMap = filterLocalMap(localAttributes)

            handler.log(level, message, throwable, localAttributesMap, th)
        } catch (e: Exception) {
            NeloLogUtil.logger.warn("handle log error", e)
        }
    }
}
