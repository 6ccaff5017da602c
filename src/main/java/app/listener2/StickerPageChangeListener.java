package app.listener2;

import androidx.viewpager.widget.ViewPager;

import sticker.naver.com.nsticker.ui.StickerPackPagerAdapter;
import sticker.naver.com.nsticker.ui.StickerPageFragment;

/**
 * Sticker 목록 페이지 전환에 따라 DownloadState 갱신을 위한 리스너
 */
public class StickerPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Fixed for this listener's lifetime and read on every page selection.
     */
    public final StickerPackPagerAdapter adapter;

    public StickerPageChangeListener(final StickerPackPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Nothing to do
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Nothing to do
    }

    @Override
    public void onPageSelected(int position) {
        // 선택된 Page의 StickerPageFragment가 있는 경우 refresh
        final StickerPageFragment stickerPageFragment = adapter.getCachedFragment(position);
        // The adapter may hold no fragment for this position. A null is skipped, so only pages it
        // already caches get their download state refreshed.
        if (stickerPageFragment != null) {
            stickerPageFragment.refreshDownloadState();
        }
    }
}
