/*
 * Binds a PlacesMapSearchViewModel to the places search list layout, whose only data-driven part
 * is the included search bar. The constructor maps twelve views into an array, passes them to the
 * base class and links the search bar as a contained binding. setViewModel and invalidateAll set
 * bits in mDirtyFlags and request a rebind. executeBindings reads and clears those bits under the
 * object lock, forwards the view model to the search bar when bit 0x2 or 0x4 is set, and then runs
 * the search bar's own pending bindings.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.commons.view.SELoadingContainerView;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.editor.placesmap.PlacesMapSearchViewModel;
import com.navercorp.fennonia.core.view.SETextView;

public class FragmentPlacesMapSearchListBindingImpl extends FragmentPlacesMapSearchListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots in all; slot 0, the root, includes layout_search_places_search_bar, whose
        // binding lands in slot 1 of the mapped array.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"layout_search_places_search_bar"},
            new int[] {1},
            new int[] {EditorResources.layout.layout_search_places_search_bar});
        // Views found by id, each with its array slot; for example
        // search_places_address_from_gps_textview maps to slot 4, which the constructor passes on
        // as addressFromGpsTextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(EditorResources.EditorIds.search_places_search_bar_divider, 2);
        sViewsWithIds.put(EditorResources.EditorIds.search_places_use_gps_layout, 3);
        sViewsWithIds.put(EditorResources.EditorIds.search_places_address_from_gps_textview, 4);
        sViewsWithIds.put(EditorResources.EditorIds.search_places_gps_on_off_layout_divider, 5);
        sViewsWithIds.put(EditorResources.EditorIds.search_places_placeholder_desc_layout, 6);
        sViewsWithIds.put(EditorResources.EditorIds.search_places_holder_title, 7);
        sViewsWithIds.put(EditorResources.EditorIds.search_places_holder_description, 8);
        sViewsWithIds.put(EditorResources.EditorIds.search_places_holder_button, 9);
        sViewsWithIds.put(EditorResources.EditorIds.search_places_result_list, 10);
        sViewsWithIds.put(EditorResources.EditorIds.search_places_loading, 11);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public FragmentPlacesMapSearchListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public FragmentPlacesMapSearchListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; onFieldChange treats local field 0 as the
        // search bar.
        super(bindingComponent, root, 1
            , (SETextView) bindings[4]
            , (View) bindings[5]
            , (TextView) bindings[9]
            , (SETextView) bindings[8]
            , (SETextView) bindings[7]
            , (SELoadingContainerView) bindings[11]
            , (LinearLayout) bindings[6]
            , (RecyclerView) bindings[10]
            , (PlacesMapSearchBarBinding) bindings[1]
            , (View) bindings[2]
            , (LinearLayout) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.searchBar);
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x4, so the first
        // executeBindings pushes the view model to the search bar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit; it lies inside the 0x6 mask in executeBindings,
                // so a full pass re-sends the view model even when it has not changed.
                mDirtyFlags = 0x4L;
        }
        searchBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (searchBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the variable id KeyCodes.KEY_MEDIA_NEXT is accepted; any other id leaves state
        // unchanged and returns false, and a value of the wrong type fails at the cast.
        if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setViewModel((PlacesMapSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PlacesMapSearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks the view model as changed; it is set under the same lock that
            // executeBindings uses to read and clear the flags.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        searchBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSearchBar((PlacesMapSearchBarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeSearchBar(PlacesMapSearchBarBinding SearchPlacesSearchBar, int fieldId) {
        // Only KeyCodes.KEY_UNKNOWN sets bit 0x1 and returns true; other field ids are ignored.
        // Bit 0x1 lies outside the 0x6 mask, so on its own it does not re-send the view model.
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together means a setViewModel arriving mid-pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PlacesMapSearchViewModel viewModel = mViewModel;
        // Example: after setViewModel the flags are 0x2, and 0x2 & 0x6 = 0x2, so the view model
        // goes to the search bar; with only 0x1, 0x1 & 0x6 = 0 and the call is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            this.searchBar.setViewModel(viewModel);
        }
        // Runs whatever the flags are, so the search bar still applies any pending changes of its
        // own.
        executeBindingsOn(searchBar);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): searchBar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
