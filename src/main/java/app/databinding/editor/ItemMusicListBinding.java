package app.databinding.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.cineditor.R;
import com.navercorp.cineditor.presentation.menu.music.MusicItem;

import annotations.NonNull2;
import annotations.Nullable2;

/**
 * Holds the views of cineditor_item_music_list, plus the MusicItem bound to them.
 */
public abstract class ItemMusicListBinding extends ViewDataBinding {
    @NonNull2
    public final ImageView checkedSelectedMusicItem;
    @NonNull2
    public final TextView musicComposerTextView;
    @NonNull2
    public final TextView musicDurationTextView;
    @NonNull2
    public final ImageView musicPauseBtn;
    @NonNull2
    public final ImageView musicPlayBtn;
    @NonNull2
    public final ProgressBar musicPlayLoadingProgress;
    @NonNull2
    public final FrameLayout musicPlayStatusLayout;
    @NonNull2
    public final TextView musicTitleTextView;
    /**
     * Written by setItem in the implementation; getItem only reads it.
     */
    @Bindable
    public MusicItem mItem;

    public ItemMusicListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView checkedSelectedMusicItem, TextView musicComposerTextView,
        TextView musicDurationTextView, ImageView musicPauseBtn, ImageView musicPlayBtn,
        ProgressBar musicPlayLoadingProgress, FrameLayout musicPlayStatusLayout,
        TextView musicTitleTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkedSelectedMusicItem = checkedSelectedMusicItem;
        this.musicComposerTextView = musicComposerTextView;
        this.musicDurationTextView = musicDurationTextView;
        this.musicPauseBtn = musicPauseBtn;
        this.musicPlayBtn = musicPlayBtn;
        this.musicPlayLoadingProgress = musicPlayLoadingProgress;
        this.musicPlayStatusLayout = musicPlayStatusLayout;
        this.musicTitleTextView = musicTitleTextView;
    }

    /**
     * Implementations store the item and schedule a rebind; null is accepted.
     */
    public abstract void setItem(@Nullable2 MusicItem item);

    @Nullable2
    public MusicItem getItem() {
        return mItem;
    }

    /**
     * Uses the default component, with no parent and no attaching.
     */
    @NonNull2
    public static ItemMusicListBinding inflate(@NonNull2 LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root is used for layout params; the view is added to it only when attachToRoot is true.
     */
    @NonNull2
    public static ItemMusicListBinding inflate(@NonNull2 LayoutInflater inflater,
        @Nullable2 ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull2
    public static ItemMusicListBinding inflate(@NonNull2 LayoutInflater inflater,
        @Nullable2 ViewGroup root, boolean attachToRoot, @Nullable2 Object component) {
        // The cast fails with ClassCastException if the layout's binding is not this type.
        return (ItemMusicListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cineditor_item_music_list, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull2
    public static ItemMusicListBinding inflate(@NonNull2 LayoutInflater inflater,
        @Nullable2 Object component) {
        return (ItemMusicListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cineditor_item_music_list, null, false, component);
    }

    /**
     * The view must be the root of cineditor_item_music_list, or the cast fails.
     */
    public static ItemMusicListBinding bind(@NonNull2 View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMusicListBinding bind(@NonNull2 View view, @Nullable2 Object component) {
        return (ItemMusicListBinding) ViewDataBinding.bind(component, view, R.layout.cineditor_item_music_list);
    }
}
