/*
 * A Throwable callback that ignores the error it receives.
 */
package com.navercorp.vtech.opengl

internal object ThrowableNoOpCallback : (Throwable) -> Unit {
  @Suppress("EmptyFunctionBlock")
  override fun invoke(p1: Throwable) {}
}
