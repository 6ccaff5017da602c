/*
 * No-argument callback that closes the class through justCloseClass().
 */
package com.nhn.android.kin.call.ui.group

/** justCloseClass() 실행. */
private class PlanetClassConnectCloseAction(private val fragment: GroupClassFragment) : () -> Unit {
    override fun invoke() = fragment.justCloseClass()
}
