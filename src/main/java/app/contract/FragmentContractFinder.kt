/*
 * Binds the contract searches to one Fragment held weakly and fetches it again on every call. Once
 * the fragment is collected, the list queries give empty lists, findParentContract gives null and
 * requireContract throws ClassCastException. Child and descendant searches run in the fragment's
 * childFragmentManager, so the fragment never appears in them. Parent searches climb the parent
 * fragments and then the host activity chain.
 */
package app.contract

import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

/**
 * Contract search properties through a reference to a [WeakReference]<[Fragment]>
 */
internal class FragmentContractFinder<Contract>(
    fragment: Fragment,
    private val contractClass: Class<Contract>
) : ContractFinder<Contract> {
    private val fragmentRef: WeakReference<Fragment> = WeakReference(fragment)

    override fun requireContract(): Contract {
        return ContractFinder.ContractSearch
            .requireParentContract(fragmentRef.get(), this.contractClass)
    }

    override fun findVisibleContracts(): List<Contract> {
        return ContractFinder.ContractSearch
            .findChildContractsInFragment(fragmentRef.get(), contractClass, true)
    }

    override fun findAllContracts(): List<Contract> {
        return ContractFinder.ContractSearch
            .findChildContractsInFragment(fragmentRef.get(), contractClass)
    }

    override fun findVisibleDescendantContracts(): List<Contract> {
        return ContractFinder.ContractSearch
            .findContractsInFragment(fragmentRef.get(), contractClass, true)
    }

    override fun findParentContract(): Contract? {
        return ContractFinder.ContractSearch.findParentContract(fragmentRef.get(), contractClass)
    }

    override fun findAllDescendantContracts(): List<Contract> {
        return ContractFinder.ContractSearch
            .findContractsInFragment(fragmentRef.get(), contractClass)
    }
}
