/*
 * Shows the one-to-one voice call screen while a call is connecting and once it is connected,
 * driven by the activity-scoped CallViewModel cast to VoiceCallViewModel. onViewCreated binds the
 * layout, starts a spinning loading icon and sends the connecting chronometer's ticks to the view
 * model. Observers then hide the spinner once the connection state leaves Idle or WaitConnected,
 * and show a closable timeout banner for any counseling timeout type other than NONE. A back-press
 * callback added on attach swallows back presses until detach. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.nhn.android.kin.call.ui.onetoone

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Chronometer
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.nhn.android.kin.call.databinding.VoiceCallFragmentBinding
import com.nhn.android.kin.call.domain.model.CallConnectionState
import com.nhn.android.kin.call.presentation.onetoone.CallViewModel
import com.nhn.android.kin.call.presentation.onetoone.CounselingTimeoutType
import com.nhn.android.kin.call.presentation.onetoone.VoiceCallViewModel

/**
 * This Fragment is a representation of the voice call screen that is displayed while a call
 * is being connected or is connected
 *
 */
class VoiceCallFragment : Fragment() {

    private var _binding: VoiceCallFragmentBinding? = null

    /**
     * Throws if read outside the view lifecycle, because _binding is null before onCreateView and
     * after onDestroyView.
     */
    val binding get() = _binding!!

    private val _viewModel: CallViewModel by activityViewModels()

    /**
     * The cast throws ClassCastException if the activity's CallViewModel is a different subtype.
     */
    private val voiceCallViewModel: VoiceCallViewModel
        get() = _viewModel as VoiceCallViewModel

    private val chronometerTickListener = Chronometer.OnChronometerTickListener {
        voiceCallViewModel.performConnectingTimeTick()
    }

    /**
     * Enabled from construction with an empty handler, so back presses are consumed and the back
     * button cannot leave the call screen.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            //NOP
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Activity) {
            val activity = requireActivity()
            // Registered with the activity as lifecycle owner and also removed explicitly in
            // onDetach.
            activity.onBackPressedDispatcher.addCallback(activity, backPressedCallback)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = VoiceCallFragmentBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        backPressedCallback.remove()
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {

            lifecycleOwner = viewLifecycleOwner

            viewModel = voiceCallViewModel

            showLoading()

            chronometerConnectingTime.setOnChronometerTickListener(chronometerTickListener)

            ivToastClose.setOnClickListener {
                hideCounselingTimeoutAlert()
            }
        }

        // Any state other than Idle or WaitConnected counts as past connecting and hides the
        // spinner; this observer never shows it again.
        voiceCallViewModel.states.observe(viewLifecycleOwner) { state ->
            when(state) {
                is CallConnectionState.Idle -> {}
                is CallConnectionState.WaitConnected -> {}
                else -> hideLoading()
            }
        }

        voiceCallViewModel.counselingTimeoutType.observe(viewLifecycleOwner) { counselingTimeoutType ->
            if (counselingTimeoutType != CounselingTimeoutType.NONE) {
                showCounselingTimeoutAlert(counselingTimeoutType)
            }
        }
    }

    private fun showLoading() {
        binding.ivLoading.apply {
            visibility = View.VISIBLE

            // Pivots at the icon's centre (0.5, 0.5 relative to itself) and spins one full turn
            // per 900 ms at constant speed, repeating until hideLoading clears the animation.
            val rotateAnimation = RotateAnimation(
                0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f).apply {

                this.duration = 900
                this.interpolator = LinearInterpolator()
                this.repeatCount = Animation.INFINITE
            }

            startAnimation(rotateAnimation)
        }
    }

    private fun hideLoading() {
        binding.ivLoading.apply {
            clearAnimation()
            visibility = View.GONE
        }
    }

    private fun showCounselingTimeoutAlert(counselingTimeoutType: CounselingTimeoutType) {
        binding.apply {
            flToast.visibility = View.VISIBLE
            // The text comes from the view model for this timeout type, and the banner stays
            // visible until the close icon is tapped.
            tvToast.text = voiceCallViewModel.getProductSoon(counselingTimeoutType)
        }
    }

    private fun hideCounselingTimeoutAlert() {
        binding.flToast.apply {
            visibility = View.GONE
        }
    }
}
