/*
 * Sets a click listener that forwards clicks through its own ThrottleUtil, dropping any that come
 * within interval of the last accepted click.
 */
package com.navercorp.nid.utils

import android.view.View
import androidx.annotation.Keep

@Keep
fun View.setOnThrottleClickListener(
  interval: Long = ThrottleUtil.DEFAULT_INTERVAL,
  listener: View.OnClickListener
) {
  val util = ThrottleUtil(interval, object : EventListener {
    override fun invoke() {
      listener.onClick(this@setOnThrottleClickListener)
    }
  })
  setOnClickListener { util.invoke() }
}
