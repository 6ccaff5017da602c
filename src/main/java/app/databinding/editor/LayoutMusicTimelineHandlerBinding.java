/*
 * Gives typed access to the views of the music timeline handler layout: a horizontal scroll view,
 * the waveform container, a border view, start and end time texts and a seeker view. Bindings are
 * created by inflating the layout or by binding an existing view. The layout binds no variables,
 * so the class only carries view references and has no data getters or setters. Overloads without
 * a component argument forward DataBindingUtil's default component to the ones that call
 * ViewDataBinding with the layout resource.
 */
package app.databinding.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.cineditor.R;
import com.navercorp.cineditor.presentation.menu.music.CineHorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class LayoutMusicTimelineHandlerBinding extends ViewDataBinding {
    @NonNull
    public final View musicSeeker;
    @NonNull
    public final CineHorizontalScrollView scrollView;
    @NonNull
    public final View timelineBorderContainer;
    @NonNull
    public final TextView tvEndTime;
    @NonNull
    public final TextView tvStartTime;
    @NonNull
    public final LinearLayout waveformContainer;

    /**
     * The caller resolves all six views and passes them in. This constructor only stores them
     * after handing the component, root and observed-field count to ViewDataBinding.
     */
    public LayoutMusicTimelineHandlerBinding(Object _bindingComponent, View _root,
        int _localFieldCount, View musicSeeker, CineHorizontalScrollView scrollView,
        View timelineBorderContainer, TextView tvEndTime, TextView tvStartTime,
        LinearLayout waveformContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.musicSeeker = musicSeeker;
        this.scrollView = scrollView;
        this.timelineBorderContainer = timelineBorderContainer;
        this.tvEndTime = tvEndTime;
        this.tvStartTime = tvStartTime;
        this.waveformContainer = waveformContainer;
    }

    @NonNull
    public static LayoutMusicTimelineHandlerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMusicTimelineHandlerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutMusicTimelineHandlerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout under root, attaching it only when attachToRoot is true, and casts
        // the returned binding to this type.
        return (LayoutMusicTimelineHandlerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cineditor_layout_music_timeline_handler, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LayoutMusicTimelineHandlerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent, so the root is detached and gets no layout params from a
        // parent.
        return (LayoutMusicTimelineHandlerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cineditor_layout_music_timeline_handler, null, false, component);
    }

    public static LayoutMusicTimelineHandlerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMusicTimelineHandlerBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Builds the binding for a view already inflated from this layout, selected by its layout
        // id.
        return (LayoutMusicTimelineHandlerBinding) ViewDataBinding.bind(component, view, R.layout.cineditor_layout_music_timeline_handler);
    }
}
