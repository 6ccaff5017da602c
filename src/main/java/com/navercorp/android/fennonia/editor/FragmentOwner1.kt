/*
 * Returns the same fragment it was constructed with on every call.
 */
package com.navercorp.android.fennonia.editor

import androidx.fragment.app.Fragment

class FragmentOwner1(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
