/*
 * Another no-argument callback that simply calls the fragment's justCloseClass().
 */
package com.nhn.android.kin.call.ui.group

/** justCloseClass() 실행. */
private class PlanetClassConnectCloseSecondAction(private val fragment: GroupClassFragment) : () -> Unit {
    override fun invoke() = fragment.justCloseClass()
}
