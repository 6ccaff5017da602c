/*
 * Declares the retry status bar binding: the remove and retry image views of the
 * se_video_upload_status_bar_retry layout plus a bindable VideoUploaderStatusViewModel. The static
 * inflate and bind methods supply DataBindingUtil's default component when none is given and end
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind for that layout id, casting the
 * result. setViewModel is left to a concrete subclass.
 */
package com.navercorp.android.smarteditor.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.smarteditor.editor.R;
import com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeVideoUploadStatusBarRetryBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btnVideoUploadRemove;
    @NonNull
    public final ImageView btnVideoUploadRetry;
    /**
     * Null until a subclass's setViewModel assigns it; getViewModel returns it as it stands.
     */
    @Bindable
    public VideoUploaderStatusViewModel mViewModel;
    /**
     * Both image views are stored as given; _localFieldCount goes to ViewDataBinding as the number
     * of observable slots the subclass watches.
     */
    public SeVideoUploadStatusBarRetryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView btnVideoUploadRemove, ImageView btnVideoUploadRetry) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnVideoUploadRemove = btnVideoUploadRemove;
        this.btnVideoUploadRetry = btnVideoUploadRetry;
    }
    public abstract void setViewModel(@Nullable VideoUploaderStatusViewModel viewModel);
    @Nullable
    public VideoUploaderStatusViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static SeVideoUploadStatusBarRetryBinding inflate(
        @NonNull LayoutInflater inflater) {
    // Creates the layout without a parent, so the caller must add getRoot() to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
}
    @NonNull
    public static SeVideoUploadStatusBarRetryBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // root supplies layout params and, when attachToRoot is true, becomes the parent of the
        // inflated view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SeVideoUploadStatusBarRetryBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object bindingComponent) {
        // The runtime cast raises ClassCastException if the binding made for this layout id is of
        // another class.
        return (SeVideoUploadStatusBarRetryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_video_upload_status_bar_retry,
            root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static SeVideoUploadStatusBarRetryBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (SeVideoUploadStatusBarRetryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_video_upload_status_bar_retry,
            null, false, bindingComponent);
    }
    /**
     * Reuses a view already inflated from the retry layout instead of inflating a new one.
     */
    public static SeVideoUploadStatusBarRetryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SeVideoUploadStatusBarRetryBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (SeVideoUploadStatusBarRetryBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.se_video_upload_status_bar_retry);
    }
}
