/*
 * Wraps an inflated tile-mode layout whose root is a FrameLayout and exposes ten of its child
 * views as final fields: four GroupClassMemberView tiles, a GridLayout, previous and next
 * ImageViews, two paging TextViews and the LinearLayout holding the paging controls. Both inflate
 * overloads end in bind, and bind can also be called directly on a view that is already inflated.
 * bind looks up every child once, in a fixed order, and throws a NullPointerException naming the
 * first id it cannot find. After that the fields are never reassigned, so the lookups are not
 * repeated. Constructor parameters follow the alphabetical order of the field names, so
 * tileFourthItem comes before tileSecondItem.
 */
package com.nhn.android.kin.call.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.nhn.android.kin.call.R;
import com.nhn.android.kin.call.ui.group.widget.GroupClassMemberView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentTileModeBinding implements ViewBinding {
    /**
     * Returned by getRoot. The cast in bind means the layout root must be a FrameLayout, or
     * binding fails with a ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final GroupClassMemberView tileFirstItem;

    @NonNull
    public final GroupClassMemberView tileFourthItem;

    @NonNull
    public final GridLayout tileGridLayout;

    @NonNull
    public final ImageView tileNextBtn;

    @NonNull
    public final TextView tilePagingCountNum;

    @NonNull
    public final TextView tilePagingCurrentNum;

    @NonNull
    public final LinearLayout tilePagingLayout;

    @NonNull
    public final ImageView tilePrevBtn;

    @NonNull
    public final GroupClassMemberView tileSecondItem;

    @NonNull
    public final GroupClassMemberView tileThirdItem;

    /**
     * Only bind calls this, and only after all ten lookups have returned a view, so every public
     * field is non-null.
     */
    private FragmentTileModeBinding(@NonNull FrameLayout rootView, @NonNull GroupClassMemberView tileFirstItem,
            @NonNull GroupClassMemberView tileFourthItem, @NonNull GridLayout tileGridLayout, @NonNull ImageView tileNextBtn, @NonNull TextView tilePagingCountNum, @NonNull TextView tilePagingCurrentNum, @NonNull LinearLayout tilePagingLayout, @NonNull ImageView tilePrevBtn, @NonNull GroupClassMemberView tileSecondItem, @NonNull GroupClassMemberView tileThirdItem) {
        this.rootView = rootView;
        this.tileFirstItem = tileFirstItem;
        this.tileFourthItem = tileFourthItem;
        this.tileGridLayout = tileGridLayout;
        this.tileNextBtn = tileNextBtn;
        this.tilePagingCountNum = tilePagingCountNum;
        this.tilePagingCurrentNum = tilePagingCurrentNum;
        this.tilePagingLayout = tilePagingLayout;
        this.tilePrevBtn = tilePrevBtn;
        this.tileSecondItem = tileSecondItem;
        this.tileThirdItem = tileThirdItem;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTileModeBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout parameters are not generated from any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTileModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated unattached and added afterwards, so a given parent still
        // supplies layout parameters. When attachToParent is true, parent must be non-null, or
        // addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_tile_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Any view whose child ids match can be bound, but the root itself must be a FrameLayout.
     */
    @NonNull
    public static FragmentTileModeBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.tile_first_item;
            // findChildViewById returns null when no view below rootView carries the id, which
            // sends control to the error path.
            GroupClassMemberView tileFirstItem = ViewBindings.findChildViewById(rootView, id);
            if (tileFirstItem == null) {
                break missingId;
            }

            id = R.id.tile_fourth_item;
            GroupClassMemberView tileFourthItem = ViewBindings.findChildViewById(rootView, id);
            if (tileFourthItem == null) {
                break missingId;
            }

            id = R.id.tile_grid_layout;
            GridLayout tileGridLayout = ViewBindings.findChildViewById(rootView, id);
            if (tileGridLayout == null) {
                break missingId;
            }

            id = R.id.tile_next_btn;
            ImageView tileNextBtn = ViewBindings.findChildViewById(rootView, id);
            if (tileNextBtn == null) {
                break missingId;
            }

            id = R.id.tile_paging_count_num;
            TextView tilePagingCountNum = ViewBindings.findChildViewById(rootView, id);
            if (tilePagingCountNum == null) {
                break missingId;
            }

            id = R.id.tile_paging_current_num;
            TextView tilePagingCurrentNum = ViewBindings.findChildViewById(rootView, id);
            if (tilePagingCurrentNum == null) {
                break missingId;
            }

            id = R.id.tile_paging_layout;
            LinearLayout tilePagingLayout = ViewBindings.findChildViewById(rootView, id);
            if (tilePagingLayout == null) {
                break missingId;
            }

            id = R.id.tile_prev_btn;
            ImageView tilePrevBtn = ViewBindings.findChildViewById(rootView, id);
            if (tilePrevBtn == null) {
                break missingId;
            }

            id = R.id.tile_second_item;
            GroupClassMemberView tileSecondItem = ViewBindings.findChildViewById(rootView, id);
            if (tileSecondItem == null) {
                break missingId;
            }

            id = R.id.tile_third_item;
            GroupClassMemberView tileThirdItem = ViewBindings.findChildViewById(rootView, id);
            if (tileThirdItem == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded, in the order tried above.
            return new FragmentTileModeBinding((FrameLayout) rootView, tileFirstItem, tileFourthItem,
                    tileGridLayout, tileNextBtn, tilePagingCountNum, tilePagingCurrentNum, tilePagingLayout, tilePrevBtn, tileSecondItem, tileThirdItem);
        }
        // id still holds the last id assigned, which is the first one that was missing. For
        // example, if tile_grid_layout is absent, the first two lookups succeed and the message
        // names tile_grid_layout. getResourceName throws Resources.NotFoundException if the id is
        // not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
