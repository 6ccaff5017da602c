/*
 * Binds a TemplateViewModel to a layout whose root is a ConstraintLayout and which also holds a
 * TabLayout, a ComposeView, a plain View and a ViewPager2. The constructor maps five views into an
 * array, passes four of them to TemplateActivityBinding, keeps the root itself, and calls
 * invalidateAll to schedule a first pass. mDirtyFlags records what changed: bit 0x1 when
 * setViewModel runs, bit 0x2 after invalidateAll. executeBindings takes and clears those bits
 * under the lock and, if either was set, installs the view model's onTabSelected function on the
 * tab layout through SearchBindingAdapters.bindOnTabSelected.
 */
package editor.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.BR;

public class TemplateBinding extends TemplateActivityBinding   {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id land in array slots 2, 3 and 4; slots 0 and 1, the root and the tab
        // layout, are not listed here and are located through their tags instead.
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.EditorResources.EditorIds.gnb, 2);
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.EditorResources.EditorIds.divider, 3);
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.EditorResources.EditorIds.viewPager, 4);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // variables
    public long mDirtyFlags = -1L;
    public TemplateBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 5 is the length of the bindings array, one slot per mapped view, indices 0 to 4.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public TemplateBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // 0 observed-field slots: this binding registers no observables, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (androidx.compose.ui.platform.ComposeView) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that located these two views during mapping.
        this.rootLayout.setTag(null);
        this.tabLayout.setTag(null);
        setRootTag(root);
        // Ensures the first executeBindings runs with bit 0x2 set even if no view model is ever
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; dropping a pending 0x1 changes nothing, since 0x2 alone
                // also passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field is -1L before the constructor's invalidateAll, and 0 only right after
            // executeBindings has consumed the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id leaves the binding untouched and reports false.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.template.view.TemplateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.template.view.TemplateViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Worked case: after a pass leaves the flags at 0, setting a model gives 0x1, 0x1 &
            // 0x3 is nonzero, and the next pass rebinds the tab listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear inside one lock, so a change arriving during the rest of the pass
            // sets fresh bits for the next pass instead of being wiped.
            mDirtyFlags = 0;
        }
        com.navercorp.android.fennonia.editor.template.view.TemplateViewModel viewModel = this.mViewModel;
        kotlin.jvm.functions.Function1 viewModelOnTabSelectedGet1 = null;

        long dirtyFlagsAndV2 = dirtyFlags & 0x3L;
        if (dirtyFlagsAndV2 != 0) {



                    // With no view model the function stays null, and that null is still handed to
                    // bindOnTabSelected below.
                    if (viewModel != null) {
                        // read viewModel.onTabSelected
                        viewModelOnTabSelectedGet1 = viewModel.getOnTabSelected();
                    }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

                com.navercorp.android.fennonia.editor.imagetag.search.SearchBindingAdapters.bindOnTabSelected(this.tabLayout, viewModelOnTabSelectedGet1);
        }
    }
}
