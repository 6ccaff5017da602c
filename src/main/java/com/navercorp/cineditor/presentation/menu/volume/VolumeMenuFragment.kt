/*
 * Volume menu screen with a slider, mute icon and number label for the current video clip's audio
 * and for the background music. The layout is inflated through data binding with the menu's view
 * model bound to it. onViewCreated then links that view model to the shared EditViewModel,
 * observes its data, syncs or hides the slider groups and wires the mute icons. Volume values come
 * back as live data to update icons and labels, and as one-shot slider events that move the seek
 * bars after a mute toggle.
 */
package com.navercorp.cineditor.presentation.menu.volume

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.databinding.editor.MenuVolumeBinding
import app.ui.menu.BaseViewBindingFragment
import com.navercorp.cineditor.R
import com.navercorp.cineditor.presentation.EditViewModel
import analytics.EventLogger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class VolumeMenuFragment : BaseViewBindingFragment() {

    /**
     * Scoped to the hosting activity through Koin, so the menu reads the clips the editor holds.
     * The volume view model below is scoped to this fragment.
     */
    private val editorViewModel: EditViewModel by sharedViewModel()
    private val volumeViewModel: VolumeMenuViewModel by viewModel()

    /**
     * Set in onCreateView and read by every other method, so none of them may run before the view
     * exists.
     */
    private lateinit var binding: MenuVolumeBinding

    /**
     * Volume values only refresh the icon and label. The slider events, fired by mute toggles, are
     * what move the seek bars.
     */
    private fun observeLiveData() {
        viewModel.videoVolumeLive.observe(viewLifecycleOwner, Observer { value ->
            if (value != null) {
                updateVideoVolume(value)
            }
        })

        viewModel.musicVolumeLive.observe(viewLifecycleOwner, Observer { value ->
            if (value != null) {
                updateMusicVolume(value)
            }
        })

        viewModel.videoSliderEvent.observe(viewLifecycleOwner, Observer { progress ->
            if (progress != null) {
                binding.videoVolumeSeekBar.progress = progress
            }
        })

        viewModel.musicSliderEvent.observe(viewLifecycleOwner, Observer { progress ->
            if (progress != null) {
                binding.musicVolumeSeekBar.progress = progress
            }
        })
    }

    /**
     * Must run before refreshVolumeViews, because attaching loads the clip volumes into the live
     * data that refresh copies into the seek bars.
     */
    private fun bindGlobalViewModel() {
        viewModel.attachGlobalViewModel(editorViewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return DataBindingUtil.inflate<MenuVolumeBinding>(
            inflater,
            R.layout.cineditor_fragment_menu_volume,
            container,
            false
        ).apply {
            viewModel = this@VolumeMenuFragment.viewModel
            this@VolumeMenuFragment.binding = this
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindGlobalViewModel()
        observeLiveData()
        refreshVolumeViews()
        bindClickListeners()
    }

    override val viewModel: VolumeMenuViewModel
        get() = volumeViewModel

    fun refreshVolumeViews() {
        // A group is hidden when its source has no audio: there is no background music clip, or
        // there is no current clip or it has no audio track.
        if (editorViewModel.bgmClip != null) {
            binding.musicVolumeSeekBar.progress = viewModel.musicVolumeLive.value
        } else {
            binding.musicVolumeGroup.visibility = View.GONE
        }

        editorViewModel.currentVideoClip?.takeIf { it.hasAudioTrack }?.also {
            binding.videoVolumeSeekBar.progress = viewModel.videoVolumeLive.value
        } ?: run {
            binding.videoVolumeGroup.visibility = View.GONE
        }

        // With both groups hidden there is nothing to adjust, so the menu pops itself off the
        // parent's back stack at once.
        if (!binding.musicVolumeGroup.isVisible && !binding.videoVolumeGroup.isVisible) {
            parentFragmentManager.popBackStack()
        }
    }

    fun bindClickListeners() {
        // The icon's selected state doubles as the mute flag. A tap flips it and mutes or restores
        // the volume, and the view model then sends the new value to the seek bar.
        binding.videoVolumeIcon.setOnClickListener {
            it.isSelected = !it.isSelected
            viewModel.setVideoMuted(it.isSelected)
            if (it.isSelected) {
                EventLogger.MovEditLog.logVlMsmute()
            } else {
                EventLogger.MovEditLog.logVlMsunmute()
            }
        }

        binding.musicVolumeIcon.setOnClickListener {
            it.isSelected = !it.isSelected
            viewModel.setMusicMuted(it.isSelected)
            if (it.isSelected) {
                EventLogger.MovEditLog.logVlVlmute()
            } else {
                EventLogger.MovEditLog.logVlVlunmute()
            }
        }
    }

    fun updateVideoVolume(value: Int) {
        // Selected exactly when the value is 0, whether reached by the mute icon or by dragging.
        // For example, dragging to 0 selects the icon, so the next tap unmutes.
        binding.videoVolumeIcon.isSelected = value == 0
        binding.videoVolumeText.text = "$value"
    }

    fun updateMusicVolume(value: Int) {
        binding.musicVolumeIcon.isSelected = value == 0
        binding.musicVolumeText.text = "$value"
    }
}
