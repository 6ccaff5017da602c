/*
 * A Unit callback that does nothing when invoked.
 */
package com.navercorp.vtech.opengl

internal object UnitNoOpCallback : (Unit) -> Unit {
  override fun invoke(p1: Unit) {}
}
