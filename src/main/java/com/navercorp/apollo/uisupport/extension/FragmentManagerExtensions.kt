/*
 * Extensions on FragmentManager for typed fragment lookup, existence checks and transaction
 * commits, plus a Fragment helper that builds a FragmentContractFinder for a reified type. The
 * lookups use reified generics, so callers get a typed result or null instead of casting.
 */
package com.navercorp.apollo.uisupport.extension

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.contract.ContractFinder
import app.contract.FragmentContractFinder
import androidx.annotation.IdRes

inline fun <reified T : Fragment> FragmentManager.getFragmentList(): List<T> {
    val items: MutableList<T> = mutableListOf()
    fragments.forEach {
        if (it is T) {
            items.add(it)
        }
    }
    return items
}

inline fun <reified T : Fragment> FragmentManager.findFragmentById(
    @IdRes id: Int,
): T? {
    // The safe cast returns null both when no fragment has this id and when the fragment found is
    // not a T.
    return findFragmentById(id) as? T?
}

inline fun <reified T : Fragment> FragmentManager.findFragmentByTag(tag: String): T? {
    return findFragmentByTag(tag) as? T?
}

fun FragmentManager.hasFragmentById(@IdRes id: Int): Boolean {
    return findFragmentById(id) != null
}

fun FragmentManager.hasFragmentByTag(tag: String): Boolean {
    return findFragmentByTag(tag) != null
}

inline fun FragmentManager.commitFragment(
    backStack: Boolean = false,
    name: String? = null,
    func: FragmentTransaction.() -> FragmentTransaction
) {
    // addToBackStack runs after func, so name labels the whole transaction; commit schedules it
    // asynchronously.
    if (backStack) {
        beginTransaction().func().addToBackStack(name).commit()
    } else {
        beginTransaction().func().commit()
    }
}

internal inline fun <reified T> Fragment.fragmentDelegate(): ContractFinder<T> =
    FragmentContractFinder(this, T::class.java)
