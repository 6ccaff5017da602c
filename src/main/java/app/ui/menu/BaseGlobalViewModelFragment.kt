/*
 * Shared base for menu view models tied to the editor's EditViewModel. attachGlobalViewModel must
 * run before any other method, since globalViewModel is lateinit.
 */
package app.ui.menu

import app.status.BaseViewModel
import com.navercorp.cineditor.presentation.EditViewModel

abstract class BaseGlobalViewModelFragment : BaseViewModel() {
    lateinit var globalViewModel: EditViewModel
    abstract fun isTrackingEnabled(): Boolean
    abstract fun isMenuOpen(): Boolean
    abstract fun isConfirmNeeded(): Boolean
    open fun onCancelMenu() {
        // The menu is dismissed only when isMenuOpen() is false. Either way, playback is marked as
        // seeked.
        if (!isMenuOpen()) {
            dismissMenu()
        }
        globalViewModel.onPlaybackSeeked()
    }

    open fun onConfirmMenu() {
        if (isConfirmNeeded()) {
            globalViewModel.pushHistory()
        }
        globalViewModel.onPlaybackSeeked()
    }

    open fun attachGlobalViewModel(globalViewModel: EditViewModel) {
        this.globalViewModel = globalViewModel
        globalViewModel.setVisible(isTrackingEnabled())
    }

    fun dismissMenu() {
        globalViewModel.updateCurrentMedia()
    }

}
