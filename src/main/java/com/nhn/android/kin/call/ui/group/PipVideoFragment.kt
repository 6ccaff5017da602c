/*
 * Shows two video tiles for picture-in-picture: a large tile fed by the view model's fullscreen
 * user and a small tile fed by its small-screen user. newInstance packs the sid, corner flag and
 * view mode into arguments, which are read lazily and also build the view model. initView
 * configures both tiles before initObserveData subscribes, and onDetach clears both video views.
 */
package com.nhn.android.kin.call.ui.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.nhn.android.kin.call.PipVideoViewModelFactory
import com.nhn.android.kin.call.databinding.FragmentGroupPipVideoBinding
import com.nhn.android.kin.call.presentation.group.PipVideoViewModel
import com.nhn.android.kin.call.presentation.group.ViewMode
import com.nhn.android.kin.call.ui.group.widget.LayoutType
import com.nhn.android.kin.call.ui.util.dp
import com.nhn.android.kin.call.ui.util.toPx

class PipVideoFragment : Fragment() {
    /**
     * Read on first use; requireArguments throws if the fragment was created without arguments.
     */
    val sid: Int by lazy { requireArguments().getInt(ARG_SID) }

    private var _binding: FragmentGroupPipVideoBinding? = null
    /**
     * Throws if accessed before onCreateView has inflated the layout.
     */
    val binding get() = _binding!!

    /**
     * Scoped to the activity, so the factory runs only when the activity's store holds no
     * PipVideoViewModel yet; later fragments reuse that instance and its sid and view mode.
     */
    internal val viewModel by viewModels<PipVideoViewModel>(
        ownerProducer = { requireActivity() },
        factoryProducer = { PipVideoViewModelFactory(sid, viewMode) }
    )

    private val hasCorner: Boolean by lazy { requireArguments().getBoolean(ARG_HAS_CORNER) }

    /**
     * A missing argument yields null, which makes this cast throw.
     */
    private val viewMode: ViewMode by lazy { requireArguments().getSerializable(ARG_VIEW_MODE) as ViewMode }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGroupPipVideoBinding.inflate(inflater)
        return binding.root
    }

    override fun onDetach() {
        binding.fullScreenExpertCamera.clearVideoView()
        binding.fullScreenCamera.clearVideoView()
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Configuring the tiles first means sid, radius and layout type are set before any
        // observed user is decoded.
        initView()
        initObserveData()
    }

    private fun initObserveData() {
        with(viewModel) {
            fullscreenUser.observe(viewLifecycleOwner) {
                // Null emissions are skipped, so the tile keeps whatever user it last showed.
                it?.let {
                    binding.fullScreenExpertCamera.setUserInfo(it, false)
                    binding.fullScreenExpertCamera.videoDecoding(it, "pip full")
                }
            }

            smallScreenUser.observe(viewLifecycleOwner) {
                it?.let {
                    // The small tile is made visible only once a non-null user arrives.
                    binding.fullScreenCamera.visibility = View.VISIBLE
                    binding.fullScreenCamera.setUserInfo(it, false)
                    binding.fullScreenCamera.videoDecoding(it, "pip small")
                }
            }
        }
    }

    private fun initView() {
        with(binding) {
            fullScreenExpertCamera.sid = sid
            fullScreenExpertCamera.isPipViewType = true
            // With hasCorner true, 12 dp is converted to pixels for the radius; with false the
            // radius is 0. The small tile always uses 0.
            val radius = if (hasCorner) 12.dp else 0.dp
            fullScreenExpertCamera.setRadius(radius.toPx().toFloat())
            fullScreenExpertCamera.layoutType = LayoutType.PIP
            fullScreenCamera.sid = sid
            fullScreenCamera.isPipViewType = true
            fullScreenCamera.setRadius(0.dp.toPx().toFloat())
            fullScreenCamera.layoutType = LayoutType.PIP_SMALL
        }
    }

    companion object {
        private const val ARG_SID = "PipVideoFragment.sid"
        private const val ARG_HAS_CORNER = "PipVideoFragment.has_corner"
        private const val ARG_VIEW_MODE = "PipVideoFragment.view_mode"

        fun newInstance(
            sid: Int,
            hasCorner: Boolean,
            viewMode: ViewMode
        ): PipVideoFragment {
            val args = Bundle()
            args.putInt(ARG_SID, sid)
            args.putBoolean(ARG_HAS_CORNER, hasCorner)
            args.putSerializable(ARG_VIEW_MODE, viewMode)
            return PipVideoFragment().apply {
                arguments = args
            }
        }
    }
}
