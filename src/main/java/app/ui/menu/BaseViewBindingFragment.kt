package app.ui.menu

import app.status.BaseFragment

/**
 * Forwards menu confirm and cancel actions to the fragment's view model.
 */
abstract class BaseViewBindingFragment : BaseFragment(), MenuActionListener {
    abstract fun getViewModel(): BaseGlobalViewModelFragment
    override fun onConfirm() {
        getViewModel().onConfirmMenu()
    }

    override fun cancel() {
        getViewModel().onCancelMenu()
    }
}
