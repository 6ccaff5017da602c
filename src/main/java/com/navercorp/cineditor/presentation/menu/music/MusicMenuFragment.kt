/*
 * Runs the background-music menu of the editor. It inflates a data-bound layout and links its own
 * MusicMenuViewModel to the EditViewModel shared with other screens. It moves the timeline seeker
 * from the shared frame and position data and feeds waveforms to the timeline. When the sticker
 * becomes hidden, updateSelectedMusic chooses between an existing clip, a download of the selected
 * music, or the add button. musicLoadedEvent then clears the selection and redraws the timeline,
 * while timeline drags pause and resume playback and seeks move the clip's start offset.
 */
package com.navercorp.cineditor.presentation.menu.music

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.EventLogger
import androidx.databinding.DataBindingUtil
import app.databinding.editor.MusicMenuFragmentBinding
import app.ui.menu.BaseViewBindingFragment
import com.navercorp.apollo.uisupport.extension.observeFragment
import com.navercorp.cineditor.R
import com.navercorp.cineditor.presentation.EditViewModel
import androidx.core.content.ContextCompat
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import widget.common.Toaster

class MusicMenuFragment : BaseViewBindingFragment() {

    private val sharedViewModel by sharedViewModel<EditViewModel>()
    override val viewModel by viewModel<MusicMenuViewModel>()
    private lateinit var binding: MusicMenuFragmentBinding

    /**
     * Whether playback was running when the current drag began; onScrollEnd sets it and
     * onScrollStart reads it.
     */
    private var isPlaybackActive = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.cineditor_fragment_menu_music, container, false
        )
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViewModel()
        observeViewModels()
        initView()
        setupListeners()
    }

    private fun bindViewModel() {
        viewModel.attachGlobalViewModel(sharedViewModel)
    }

    private fun observeViewModels() {
        sharedViewModel.frameData.observe(
            viewLifecycleOwner,
            {
                // Both frameData and positionData drive the same seeker, the first through its
                // currentFrame.
                it?.let { binding.timelineHandler.updateSeekerPosition(it.currentFrame) }
            })


        sharedViewModel.positionData.observe(
            viewLifecycleOwner,
            { it?.let { binding.timelineHandler.updateSeekerPosition(it) } }
        )

        observeFragment(viewModel.musicLoadedEvent) { resetMusicSelection() }
        observeFragment(viewModel.trimEvent) { updateTimeline() }

        viewModel.waveformLiveData.observe(viewLifecycleOwner, {
            it?.let { binding.timelineHandler.setWaveform(it) }
        })

        sharedViewModel.stickerVisible.observe(viewLifecycleOwner, {
            // Only an explicit false, meaning the sticker is hidden, refreshes the music state;
            // null and true are ignored.
            if (it != null && !it) {
                updateSelectedMusic()
            }
        })

        observeFragment(viewModel.networkErrorEvent) {
            Toaster.show(requireContext(), getString(R.string.cineditor_toast_network_fail))
        }
    }

    private fun initView() {
        binding.downloadLoadingBar.indeterminateDrawable.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.color_ffffff_opa60),
            android.graphics.PorterDuff.Mode.MULTIPLY
        )
        // With no current video clip the timeline gets a duration of 0.
        binding.timelineHandler.setClipDurations(
            sharedViewModel.currentVideoClip?.scaledDuration ?: 0L,
            sharedViewModel.configuration.minDurationMs
        )


        binding.timelineHandler.listener = (object : MusicTimelineHandlerLayout.Listener {
            override fun onScrollStart() {
                if (isPlaybackActive) {
                    sharedViewModel.sendPlayAction()
                }
            }

            override fun onScrollEnd() {
                EventLogger.MovEditLog.logMuAdjustScroll()
                // The layout calls this when a drag begins and onScrollStart once it has stopped:
                // playback running at the start (loadingData) is paused here and resumed there.
                isPlaybackActive = sharedViewModel.loadingData.value as Boolean
                if (isPlaybackActive) {
                    sharedViewModel.sendPauseAction()
                }
            }

            override fun onSeek(offset: Long) {
                // With no bgm clip the offset is dropped, but updateCurrentMedia still runs.
                sharedViewModel.bgmClip?.startOffset = offset
                sharedViewModel.updateCurrentMedia()
            }

        })
    }

    private fun setupListeners() {
        binding.deleteButton.setOnClickListener { onDeleteClick(it) }
    }

    /**
     * The view model drops the bgm first, then the local track clips and waveform are cleared. The
     * loading bar is hidden as well, in case a download was still showing.
     */
    private fun onDeleteClick(v: View) {
        EventLogger.MovEditLog.logMuDelete()
        viewModel.removeBgm()
        deleteMusicTrack()
        showAddMusicButton()
        binding.downloadLoadingBar.visibility = View.GONE
    }


    private fun deleteMusicTrack() {
        binding.timelineHandler.reset()
        binding.repeatButton.isSelected = false
        // Empties the shared media's clip list in place, so every reader of bgmTrack sees no
        // clips.
        sharedViewModel.media.bgmTrack?.bgmClips?.clear()
        viewModel.clearWaveform()
    }

    /**
     * Runs on musicLoadedEvent. Clearing selectedMusic makes a later updateSelectedMusic take the
     * bgmClip branch instead of starting another download.
     */
    fun resetMusicSelection() {
        sharedViewModel.selectedMusic = null
        showTimeline()
        updateMusicInfo()
        updateTimeline()
    }

    /**
     * Leaves the add button and the info group as they were.
     */
    fun showTimeline() {
        binding.downloadLoadingBar.visibility = View.GONE
        binding.timelineHandler.visibility = View.VISIBLE
    }

    /* Music Sticker Handler*/

    fun updateSelectedMusic() {
        // An existing bgmClip wins over selectedMusic. If both are set, only the clip's waveform
        // is loaded and no download starts.
        when {
            sharedViewModel.bgmClip != null -> {
                showMusicInfo()
                viewModel.loadWaveform(sharedViewModel.bgmClip!!.id!!)
                updateTimeline()
            }
            sharedViewModel.selectedMusic != null -> {
                showMusicInfo()
                showLoading()
                viewModel.loadMusic(sharedViewModel.selectedMusic!!.id)
            }
            else -> showAddMusicButton()
        }
    }

    fun updateMusicInfo() {
        // The title prefers the pending selection over the placed clip, and is empty when there is
        // neither.
        val title = sharedViewModel.selectedMusic?.title
            ?: sharedViewModel.bgmClip?.title
            ?: ""
        val bgmTrack = sharedViewModel.media.bgmTrack
        // More than one clip means the music is looped; for example, 2 clips shows the repeat
        // button as selected.
        val isRepeat = (bgmTrack?.bgmClips?.size ?: 0) > 1
        // Repeat is possible only when the clip is shorter than the media, such as 30000 against
        // 60000. A missing clip counts as 0, so any positive media duration enables the button.
        val isEnableRepeat = (sharedViewModel.bgmClip?.totalDuration ?: 0L) < sharedViewModel.media.totalDuration

        binding.titleText.text = title
        binding.repeatButton.isSelected = isRepeat
        binding.repeatButton.isEnabled = isEnableRepeat
    }

    /**
     * Does nothing without a bgm track. The waveform passed may still be null, and the
     * waveformLiveData observer supplies it once loaded.
     */
    fun updateTimeline() {
        sharedViewModel.media.bgmTrack?.let {
            binding.repeatButton.isSelected = it.isRepeated()
            binding.timelineHandler.setClips(it.bgmClips, it.isRepeated(), viewModel.waveformLiveData.value)
        }
    }

    fun showMusicInfo() {
        binding.addMusicButton.visibility = View.GONE
        binding.musicInfoGroup.visibility = View.VISIBLE
        binding.timelineHandler.visibility = View.VISIBLE
        updateMusicInfo()
    }

    fun showAddMusicButton() {
        binding.addMusicButton.visibility = View.VISIBLE
        binding.musicInfoGroup.visibility = View.GONE
        binding.timelineHandler.visibility = View.GONE
    }

    /**
     * INVISIBLE keeps the timeline's space in the layout while the bar shows, unlike the GONE used
     * by showAddMusicButton.
     */
    fun showLoading() {
        binding.downloadLoadingBar.visibility = View.VISIBLE
        binding.timelineHandler.visibility = View.INVISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
