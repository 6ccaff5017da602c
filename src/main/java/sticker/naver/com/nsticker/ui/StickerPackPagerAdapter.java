/*
 * Supplies one StickerPageFragment per StickerPack to a ViewPager, giving each fragment the shared
 * theme, select listener and grid decoration. getItem builds each fragment and records it in
 * fragmentCache keyed by its pack, so getCachedFragment can find the live page for an index.
 * setStickerPacks swaps the list, and because getItemPosition always returns POSITION_NONE,
 * notifyDataSetChanged rebuilds every existing page. saveState runs the superclass but returns
 * null, so the pager has no saved state to restore.
 */
package sticker.naver.com.nsticker.ui;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import cache.StickerFragmentCache;

import java.util.ArrayList;
import java.util.List;

import app.listener2.StickerSelectListener;

import sticker.naver.com.nsticker.network.model.StickerPack;

public class StickerPackPagerAdapter extends FragmentStatePagerAdapter {
    public List<StickerPack> stickerPacks = new ArrayList<>();
    public final StickerFragmentCache fragmentCache = new StickerFragmentCache();
    @StyleRes
    public final int themeResId;
    @NonNull
    public final StickerSelectListener stickerItemListener;
    @NonNull
    public final StickerListGridItemDecoration itemDecoration;

    public StickerPackPagerAdapter(FragmentManager fm, @StyleRes int stickerThemeResId, @NonNull StickerSelectListener stickerItemListener,
                                   @NonNull StickerListGridItemDecoration stickerListGridItemDecoration) {
        super(fm);
        this.themeResId = stickerThemeResId;
        this.stickerItemListener = stickerItemListener;
        this.itemDecoration = stickerListGridItemDecoration;
    }

    @Override
    public Fragment getItem(int position) {
        final StickerPack pack = stickerPacks.get(position);
        // Recorded in the cache after creation so getCachedFragment can look it up by pack later.
        final StickerPageFragment pageFragment = StickerPageFragment.newInstance(pack, themeResId, itemDecoration);
        pageFragment.setStickerItemListener(stickerItemListener);
        fragmentCache.put(pack, pageFragment);
        return pageFragment;
    }

    @Override
    public int getCount() {
        return stickerPacks.size();
    }

    @Nullable
    public StickerPageFragment getCachedFragment(int index) {
        // The index must be within stickerPacks, otherwise List.get throws
        // IndexOutOfBoundsException; the lookup itself may return null.
        final StickerPack stickerPack = stickerPacks.get(index);
        return fragmentCache.get(stickerPack);
    }

    public void setStickerPacks(List<StickerPack> stickerPackList) {
        // The given list is kept by reference, not copied.
        stickerPacks = stickerPackList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as gone so notifyDataSetChanged recreates all fragments from the
        // current pack list.
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        // The superclass result is discarded, so fragment states are not carried through a saved
        // instance state.
        super.saveState();
        return null;
    }
}
