/*
 * Bare fragment with no layout; newInstance only calls the constructor.
 */
package com.nhn.android.kin

import androidx.fragment.app.Fragment

class NativeStackPlaceholder : Fragment() {
    companion object {
        fun newInstance(): NativeStackPlaceholder = NativeStackPlaceholder()
    }
}
