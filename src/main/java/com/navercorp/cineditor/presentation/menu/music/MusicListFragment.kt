/*
 * Shows music grouped into category pages of a tabbed ViewPager, and lets the user select a track,
 * preview it and pull to refresh on the first page. Lists flow from MusicListViewModel into the
 * FileComponentContext pager adapter. The adapter reports each selection back through a callback
 * that updates the view model and starts or stops PreviewMusicPlayer. Play status returns through
 * a listener that is added in initView, removed in onDestroyView and forwarded to the adapter.
 * onViewCreated binds the shared EditViewModel before observing and building views, and
 * onActivityCreated then loads the list.
 */
package com.navercorp.cineditor.presentation.menu.music

import analytics.EventLogger
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.doOnPreDraw
import androidx.databinding.DataBindingUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.status.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.navercorp.apollo.uisupport.ProgressState
import com.navercorp.apollo.uisupport.extension.dp
import com.navercorp.apollo.uisupport.extension.observeFragment
import com.navercorp.cineditor.R
import com.navercorp.cineditor.common.util.getKeyColor
import com.navercorp.cineditor.domain.music.entity.MusicEntity
import com.navercorp.cineditor.presentation.EditViewModel
import app.databinding.editor.MusicListBinding
import app.dialogs.MessageDialogFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.core.content.ContextCompat
import widget.common.Toaster
import kotlin.math.min

class MusicListFragment : BaseFragment() {

    /**
     * Activity-scoped EditViewModel. It supplies the clip or music id used for the first load and
     * the sticker visibility that stops previews.
     */
    private val sharedViewModel by sharedViewModel<EditViewModel>()
    private val viewModel by viewModel<MusicListViewModel>()
    /**
     * Looked up on every access, so it throws once the view is gone; null while the pager has no
     * FileComponentContext.
     */
    private val pagerAdapter get() = requireView().findViewById<ViewPager>(R.id.viewPager).adapter as? FileComponentContext

    /**
     * Forwards each player status change to the adapter so items can reflect playing or stopped. A
     * playback error shows a toast.
     */
    private val previewListener = object : PreviewMusicPlayer.PlayerListener {

        override fun onPlayStatusChanged(music: MusicEntity, playStatus: PreviewMusicPlayer.PlayStatus) {
            pagerAdapter?.updatePlayStatus(music, playStatus)
        }

        override fun onError() {
            Toaster.show(requireContext(), getString(R.string.cineditor_toast_cannot_play_music))
        }
    }

    private lateinit var binding: MusicListBinding

    private fun observeViewModels() {
        // A null result or a failed result changes nothing. Each successful load stops the running
        // preview before the pages are replaced.
        viewModel.musicList.observe(viewLifecycleOwner) {
            it?.onSuccess {
                stopPreview()
                showMusicList(it)
            }
        }

        viewModel.progress.observe(viewLifecycleOwner) { state ->
            when (state) {
                ProgressState.IN_PROGRESS -> showRefreshing()
                ProgressState.IDLE -> hideRefreshing()
            }
        }

        // The failure is always logged, but the dialog is shown only while the fragment is added.
        // The dialog's result callback clears the selection in the view model.
        observeFragment(viewModel.emptyEvent) {
            EventLogger.MovEditLog.logMainMusicerr()

            if (isAdded) {
                val dialog = MessageDialogFragment.newInstance(
                    messageResId = R.string.cineditor_dialog_load_list_fail,
                    resultCallback = { viewModel.cancelSelection() }
                )
                dialog.show(parentFragmentManager, "EmptyMusicListError")
            }
        }

        viewModel.selectedMusic.observe(viewLifecycleOwner) { music ->
            updateGnbAttach(music)
        }

        // Only an explicit false stops the preview. A null value is ignored.
        sharedViewModel.stickerVisible.observe(viewLifecycleOwner) { visible ->
            if (visible == false) stopPreview()
        }
    }

    private fun initView() {
        val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
        // Each pick is reported to the view model first. Then the playable flag decides between
        // play and stop, and both pass isFromItemSelect so the select or pause event is logged.
        viewPager.adapter = FileComponentContext(context, childFragmentManager) { music, playable ->
            viewModel.onMusicSelectedHandler(music)
            if (playable) {
                playMusic(music, isFromItemSelect = true)
            } else {
                stopPreview(isFromItemSelect = true)
            }
        }
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Pull to refresh stays enabled only on the first page. The safe call on view
                // covers callbacks that arrive after the view is gone.
                view?.findViewById<SwipeRefreshLayout>(R.id.musicListRefreshContainer)?.isEnabled = position == 0
            }
        })
        requireView().findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewPager))
        requireView().findViewById<SwipeRefreshLayout>(R.id.musicListRefreshContainer).setOnRefreshListener { viewModel.refresh() }

        // Must stay paired with removeListener in onDestroyView, or the player keeps calling into
        // a dead view.
        PreviewMusicPlayer.addListener(previewListener)
    }

    @SuppressLint("InflateParams")
    private fun showMusicList(musicList: List<MusicEntity>) {
        pagerAdapter?.replaceMusicList(musicList)

        // Finds the page whose CategoryMusicListFragment categoryName equals the selected music's
        // gid. With pages A, B, C and gid B the index is 1, and the pager jumps there. With no
        // match or no adapter the index is -1, the pager stays put, and highlightMusic still
        // receives -1.
        viewModel.selectedMusic.value?.let { activeMusic ->
            var activeCategoryIndex = pagerAdapter?.count?.let { count ->
                (0 until count).find {
                    val fragment = pagerAdapter?.getItem(it)
                    val category = if (fragment is CategoryMusicListFragment) fragment.categoryName else null
                    category == activeMusic.gid
                }
            } ?: -1
            if (activeCategoryIndex != -1) {
                requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = activeCategoryIndex
            }
            pagerAdapter?.highlightMusic(activeMusic, activeCategoryIndex)
        }
        adjustTabPadding()
    }

    private fun adjustTabPadding() {
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tabLayout)
        // Waits for pre-draw so the tabs have measured widths. Only the first five tabs count
        // toward the text width.
        tabLayout.doOnPreDraw {
            val maxCount = min(tabLayout.tabCount, 5)

            val slidingTabStrip = tabLayout.getChildAt(0) as ViewGroup

            var totalTextWidth = 0
            for (i in 0 until maxCount) {
                // Text width is the measured width minus horizontal padding. The loop stops at the
                // first missing child.
                totalTextWidth += slidingTabStrip.getChildAt(i)?.run {
                     measuredWidth - (paddingStart + paddingEnd)
                } ?: break
            }

            // Text spacing
            val textSpaceWidth = (maxCount + 1) * (3.dp * 2)

            val rootWidth = binding.root.width
            val itemPadding: Int
            val stripPadding: Int
            // Enough width
            if (rootWidth > textSpaceWidth + totalTextWidth) {
                // The leftover width is split evenly so that edge gaps (strip plus item padding)
                // match inner gaps (two item paddings). Example: root 1000, four tabs with 600 of
                // text gives itemPadding 400 / 10 = 40, so every gap is 80.
                itemPadding = (rootWidth - totalTextWidth) / ((maxCount + 1) * 2)
                stripPadding = itemPadding
            } else {
                // When space is tight, inner gaps get about 17dp and each outer edge totals 20dp.
                itemPadding = 17.dp / 2
                stripPadding = 20.dp - itemPadding
            }

            // Padding goes to every tab, including those past the first five.
            for (i in 0 until tabLayout.tabCount) {
                slidingTabStrip.getChildAt(i)?.run {
                    setPadding(itemPadding, paddingTop, itemPadding, paddingBottom)
                }
            }
            slidingTabStrip.setPadding(stripPadding, slidingTabStrip.paddingTop, stripPadding, slidingTabStrip.paddingBottom)
        }
    }

    /**
     * No selection shows the attach label in translucent white. Any selection shows it in the key
     * color.
     */
    private fun updateGnbAttach(musicEntity: MusicEntity?) {
        // grey alpha
        if (musicEntity == null) {
            requireView().findViewById<TextView>(R.id.musicGnbAttach).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_ffffff_opa30))
        }
        // keyColor alpha
        else {
            requireView().findViewById<TextView>(R.id.musicGnbAttach).setTextColor(requireContext().getKeyColor())
        }
    }

    private fun showRefreshing() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.musicListRefreshContainer).isRefreshing = true
    }

    /**
     * isFromItemSelect only controls logging. Calls from observers and lifecycle use the default
     * false and log nothing.
     */
    private fun playMusic(musicEntity: MusicEntity, isFromItemSelect: Boolean = false) {
        if (isFromItemSelect) EventLogger.MuLiLog.logSelect()
        PreviewMusicPlayer.play(musicEntity)
    }

    private fun stopPreview(isFromItemSelect: Boolean = false) {
        if (isFromItemSelect) EventLogger.MuLiLog.logPause()
        PreviewMusicPlayer.stopPlayback()
    }

    private fun hideRefreshing() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.musicListRefreshContainer).isRefreshing = false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Prefers the background music clip's id over the selected music's id. The result is null
        // when neither exists.
        val musicId = sharedViewModel.bgmClip?.id ?: sharedViewModel.selectedMusic?.id

        viewModel.loadMusicList(musicId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.cineditor_fragment_music_list, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onDestroyView() {
        // Removed before super so no status callbacks reach the adapter once the view is torn
        // down.
        PreviewMusicPlayer.removeListener(previewListener)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Pausing stops the preview without logging a pause event.
        stopPreview()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binds the shared view model before the observers subscribe and the views are built.
        viewModel.bindGlobalViewModel(sharedViewModel)
        observeViewModels()

        initView()
    }
}
