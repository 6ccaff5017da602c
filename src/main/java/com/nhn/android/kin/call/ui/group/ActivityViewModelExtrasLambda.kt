/*
 * Supplies CreationExtras for activity-scoped ViewModels requested from a fragment.
 */
package com.nhn.android.kin.call.ui.group

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelExtrasLambda(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // A given producer wins; otherwise the host activity's default extras are used, and
        // requireActivity throws if the fragment is detached.
        return extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
