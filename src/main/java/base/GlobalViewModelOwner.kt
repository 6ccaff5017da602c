package base

import app.ui.menu.BaseGlobalViewModelFragment

/**
 * A menu screen whose view model works on the editor's shared (global) view model.
 */
interface GlobalViewModelOwner {
    val viewModel: BaseGlobalViewModelFragment
}
