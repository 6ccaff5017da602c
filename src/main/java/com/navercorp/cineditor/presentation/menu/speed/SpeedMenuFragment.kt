/*
 * Shows the speed menu by inflating a data-bound layout wired to SpeedMenuViewModel and handing
 * that view model the shared EditViewModel. It then keeps the speed label and seekbar in step with
 * the view model. The speed value drives the label text, and its one-shot events either show a
 * toast or push the stored speed back onto the seekbar. A change of the shared playback position
 * makes the view model drop its kept base duration.
 */
package com.navercorp.cineditor.presentation.menu.speed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.ui.menu.BaseViewBindingFragment
import com.navercorp.apollo.uisupport.extension.observeFragment
import com.navercorp.cineditor.R
import com.navercorp.cineditor.common.widget.CineditorSeekbar
import com.navercorp.cineditor.presentation.EditViewModel
import app.databinding.editor.SpeedMenuFragmentBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import widget.common.Toaster

internal class SpeedMenuFragment : BaseViewBindingFragment() {

    lateinit var binding: SpeedMenuFragmentBinding

    /**
     * Scoped to the host activity, so this is the same EditViewModel its other fragments see,
     * while viewModel below belongs to this fragment alone.
     */
    private val globalViewModel: EditViewModel by sharedViewModel()

    override val viewModel: SpeedMenuViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate<SpeedMenuFragmentBinding>(inflater, R.layout.cineditor_fragment_menu_speed, container, false).also {
            it.viewModel = viewModel
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before refreshSeekbar, because attaching copies the clip's speed into
        // speedData; otherwise the seekbar would show the default 1.0 step (index 3).
        bindGlobalViewModel()
        observeViewModel()

        refreshSeekbar()
    }

    private fun observeViewModel() {
        viewModel.speedData.observe(viewLifecycleOwner) {
            if (it != null) {
                // For example, a speed of 1.5 is passed as a Float into the speed postfix string
                // resource, and null values are skipped.
                requireView().findViewById<TextView>(R.id.tvSpeed).text =
                    String.format(resources.getString(R.string.cineditor_speed_postfix), it.toFloat())
            }
        }

        observeFragment(viewModel.toastEvent) {
            Toaster.show(requireContext(), getString(R.string.cineditor_toast_notuse))
        }

        observeFragment(viewModel.seekbarResetEvent) {
            refreshSeekbar()
        }

        // A position change means playback moved, so the next speed change must scale from the new
        // position rather than the previously kept one.
        observeFragment(globalViewModel.positionData) {
            viewModel.resetBaseDuration()
        }
    }

    private fun bindGlobalViewModel() {
        viewModel.attachGlobalViewModel(globalViewModel)
    }

    private fun refreshSeekbar() {
        // Maps the stored speed to a seekbar step, so 1.0 gives 3 and 2.0 gives 6.
        requireView().findViewById<CineditorSeekbar>(R.id.speedSeekbar).progress = viewModel.getSpeedStepIndex()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
