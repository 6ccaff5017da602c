/*
 * Holds typed references to the views of one music list row and to the MusicItem bound to it.
 * Bindings are created by inflating the row layout or by binding an existing view. The item is
 * read through getItem and written only through the abstract setItem, which the concrete subclass
 * implements to schedule a rebind. Every inflate and bind overload without a component argument
 * forwards DataBindingUtil's default component to the overload that does the work.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ItemMusicListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView checkedSelectedMusicItem;
    @NonNull
    public final TextView musicComposerTextView;
    @NonNull
    public final TextView musicDurationTextView;
    @NonNull
    public final ImageView musicPauseBtn;
    @NonNull
    public final ImageView musicPlayBtn;
    @NonNull
    public final ProgressBar musicPlayLoadingProgress;
    @NonNull
    public final FrameLayout musicPlayStatusLayout;
    @NonNull
    public final TextView musicTitleTextView;
    @Bindable
    public MusicItem mItem;

    /**
     * All eight views are looked up by the caller, passed in and stored in the final fields.
     * _localFieldCount tells ViewDataBinding how many observable fields the subclass will
     * register.
     */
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
     * The subclass stores the item, marks it dirty and requests a rebind. A null item is accepted
     * and leads to null title and composer texts.
     */
    public abstract void setItem(@Nullable MusicItem item);

    @Nullable
    public MusicItem getItem() {
        return mItem;
    }

    @NonNull
    public static ItemMusicListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMusicListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMusicListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the row layout under root, attaching it only when attachToRoot is true, and
        // casts the binding that ViewDataBinding returns.
        return (ItemMusicListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cineditor_item_music_list, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemMusicListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the row is inflated detached and without parent layout params.
        return (ItemMusicListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cineditor_item_music_list, null, false, component);
    }

    public static ItemMusicListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMusicListBinding bind(@NonNull View view, @Nullable Object component) {
        // Builds the binding for an already inflated row view, using the row layout id.
        return (ItemMusicListBinding) ViewDataBinding.bind(component, view, R.layout.cineditor_item_music_list);
    }
}
