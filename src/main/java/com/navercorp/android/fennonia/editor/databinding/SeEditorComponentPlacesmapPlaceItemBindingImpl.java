/*
 * Fills one places-map item from a PlaceSubComponent and a layout name: the place's name and
 * address go to two text views, and the layout name picks the item's height. Each setter records
 * its own dirty bit and requests a rebind, and executeBindings uses bit masks to update only the
 * views that depend on what changed. Nothing observable is watched, so values change only through
 * the setters or invalidateAll.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

public class SeEditorComponentPlacesmapPlaceItemBindingImpl extends SeEditorComponentPlacesmapPlaceItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Marker and text container are located by id in slots 3 and 4; slots 0 to 2 are the root
        // item layout, the name view and the address view.
        sViewsWithIds.put(R.id.marker, 3);
        sViewsWithIds.put(R.id.textDescriptionContainer, 4);
    }

    /**
     * Bits: 0x1 place changed, 0x2 layout changed, 0x4 invalidate all; the constructor replaces
     * the initial -1 with 0x4.
     */
    private long mDirtyFlags = -1L;
    public SeEditorComponentPlacesmapPlaceItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SeEditorComponentPlacesmapPlaceItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is registered, which is why onFieldChange
        // has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[2]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            );
        // Clears the binding tags of the three views located through them; the marker and
        // container were located by id.
        this.placeAddress.setTag(null);
        this.placeName.setTag(null);
        this.rlayoutPlaceItem.setTag(null);
        setRootTag(root);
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
        // place is checked before layout; any other id returns false, and a value of the wrong
        // type fails at the cast.
        if (BR.place == variableId) {
            setPlace((com.navercorp.android.fennonia.document.component.sub.PlaceSubComponent) variable);
        }
        else if (BR.layout == variableId) {
            setLayout((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLayout(@Nullable java.lang.String Layout) {
        this.mLayout = Layout;
        synchronized(this) {
            // E.g. setLayout alone leaves flags at 0x2, which passes the 0x6 test but not 0x5, so
            // only the height is recomputed and the texts stay as they are.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.layout);
        super.requestRebind();
    }
    @Override
    public void setPlace(@Nullable com.navercorp.android.fennonia.document.component.sub.PlaceSubComponent Place) {
        this.mPlace = Place;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.place);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since this binding registers no observables whose change could require a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Read and cleared in one locked step, so a setter called during binding sets fresh
            // bits and requests its own rebind.
            mDirtyFlags = 0;
        }
        com.navercorp.android.fennonia.document.component.sub.PlaceSubComponent place = mPlace;
        java.lang.String layout = mLayout;
        java.lang.String placePlaceAddress = null;
        java.lang.String placePlaceName = null;
        float rlayoutPlaceItemHeight = 0f;
        boolean layoutEqualsStringDefault = false;

        // Mask 0x5 is the place bit or the invalidate bit.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null place both strings stay null, and the text views are then given
                // null.
                if (place != null) {
                    // read place.address
                    placePlaceAddress = place.getAddress();
                    // read place.name
                    placePlaceName = place.getName();
                }
        }
        // Mask 0x6 is the layout bit or the invalidate bit.
        if ((dirtyFlags & 0x6L) != 0) {


                // read layout.equals("default")
                layoutEqualsStringDefault = (layout) != null ? (layout).equals("default") : false;
            if((dirtyFlags & 0x6L) != 0) {
                if(layoutEqualsStringDefault) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read (layout.equals("default")) ? (rlayoutPlaceItem.getResources().getDimension(R.dimen.se_component_places_map_place_item_default_height)) : (rlayoutPlaceItem.getResources().getDimension(R.dimen.se_component_places_map_place_item_text_height))
                rlayoutPlaceItemHeight = ((layoutEqualsStringDefault) ? (rlayoutPlaceItem.getResources().getDimension(R.dimen.se_component_places_map_place_item_default_height)) : (rlayoutPlaceItem.getResources().getDimension(R.dimen.se_component_places_map_place_item_text_height)));
        }
        // Both texts are refreshed together, even when only one of them differs.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.placeAddress, placePlaceAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.placeName, placePlaceName);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The height is a pixel value from Resources.getDimension, passed as a float to the
            // shared BindingAdapters.bindLayoutHeight.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindLayoutHeight(this.rlayoutPlaceItem, rlayoutPlaceItemHeight);
        }
    }
}
