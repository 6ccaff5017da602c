/*
 * Binds the search bar layout se_layout_searchbar to a clear button, a query field and a search
 * button, and to one bindable TextInputHost. Instances come from inflate or bind, which delegate
 * to ViewDataBinding. DataBindingUtil's default component is used unless one is given.
 * setViewModel is abstract and left to a concrete subclass, while getViewModel returns the field
 * as stored.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import ui.textinput.TextInputHost;

public abstract class SearchBarBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton clearBtn;

    @NonNull
    public final EditText query;

    @NonNull
    public final ImageButton searchBtn;

    /**
     * Nullable. Its type is TextInputHost, so the variable named viewModel accepts any
     * implementation of that type.
     */
    @Bindable
    public TextInputHost mViewModel;

    /**
     * The three buttons and the field are matched by position, so callers must keep the clear,
     * query, search order.
     */
    public SearchBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               ImageButton clearBtn, EditText query, ImageButton searchBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clearBtn = clearBtn;
        this.query = query;
        this.searchBtn = searchBtn;
    }

    public abstract void setViewModel(@Nullable TextInputHost viewModel);

    @Nullable
    public TextInputHost getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SearchBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SearchBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_layout_searchbar, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static SearchBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given here, so the root view gets no layout parameters from a container and
        // is never attached.
        return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_layout_searchbar, null, false, component);
    }

    public static SearchBarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SearchBarBinding bind(@NonNull View view, @Nullable Object component) {
        return (SearchBarBinding)bind(component, view, EditorResources.layout.se_layout_searchbar);
    }
}
