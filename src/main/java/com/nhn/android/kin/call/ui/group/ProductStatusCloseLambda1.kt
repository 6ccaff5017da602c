/*
 * Close callback that ends the class through the fragment's justCloseClass.
 */
package com.nhn.android.kin.call.ui.group

internal class ProductStatusCloseLambda1(
    private val fragment: GroupClassFragment
) : () -> Unit {
    override fun invoke() {
        fragment.justCloseClass()
    }

}
