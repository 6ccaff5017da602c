/*
 * Shows one music category as a list, using a RecyclerView that is the fragment's whole root view,
 * and forwards item taps to the listener. updateMusicList may run before or after the view exists.
 * The list is always cached in musicList. It goes straight to the adapter when one exists, and
 * initView replays it once onViewCreated runs. listener must be assigned before any item is
 * tapped.
 */
package com.navercorp.cineditor.presentation.menu.music

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.status.BaseFragment
import com.navercorp.cineditor.R
import app.databinding.editor.FragmentCategoryMusicListBinding
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class CategoryMusicListFragment : BaseFragment() {
    interface MusicSelectListener {
        fun onMusicSelected(music: MusicItem)
    }

    private lateinit var binding: FragmentCategoryMusicListBinding
    lateinit var categoryName: String
    lateinit var listener: MusicSelectListener
    private var musicList: List<MusicItem>? = null

    // The layout's root; null until the view is created.
    private val musicListView: RecyclerView?
        get() = view as? RecyclerView

    private fun initView() {
        // The callback reads listener only when an item is tapped. The !! here fails unless the
        // inflated root is a RecyclerView.
        musicListView!!.adapter = MusicListAdapter(requireContext()) { listener.onMusicSelected(it) }
        musicListView!!.addItemDecoration(
            DividerItemDecoration(
                ContextCompat.getDrawable(requireContext(), R.drawable.cineditor_divider)!!
            )
        )

        // Applies a list that updateMusicList stored before the view was created.
        musicList?.let { getMusicListAdapter()?.setMusicList(it) }
    }

    /**
     * Returns null before the view is created, after it is destroyed, or when the adapter is of
     * another type.
     */
    fun getMusicListAdapter(): MusicListAdapter? {
        return musicListView?.adapter as? MusicListAdapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.cineditor_fragment_category_music_list, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    fun updateMusicList(category: String, musicList: List<MusicItem>) {
        categoryName = category
        this.musicList = musicList
        // With no adapter yet, the list is only cached until initView applies it.
        getMusicListAdapter()?.setMusicList(musicList)
    }

    fun scrollToPosition(index: Int) {
        // An index of 0 or below is ignored; any positive index is passed to RecyclerView
        // unchecked.
        if (index > 0)
            musicListView?.scrollToPosition(index)
    }
}
