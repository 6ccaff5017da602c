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

import com.navercorp.cineditor.AppResources;
import com.navercorp.cineditor.presentation.menu.BottomMenuView;
import com.navercorp.cineditor.presentation.menu.music.MusicMenuViewModel;
import com.navercorp.cineditor.presentation.menu.music.MusicTimelineHandlerLayout;

import annotations.NonNull2;
import annotations.Nullable2;

/**
 * Base binding for the music menu layout. It holds the views as fields and provides the inflate
 * and bind helpers. Variable handling is left to the subclass.
 */
public abstract class MusicMenuFragmentBinding extends ViewDataBinding {
    @Bindable
    public MusicMenuViewModel viewModel;
    @NonNull2
    public final Button addMusicButton;
    @NonNull2
    public final BottomMenuView bottomMenu;
    @NonNull2
    public final ProgressBar downloadLoadingBar;
    @NonNull2
    public final Group musicInfoGroup;
    @NonNull2
    public final ImageView deleteButton;
    @NonNull2
    public final ImageView editButton;
    @NonNull2
    public final ImageView repeatButton;
    @NonNull2
    public final MusicTimelineHandlerLayout timelineHandler;
    @NonNull2
    public final TextView titleText;

    /**
     * Parameter names follow the layout's view IDs, and the fields use other names; for example,
     * ivDelete is stored in deleteButton. The subclass super call must pass views in this exact
     * order.
     */
    public MusicMenuFragmentBinding(final Object _bindingComponent, final View _root, final int _localFieldCount, final Button addMusicGroup, final BottomMenuView bottomToolbar, final ProgressBar downloadMusicLoadingBar, final Group groupMusicInfo, final ImageView ivDelete, final ImageView ivMusicEdit, final ImageView ivRepeat, final MusicTimelineHandlerLayout timelineHandler, final TextView tvMusicTitle) {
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

    @Nullable2
    public MusicMenuViewModel getViewModel() {
        return this.viewModel;
    }

    @NonNull2
    public static MusicMenuFragmentBinding inflate(@NonNull2 final LayoutInflater inflater) {
        // Uses the default binding component from DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull2
    public static MusicMenuFragmentBinding inflate(@NonNull2 final LayoutInflater inflater, @Nullable2 final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull2
    public static MusicMenuFragmentBinding inflate(@NonNull2 final LayoutInflater inflater, @Nullable2 final ViewGroup root, final boolean attachToRoot, @Nullable2 final Object component) {
        // inflateInternal inflates cineditor_fragment_menu_music and returns the binding typed to
        // the caller, so no cast is needed.
        return ViewDataBinding.inflateInternal(inflater, AppResources.layout.cineditor_fragment_menu_music, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull2
    public static MusicMenuFragmentBinding inflate(@NonNull2 final LayoutInflater inflater, @Nullable2 final Object component) {
        // A null root with attachToRoot false means the view is not attached and gets no parent
        // layout params.
        return ViewDataBinding.inflateInternal(inflater, AppResources.layout.cineditor_fragment_menu_music, null, false, component);
    }

    public static MusicMenuFragmentBinding bind(@NonNull2 final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MusicMenuFragmentBinding bind(@NonNull2 final View view, @Nullable2 final Object component) {
        // The layout id selects which binding is created, so the view must be the root of the
        // music menu layout for the cast to hold.
        return (MusicMenuFragmentBinding) ViewDataBinding.bind(component, view, AppResources.layout.cineditor_fragment_menu_music);
    }

    /**
     * The subclass also marks the binding dirty and requests a rebind.
     */
    public abstract void setViewModel(@Nullable2 final MusicMenuViewModel p0);
}
