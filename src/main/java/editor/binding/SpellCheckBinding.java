/*
 * Binds the se_spell_check_activity layout and exposes the document list view, the gnb compose
 * view, a sheet shadow and the fragment container for the checker, plus a bindable spell checker
 * view model slot. Static inflate and bind overloads route to ViewDataBinding with that layout id
 * and DataBindingUtil's default component.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckerRecyclerView;
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckerViewModel;

public abstract class SpellCheckBinding extends ViewDataBinding {
    @NonNull
    public final SpellCheckerRecyclerView documentView;

    @NonNull
    public final ComposeView gnb;

    @NonNull
    public final View sheetShadow;

    @NonNull
    public final FragmentContainerView spellCheckerContainer;

    /**
     * Returned by getViewModel; assigned only outside this class, through a subclass's
     * setViewModel.
     */
    @Bindable
    public SpellCheckerViewModel viewModel;

    public abstract void setViewModel(@Nullable SpellCheckerViewModel spellCheckerViewModel);

    /**
     * Hands the component, root and observable-field count to ViewDataBinding and keeps the four
     * views as final fields.
     */
    public SpellCheckBinding(Object _bindingComponent, View _root, int _localFieldCount, SpellCheckerRecyclerView documentView, ComposeView gnb, View sheetShadow, FragmentContainerView spellCheckerContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.documentView = documentView;
        this.gnb = gnb;
        this.sheetShadow = sheetShadow;
        this.spellCheckerContainer = spellCheckerContainer;
    }

    @Nullable
    public SpellCheckerViewModel getViewModel() {
        return this.viewModel;
    }

    @NonNull
    public static SpellCheckBinding inflate(@NonNull LayoutInflater inflater) {
        // Default-component shortcut that inflates with no parent and no attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SpellCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SpellCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The parented inflate paths end here; attachToRoot decides whether the tree is added to
        // root.
        return (SpellCheckBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_spell_check_activity, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static SpellCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same layout, but with a null parent and no attachment.
        return (SpellCheckBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_spell_check_activity, null, false, component);
    }

    public static SpellCheckBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SpellCheckBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds views that already exist instead of inflating new ones.
        return (SpellCheckBinding) ViewDataBinding.bind(component, view, R.layout.se_spell_check_activity);
    }
}
