/*
 * Immutable pair of a history key and its fragment.
 */
package com.nhn.android.kin

import androidx.fragment.app.Fragment

data class FragmentHistoryEntry(val key: String, val fragment: Fragment)
