/*
 * Close callback with the same effect: invoking it calls the fragment's justCloseClass.
 */
package com.nhn.android.kin.call.ui.group

internal class ProductStatusCloseLambda2(
    private val fragment: GroupClassFragment
) : () -> Unit {
    override fun invoke() {
        fragment.justCloseClass()
    }

}
