/*
 * Declares the typed binding for the music menu layout. It holds nine views from that layout plus
 * the bindable view model, and offers static inflate and bind entry points. Every inflate overload
 * ends in ViewDataBinding.inflateInternal and every bind overload ends in ViewDataBinding.bind,
 * each with R.layout.cineditor_fragment_menu_music, and the result is returned as this type. The
 * overloads without a component argument look up DataBindingUtil.getDefaultComponent and forward
 * to the deprecated overloads that take one. setViewModel is left abstract for the implementing
 * subclass.
 */
package app.databinding.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.cineditor.R;
import com.navercorp.cineditor.presentation.menu.BottomMenuView;
import com.navercorp.cineditor.presentation.menu.music.MusicMenuViewModel;
import com.navercorp.cineditor.presentation.menu.music.MusicTimelineHandlerLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class MusicMenuFragmentBinding extends ViewDataBinding {
    /**
     * The implementing subclass writes this field in setViewModel, and getViewModel reads it. It
     * stays null until a view model is set.
     */
    @Bindable
    public MusicMenuViewModel viewModel;
    @NonNull
    public final Button addMusicButton;
    @NonNull
    public final BottomMenuView bottomMenu;
    @NonNull
    public final ProgressBar downloadLoadingBar;
    @NonNull
    public final Group musicInfoGroup;
    @NonNull
    public final ImageView deleteButton;
    @NonNull
    public final ImageView editButton;
    @NonNull
    public final ImageView repeatButton;
    @NonNull
    public final MusicTimelineHandlerLayout timelineHandler;
    @NonNull
    public final TextView titleText;

    /**
     * Parameters arrive in the layout's naming and are stored under other field names: for
     * example, addMusicGroup becomes addMusicButton and tvMusicTitle becomes titleText. The
     * subclass passes the views in this fixed order, so reordering parameters must be matched at
     * that call.
     */
    public MusicMenuFragmentBinding(final Object _bindingComponent, final View _root, final int _localFieldCount, final Button addMusicGroup, final BottomMenuView bottomToolbar, final ProgressBar downloadMusicLoadingBar, final Group groupMusicInfo, final ImageView ivDelete, final ImageView ivMusicEdit, final ImageView ivRepeat, final MusicTimelineHandlerLayout timelineHandler, final TextView tvMusicTitle) {
        // _localFieldCount tells the base class how many observable fields to track; the
        // implementing subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.addMusicButton = addMusicGroup;
        this.bottomMenu = bottomToolbar;
        this.downloadLoadingBar = downloadMusicLoadingBar;
        this.musicInfoGroup = groupMusicInfo;
        this.deleteButton = ivDelete;
        this.editButton = ivMusicEdit;
        this.repeatButton = ivRepeat;
        this.timelineHandler = timelineHandler;
        this.titleText = tvMusicTitle;
    }

    @Nullable
    public MusicMenuViewModel getViewModel() {
        return this.viewModel;
    }

    @NonNull
    public static MusicMenuFragmentBinding inflate(@NonNull final LayoutInflater inflater) {
        // Forwards to the two-argument overload, which inflates with a null parent and
        // attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MusicMenuFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MusicMenuFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final Object component) {
        // Both inflate paths that take a component name the layout resource directly, so changing
        // the layout means changing both.
        return ViewDataBinding.inflateInternal(inflater, R.layout.cineditor_fragment_menu_music, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static MusicMenuFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.cineditor_fragment_menu_music, null, false, component);
    }

    public static MusicMenuFragmentBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MusicMenuFragmentBinding bind(@NonNull final View view, @Nullable final Object component) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return (MusicMenuFragmentBinding) ViewDataBinding.bind(component, view, R.layout.cineditor_fragment_menu_music);
    }

    public abstract void setViewModel(@Nullable final MusicMenuViewModel p0);
}
