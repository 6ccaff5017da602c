package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import f.e0_2;
import f.g0_2;

import h2.c_2;
import h2.d_2;

/**
 * Holds the views of the image-group cell layout, found by id in bind.
 */
public final class SeCtComponentImageGroupCellItemBinding implements c_2 {
    @e0_2
    private final FrameLayout rootView;

    @e0_2
    public final FrameLayout deletedComponentHolder;

    @e0_2
    public final ImageView imageGroupCellItem;

    @e0_2
    public final AeImageMapInfoBinding imageGroupMapInfo;

    private SeCtComponentImageGroupCellItemBinding(@e0_2 FrameLayout rootView,
                                                   @e0_2 FrameLayout deletedComponentHolder, @e0_2 ImageView imageGroupCellItem,
                                                   @e0_2 AeImageMapInfoBinding imageGroupMapInfo) {
        this.rootView = rootView;
        this.deletedComponentHolder = deletedComponentHolder;
        this.imageGroupCellItem = imageGroupCellItem;
        this.imageGroupMapInfo = imageGroupMapInfo;
    }

    @Override
    @e0_2
    public FrameLayout getRoot() {
        return rootView;
    }

    @e0_2
    public static SeCtComponentImageGroupCellItemBinding inflate(@e0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @e0_2
    public static SeCtComponentImageGroupCellItemBinding inflate(@e0_2 LayoutInflater inflater,
                                                                 @g0_2 ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the parent only supplies layout params. The view
        // is added below when requested, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_image_group_cell_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @e0_2
    public static SeCtComponentImageGroupCellItemBinding bind(@e0_2 View rootView) {
        int id;
        // id always holds the last id looked up, so a break names the view that was not found in
        // the exception.
        missingId: {
            id = com.navercorp.android.fennonia.editor.R.id.deleted_component_holder;
            FrameLayout deletedComponentHolder = (FrameLayout) d_2.a(rootView, id);
            if (deletedComponentHolder == null) {
                break missingId;
            }

            id = com.navercorp.android.fennonia.editor.R.id.image_group_cell_item;
            ImageView imageGroupCellItem = (ImageView) d_2.a(rootView, id);
            if (imageGroupCellItem == null) {
                break missingId;
            }

            id = com.navercorp.android.fennonia.editor.R.id.image_group_map_info;
            View imageGroupMapInfo = d_2.a(rootView, id);
            if (imageGroupMapInfo == null) {
                break missingId;
            }
            // The map-info child is wrapped in its own binding.
            AeImageMapInfoBinding binding_imageGroupMapInfo = AeImageMapInfoBinding.bind(imageGroupMapInfo);

            // The root of the layout must be a FrameLayout.
            return new SeCtComponentImageGroupCellItemBinding((FrameLayout) rootView,
                    deletedComponentHolder, imageGroupCellItem, binding_imageGroupMapInfo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
