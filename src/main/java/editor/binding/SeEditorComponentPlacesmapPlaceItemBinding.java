/*
 * Concrete binding for one place row. It shows a PlaceSubComponent's name and address in two text
 * views and sizes the row height from a separate address string. The two variables, set through
 * setPlace and setAddress or by id through setVariable, each mark their own dirty bit.
 * executeBindings updates the text only when the place changed and the height only when the
 * address changed, with bit 0x4 forcing both. No observable fields are registered, so only the
 * setters or invalidateAll trigger a rebind.
 */
package editor.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeEditorComponentPlacesmapPlaceItemBinding extends PlaceItemBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The marker and the text container are found by id in slots 3 and 4; slots 0 to 2 are
        // found by binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.EditorResources.EditorIds.marker, 3);
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.EditorResources.EditorIds.textDescriptionContainer, 4);
    }
    // dirty flag
    public long mDirtyFlags = -1L;

    public SeEditorComponentPlacesmapPlaceItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public SeEditorComponentPlacesmapPlaceItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero observable local fields, which is why onFieldChange never matches a case.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[2]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            );
        this.placeName.setTag(null);
        this.placeAddress.setTag(null);
        this.rlayoutPlaceItem.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 0x4 so the first pass sets both the text and the height.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
                boolean variableSet = true;
        // KEY_P takes a PlaceSubComponent and KEY_E a String. A wrong type throws
        // ClassCastException at the cast, and any other id returns false.
        if (com.navercorp.android.fennonia.editor.KeyCodes.KEY_P == variableId) {
            setPlace((document.subcomponent.PlaceSubComponent) variable);
        }
        else if (com.navercorp.android.fennonia.editor.KeyCodes.KEY_E == variableId) {
            setAddress((java.lang.String) variable);
        }
        else {
            variableSet = false;
                }
        return variableSet;
    }

    @Override
    public void setPlace(@Nullable document.subcomponent.PlaceSubComponent Place) {
        this.mPlace = Place;
        synchronized(this) {
                // Bit 0x1 is in mask 0x5 only, so a new place refreshes just the text views.
                mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.navercorp.android.fennonia.editor.KeyCodes.KEY_P);
        super.requestRebind();
    }

    @Override
    public void setAddress(@Nullable java.lang.String Layout) {
        this.mAddress = Layout;
        synchronized(this) {
                // Bit 0x2 is in mask 0x6 only, so a new address recomputes just the row height.
                mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.navercorp.android.fennonia.editor.KeyCodes.KEY_E);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so that a setter called during the pass schedules
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        document.subcomponent.PlaceSubComponent place = mPlace;
        java.lang.String viewModelPlaceNameViewModelPlaceAddress = null;
        boolean viewModelPlaceNameEqualsAddress = false;
        java.lang.String viewModelPlaceAddress = null;
        float dimen = 0;
        java.lang.String address = mAddress;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x5L) != 0) {

                if (place != null) {
                    // read place.name
                    viewModelPlaceNameViewModelPlaceAddress = place.getName();
                    // read place.address
                    viewModelPlaceAddress = place.getAddress();
                }
            }

            // Example: an address of "default" selects
            // se_component_places_map_place_item_default_height, while "other" or null selects the
            // text height. Calling equals on the literal never throws for a null address.
            if ((dirtyFlags & 0x6L) != 0) {

                    // read "default".equals(address)
                    viewModelPlaceNameEqualsAddress = "default".equals(address);
                if((dirtyFlags & 0x6L) != 0) {
                    if(viewModelPlaceNameEqualsAddress) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    // read "default".equals(address) ? @dimen/se_component_places_map_place_item_default_height : @dimen/se_component_places_map_place_item_text_height
                    dimen = ((viewModelPlaceNameEqualsAddress) ? (this.rlayoutPlaceItem.getResources().getDimension(com.navercorp.android.fennonia.editor.EditorResources.dimen.se_component_places_map_place_item_default_height)) : (this.rlayoutPlaceItem.getResources().getDimension(com.navercorp.android.fennonia.editor.EditorResources.dimen.se_component_places_map_place_item_text_height)));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            // The address goes to placeAddress and the name to placeName. With a null place, both
            // receive null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.placeAddress, viewModelPlaceAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.placeName, viewModelPlaceNameViewModelPlaceAddress);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The height comes from getDimension, so it is in pixels, and is applied through
            // bindLayoutHeight.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindLayoutHeight(this.rlayoutPlaceItem, dimen);
        }
    }
    /* flag mapping
        flag 0 (0x1L): place
        flag 1 (0x2L): address
        flag 2 (0x4L): null
        flag 3 (0x8L): "default".equals(address) ? @dimen/se_component_places_map_place_item_default_height : @dimen/se_component_places_map_place_item_text_height
        flag 4 (0x10L): "default".equals(address) ? @dimen/se_component_places_map_place_item_default_height : @dimen/se_component_places_map_place_item_text_height
    flag mapping end*/
}
