/*
 * Wraps the outcome of sending an HttpRequest2: either a status code, headers and body, or the
 * exception that stopped the request. Its properties turn that outcome into a retry decision and
 * an error text for logs.
 */
package app.network

import ui.TrackerLogger

class HttpResponse2 {

  companion object {
    val TAG: String? = HttpResponse2::class.qualifiedName
  }

  private val request: HttpRequest2
  val statusCode: Int
  val headers: Map<String, List<String>>?
  val responseBody: String?

  private val exception: Exception?

  constructor (networkRequest: HttpRequest2
              , statusCode: Int
              , headerFields: Map<String, List<String>>
              , responseBody: String?) {
    this.request = networkRequest
    this.statusCode = statusCode
    this.responseBody = responseBody
    this.headers = headerFields
    this.exception = null
  }

  /**
   * Failure form: status 0 and null headers and body mark that no HTTP response was read.
   */
  constructor (
          networkRequest:HttpRequest2
          , error : Exception) {
    this.request = networkRequest
    this.statusCode = 0
    this.responseBody = null
    this.headers = null
    this.exception = error
  }

  /**
   * True for any 2xx and for 400 or 413, which resending would not fix, and false for other codes.
   * For example, 503 returns false, so the request may be sent again.
   */
  val isNotRetryable: Boolean
    get() {
      val statusCode = statusCode
      if (statusCode < 200 || statusCode >= 300) {
        // special cases we do not retry.
        when (statusCode) {
          400 -> {
            TrackerLogger.logWarnIfEnabled(TAG, "bad request status received. some of event data may corrupted. do not resend.; statusCode = $statusCode")
            return true
          }
          413 -> {
            TrackerLogger.logWarnIfEnabled(TAG, "payload too large. ignore retry.; statusCode = $statusCode")
            return true
          }
          else -> {
            TrackerLogger.logDebugIfEnabled(TAG, "[HttpError] statusCode = $statusCode responseMessage : $responseBody")
            return false
          }
        }
      }
      return true
    }

  /**
   * A transport exception always allows a retry. It is checked first so that its status 0 never
   * reaches the status rules.
   */
  val shouldNotRetry: Boolean
    get() {
      if (exception != null) {
        return false
      }
      return isNotRetryable
    }

  /**
   * Prefers the exception text. Otherwise it reports the status and, if present, the body, for
   * example "[HttpError] statusCode = 500, responseBody : x".
   */
  val errorDescription: String
    get() {
      val exception = this.exception
      if (exception != null) {
        return exception.toString()
      } else {
        val detail = StringBuilder(128)
        detail.append("[HttpError] statusCode = $statusCode")
        val body: String? = responseBody
        if (body != null) {
          detail.append(", responseBody : $body")
        }
        return detail.toString()
      }
    }
}
