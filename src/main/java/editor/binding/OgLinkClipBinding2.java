/*
 * Gives typed access to the thumbnail container of the se_oglink_dialog_clip layout and carries
 * one bindable variable, the OGLinkComponent being shown. Instances come from the inflate or bind
 * factories, and each one calls ViewDataBinding.inflateInternal or ViewDataBinding.bind with this
 * layout resource. The data is then supplied through setOgData, which a concrete subclass
 * implements.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.document.component.OGLinkComponent;

import com.navercorp.android.fennonia.editor.EditorResources;

public abstract class OgLinkClipBinding2 extends ViewDataBinding {
    @NonNull
    public final RelativeLayout thumbnailLayout;

    /**
     * Read back unchanged by getOgData; it is null whenever nothing has assigned it.
     */
    @Bindable
    public OGLinkComponent mOgData;

    public OgLinkClipBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                              RelativeLayout thumbnailLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbnailLayout = thumbnailLayout;
    }

    /**
     * Abstract, so updating mOgData and refreshing the views is up to the concrete subclass; the
     * base class only exposes the field.
     */
    public abstract void setOgData(@Nullable OGLinkComponent ogData);

    @Nullable
    public OGLinkComponent getOgData() {
        return mOgData;
    }

    @NonNull
    public static OgLinkClipBinding2 inflateOgClip(@NonNull LayoutInflater inflater) {
        // Ends up inflating with a null root and attachToRoot false, so the returned root is not
        // yet part of any hierarchy.
        return inflateOgClip(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OgLinkClipBinding2 inflateOgClip(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component and hands off to the deprecated four-argument
        // overload.
        return inflateOgClip(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static OgLinkClipBinding2 inflateOgClip(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast assumes the binding made for se_oglink_dialog_clip is an OgLinkClipBinding2; if
        // not, this line throws ClassCastException.
        return (OgLinkClipBinding2) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_oglink_dialog_clip, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static OgLinkClipBinding2 inflateOgClip(@NonNull LayoutInflater inflater,
                                                   @Nullable Object bindingComponent) {
        return (OgLinkClipBinding2) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_oglink_dialog_clip, null, false, bindingComponent);
    }

    public static OgLinkClipBinding2 bindOgClip(@NonNull View view) {
        return bindOgClip(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OgLinkClipBinding2 bindOgClip(@NonNull View view,
                                                @Nullable Object bindingComponent) {
        // Creates the binding around an already inflated view of this layout instead of inflating
        // a new one.
        return (OgLinkClipBinding2) ViewDataBinding.bind(bindingComponent, view, EditorResources.layout.se_oglink_dialog_clip);
    }
}
