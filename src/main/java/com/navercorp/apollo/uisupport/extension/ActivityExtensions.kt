/*
 * Adds a FragmentActivity extension that builds an ActivityContractFinder for a reified type T,
 * bound to this activity.
 */
package com.navercorp.apollo.uisupport.extension

import androidx.fragment.app.FragmentActivity
import app.contract.ActivityContractFinder
import app.contract.ContractFinder

internal inline fun <reified T> FragmentActivity.extraDelegate(): ContractFinder<T> =
    ActivityContractFinder(this, T::class.java)
