/*
 * Routes the menu listener's confirm and cancel callbacks to the subclass's view model.
 */
package app.ui.menu

import app.status.BaseFragment

abstract class BaseViewBindingFragment : BaseFragment(), MenuActionListener {
    abstract val viewModel: BaseGlobalViewModelFragment
    override fun onConfirm() {
        viewModel.onConfirmMenu()
    }

    override fun cancel() {
        viewModel.onCancelMenu()
    }
}
