/*
 * Lets an event through at most once per interval: the first invoke runs the listener and closes a
 * flag, and a main-thread coroutine reopens it after the interval, so calls in between are only
 * logged.
 */
package com.navercorp.nid.utils

import androidx.annotation.Keep
import com.navercorp.nid.log.NidLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Keep
class ThrottleUtil(
  private val interval: Long = DEFAULT_INTERVAL,
  private var listener: EventListener?
) : EventListener {

  private var throttleFlag = true

  override fun invoke() {
    when (throttleFlag) {
      true -> {
        // Closed before the listener runs, so a call made from inside the listener is dropped too.
        throttleFlag = false
        listener?.invoke()
        // Re-enable the listener once the interval has passed
        CoroutineScope(Dispatchers.Main).launch {
          delay(interval)
          throttleFlag = true
        }
      }

      false -> {
        NidLog.d(TAG, "invoke() | flag is true (Lock)")
      }
    }
  }

  /**
   * Closes the gate without running the listener, for the same interval.
   */
  fun lock() {
    throttleFlag = false
    CoroutineScope(Dispatchers.Main).launch {
      delay(interval)
      throttleFlag = true
    }
  }

  fun setListener(eventListener: EventListener) {
    this.listener = eventListener
  }

  companion object {
    const val TAG = "ThrottleUtil"

    /**
     * Milliseconds, as passed to delay.
     */
    const val DEFAULT_INTERVAL = 300L
  }
}
