/*
 * Finds objects that implement a given contract type among fragments and activities, either
 * downward through FragmentManager trees or upward through parent fragments and parent activities.
 * The interface fixes the six queries a finder answers, ContractSearch does the searching, and the
 * Activity and Fragment finders only pick which of its entry points to call. Each match is found
 * with Class.isAssignableFrom on the runtime class and then cast unchecked. The optional visible
 * flag keeps only fragments whose userVisibleHint is true.
 */
package app.contract

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Contract Search properties
 */
internal interface ContractFinder<Contract> {
    /**
     * Both finders shown throw ClassCastException here when findParentContract would give null.
     */
    fun requireContract(): Contract
    fun findVisibleContracts(): List<Contract>
    fun findAllContracts(): List<Contract>
    fun findVisibleDescendantContracts(): List<Contract>
    fun findParentContract(): Contract?
    fun findAllDescendantContracts(): List<Contract>

    /**
     * Contract searches.
     */
    object ContractSearch {
        // Searches the fragment's childFragmentManager, so the fragment itself is never in the
        // result, only its descendants; a null fragment gives an empty list.
        fun <Contract> findContractsInFragment(
            fragment: Fragment?,
            contractClazz: Class<Contract>,
            visible: Boolean = false
        ): List<Contract> {
            return if (fragment != null) {
                findContractsInManager(fragment.childFragmentManager, contractClazz, visible)
            } else {
                emptyList()
            }
        }

        fun <Contract> findContractsInActivity(
            activity: FragmentActivity?,
            contractClazz: Class<Contract>,
            visible: Boolean = false
        ): List<Contract> {
            return activity?.let { findContractsInManager(it.supportFragmentManager, contractClazz, visible) }
                ?: emptyList()
        }

        // Creates the one list that collectContracts fills in place across the whole recursion; a
        // null manager leaves it empty.
        private fun <Contract> findContractsInManager(manager: FragmentManager?, contractClazz: Class<Contract>, visible: Boolean): MutableList<Contract> {
            return mutableListOf<Contract>().also {
                collectContracts(manager, contractClazz, it, visible)
            }
        }

        private fun <Contract> collectContracts(
            manager: FragmentManager?,
            contractClazz: Class<Contract>,
            storage: MutableList<Contract>,
            visible: Boolean
        ) {
            manager?.let {
                for (fragment in it.fragments) {
                    // Recursion runs before the match test and whatever the visibility, so
                    // descendants come before their ancestor, and matching children of a hidden
                    // fragment are still kept. For example, if fragment A matches and holds
                    // matching child B, the list is [B, A].
                    collectContracts(fragment.childFragmentManager, contractClazz, storage, visible)
                    if (contractClazz.isAssignableFrom(fragment.javaClass) &&
                        (!visible || fragment.userVisibleHint)
                    ) {
                        storage.add(fragment as Contract)
                    }
                }
            }
        }

        fun <Contract> findChildContractsInFragment(
            fragment: Fragment?,
            contractClazz: Class<Contract>,
            visible: Boolean = false
        ): List<Contract> {
            return fragment?.let { findChildContractsInManager(it.childFragmentManager, contractClazz, visible) }
                ?: emptyList()
        }

        fun <Contract> findChildContractsInActivity(
            activity: FragmentActivity?,
            contractClazz: Class<Contract>,
            visible: Boolean = false
        ): List<Contract> {
            return activity?.let { findChildContractsInManager(it.supportFragmentManager, contractClazz, visible) }
                ?: emptyList()
        }

        // Unlike collectContracts, this checks only the manager's direct fragments and never
        // descends into their child managers.
        private fun <Contract> findChildContractsInManager(
            manager: FragmentManager?,
            contractClazz: Class<Contract>,
            visible: Boolean
        ): List<Contract> {
            return mutableListOf<Contract>().also { list ->
                manager?.let {
                    for (fragment in it.fragments) {
                        if (contractClazz.isAssignableFrom(fragment.javaClass) &&
                            (!visible || fragment.userVisibleHint)
                        ) {
                            list.add(fragment as Contract)
                        }
                    }
                }
            }
        }

        fun <Contract> findParentContract(
            fragment: Fragment?,
            contractClazz: Class<Contract>
        ): Contract? {
            // Starts at the parent fragment, so the given fragment is never returned; the activity
            // is captured now as the fallback for when the parent-fragment chain runs out.
            return fragment?.let { findFragmentContract (it.parentFragment, it.activity, contractClazz) }
        }

        fun <Contract> findActivityParentContract(
            activity: FragmentActivity?,
            contractClazz: Class<Contract>
        ): Contract? {
            // Tests the parent Activity rather than the given one; an activity with no parent
            // gives null.
            return activity?.let { findActivityContract(it.getParent(), contractClazz) }
        }

        fun <Contract> requireParentContract(
            fragment: Fragment?,
            contractClazz: Class<Contract>
        ): Contract {
            // A null fragment also ends up in the throw, because findParentContract returns null
            // for it.
            return findParentContract(fragment, contractClazz)
                ?: throw ClassCastException("There is no parent class that implements ${contractClazz.name}")
        }

        fun <Contract> requireActivityParentContract(
            activity: FragmentActivity?,
            contractClazz: Class<Contract>
        ): Contract {
            return findActivityParentContract(activity, contractClazz)
                ?: throw ClassCastException("There is no parent class that implements ${contractClazz.name}")
        }

        private fun <Contract> findActivityContract(
            activity: Activity?,
            contractClazz: Class<Contract>
        ): Contract? {
            return when {
                // The nearest activity wins; otherwise the search recurses through parent until a
                // match or a null parent ends it.
                activity != null && contractClazz.isAssignableFrom(activity.javaClass) -> activity as Contract

                activity?.parent != null -> findActivityContract(activity.parent, contractClazz)
                else -> null
            }
        }

        private fun <Contract> findFragmentContract(
            fragment: Fragment?,
            activity: Activity?,
            contractClazz: Class<Contract>
        ): Contract? {
            return when {
                fragment != null && contractClazz.isAssignableFrom(fragment.javaClass) -> fragment as Contract

                fragment?.parentFragment != null ->
                    findFragmentContract(fragment.parentFragment, activity, contractClazz)
                // Reached when the parent-fragment chain ends without a match, or when the
                // starting fragment was null; the activity and then its parents are tried.
                activity != null -> findActivityContract(activity, contractClazz)
                else -> null
            }
        }
    }
}
