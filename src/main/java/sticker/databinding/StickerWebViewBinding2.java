/*
 * Abstract data-binding class for the fragment_sticker_web_view layout. It exposes the root
 * ConstraintLayout and the WebView as final fields and declares no bindable variables. Its static
 * inflate and bind factories end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_sticker_web_view, using the default binding component unless one is given.
 */
package sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sticker.naver.com.nsticker.R;

public abstract class StickerWebViewBinding2 extends ViewDataBinding {


    @NonNull
    public final ConstraintLayout rootContainer;

    @NonNull
    public final WebView stickerWebView;

    /**
     * Both views come from the subclass's mapping step; rootContainer is the layout root and
     * stickerWebView is the child found by id.
     */
    public StickerWebViewBinding2(Object bindingComponent, View root, int localFieldCount
            , ConstraintLayout rootContainer, WebView stickerWebView) {
        super(bindingComponent, root, localFieldCount);
        this.rootContainer = rootContainer;
        this.stickerWebView = stickerWebView;
    }

    @NonNull
    public static StickerWebViewBinding2 inflate(@NonNull LayoutInflater inflater
                                                 ) {
        // Chains through the component overload with no parent and attachToRoot false, so the
        // caller attaches the root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StickerWebViewBinding2 inflate(@NonNull LayoutInflater inflater
                                                 , @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StickerWebViewBinding2 inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only when the binding mapper resolves this layout to a
        // StickerWebViewBinding2 subclass.
        return ((StickerWebViewBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sticker_web_view, root, attachToRoot, component));
    }

    @Deprecated
    @NonNull
    public static StickerWebViewBinding2 inflate(@NonNull LayoutInflater inflater
            , @Nullable Object component) {
        return ((StickerWebViewBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sticker_web_view, null, false, component));
    }

    public static StickerWebViewBinding2 bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StickerWebViewBinding2 bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated instead of inflating a new one.
        return (StickerWebViewBinding2) ViewDataBinding.bind(component, view, R.layout.fragment_sticker_web_view);
    }

}
