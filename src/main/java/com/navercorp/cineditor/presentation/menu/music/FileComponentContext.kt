/*
 * Pager adapter that shows one CategoryMusicListFragment page per gid group of music entities and
 * keeps one selected item across all pages. replaceMusicList fills it: it clears the old
 * selection, groups by gid, and keeps musicsByGid and the fragment list in step before notifying
 * the pager. Taps in any fragment go through one listener to onItemSelect. updatePlayStatus and
 * highlightMusic both work on the shared selectedMusic.
 */
package com.navercorp.cineditor.presentation.menu.music

import android.content.Context
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.navercorp.cineditor.domain.base.Mapper
import com.navercorp.cineditor.domain.music.entity.MusicEntity

internal class FileComponentContext(
	val context: Context?,
	fm: FragmentManager,
	private val onItemSelect: (MusicEntity, Boolean) -> Unit
) : FragmentStatePagerAdapter(fm) {
	private val musicFragments = ArrayList<CategoryMusicListFragment>()
	private var selectedMusic: MusicItem? = null
	private var musicsByGid = mutableMapOf<String, List<MusicItem>>()

	private object MusicItemMapper : Mapper<MusicEntity, MusicItem> {
		override fun map(from: MusicEntity) = MusicItem(from)
		override fun reverse(from: MusicItem) = from.music
	}

	private fun addCategory(category: String, musicList: List<MusicItem>) {
		val fragment = CategoryMusicListFragment()
		fragment.updateMusicList(category, musicList)
		fragment.listener = (object : CategoryMusicListFragment.MusicSelectListener {
			override fun onMusicSelected(music: MusicItem) {
				// A tap on a new item resets the previous one and marks the new one preparing. A
				// repeat tap toggles playback instead. Either way, the callback gets the entity
				// and its playing state.
				if (selectedMusic != music) {
					selectedMusic?.reset()
					music.markPreparing()
					selectedMusic = music
				} else {
					music.togglePlayback()
				}
				onItemSelect(music.music, music.isPlaying())
			}
		})
		musicFragments.add(fragment)
	}

	override fun getCount(): Int {
		return musicFragments.size
	}

	override fun getItem(position: Int): Fragment {
		return musicFragments[position]
	}

	/**
	 * Fragments dropped by replaceMusicList are not found here, so the pager removes them on
	 * notifyDataSetChanged.
	 */
	override fun getItemPosition(obj: Any): Int {
		val index = musicFragments.indexOf(obj)
		return if (index >= 0) index else PagerAdapter.POSITION_NONE
	}

	/**
	 * Without a context, the raw gid is used as the title.
	 */
	override fun getPageTitle(position: Int): CharSequence? {
		return context?.let {
			MusicCategoryMapper.localize(it, musicFragments[position].categoryName)
		} ?: run {
			musicFragments[position].categoryName
		}
	}

	fun updatePlayStatus(music: MusicEntity, playStatus: PreviewMusicPlayer.PlayStatus) {
		// Status updates for any music other than the current selection are ignored.
		if (selectedMusic?.music == music) {
			selectedMusic!!.status.set(playStatus)
		}
	}

	fun highlightMusic(selectedMusic: MusicEntity, position: Int) {
		musicsByGid[selectedMusic.gid]?.let { musics ->
			var selectedMusicPosition = -1
			musics.forEachIndexed { index, musicItem ->
				if (musicItem.music == selectedMusic) {
					this.selectedMusic = musicItem
					musicItem.loading.set(true)
					selectedMusicPosition = index
				}
			}

			val fragment = getItem(position) as? CategoryMusicListFragment
			if (fragment != null) {
				// Scroll once the list has been laid out
				fragment.view?.doOnPreDraw { fragment.scrollToPosition(selectedMusicPosition) }
			}
		}
	}

	fun replaceMusicList(allMusicList: List<MusicEntity>) {
		selectedMusic?.reset()
		selectedMusic = null
		musicsByGid.clear()
		musicFragments.clear()
		// groupBy keeps the order in which each gid first appears. For example, gids A, B, A give
		// pages A then B.
		allMusicList.groupBy { it.gid }.forEach { (category, list) ->
			val musics = MusicItemMapper.mapAll(list)
			musicsByGid[category] = musics
			addCategory(category, musics)
		}
		notifyDataSetChanged()
	}
}
