/*
 * Wraps the fragment_group_share_full_screen layout in a typed object exposing its FrameLayout
 * root and ten view fields: two username labels, two RelativeLayout menus, two close ImageViews,
 * two user icons, the shared GroupClassMemberView and shareRoom. Both inflate overloads inflate
 * the layout detached, add it to the parent only when asked, and hand the view to bind. bind looks
 * children up by ID in a fixed order and throws NullPointerException naming the first missing one.
 * As a result, every field of a returned binding is non-null. shareRoom is the root itself, so it
 * and getRoot return the same view.
 */
package com.nhn.android.kin.call.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nhn.android.kin.call.R;
import com.nhn.android.kin.call.ui.group.widget.GroupClassMemberView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentGroupShareFullScreenBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView fullRowShareUsernameLabel;

    @NonNull
    public final TextView fullShareUsernameLabel;

    @NonNull
    public final RelativeLayout horizontalMenu;

    @NonNull
    public final RelativeLayout rowMenu;

    @NonNull
    public final ImageView shareFullScreenCloseBtn;

    @NonNull
    public final GroupClassMemberView shareFullscreen;

    /**
     * Holds the same FrameLayout object as rootView, not a separate child view.
     */
    @NonNull
    public final FrameLayout shareRoom;

    @NonNull
    public final ImageView shareRowFullScreenCloseBtn;

    @NonNull
    public final ImageView userFullShareIcon;

    @NonNull
    public final ImageView userRowFullShareIcon;

    private FragmentGroupShareFullScreenBinding(@NonNull FrameLayout rootView,
            @NonNull TextView fullRowShareUsernameLabel, @NonNull TextView fullShareUsernameLabel,
            @NonNull RelativeLayout horizontalMenu, @NonNull RelativeLayout rowMenu,
            @NonNull ImageView shareFullScreenCloseBtn,
            @NonNull GroupClassMemberView shareFullscreen, @NonNull FrameLayout shareRoom,
            @NonNull ImageView shareRowFullScreenCloseBtn, @NonNull ImageView userFullShareIcon,
            @NonNull ImageView userRowFullShareIcon) {
        this.rootView = rootView;
        this.fullRowShareUsernameLabel = fullRowShareUsernameLabel;
        this.fullShareUsernameLabel = fullShareUsernameLabel;
        this.horizontalMenu = horizontalMenu;
        this.rowMenu = rowMenu;
        this.shareFullScreenCloseBtn = shareFullScreenCloseBtn;
        this.shareFullscreen = shareFullscreen;
        this.shareRoom = shareRoom;
        this.shareRowFullScreenCloseBtn = shareRowFullScreenCloseBtn;
        this.userFullShareIcon = userFullShareIcon;
        this.userRowFullShareIcon = userRowFullShareIcon;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGroupShareFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGroupShareFullScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is off here even when attachToParent is true, so the inflated root is
        // returned for bind rather than the parent. A null parent with attachToParent true fails
        // at addView.
        View root = inflater.inflate(R.layout.fragment_group_share_full_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGroupShareFullScreenBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run one after another, and the first absent view ends the search through the
        // labeled break. id then holds that view's ID for the error message, and the views after
        // it are never checked.
        missingId: {
            id = R.id.full_row_share_username_label;
            TextView fullRowShareUsernameLabel = ViewBindings.findChildViewById(rootView, id);
            if (fullRowShareUsernameLabel == null) {
                break missingId;
            }

            id = R.id.full_share_username_label;
            TextView fullShareUsernameLabel = ViewBindings.findChildViewById(rootView, id);
            if (fullShareUsernameLabel == null) {
                break missingId;
            }

            id = R.id.horizontal_menu;
            RelativeLayout horizontalMenu = ViewBindings.findChildViewById(rootView, id);
            if (horizontalMenu == null) {
                break missingId;
            }

            id = R.id.row_menu;
            RelativeLayout rowMenu = ViewBindings.findChildViewById(rootView, id);
            if (rowMenu == null) {
                break missingId;
            }

            id = R.id.share_full_screen_close_btn;
            ImageView shareFullScreenCloseBtn = ViewBindings.findChildViewById(rootView, id);
            if (shareFullScreenCloseBtn == null) {
                break missingId;
            }

            id = R.id.share_fullscreen;
            GroupClassMemberView shareFullscreen = ViewBindings.findChildViewById(rootView, id);
            if (shareFullscreen == null) {
                break missingId;
            }

            // shareRoom is taken from the root itself rather than searched for among its children.
            // If the root is not a FrameLayout, this cast throws ClassCastException before the
            // remaining lookups run.
            FrameLayout shareRoom = (FrameLayout) rootView;

            id = R.id.share_row_full_screen_close_btn;
            ImageView shareRowFullScreenCloseBtn = ViewBindings.findChildViewById(rootView, id);
            if (shareRowFullScreenCloseBtn == null) {
                break missingId;
            }

            id = R.id.user_full_share_icon;
            ImageView userFullShareIcon = ViewBindings.findChildViewById(rootView, id);
            if (userFullShareIcon == null) {
                break missingId;
            }

            id = R.id.user_row_full_share_icon;
            ImageView userRowFullShareIcon = ViewBindings.findChildViewById(rootView, id);
            if (userRowFullShareIcon == null) {
                break missingId;
            }

            // rootView is cast again for the root field, so rootView and shareRoom end up
            // referring to one object.
            return new FragmentGroupShareFullScreenBinding((FrameLayout) rootView,
                    fullRowShareUsernameLabel, fullShareUsernameLabel, horizontalMenu, rowMenu,
                    shareFullScreenCloseBtn, shareFullscreen, shareRoom, shareRowFullScreenCloseBtn,
                    userFullShareIcon, userRowFullShareIcon);
        }
        // getResourceName turns the numeric ID into its resource name for the message. For
        // example, if row_menu is absent, the message ends with that resource's name instead of a
        // bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
