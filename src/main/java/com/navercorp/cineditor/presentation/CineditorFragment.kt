/*
 * Hosts the video editor screen and turns its outcome into the activity result. Preview and
 * timeline live in the child fragment manager. Bottom menus and the music list are stacked on the
 * parent fragment manager's back stack, with the main menu as the base entry. onViewCreated loads
 * the configuration, which starts transcoding, before it subscribes to the two activity-shared
 * view models; their events then drive menus, dialogs, screen mode and finishing. Every transient
 * dialog uses the same TAG_DIALOG tag in the child manager, so each new one first dismisses the
 * previous one.
 */
package com.navercorp.cineditor.presentation

import analytics.EventLogger
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.transition.AutoTransition
import androidx.transition.Scene
import androidx.transition.Transition
import androidx.transition.TransitionManager
import app.status.BaseFragment
import com.navercorp.apollo.uisupport.extension.observeFragment
import com.navercorp.apollo.uisupport.util.Quadruple
import com.navercorp.cineditor.CineFileInfo
import com.navercorp.cineditor.CineditorFailResult
import com.navercorp.cineditor.CineditorResult
import com.navercorp.cineditor.R
import com.navercorp.cineditor.common.config.ConfigurationData
import com.navercorp.cineditor.presentation.menu.BottomMenu
import com.navercorp.cineditor.presentation.menu.main.MainMenuFragment
import com.navercorp.cineditor.presentation.menu.music.MusicListFragment
import com.navercorp.cineditor.presentation.preview.PreviewFragment
import com.navercorp.cineditor.presentation.timeline.TimelineFragment
import com.navercorp.cineditor.transcoding.BaseHolder
import com.navercorp.cineditor.transcoding.Completed
import com.navercorp.cineditor.transcoding.CurrentVideoInfo
import com.navercorp.cineditor.transcoding.DeviceSupportList
import com.navercorp.cineditor.transcoding.ERROR
import com.navercorp.cineditor.transcoding.FilePathResolver
import com.navercorp.cineditor.transcoding.Idle
import com.navercorp.cineditor.transcoding.Progress
import com.navercorp.cineditor.transcoding.TranscodingViewModel
import logging.Logger as DebugLog
import app.dialogs.MessageDialogFragment
import app.dialogs.ProgressDialogFragment
import app.ui.menu.MenuActionListener as Cancelable
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.text.DecimalFormat

class CineditorFragment : BaseFragment() {
    /**
     * sharedViewModel resolves both view models from Koin at activity scope, so the child and menu
     * fragments read and write the same editor and transcoding state.
     */
    private val viewModel: EditViewModel by sharedViewModel()
    private val transcodingViewModel: TranscodingViewModel by sharedViewModel()


    /**
     * Clears the bottom menu in the view model, then pops one back stack entry unless the menu
     * slot already shows MainMenuFragment, so the base main menu entry is never popped here.
     */
    private fun dismissMenu() {
        DebugLog.log(": ${viewModel.bottomMenuObservable.value}")

        // parentFragmentManager throws when the fragment is not attached, so this and the other
        // isAdded guards return early instead.
        if (!this.isAdded) {
            return
        }
        viewModel.setBottomMenu(null)

        val currentFragment =
            parentFragmentManager.findFragmentById(R.id.menuLayout)
        if (currentFragment != null && currentFragment !is MainMenuFragment) {
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * Re-anchors the preview's bottom edge: to the parent's bottom in full screen, with sensor
     * orientation, or to the timeline's top otherwise, with portrait orientation. An
     * AutoTransition then runs, and its listener reports start and end to the view model.
     */
    private fun transitionScreenMode(isFullScreen: Boolean) {
        if (isFullScreen) {
            activity?.requestedOrientation = (ActivityInfo.SCREEN_ORIENTATION_SENSOR)
            val set = ConstraintSet()
            set.clone(requireView() as ConstraintLayout)
            set.connect(requireView().findViewById<FrameLayout>(R.id.previewLayout).id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            set.applyTo(requireView() as ConstraintLayout)
            // The menu is hidden at once when entering full screen; when leaving it, the listener
            // makes the menu visible again only at transition end.
            requireView().findViewById<FrameLayout>(R.id.menuLayout).visibility = View.GONE
        } else {
            activity?.requestedOrientation = (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            val set = ConstraintSet()
            set.clone(requireView() as ConstraintLayout)
            set.connect(requireView().findViewById<FrameLayout>(R.id.previewLayout).id, ConstraintSet.BOTTOM, requireView().findViewById<FrameLayout>(R.id.timelineFrameLayout).id, ConstraintSet.TOP)
            set.applyTo(requireView() as ConstraintLayout)
        }

        val transition = AutoTransition()
        transition.addListener(TransitionListener(isFullScreen))

        TransitionManager.go(Scene(requireView() as ConstraintLayout), transition)
    }

    /**
     * Confirmation is asked only when canUndoData is exactly true; false or a null value closes at
     * once as a user cancel.
     */
    private fun requestClose() {
        if (viewModel.canUndoData.value == true) {
            showCancelDialog()
        } else {
            finishWithFailure()
        }
    }

    /**
     * Sets RESULT_CANCELED with a CineditorFailResult under "cineditorFailResult" and finishes.
     * byError selects INTERNAL_ERROR over USER_CANCEL. If transcoding already produced an
     * outputUri, its URI string and resolved path are attached; otherwise the info is null. Does
     * nothing when no activity is attached.
     */
    fun finishWithFailure(byError: Boolean = false) {
        val activity = activity ?: return

        val failType = if (byError) {
            CineditorFailResult.FailType.INTERNAL_ERROR
        } else {
            CineditorFailResult.FailType.USER_CANCEL
        }

        val outputUri = transcodingViewModel.outputUri
        val outputInfo = outputUri?.let { uri ->
            CineFileInfo(
                uri.toString(),
                FilePathResolver.resolveFilePath(activity, uri)
            )
        }

        val intent = Intent().apply {
            putExtra(
                "cineditorFailResult",
                CineditorFailResult(failType, outputInfo)
            )
        }
        activity.setResult(Activity.RESULT_CANCELED, intent)
        activity.finish()
    }

    /**
     * Checks run in a fixed order: full screen, then last menu entry, then music list, then the
     * top menu fragment. Only the unattached case returns false, so every other press is consumed
     * here.
     */
    override fun onBackPressed(): Boolean {
        if (this.isAdded.not()) {
            return false
        }

        val fragmentManager = parentFragmentManager

        if (viewModel.fullScreenMode.value == true) {
            // In full screen a back press only stops playback and is consumed; it does not close
            // anything.
            viewModel.setPlaying(false)
            return true
        }

        // The main menu added in initChildFragments is the single base entry. For example, after
        // one FILTER menu is shown the count is 2, so back goes to that menu instead of closing.
        if (fragmentManager.backStackEntryCount <= 1) {
            requestClose()
            return true
        }

        if (showMusicListDismissed(fragmentManager)) {
            return true
        }

        val currentFragment =
            fragmentManager.findFragmentById(R.id.menuLayout)
        currentFragment?.let { handleBackFragment(it) }

        return true
    }

    /**
     * Reports a successful export. It builds file info for the exported file and, if present, for
     * the transcoded intermediate, then sets RESULT_OK under "cineditorResult" and finishes.
     */
    private fun finishWithOutput(
        outputFileUri: Uri,
        transcodingFileUri: Uri?,
    ) {
        val activity = this.activity ?: return
        val outputInfo = CineFileInfo(
            outputFileUri.toString(),
            FilePathResolver.resolveFilePath(activity, outputFileUri)
        )
        val transcodingOutputInfo = transcodingFileUri?.let { uri ->
            CineFileInfo(
                uri.toString(),
                FilePathResolver.resolveFilePath(activity, uri)
            )
        }
        // Only a resolvable path is registered with DeviceSupportList; a null path skips
        // registration.
        outputInfo.path?.let {
            DeviceSupportList.addOverridePath(it)
        }
        val intent = Intent().apply {
            putExtra(
                "cineditorResult",
                CineditorResult(outputInfo, transcodingOutputInfo)
            )
        }
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()

    }

    private fun stopEditing() {
        viewModel.showVisibility()
    }


    /**
     * Dismisses only the dialog tagged TAG_DIALOG in the child manager. executePendingTransactions
     * completes that removal right away, so a dialog shown next under the same tag is the one
     * later found by tag.
     */
    private fun dismissAllDialogs() {
        if (!this.isAdded) {
            return
        }
        val fragmentManager = (this.childFragmentManager)
        val fragment = fragmentManager.findFragmentByTag(TAG_DIALOG)
        if (fragment is DialogFragment) {
            fragment.dismissAllowingStateLoss()
        }
        fragmentManager.executePendingTransactions()
    }

    /**
     * Returns enter, exit, popEnter and popExit for the menu transaction. FILTER always, and MUSIC
     * or VOLUME only while currentMediaLive is non-null, get exit 0, so the outgoing menu leaves
     * without animation. For example, MUSIC with no current media gets slide_top_out instead.
     */
    private fun getMenuAnimations(menu: BottomMenu): Quadruple<Int, Int, Int, Int> {
        val enter: Int
        val exit: Int
        val popEnter: Int
        val popExit: Int

        // these menus open without an exit animation for the current menu
        if (menu == BottomMenu.FILTER || (menu == BottomMenu.MUSIC && viewModel.currentMediaLive.value != null) || (menu == BottomMenu.VOLUME && viewModel.currentMediaLive.value != null)) {
            enter = R.anim.cineditor_menu_slide_bottom_in
            exit = 0
            popEnter = R.anim.cineditor_menu_slide_top_in
            popExit = R.anim.cineditor_menu_slide_bottom_out
        } else {
            enter = R.anim.cineditor_menu_slide_bottom_in
            exit = R.anim.cineditor_menu_slide_top_out
            popEnter = R.anim.cineditor_menu_slide_top_in
            popExit = R.anim.cineditor_menu_slide_bottom_out
        }
        return Quadruple(enter, exit, popEnter, popExit)
    }

    /**
     * Reads the ConfigurationData stored by newInstance; if it is missing or of another type,
     * nothing is initialised and no transcoding starts. initConfiguration runs first, so
     * viewModel.configuration is set before any transcoding state can reach showErrorDialog, which
     * reads minDurationMs.
     */
    private fun loadConfiguration() {
        val configuration = arguments
            ?.getSerializable(KEY_CONFIGURATION) as? ConfigurationData

        configuration?.let {
            viewModel.initConfiguration(it)

            transcodingViewModel.validationCheckAndTranscoding(
                it.fileUri,
                it.outputDirName,
                it.minDurationMs,
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflates with attachToRoot false, because the fragment system adds the returned view to
        // the container.
        return layoutInflater.inflate(
            R.layout.cineditor_fragment_main,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The shared view model outlives this view, so editor state is reset here rather than left
        // for the next view.
        viewModel.resetEditor()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EventLogger.MovEditLog.logMainStart()

        loadConfiguration()

        observeViewModels(savedInstanceState)
    }

    /**
     * Runs only on a fresh creation; after a restore the fragment managers re-create these
     * fragments themselves. Preview and timeline go to the child manager. The main menu goes onto
     * the parent back stack as its base entry. A configured selectedMenu then opens on top only if
     * it is listed in editingMenus.
     */
    private fun initChildFragments(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            childFragmentManager.apply {
                beginTransaction()
                    .add(R.id.previewLayout, PreviewFragment())
                    .add(R.id.timelineFrameLayout, TimelineFragment())
                    .commitAllowingStateLoss()

                val fragment = MainMenuFragment()
                parentFragmentManager.beginTransaction()
                    .replace(R.id.menuLayout, fragment)
                    .addToBackStack(fragment.tag)
                    .commitAllowingStateLoss()
            }

            viewModel.configuration.selectedMenu?.let { menuName ->
                if (viewModel.configuration.editingMenus.contains(menuName)) {
                    showBottomMenu(BottomMenu.fromMenu(menuName))
                }
            }
        }
    }

    /**
     * The savedInstanceState captured here is used later, whenever reloadEvent fires and the child
     * fragments are built.
     */
    private fun observeViewModels(savedInstanceState: Bundle?) {
        observeFragment(viewModel.reloadEvent) {
            initChildFragments(savedInstanceState)
        }

        // A null menu, as set by dismissMenu, is ignored here; dismissMenu pops the menu fragment
        // itself.
        viewModel.bottomMenuObservable.observe(viewLifecycleOwner) { menu ->
            menu?.let { showBottomMenu(menu) }
        }

        observeFragment(viewModel.timelineEvent) {
            dismissMenu()
        }

        viewModel.visibilityEvent.observe(viewLifecycleOwner) { visible ->
            visible?.let { showMusicList(visible) }
        }

        observeFragment(viewModel.backEvent) {
            requestClose()
        }

        // Done exports the edit: the preview encodes it and hands the output back through uriEvent.
        observeFragment(viewModel.saveEvent) {
            // Setting encodingStateLive only flags encoding; the finished file arrives later
            // through uriEvent.
            viewModel.encodingStateLive.value = true
        }

        viewModel.uriEvent.observe(viewLifecycleOwner) { uri ->
            uri?.let { finishWithOutput(it, transcodingViewModel.outputUri) }
        }

        viewModel.fullScreenMode.observe(viewLifecycleOwner) { fullScreen ->
            fullScreen?.let { transitionScreenMode(it) }
        }

        transcodingViewModel.stateLiveData.observe(viewLifecycleOwner) { status ->
            status?.let { handleTranscodingState(it) }
        }
    }

    /**
     * Maps transcoding states to UI. Idle shows an indeterminate loading dialog. Completed shows
     * the transcoding dialog. ERROR shows a blocking error dialog. CurrentVideoInfo closes the
     * loading dialog and loads the video. Progress updates the current TAG_DIALOG dialog only if
     * it is a ProgressDialogFragment, otherwise it is ignored.
     */
    private fun handleTranscodingState(status: BaseHolder) {
        when (status) {
            is Idle -> showLoadingDialog(true)
            is Completed -> showTranscodingDialog()
            is ERROR -> showErrorDialog(status.type)
            is CurrentVideoInfo -> {
                showLoadingDialog(false)
                viewModel.loadVideo(status.videoInfo)
            }

            is Progress -> {
                val fragment = childFragmentManager.findFragmentByTag(TAG_DIALOG) as? DialogFragment
                (fragment as? ProgressDialogFragment)?.setProgress(status.progress)
            }
        }
    }

    /**
     * Setting visibilityEvent to false reaches the observer in observeViewModels, which calls
     * showMusicList(false) to pop the music list entry.
     */
    private fun showMusicListDismissed(fragmentManager: FragmentManager): Boolean {
        val fragment = fragmentManager.findFragmentById(R.id.fragmentContainer)
        if (fragment is MusicListFragment) {
            viewModel.visibilityEvent.value = false
            return true
        }
        return false
    }

    private fun showLoadingDialog(isShow: Boolean) {
        // Dismissal always happens first, so showLoadingDialog(false) only closes the current
        // dialog.
        dismissAllDialogs()
        if (isShow) {
            // Cancelling the loading dialog ends the editor as a user cancel.
            ProgressDialogFragment.newInstance(isUnlimitedProgress = true) {
                finishWithFailure()
            }.show(childFragmentManager, TAG_DIALOG)
        }
    }

    /**
     * Replaces the menu slot with menu.fragment and pushes a back stack entry named by its tag, so
     * popping restores the previous menu with the popEnter and popExit animations.
     */
    private fun showBottomMenu(menu: BottomMenu) {
        DebugLog.log(menu.toString())

        if (this.isAdded.not()) {
            return
        }

        val animations = getMenuAnimations(menu)
        val (enter, exit, popEnter, popExit) = animations

        val fragment = menu.fragment

        parentFragmentManager.beginTransaction()
            .setCustomAnimations(enter, exit, popEnter, popExit)
            .replace(R.id.menuLayout, fragment, fragment.tag)
            .addToBackStack(fragment.tag)
            .commit()
    }

    private fun handleBackFragment(fragment: Fragment) {
        DebugLog.log("fragment: $fragment")

        // Fragments implementing the listener imported as Cancelable handle back through cancel().
        // The main menu closes the editor, and any other menu is dismissed.
        when (fragment) {
            is Cancelable -> fragment.cancel()
            is MainMenuFragment -> finishWithFailure()
            else -> dismissMenu()
        }
    }

    private fun showMusicList(isVisible: Boolean) {
        if (!this.isAdded) {
            return
        }
        // The named entry lets the hide path pop the music list and anything stacked above it in
        // one call, because POP_BACK_STACK_INCLUSIVE removes the named entry too.
        if (isVisible) {
            parentFragmentManager.beginTransaction()
                .replace(
                    R.id.fragmentContainer,
                    MusicListFragment(),
                    MusicListFragment().tag
                )
                .addToBackStack("MusicListBackStack")
                .commitAllowingStateLoss()
        } else {
            parentFragmentManager.popBackStack(
                "MusicListBackStack",
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
    }

    private fun showCancelDialog() {
        if (!this.isAdded) {
            return
        }
        // This dialog is shown on the parent manager under the class name, so dismissAllDialogs,
        // which looks in the child manager under TAG_DIALOG, does not close it. Choosing leave
        // logs and finishes as a user cancel; otherwise it logs and the editor stays open.
        MessageDialogFragment.newInstance(
            R.string.cineditor_dialog_cancel,
            Gravity.CENTER
        ) { leave ->
            if (leave) {
                EventLogger.MovEditLog.logMainCancelQuit()
                finishWithFailure()
            } else {
                EventLogger.MovEditLog.logMainCancelCancel()
            }
        }
            .show(
                parentFragmentManager,
                MessageDialogFragment::class.simpleName
            )
    }

    /**
     * Shows a non-cancelable message whose confirmation finishes the editor with INTERNAL_ERROR.
     */
    private fun showErrorDialog(errorType: ERROR.Type) {
        dismissAllDialogs()
        EventLogger.MovEditLog.logMainLoadcerr()

        val messageResId: String = when (errorType) {
            ERROR.Type.UNKNOWN, ERROR.Type.NOT_SUPPORTED -> getString(R.string.cineditor_dialog_not_supported)
            ERROR.Type.VIDEO_LENGTH_TOO_SHORT -> {
                // Seconds are formatted with at most one decimal, for example 1500 ms becomes
                // "1.5" and 1000 ms becomes "1".
                val msgDur = DecimalFormat("0.#").format(
                    viewModel.configuration.minDurationMs / 1000f
                )
                getString(R.string.cineditor_toast_1sec, msgDur)
            }
        }

        MessageDialogFragment.newInstance(messageResId, cancelable = false) { finishWithFailure(byError = true) }
            .show(childFragmentManager, TAG_DIALOG)
    }

    private fun showTranscodingDialog() {
        dismissAllDialogs()
        // Cancelling during transcoding logs, stops the transcoding coroutines, then finishes as a
        // user cancel.
        ProgressDialogFragment.newInstance(
            R.string.cineditor_dialog_transcoding,
            false,
            true
        ) {
            EventLogger.MovEditLog.logMainLoadCancel()
            transcodingViewModel.cancelCoroutines()
            finishWithFailure()
        }.show(childFragmentManager, TAG_DIALOG)
    }

    /**
     * Posts start and end screen animation events for the mode captured at construction, and sets
     * the menu's final visibility at the end.
     */
    internal inner class TransitionListener(private val isFullScreen: Boolean) :
        Transition.TransitionListener {
        override fun onTransitionStart(transition: Transition) {
            if (isFullScreen) {
                viewModel.postScreenAnim(ScreenAnimType.FULL_SCREEN_START)
            } else {
                viewModel.postScreenAnim(ScreenAnimType.EDIT_SCREEN_START)
            }
        }

        override fun onTransitionEnd(transition: Transition) {
            if (isFullScreen) {
                viewModel.postScreenAnim(ScreenAnimType.FULL_SCREEN_END)
                requireView().findViewById<FrameLayout>(R.id.menuLayout).visibility =
                    View.GONE
            } else {
                requireView().findViewById<FrameLayout>(R.id.menuLayout).visibility =
                    View.VISIBLE
                viewModel.postScreenAnim(ScreenAnimType.EDIT_SCREEN_END)
            }
        }

        /**
         * Cancel, pause and resume are ignored, so a cancelled transition posts no END event.
         */
        override fun onTransitionCancel(transition: Transition) {}
        override fun onTransitionPause(transition: Transition) {}
        override fun onTransitionResume(transition: Transition) {}
    }

    companion object {
        const val TAG_DIALOG: String = "dialog"
        const val KEY_CONFIGURATION: String = "configuration"

        /**
         * Stores the configuration as a serializable argument under KEY_CONFIGURATION, where
         * loadConfiguration reads it back.
         */
        fun newInstance(configuration: ConfigurationData): CineditorFragment {
            return CineditorFragment().apply {
                this.arguments = Bundle().apply {
                    this.putSerializable(KEY_CONFIGURATION, configuration)
                }
            }
        }
    }
}
