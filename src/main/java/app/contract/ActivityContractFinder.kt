/*
 * Binds the searches in ContractFinder.ContractSearch to one FragmentActivity held weakly, so
 * every call reads the activity again. Once the activity has been collected, the list queries
 * return empty lists, findParentContract returns null and requireContract throws
 * ClassCastException. Child queries see only fragments directly in the activity's
 * supportFragmentManager, while descendant queries walk the whole fragment tree below it.
 */
package app.contract

import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

/**
 * Contract search properties through a reference to a
 * [WeakReference]<[FragmentActivity]>
 */
internal class ActivityContractFinder<Contract>(
    activity: FragmentActivity,
    private val contractClass: Class<Contract>
) : ContractFinder<Contract> {
    private val activityRef: WeakReference<FragmentActivity> = WeakReference(activity)

    /**
     * The parent search starts at the activity's parent Activity, so this activity itself is never
     * returned, and it then climbs the parent chain.
     */
    override fun requireContract(): Contract {
        return ContractFinder.ContractSearch.requireActivityParentContract(activityRef.get(), contractClass)
    }

    override fun findVisibleContracts(): List<Contract> {
        return ContractFinder.ContractSearch.findChildContractsInActivity(activityRef.get(), contractClass, true)
    }

    override fun findAllContracts(): List<Contract> {
        return ContractFinder.ContractSearch.findChildContractsInActivity(activityRef.get(), contractClass)
    }

    override fun findVisibleDescendantContracts(): List<Contract> {
        return ContractFinder.ContractSearch.findContractsInActivity(activityRef.get(), contractClass, true)
    }

    override fun findParentContract(): Contract? {
        return ContractFinder.ContractSearch.findActivityParentContract(activityRef.get(), contractClass)
    }

    override fun findAllDescendantContracts(): List<Contract> {
        return ContractFinder.ContractSearch.findContractsInActivity(activityRef.get(), contractClass)
    }
}
