/*
 * Holds direct references to the views of one image group cell layout: a frame root, a
 * deleted-component holder, the cell's image, and an included map-info layout wrapped in its own
 * binding. The binding is built either by inflating that layout or from a view already inflated.
 * Both paths end in bind, which looks up every view by id and throws if any of them is absent.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeCtComponentImageGroupCellItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout deletedComponentHolder;

    @NonNull
    public final ImageView imageGroupCellItem;

    /**
     * Binding of the included map-info layout, created from that layout's root view in bind.
     */
    @NonNull
    public final AeImageMapInfoBinding imageGroupMapInfo;

    private SeCtComponentImageGroupCellItemBinding(@NonNull FrameLayout rootView,
                                                   @NonNull FrameLayout deletedComponentHolder, @NonNull ImageView imageGroupCellItem,
                                                   @NonNull AeImageMapInfoBinding imageGroupMapInfo) {
        this.rootView = rootView;
        this.deletedComponentHolder = deletedComponentHolder;
        this.imageGroupCellItem = imageGroupCellItem;
        this.imageGroupMapInfo = imageGroupMapInfo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SeCtComponentImageGroupCellItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SeCtComponentImageGroupCellItemBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attach set to false. When attachToParent is true, the
        // root is added to parent afterwards, so parent must be non-null in that case.
        View root = inflater.inflate(com.navercorp.android.fennonia.editor.R.layout.se_ct_component_image_group_cell_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SeCtComponentImageGroupCellItemBinding bind(@NonNull View rootView) {
        // id always holds the id being searched for. A failed lookup breaks out of the labelled
        // block with that id still set, and its resource name goes into the NullPointerException
        // message.
        int id;
        missingId: {
            id = com.navercorp.android.fennonia.editor.R.id.deleted_component_holder;
            FrameLayout deletedComponentHolder = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (deletedComponentHolder == null) {
                break missingId;
            }

            id = com.navercorp.android.fennonia.editor.R.id.image_group_cell_item;
            ImageView imageGroupCellItem = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageGroupCellItem == null) {
                break missingId;
            }

            id = com.navercorp.android.fennonia.editor.R.id.image_group_map_info;
            View imageGroupMapInfo = ViewBindings.findChildViewById(rootView, id);
            if (imageGroupMapInfo == null) {
                break missingId;
            }
            AeImageMapInfoBinding binding_imageGroupMapInfo = AeImageMapInfoBinding.bind(imageGroupMapInfo);

            // The root is cast to FrameLayout without a check; only the three children were looked
            // up.
            return new SeCtComponentImageGroupCellItemBinding((FrameLayout) rootView,
                    deletedComponentHolder, imageGroupCellItem, binding_imageGroupMapInfo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
