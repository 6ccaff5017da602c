/*
 * Maps layout resources to data-binding classes for the image item layout. getLayoutId turns a
 * view tag string into a layout resource id through LayoutIdMap. The static layoutIds array turns
 * that resource id into the internal IMAGE_ITEM_ID, and getDataBinder checks the view's tag before
 * it builds a GalleryImageItemBindingImpl. collectDependencies hands over the base adapters mapper
 * so its layouts can be resolved too, and BrIdMap turns binding variable ids into their names.
 */
package com.navercorp.cineditor.gallerypicker;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import gallery.databinding.GalleryImageItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Internal key for the only supported layout; it must be positive because getDataBinder treats
     * a lookup result of 0 as a layout it does not handle.
     */
    public static final int IMAGE_ITEM_ID = 1;

    public static class LayoutIdMap {

        /**
         * Maps a tag string to a layout resource id; the key, including its trailing _0, must
         * equal the root view's tag exactly for getDataBinder to accept it.
         */
        public static final HashMap<String, Integer> layoutIds = new HashMap<>(1);

        static {
            layoutIds.put("layout/cineditor_gp_image_item_0", R.layout.cineditor_gp_image_item);
        }
    }

    public static final SparseIntArray layoutIds;

    static {
        layoutIds = new SparseIntArray(1);
        layoutIds.put(R.layout.cineditor_gp_image_item, IMAGE_ITEM_ID);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> sDependenciesMap = new ArrayList<>(1);
        sDependenciesMap.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return sDependenciesMap;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an id it does not hold, so a layout id not registered
        // here falls through to the null return.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) { throw new RuntimeException("view must have a tag"); }
            if ( localizedLayoutId == IMAGE_ITEM_ID) {
                if ("layout/cineditor_gp_image_item_0".equals(tag)) {
                    return new GalleryImageItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for cineditor_gp_image_item is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array yields null before any lookup; otherwise only the first view's tag
        // is checked.
        if (views == null || views.length == 0) { return null; }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) { throw new RuntimeException("view must have a tag"); }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
        // An unknown tag maps to 0, the same result as a null tag.
        return tmpVal == null ? 0 : tmpVal;
    }

    public static class BrIdMap {
        public static final SparseArray<String> brIds = new SparseArray<>(2);

        static {
            // Id 0 is the catch-all entry; id 1 names the item variable.
            brIds.put(0, "_all");
            brIds.put(1, "item");
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        return BrIdMap.brIds.get(id);
    }
}
