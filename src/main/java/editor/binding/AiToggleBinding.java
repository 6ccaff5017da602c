/*
 * Binds the se_ai_toggle layout to a label, a switch container and a thumb image, and holds two
 * bindable variables: the toggle's checked state and a MediaViewCallback. The static inflate and
 * bind methods create or attach instances through ViewDataBinding. The setters for both variables
 * are abstract, so a subclass decides how a change reaches the views.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.fennonia.core.view.SETextView;

import callback.MediaViewCallback;

public abstract class AiToggleBinding extends ViewDataBinding {

    @NonNull
    public final SETextView aiToggleText;

    @NonNull
    public final ConstraintLayout switchContainer;

    @NonNull
    public final ImageView toggleThumb;

    @Bindable
    public Boolean toggleChecked;

    @Bindable
    public MediaViewCallback viewModel;

    /**
     * Only stores the three view references; the base constructor receives the binding component,
     * the root view and the count of observed fields.
     */
    public AiToggleBinding(Object _bindingComponent, View _root, int _localFieldCount, SETextView aiToggleText, ConstraintLayout switchContainer, ImageView toggleThumb) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aiToggleText = aiToggleText;
        this.switchContainer = switchContainer;
        this.toggleThumb = toggleThumb;
    }

    @NonNull
    public static AiToggleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AiToggleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AiToggleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates se_ai_toggle, attaching it to root only when attachToRoot is true, and casts
        // the result to this type.
        return ((AiToggleBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_ai_toggle, root, attachToRoot, component));
    }

    @Deprecated
    @NonNull
    public static AiToggleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and no attachment, so the inflated root stands alone until the
        // caller adds it to a hierarchy.
        return ((AiToggleBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_ai_toggle, null, false, component));
    }

    public static AiToggleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AiToggleBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches to an already inflated view instead of inflating, looking the binding up by the
        // se_ai_toggle layout id.
        return (AiToggleBinding) ViewDataBinding.bind(component, view, EditorResources.layout.se_ai_toggle);
    }

    @Nullable
    public Boolean getToggleChecked() {
        return toggleChecked;
    }

    public abstract void setToggleChecked(@Nullable Boolean toggleChecked);

    @Nullable
    public MediaViewCallback getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable MediaViewCallback viewModel);
}
