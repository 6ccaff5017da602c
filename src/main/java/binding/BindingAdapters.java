/*
 * Static setters that map the sticker panel's state onto its views. Boolean flags become VISIBLE
 * or GONE, the swipe flag turns the pager's paging on or off, and the list's decorations are
 * swapped or added.
 */
package binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import sticker.naver.com.nsticker.ui.StickerListViewPager;

/**
 * The sticker panel's binding adapters (fragment_sticker_main, fragment_sticker_page).
 */
public final class BindingAdapters {

    private BindingAdapters() {
    }

    public static void bindLoading(ProgressBar loading, boolean isLoading) {
        // GONE rather than INVISIBLE, so a hidden view takes no space in the layout.
        loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    public static void bindSwipeEnable(StickerListViewPager pager, boolean swipeEnable) {
        pager.setPagingEnabled(swipeEnable);
    }

    public static void bindShownRetry(View retry, boolean isShownRetry) {
        retry.setVisibility(isShownRetry ? View.VISIBLE : View.GONE);
    }

    public static void bindShownSetting(View setting, boolean isShownSetting) {
        setting.setVisibility(isShownSetting ? View.VISIBLE : View.GONE);
    }

    /** Replaces the list's decorations by the given one (none for null). */
    public static void bindItemDecoration(RecyclerView recyclerView, @Nullable RecyclerView.ItemDecoration decoration) {
        // Removing at index 0 until the count is zero drops every earlier decoration, not only the
        // last, so repeated binds don't stack offsets.
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
    }

    /** Adds the pack strip's spacing once. */
    public static void bindItemSpacingDecoration(RecyclerView recyclerView, @Nullable RecyclerView.ItemDecoration decoration) {
        if (decoration != null) {
            // Removing the same instance first keeps a rebind from adding it twice. A different
            // instance given later is added beside the older one.
            recyclerView.removeItemDecoration(decoration);
            recyclerView.addItemDecoration(decoration);
        }
    }
}
