/*
 * Hosts a bottom sheet dialog whose content and lifecycle callbacks come from a
 * PrismDialogDelegate. create stores the delegate and hands it the fragment, and showIfHidden then
 * shows the dialog under the delegate's tag or TAG. The fragment makes the sheet full width and
 * fully expanded once the dialog is shown, and it closes itself on any configuration change.
 */
package com.naver.prismplayer.ui.option

import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.naver.prismplayer.logger.Logger
import androidx.annotation.MainThread

open class OptionDialog2 : BottomSheetDialogFragment() {
    companion object {
        const val TAG = "PrismDialog"

        @JvmStatic
        fun create(delegate: PrismDialogDelegate) =
            OptionDialog2().apply {
                // The delegate has to be in place before the dialog is shown, because onCreateView
                // and onViewCreated read it. A fragment that the system recreates without going
                // through create has no delegate, so it keeps the default view.
                this.delegate = delegate
                delegate.setState(this)
            }

        @JvmStatic
        fun show3(
            fm: FragmentManager,
            delegate: PrismDialogDelegate
        ) {
            create(delegate).showIfHidden(fm)
        }

    }

    private var delegate: PrismDialogDelegate? = null

    // Stretches the bottom sheet to full width and opens it expanded; dismisses the dialog if it can't.
    private fun expandBottomSheet(di: DialogInterface) {
        dialog
            ?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            ?.let { bottomSheet ->
                bottomSheet.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                bottomSheet.setBackgroundColor(Color.TRANSPARENT)
                BottomSheetBehavior.from(bottomSheet)?.run {
                    // Peek height is set to the sheet's own height and the collapsed state is
                    // skipped. The sheet therefore opens fully, and a downward drag hides it
                    // instead of stopping halfway.
                    setPeekHeight(bottomSheet.height)
                    setSkipCollapsed(true)
                    setState(BottomSheetBehavior.STATE_EXPANDED)
                }
            }
            ?: hide()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rotation or a resize closes the dialog instead of laying it out again. The state-loss
        // variant is used so the call is still allowed after the state has been saved.
        dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view = super.onCreateView(
            inflater,
            container,
            savedInstanceState
        )
        // A non-null view from the delegate replaces the superclass view; a null result keeps the
        // superclass view.
        delegate?.createView(
            inflater,
            container,
            savedInstanceState
        )?.let {
            view = it
        }
        return view
    }

    @MainThread
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        delegate?.onDismiss()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        delegate?.onViewCreated(
            view,
            savedInstanceState
        )
        // Expansion waits for the show event, so the bottom sheet view already exists inside the
        // dialog when expandBottomSheet looks it up.
        dialog?.setOnShowListener {
            expandBottomSheet(it)
        }
    }

    fun hide() {
        // Dismissing can still throw IllegalStateException, for example when the fragment is not
        // attached to a fragment manager. The exception is logged instead of rethrown.
        try {
            dismissAllowingStateLoss()
        } catch (e: IllegalStateException) {
            Logger.warn(
                TAG,
                "hide : OptionDialog dismissAllowingStateLoss Exception",
                e
            )
        }
    }

    fun showIfHidden(fm: FragmentManager) {
        // A non-null view means the dialog has already been created, so repeated calls don't add a
        // second copy.
        if (view == null) {
            show(
                fm,
                delegate?.getTag() ?: TAG
            )
        }
    }
}
