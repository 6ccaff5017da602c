/*
 * Gives typed, non-null access to the views of the se_image_tag_activity layout: the image with
 * its pin layout, the tag list, the count, empty and label texts with their dividers, the bottom
 * container, a barrier, a group, a height guide, a deleted-state container, a fragment frame and
 * the gnb compose view. Static inflate and bind overloads delegate to ViewDataBinding with that
 * layout id and fall back to DataBindingUtil's default component. A bindable ImageTagViewModel
 * slot is also exposed, and its setter must come from a concrete subclass.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.imagetag.ImageTagPinLayout;
import com.navercorp.android.fennonia.editor.imagetag.ImageTagViewModel;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class ImageTagBinding extends ViewDataBinding {
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final LinearLayout deletedContainer;

    @NonNull
    public final FrameLayout fragment;

    @NonNull
    public final ComposeView gnb;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ConstraintLayout imageBottomContainer;

    @NonNull
    public final View imageMaxHeightGuide;

    @NonNull
    public final SETextView imageTagCount;

    @NonNull
    public final SETextView imageTagEmpty;

    @NonNull
    public final Group imageTagGroup;

    @NonNull
    public final SETextView imageTagLabel;

    @NonNull
    public final View imageTagLabelBottomDivider;

    @NonNull
    public final View imageTagLabelTopDivider;

    @NonNull
    public final RecyclerView imageTagList;

    @NonNull
    public final ImageTagPinLayout imageTagPinLayout;

    /**
     * Bindable view model slot read by getViewModel; only a subclass's setViewModel can fill it,
     * so it is null right after construction.
     */
    @Bindable
    public ImageTagViewModel viewModel;

    public abstract void setViewModel(@Nullable ImageTagViewModel imageTagViewModel);

    /**
     * Forwards the binding component, root view and observable-field count to ViewDataBinding,
     * then stores the fifteen view references in fields of the same names; the binding does no
     * view lookup of its own.
     */
    public ImageTagBinding(Object _bindingComponent, View _root, int _localFieldCount, Barrier barrier, LinearLayout deletedContainer, FrameLayout fragment, ComposeView gnb, ImageView image, ConstraintLayout imageBottomContainer, View imageMaxHeightGuide, SETextView imageTagCount, SETextView imageTagEmpty, Group imageTagGroup, SETextView imageTagLabel, View imageTagLabelBottomDivider, View imageTagLabelTopDivider, RecyclerView imageTagList, ImageTagPinLayout imageTagPinLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.deletedContainer = deletedContainer;
        this.fragment = fragment;
        this.gnb = gnb;
        this.image = image;
        this.imageBottomContainer = imageBottomContainer;
        this.imageMaxHeightGuide = imageMaxHeightGuide;
        this.imageTagCount = imageTagCount;
        this.imageTagEmpty = imageTagEmpty;
        this.imageTagGroup = imageTagGroup;
        this.imageTagLabel = imageTagLabel;
        this.imageTagLabelBottomDivider = imageTagLabelBottomDivider;
        this.imageTagLabelTopDivider = imageTagLabelTopDivider;
        this.imageTagList = imageTagList;
        this.imageTagPinLayout = imageTagPinLayout;
    }

    @Nullable
    public ImageTagViewModel getViewModel() {
        return this.viewModel;
    }

    @NonNull
    public static ImageTagBinding inflate(@NonNull LayoutInflater inflater) {
        // Chains to the component overload with the default component, so the result is inflated
        // without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImageTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's parent and attach flag and only fills in the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ImageTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflate variants end in inflateInternal, which inflates se_image_tag_activity and
        // returns the binding created for it.
        return (ImageTagBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_image_tag_activity, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ImageTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ImageTagBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_image_tag_activity, null, false, component);
    }

    public static ImageTagBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ImageTagBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches a binding to a view tree already inflated from se_image_tag_activity, passing
        // the layout id so the matching binding class is chosen.
        return (ImageTagBinding) ViewDataBinding.bind(component, view, R.layout.se_image_tag_activity);
    }
}
