/*
 * Sends debug and error messages to the file log, to SeOneSink when report is set, and to Logcat,
 * with file and Logcat tags prefixed by SEONE. The overloads funnel into the four-argument debug
 * and error. Those append the throwable's stack trace once through buildMessage. Both the file
 * write and the Logcat output depend on SEFileLogger having been started, but the sink report does
 * not. reportError skips Logcat and forwards straight to SeOneSink.reportError.
 */
package com.navercorp.android.fennonia.commons.logging

import android.util.Log
import debug.DebugLogger
import logsink.SeOneSink

object SEOneLogger {

	private const val TAG_PREFIX = "SEONE."

	fun debug(tag: String, message: String, throwable: Throwable? = null) {
		debug(tag, message, throwable, false)
	}

	fun debug(
		tag: String,
		message: String,
		throwable: Throwable?,
		report: Boolean,
	) {
		val composed = buildMessage(message, throwable)
		SEFileLogger.log2("d", "${TAG_PREFIX}${tag}", composed)

		if (report) {
			// The flag is true only when a throwable with a non-empty trace is given, meaning the
			// composed text already carries the stack; the tag sent here has no prefix.
			SeOneSink.logDebug(tag, composed, throwable != null && throwable.stackTraceToString().isNotEmpty())
		}
		// Logcat output is gated on the file logger's flag, so nothing reaches Logcat before
		// startFileLogging succeeds.
		if (!isLoggingEnabled()) return
		Log.d("${TAG_PREFIX}${tag}", composed, throwable)
	}

	fun debug(tag: String, message: String, report: Boolean) {
		debug(tag, message, null, report)
	}

	// Only reads the throwable's message; nothing is logged.
	fun debugThrowable(tag: String, throwable: Throwable) {
		throwable.message
	}

	fun debugThrowable(tag: String, throwable: Throwable, report: Boolean) {
		// A throwable without a message yields an empty message, so the composed text is a newline
		// followed by the stack trace.
		val message = throwable.message ?: ""
		debug(tag, message, throwable, report)
	}

	fun error(tag: String, message: String, throwable: Throwable? = null) {
		error(tag, message, throwable, false)
	}

	fun error(
		tag: String,
		message: String,
		throwable: Throwable?,
		report: Boolean,
	) {
		val composed = buildMessage(message, throwable)
		SEFileLogger.log2("e", "${TAG_PREFIX}${tag}", composed)

		if (report) {
			SeOneSink.logError(tag, composed, throwable != null && throwable.stackTraceToString().isNotEmpty())
		}
		if (!isLoggingEnabled()) return
		Log.e("${TAG_PREFIX}${tag}", composed, throwable)
	}

	fun error(tag: String, message: String, report: Boolean) {
		error(tag, message, null, report)
	}

	// Only reads the throwable's message; nothing is logged.
	fun errorThrowable(tag: String, throwable: Throwable) {
		throwable.message
	}

	fun errorThrowable(tag: String, throwable: Throwable, report: Boolean) {
		val message = throwable.message ?: ""
		error(tag, message, throwable, report)
	}

	private fun buildMessage(message: String, throwable: Throwable?): String {
		if (throwable == null) {
			return message
		}
		val stack = throwable.stackTraceToString()
		// For example, message "failed" with an IOException becomes "failed", a newline, then the
		// full trace.
		if (stack.isEmpty()) {
			return message
		}
		return buildString {
			append(message)
			append('\n')
			append(stack)
		}
	}

	private fun isLoggingEnabled(): Boolean {
		DebugLogger
		return SEFileLogger.isEnabled()
	}

	fun reportError(
		tag: String,
		message: String,
		throwable: Throwable? = null,
		report: Boolean = true,
	) {
		// When a throwable is given, the file gets its stack trace in place of the message text;
		// report defaults to true and is passed on to the sink.
		SEFileLogger.log2("e", "${TAG_PREFIX}${tag}", throwable?.stackTraceToString() ?: message)
		SeOneSink.reportError(tag, message, throwable, report)
	}

}
