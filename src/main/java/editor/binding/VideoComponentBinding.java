/*
 * Abstract binding for the se_component_video layout. It holds the caption field, thumbnail and
 * play controls, the metadata panel and a VR marker, along with two bindable variables: a folded
 * flag and a video view model. Concrete subclasses implement both setters. The static inflate and
 * bind overloads create a new view tree or attach to an existing one, passing the default binding
 * component when none is given.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class VideoComponentBinding extends ViewDataBinding {

    /**
     * Every view field below is assigned exactly once in the constructor and is non-null from then
     * on.
     */
    @NonNull
    public final SEEditText caption;

    @NonNull
    public final LinearLayout captionWrapper;

    @NonNull
    public final ImageView playButton;

    @NonNull
    public final ImageView videoThumbnail;

    @NonNull
    public final FrameLayout placeholderContainer;

    @NonNull
    public final LinearLayout representative;

    @NonNull
    public final ImageView metaArrow;

    @NonNull
    public final SETextView metaFoldedText;

    @NonNull
    public final SETextView metaInformation;

    @NonNull
    public final RelativeLayout metaLayout;

    @NonNull
    public final View metaLayoutDivider;

    @NonNull
    public final LinearLayout metaLayoutWrapper;

    @NonNull
    public final SETextView metaTags;

    @NonNull
    public final SETextView metaTitle;

    @NonNull
    public final SETextView playGuide;

    @NonNull
    public final View videoScreen;

    @NonNull
    public final ConstraintLayout videoThumbnailLayout;

    @NonNull
    public final ImageView vrMarker;

    /**
     * A boxed Boolean, so it can be null as well as true or false, and getFolded returns it
     * unchanged.
     */
    @Bindable
    public Boolean folded;

    /**
     * Exposed through getVideoViewModel. The subclass setter should be the only writer so that
     * bound views refresh.
     */
    @Bindable
    public SEEditorVideoViewModel videoViewModel;

    /**
     * Eighteen views arrive positionally. A caller that swaps two arguments of the same type, such
     * as two SETextViews, compiles without error but wires the wrong view.
     */
    public VideoComponentBinding(
        Object _bindingComponent, View _root, int _localFieldCount, SEEditText caption,
        LinearLayout captionWrapper, ImageView ivBtnPlay, ImageView ivVideoThumbnail,
        FrameLayout placeholderContainer, LinearLayout representative, ImageView tvVideoMetaArrow,
        SETextView tvVideoMetaFolded, SETextView tvVideoMetaInformation, RelativeLayout tvVideoMetaLayout,
        View tvVideoMetaLayoutDivider, LinearLayout tvVideoMetaLayoutWrapper, SETextView tvVideoMetaTags,
        SETextView tvVideoMetaTitle, SETextView tvVideoPlayGuide, View videoScreen,
        ConstraintLayout videoThumbnailLayout, ImageView vrMarker) {
        super(_bindingComponent, _root, _localFieldCount);
        this.caption = caption;
        this.captionWrapper = captionWrapper;
        // Several parameters carry different names from their fields; for example ivBtnPlay
        // becomes playButton and tvVideoMetaArrow becomes metaArrow.
        this.playButton = ivBtnPlay;
        this.videoThumbnail = ivVideoThumbnail;
        this.placeholderContainer = placeholderContainer;
        this.representative = representative;
        this.metaArrow = tvVideoMetaArrow;
        this.metaFoldedText = tvVideoMetaFolded;
        this.metaInformation = tvVideoMetaInformation;
        this.metaLayout = tvVideoMetaLayout;
        this.metaLayoutDivider = tvVideoMetaLayoutDivider;
        this.metaLayoutWrapper = tvVideoMetaLayoutWrapper;
        this.metaTags = tvVideoMetaTags;
        this.metaTitle = tvVideoMetaTitle;
        this.playGuide = tvVideoPlayGuide;
        this.videoScreen = videoScreen;
        this.videoThumbnailLayout = videoThumbnailLayout;
        this.vrMarker = vrMarker;
    }

    public abstract void setFolded(@Nullable Boolean folded);

    @Nullable
    public Boolean getFolded() {
        return folded;
    }

    public abstract void setVideoViewModel(@Nullable SEEditorVideoViewModel videoViewModel);

    @Nullable
    public SEEditorVideoViewModel getVideoViewModel() {
        return videoViewModel;
    }

    @NonNull
    public static VideoComponentBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards with the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VideoComponentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VideoComponentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The result is cast, so this layout id must map to a VideoComponentBinding subclass.
        return (VideoComponentBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_video, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static VideoComponentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Inflates detached, with no parent, leaving insertion to the caller.
        return (VideoComponentBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_video, null, false, bindingComponent);
    }

    public static VideoComponentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VideoComponentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an existing view inflated from this layout.
        return (VideoComponentBinding) ViewDataBinding.bind(bindingComponent, view, EditorResources.layout.se_component_video);
    }
}
